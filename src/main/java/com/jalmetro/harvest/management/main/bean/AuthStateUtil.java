/*
 * Checks the user's real-name authentication state and, when it has not passed, shows a dialog
 * that leads to the next step. The state is read once from AccountSettings in the constructor, so
 * every check on one instance sees that same value even if the stored state changes later. Callers
 * use checkAuthStatePass for a silent test or checkAuthStatePassAndShowDialog to also prompt. The
 * prompts either open AuthenticationIndexActivity or dial the support number.
 */
package com.jalmetro.harvest.management.main.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.certificatiion.view.AuthenticationIndexActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.jalmetro.harvest.widget.MessageDialog;

public class AuthStateUtil {
    private Context mContext;
    /**
     * Read once in the constructor and never reassigned here; it can be null, which the dialog
     * check handles.
     */
    private AuthenticationStatus mAuthState;

    public AuthStateUtil(Context context) {
        mContext = context;
        mAuthState = AccountSettings.getInstance().getRealNameAuthenticationState();
    }

    public AuthenticationStatus getCurrentAuthState() {
        return mAuthState;
    }

    /**
     * Silent check with no dialog; a null state returns false.
     */
    public boolean checkAuthStatePass() {
        return mAuthState == AuthenticationStatus.PASSED;
    }

    /**
     * Returns true only for PASSED. NOT_APPLIED, REFUSED and a state not yet stored offer the
     * application screen, and
     * AUTHENTICATING offers a call to support. Any other state returns false with no dialog.
     */
    public boolean checkAuthStatePassAndShowDialog() {
        boolean isPassed = false;
        if (mAuthState == AuthenticationStatus.PASSED) {
            isPassed = true;
        } else if (mAuthState == null) {
            // Not stored until the first profile fetch: treated as not applied.
            promptUserToApplyAuthentication();
        } else {
            switch (mAuthState) {
                case NOT_APPLIED:
                case REFUSED:
                    promptUserToApplyAuthentication();
                    break;
                case AUTHENTICATING:
                    promptUserToWaitForAuthenticating();
                    break;
                default:
                    isPassed = false;
            }

        }
        // The result reflects only the stored state, not any tap in the dialog, so a caller should
        // treat false as the point to stop.
        return isPassed;
    }


    /**
     * Offers only a dismiss or a call. The call is skipped when the context is null, and the
     * number comes from the contact_number string resource.
     */
    private void promptUserToWaitForAuthenticating() {
        final MessageDialog customDialog = new MessageDialog(mContext);
        customDialog.setMessage("您的实名认证信息已提交，通过后可使用此功能，请耐心等待。\n审核通过后会短信和在广播站通知您。");
        customDialog.setCancelButton(0, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.setConfirmButton(0, "联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                if (mContext != null) {
                    AppUtils.dialPhone(mContext, mContext.getString(R.string.contact_number));
                }
            }
        });
        customDialog.show();
    }

    /**
     * Needs a non-null context, since the message text is read from its resources before the
     * dialog is built.
     */
    private void promptUserToApplyAuthentication() {
        final MessageDialog customDialog = new MessageDialog(mContext);
        customDialog.setMessage(mContext.getString(R.string.to_authentication_tip));
        customDialog.setCancelButton(0, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.setConfirmButton(0, "立即完善", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                gotoActivity(AuthenticationIndexActivity.class);
            }
        });
        customDialog.show();
    }

    /**
     * Starts the target only when the context is an Activity; with any other context the confirm
     * tap just closes the dialog.
     */
    private void gotoActivity(Class target) {
        if (mContext instanceof Activity) {
            Intent intent = new Intent(mContext, target);
            mContext.startActivity(intent);
        }
    }
}
