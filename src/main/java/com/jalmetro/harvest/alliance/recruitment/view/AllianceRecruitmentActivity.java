/*
 * Lets the user pick one order task and enter a note, then asks the presenter to create an
 * alliance recruitment post and opens the returned hero post page. The alliance number comes from
 * the saved state or the launch extras and is required. It is passed both to the order picker and
 * to the presenter. Picking an order runs as an activity-for-result with request code 17, and the
 * reply fills selectedOrder and the order summary text. The create button then hands
 * selectedOrder, the note text and the alliance number to the presenter.
 */
package com.jalmetro.harvest.alliance.recruitment.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.AllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.recruitment.presenter.AllianceRecruitmentPresenter;
import com.jalmetro.harvest.alliance.recruitment.presenter.AllianceRecruitmentPresenterImpl;
import com.jalmetro.harvest.alliance.recruitment.data.bean.AllianceRecruitmentPostBean;
import com.jalmetro.harvest.alliance.selection.view.SingleOrderTaskSelectionActivity;
import com.jalmetro.harvest.alliance.view.HeroPostWebViewActivity;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

import java.util.Locale;

public class AllianceRecruitmentActivity extends BaseActivity implements View.OnClickListener, AllianceRecruitmentView {
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;

    @BindView(R.id.tv_alliance_recruitment_order_info)
    protected TextView mTvAllianceRecruitmentOrderInfo;
    @BindView(R.id.ll_alliance_recruitment_order)
    protected LinearLayout mLlAllianceRecruitmentOrder;
    @BindView(R.id.et_alliance_recruitment_note)
    protected EditText mEtAllianceRecruitmentNote;
    @BindView(R.id.ll_alliance_recruitment_create)
    protected LinearLayout mLlAllianceRecruitmentCreate;

    @BindView(R.id.title_text)
    protected TextView mTitleText;

    /**
     * Assigned only through setPresenter or attachPresenter; onDestroy and the create click both
     * call it, so it must be set before either runs.
     */
    private AllianceRecruitmentPresenter presenter;
    /**
     * Null until an order is picked; the create click passes it as is, so null reaches the
     * presenter when nothing was chosen.
     */
    private OrderTaskDigestBean selectedOrder;

    private String allianceNumber;

    @Override
    public void setPresenter(AllianceRecruitmentPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the launch intent, so a recreated activity reads the
        // alliance number stored by onSaveInstanceState.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            Intent intent = getIntent();
            if (intent != null) {
                bundle = intent.getExtras();
            }
        }
        // validateBundle never returns false: a missing bundle or an empty alliance number throws,
        // so the screen fails at once instead of running without one.
        if (validateBundle(bundle)) {
            allianceNumber = bundle.getString("allianceNumber");
        }
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the alliance number across recreation; without it the saved-state branch in
        // onCreate would throw in validateBundle.
        outState.putString("allianceNumber", allianceNumber);
    }

    public void attachPresenter(AllianceRecruitmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showError(int errorCode, String message) {
        // A non-empty message wins; otherwise the error code is mapped to a string resource
        // through ErrorMessages.
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(message, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void onPostCreated(AllianceRecruitmentPostBean recruitmentPost) {
        Intent intent = new Intent(this, HeroPostWebViewActivity.class);
        Bundle bundle = new Bundle();
        // The title travels in its own bundle merged by putExtras, next to the url and postId
        // extras set directly on the intent.
        bundle.putString("title",
                getString(R.string.alliance_hero_post_title));
        intent.putExtra("url", recruitmentPost.getHeroPostUrl());
        intent.putExtra("postId", recruitmentPost.getPostId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void initView() {
        mTitleLeftImage.setOnClickListener(this);
        mLlAllianceRecruitmentCreate.setOnClickListener(this);
        mLlAllianceRecruitmentOrder.setOnClickListener(this);
        mTitleText.setText(R.string.alliance_recruitment);
        // The new presenter gets this view and a data source but is not stored here; the presenter
        // field is filled only when setPresenter is called.
        new AllianceRecruitmentPresenterImpl(this, new AllianceDataSource());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_alliance_recruitment);
        ButterKnife.bind(this);
    }

    private boolean validateBundle(Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("Parameters in the wrong way, please ensure the parameters in the bundle");
        }
        if (TextUtils.isEmpty(bundle.getString("allianceNumber"))) {
            throw new NullPointerException("INTENT_KEY_ALLIANCE_NUMBER must not be empty");
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                this.onBackPressed();
                break;
            case R.id.ll_alliance_recruitment_order:
                Intent intent = new Intent(this, SingleOrderTaskSelectionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("allianceNumber", allianceNumber);
                intent.putExtras(bundle);
                // Request code 17 must match the check in onActivityResult, otherwise the chosen
                // order is never picked up.
                startActivityForResult(intent, 17);
                break;
            case R.id.ll_alliance_recruitment_create:
                // readText turns a missing view or missing text into an empty string, so the note
                // passed here is never null.
                presenter.addRecruitment(selectedOrder, readText(mEtAllianceRecruitmentNote), allianceNumber);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17 && resultCode == RESULT_OK) {
            OrderTaskDigestBean orderTask = data.getParcelableExtra("selectionChoice");
            this.selectedOrder = orderTask;
            // Area is formatted with two decimals and a dot separator whatever the device locale,
            // e.g. 3.456 becomes 3.46.
            mTvAllianceRecruitmentOrderInfo.setText(getString(R.string.alliance_recruit_order_info,
                    orderTask.getCropName(),
                    String.format(Locale.CANADA, "%.2f", orderTask.getOrderArea()),
                    orderTask.getOrderAddress()));
        }
    }

    private String readText(TextView textView) {
        return textView != null && textView.getText() != null ? textView.getText().toString() : "";
    }
}
