/*
 * Turns one coordinate into a formatted address, a shorter address description and the chain of
 * administrative areas that contains it, and reports them through ResultCallback. The constructor
 * starts the work at once. It rejects null arguments and reports failure 140000 for points outside
 * China. Otherwise it sends an asynchronous reverse-geocode query to the AMap GeocodeSearch, with
 * itself as listener. onRegeocodeSearched parses the returned adCode and hands it to requestAreas,
 * which loads the area chain from the AdministrativeAreaProvider and forwards success or error to
 * the callback. formatAddressText is public and static, so other screens build the same
 * description.
 */
package com.jalmetro.common.common.address;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.StringUtils;

import java.util.List;

/**
 * Each instance handles only the point passed to its constructor; there is no method to start
 * another query.
 */
public class AddressResolver implements GeocodeSearch.OnGeocodeSearchListener {

    private AdministrativeAreaProvider areaProvider;
    private ResultCallback callback;

    /**
     * Receives either the raw formatted address, the formatAddressText description and the area
     * chain, or an error code. The code is 140000, 140001, a geocoder code other than 1000, or a
     * code from the area provider.
     */
    public interface ResultCallback {
        void onSuccess(String address, String addressDesc, List<AdministrativeArea> areas);
        void onFailure(int errorCode);
    }

