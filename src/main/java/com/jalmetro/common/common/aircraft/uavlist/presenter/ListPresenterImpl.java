/*
 * Mediates between UavListView and UavDataSource. Each action hands its filters or id to the data
 * source and turns the callback into view calls. Load, refresh and delete bracket the request with
 * showLoading and hideLoading. The refresh path and both quiet paths hide the refresh indicator on
 * completion. Errors reach showError with the source's code and message. The constructor registers
 * this presenter with the view, so the view can call it as soon as construction returns.
 */
package com.jalmetro.common.common.aircraft.uavlist.presenter;

import com.jalmetro.common.common.aircraft.data.UavDataSource;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.aircraft.uavlist.view.UavListView;

import java.util.List;

public class ListPresenterImpl implements ListPresenter {

    private UavDataSource dataSource;
    private UavListView view;

    public ListPresenterImpl(UavListView view, UavDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        // 设置关联
        view.setPresenter(this);
    }

    @Override
    public void loadList(final String uavCoding, final String flowMeterId, final String uavUserId) {
        view.showLoading();

        dataSource.queryUavs(uavCoding, flowMeterId, uavUserId , new UavDataSource.Callback<List<UavBean>>() {

            @Override
            public void onSuccess(List<UavBean> data) {
                view.hideLoading();
                // An empty or null result first reports code 104 with a null message and then
                // still passes the same data to showList, so the view receives both calls.
                if(data == null || data.isEmpty()){
                    view.showError(104,null);
                }
                view.showList(data);
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }

        });
    }

    @Override
    public void refreshList(final String uavCoding, final String flowMeterId, final String uavUserId) {
        view.showLoading();

        dataSource.refreshUavs(uavCoding, flowMeterId, uavUserId, new UavDataSource.Callback<List<UavBean>>() {

                    @Override
                    public void onSuccess(List<UavBean> data) {
                        view.hideLoading();
                        // Both indicators are hidden whichever one was showing, so neither stays
                        // on screen after the response.
                        view.hideRefreshing();
                        if(data == null || data.isEmpty()){
                            view.showError(104,null);
                        }
                        view.showList(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.hideLoading();
                        view.hideRefreshing();
                        view.showError(code, msg);
                    }

                });
    }

    @Override
    public void loadListQuietly(final String uavCoding, final String flowMeterId, final String uavUserId) {
        // No showLoading here, so only the refresh indicator is cleared when the response arrives.
        dataSource.queryUavs(uavCoding, flowMeterId, uavUserId, new UavDataSource.Callback<List<UavBean>>() {

            @Override
            public void onSuccess(List<UavBean> data) {
                view.hideRefreshing();
                if(data == null || data.isEmpty()){
                    view.showError(104,null);
                }
                view.showList(data);
            }

            @Override
            public void onError(int code, String msg) {
                view.hideRefreshing();
                view.showError(code, msg);
            }

        });
    }

    @Override
    public void refreshListQuietly(final String uavCoding, final String flowMeterId, final String uavUserId) {
        dataSource.refreshUavs(uavCoding, flowMeterId, uavUserId, new UavDataSource.Callback<List<UavBean>>() {

            @Override
            public void onSuccess(List<UavBean> data) {
                view.hideRefreshing();
                if(data == null || data.isEmpty()){
                    view.showError(104,null);
                }
                view.showList(data);
            }

            @Override
                public void onError(int code, String msg) {
                view.hideRefreshing();
                view.showError(code, msg);
            }

        });
    }

    @Override
    public void deleteUav(int uavId, String uavUserId) {
        view.showLoading();
        dataSource.deleteUav( uavId,  new UavDataSource.Callback<String>() {

            @Override
            public void onSuccess(String data) {
                // The success text goes through showError with code -1, so the view has to treat
                // -1 as an informational message. The list is not reloaded here.
                view.hideLoading();
                //以错误的方式显示信息
                view.showError(-1,data);
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }

        });
    }

    /**
     * The lifecycle hooks do nothing, because the presenter holds no resources to start, pause or
     * free.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }
}
