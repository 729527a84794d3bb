/*
 * Collects free-text feedback from the user and posts it as a form to a caller-supplied URL.
 * onCreate reads resource ids and texts from the launching Intent, or from the saved bundle on
 * recreation, and initViews builds the screen from them. initViews throws IllegalArgumentException
 * when a mandatory part is missing. The submit button calls submitInput, which trims and formats
 * the text, shows a loading dialog and sends the request. Its callbacks dismiss the dialog and
 * either finish on success or stay open with a toast. onDestroy cancels pending requests and
 * closes the dialog.
 */
package com.jalmetro.common.common.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Request;
import okhttp3.FormBody;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.modification.LoadingDialog;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.ChannelUtils;
import com.jalmetro.common.common.widget.CustomDialog;

public class FeedBackActivity extends BaseActivity {

    /**
     * Configuration copied from the Intent or saved state; the int fields are resource ids and
     * read as 0 when the extra or bundle entry is absent.
     */
    private int titleLayoutId;
    private int titleRightId;
    private int titleNameId;
    private String titleName;
    private int titleLeftBackId;
    private int submitBackgroundId;
    private String textHint;
    private String titleRightText;
    private String feedbackUrl;
    private String orderNumber;
    private String flowMeterId;
    //编辑反馈
    private EditText editFeedback;
    /**
     * Holds the prefilled text after initViews, then is overwritten on each submit with the
     * trimmed, formatted message that is actually sent.
     */
    private String inputContent;
    private LoadingDialog loadingDialog;
    private static final String logTag = FeedBackActivity.class.getSimpleName();
    /**
     * Optional extra text appended on a new line after whatever the user typed, just before
     * sending.
     */
    private String defaultInputContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        // A null bundle means a first launch, so values come from the Intent; on recreation the
        // saved bundle is used instead and the Intent is not read again.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            titleLayoutId = intent.getIntExtra("titleLayout", 0);
            titleRightId = intent.getIntExtra("titleRightId", 0);
            titleNameId = intent.getIntExtra("titleNameId", 0);
            titleName = intent.getStringExtra("title_name");
            titleLeftBackId = intent.getIntExtra("titleLeftBackId", 0);
            submitBackgroundId = intent.getIntExtra("buttonSubmit", 0);
            textHint = intent.getStringExtra("textHint");
            // The key includes a trailing semicolon; onSaveInstanceState and the restore branch
            // use the same spelling, so all three must change together or the right-hand title
            // text is lost.
            titleRightText = intent.getStringExtra("titleRightText;");
            feedbackUrl = intent.getStringExtra("feedbackUrl");
            orderNumber = intent.getStringExtra("orderNumber");
            flowMeterId = intent.getStringExtra("flowMeterId");
            defaultInputContent=intent.getStringExtra("defaultInputContent");
        } else {
            titleLayoutId = savedInstanceState.getInt("titleLayout");
            titleNameId = savedInstanceState.getInt("titleNameId");
            titleName = savedInstanceState.getString("title_name");
            textHint = savedInstanceState.getString("textHint");
            titleLeftBackId = savedInstanceState.getInt("titleLeftBackId");
            submitBackgroundId = savedInstanceState.getInt("buttonSubmit");
            titleRightId = savedInstanceState.getInt("titleRightId");
            titleRightText = savedInstanceState.getString("titleRightText;");
            feedbackUrl = savedInstanceState.getString("feedbackUrl");
            orderNumber = savedInstanceState.getString("orderNumber");
            flowMeterId = savedInstanceState.getString("flowMeterId");
            defaultInputContent=savedInstanceState.getString("defaultInputContent");
        }
        initViews();
    }

    /**
     * Saves every configuration field under the same keys the restore branch reads, so recreation
     * rebuilds an identical screen; the typed feedback text is not put into the bundle here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("titleLayout", titleLayoutId);
        outState.putInt("titleRightId", titleRightId);
        outState.putInt("titleNameId", titleNameId);
        outState.putString("title_name", titleName);
        outState.putInt("titleLeftBackId", titleLeftBackId);
        outState.putString("feedbackUrl", feedbackUrl);
        outState.putString("textHint", textHint);
        outState.putInt("buttonSubmit", submitBackgroundId);
        outState.putString("titleRightText;", titleRightText);
        outState.putString("orderNumber", orderNumber);
        outState.putString("flowMeterId", flowMeterId);
        outState.putString("defaultInputContent",defaultInputContent);
    }

    private void initViews() {
        // The title bar comes entirely from the caller's layout and is added at index 0 of the
        // feedback container's parent, so it is drawn above the rest of the screen.
        View titleView = View.inflate(this, titleLayoutId, null);
        if (titleView == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title bar id!");
        }
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.mFeedBackTextRelativelayout).getParent();
        viewGroup.addView(titleView, 0);

        // The title id is looked up after the bar is inserted, so it may point to a view inside
        // that inflated layout.
        TextView title = (TextView) findViewById(titleNameId);
        if (title == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title id!");
        }
        if (titleName == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title name!");
        }
        if (!title.isShown()) {
            title.setVisibility(View.VISIBLE);
        }
        title.setText(titleName);
        editFeedback = (EditText) findViewById(R.id.edit_feedback);
        if (editFeedback == null) {
            throw new IllegalArgumentException("lacks mandatory intent param edit text id!");
        }
        if (!TextUtils.isEmpty(textHint)) {
            editFeedback.setHint(textHint);
        }

        // These three blocks run in order and each replaces the text of the one before. With
        // orderNumber "A1" and no flow meter id, only the second block applies, giving the order
        // label, "A1", a line break and the problem label. When both ids are set, the third block
        // produces the combined text.
        if (!TextUtils.isEmpty(flowMeterId)) {
            editFeedback.setText(getString(R.string.feed_back_flow_meter)
                    + flowMeterId + "\n" + getString(R.string.feed_back_problem_is));
            inputContent = editFeedback.getText().toString();
            // The cursor is placed at the end so the user types after the prefilled labels.
            editFeedback.setSelection(inputContent.length());
        }

        if (!TextUtils.isEmpty(orderNumber)) {
            editFeedback.setText(getString(R.string.feed_back_order_number)
                    + orderNumber + "\n" + getString(R.string.feed_back_problem_is));
            inputContent = editFeedback.getText().toString();
            editFeedback.setSelection(inputContent.length());
        }

        if (!TextUtils.isEmpty(orderNumber) && !TextUtils.isEmpty(flowMeterId)) {
            editFeedback.setText(getString(R.string.feed_back_flow_meter)
                    + flowMeterId + "\n"
                    + getString(R.string.feed_back_order_number)
                    + orderNumber + "\n"
                    + getString(R.string.feed_back_problem_is));
            inputContent = editFeedback.getText().toString();
            editFeedback.setSelection(inputContent.length());
        }

        // The back button is optional: if no view matches the id, no handler is installed and the
        // screen still works.
        View leftBack = findViewById(titleLeftBackId);
        if (leftBack != null) {
            leftBack.setVisibility(View.VISIBLE);
            leftBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        TextView rightTitle = (TextView) findViewById(titleRightId);
        if (rightTitle != null) {
            // The right-hand title is hidden with GONE when no text was supplied, so it takes no
            // space in the bar.
            if (!TextUtils.isEmpty(titleRightText)) {
                rightTitle.setText(titleRightText);
                rightTitle.setVisibility(View.VISIBLE);
            } else {
                rightTitle.setVisibility(View.GONE);
            }
        }

        Button submitButton = (Button) findViewById(R.id.mSumbitButton);
        // The id defaults to 0 when the extra is missing, so a missing background resource is
        // rejected here before it is applied.
        if (submitBackgroundId <= 0) {
            throw new IllegalArgumentException("lacks mandatory intent param submit backgroundRes !");
        }
        submitButton.setBackgroundResource(submitBackgroundId);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInput();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Requests were created with this activity as their second argument, so cancelling by
        // activity targets this screen's submissions; the dialog is then dismissed before the base
        // class is torn down.
        NetworkManager.cancelRequests(this);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 提交输入内容，字段无前后空格，
     * 若 无内容，则toast提示，不发送请求。
     */
    private void submitInput() {
        inputContent= editFeedback.getText().toString().trim();
        // A trimmed input exactly equal to this literal is not sent; instead a dialog shows the
        // value returned by ChannelUtils.getChannel, with only a cancel button.
        if("*#channel#*".equals(inputContent)){
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.setTitle(ChannelUtils.getChannel(this));
            customDialog.setNegativeButton(getString(R.string.cancel), null);
            customDialog.show();
        }else {
            if (!TextUtils.isEmpty(inputContent)) {
                if(!TextUtils.isEmpty(defaultInputContent)){
                    // The default text goes after a newline, so with input "late" and default "v2"
                    // the message becomes "late\nv2" before the next step.
                    inputContent=inputContent.concat("\n").concat(defaultInputContent);
                }
                // Newlines become HTML breaks, so "late\nv2" is posted as "late<br>v2".
                inputContent=inputContent.replaceAll("\n","<br>");
                if (DeviceUtils.isNetworkAvailable()) {
                    // A dialog is only created when none is held; the callbacks null the field
                    // after dismissing, so each later submit creates and shows a fresh one.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getContext(), getString(R.string.feed_back_submitting),false);
                        loadingDialog.show();
                    }
                    try {
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("content", inputContent);
                        // An empty or missing order number is sent as "0", so the field is always
                        // present in the form.
                        if (TextUtils.isEmpty(orderNumber)) {
                            builder.add("orderNumber", "0");
                        } else {
                            builder.add("orderNumber", orderNumber);
                        }
                        builder.add("flowMeterId", flowMeterId);
                        FormBody p = builder.build();
                        BaseTransRequest request = new BaseTransRequest<>(feedbackUrl, this,
                                new RequestCallbacks.ResponseCallback() {
                                    @Override
                                    public void onResponse(Object object, boolean fromCache) {
                                        handleResponse((ReturnBean) object, fromCache);
                                    }

                                    // Runs for a response and receives the object cast to
                                    // ReturnBean. It dismisses the dialog first so it never stays
                                    // on screen after a reply.
                                    public void handleResponse(ReturnBean result, boolean fromCache){
                                        if(loadingDialog!=null
                                                && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                            loadingDialog=null;
                                        }
                                        // Error code 0 counts as success: the server's info text
                                        // is shown and the screen closes. Any other code shows the
                                        // same info text but keeps the screen open with the input
                                        // intact for another try.
                                        if (result.getErrorCode() == 0) {
                                            Toast.makeText(getContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else {
                                            Toast.makeText(getContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorCode, Request error) {
                                        // On a failed request the dialog is closed and a generic
                                        // connection-error toast is shown. The activity stays open
                                        // so the user can resubmit.
                                        if(loadingDialog!=null && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                            loadingDialog=null;
                                        }
                                        Toast.makeText(getContext(), R.string.network_con_err, Toast.LENGTH_SHORT).show();
                                    }
                                }, false,
                                ReturnBean.class,
                                ReturnBean.class);
                        request.performNetwork(1, p);
                    }catch (Exception e){
                        AppLog.error(logTag,"submitInputValue unexpected exception "+ e);
                        loadingDialog.dismiss();
                        loadingDialog=null;
                        Toast.makeText(getContext(), getString(R.string.network_con_err), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // When DeviceUtils reports no network, nothing is sent and no dialog is shown,
                    // only the connection-error toast.
                    Toast.makeText(getContext(), R.string.network_con_err, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Input that is empty after trimming, including whitespace only, is never sent;
                // the user just sees the empty-feedback toast.
                Toast.makeText(getContext(), R.string.feed_null, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
