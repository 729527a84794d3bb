/*
 * Describes one photo for the image form item. The long constructor stores every value as given
 * and leaves id at 0. The ImageNetBean constructor copies the same fields, then sets id and
 * converts the timestamp from seconds to milliseconds. All location and time values are strings,
 * so callers must parse them.
 */
package com.jalmetro.common.common.form.itemview.image.bean;

import com.jalmetro.common.common.utils.StringUtils;

import java.io.Serializable;

/**
 * An image shown in the image form item, with where and when it was taken. The timestamp is in
 * milliseconds; ImageNetBean carries seconds.
 */
public class ImageBean implements Serializable {
    private int id;
    private String url;
    private String longitude;
    private String latitude;
    private String timestamp;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String countyCode;
    private String countyName;
    private String detailAddress;

    public ImageBean(String url, String longitude, String latitude, String timestamp, String provinceCode,
                     String provinceName, String cityCode, String cityName, String countyCode,
                     String countyName, String detailAddress) {
        this.url = url;
        this.longitude = longitude;
        this.latitude = latitude;
        this.timestamp = timestamp;
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.countyCode = countyCode;
        this.countyName = countyName;
        this.detailAddress = detailAddress;
    }

    public ImageBean(ImageNetBean netBean) {
        // Passes null for the timestamp because the converted value is written just below.
        this(netBean.getUrl(), netBean.getLongitude(), netBean.getLatitude(), null,
                netBean.getProvinceCode(), netBean.getProvinceName(), netBean.getCityCode(),
                netBean.getCityName(), netBean.getCountyCode(), netBean.getCountyName(),
                netBean.getDetailAddress());
        // The long constructor has no id parameter, so only beans built from a net bean carry a
        // server id.
        this.id = netBean.getId();
        //秒值转为毫秒值
        String seconds = netBean.getTimestamp();
        // Empty values (as StringUtils.isEmpty judges them) and "0" pass through unchanged;
        // otherwise "12" becomes "12000". Non-numeric text makes Long.parseLong throw
        // NumberFormatException out of the constructor.
        this.timestamp = StringUtils.isEmpty(seconds) || "0".equals(seconds) ? seconds
                : String.valueOf(Long.parseLong(seconds) * 1000);
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }
}
