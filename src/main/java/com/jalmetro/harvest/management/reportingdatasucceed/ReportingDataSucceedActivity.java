/*
 * Shows the confirmation screen that follows a successful report, driven by a
 * WorkConfirmConstructionBean. The bean comes from the launching intent on first creation and from
 * the saved bundle after recreation. onCreate uses it to show or hide the bottom bar and to pick
 * texts by order type. The bottom button passes the bean's fields to ReportSubmitHelper.launch and
 * then closes the screen.
 */
package com.jalmetro.harvest.management.reportingdatasucceed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.order.workconfirm.data.bean.WorkConfirmConstructionBean;
import com.jalmetro.harvest.util.ReportSubmitHelper;

public class ReportingDataSucceedActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bottom_line) protected View mTitleBottomLine;
    @BindView(R.id.titleLeftImage) protected ImageView mTitleLeftImage;
    @BindView(R.id.mBottomLinearLayout) protected LinearLayout mBottomLinearLayout;
    @BindView(R.id.mBottomButton) protected Button mBottomButton;
    @BindView(R.id.mButtomText) protected TextView mButtomText;
    private WorkConfirmConstructionBean constructionBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two keys differ: after recreation the bean is read under the key onSaveInstanceState
        // writes, otherwise the intent must carry it under "WorkConfirmConstructionBean", or this
        // method fails on a null bean.
        if (savedInstanceState != null) {
            constructionBean = (WorkConfirmConstructionBean) savedInstanceState.get("savedInstanceStateDataBean");
        } else {
            constructionBean = (WorkConfirmConstructionBean) getIntent().getExtras().get("WorkConfirmConstructionBean");
        }
        // Uses the bound views right after super.onCreate, so they must already be bound by then.
        if (constructionBean.isShowBottomButton()) {
            mBottomLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mBottomLinearLayout.setVisibility(View.GONE);
        }
        // Type 1 gets the order text and types 2 and 3 the task text, both with the same button
        // label; any other type keeps the layout's texts.
        if (1 == constructionBean.getOrderType()) {
            mButtomText.setText(getString(R.string.reporting_data_succeed_order));
            mBottomButton.setText(getString(R.string.reporting_data_succeed_order_button));
        } else if (2 == constructionBean.getOrderType() || 3 == constructionBean.getOrderType()) {
            mButtomText.setText(getString(R.string.reporting_data_succeed_task));
            mBottomButton.setText(getString(R.string.reporting_data_succeed_order_button));
        }
    }

    @Override
    protected void initView() {
        mTitleBottomLine.setVisibility(View.INVISIBLE);
        mTitleLeftImage.setOnClickListener(this);
        mBottomButton.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_report_data_succeed);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.mBottomButton:
                submitReportData();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("savedInstanceStateDataBean", this.constructionBean);
    }

    private void submitReportData() {
        // Type 3 is flagged as a special task, and every type other than 1 is sent as 2; for
        // example type 3 gives type 2 with the flag true. The platform flag is passed negated.
        boolean isSpeaialTask = constructionBean.getOrderType() == 3 ? true : false;
        int type = 1 == constructionBean.getOrderType() ? 1 : 2;
        ReportSubmitHelper.launch(getContext(), type, constructionBean.getOrderNumber(),
                !constructionBean.isPlatformOrder(), isSpeaialTask,
                constructionBean.getOrderArea(), constructionBean.getWorkDuration(),
                constructionBean.getOrderAddress());
    }
}
