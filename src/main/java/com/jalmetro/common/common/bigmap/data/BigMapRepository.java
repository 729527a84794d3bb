/*
 * Contract for loading drone location data for a date range. Implementations report back through
 * BigMapLoadCallback, with either the per-drone list plus the fleet totals or an error code and
 * message.
 */
package com.jalmetro.common.common.bigmap.data;

import com.jalmetro.common.common.bigmap.data.bean.BigMapAmountBean;
import com.jalmetro.common.common.bigmap.data.bean.BigMapUAVBean;

import java.util.List;

/**
 * 大屏获取数据接口
 */
public interface BigMapRepository {

    /**
     * 获取UAV信息列表
     * @param startDate 开始时间
     * @param endDate 截止时间
     * @param callback 回调
     */
    void loadUavLocations(String  userIds,String startDate, String endDate, BigMapLoadCallback callback);
    /**
     * 大屏数据获取回调
     */
    interface BigMapLoadCallback{

        void onSuccess(List<BigMapUAVBean> dataBean, BigMapAmountBean amountBean);

        void onError(int errCode, String errMessage);
    }
}
