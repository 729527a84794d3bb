/*
 * Holds the app-side work-car list: a total count and WorkCar records with ids, names, state,
 * plane number, update time, reservation times and regions. WorkCarListMapper builds every WorkCar
 * through the constructor and passes empty strings instead of null text. workCarAddress is not a
 * constructor parameter, so it stays null until setWorkCarAddress is called. The getters return
 * the stored lists themselves, so changes a caller makes through them show up in the bean.
 */
package com.jalmetro.harvest.reservation.data.bean;

import com.jalmetro.harvest.bean.WorkRegionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应数据类型 {@link WorkCarListNetBean}
 */

public class WorkCarListBean {
    /**
     * Server-reported count, which may differ from workCarList.size().
     */
    private int totalWorkCar;
    /**
     * Never null when built by WorkCarListMapper, but it may be empty.
     */
    private List<WorkCar> workCarList;

    public WorkCarListBean(int totalWorkCar, List<WorkCar> workCarList) {
        this.totalWorkCar = totalWorkCar;
        this.workCarList = workCarList;
    }

    public int getTotalWorkCar() {
        return totalWorkCar;
    }

    public void setTotalWorkCar(int totalWorkCar) {
        this.totalWorkCar = totalWorkCar;
    }

    public List<WorkCar> getWorkCarList() {
        return workCarList;
    }

    public void setWorkCarList(List<WorkCar> workCarList) {
        this.workCarList = workCarList;
    }

    public static class WorkCar {
        private String workCarId;
        private String workCarName;
        private String carPersonal;
        private String carCaptain;
        private String workCarAddress;
        /**
         * Copied unchanged from the network carState; this class does not interpret it.
         */
        private int workCarSttate;
        private int planeNumber;
        /**
         * Text form of the reserve query id, or "" when the entry has none.
         */
        private String reservationId;
        private long addressUpgradeTime;
        /**
         * Already multiplied by 1000 by WorkCarListMapper.
         */
        private List<Long> workTimes;
        /**
         * The constructor overwrites this initializer, so the field holds whatever list is passed
         * in.
         */
        private ArrayList<WorkRegionBean> mWorkRegionList = new ArrayList<>();

        /**
         * Parameter order differs from field order: reservationId comes second and workCarName
         * third. Swapping these two String arguments still compiles.
         */
        public WorkCar(String workCarId, String reservationId, String workCarName, String carPersonal, String carCaptain,
                       int workCarSttate, int planeNumber, long addressUpgradeTime, List<Long> workTimes, ArrayList<WorkRegionBean> workRegionBeans) {
            this.reservationId = reservationId;
            this.workCarId = workCarId;
            this.workCarName = workCarName;
            this.carPersonal = carPersonal;
            this.carCaptain = carCaptain;
            this.workCarSttate = workCarSttate;
            this.planeNumber = planeNumber;
            this.addressUpgradeTime = addressUpgradeTime;
            this.workTimes = workTimes;
            this.mWorkRegionList = workRegionBeans;
        }

        public List<Long> getWorkTimes() {
            return workTimes;
        }

        public String getReservationId() {
            return reservationId;
        }

        public void setReservationId(String reservationId) {
            this.reservationId = reservationId;
        }

        public int getPlaneNumber() {
            return planeNumber;
        }

        public void setPlaneNumber(int planeNumber) {
            this.planeNumber = planeNumber;
        }

        public ArrayList<WorkRegionBean> getWorkRegionList() {
            return mWorkRegionList;
        }

        public void setWorkRegionList(ArrayList<WorkRegionBean> workRegionList) {
            this.mWorkRegionList = workRegionList;
        }

        public long getAddressUpgradeTime() {
            return addressUpgradeTime;
        }

        public void setAddressUpgradeTime(long addressUpgradeTime) {
            this.addressUpgradeTime = addressUpgradeTime;
        }

        public String getWorkCarId() {
            return workCarId;
        }

        public void setWorkCarId(String workCarId) {
            this.workCarId = workCarId;
        }

        public String getWorkCarName() {
            return workCarName;
        }

        public void setWorkCarName(String workCarName) {
            this.workCarName = workCarName;
        }

        public String getCarPersonal() {
            return carPersonal;
        }

        public void setCarPersonal(String carPersonal) {
            this.carPersonal = carPersonal;
        }

        public String getCarCaptain() {
            return carCaptain;
        }

        public void setCarCaptain(String carCaptain) {
            this.carCaptain = carCaptain;
        }

        /**
         * No constructor sets this field, so it is null until the setter runs.
         */
        public String getWorkCarAddress() {
            return workCarAddress;
        }

        public void setWorkCarAddress(String workCarAddress) {
            this.workCarAddress = workCarAddress;
        }

        public int getWorkCarSttate() {
            return workCarSttate;
        }

        public void setWorkCarSttate(int workCarSttate) {
            this.workCarSttate = workCarSttate;
        }
    }
}
