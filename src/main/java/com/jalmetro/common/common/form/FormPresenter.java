/*
 * Drives the form screen: each contract call shows the view's loading state and hands a callback
 * to the FormApi, and that callback hides loading before showing the items, an error or the submit
 * result. The presenter also registers itself on the event bus, so form items can show or hide the
 * same loading indicator through events of type 5 and 6.
 */
package com.jalmetro.common.common.form;

import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

public class FormPresenter implements FormContract {
    private FormView view;
    private FormApi formApi;

    public FormPresenter(FormView view, FormApi formApi) {
        this.view = view;
        this.formApi = formApi;
        //绑定事件
        EventBusHelper.register(this);
    }

    @Override
    public void loadForm(String templateId) {
        view.showLoading();
        FormApi.LoadCallback callback = new FormApi.LoadCallback() {
            @Override
            public void onLoaded(FormData data) {
                view.hideLoading();
                // data must be non-null here, since both getters are called on it; the non-data
                // item is passed to the view before the list of items.
                view.showNonDataItem(data.getNonDataBean());
                view.showItems(data.getDataBeans());
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        };
        formApi.loadForm(templateId, callback);
    }

    @Override
    public void loadFormWithKey(String templateId, String formDataId) {
        // Same callback flow as loadForm; only the api call differs, also passing formDataId.
        view.showLoading();
        FormApi.LoadCallback callback = new FormApi.LoadCallback() {
            @Override
            public void onLoaded(FormData data) {
                view.hideLoading();
                view.showNonDataItem(data.getNonDataBean());
                view.showItems(data.getDataBeans());
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        };
        formApi.loadFormWithKey(templateId, formDataId, callback);
    }

    @Override
    public void submitForm(String url, String submitData, Map<String, String> extraData) {
        view.showLoading();
        formApi.submitForm(url, submitData, extraData, new FormApi.SubmitCallback() {
            @Override
            public void onSuccess() {
                // On success the order is: hide loading, show the toast, then call the view's
                // success hook.
                view.hideLoading();
                ToastUtils.showToast("提交成功");
                view.onSubmitSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(Event event) {
        //表单项显示loading的事件
        if (event != null && event.getEventType() == 5) {
            // For type 5 the event data must be a String, or the cast throws. The loading is
            // always shown as not cancelable.
            view.showLoading((String) event.getData(), false);
        } else if (event != null && event.getEventType() == 6) {
            // Type 6 hides loading; any other type, and a null event, are ignored.
            view.hideLoading();
        }
    }
}
