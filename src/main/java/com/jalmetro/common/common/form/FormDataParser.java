/*
 * Turns the form response text into a FormData. It takes the data object, wraps its whole JSON
 * text in a FormItemNonDataBean, then walks formList and lets Gson build one bean per entry,
 * choosing the bean class from the entry's formType. Entries with an unknown or missing formType
 * are dropped, so the bean list can be shorter than formList.
 */
package com.jalmetro.common.common.form;

import android.util.Log;

import com.jalmetro.common.common.form.databean.AddressFormItemBean;
import com.jalmetro.common.common.form.databean.ChooseCropItemBean;
import com.jalmetro.common.common.form.databean.ChooseDateItemBean;
import com.jalmetro.common.common.form.databean.ClientSelectorFormItemBean;
import com.jalmetro.common.common.form.databean.ImageFormItemBean;
import com.jalmetro.common.common.form.databean.MultiLineFormItemBean;
import com.jalmetro.common.common.form.databean.MultiSelectFormItemBean;
import com.jalmetro.common.common.form.databean.SingleLineFormItemBean;
import com.jalmetro.common.common.form.databean.StoresFormItemBean;
import com.jalmetro.common.common.form.databean.SwitchFormItemBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormDataParser {

    public FormData parse(String jsonStr) throws JSONException {
        FormData formData = new FormData();
        // If data or formList is missing, optJSONObject or optJSONArray returns null and the next
        // call throws NullPointerException, not JSONException.
        JSONObject jsonObject = new JSONObject(jsonStr).optJSONObject("data");
        FormItemNonDataBean nonDataBean = new FormItemNonDataBean(jsonObject.toString());
        formData.setNonDataBean(nonDataBean);

        ArrayList<FormItemDataBean> list = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("formList");
        int count = jsonArray.length();
        for (int i = 0; i < count; i++) {
            // An element that is not a JSON object throws ClassCastException here.
            JSONObject object = (JSONObject) jsonArray.get(i);
            // A missing formType reads as 0, which matches no case, so that entry is skipped.
            int formItemType = object.optInt("formType");
            FormItemDataBean bean = createFormItemBean(formItemType, object.toString());
            if (null != bean) {
                Log.d("FormDataParser",
                        "parse FormItemDataBean success, formItemType is:" + formItemType + ", label is:" + bean.getLabel());
                list.add(bean);
            }
        }
        formData.setDataBeans(list);
        return formData;
    }

    private FormItemDataBean createFormItemBean(int formItemType, String jsonStr) {
        Gson gson = new Gson();
        FormItemDataBean bean = null;
        Class itemBeanClass = null;
        // Types 1 to 10 each map to one bean class; Gson fills the bean's formType from the same
        // key, and FormAdapter uses it again to pick the view.
        switch (formItemType) {
            case 1:
                itemBeanClass = SingleLineFormItemBean.class;
                break;
            case 2:
                itemBeanClass = MultiSelectFormItemBean.class;
                break;
            case 3:
                itemBeanClass = ChooseDateItemBean.class;
                break;
            case 4:
                itemBeanClass = AddressFormItemBean.class;
                break;
            case 5:
                itemBeanClass = ClientSelectorFormItemBean.class;
                break;
            case 6:
                itemBeanClass = ChooseCropItemBean.class;
                break;
            case 7:
                itemBeanClass = StoresFormItemBean.class;
                break;
            case 8:
                itemBeanClass = ImageFormItemBean.class;
                break;
            case 9:
                itemBeanClass = MultiLineFormItemBean.class;
                break;
            case 10:
                itemBeanClass = SwitchFormItemBean.class;
                break;
        }
        // Gson fills each bean from the keys of its own entry only.
        if (null != itemBeanClass) bean = (FormItemDataBean) gson.fromJson(jsonStr, itemBeanClass);
        return bean;
    }
}
