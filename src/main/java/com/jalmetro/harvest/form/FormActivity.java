/*
 * Shows a server-defined form in a RecyclerView and submits it, acting as the view for a presenter
 * that fetches templates and data from the form URLs. onCreate takes the template id, data id,
 * mode and extra submit fields from the intent or from saved state, builds the list, then either
 * redraws saved entries or asks the presenter to load. The presenter calls back into
 * showNonDataItem, showItems, showError and onSubmitSuccess. The submit button validates every
 * item before sending.
 */
package com.jalmetro.harvest.form;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.form.FormAdapter;
import com.jalmetro.common.common.form.FormContract;
import com.jalmetro.common.common.form.FormData;
import com.jalmetro.common.common.form.FormDataSource;
import com.jalmetro.common.common.form.FormDividerDecoration;
import com.jalmetro.common.common.form.FormItemDataBean;
import com.jalmetro.common.common.form.FormItemNonDataBean;
import com.jalmetro.common.common.form.FormPresenter;
import com.jalmetro.common.common.form.FormTypes;
import com.jalmetro.common.common.form.FormView;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FormActivity extends BaseActivity implements FormView {
    private FormContract presenter;

    @BindView(R.id.rv_form_list)
    protected RecyclerView mRvFormList;
    @BindView(R.id.tv_form_submit_btn)
    protected TextView mSubmitBtn;
    @BindView(R.id.title_text)
    protected TextView mTitle;


    private FormAdapter formAdapter;
    private String templateId;
    private String formDataId;
    private FormTypes.FormMode formType;
    private HashMap<String, String> extraInfo;

    //form要显示的东西
    private FormItemNonDataBean formInfo;
    /**
     * Kept alongside formInfo so both can be written into the saved state; either may be null
     * until the presenter has delivered them.
     */
    private ArrayList<FormItemDataBean> formItems;




    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FormPresenter(this,new FormDataSource(ApiUrls.formTemplateUrl(),ApiUrls.formDataUrl()));

        if(savedInstanceState==null){
            Bundle bundle = getIntent().getExtras();
            // On a fresh start, missing ids default to an empty string, and extraInfo is kept only
            // when the extra is a HashMap; otherwise it stays null.
            templateId = bundle.getString("intent_key_template_id", "");
            formDataId = bundle.getString("intent_key_form_data_id", "");
            formType = (FormTypes.FormMode) bundle.getSerializable("intent_key_form_type");
            Serializable obj = bundle.getSerializable("intent_key_submit_extra_info");
            if( obj != null && obj instanceof HashMap){
                extraInfo = (HashMap<String, String>)obj;
            }
        }else{
            templateId = savedInstanceState.getString("intent_key_template_id");
            formDataId = savedInstanceState.getString("intent_key_form_data_id");
            formType = (FormTypes.FormMode) savedInstanceState.getSerializable("intent_key_form_type");
            Serializable obj = savedInstanceState.getSerializable("intent_key_submit_extra_info");
            if( obj != null && obj instanceof HashMap){
                extraInfo = (HashMap<String, String>)obj;
            }
        }


        // This must follow reading formType, because the adapter is created with it and DETAIL
        // mode hides the submit button.
        initRecyclerView();

        // 没有保存实例需要展示新的表单数据，已保存实例需要展示已输入的表单数据
        Serializable dataObj = savedInstanceState != null ? savedInstanceState.getSerializable("saveKeyFormData") : null;
        // Saved entries are reused only when both the header and the item list were saved
        // non-null. Otherwise the form is fetched again, which also covers a state saved before
        // loading finished.
        if (dataObj instanceof FormData && ((FormData) dataObj).getNonDataBean() != null
                && ((FormData) dataObj).getDataBeans() != null) {
                showNonDataItem(((FormData) dataObj).getNonDataBean());
                showItems(((FormData) dataObj).getDataBeans());
        } else {
            // INPUT loads a blank template; every other mode loads the template together with the
            // stored data for formDataId.
            if (formType == FormTypes.FormMode.INPUT) {
                presenter.loadForm(templateId);
            }
            else
            {
                presenter.loadFormWithKey(templateId,formDataId);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves what the user has already entered, so a recreated screen redraws it instead of
        // reloading from the server.
        outState.putSerializable("saveKeyFormData", new FormData(formInfo, formItems));
        outState.putString("intent_key_template_id",templateId);
        outState.putString("intent_key_form_data_id", formDataId);
        outState.putSerializable("intent_key_form_type",formType);
        outState.putSerializable("intent_key_submit_extra_info",extraInfo);
        super.onSaveInstanceState(outState);

    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvFormList.setLayoutManager(layoutManager);

        formAdapter = new FormAdapter(this,formType);
        mRvFormList.setAdapter(formAdapter);
        mRvFormList.addItemDecoration(new FormDividerDecoration(this));
        if (formType == FormTypes.FormMode.DETAIL) {
            mSubmitBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.form_activity_layout);
        // Binding comes after setContentView because the annotated views are looked up in the
        // layout that was just inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void showNonDataItem(FormItemNonDataBean nonDataBean) {
        formInfo = nonDataBean;
        mTitle.setText(nonDataBean.getTitle());
        mSubmitBtn.setText(nonDataBean.getSubmitText());
    }

    @Override
    public void showItems(ArrayList<FormItemDataBean> dataItems) {
        formItems = dataItems;
        // This reads formInfo for the update URL, so showNonDataItem has to run first; onCreate
        // calls them in that order when restoring.
        formAdapter.setData(dataItems, formInfo.getUpdateUrl());
        formAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int resCode, String s) {
        // A non-empty message from the response wins; otherwise the result code is mapped to a
        // string resource.
        if(!TextUtils.isEmpty(s)){
            ToastUtils.showToast(s);
        }else{
            ToastUtils.showToastRes(ErrorMessages.getErrorMessageRes(resCode));
        }
    }

    @Override
    public void showLoading(String message, boolean cancelable) {
        showLoading(message,cancelable,null);
    }

    @OnClick({R.id.tv_form_submit_btn, R.id.titleLeftImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.tv_form_submit_btn:
                // Nothing is sent unless every item passes validation; the adapter's data is
                // submitted as text to the header's submit URL with extraInfo attached.
                if (formAdapter.validateAll()) {
                    String url = formInfo.getSubmitUrl();
                    presenter.submitForm(url,formAdapter.getFormData().toString(),extraInfo);
                }
                break;
        }
    }

    @Override
    public void onSubmitSuccess() {
        finish();
    }



}
