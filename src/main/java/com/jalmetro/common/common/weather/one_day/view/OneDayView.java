/*
 * Defines what OneDayPresenterImpl calls on the screen: receiving the presenter, toggling a
 * loading indicator, showing errors or data, closing, and converting network readings into display
 * beans before showData.
 */
package com.jalmetro.common.common.weather.one_day.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.weather.one_day.presenter.OneDayPresenter;
import com.jalmetro.common.common.weather.one_day.bean.OneDayDataBean;
import com.jalmetro.common.common.weather.one_day.bean.OneDayDataNetBean;

import java.util.ArrayList;

public interface OneDayView extends BaseView<OneDayPresenter> {

    void storePresenter(OneDayPresenter presenter);


    void showLoading();

    void hideLoading();

    void showError(int errorCode, String errorMsg);

    void showData(ArrayList<OneDayDataBean.DatasBean> mDatasBeanList);

    void closePage();

    /**
     * The presenter calls this only on the success path with a non-empty list, right before
     * showData.
     */
    ArrayList<OneDayDataBean.DatasBean> convertData(ArrayList<OneDayDataNetBean.DatasNetBean> mDatasNetBeanList);
}
