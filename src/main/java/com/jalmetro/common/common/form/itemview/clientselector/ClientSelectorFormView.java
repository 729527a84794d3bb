/*
 * Form item that shows one chosen client or team member and lets the user pick it in another app's
 * activity. A tap launches one of two explicit-component activities depending on the bean's choice
 * type. onActivityResult turns the returned extras into a ClientFormBean with an id, a name and a
 * numeric type code. The accepted bean is stored as the name view's tag, which getInput and
 * validate read back. In no-hint editable mode a new value is first sent through submitValue and
 * is displayed only if that reports success.
 */
package com.jalmetro.common.common.form.itemview.clientselector;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.enums.UserType;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.ClientSelectorFormItemBean;
import com.jalmetro.common.common.form.itemview.clientselector.bean.ClientFormBean;
import com.jalmetro.common.common.form.itemview.clientselector.bean.SelectedCustomer;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.NumberParser;

/**
 * 选择客户的表单项。
 */
public class ClientSelectorFormView extends BaseFormItemView<ClientSelectorFormItemBean> {

    private TextView labelView;
    private TextView clientNameView;

    private boolean necessary;
    private boolean editable;
    private ValueChangeListener<ClientFormBean> inputChangeListener;
    /**
     * False grays the label, suppresses the hint, and together with editable routes new values
     * through submitValue.
     */
    private boolean showHint;

    public ClientSelectorFormView(Context context) {
        this(context, true);
    }


    public ClientSelectorFormView(Context context,boolean isNeedHint) {
        super(context);
        // The layout is inflated in the constructor, so the views exist before bindData runs.
        LayoutInflater.from(context).inflate(R.layout.custom_client_selector_view, this);
        clientNameView = (TextView) findViewById(R.id.tv_client);
        labelView = (TextView) findViewById(R.id.tv_client_label);
        showHint = isNeedHint;
        if(!isNeedHint){
            labelView.setTextColor(getResources().getColor(R.color.gray9));
        }
    }

