/*
 * ButterKnife binding for CarryCashActivity. The constructor finds each required view by id in the
 * source view, casts it into the matching field of the target, and gives the four clickable views
 * (back image, account row, code button, submit button) a debouncing listener that calls
 * target.onClick. unbind reverses this: it nulls every field and listener and throws if it is
 * called a second time.
 */
package com.jalmetro.harvest.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.CarrayCashSmsButton;

public class CarryCashActivity_ViewBinding<T extends CarryCashActivity>
        implements Unbinder {
    protected T target;

    /**
     * These four views are kept only so unbind can remove the click listeners it attached.
     */
    private View viewTitleLeftImage;
    private View viewAccountType;
    private View viewVerificationCodeBtn;
    private View viewBtnSubmit;

    public CarryCashActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The message string names the field and method the view is bound for and is used in the
        // error when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage' and method 'onClick'");
        target.mTitleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
        viewTitleLeftImage = view;
        // DebouncingOnClickListener lets only one click through until the current one has been
        // dispatched, so a double tap does not call onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mAccountImage = Utils.findRequiredViewAsType(source, R.id.account_image, "field 'mAccountImage'", ImageView.class);
        target.mAccountNameText = Utils.findRequiredViewAsType(source, R.id.account_name_text, "field 'mAccountNameText'", TextView.class);
        target.mAccountNameCardText = Utils.findRequiredViewAsType(source, R.id.account_name_card_text, "field 'mAccountNameCardText'", TextView.class);
        target.mAccountUserNameText = Utils.findRequiredViewAsType(source, R.id.account_user_name_text, "field 'mAccountUserNameText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.account_type_rl, "field 'mAccountTypeRelativeLayout' and method 'onClick'");
        target.mAccountTypeRelativeLayout = Utils.castView(view, R.id.account_type_rl, "field 'mAccountTypeRelativeLayout'", RelativeLayout.class);
        viewAccountType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mMoneyEdit = Utils.findRequiredViewAsType(source, R.id.money_edit, "field 'mMoneyEdit'", EditText.class);
        target.mVerificationEdit = Utils.findRequiredViewAsType(source, R.id.verification_edit, "field 'mVerificationEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.verification_code_btn, "field 'mVerificationCodeBtn' and method 'onClick'");
        target.mVerificationCodeBtn = Utils.castView(view, R.id.verification_code_btn, "field 'mVerificationCodeBtn'", CarrayCashSmsButton.class);
        viewVerificationCodeBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mPrompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCarryCashTime = Utils.findRequiredViewAsType(source, R.id.carry_cash_time, "field 'mCarryCashTime'", TextView.class);
        target.mContentPrompt = Utils.findRequiredViewAsType(source, R.id.mContentPrompt, "field 'mContentPrompt'", TextView.class);
        target.mCarryPrompt = Utils.findRequiredViewAsType(source, R.id.mCarryPrompt, "field 'mCarryPrompt'", TextView.class);
        // Bound as a plain View with no cast, since the activity declares this field as View.
        target.mCarryPromptUpLine = Utils.findRequiredView(source, R.id.mCarryPromptUpLine, "field 'mCarryPromptUpLine'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleLeftImage = null;
        target.mTitleText = null;
        target.mAccountImage = null;
        target.mAccountNameText = null;
        target.mAccountNameCardText = null;
        target.mAccountUserNameText = null;
        target.mAccountTypeRelativeLayout = null;
        target.mMoneyEdit = null;
        target.mVerificationEdit = null;
        target.mVerificationCodeBtn = null;
        target.mPrompt = null;
        target.mBtnSubmit = null;
        target.mCarryCashTime = null;
        target.mContentPrompt = null;
        target.mCarryPrompt = null;
        target.mCarryPromptUpLine = null;

        // Removing the listeners ends their reference to the activity through the captured target.
        viewTitleLeftImage.setOnClickListener(null);
        viewTitleLeftImage = null;
        viewAccountType.setOnClickListener(null);
        viewAccountType = null;
        viewVerificationCodeBtn.setOnClickListener(null);
        viewVerificationCodeBtn = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;

        this.target = null;
    }
}
