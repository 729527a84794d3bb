package com.jalmetro.common.common.form;

import android.support.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The form's own settings from the "data" object: title, submit button text and the submit and
 * update addresses. Absent keys read as "".
 */
@Keep
public class FormItemNonDataBean implements Serializable {

    private String title;
    private String submitText;
    private String submitUrl;
    private String updateUrl;

    public FormItemNonDataBean(String jsonStr) throws JSONException {
        JSONObject object = new JSONObject(jsonStr);
        title = object.optString("title");
        submitText = object.optString("submitText");
        submitUrl = object.optString("submitUrl");
        updateUrl = object.optString("updateUrl");
    }

    public String getTitle() {
        return title;
    }

    public String getSubmitText() {
        return submitText;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
