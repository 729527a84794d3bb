/*
 * Opens FormActivity in input mode for template "2". It passes a map holding one order id as extra
 * submit info; HashMap is Serializable, so putExtra stores it as a serializable extra.
 */
package com.jalmetro.harvest.management.main.action;

import android.content.Context;
import android.content.Intent;

import com.jalmetro.common.common.form.FormTypes;
import com.jalmetro.harvest.form.FormActivity;

import java.util.HashMap;

public class FormInputAction implements MenuAction {

    private Context context;

    public FormInputAction(Context context) {
        this.context = context;
    }

    @Override
    public void perform() {
        Intent intent = new Intent(context, FormActivity.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", "1236644");
        intent.putExtra("intent_key_submit_extra_info", map);
        intent.putExtra("intent_key_form_type", FormTypes.FormMode.INPUT);
        intent.putExtra("intent_key_template_id", "2");
        context.startActivity(intent);
    }
}
