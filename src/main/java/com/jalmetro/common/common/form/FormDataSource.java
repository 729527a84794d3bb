/*
 * Loads form templates and submits form data over HTTP. loadForm requests a template by templateId
 * in INPUT mode; loadFormWithKey requests saved data by templateId and formDataId in DETAIL mode
 * and first marks every field non-editable. Both go through requestForm, whose Gson keeps the
 * response as raw JSON text, and FormDataCallback checks errno before handing the text to
 * FormDataParser. submitForm posts the collected data and reports success or an error code to its
 * callback.
 */
package com.jalmetro.common.common.form;

import android.util.Log;

import okhttp3.FormBody;
import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FormDataSource implements FormApi {

    /**
     * Base URL for INPUT mode; dataUrl is the base for DETAIL mode.
     */
    private String templateUrl;
    private String dataUrl;

    public FormDataSource(String templateUrl, String dataUrl) {
        this.templateUrl = templateUrl;
        this.dataUrl = dataUrl;
    }

    /**
     * 将formData禁用,这里只是禁用formData
     *
     * @param jsonStr json
     * @return formJson
     */
    private String disableEditableFields(String jsonStr) {
        // Sets editable to false on each object in data.formList and returns the whole response
        // re-serialised; entries that are not objects are left as they are.
        JsonObject root = null;
        try {
            JsonParser jsonParser = new JsonParser();
            root = jsonParser.parse(jsonStr).getAsJsonObject();
            JsonObject jsonObject = root.getAsJsonObject("data");
            JsonArray jsonArray = jsonObject.getAsJsonArray("formList");
            for (JsonElement ss : jsonArray) {
                if (ss.isJsonObject()) {
                    JsonObject sss = ss.getAsJsonObject();
                    sss.addProperty("editable", false);
                }
            }
        } catch (JsonSyntaxException ex) {
            // When the text does not parse, root stays null and an empty string comes back, which
            // FormDataParser rejects with a JSONException. A missing data or formList instead
            // throws NullPointerException past this catch, and FormDataCallback's catch handles
            // it.
            ex.printStackTrace();
        }

        return root == null ? "" : root.toString();
    }

    @Override
    public void loadForm(String templateId, LoadCallback callback) {
        requestForm(FormTypes.FormMode.INPUT, templateId, "", new FormDataCallback(callback, false), this);
    }

    @Override
    public void loadFormWithKey(String templateId, String formDataId, LoadCallback callback) {
        requestForm(FormTypes.FormMode.DETAIL, templateId, formDataId, new FormDataCallback(callback, true), this);
    }

    @Override
    public void submitForm(String url, String submitData, Map<String, String> extraData, SubmitCallback callback) {

        FormBody.Builder builder = new FormBody.Builder()
                .add("submitData", submitData);
        // extraData is added only when it has entries, as one JSON object string.
        if (null != extraData && !extraData.isEmpty())
            builder.add("extraData", new Gson().toJson(extraData));

        BaseTransRequest<ReturnBean, ReturnBean> request = new BaseTransRequest<>(
                url, this, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean response, boolean fromCache) {
                // An error code of 0 means success; any other code goes to onError with the
                // server's info text.
                if (response.getErrorCode() == 0)
                    callback.onSuccess();
                else callback.onError(response.getErrorCode(), response.getInfo()); // 失败
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                // Transport failures pass an empty message, so the caller gets only the code.
                callback.onError(errorCode, "");
            }
        }, true, ReturnBean.class, ReturnBean.class);
        request.performNetwork(0x01, false, false, builder.build());
    }

    private class FormDataCallback implements RequestCallbacks.ResponseCallback<String> {
        private LoadCallback callback;
        /**
         * True for DETAIL loads, whose text goes through disableEditableFields before parsing.
         */
        private boolean isDetail;

        FormDataCallback(LoadCallback callback, boolean isDetail) {
            this.callback = callback;
            this.isDetail = isDetail;
        }

        @Override
        public void onResponse(String response, boolean fromCache) {
            // 数据解析
            try {
                JSONObject jsonObject = new JSONObject(response);
                // errno 0 means success; a response with no errno also reads as 0 and is parsed as
                // a form.
                int code = jsonObject.optInt("errno");
                if (code == 0) {
                    String jsonStr = isDetail ? disableEditableFields(response) : response;
                    FormDataParser formDataParser = new FormDataParser();
                    FormData formData = formDataParser.parse(jsonStr);
                    callback.onLoaded(formData);
                } else {
                    String msg = jsonObject.optString("info");
                    callback.onError(code, msg);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Every exception from parsing, including the NullPointerException from a missing
                // data or formList, is reported as code -1 with a fixed message.
                callback.onError(-1, "程序异常");
                Log.d("FormDataSource", "unknown error!!!");
            }
        }

        @Override
        public void onFailure(int errorCode, Request error) {
            callback.onError(errorCode, "");
        }
    }


    private void requestForm(FormTypes.FormMode formMode, String templateId, String formDataId, RequestCallbacks.ResponseCallback<String> callback, Object tag) {
        String url = formMode == FormTypes.FormMode.INPUT ?
                buildInputUrl(templateUrl, templateId) :
                buildDetailUrl(dataUrl, templateId, formDataId);
        // Keeps the raw response JSON as a string instead of parsing it
        JsonDeserializer<String> serializer = new JsonDeserializer<String>() {
            @Override
            public String deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) {
                return src.toString();
            }
        };
        GsonBuilder builder = new GsonBuilder();
        // Registered for String.class, so a String result is the element's JSON text even when the
        // body is an object.
        builder.registerTypeAdapter(String.class, serializer);
        Gson gson = builder.create();
        // The body is empty; templateId and formDataId travel only in the URL query.
        FormBody params = new FormBody.Builder().build();
        // 参数设置完成
        BaseTransRequest<String, String> request = new BaseTransRequest<>(
                url, tag, callback, true, String.class, String.class, gson);
        request.performNetwork(0x01, false, false, params);
    }

    private String buildInputUrl(String baseUrl, String templateId) {
        Map<String, String> map = new HashMap<>();
        map.put("templateId", templateId);
        // Adds templateId as a query parameter through CommonUtils.appendQueryParams;
        // buildDetailUrl adds formDataId the same way.
        return CommonUtils.appendQueryParams(baseUrl, map);
    }

    private String buildDetailUrl(String baseUrl, String templateId, String formDataId) {
        Map<String, String> map = new HashMap<>();
        map.put("templateId", templateId);
        map.put("formDataId", formDataId);
        return CommonUtils.appendQueryParams(baseUrl, map);
    }
}
