/*
 * Attaches the six views of the picture-captcha layout to the @BindView fields of
 * InputVerifyCodeActivity and releases them. The constructor resolves each id under source through
 * findRequiredViewAsType, which fails with the quoted field name if a view is missing or has
 * another type. unbind clears the same six fields and then target, so a second unbind throws
 * IllegalStateException.
 */
package com.jalmetro.harvest.login.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.InputCodeLayout;

public class InputVerifyCodeActivity_ViewBinding<T extends InputVerifyCodeActivity> implements Unbinder {
  protected T target;

  public InputVerifyCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.iv_verify_code_back_icon, "field 'mBackIcon'", ImageView.class);
    target.mVerifyImage = Utils.findRequiredViewAsType(source, R.id.iv_verify_code_image, "field 'mVerifyImage'", ImageView.class);
    target.mChangeIcon = Utils.findRequiredViewAsType(source, R.id.tv_verify_code_change_icon, "field 'mChangeIcon'", TextView.class);
    target.mInputVerifyCodeWidget = Utils.findRequiredViewAsType(source, R.id.icl_input_verify_code_layout, "field 'mInputVerifyCodeWidget'", InputCodeLayout.class);
    target.mCommitIcon = Utils.findRequiredViewAsType(source, R.id.tv_input_verify_code_commit, "field 'mCommitIcon'", TextView.class);
    target.mVerifyErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_verify_code_error_tip, "field 'mVerifyErrorTip'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so reaching here with null means the fields were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackIcon = null;
    target.mVerifyImage = null;
    target.mChangeIcon = null;
    target.mInputVerifyCodeWidget = null;
    target.mCommitIcon = null;
    target.mVerifyErrorTip = null;

    this.target = null;
  }
}
