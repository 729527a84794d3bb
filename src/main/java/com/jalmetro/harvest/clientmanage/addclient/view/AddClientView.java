/*
 * View contract for the add-client page: avatar display, an error code with optional message,
 * success, and a loading indicator around the submit.
 */
package com.jalmetro.harvest.clientmanage.addclient.view;

import android.support.annotation.WorkerThread;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.clientmanage.addclient.presenter.AddClientPresenter;

public interface AddClientView extends BaseView<AddClientPresenter> {

    /**
     * 展示头像
     *
     * @param picurl
     */
    @WorkerThread
    void showAvatar(String picurl);

    /**
     * 显示错误信息
     *
     * @param error code
     * @param msg
     */
    void showError(int error, String msg);

    /**
     * 添加成功
     */
    void showAddSuccess();

    /**
     * Shown by the presenter only while a valid submit is pending.
     */
    void showLoading();

    void hideLoading();
}