    /**
     * Fields are assigned before the China check because onFailure can run here, synchronously,
     * before the constructor returns. Callers must be ready for the callback during construction.
     */
    public AddressResolver(Context context, AdministrativeAreaProvider areaProvider, GeoPoint2 latLng, ResultCallback callback) {
        if(context == null || latLng == null|| areaProvider == null || callback == null){
            throw new IllegalArgumentException("the parameter is not null ,context:" +context+"  administrativeAreaProvider : "+areaProvider +"  latLng:"+latLng+"  callback:"+callback);
        }
        // 初始化GeocodeSearch
        GeocodeSearch mGeocodeSearch = new GeocodeSearch(context);
        // 设置逆地理编码监听
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        this.areaProvider = areaProvider;
        this.callback = callback;
        if (!Positioner.isInChina( latLng.getLatitude(), latLng.getLongitude())) {
            this.callback.onFailure(140000);
            return;
        }
        LatLonPoint latLonPoint = new LatLonPoint(latLng.getLatitude(), latLng.getLongitude());
        // 200 is the search radius around the point, and GeocodeSearch.AMAP declares the point to
        // be in AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the only code treated as success; any other code goes to onFailure unchanged.
        if (rCode == 1000) {
            try {
                // A result without a formatted address fails with 140001, the same code used for
                // an unparsable adCode.
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                    AppLog.info("ReverseAddress", "onRegeocodeSearched " + describeAddress(regeocodeAddress));
                    try {
                        // A missing or non-numeric adCode fails with 140001.
                        long adCode = Long.valueOf(regeocodeAddress.getAdCode());
                        // adCode 441900 按 441902 查询行政区划
                        if (441900 == adCode) {
                            adCode = 441902;
                        }
                        // The raw formatted address becomes the first callback argument, and
                        // formatAddressText's shorter form the second.
                        requestAreas(adCode, regeocodeAddress.getFormatAddress(), formatAddressText(regeocodeAddress));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        this.callback.onFailure(140001);
                    }
                } else {
                    this.callback.onFailure(140001);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            this.callback.onFailure(rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // ignore
    }

    /**
     * Area loading is asynchronous. formatAddress and addressDesc are captured so they reach
     * callback.onSuccess together with the loaded list, and a provider error code is passed
     * through unchanged.
     */
    private void requestAreas(long code, final String formatAddress, final String addressDesc) {
        areaProvider.loadAreaChain(code, new AdministrativeAreaProvider.AreaCallback() {
            @Override
            public void onSuccess(List<AdministrativeArea> administrativeAreaList) {
                callback.onSuccess(formatAddress, addressDesc, administrativeAreaList);
            }

            @Override
            public void onError(int code) {
                callback.onFailure(code);
            }
        });
    }

    // 获取乡镇之后的地址描述，取不到时返回"未知"
    public static String formatAddressText(RegeocodeAddress regeocodeAddress) {
        if (regeocodeAddress == null) {
            return "未知";
        }

        String formatAddress = regeocodeAddress.getFormatAddress();
        if (StringUtils.isEmpty(formatAddress)) {
            return "未知";
        }

        String township = regeocodeAddress.getTownship();
        if (!StringUtils.isEmpty(township)) {
            // indexOf must be greater than 0, so a township at the very start of the text is not
            // cut. For example, "AProvBCityCTownDRoad" with township "CTown" returns "DRoad". If
            // the suffix is empty, or the township is absent or sits at index 0, the rules below
            // are tried.
            if (formatAddress.indexOf(township) > 0 && formatAddress.length() > township.length()) {
                String address = formatAddress.substring(formatAddress.indexOf(township) + township.length());
                if (!StringUtils.isEmpty(address)) {
                    return address;
                }
            }

            // Reached only with a non-empty township: joins township, neighborhood and, when
            // present, the title of the first POI.
            String neighborhood = regeocodeAddress.getNeighborhood();
            if (!StringUtils.isEmpty(neighborhood)) {
                String poiName = null;
                if (( regeocodeAddress.getPois() != null) && ( !regeocodeAddress.getPois().isEmpty())) {
                    poiName = (regeocodeAddress.getPois().get(0)).getTitle();
                }
                if (!StringUtils.isEmpty(poiName)) {
                    return township + neighborhood + poiName;
                }
                return township + neighborhood;
            }
        }

        // Last resort when township or neighborhood is empty: street plus number, or the street
        // alone when number is empty. With no street the result is "未知".
        if (regeocodeAddress.getStreetNumber() != null) {
            String street = regeocodeAddress.getStreetNumber().getStreet();
            if (!StringUtils.isEmpty(street)) {
                String number = regeocodeAddress.getStreetNumber().getNumber();
                if (!StringUtils.isEmpty(number)) {
                    street += number;
                }
                return street;
            }
        }

        return "未知";
    }

    /**
     * Builds a one-line dump of the address fields and each POI for the log in
     * onRegeocodeSearched. Values are appended as returned, so a null shows up as the text null.
     */
    private String describeAddress(@NonNull RegeocodeAddress address) {
        StringBuilder addressDesc = new StringBuilder();
        addressDesc.append("RegeocodeAddress");
        addressDesc.append("{");
        addressDesc.append("fullAddr=").append(address.getFormatAddress());
        addressDesc.append("province=").append(address.getProvince());
        addressDesc.append("city=").append(address.getCity());
        addressDesc.append("cityCode=").append(address.getCityCode());
        addressDesc.append("district=").append(address.getDistrict());
        addressDesc.append("town=").append(address.getTownship());
        addressDesc.append("townCode=").append(address.getTowncode());
        addressDesc.append("adCode=").append(address.getAdCode());
        addressDesc.append("neighborhood=").append(address.getNeighborhood());
        addressDesc.append("building=").append(address.getBuilding());

        if (( address.getPois() != null) && (!address.getPois().isEmpty())) {
            for (PoiItem poiItem : address.getPois()) {
                addressDesc.append("PoiItem");
                addressDesc.append("{");
                addressDesc.append("title=").append( poiItem.getTitle());
                addressDesc.append("adName=").append( poiItem.getAdName());
                addressDesc.append("businessArea=").append(poiItem.getBusinessArea());
                addressDesc.append("distance=").append(poiItem.getDistance());
                addressDesc.append("latLng=").append(poiItem.getLatLonPoint());
                addressDesc.append("}");
            }
        }
        if (address.getStreetNumber() != null) {
            addressDesc.append("streetName=").append(address.getStreetNumber().getStreet());
            addressDesc.append("streetNumber=").append(address.getStreetNumber().getNumber());
        }

        return addressDesc.toString();
    }
}
