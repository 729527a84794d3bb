/*
 * Field view with no widgets: validate returns false and getInput returns null, so
 * getInputForSubmit yields null and the item adds nothing to getFormData.
 */
package com.jalmetro.common.common.form;

import android.content.Context;

public class EmptyFormItemView extends BaseFormItemView {

    public EmptyFormItemView(Context context) {
        super(context);
    }

    @Override
    protected void bindData(FormItemDataBean data) {

    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {

    }

    @Override
    protected boolean validate() {
        return false;
    }

    @Override
    protected Object getInput() {
        return null;
    }
}
