/*
 * Models a paged reply listing work cars. Each car has its state, a location update time and an
 * optional reservation query. That query gives a plane count, reservation times and the
 * province/city regions covered. Every nested class carries its own @Keep so parsing still matches
 * reply keys after shrinking.
 */
package com.jalmetro.harvest.reservation.data.bean;

import android.support.annotation.Keep;

import com.jalmetro.harvest.order.bean.ReservationOrderDetailNetBean;

import java.util.List;

@Keep
public class WorkCarListNetBean {

    private int errno;
    private DataEntity data;

    public int getErrno() {
        return errno;
    }

    public DataEntity getData() {
        return data;
    }

    @Keep
    public static class DataEntity {

        /**
         * Reported separately from list; the code here does not tie it to the list's size.
         */
        private int total;
        private List<ListEntity> list;

        public int getTotal() {
            return total;
        }

        public List<ListEntity> getList() {
            return list;
        }

        @Keep
        public static class ListEntity {

            private String id;
            private String carName;
            private String createUserName;
            private String captainName;
            /**
             * Raw int state as sent by the server.
             */
            private int carState;
            private long locationUpdateTime;
            /**
             * Null when the car has no reservation query, so callers should check before reading
             * its lists.
             */
            private FlyReserveQueryEntity flyReserveQuery;

            public String getId() {
                return id;
            }

            public String getCarName() {
                return carName;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public String getCaptainName() {
                return captainName;
            }

            public int getCarState() {
                return carState;
            }

            public long getLocationUpdateTime() {
                return locationUpdateTime;
            }

            public FlyReserveQueryEntity getFlyReserveQuery() {
                return flyReserveQuery;
            }

            @Keep
            public static class FlyReserveQueryEntity {

                private String id;
                private int planeNumber;
                /**
                 * Reuses the reservation time type from ReservationOrderDetailNetBean, so both
                 * replies must share that JSON shape for parsing to succeed.
                 */
                private List<ReservationOrderDetailNetBean.Data.ReservationTime> flyReserveTimes;
                private List<FlyReserveRegionsEntity> flyReserveRegions;

                public String getId() {
                    return id;
                }

                public int getPlaneNumber() {
                    return planeNumber;
                }

                public List<ReservationOrderDetailNetBean.Data.ReservationTime> getFlyReserveTimes() {
                    return flyReserveTimes;
                }

                public List<FlyReserveRegionsEntity> getFlyReserveRegions() {
                    return flyReserveRegions;
                }

                @Keep
                public static class FlyReserveRegionsEntity {

                    private String province;
                    /**
                     * Region codes are ints, as in CropPriceBean, while the names stay as text.
                     */
                    private int provinceCode;
                    private String city;
                    private int cityCode;

                    public String getProvince() {
                        return province;
                    }

                    public int getProvinceCode() {
                        return provinceCode;
                    }

                    public String getCity() {
                        return city;
                    }

                    public int getCityCode() {
                        return cityCode;
                    }
                }
            }
        }
    }
}
