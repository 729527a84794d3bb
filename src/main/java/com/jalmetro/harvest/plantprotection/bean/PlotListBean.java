/*
 * Holds a plot list response: an error code, an info message and a datas object carrying two plot
 * lists, with a toString that prints all of them.
 */
package com.jalmetro.harvest.plantprotection.bean;

import com.jalmetro.common.common.plot.data.bean.PlotBean;

import java.util.List;

/**
 * 地块列表
 */

public class PlotListBean {

    /**
     * These fields have no serialization annotations, so any reflective mapping uses the field
     * names themselves as keys.
     */
    private DatasBean datas;
    private int errorCode;
    private String info;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * The output includes the datas text, which prints both plot lists through each PlotBean's own
     * toString.
     */
    @Override
    public String toString() {
        return "PlotListBean{" +
                "datas=" + datas +
                ", errorCode=" + errorCode +
                ", info='" + info + '\'' +
                '}';
    }

    /**
     * Carries two separate plot lists, farmlandList and farmlands; either may be null, and neither
     * is filled from the other.
     */
    public static class DatasBean {
        private List<PlotBean> farmlandList;
        private List<PlotBean> farmlands;

        public List<PlotBean> getFarmlands() {
            return farmlands;
        }

        public void setFarmlands(List<PlotBean> farmlands) {
            this.farmlands = farmlands;
        }

        public List<PlotBean> getFarmlandList() {
            return farmlandList;
        }

        public void setFarmlandList(List<PlotBean> farmlandList) {
            this.farmlandList = farmlandList;
        }


        @Override
        public String toString() {
            return "DatasBean{" +
                    "farmlandList=" + farmlandList +
                    ", farmlands=" + farmlands +
                    '}';
        }
    }

}
