/*
 * Shows a single- or multiple-choice option list for one form field and returns the chosen options
 * to the caller. onCreate reads the field's bean from the Intent and builds the presenter, which
 * loads options from the bean's URL, then prepares the adapter and the text box. Taps reach
 * onSelected from the adapter. In single choice without a text box, a tap finishes the page at
 * once; otherwise the submit button checks counts and required text. Either path writes the typed
 * text into the chosen options and returns them under selectOptionList.
 */
package com.jalmetro.common.common.form.multiselectactivity.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.common.common.form.databean.MultiSelectFormItemBean;
import com.jalmetro.common.common.form.multiselectactivity.data.MultiSelectRemoteDataSource;
import com.jalmetro.common.common.form.multiselectactivity.data.bean.MultiSelectOptionsData;
import com.jalmetro.common.common.form.multiselectactivity.presenter.MultiSelectPresenter;
import com.jalmetro.common.common.utils.message.FlightTrajectoryErrorMapper;

import java.util.ArrayList;
import java.util.HashSet;

public class FormMultiSelectActivity extends BaseActivity implements View.OnClickListener, MultiSelectView, MultiSelectOptionsAdapter.SelectionListener<MultiSelectOptionsData.MultiSelectOptions> {

    //标题,根据 multiSelectOptionsData 内 choiceTitle
    private TextView titleText;

    //多选,单选 列表
    private RecyclerView optionList;

    //输入框
    private EditText otherInput;

    //提交按钮
    private TextView submitButton;

    /**
     * Set twice with the same object: first through setPresenter while the presenter is being
     * constructed, then by the assignment in onCreate.
     */
    private MultiSelectPresenter presenter;

    /**
     * Field description taken from the launching Intent. Nearly every handler below reads it, so
     * it must be set before any options arrive.
     */
    private MultiSelectFormItemBean formItemBean;

    private MultiSelectOptionsAdapter adapter;

    private HashSet<Integer> defaultChecks;

    /**
     * Hint found among the default options during onCreate, used to set up the text box.
     */
    private String inputText;

    /**
     * Container of the free-text box; its visibility decides whether the user sees the box as
     * open.
     */
    private RelativeLayout editLayout;

    @Override
    public void setPresenter(PageLifecycle presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_select_layout);

        titleText = findViewById(R.id.mTitleText);
        optionList = findViewById(R.id.mRecyclerView);
        submitButton = findViewById(R.id.mSubmitBtn);

        otherInput = findViewById(R.id.mEtOtherText);
        editLayout = findViewById(R.id.mRlEditParentLayout);

        submitButton.setOnClickListener(this);
        findViewById(R.id.titleLeftImage).setOnClickListener(this);

