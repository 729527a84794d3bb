/*
 * Edits several values shown in a list and returns or posts them together, with its title bar set
 * up from Intent extras. onCreate loads the list of MulitLineEditorBean items and a separate
 * baseline copy, and builds the adapter over the loaded list. When the right button is pressed,
 * validateInputs checks each item, then the JSON of the baseline is compared with the JSON of the
 * adapter items. No difference just leaves the screen. A difference either posts all values to
 * updateUrl through submitInputValues or returns them with returnResult, and loadingDialog is
 * shown while a post is pending.
 */
package com.jalmetro.common.common.modification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.FormBody;
import okhttp3.Request;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.model.MulitLineEditorBean;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.modification.LoadingDialog;
import com.jalmetro.common.common.modification.ModificationSource;
import com.jalmetro.common.common.modification.adapter.MultiLineEditorAdapter;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Model:多行属性修改
 * 
 */
public class MultiLineEditorActivity extends BaseActivity {

    /**
     * Log tag for unexpected exceptions in submitInputValues.
     */
    private static final String TAG = MultiLineEditorActivity.class.getSimpleName();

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

    private ListView listView;

    /**
     * Created by submitInputValues and set to null again after it is dismissed.
     */
    private LoadingDialog loadingDialog;

    /**
     * Built over mulitLineList in onCreate; its getItems supplies the current values for
     * validation, comparison, posting and the result.
     */
    private MultiLineEditorAdapter adapter;

    /**
     * Baseline copy of the list as first received, compared by JSON with the adapter items to
     * detect edits.
     */
    private ArrayList<MulitLineEditorBean> editedList = new ArrayList<MulitLineEditorBean>();

    /**
     * 是否需要进行网络交互
     */
    private boolean isNeedNetInteract;

    /**
     * JSON of the received list, produced only on first launch as the intermediate form for the
     * baseline copy.
     */
    private String mulitLineListStr;

    /**
     * 需要传递的参数
     */
    private HashMap<String, String> willPassParameter;

    /**
     * 服务端需要修改字段的的请求url
     */
    private String updateUrl;

    /**
     * The list passed in under "list"; onCreate throws if it is null.
     */
    private ArrayList<MulitLineEditorBean> mulitLineList;

