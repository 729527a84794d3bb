/*
 * Shows caller-supplied options as a single-choice list under a caller-supplied title bar and acts
 * as soon as an option is tapped; SingleSelectionAdapter reports the tap to onItemSelected.
 * Tapping the option at defaultCheckIndex returns it at once. Another option is returned directly
 * when updateUrl is empty; otherwise it is first posted to updateUrl as a form and returned only
 * if the server answers with error code 0. Configuration comes from intent extras on first
 * creation and from the saved bundle after recreation, under the keys onSaveInstanceState writes.
 * The right title view is hidden, since there is no confirm step.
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
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.common.common.modification.LoadingDialog;
import com.jalmetro.common.common.modification.adapter.SingleSelectionAdapter;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SingleSelectionActivity extends BaseActivity implements SingleSelectionAdapter.OnSelectionListener {

    private ArrayList<SingleSelectionBean> options;
    /**
     * The last tapped option; preset to the default option in onCreate and replaced on each tap.
     */
    private SingleSelectionBean selection;

    /**
     * 下面几项为标题栏各个子项的id
     */
    private int titleLayout = 0;
    private int titleLeftBackId = 0;
    private int titleRightId = 0;
    private int titleNameId = 0;
    /**
     * 默认的选项
     */
    private int defaultCheckIndex;

    private String titleName;

    private String titleRightName;

    /**
     * Form field name under which the chosen id is posted.
     */
    private String field;

    private String updateUrl;

    /**
     * Extra name/value pairs added to every update form.
     */
    private HashMap<String, String> fieldMap;

    private ListView listView;

    /**
     * Created by updateField and cleared when the request answers, fails, or cannot be built.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_selection);
        // Looked up first, because the title bar is inserted into the list's parent.
        listView = (ListView) findViewById(R.id.single_lv);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            options = intent.getParcelableArrayListExtra("dataList");
            titleLayout = intent.getIntExtra("titleLayout", 0);
            titleLeftBackId = intent.getIntExtra("titleLeftBackId", 0);
            titleRightId = intent.getIntExtra("titleRightId", 0);
            titleNameId = intent.getIntExtra("titleNameId", 0);
            // -1 when absent, meaning nothing is preselected.
            defaultCheckIndex = intent.getIntExtra("defaultCheck", -1);
            titleName = intent.getStringExtra("titleName");
            field = intent.getStringExtra("field");
            updateUrl = intent.getStringExtra("updateUrl");
            titleRightName = intent.getStringExtra("titleRightName");
            fieldMap = (HashMap<String, String>) intent.getSerializableExtra("fieldMap");
        }
        else {
            // 从onSaveInstanceState()保存的状态中恢复
            options = savedInstanceState.getParcelableArrayList("dataList");
            titleLayout = savedInstanceState.getInt("titleLayout");
            titleLeftBackId = savedInstanceState.getInt("titleLeftBackId");
            titleRightId = savedInstanceState.getInt("titleRightId");
            titleNameId = savedInstanceState.getInt("titleNameId");
            defaultCheckIndex = savedInstanceState.getInt("defaultCheck", -1);
            titleName = savedInstanceState.getString("titleName");
            field = savedInstanceState.getString("field");
            updateUrl = savedInstanceState.getString("updateUrl");
            titleRightName = savedInstanceState.getString("titleRightName");
            fieldMap = (HashMap<String, String>) savedInstanceState.getSerializable("fieldMap");
        }

        View title = View.inflate(this, titleLayout, null);
        if (title == null) {
            throw new IllegalArgumentException("SingleSelectionActivity intent lacks title bar!");
        }
        ((ViewGroup)listView.getParent()).addView(title, 0);

        // Must follow the title insertion so views from the title layout can be found.
        bindTitleBar();

        // options must be present here; a missing dataList fails at this size() call.
        Log.d("SingleSelectionActivity", "onCreate: mSingleSelectionBeanArrayList" + options.size());
        final SingleSelectionAdapter adapter = new SingleSelectionAdapter(options,defaultCheckIndex,this);
        // defaultCheckIndex must be below options.size() or get throws; the adapter receives the
        // same index.
        if (defaultCheckIndex >= 0) {
            selection = options.get(defaultCheckIndex);
        }

        listView.setAdapter(adapter);
        adapter.setOnSelectionListener(this);
    }

    /**
     * Unlike the multi-select screen, all three title ids must resolve to views, since none is
     * null-checked. The confirm view is hidden because a tap alone commits the choice.
     */
    private void bindTitleBar() {
        View rightConfirmButton = findViewById(titleRightId);
        View leftBackButton = findViewById(titleLeftBackId);
        rightConfirmButton.setVisibility(View.GONE);

        leftBackButton.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) findViewById(titleNameId);
        tvTitle.setText(titleName);

        leftBackButton.setOnClickListener(backClickListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    /**
     * Example with defaultCheckIndex 2: tapping row 2 returns it through checkSelectionChanged
     * with no request. Tapping row 3 with an empty updateUrl returns it here. With an updateUrl
     * set, row 3 is posted and the result waits for updateCallback.
     */
    @Override
    public void onItemSelected(SingleSelectionBean item, int position) {
        Log.d("SingleSelectionActivity", "onItemClickListener: str" + item);
        selection = item;
        if (checkSelectionChanged()) {
            if (!TextUtils.isEmpty(updateUrl)) {
                // Posts the chosen option's id, not its name, under the field name.
                updateField(field, selection.getId(), fieldMap, updateUrl, updateCallback);
            }
            else {
                Intent intent = new Intent();
                intent.putExtra("selection", selection);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // selection is not saved; onCreate re-derives it from defaultCheckIndex.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("dataList", options);
        outState.putInt("titleLayout", titleLayout);
        outState.putInt("titleLeftBackId", titleLeftBackId);
        outState.putInt("titleRightId", titleRightId);
        outState.putInt("titleNameId", titleNameId);
        outState.putInt("defaultCheck", defaultCheckIndex);
        outState.putString("titleName", titleName);
        outState.putString("field", field);
        outState.putString("updateUrl", updateUrl);
        outState.putSerializable("fieldMap", fieldMap);
        outState.putString("titleRightName", titleRightName);
    }

    @Override
    protected void onDestroy() {
        // Cancels this activity's pending requests, such as an update in flight, before the dialog
        // is torn down.
        NetworkManager.cancelRequests(this);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Runs after a posted update; in either outcome the dialog is dismissed first.
     */
    private RequestCallbacks.ResponseCallback<ReturnBean> updateCallback = new RequestCallbacks.ResponseCallback<ReturnBean>() {
        @Override
        public void onResponse(ReturnBean response, boolean fromCache) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // Only error code 0 counts as saved. Otherwise the server's info text is shown and the
            // screen stays open for another pick.
            if (response.getErrorCode() == 0) {
                Toast.makeText(SingleSelectionActivity.this, R.string.address_commit_success, Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                intent.putExtra("selection", selection);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(SingleSelectionActivity.this, response.getInfo(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int errorType, Request error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // errorType 0 and 1 get their own messages, and any other value gets the generic
            // commit-failure message; the screen stays open.
            if(errorType == 0){
                Toast.makeText(SingleSelectionActivity.this,R.string.network_timeout,Toast.LENGTH_SHORT).show();
            }else if(errorType == 1){
                Toast.makeText(SingleSelectionActivity.this,R.string.network_con_err,Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(SingleSelectionActivity.this,R.string.address_commit_fail,Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Returns true only for a picked option with a non-empty name whose index differs from
     * defaultCheckIndex. An empty pick warns and returns false. A pick equal to the default
     * finishes with that option here and returns false, so onItemSelected does nothing more.
     * indexOf compares with equals, so the match depends on how SingleSelectionBean defines
     * equality.
     */
    private boolean checkSelectionChanged() {
        if (selection == null || TextUtils.isEmpty(selection.getName())) {
            Toast.makeText(this,R.string.modify_empty,Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (defaultCheckIndex == options.indexOf(selection)) {
                Intent intent = new Intent();
                intent.putExtra("selection", selection);
                setResult(RESULT_OK, intent);
                finish();
                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * The dialog is created only when none exists, so a repeated call while one exists adds no
     * second dialog. The form holds field=value followed by every fieldMap entry, then goes out
     * through BaseTransRequest with updateCallback receiving the reply.
     */
    private void updateField(String field, String value, Map<String, String> fieldValueMap, String url, RequestCallbacks.ResponseCallback callback) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), getString(R.string.common_saving), false);
            loadingDialog.show();
        }
        try {
            FormBody.Builder builder = new FormBody.Builder().add(field, value);
            if (fieldValueMap != null && !fieldValueMap.isEmpty()) {
                for (String key : fieldValueMap.keySet()) {
                    builder.add(key, fieldValueMap.get(key));
                }
            }
            FormBody params = builder.build();
            new BaseTransRequest<>(url, this, callback, false, ReturnBean.class, ReturnBean.class).performNetwork(1, params);
        } catch (Exception ex) {
            // loadingDialog is non-null here because it was created above. Any exception while
            // building or sending dismisses it and shows a connection-error toast.
            AppLog.error("SingleSelectionActivity", "updateField unexpected exception " + ex);
            loadingDialog.dismiss();
            loadingDialog = null;
            Toast.makeText(getContext(), getString(R.string.network_con_err), Toast.LENGTH_SHORT).show();
        }
    }

}
