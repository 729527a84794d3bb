package com.jalmetro.harvest.order.changeworktime.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.order.changeworktime.data.bean.ChangeWorkTimeLabelNetBean;
import com.jalmetro.harvest.order.changeworktime.presenter.ChangeWorkTimePresenter;

import java.util.List;

/**
 * View contract for changing work time; the presenter reports errors, change reasons, page
 * closing and loading state through it.
 */
public interface ChangeWorkTimeView extends BaseView<ChangeWorkTimePresenter> {

    void showError(int errorCode, String errorMsg);

    void showChangeReasons(List<ChangeWorkTimeLabelNetBean.ChangeReasons> reasons);

    void closePage();

    void hideLoading();

    void showLoading();
}
