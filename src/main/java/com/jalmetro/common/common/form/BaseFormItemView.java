/*
 * Base view for one form field: a subclass builds its widgets in bindData, reports its value
 * through getInput and checks it in validate, and the adapter collects the value through
 * getInputForSubmit. bind stores the item bean and a request URL, which submitValue later uses to
 * post one changed value and report the outcome through a BooleanCallback. startIntentForResult
 * sends an activity result back to onActivityResult through a headless EmptyFragmentForResult. The
 * loading helpers post events on the app event bus around a submit.
 */
package com.jalmetro.common.common.form;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import okhttp3.FormBody;
import okhttp3.Request;

import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.form.itemview.image.view.ImageFormView;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.message.FlightTrajectoryErrorMapper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFormItemView<T extends FormItemDataBean> extends LinearLayout {
    /**
     * Set after the first bindData, so later bind calls on the same view keep the widgets already
     * built.
     */
    protected boolean initialized = false;
    protected T data;
    /**
     * Read by submitValue, so submitValue has to run after bind, which also sets data.
     */
    private String requestUrl;

    public BaseFormItemView(Context context) {
        super(context);
    }

    public interface BooleanCallback {
        void onResult(boolean result);
    }

    public interface ValueChangeListener<U> {
        void onValueChanged(U value);
    }

    /**
     * Shows msg when it has text; otherwise looks up a message resource for errCode, as happens
     * for network failures, which pass an empty msg.
     */
    private void showMessage(int errCode, String msg) {
        if (!TextUtils.isEmpty(msg)) ToastUtils.showToast(msg);
        else ToastUtils.showToastRes(FlightTrajectoryErrorMapper.getFlightTrajectoryErrorRes(errCode));
    }

    protected final void submitValue(Object submitValue, BooleanCallback resultCallback) {
        String value;
        // A String goes as is and an Integer as its decimal text (7 becomes "7"). Anything else
        // goes as Gson JSON, so a list of "a" and "b" becomes ["a","b"].
        if (submitValue instanceof String) value = (String) submitValue;
        else if (submitValue instanceof Integer) value = String.valueOf((Integer) submitValue);
        else value = new Gson().toJson(submitValue);
        FormBody param = new FormBody.Builder().add(data.getRequestParam(), value).build();
        showLoading("正在修改");
        BaseTransRequest<ReturnBean, ReturnBean> request = new BaseTransRequest<>(
                requestUrl, this, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean response, boolean fromCache) {
                // Every branch posts the hide event first, so the loading posted above is cleared
                // whatever the outcome; an error code of 0 counts as success.
                hideLoading2();
                if (response.getErrorCode() == 0) {
                    resultCallback.onResult(true);
                    showMessage(0, "修改成功");
                } else {
                    showMessage(response.getErrorCode(), response.getInfo());
                    resultCallback.onResult(false);
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                hideLoading2();
                resultCallback.onResult(false);
                showMessage(errorCode, "");
            }
        }, true, ReturnBean.class, ReturnBean.class);
        request.performNetwork(0x01, false, false, param);
    }

    protected final void startIntentForResult(Intent intent, int requestCode) {
        // The view's context has to be a FragmentActivity, or this cast throws ClassCastException.
        final FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        Fragment fragment = new EmptyFragmentForResult(new ImageFormView.ActivityResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                onActivityResult(requestCode, resultCode, data);
            }
        });
        fragmentManager.beginTransaction().add(fragment, "FRAGMENT_TAG").commit();
        // Runs the add at once so the fragment is attached before it starts the activity; a
        // fragment that is not yet added cannot call startActivityForResult.
        fragmentManager.executePendingTransactions();
        // The result arrives in EmptyFragmentForResult, which forwards it to this view's
        // onActivityResult and then removes itself.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Posts event code 5 with the text; hideLoading2 posts code 6, and submitValue pairs the two
     * around its request.
     */
    protected final void showLoading(String desc) {
        EventBusHelper.post(new Event(5, desc));
    }

    protected final void hideLoading2() {
        EventBusHelper.post(new Event(6));
    }

    // Subclasses override this to receive results of startIntentForResult
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected abstract void bindData(T data);

    /**
     * Runs on every adapter bind: data and URL are replaced and the layout is set to full width
     * and wrap-content height each time, but bindData runs once per view.
     */
    void bind(T data, String requestUrl) {
        this.data = data;
        this.requestUrl = requestUrl;
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (!initialized) {
            bindData(data);
            initialized = true;
        }
    }

    protected abstract void setUserInputValueChangeListener(ValueChangeListener listener);

    protected abstract boolean validate();

    protected abstract Object getInput();

    /**
     * Returns a one-entry map from requestParam to the input, or null when requestParam is empty
     * or the input is null; FormAdapter.getFormData skips null and empty maps.
     */
    Map<String, Object> getInputForSubmit() {
        Map<String, Object> map = new HashMap<>();
        try {
            if (TextUtils.isEmpty(data.getRequestParam()) || getInput() == null) {
                map = null;
            } else {
                map.put(data.getRequestParam(), getInput());
            }
        } catch (Exception e) {
            // If getInput or data throws, the map comes back empty, so this field is left out of
            // the submitted data.
            e.printStackTrace();
            AppLog.error("BaseFormItemView", "getInputForSubmit>>" + e.getMessage());
        }
        return map;
    }
}
