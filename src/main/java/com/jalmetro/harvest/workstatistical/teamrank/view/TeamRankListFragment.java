package com.jalmetro.harvest.workstatistical.teamrank.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.widget.MonthPickerDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseFragment;
import com.jalmetro.harvest.plantprotection.LaunchPlantProtectionRequirementsActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.workstatistical.data.StatisticalRepository;
import com.jalmetro.harvest.workstatistical.data.bean.rank.TeamRankListBean;
import com.jalmetro.harvest.workstatistical.teamrank.presenter.TeamRankPresenter;
import com.jalmetro.harvest.workstatistical.teamrank.presenter.TeamRankPresenterImpl;
import com.jalmetro.harvest.workstatistical.teamrankdetail.view.TeamRankDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shows the team ranking for one chosen month: the signed-in user's own entry in a header, the
 * other members in a list, or an empty state when there is no data. initView creates the
 * presenter, which hands itself back through setPresenter, and requests the current month. The
 * month picker triggers a reload whenever a different month is chosen. The month is held as its
 * start in milliseconds and sent onward in seconds. Tapping a row or the header opens the detail
 * screen for that user, and onDestroyView releases the presenter.
 */
public class TeamRankListFragment extends BaseFragment implements TeamRankView {

    @BindView(R.id.tv_date)
    protected TextView mTvDate;
    @BindView(R.id.ll_me_info)
    protected LinearLayout mLlMeInfo;
    @BindView(R.id.tv_rank)
    protected TextView mTvRank;
    @BindView(R.id.im_head)
    protected ImageView mImHead;
    @BindView(R.id.tv_name)
    protected TextView mTvName;
    @BindView(R.id.tv_work_area)
    protected TextView mTvWorkArea;
    @BindView(R.id.tv_join_order_sum)
    protected TextView mTvJoinOrderSum;
    @BindView(R.id.list)
    protected ListView mListView;
    /**
     * This container and mLlTeamRankIsEmpty are shown one at a time: showTeamRank makes this one
     * visible, and showEmpty shows the other.
     */
    @BindView(R.id.ll_team_rummary)
    protected LinearLayout mLlTeamRank;
    @BindView(R.id.ll_work_summary_is_empty)
    protected ScrollView mLlTeamRankIsEmpty;


    /**
     * The start of the selected month in milliseconds, from DateUtils.getMonthStart. It is divided
     * by 1000 wherever it is passed on.
     */
    private long selectedTime;
    private TeamRankAdapter adapter;
    /**
     * This is set when toggleCalendar opens a picker and cleared when it closes one. A picker
     * dismissed some other way stays referenced but fails isShowing, so the next toggle builds a
     * fresh one.
     */
    private MonthPickerDialog calendarDialog;

    /**
     * This is filled by setPresenter, which the presenter's constructor calls.
     */
    private TeamRankPresenter presenter;

    @Override
    public void setPresenter(TeamRankPresenter presenter) {
        setTeamRankPresenter(presenter);
    }

    @Override
    protected int getContentView() {
        return R.layout.team_rank_list_layout;
    }

