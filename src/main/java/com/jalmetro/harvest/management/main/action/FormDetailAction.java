/*
 * Opens FormActivity in detail mode with fixed template and form-data ids. It runs no
 * authentication check and calls startActivity on whatever context it was given.
 */
package com.jalmetro.harvest.management.main.action;

import android.content.Context;
import android.content.Intent;

import com.jalmetro.common.common.form.FormTypes;
import com.jalmetro.harvest.form.FormActivity;

public class FormDetailAction implements MenuAction {

    private Context context;

    public FormDetailAction(Context context) {
        this.context = context;
    }

    @Override
    public void perform() {
        Intent intent = new Intent(context, FormActivity.class);
        intent.putExtra("intent_key_form_type", FormTypes.FormMode.DETAIL);
        intent.putExtra("intent_key_template_id", "111");
        intent.putExtra("intent_key_form_data_id", "222");
        context.startActivity(intent);
    }
}
