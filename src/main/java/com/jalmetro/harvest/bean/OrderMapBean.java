/*
 * Holds a response carrying a list of farmland records for map display, plus a numeric error code
 * and an info string. The outer object wraps a DatasEntity, which wraps the farmlands list. Each
 * FarmlandsEntity pairs text fields from the backend with client-side fields: latitude, longitude,
 * marker and position. Nothing here fills those client-side fields. Because DatasEntity and
 * FarmlandsEntity are non-static inner classes, creating either with new needs an instance of its
 * enclosing class.
 */
package com.jalmetro.harvest.bean;

import com.amap.api.maps.model.Marker;

import java.util.ArrayList;

public class OrderMapBean {

    /**
     * Null until set, so a caller reading getDatas().getFarmlands() must check both levels for
     * null.
     */
    private DatasEntity datas;
    /**
     * Plain int, so it reads 0 when never set; no value is given a meaning in this class.
     */
    private int errorCode;
    private String info;

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Non-static inner class: each instance keeps a reference to its OrderMapBean, and code
     * outside must write outerBean.new DatasEntity().
     */
    public class DatasEntity {
        /**
         * The list is stored and returned as the same instance, so a change made through
         * getFarmlands is seen by every holder of this bean.
         */
        private ArrayList<FarmlandsEntity> farmlands;

        public void setFarmlands(ArrayList<FarmlandsEntity> farmlands) {
            this.farmlands = farmlands;
        }

        public ArrayList<FarmlandsEntity> getFarmlands() {
            return farmlands;
        }

        /**
         * One farmland. Its text fields hold what the backend sends, while latitude, longitude,
         * marker and position keep their defaults (0.0, 0.0, null, 0) until a caller sets them.
         * Nothing in this class derives them from location or farmlandGeom.
         */
        public class FarmlandsEntity {
            private String area;//单位亩
            private String pictureUrl;
            private String location;//后台返回的格式为以英文逗号隔开的经纬度
            private String address;
            private String slope;
            private String obstacles;
            private String remarks;
            private String apron;
            private String farmlandGeom;//后台返回的农田几何信息
            private String srid;
            /**
             * Kept apart from the location string: setting location does not change this value, so
             * the caller must keep the two in step.
             */
            private double latitude;
            private double longitude;
            /**
             * AMap marker stored with this farmland so the record and its map pin can be reached
             * from each other; null until setMarker is called.
             */
            private Marker marker;
            /**
             * Defaults to 0, which looks the same as a real first index, so set it explicitly.
             */
            private int position;

            public String getFarmlandGeom() {
                return farmlandGeom;
            }

            public void setFarmlandGeom(String farmlandGeom) {
                this.farmlandGeom = farmlandGeom;
            }

            public String getSrid() {
                return srid;
            }

            public void setSrid(String srid) {
                this.srid = srid;
            }



            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public Marker getMarker() {
                return marker;
            }

            public void setMarker(Marker marker) {
                this.marker = marker;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setSlope(String slope) {
                this.slope = slope;
            }

            public void setObstacles(String obstacles) {
                this.obstacles = obstacles;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setApron(String apron) {
                this.apron = apron;
            }

            public String getArea() {
                return area;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getLocation() {
                return location;
            }

            public String getAddress() {
                return address;
            }

            public String getSlope() {
                return slope;
            }

            public String getObstacles() {
                return obstacles;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getApron() {
                return apron;
            }

            /**
             * Leaves out farmlandGeom and srid, and prints the marker through the Marker's own
             * toString.
             */
            @Override
            public String toString() {
                return "FarmlandsEntity{" +
                        "area='" + area + '\'' +
                        ", pictureUrl='" + pictureUrl + '\'' +
                        ", location='" + location + '\'' +
                        ", address='" + address + '\'' +
                        ", slope='" + slope + '\'' +
                        ", obstacles='" + obstacles + '\'' +
                        ", remarks='" + remarks + '\'' +
                        ", apron='" + apron + '\'' +
                        ", marker=" + marker +
                        ", position=" + position +
                        ", latitude=" + latitude +
                        ", longitude=" + longitude +
                        '}';
            }
        }
    }
}
