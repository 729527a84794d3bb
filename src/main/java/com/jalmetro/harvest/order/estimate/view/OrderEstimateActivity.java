/*
 * Rating page for one order. It reads orderNumber and isFromOrderList from the intent extras,
 * builds the presenter over an EstimateRepository, and loads the star levels. The comment area
 * stays hidden until a star is tapped. Tapping a star shows that star's marks and recomputes the
 * commit-button state, which mark taps and comment typing also update through the presenter. The
 * last star position needs no mark or comment. A successful submit opens a dialog that either goes
 * on to WorkCarListActivity or closes the page.
 */
package com.jalmetro.harvest.order.estimate.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.harvest.MainActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.order.estimate.data.EstimateRepository;
import com.jalmetro.harvest.order.estimate.data.bean.EstimateInfoBean;
import com.jalmetro.harvest.order.estimate.presenter.OrderEstimatePresenter;
import com.jalmetro.harvest.reservation.view.WorkCarListActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.HorizontalListView;
import com.jalmetro.harvest.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 用户点击“评价”
 **/
public class OrderEstimateActivity extends BaseActivity implements OrderEstimateView, MarkAdapter.OnMarkChangedListener, EstimateStarsAdapter.OnStarClickListener<EstimateInfoBean.Star> {

    /**
     * Index of the last star. It starts at 4 and is replaced by stars.size() - 1 in showStars.
     * Being static, it is shared with the presenter's validate and with every instance of this
     * page.
     */
    public static int lastPosition = 4;
    @BindView(R.id.mListViewStars)
    protected HorizontalListView mListViewStars;
    @BindView(R.id.mTvEstimate)
    protected TextView mTvEstimate;
    @BindView(R.id.mGradViewEstimateText)
    protected GridView mGradViewEstimateText;
    @BindView(R.id.mRlOther)
    protected RelativeLayout mRlOther;
    @BindView(R.id.mEtOtherText)
    protected EditText mEtOtherText;
    @BindView(R.id.mBtnCommit)
    protected TextView mBtnCommit;

    @BindView(R.id.title_text)
    protected TextView mTitleText;

    /**
     * Taken from the "orderNumber" extra; an empty or missing value triggers showErrorAndFinish.
     */
    private String orderNumber;

    private OrderEstimatePresenter presenter;
    /**
     * 评价（赞，差评，中评）Adapter
     **/
    private EstimateStarsAdapter starAdapter;
    /**
     * Shows the marks of the selected star and reports taps back through onMarkChanged.
     */
    private MarkAdapter markAdapter;

    /**
     * 是否来自订单列表
     **/
    private boolean fromOrderList = false;

    /**
     * 用户评价的赞，差评，中评
     **/
    private int selectedPosition;
    /**
     * 用户选择的标签
     **/
    private String selectedMarks;

