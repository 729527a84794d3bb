/*
 * Wraps the order farmland reply. FarmlandDetailRepositoryImpl treats errorCode 0 as success and
 * then reads datas.farmlands; otherwise info carries the server's message.
 */
package com.jalmetro.common.common.farmlamddetail.data.bean;

import java.util.List;

/**
 * 订单田块列表接口数据
 */
public class FarmlandDetailNetBean {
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
        private List<FarmlandDetailBean> farmlands;

        public List<FarmlandDetailBean> getFarmlands() {
            return farmlands;
        }
    }
}
