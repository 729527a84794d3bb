package com.jalmetro.harvest.management.team.detail.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.management.team.data.bean.TeamDetailBean;
import com.jalmetro.harvest.management.team.detail.presenter.TeamDetailPresenter;

/**
 * All per-field methods pick the field by its label string, so the caller and the implementation
 * must agree on the exact label text.
 */
public interface TeamDetailView extends BaseView<TeamDetailPresenter> {

    void showLoading();

    /**
     * info may be null, so errorCode alone must be enough to choose what to show.
     */
    void showErrorMessage(int errorCode, @Nullable String info);

    void showMessageRes(int resId);

    void showSubmitSuccess();

    /**
     * detail is never null.
     */
    void showTeamDetail(@NonNull TeamDetailBean detail);

    /**
     * @param label          团队信息的字段名称
     * @param enable         字段是否可以编辑
     */
    void updateFieldState(String label, int inputType, boolean enable);

    /**
     * @param text      控件内显示的内容
     */
    void updateFieldText(String label, String text, boolean textColor);

    void setFieldVisible(String label, boolean visible);

    /**
     * 显示字段的错误
     */
    void showFieldError(String label, boolean error);

    /**
     * 是否加载好图片
     */
    void setPhotoLoaded(String label, boolean isLoaded);

    /**
     * 设置字段是否为必填
     */
    void setFieldRequired(String label, boolean require);

    void setFieldHighlighted(String label, boolean lightLine);

    void setLabelVisible(String label, boolean visible);

    void setUploadEnabled(String label, boolean enable);

    void setSubmitEnabled(String label, boolean enable);


}
