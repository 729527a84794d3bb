/*
 * Converts the cancel-reason response into adapter beans, returning null rather than an empty list
 * when the response or its data is missing or empty.
 */
package com.jalmetro.harvest.order.cancelorder.data;

import android.text.TextUtils;

import com.jalmetro.harvest.order.cancelorder.data.bean.CancelReasonNetBean;
import com.jalmetro.harvest.order.cancelorder.view.CancelReasonAdapter;

import java.util.ArrayList;

/**
 * @Description 取消原因接口返回的数据转换为View中使用的数据
 */

public class CancelReasonMapper {

    /**
     * 数据转换成页面的bean，没有数据时返回null
     */
    public static ArrayList<CancelReasonAdapter.CancelReasonBean> toReasonList(CancelReasonNetBean reasonBean) {
        ArrayList<CancelReasonAdapter.CancelReasonBean> reasonBeans = null;
        if (reasonBean != null) {
            ArrayList<CancelReasonAdapter.CancelReasonBean> converted = new ArrayList<>();

            if (reasonBean.getData() != null && !reasonBean.getData().isEmpty()) {
                for (int i = 0; i < reasonBean.getData().size(); i++) {
                    CancelReasonNetBean.DataEntity dataEntity = reasonBean.getData().get(i);
                    // Each id is turned into text, so an id of 7 becomes "7"; a null or empty
                    // value becomes "", and every bean starts unchecked.
                    CancelReasonAdapter.CancelReasonBean reason = new CancelReasonAdapter.CancelReasonBean(dataEntity.getId() + "",
                            TextUtils.isEmpty(dataEntity.getValue()) ? "" : dataEntity.getValue() + "", false);
                    converted.add(reason);
                }
                // Assigned only once the list has entries, which keeps the null result for empty
                // data.
                reasonBeans = converted;
            }
        }
        return reasonBeans;
    }

}
