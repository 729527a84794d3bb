package com.jalmetro.common.common.form;

import java.util.ArrayList;

/**
 * One screen that shows a form. Loading, submit success and errors for both loading and submitting
 * all come through here.
 */
public interface FormView {
    /**
     * 展示非数据 item
     */
    void showNonDataItem(FormItemNonDataBean formItemNonDataBean);

    /**
     * 展示各种item
     *
     * @param formItemDataBeanList 表单数据
     */
    void showItems(ArrayList<FormItemDataBean> formItemDataBeanList);

    /**
     * 显示带提示文字的loading
     *
     * @param message    提示文字
     * @param cancelable 是否可取消
     */
    void showLoading(String message, boolean cancelable);

    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 提交成功时候进行的处理
     */
    void onSubmitSuccess();

    /**
     * 提交失败或者加载失败的时候显示错误
     */
    void showError(int code, String msg);

    /**
     * 隐藏 loading
     */
    void hideLoading();
}
