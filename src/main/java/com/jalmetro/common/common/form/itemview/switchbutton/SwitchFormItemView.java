/*
 * Renders a form row with a text label and an on/off toggle, filled from a SwitchFormItemBean. The
 * toggle's checked state is the row's input, and validation always passes.
 */
package com.jalmetro.common.common.form.itemview.switchbutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalmetro.common.R;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.SwitchFormItemBean;

public class SwitchFormItemView extends BaseFormItemView<SwitchFormItemBean> {

    private ToggleButton switchButton;
    private TextView label;

    public SwitchFormItemView(Context context) {
        super(context);
    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {

    }

    @Override
    protected void bindData(SwitchFormItemBean viewBean) {
        // Inflates the layout into this view itself, so the lookups below work only after this
        // call. getInput depends on switchButton being set here, so bindData must run before any
        // input is read.
        LayoutInflater.from(getContext()).inflate(R.layout.form_switch_view_layout, this);
        label = (TextView) findViewById(R.id.tv_switch_label);
        switchButton = (ToggleButton) findViewById(R.id.tb_switch_btn);
        label.setText(viewBean.getLabel());
        switchButton.setChecked(viewBean.isDefaultIsOn());
        // A non-editable bean leaves the toggle showing its default state but disabled, so the
        // user cannot change the value that getInput returns.
        if (!viewBean.isEditable()) {
            switchButton.setEnabled(false);
        }

    }

    @Override
    protected boolean validate() {
        return true;
    }

    @Override
    protected Object getInput() {
        return switchButton.isChecked();
    }
}
