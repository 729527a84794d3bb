package com.jalmetro.common.common.addressselector.data;

import android.os.Parcelable;

import com.jalmetro.common.common.model.AdministrativeArea;

import java.util.List;

/**
 * Providers are Parcelable so they can travel inside a Parcel with the objects that hold them.
 * Each load answers through AreaCallback with either onSuccess or onError. It returns an Object
 * handle whose meaning is defined by the implementation.
 */
public interface AdministrativeAreaProvider extends Parcelable {

    /**
     * 异步请求一级行政区划列表
     *
     * @param parentCode 父级行政区划代码
     * @param callback   请求结果回调
     *
     * @return 返回取消请求标识，调用者可以根据取消请求标识取消读取操作
     *
     * @throws IllegalArgumentException 当areaCode不正确，或者callback为null时
     */
    Object loadSubAreas(long parentCode, AreaCallback callback );

    /**
     * 异步请求指定父区域的所有层级的子级数据范围
     *
     * @param parentCode 父级行政区划代码
     * @param endLevel   结束层级
     * @param callback   请求结果回调
     * @param fetchInfo         是否获取行政区的主机，子机信息
     * @param requestCode       请求业务标识码
     * @return 返回取消请求标识，调用者可以根据取消请求标识取消读取操作
     *
     */
    Object loadAreas(long parentCode, int endLevel, AreaCallback callback, boolean fetchInfo, int requestCode);

    /**
     * 异步请求一级行政区号相应的区域链列表。区域链中按照层级升序排列。
     *
     * @param areaCode 行政区代码，不合法的区号可能返回null
     * @param callback 请求结果回调
     *
     *
     * @throws IllegalArgumentException 当areaCode不正确，或者callback为null时
     */
    Object loadAreaChain(long areaCode , AreaCallback callback);


    /**
     * 保存区域列表
     *
     * @param areas 待保存的区域列表
     */
    void saveAreas(List<AdministrativeArea> areas);

    /**
     * 请求行政区划异步回调
     */
    interface AreaCallback {
        /**
         * 请求成功后的回调方法，所有的结果都已经组织好
         *
         * @param areas 请求到的数据结果
         */
        void onSuccess(List<AdministrativeArea> areas);

        /**
         * 请求发生错误后的回调
         *
         * @param errorCode 错误码
         */
        void onError(int errorCode);
    }
}