    /**
     * On first launch the list comes from the intent and a baseline copy is made. On recreation
     * the list and its baseline copy are restored from saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_line_layout);
        // Restores configured modification options.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            titleLayoutId = intent.getIntExtra("titleLayout", 0);
            titleRightId = intent.getIntExtra("titleRightId", 0);
            titleNameId = intent.getIntExtra("titleNameId", 0);
            title = intent.getStringExtra("title_name");
            
            // Defaults to false, so without this extra the results are only returned to the
            // caller.
            isNeedNetInteract = intent.getBooleanExtra("isNeedNetInteract", false);
            
            titleLeftBackId = intent.getIntExtra("titleLeftBackId", 0);
            
            willPassParameter = (HashMap<String, String>) intent
                    .getSerializableExtra("will_pass_paramenter");

            updateUrl = intent.getStringExtra("updateUrl");

            mulitLineList = (ArrayList<MulitLineEditorBean>) intent
                    .getSerializableExtra("list");
            
            // 深拷贝一份原始数据，用于判断是否有修改
            Gson gson = new Gson();
            // Converting to JSON and back yields new bean objects, so later edits to
            // mulitLineList's items leave editedList unchanged; a plain list copy would share the
            // same beans.
            mulitLineListStr = gson.toJson(mulitLineList);
            editedList = gson.fromJson(mulitLineListStr, new TypeToken<ArrayList<MulitLineEditorBean>>() {
            }.getType());

            Log.i(TAG, "++++onCreate mulitListStr:" + mulitLineListStr);
        } else {
            titleLayoutId = savedInstanceState.getInt("titleLayout");
            titleRightId = savedInstanceState.getInt("titleRightId");
            titleNameId = savedInstanceState.getInt("titleNameId");
            title = savedInstanceState.getString("title_name");
            titleLeftBackId = savedInstanceState.getInt("titleLeftBackId");
            isNeedNetInteract = savedInstanceState.getBoolean("isNeedNetInteract");

            willPassParameter = (HashMap<String, String>) savedInstanceState
                    .getSerializable("will_pass_paramenter");
            updateUrl = savedInstanceState.getString("updateUrl");
            mulitLineList = (ArrayList<MulitLineEditorBean>) savedInstanceState
                    .getSerializable("list");
            // Both lists are restored separately, so the baseline survives recreation instead of
            // being rebuilt from already edited items.
            editedList = (ArrayList<MulitLineEditorBean>) savedInstanceState
                    .getSerializable("editedList");
        }

        // 判断传递进来的数据集是否为空，为空就抛异常
        if (mulitLineList == null)
            throw new IllegalArgumentException("lacks mandatory intent param MulitLineEditorList");

        // Relies on the null check above, because the adapter is built on this list.
        adapter = new MultiLineEditorAdapter(mulitLineList, this);
        // sets up initial view state.
        setupViews();

    }

    /**
     * Saves every key that onCreate's restore branch reads; mulitLineListStr is not saved because
     * it is only needed while making the first copy.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("titleLayout", titleLayoutId);
        outState.putInt("titleRightId", titleRightId);
        outState.putInt("titleNameId", titleNameId);
        outState.putString("title_name", title);
        outState.putBoolean("isNeedNetInteract", isNeedNetInteract);
        outState.putInt("titleLeftBackId", titleLeftBackId);
        outState.putSerializable("will_pass_paramenter", willPassParameter);
        outState.putString("updateUrl", updateUrl);
        outState.putSerializable("list", mulitLineList);
        outState.putSerializable("editedList", editedList);

    }

    private void setupViews() {
        // 将titleView添加到页面
        View titleBar = View.inflate(this, titleLayoutId, null);

        if (titleBar == null)
            throw new IllegalArgumentException("lacks mandatory intent param title bar id!");

        // The title bar goes in at index 0 of the list area's parent and must be attached before
        // the findViewById calls that look up the caller's title, back and right ids.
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

        listView = (ListView) findViewById(R.id.mulit_list_view);
        listView.setAdapter(adapter);

        View backView = findViewById(titleLeftBackId);
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // When network posting is enabled, a URL is required.
        if (isNeedNetInteract && TextUtils.isEmpty(updateUrl)) {
            throw new IllegalArgumentException("lacks intent param field name!");
        }

        // willPassParameter is required even when nothing is posted.
        if (willPassParameter == null) {
            throw new IllegalArgumentException("lacks intent param field WillParameter!");
        }

        TextView rightView = (TextView) findViewById(titleRightId);
        if (rightView != null) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation runs first, so any rejection toast appears before the comparison
                    // decides what to do.
                    boolean isVerify = validateInputs();
                    Gson gson = new Gson();
                    String temp = gson.toJson(editedList);
                    String temp2 = gson.toJson(adapter.getItems());

                    // Equal JSON means nothing changed, so the screen closes like Back without a
                    // result. If one item is edited from "5" to "6", the strings differ and the
                    // submit or return branch runs. A failed validation matches neither branch and
                    // leaves the screen open.
                    if (isVerify && (temp.equals(temp2))) {
                        onBackPressed();
                    } else if (isVerify) {
                        // Posting needs both the flag and a URL; otherwise the edited list is
                        // returned directly.
                        if (isNeedNetInteract && !TextUtils.isEmpty(updateUrl)) {
                            submitInputValues();
                        } else {
                            returnResult();
                            finish();
                        }
                    }
                }

            });
        }
    }

    /**
     * 验证listview的inputs属性
     * 
     */
    private boolean validateInputs() {
        ArrayList<MulitLineEditorBean> allItems = adapter.getItems();

        for (int i = 0; i < allItems.size(); i++) {
            MulitLineEditorBean model = allItems.get(i);
            if (model.getmInputValidityChecker() != null) {
                ModificationSource.Option option = model.getmInputValidityChecker().find(model.getEditCurrText());
                if (option.getId() != 0) {
                    if (option.getCode() > 0) {
                        Toast.makeText(this, option.getCode(), Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(option.getText())) {
                        Toast.makeText(this, option.getText(), Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            }
        }
        return true;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void submitInputValues() {
        // A dialog is only created when none exists; every outcome below dismisses it and clears
        // the field.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), getString(R.string.common_saving), false);
            loadingDialog.show();
        }

        try {

            FormBody.Builder builder = new FormBody.Builder();
            ArrayList<MulitLineEditorBean> allItems = adapter.getItems();

            for (int i = 0; i < allItems.size(); i++) {

                MulitLineEditorBean model = allItems.get(i);
                // Each item adds its parameter key with its current text, so two items keyed
                // "name" and "phone" give two fields; every willPassParameter entry is appended
                // after them.
                builder.add(model.getEditTextParameterKey(), model.getEditCurrText());

            }

            for (String key : willPassParameter.keySet()) {
                builder.add(key, willPassParameter.get(key));
            }

            FormBody params = builder.build();
            new BaseTransRequest<ReturnBean, ReturnBean>(this.updateUrl, this,
                    new RequestCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Object response, boolean isFromCache) {
                            handleResponse((ReturnBean) response, isFromCache);
                        }

                        // errorCode 0 shows info, returns the list and closes; any other code
                        // shows info and keeps the screen open for another try.
                        public void handleResponse(ReturnBean response, boolean isFromCache) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            if (response.getErrorCode() == 0) {
                                Toast.makeText(getContext(), response.getInfo(), Toast.LENGTH_SHORT)
                                        .show();
                                returnResult();
                                finish();
                            } else {
                                Toast.makeText(getContext(), response.getInfo(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Request error) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            Toast.makeText(getContext(), R.string.network_con_err,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }, false, ReturnBean.class, ReturnBean.class).performNetwork(1,
                    params);

        } catch (Exception e) {
            // Any exception while building or starting the request is logged and reported to the
            // user like a network error.
            AppLog.error(TAG, "submitInputValue unexpected exception " + e);
            loadingDialog.dismiss();
            loadingDialog = null;
            Toast.makeText(getContext(), getString(R.string.network_con_err), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Returns the adapter's current items under "resultKeyList" with RESULT_OK, carried as a
     * Serializable extra.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("resultKeyList", adapter.getItems());
        setResult(RESULT_OK, intent);
    }

}