    @Override
    protected void bindData(final ClientSelectorFormItemBean bean) {
        // A null bean leaves the view unbound: no label, no click handler, and necessary stays
        // false.
        if (bean != null) {
            if(showHint) {
                clientNameView.setHint(bean.getHint());
            }
            labelView.setText(bean.getLabel());

            // Pre-fills from the bean's default client; a null default shows nothing.
            showClient(bean.getDefaultClient());
            editable = bean.isEditable();
            necessary = bean.isNecessary();
            clientNameView.setEnabled(editable);
            clientNameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Team-member choice opens the invite activity with request 34; any other
                    // choice type opens the customer picker with request 35.
                    if (bean.getChoiceType() == ClientSelectorFormItemBean.CHOICE_TYPE_TEAM_MEMBER) {
                        gotoInviteWorkActivity();
                    } else {
                        gotoSelectSingleCustomerActivity();
                    }

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 34 and 35 are the request codes used by the two launchers below. Cancelled picks are
        // ignored.
        if (requestCode == 34
                && Activity.RESULT_OK == resultCode
                && data != null) {//选择邀请的人员
            String mInvitePeronalName = data.getStringExtra("mInvitePeronalName");
            String mInvitePeronalId = data.getStringExtra("mInvitePeronalId");
            // -1 marks a missing role; the result is accepted only with a name, an id and a role,
            // and the type code becomes roleId + 4, e.g. role 2 gives type 6.
            int roleId = data.getIntExtra("roleId", -1);
            if (!TextUtils.isEmpty(mInvitePeronalName) && !TextUtils.isEmpty(mInvitePeronalId) && roleId != -1) {
                ClientFormBean oclientFormBean = new ClientFormBean();
                oclientFormBean.setcId(mInvitePeronalId);
                oclientFormBean.setcName(mInvitePeronalName);
                oclientFormBean.setcType(roleId + 4);
                setClientValue(oclientFormBean);
            } else {
                ToastUtils.showToastRes(R.string.choose_client_error);
            }
        } else if (requestCode == 35 && Activity.RESULT_OK == resultCode && data != null) {
            //选择客户(候选人／农代／直销客户）
            SelectedCustomer selectedCustomer = (SelectedCustomer) data.getSerializableExtra("selectedCustomer");
            if (selectedCustomer == null) {
                ToastUtils.showToastRes(R.string.choose_client_error);
            } else {
                // A missing or non-numeric customer type parses to 0 and is rejected with the
                // error toast.
                int customerType = NumberParser.parseInt(selectedCustomer.getCustomerType(), 0);
                if (TextUtils.isEmpty(selectedCustomer.getCustomerId()) || TextUtils.isEmpty(selectedCustomer.getCustomerName()) || customerType == 0) {
                    ToastUtils.showToastRes(R.string.choose_client_error);
                } else {
                    ClientFormBean oclientFormBean = new ClientFormBean();
                    oclientFormBean.setcId(selectedCustomer.getCustomerId());
                    oclientFormBean.setcName(selectedCustomer.getCustomerName());
                    // Customer types are remapped to form codes (agent 2, candidate 1, direct
                    // customer 3); any other type shows the error and keeps the previous value.
                    if (customerType == UserType.AGENT.getValue()) {
                        oclientFormBean.setcType(2);
                    } else if (customerType == UserType.CANDIDATE.getValue()) {
                        oclientFormBean.setcType(1);
                    } else if (customerType == UserType.DIRECT_CUSTOMER.getValue()) {
                        oclientFormBean.setcType(3);
                    } else {
                        ToastUtils.showToastRes(R.string.choose_client_error);
                        return;
                    }
                    setClientValue(oclientFormBean);
                }
            }
        }
    }

    /**
     * Builds an explicit launcher intent for an activity in another package and starts it for
     * result 34 with mMemberWorkingState false; if nothing resolves it only logs, so the tap has
     * no visible effect.
     */
    private void gotoInviteWorkActivity() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName componentName = new ComponentName("com.farmkeeperfly", "com.farmkeeperfly.management.invite.view.InviteWorkActivity");
        intent.setComponent(componentName);
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            AppLog.debug("ClientSelectorFormView", "gotoChooseTeamMemberActivity intent does not exist");
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("mMemberWorkingState", false);
            intent.putExtras(bundle);
            startIntentForResult(intent, 34);
        }
    }

    /**
     * Same pattern for the single-customer picker, started for result 35 with no extras.
     */
    private void gotoSelectSingleCustomerActivity() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName componentName = new ComponentName("com.farmkeeper.business", "com.farmkeeperfly.salesman.activity.SelectSingleCustomerActivity");
        intent.setComponent(componentName);
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            AppLog.debug("ClientSelectorFormView", "gotoChooseBDClientActivity intent does not exist");
        } else {
            startIntentForResult(intent, 35);
        }
    }

    /**
     * Accepts only non-null values that differ from the current one by equals; an identical pick
     * neither notifies the listener nor redraws.
     */
    private void setClientValue(final ClientFormBean clientValue) {
        if (clientValue != null) {
            if (!clientValue.equals(getClientValue())) {
                // The listener hears of the value before any submission, so it is notified even if
                // submitValue later fails.
                if (inputChangeListener != null)
                    inputChangeListener.onValueChanged(clientValue);
                if (!showHint&&editable) {
                    // The asynchronous result decides display; on failure the view keeps the old
                    // client and only logs.
                    submitValue(clientValue, new BooleanCallback() {

                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                showClient(clientValue);
                            } else {
                                AppLog.debug("ClientSelectorFormView", "updateFormInput fail ; input params is " + clientValue.toString());
                            }
                        }
                    });
                } else {
                    showClient(clientValue);
                }
            }
        }

    }

    private void showClient(ClientFormBean value) {
        if (value != null) {
            clientNameView.setText(value.getcName());
            // The tag is the stored value itself; getClientValue, validate and getInput all read
            // it back from here.
            clientNameView.setTag(value);
        }
    }

    private ClientFormBean getClientValue() {
        Object clientObj = clientNameView.getTag();
        if (clientObj == null) {
            return null;
        }
        ClientFormBean clientFormBean = (ClientFormBean) clientObj;
        // A bean with an empty id counts as no selection, so a required field fails validation.
        if (TextUtils.isEmpty(clientFormBean.getcId())) {
            return null;
        }
        return clientFormBean;
    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {
        inputChangeListener = listener;
    }

    @Override
    protected boolean validate() {
        if (necessary) {
            if (getClientValue() == null) {
                ToastUtils.showToastRes(R.string.choose_client_hint);
                return false;
            }
        }
        return true;
    }

    @Override
    protected ClientFormBean getInput() {
        // Null when nothing valid is selected.
        return getClientValue();
    }

}