    @Override
    protected void initView() {

        selectedTime = DateUtils.getMonthStart(System.currentTimeMillis());
        // The new object is not stored here. Its constructor calls setPresenter on this fragment,
        // which fills presenter before the next line uses it.
        new TeamRankPresenterImpl(this, new StatisticalRepository());
        // The month start is sent in seconds, for example 1,700,000,000,000 ms becomes
        // 1,700,000,000. The answer comes back through showTeamRank, showEmpty or showError.
        presenter.loadTeamRank(AccountSettings.getInstance().getUserId(), selectedTime / 1000);

        adapter = new TeamRankAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list, which showTeamRank has already stripped
                // of the user's own entry.
                TeamRankListBean bean = adapter.getBean(position);
                openDetail(bean.getUserId());


            }
        });
        mTvDate.setText(DateUtils.formatChineseYearMonth(selectedTime));
    }

    @Override
    protected String getStatisticsName() {
        return this.getClass().getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflateLayout = super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by super is bound so the @BindView fields and @OnClick handler are set
        // before initView-driven code touches them.
        ButterKnife.bind(this, inflateLayout);
        return inflateLayout;
    }

    @Override
    public void onDestroyView() {
        // release asks the repository to cancel pending requests before the views go away.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.ll_calendar, R.id.ll_me_info, R.id.tv_goto_add_demand})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_calendar:
                toggleCalendar();
                break;
            case R.id.ll_me_info:
                // selfRank stays null until a list containing the signed-in user has been shown,
                // so a tap before then does nothing.
                if (selfRank!=null)
                    openDetail(selfRank.getUserId());
                break;
            case R.id.tv_goto_add_demand:

                Bundle bundle = new Bundle();
                bundle.putInt("release_demand_type", 1000);
                Intent intent = new Intent(getContext(), LaunchPlantProtectionRequirementsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoading() {
        hindLoading();
    }


    @Override
    public void showError(int errorCode, String errorMessage) {
        // The message text is preferred when present. Otherwise the error code is mapped to a
        // message resource.
        if (!TextUtils.isEmpty(errorMessage)) {
            AppUtils.showToast(errorMessage, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }
    /**
     * Each call flips the picker: it closes the picker if one is showing and opens a new one if
     * not. Selectable months run from one year before now up to now.
     */
    public synchronized void toggleCalendar() {
        if (calendarDialog != null && calendarDialog.isShowing()) {
            calendarDialog.dismiss();
            calendarDialog = null;
        } else {
            calendarDialog = new MonthPickerDialog(getContext());
            Calendar maxCal = Calendar.getInstance();
            calendarDialog.setMaxDate(maxCal.getTimeInMillis());
            // The same Calendar is reused, so the maximum must be read before the year is
            // subtracted.
            maxCal.add(Calendar.YEAR, -1);
            calendarDialog.setMinDate(maxCal.getTimeInMillis());
            calendarDialog.setSelectedDate(selectedTime);
            calendarDialog.setOnMonthSelectedListener(new MonthPickerDialog.OnMonthSelectedListener() {
                @Override
                public void onMonthSelected(Calendar cal) {
                    // Choosing any day in the month that is already selected maps to the same
                    // month start, so it returns here without a reload.
                    if (selectedTime == DateUtils.getMonthStart(cal.getTimeInMillis()))
                        return;
                    selectedTime = DateUtils.getMonthStart(cal.getTimeInMillis());
                    mTvDate.setText(DateUtils.formatChineseYearMonth(selectedTime));
                    presenter.loadTeamRank(AccountSettings.getInstance().getUserId(), selectedTime / 1000);

                }
            });
            calendarDialog.show();
        }
    }

    /**
     * The user's own entry from the latest list shown, used by the header click.
     */
    private TeamRankListBean selfRank;

    @Override
    public void showTeamRank(ArrayList<TeamRankListBean> teamRankListBeen) {
        mLlTeamRank.setVisibility(View.VISIBLE);
        mLlTeamRankIsEmpty.setVisibility(View.GONE);
        mTvDate.setText(DateUtils.formatChineseYearMonth(selectedTime));

        // Both calls search the same list, so selfRank and bean are either the same entry or both
        // null.
        selfRank = presenter.findSelfRank(teamRankListBeen);
        TeamRankListBean bean = presenter.findSelfRank(teamRankListBeen);

        if(bean!=null) {
            mTvRank.setText(bean.getRank() + "");
            mTvName.setText(bean.getName());
            mTvWorkArea.setText(String.format(getContext().getString(R.string.area_unit_f), bean.getWorkArea()));
            mTvJoinOrderSum.setText(String.format(getContext().getString(R.string.one_unit), bean.getOrderNumber()));
            mTvDate.setText(DateUtils.formatChineseYearMonth(selectedTime));
            if (!TextUtils.isEmpty(bean.getHeadUrl())) {
                ImageLoader.getInstance().displayImage(bean.getHeadUrl(), mImHead, new DisplayImageOptions.Builder().
                        showImageForEmptyUri(R.drawable.head_round_bg).
                        imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
                        showImageOnFail(R.drawable.head_round_bg).cacheInMemory(true).
                        cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).
                        displayer(new RoundedBitmapDisplayer(90)).build(), null);
            }
        }
        // The header is hidden when the signed-in user is not in this month's list.
        mLlMeInfo.setVisibility(selfRank!=null?View.VISIBLE:View.GONE);
        // Removing the user's own entry keeps it only in the header. The list is changed in place,
        // so the list object the presenter delivered loses it too.
        for (int i = 0; i < teamRankListBeen.size(); i++) {
            if (AccountSettings.getInstance().getUserId().equals(teamRankListBeen.get(i).getUserId())) {
                teamRankListBeen.remove(i);
            }
        }
        adapter.setItems(teamRankListBeen);
    }

    @Override
    public void showEmpty() {
        // The month label is refreshed even when there is nothing to show.
        mTvDate.setText(DateUtils.formatChineseYearMonth(selectedTime));
        mLlTeamRank.setVisibility(View.GONE);
        mLlTeamRankIsEmpty.setVisibility(View.VISIBLE);

    }


    /**
     * Sends the selected month in seconds, the same value loadTeamRank uses, together with the
     * chosen user's id.
     */
    private void openDetail(String userId) {
        Bundle bunld = new Bundle();
        bunld.putLong("monthMillisSecondes", selectedTime / 1000);
        bunld.putString("pilotId", userId);
        Intent intent = new Intent(getContext(), TeamRankDetailActivity.class);
        intent.putExtras(bunld);
        startActivity(intent);


    }
        /**
         * The only writer of presenter, reached through setPresenter.
         */
        public void setTeamRankPresenter(TeamRankPresenter presenter) {
            this.presenter = presenter;
        }


}