        // The presenter registers itself with this activity while it is being built, so it is
        // ready to use right after this line.
        presenter = new MultiSelectPresenter(this, new MultiSelectRemoteDataSource());

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The bean is read under the key multiSelectFormItemBean. Without a bundle or a bean,
            // the page shows a toast, closes, and returns before the adapter is built.
            formItemBean = (MultiSelectFormItemBean) bundle.getSerializable("multiSelectFormItemBean");
            if (formItemBean != null) {
                HashSet<Integer> checks = (HashSet<Integer>) intent.getSerializableExtra("defaultChecks");
                this.defaultChecks = new HashSet<>();
                if (checks != null && checks.isEmpty()) {
                    this.defaultChecks.addAll(checks);
                }
                // showOptions uses the adapter created below, so the loaded result must not arrive
                // before onCreate finishes.
                presenter.loadOptions(formItemBean.getChoiceUrl());
            } else {
                finishWithError(getString(R.string.network_err));
                return;
            }
        } else {
            finishWithError(getString(R.string.network_err));
            return;
        }
        // choiceType 2 turns on multiple selection in the adapter; any other value gives single
        // selection.
        adapter = new MultiSelectOptionsAdapter(this, formItemBean.getChoiceType() == 2);
        optionList.setLayoutManager(new LinearLayoutManager(this));
        optionList.setAdapter(adapter);

        //choiceType 1 单选  2 多选
        submitButton.setVisibility(formItemBean.getChoiceType() == 1 ? View.GONE : View.VISIBLE);

        // Hint and limit come from the default options passed in. For a default option with input
        // enabled and maxInput 50, the box gets a formatted hint and a 50-character cap. A result
        // of 0 leaves the box as inflated.
        inputText = presenter.getInputHint(formItemBean.getDefaultInput());

        int inputLength = presenter.getMaxInputLength(formItemBean.getDefaultInput());

        if (inputLength > 0) {
            setInputHint(inputLength, inputText);
        }
    }

    /**
     * 设置输入框提示文本及最大长度
     */
    private void setInputHint(int inputLength, String inputText) {
        // input_select_hint takes the hint text first and the length second. The LengthFilter
        // replaces any filters already set on the box.
        otherInput.setHint(String.format(getString(R.string.input_select_hint), inputText, inputLength));
        InputFilter[] inputFilter = new InputFilter[]{new InputFilter.LengthFilter(inputLength)};
        otherInput.setFilters(inputFilter);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // An empty message means the text is looked up by code through
        // FlightTrajectoryErrorMapper, as for code 200300 from the presenter. Otherwise the given
        // message is shown as is.
        if (TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, FlightTrajectoryErrorMapper.getFlightTrajectoryErrorRes(errorCode), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    public void finishWithError(String message) {
        // With a non-empty message, code 0 is never looked up; the message itself is shown before
        // the page closes.
        showError(0, message);
        finish();
    }

    @Override
    public void showOptions(ArrayList<MultiSelectOptionsData.MultiSelectOptions> options) {
        // Starts with no checked positions. The adapter also blanks any typed text carried by the
        // fetched options.
        adapter.setOptions(options, new HashSet<Integer>());
        // Default options, when present, are matched by request id to check them again, and text
        // typed earlier goes back into the box.
        if (isExistDefautOption()) {
            adapter.restoreSelection(formItemBean.getDefaultInput());
            String defaultInput = presenter.getInputValue(formItemBean.getDefaultInput());
            showInputText(defaultInput);
        }
    }

    @Override
    public void showTitle(String title) {
        //初始化 title
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void showInputText(String text) {
        // An empty or null text keeps the box closed, and the last line clears the box's content.
        editLayout.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (formItemBean.getDefaultInput() != null && formItemBean.getDefaultInput().isEmpty()) {
            for (MultiSelectOptionsData.MultiSelectOptions multiSelectOptions : formItemBean.getDefaultInput()) {
                MultiSelectOptionsData.MultiSelectOptions.EditAttribute editAttribute = multiSelectOptions.getEditAttribute();
                editLayout.setVisibility(editAttribute.isShowInput() ? View.VISIBLE : View.GONE);
            }
        }
        otherInput.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mSubmitBtn) {
            //提交
            ArrayList<MultiSelectOptionsData.MultiSelectOptions> selectedOptions = adapter.getSelectedOptions();
            // An empty selection stops the submit with a toast and keeps the page open.
            if (selectedOptions == null || selectedOptions.isEmpty()) {
                showError(0, getString(R.string.multi_select_is_emptu));
                return;
            }
            // Count bounds apply only to multiple choice, and a bound of 0 means no bound. With
            // min 2 and max 3, one or four picks are rejected while two or three pass.
            if (formItemBean.getChoiceType() == 2) {
                //多选
                if (formItemBean.getMinSelect() != 0 && selectedOptions.size() < formItemBean.getMinSelect()) {
                    showError(0, String.format(getString(R.string.min_select_prompt), formItemBean.getMinSelect()));
                    return;
                }
                if (formItemBean.getMaxSelect() != 0 && selectedOptions.size() > formItemBean.getMaxSelect()) {
                    showError(0, String.format(getString(R.string.max_select_prompt), formItemBean.getMaxSelect()));
                    return;
                }
            }
            //判断是否具有输入框
            for (MultiSelectOptionsData.MultiSelectOptions multiSelectOptions : selectedOptions) {
                // Single choice with an input-enabled option requires typed text. In either mode,
                // non-empty text is copied into each input-enabled selected option, so the
                // returned options carry it.
                MultiSelectOptionsData.MultiSelectOptions.EditAttribute multiSelectOption = multiSelectOptions.getEditAttribute();
                //单选且具有输入框时 必须输入文本
                if (multiSelectOption.isShowInput() && formItemBean.getChoiceType() == 1 && TextUtils.isEmpty(otherInput.getText().toString())) {
                    showError(0, getString(R.string.select_other_is_empty));
                    return;
                }
                if (multiSelectOption.isShowInput() && !TextUtils.isEmpty(otherInput.getText().toString())) {
                    multiSelectOption.setInput(otherInput.getText().toString());
                }
                multiSelectOptions.setEditAttribute(multiSelectOption);
            }
            // Returns the option objects held by the adapter itself, now with their input filled
            // in.
            returnResult(selectedOptions);
        } else if (view.getId() == R.id.titleLeftImage) {
            // The back arrow closes the page without setting a result.
            finish();
        }
    }


    public void bindPresenter(PageLifecycle manager) {
        // Casts the registered lifecycle object; anything that is not a MultiSelectPresenter fails
        // with a cast error here.
        presenter = (MultiSelectPresenter) manager;
    }

    @Override
    public void onSelected(MultiSelectOptionsData.MultiSelectOptions t) {

        // Called after the adapter has already updated its selection for the tapped option.
        MultiSelectOptionsData.MultiSelectOptions.EditAttribute editAttribute = t.getEditAttribute();

        // In single choice, an input-enabled option always opens the box. In multiple choice, each
        // tap toggles the box along with the check, so tapping such an option twice opens it and
        // then closes it.
        if (editAttribute != null && editAttribute.isShowInput()) {
            //具有输入框条件
            if (formItemBean.getChoiceType() == 1) {
                editLayout.setVisibility(View.VISIBLE);
            } else {
                if (editLayout.getVisibility() == View.GONE) {
                    editLayout.setVisibility(View.VISIBLE);
                } else if (editLayout.getVisibility() == View.VISIBLE) {
                    editLayout.setVisibility(View.GONE);
                }
            }
            // A positive maxInput on the tapped option replaces the hint and limit set in
            // onCreate.
            if (t.getEditAttribute().isShowInput() && t.getEditAttribute().getMaxInput() > 0) {
                setInputHint(t.getEditAttribute().getMaxInput(), editAttribute.getHint());
            }
        }
        // Single choice without a text box submits straight away. With a text box, the hidden
        // submit button is shown so the user can type first. editAttribute must be non-null here.
        if (formItemBean.getChoiceType() == 1 && !editAttribute.isShowInput()) {
            //单选条件 不具有输入框   则点选之后 选择结束返回
            submitSelection();
        } else if (formItemBean.getChoiceType() == 1 && editAttribute.isShowInput()) {
            //单选条件 具有输入框则 点击提交按钮 关闭当前页面
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交
     */
    private void submitSelection() {
        //提交
        ArrayList<MultiSelectOptionsData.MultiSelectOptions> selectedOptions = adapter.getSelectedOptions();
        if (selectedOptions == null || selectedOptions.isEmpty()) {
            showError(0, getString(R.string.multi_select_is_emptu));
            return;
        }
        //判断是否具有输入框
        for (MultiSelectOptionsData.MultiSelectOptions multiSelectOptions : selectedOptions) {
            MultiSelectOptionsData.MultiSelectOptions.EditAttribute multiSelectOption = multiSelectOptions.getEditAttribute();
            // Unlike the submit button path, this copies the box text even when it is empty, and
            // it runs no count or required-text checks.
            if (multiSelectOption.isShowInput()) {
                multiSelectOption.setInput(otherInput.getText().toString());
            }
            multiSelectOptions.setEditAttribute(multiSelectOption);
        }
        returnResult(selectedOptions);
    }

    private boolean isExistDefautOption() {
        // True only for a non-null, non-empty default list.
        return formItemBean.getDefaultInput() != null && !formItemBean.getDefaultInput().isEmpty();
    }

    private void returnResult(ArrayList<MultiSelectOptionsData.MultiSelectOptions> selectOptions) {
        Intent intent = new Intent();
        // The ArrayList goes in as a Serializable extra, which is why every option class
        // implements Serializable. The caller receives it with RESULT_OK.
        intent.putExtra("selectOptionList", selectOptions);
        setResult(RESULT_OK, intent);
        finish();
    }
}
