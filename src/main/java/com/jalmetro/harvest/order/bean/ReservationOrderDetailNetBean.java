/*
 * Holds the reply describing a reservation: errorCode and info, then a data object with an id, the
 * reserved days as text, and lists of planes, regions and crop prices. No field has a setter, so
 * any value absent from the reply stays null or 0.
 */
package com.jalmetro.harvest.order.bean;

import com.jalmetro.harvest.order.reservation.CropPriceBean;

import java.util.List;

/**
 * A harvester car's reservation: days, planes, regions and crop prices.
 */
public class ReservationOrderDetailNetBean {

    private int errorCode;
    private String info;
    private Data data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String id;
        /** JSON array of the reserved days in epoch seconds. */
        private String times;
        private List<ReservationPlaneData> flyReservePlanes;
        private List<ReservationAddressData> flyReserveRegions;
        private List<CropPriceBean> cropPriceList;

        public String getId() {
            return id;
        }

        public String getTimes() {
            return times;
        }

        public List<ReservationPlaneData> getFlyReservePlanes() {
            return flyReservePlanes;
        }

        public List<ReservationAddressData> getFlyReserveRegions() {
            return flyReserveRegions;
        }

        public List<CropPriceBean> getCropPriceList() {
            return cropPriceList;
        }

        public static class ReservationTime {

            /** Epoch seconds. */
            private long time;

            public long getTime() {
                return time;
            }
        }

        public static class ReservationPlaneData {

            private String planeId;

            public String getPlaneId() {
                return planeId;
            }
        }

        public static class ReservationAddressData {

            private String province;
            /**
             * The codes are kept as text beside the names, and each region carries both a province
             * pair and a city pair.
             */
            private String provinceCode;
            private String city;
            private String cityCode;

            public String getProvince() {
                return province;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public String getCity() {
                return city;
            }

            public String getCityCode() {
                return cityCode;
            }
        }
    }
}
