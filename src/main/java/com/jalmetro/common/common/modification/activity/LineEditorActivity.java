/*
 * Shows a one-line editor whose title bar, unit label, hint, input type, length limit and validity
 * rule are all supplied by the launching Intent, and keeps them across recreation through the
 * saved-state Bundle. onCreate reads the options from either source, then setupViews inflates the
 * caller's title bar and wires its buttons. Pressing the right button checks whether the text
 * changed and validates it. It then either posts the text to updateUrl through submitInputValue or
 * hands it straight back with returnResult. A server reply reaches onSubmitResult, which
 * subclasses may override, and the shared loadingDialog field is shown while a request is pending.
 */
package com.jalmetro.common.common.modification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.FormBody;
import okhttp3.Request;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.modification.LoadingDialog;
import com.jalmetro.common.common.modification.ModificationSource;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.StringUtils;

import java.util.HashMap;

/**
 * Editing activity used for single-line (i.e. text edit box) input. This activity
 * allows a configurable title bar with customizable left/right buttons, an optional unit
 * label and a configurable input validity checker.
 */
public class LineEditorActivity extends BaseActivity {

    /**
     * Log tag used when submitInputValue catches an unexpected exception.
     */
    private static final String TAG = LineEditorActivity.class
            .getSimpleName();

    /**
     * 标题布局Id
     */
    private int titleLayoutId;

    /**
     * 标题右边按钮Id
     */
    private int titleRightId;

    /**
     * 标题的Id
     */
    private int titleNameId;

    /**
     * 标题名称
     */
    private String title;

    /**
     * 标题的返回Id
     */
    private int titleLeftBackId;

    /**
     * 标题右边按钮文字（为空就不设置）
     */
    private String titleRightText;

    /**
     * Created by submitInputValue and set back to null whenever it is dismissed by a callback, the
     * catch block or onDestroy.
     */
    private LoadingDialog loadingDialog;

    /**
     * Text for the unit_text label; when null or empty the label is hidden instead.
     */
    private String unit;

    /**
     * The update_edit_text box, found in setupViews and read by the right-button handler.
     */
    private EditText editText;

    /**
     * Character limit applied as a LengthFilter; zero or less leaves the length unlimited.
     */
    private int inputMaxLength;

    /**
     * 服务端需要修改字段的的请求url
     */
    private String updateUrl;

    /**
     * 服务端需要修改字段的参数名称
     */
    private String parameterName;

    /**
     * 原始文本值
     */
    private String originalText;

    /**
     * 一些其他的参数值
     */
    private HashMap<String, String> otherParameterValues;

    /**
     * 编辑框输入类型
     */
    private int inputType;

    /**
     * 编辑框提示语
     */
    private String textHint;

    /**
     * 输入验证
     */
    private ModificationSource inputValidityChecker;

    /**
     * 文本未修改时是否仍然校验并提交
     */
    private boolean isMandatory;

    /**
     * Holds the Intent's value until the right button is clicked, after which it is the box's
     * current text; this is what gets submitted, saved in onSaveInstanceState and returned to the
     * caller.
     */
    private String textValue;

