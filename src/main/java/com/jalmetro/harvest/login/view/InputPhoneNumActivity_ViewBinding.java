/*
 * Connects InputPhoneNumActivity's six view fields to the views in its layout and clears them
 * again. The constructor looks up each id in source and casts it, and Utils.findRequiredViewAsType
 * throws if a view is missing or has the wrong type. A layout that drops one of these ids
 * therefore fails as soon as the screen is bound.
 */
package com.jalmetro.harvest.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class InputPhoneNumActivity_ViewBinding<T extends InputPhoneNumActivity> implements Unbinder {
    protected T target;

    public InputPhoneNumActivity_ViewBinding(T target, View source) {
        this.target = target;
        
        target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.iv_input_phone_back_icon, "field 'mBackIcon'", ImageView.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input_phone_input, "field 'mEtInput'", EditText.class);
        target.mCommitIcon = Utils.findRequiredViewAsType(source, R.id.tv_input_phone_commit, "field 'mCommitIcon'", TextView.class);
        target.mDelIcon = Utils.findRequiredViewAsType(source, R.id.iv_input_phone_del, "field 'mDelIcon'", ImageView.class);
        target.mErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_input_phone_error_tip, "field 'mErrorTip'", TextView.class);
        target.mRegisterProtocol = Utils.findRequiredViewAsType(source, R.id.tv_register_protocol, "field 'mRegisterProtocol'", TextView.class);
    }

    /**
     * Nulls the fields so the activity no longer holds the views; a second call throws because
     * target is already null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBackIcon = null;
        target.mEtInput = null;
        target.mCommitIcon = null;
        target.mDelIcon = null;
        target.mErrorTip = null;
        target.mRegisterProtocol = null;

        this.target = null;
    }
}
