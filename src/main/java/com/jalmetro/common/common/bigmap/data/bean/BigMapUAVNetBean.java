/*
 * Holds the fleet-map response with getters only, so its fields are filled when the response is
 * parsed: an error number and message, then a DataBean of fleet totals and a per-aircraft list.
 * Nothing here defaults data or list, so they stay null unless the response supplies them, and
 * callers must check for that before reading totals or rows.
 */
package com.jalmetro.common.common.bigmap.data.bean;

import java.util.List;

/**
 * 机队飞机位置及统计
 */
public class BigMapUAVNetBean {
    private int errno;
    private String errmsg;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Fleet totals: the overall area as a double, the free, working and unFlow aircraft counts as
     * ints, and the per-aircraft rows in list.
     */
    public static class DataBean {
        private double allArea;
        private int freeUAVNum;
        private int unFlowNum;
        private int workingUAVNum;
        private List<ListBean> list;

        public double getAllArea() {
            return allArea;
        }

        public int getFreeUAVNum() {
            return freeUAVNum;
        }

        public int getUnFlowNum() {
            return unFlowNum;
        }

        public int getWorkingUAVNum() {
            return workingUAVNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One aircraft's row. Every value is kept as text, including the coordinates, counts,
         * speed and areas, so callers must parse positionX and positionY themselves and handle
         * empty or non-numeric strings.
         */
        public static class ListBean {
            private String date;
            private String drugAmount;
            private String drugAmountMu;
            private String drugArea;
            private String duringTime;
            private String flyTimes;
            private String moduleId;
            private String name;
            private String polygonArea;
            /**
             * positionX and positionY are two separate strings rather than a coordinate object, so
             * a row with only one of them set cannot be placed.
             */
            private String positionX;
            private String positionY;
            private String speed;

            public String getDate() {
                return date;
            }

            public String getDrugAmount() {
                return drugAmount;
            }

            public String getDrugAmountMu() {
                return drugAmountMu;
            }

            public String getDrugArea() {
                return drugArea;
            }

            public String getDuringTime() {
                return duringTime;
            }

            public String getFlyTimes() {
                return flyTimes;
            }

            public String getModuleId() {
                return moduleId;
            }

            public String getName() {
                return name;
            }

            public String getPolygonArea() {
                return polygonArea;
            }

            public String getPositionX() {
                return positionX;
            }

            public String getPositionY() {
                return positionY;
            }

            public String getSpeed() {
                return speed;
            }
        }
    }
}