    /**
     * setContentView must run before setupViews, which inserts the title bar beside views of
     * activity_line_editor. Intent extras fall back to 0, false or null when absent, and the
     * restore branch reads the same keys that onSaveInstanceState writes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_editor);

        // Restores configured modification options.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            titleLayoutId = intent.getIntExtra("titleLayout", 0);
            titleRightId = intent.getIntExtra("titleRightId", 0);
            titleNameId = intent.getIntExtra("titleNameId", 0);
            title = intent.getStringExtra("title_name");
            titleLeftBackId = intent.getIntExtra("titleLeftBackId", 0);
            unit = intent.getStringExtra("unit");
            updateUrl = intent.getStringExtra("updateUrl");
            parameterName = intent.getStringExtra("parameterName");
            otherParameterValues = (HashMap<String, String>) intent
                    .getSerializableExtra("OtherParameterValue");

            inputType = intent.getIntExtra("inputType", 0);

            textHint = intent.getStringExtra("textHint");
            isMandatory = intent.getBooleanExtra("isMandatory", false);
            titleRightText = intent.getStringExtra("titleRightText;");
            inputMaxLength=intent.getIntExtra("mInputMAX",0);
            inputValidityChecker = (ModificationSource) intent
                    .getSerializableExtra("inutValidityChecker");

            this.textValue = intent.getStringExtra("textValue");
            // On first launch the Intent's text is also the baseline, so the click handler can
            // tell whether the user changed anything.
            originalText = textValue;

        } else {
            titleLayoutId = savedInstanceState.getInt("titleLayout");
            titleRightId = savedInstanceState.getInt("titleRightId");
            titleNameId = savedInstanceState.getInt("titleNameId");
            title = savedInstanceState.getString("title_name");
            titleLeftBackId = savedInstanceState.getInt("titleLeftBackId");
            unit = savedInstanceState.getString("unit");
            updateUrl = savedInstanceState.getString("updateUrl");
            textHint = savedInstanceState.getString("textHint");

            isMandatory = savedInstanceState.getBoolean("isMandatory");
            titleRightText = savedInstanceState.getString("titleRightText;");

            parameterName = savedInstanceState.getString("parameterName");
            otherParameterValues = (HashMap<String, String>) savedInstanceState
                    .getSerializable("OtherParameterValue");

            inputType = savedInstanceState.getInt("inputType");
            inputMaxLength=savedInstanceState.getInt("mInputMAX");
            inputValidityChecker = (ModificationSource) savedInstanceState
                    .getSerializable("inutValidityChecker");
            textValue = savedInstanceState.getString("textValue");
            // On recreation the baseline comes from its own key rather than from textValue,
            // because a click may already have replaced textValue with edited text.
            originalText = savedInstanceState.getString("mOriginalText");
        }
        // Sets up initial view state.
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Asks NetworkManager to cancel requests made with this activity, then closes the loading
        // dialog if it is still showing, before teardown continues.
        NetworkManager.cancelRequests(this);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the screen from the configured ids and throws IllegalArgumentException when a
     * required piece is missing: the title bar, the title view, the title text, the edit box, or
     * parameterName when updateUrl is set. The back and right buttons are optional, and when their
     * ids are not found they stay unwired.
     */
    private void setupViews() {
        // 将titleView添加到页面
        View titleBar = View.inflate(this, titleLayoutId, null);
        if (titleBar == null)
            throw new IllegalArgumentException("lacks mandatory intent param title bar id!");
        // The title bar goes in at index 0 of the edit area's parent so it comes first; it must be
        // attached before the findViewById calls below, which look up the title, back and right
        // views inside it by the caller's ids.
        ViewGroup parent = (ViewGroup) findViewById(R.id.edittext_rl).getParent();
        parent.addView(titleBar, 0);

        // 设置标题文字
        TextView mTitleText = (TextView) findViewById(titleNameId);
        if (mTitleText == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title id!");
        }

        if (title == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title name!");
        }

        if (!mTitleText.isShown())
            mTitleText.setVisibility(View.VISIBLE);
        mTitleText.setText(title);

        TextView mUnitText = (TextView) findViewById(R.id.unit_text);
        if (mUnitText != null) {
            if (TextUtils.isEmpty(unit)) {
                mUnitText.setVisibility(View.GONE);
            } else {
                mUnitText.setVisibility(View.VISIBLE);
                mUnitText.setText(unit);
            }
        }

        editText = (EditText) findViewById(R.id.update_edit_text);
        // An inputType of 0, the default when the extra is absent, keeps the layout's own input
        // type.
        if (inputType > 0) {
            editText.setInputType(inputType);
        }
        if (editText == null) {
            throw new IllegalArgumentException("lacks mandatory intent param edit text id!");
        }
        if (!TextUtils.isEmpty(textHint)) {
            editText.setHint(textHint);
        }
        if (textValue != null) {

            editText.setText(textValue);

            // Puts the cursor after the preset text; for example, a value of "42" gives a
            // selection index of 2.
            editText.setSelection(textValue.length());
        }

        if (inputMaxLength > 0) {

            // setFilters replaces any filters already on the box; with inputMaxLength 10, typed or
            // pasted text beyond 10 characters is cut off.
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(inputMaxLength) });
        }

        View backView = findViewById(titleLeftBackId);
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes without setResult, so the caller sees the default RESULT_CANCELED.
                    finish();
                }
            });
        }

        // A server update needs a form field name, but without updateUrl the text is only returned
        // locally, so parameterName may then be absent.
        if (!TextUtils.isEmpty(updateUrl) && TextUtils.isEmpty(parameterName)) {
            throw new IllegalArgumentException("lacks intent param field name!");
        }

        TextView rightView = (TextView) findViewById(titleRightId);
        if (rightView != null) {
            rightView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(titleRightText)) {
                rightView.setText(titleRightText);
            }
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Hook for subclasses, run before the text is read so an override can still
                    // change the box.
                    onBeforeSubmit();
                    textValue = editText.getText() == null ? null : editText.getText().toString();
                    boolean isUnchanged = originalText != null && textValue != null && textValue.equals(originalText);
                    boolean isBothNull = originalText == null && textValue == null;
                    // && binds before ||, so this branch runs when the text changed or isMandatory
                    // is set. Example: original "abc" and current "abc" with isMandatory false
                    // give isUnchanged true, and the else branch closes with no result; with
                    // isMandatory true, the same text is validated and submitted anyway.
                    if (!isUnchanged && !isBothNull || isMandatory) {
                        // Without a checker, the only rule is that the text is not empty.
                        if (inputValidityChecker == null) {
                            if (TextUtils.isEmpty(textValue)) {
                                Toast.makeText(getContext(), getString(R.string.text_value_empty), Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                        } else {
                            ModificationSource.Option option = inputValidityChecker.find(textValue);
                            // An option id other than 0 marks the input as rejected. The message
                            // comes from a positive string resource code, or else from the option
                            // text, and the editor stays open in either case.
                            if (option.getId() != 0) {
                                if (option.getCode() > 0) {
                                    Toast.makeText(getContext(), option.getCode(), Toast.LENGTH_SHORT).show();
                                } else if (!TextUtils.isEmpty(option.getText())) {
                                    Toast.makeText(getContext(), option.getText(), Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                        }

                        // With updateUrl set, the result is set only after the server accepts the
                        // value; otherwise the value is returned right away.
                        if (!TextUtils.isEmpty(updateUrl)) {
                            submitInputValue();
                        } else {
                            returnResult();
                            finish();
                        }
                    } else {
                        // Text not changed, so don't request service but finish this activity.
                        finish();
                    }
                }
            });
        }

    }

    /**
     * Writes every field that onCreate's restore branch reads, under the same keys, including
     * originalText as mOriginalText, so the changed-text check still works after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("titleLayout", titleLayoutId);
        outState.putInt("titleRightId", titleRightId);
        outState.putInt("titleNameId", titleNameId);
        outState.putString("title_name", title);
        outState.putInt("titleLeftBackId", titleLeftBackId);
        outState.putString("unit", unit);
        outState.putInt("mInputMAX", inputMaxLength);
        outState.putString("updateUrl", updateUrl);
        outState.putString("parameterName", parameterName);
        outState.putSerializable("OtherParameterValue", otherParameterValues);
        outState.putInt("inputType", inputType);
        outState.putSerializable("inutValidityChecker", inputValidityChecker);
        outState.putString("textValue", textValue);
        outState.putString("mOriginalText", originalText);
        outState.putString("titleRightText;", titleRightText);
        outState.putString("textHint", textHint);
        outState.putBoolean("isMandatory", isMandatory);
    }

    /**
     * Submits current user input value.
     * <p>
     * If successful it finishes this activity, otherwise user has the opportunity to
     * retry.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void submitInputValue() {

        // A dialog is only created when none exists; every outcome below dismisses it and sets the
        // field back to null.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), getString(R.string.common_saving), false);
            loadingDialog.show();
        }

        try {
            // The form starts with parameterName mapped to the text, then adds every entry of
            // otherParameterValues. For example, parameterName "nick" and text "Li" with the extra
            // map {"uid":"7"} give the fields nick=Li and uid=7.
            FormBody.Builder builder = new FormBody.Builder().add(this.parameterName, textValue);
            if (otherParameterValues != null && !otherParameterValues.isEmpty()) {
                for (String key : otherParameterValues.keySet()) {
                    builder.add(key, otherParameterValues.get(key));
                }
            }

            FormBody params = builder.build();

            new BaseTransRequest<ReturnBean, ReturnBean>(this.updateUrl, this,
                    new RequestCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Object response, boolean isFromCache) {
                            // The raw callback delivers Object, which is cast to the ReturnBean
                            // response type given to the request.
                            handleResponse((ReturnBean) response, isFromCache);
                        }

                        public void handleResponse(ReturnBean response, boolean isFromCache) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            // Passes the submitted text along so that overrides of onSubmitResult
                            // can use it.
                            onSubmitResult(response, textValue);
                        }

                        @Override
                        public void onFailure(int statusCode, Request error) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            Toast.makeText(getContext(), R.string.network_con_err, Toast.LENGTH_SHORT).show();
                        }
                    }, false, ReturnBean.class, ReturnBean.class).performNetwork(1, params);

        } catch (Exception e) {
            // Any exception while building or starting the request is logged and reported to the
            // user like a network error.
            AppLog.error(TAG, "submitInputValue unexpected exception " + e);
            loadingDialog.dismiss();
            loadingDialog = null;
            Toast.makeText(getContext(), getString(R.string.network_con_err), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Empty by default; subclasses override it to act just before the text is read and checked.
     */
    protected void onBeforeSubmit() {

    }

    /**
     * Treats errorCode 0 as success: it shows info when non-empty, returns the text and closes.
     * Any other code shows info and keeps the editor open, while a null response does nothing
     * beyond the dialog already being closed.
     */
    protected void onSubmitResult(ReturnBean response, String inputText) {
        if (response != null) {
            if (response.getErrorCode() == 0) {
                if (!StringUtils.isEmpty(response.getInfo()))
                    Toast.makeText(getContext(), response.getInfo(), Toast.LENGTH_SHORT).show();
                returnResult();
                finish();
            } else {
                Toast.makeText(getContext(), response.getInfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hands the current text back under "textValue" with RESULT_OK, for the caller to read in
     * onActivityResult.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("textValue", textValue);
        setResult(RESULT_OK, intent);
    }
}
