/*
 * Holds the plot-detail answer: errorCode and info, then the plot itself as a PlotBean under
 * datas.farmland.
 */
package com.jalmetro.common.common.plot.data.bean;

/**
 * 地块详情
 */
public class PlotInfoBean {

    private int errorCode;
    private String info;
    private DatasBean datas;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private PlotBean farmland;

        public PlotBean getFarmland() {
            return farmland;
        }
    }
}
