/*
 * Presenter contract for the UAV list page. Every load and refresh method takes the same three
 * filters (coding, flow meter id, user id), and the quiet variants skip the full loading
 * indicator.
 */
package com.jalmetro.common.common.aircraft.uavlist.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface ListPresenter extends PageLifecycle {

    //加载
    void loadList(String uavCoding, String flowMeterId, String uavUserId);

    //刷新
    void refreshList(String uavCoding, String flowMeterId, String uavUserId);

    //加载，不显示minimal加载样式
    void loadListQuietly(String uavCoding, String flowMeterId, String uavUserId);

    //刷新，不显示minimal加载样式
    void refreshListQuietly(String uavCoding, String flowMeterId, String uavUserId);

    //删除uav数据
    void deleteUav(int uavId, String uavUserId);
}
