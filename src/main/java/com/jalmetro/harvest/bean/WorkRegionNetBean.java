/*
 * Response wrapper with an error number, an error message and a list of regions. All fields have
 * no setters or constructor here, so they stay at their defaults unless something writes them
 * directly.
 */
package com.jalmetro.harvest.bean;

import java.util.List;

/**
 * Regions a harvester car may be reserved for on the chosen days.
 */
public class WorkRegionNetBean {

    private int errno;
    private String errmsg;
    private List<WorkRegionBean> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<WorkRegionBean> getData() {
        return data;
    }

    /**
     * A separate type from com.jalmetro.harvest.bean.WorkRegionBean despite the same simple name.
     * It also adds hotFlag, so code that uses both must qualify one of them.
     */
    public static class WorkRegionBean {

        private String provinceName;
        private int provinceCode;
        private String cityName;
        private int cityCode;
        private boolean hotFlag;

        public String getProvinceName() {
            return provinceName;
        }

        public int getProvinceCode() {
            return provinceCode;
        }

        public String getCityName() {
            return cityName;
        }

        public int getCityCode() {
            return cityCode;
        }

        public boolean getHotFlag() {
            return hotFlag;
        }
    }
}
