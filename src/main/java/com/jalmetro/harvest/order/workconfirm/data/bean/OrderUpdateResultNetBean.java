/*
 * Holds the response of a service-order update: errorCode, where 0 means success, an info message
 * that is forwarded on failure, and an optional datas block. Its isShowFlag value, read as the
 * string "1", tells the repository that the order should go on to rating.
 */
package com.jalmetro.harvest.order.workconfirm.data.bean;

import com.jalmetro.harvest.order.bean.OrderReceivingPermissionNetBean;
import com.google.gson.annotations.SerializedName;

/**
 * 订单更新的返回结果数据传输对象
 */
public class OrderUpdateResultNetBean {
    public int getErrorCode() {
        return errorCode;
    }

    private int errorCode;

    public String getInfo() {
        return info;
    }

    private String info;

    public DataBean getDatas() {
        return datas;
    }

    private DataBean datas;

    public static class DataBean {

        public OrderReceivingPermissionNetBean.DatasBean.PromptBean getPrompt() {
            return prompt;
        }

        private OrderReceivingPermissionNetBean.DatasBean.PromptBean prompt;

        /**
         * Returns the raw string despite its boolean-style name; callers compare it with "1".
         */
        public String isOrderToRate() {
            return isOrderToRate;
        }

        @SerializedName("isShowFlag")
        private String isOrderToRate;
    }
}
