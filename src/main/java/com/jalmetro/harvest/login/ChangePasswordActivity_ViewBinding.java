/*
 * Binds ChangePasswordActivity's eight annotated views from the inflated layout into its fields,
 * and clears them again in unbind. Each lookup throws if a view is missing or has another type. No
 * click listeners are set here, because the activity registers its own in initView.
 */
package com.jalmetro.harvest.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.CarrayCashSmsButton;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
    protected T target;

    public ChangePasswordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleLeftImage = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mSaleAdd = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mSaleAdd'", TextView.class);
        target.mImgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImgView'", ImageView.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
        // Cast to CarrayCashSmsButton, the type that startCountdown in the activity works with.
        target.mLoginBtGetVf = Utils.findRequiredViewAsType(source, R.id.login_bt_getVF, "field 'mLoginBtGetVf'", CarrayCashSmsButton.class);
        target.mEditNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'mEditNewPassword'", EditText.class);
        target.mEditAffirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_affirm_password, "field 'mEditAffirmPassword'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target at the end of unbind turns this into a guard, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleLeftImage = null;
        target.mTitleText = null;
        target.mSaleAdd = null;
        target.mImgView = null;
        target.mEditCode = null;
        target.mLoginBtGetVf = null;
        target.mEditNewPassword = null;
        target.mEditAffirmPassword = null;

        this.target = null;
    }
}
