/*
 * Declares the asynchronous operations on registered UAV records: loading brand models,
 * registering, listing, refreshing, fetching, updating, deleting, binding and attaching pictures.
 * Each operation reports its outcome through a Callback instead of returning a value.
 */
package com.jalmetro.common.common.aircraft.data;

import com.jalmetro.common.common.aircraft.data.bean.UavBean;

import java.util.List;

public interface UavDataSource {

    /**
     * 请求回调
     */
    interface Callback<T> {

        /**
         * 请求成功
         */
        void onSuccess(T data);

        /**
         * 请求失败
         */
        void onError(int errCode, String errMsg);
    }

    /**获取机型*/
    void loadBrandModels(Callback<List<UavBean.UavBrandModelBean>> callback);

    //登记无人机信息
    void addUav(UavBean uav, Callback<String> callback);

    void bindToolToOrder(String toolIds, String orderId, Callback<String> callback);

    /**加载列表数据*/
    void queryUavs(String uavCoding, String flowMeterId, String userId, Callback<List<UavBean>> callback);

    /**
     * Takes the same three filters as queryUavs. ListPresenterImpl calls this from its refresh
     * paths and calls queryUavs from its load paths.
     */
    void refreshUavs(String uavCoding, String flowMeterId, String userId, Callback<List<UavBean>> callback);

    /**删除无人机登记信息*/
    void deleteUav(int uavId, Callback<String> callback);

    /**查询无人机登记数据*/
    void getUavById(int uavId, Callback<UavBean> callback);

    void updateUav(int uavId, UavBean.UavBrandModelBean brandModelBean, int brandModelId, String cuttingAmplitude, Callback<String> callback);

    void bindToolMember(String toolId, String memberId, String userName, Callback<String> callback);

    /**
     * Picture references travel here as a list of strings. UavBean keeps them either as a list or
     * as one string joined by '、'.
     */
    void uploadPictures(int uavId, List<String> urls, Callback<String> callback);

}