    /**
     * 底部按钮状态
     **/
    private boolean hasSelectedMark;
    /**
     * Set by the text watcher to true for any non-empty text; it keeps its value when the user
     * switches stars.
     */
    private boolean hasComment;

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNumber = bundle.getString("orderNumber");
            fromOrderList = bundle.getBoolean("isFromOrderList");
            if (TextUtils.isEmpty(orderNumber)) {
                showErrorAndFinish(getString(R.string.illegalargumentexception));
            }
        } else {
            showErrorAndFinish(getString(R.string.illegalargumentexception));
        }

        // The presenter constructor calls setPresenter on this view, so the presenter field is
        // assigned there as well as here.
        presenter = new OrderEstimatePresenter(new EstimateRepository(), this);
        starAdapter = new EstimateStarsAdapter(this, this);
        markAdapter = new MarkAdapter(this, this);
        mListViewStars.setAdapter(starAdapter);
        mGradViewEstimateText.setAdapter(markAdapter);
        presenter.loadEstimates();

        mTitleText.setText(getString(R.string.order_estimate_title));
        // The comment box, its container and the commit button stay GONE until onStarClick shows
        // them.
        hideCommentInput();
        bindCommentWatcher();
    }

    @Override
    public void onBackPressed() {
        // Coming from the order list, the page sets RESULT_OK and launches MainActivity first if
        // it is not already running.
        if (fromOrderList) {

            setResult(RESULT_OK);
            if (!BaseApplication.getInstance().containsActivity(MainActivity.class))
                gotoActivity(MainActivity.class);
            super.onBackPressed();

        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_estimate_layout);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.mBtnCommit, R.id.titleLeftImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.mBtnCommit:
                // validate gets the raw names, trailing comma included; the trimmed marks are
                // what is submitted.
                String marks = markAdapter.getSelectedMarkNames();
                selectedMarks = presenter.trimTrailingComma(marks);
                // The star level submitted comes from starAdapter for the chosen position, not
                // from the position itself.
                if (presenter.validate(selectedPosition, marks, mEtOtherText.getText().toString())) {
                    presenter.submitEstimate(orderNumber, starAdapter.getStarLevel(selectedPosition),
                            selectedMarks, mEtOtherText.getText().toString());
                }
                break;
        }
    }

    @Override
    public void setPresenter(OrderEstimatePresenter presenter) {
        setEstimatePresenter(presenter);

    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // A non-empty server message wins. Otherwise the code is resolved through ErrorMessages,
        // for example 2005 from validate or 106 from an empty star list.
        if (!TextUtils.isEmpty(errorMsg)) {
            AppUtils.showToast(errorMsg, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }


    /**
     * Uses code 0 and falls back to the network_err string when no message is given.
     */
    public void showErrorAndFinish(String errorMsg) {
        showError(0, TextUtils.isEmpty(errorMsg) ? getString(R.string.network_err) : errorMsg);
        finish();
    }


    /**
     * Both show and hide set the same help text; onStarClick then replaces it with the star name.
     */
    private void showCommentInput() {
        mEtOtherText.setVisibility(View.VISIBLE);
        mTvEstimate.setText(getString(R.string.order_evaluation_help));
        mRlOther.setVisibility(View.VISIBLE);
        mBtnCommit.setVisibility(View.VISIBLE);
    }

    private void hideCommentInput() {
        mEtOtherText.setVisibility(View.GONE);
        mTvEstimate.setText(getString(R.string.order_evaluation_help));
        mRlOther.setVisibility(View.GONE);
        mBtnCommit.setVisibility(View.GONE);
    }


    @Override
    public void showStars(List<EstimateInfoBean.Star> stars) {
        starAdapter.setItems(stars);
        // With three stars, lastPosition becomes 2. A null list keeps the previous value, but the
        // presenter only calls this with a non-empty list.
        lastPosition = stars != null ? stars.size() - 1 : lastPosition;
    }

    public void showMarks(List<EstimateInfoBean.Star.Mark> marks) {
        markAdapter.setMarks(marks);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void enableCommit() {
        // Enabled and clickable are set together with the background, so the look always matches
        // the state.
        mBtnCommit.setBackground(getResources().getDrawable(R.drawable.login_btn));
        mBtnCommit.setEnabled(true);
        mBtnCommit.setClickable(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void disableCommit() {
        mBtnCommit.setBackground(getResources().getDrawable(R.drawable.cancel_btn_bg));
        mBtnCommit.setEnabled(false);
        mBtnCommit.setClickable(false);
    }

    @Override
    public void showSubmitSuccess() {
        // The event is posted only when the page was opened from the order list.
        if (fromOrderList) {
            EventBusHelper.post(new Event(65541));
        }

        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(getString(R.string.order_evaluation_succeed));
        // Goes on to WorkCarListActivity with a map-type list that holds only MAP_TYPE_AMAP, then
        // closes this page.
        messageDialog.setConfirmButton(-1, getString(R.string.convent_order), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去预约
                Bundle bundle = new Bundle();
                ArrayList<MapType> mapTypes = new ArrayList<MapType>();

                mapTypes.add(MapType.MAP_TYPE_AMAP);
                bundle.putSerializable("optionalMapTypes", mapTypes);
                Intent intent = new Intent(getContext(), WorkCarListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);


                finish();

            }
        });

        messageDialog.setCancelButton(-1, getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderEstimateActivity.this.finish();
            }
        });

        // A tap outside closes the dialog without running either button's action.
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.show();
    }

    /**
     * Also serves as the setPresenter target, so both paths assign the same field.
     */
    public void setEstimatePresenter(OrderEstimatePresenter presenter) {
        this.presenter = presenter;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onMarkChanged() {
        // An empty result means no mark is selected; trimming the comma does not change that.
        hasSelectedMark =
                !TextUtils.isEmpty(presenter.trimTrailingComma(markAdapter.getSelectedMarkNames()));

        presenter.updateCommitState(hasSelectedMark, hasComment);

        // Runs after updateCommitState so that the last position stays enabled even with no mark
        // or comment. For example, with lastPosition 2, position 2 and nothing selected, the
        // presenter disables the button and this line re-enables it.
        if (selectedPosition == lastPosition) {
            enableCommit();
        }
    }

    private void bindCommentWatcher() {
        mEtOtherText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, whitespace included, counts as a comment.
                hasComment = s.length() != 0;
                presenter.updateCommitState(hasSelectedMark, hasComment);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request the repository has started for this page.
        presenter.cancelRequests();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onStarClick(View view, int position, EstimateInfoBean.Star item) {
        // hasSelectedMark is recomputed here from the marks of the star just shown.
        selectedPosition = position;

        // The first star tap reveals the comment box and the commit button hidden in initView.
        showCommentInput();

        mTvEstimate.setText(item.getStarName());
        // The star's own mark list is handed over, so earlier taps on this star's marks are still
        // selected.
        showMarks(item.getMarkList());
        hasSelectedMark =
                !TextUtils.isEmpty(presenter.trimTrailingComma(markAdapter.getSelectedMarkNames()));
        presenter.updateCommitState(hasSelectedMark, hasComment);
        if (selectedPosition == lastPosition) {
            enableCommit();
        }
    }

}
