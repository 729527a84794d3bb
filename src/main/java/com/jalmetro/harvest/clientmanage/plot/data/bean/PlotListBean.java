/*
 * Response model for the plot-list request: errorCode 0 marks success, info carries the server
 * message, and datas wraps the plot lists.
 */
package com.jalmetro.harvest.clientmanage.plot.data.bean;

import com.jalmetro.common.common.plot.data.bean.PlotBean;

import java.util.List;

public class PlotListBean {

    /**
     * May be null even when errorCode is 0; PlotDataSource reports that case as 102.
     */
    private DatasBean datas;
    private int errorCode;
    private String info;

    @Override
    public String toString() {
        return "PlotListBean{" +
                "datas=" + datas +
                ", errorCode=" + errorCode +
                ", info='" + info + '\'' +
                '}';
    }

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

    public static class DatasBean {
        /**
         * The plot list PlotDataSource reads and merges with the local plots.
         */
        private List<PlotBean> farmlandList;
        /**
         * A second plot list that PlotDataSource does not read.
         */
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
            // Prints both lists through their own toString, so each PlotBean's text is included.
            return "DatasBean{" +
                    "farmlandList=" + farmlandList +
                    ", farmlands=" + farmlands +
                    '}';
        }
    }
}
