/*
 * Lets a user pick harvesters for an order and then either bind them to it through the presenter
 * or hand them back to the caller. onCreate reads the order id and options from the intent, or
 * from saved state, and onStart loads the list once when needLoad is set. The presenter answers
 * through showList, showError and finishWithSelection, and showList keeps only editable
 * harvesters. onSelect vets each pick, and the commit button either submits the picks or returns
 * them as the result, depending on needBindFlow. Returning from the add screen with RESULT_OK sets
 * needLoad, so the list reloads on the next start.
 */
package com.jalmetro.harvest.personal.uav.selection.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.aircraft.uavlist.presenter.ListPresenter;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.personal.uav.adjunction.view.AddUavActivity;
import com.jalmetro.harvest.personal.uav.data.HarvestUavDataRepository;
import com.jalmetro.harvest.personal.uav.data.bean.HarvesterBean;
import com.jalmetro.harvest.personal.uav.selection.presenter.DefaultUavSelectionPresenter;
import com.jalmetro.harvest.personal.uav.selection.presenter.UavSelectionPresenter;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;
import com.jalmetro.harvest.widget.refreshlayout.RefreshViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class SelectionUavListActivity extends BaseActivity implements View.OnClickListener, UavSelectionView, UavSelectionAdapter.UavSelectListener, RefreshLayout.RefreshDelegate {
    private static final String TAG = SelectionUavListActivity.class.getSimpleName();
    @BindView(R.id.titleLeftImage)
    protected ImageView mBack;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.next_textView)
    protected TextView mNextTextView;
    @BindView(R.id.lv_uav_list)
    protected ListView mLvUavList;
    @BindView(R.id.swipe_uav_list)
    protected RefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_uav_commit)
    protected TextView mTvUavCommit;
    @BindView(R.id.ll_uav_list_content)
    protected LinearLayout mLlContent;

    /**
     * Created in initView; showList and restoreState feed it, and the commit handlers read its
     * selections.
     */
    private UavSelectionAdapter adapter;
    /**
     * Assigned through setPresenter and cast to the selection type, because submitSelection is
     * needed.
     */
    private UavSelectionPresenter presenter;
    /**
     * True when the list must be fetched on the next onStart. It is cleared after loading and set
     * again after a successful add.
     */
    private boolean needLoad;
    private String orderId;
    /**
     * When true, each pick needs a flow meter and commit binds the picks to the order. When false,
     * commit only returns them. Defaults to true.
     */
    private boolean needBindFlow = true;
    /**
     * UAVs chosen earlier; onSelect refuses a pick whose flow meter id equals one of theirs.
     */
    private ArrayList<UavBean> defaultChoose;
    private ArrayList<UavBean> defaultSelect;
    /**
     * Looked up when an empty result is shown and null until then.
     */
    private ViewStub emptyViewStub;
    /**
     * Picks refreshList rather than loadList for the first load, and refreshList rather than
     * loadListQuietly for pull to refresh.
     */
    private boolean onlyOwnUav;
    /**
     * Passed along with every list request.
     */
    private String reserveId = "";
    private String fromSource;

    @Override
    public void setPresenter(ListPresenter presenter) {
        // Goes through bindPresenter, whose cast means only UavSelectionPresenter instances can be
        // accepted.
        bindPresenter((ListPresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity takes its values from saved state and does not read the intent
        // again.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            Intent intent = getIntent();
            // validateIntent throws instead of returning false, so this body runs only with extras
            // and a non-empty order id.
            if (validateIntent(intent)) {
                Bundle extras = intent.getExtras();
                orderId = extras.getString("orderId");
                defaultChoose = extras.getParcelableArrayList("defaultChoose");
                defaultSelect = extras.getParcelableArrayList("intent_key_default_select");
                reserveId = extras.getString("mReserveId");
                fromSource = extras.getString("from");
                needBindFlow = extras.getBoolean("intent_key_need_bind_flow", true);
                // The first load waits for onStart.
                needLoad = true;
                onlyOwnUav = extras.getBoolean("intent_key_only_show_own_uav", true);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list is fetched once per setting of needLoad, so returning to the screen does not
        // refetch unless an add succeeded.
        if (needLoad) {
            loadUavList();
            needLoad = false;
        }
    }

    private void loadUavList() {
        if (onlyOwnUav) {
            presenter.refreshList(AccountSettings.getInstance().getAccountUserId(), fromSource, reserveId);
        } else {
            presenter.loadList(AccountSettings.getInstance().getAccountUserId(), fromSource, reserveId);
        }
    }


    /**
     * Never returns false. A null intent, missing extras or an empty order id each throw.
     */
    private boolean validateIntent(Intent intent) {
        if (intent == null) {
            throw new NullPointerException("SelectionUavListActivity lack necessary parameters");
        }
        if (intent.getExtras() == null) {
            throw new IllegalArgumentException("Parameters in the wrong way, please ensure the parameters in the bundle");
        }
        String orderId = intent.getExtras().getString("orderId");
        if (TextUtils.isEmpty(orderId)) {
            throw new NullPointerException("INTENT_KEY_ORDER_ID must not be empty");
        }
        return true;
    }

    @Override
    protected void initView() {
        mTitleText.setText(R.string.uav_management);
        mNextTextView.setText(R.string.add);
        mNextTextView.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(this, true));
        mNextTextView.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSwipeRefreshLayout.setDelegate(this);
        mTvUavCommit.setOnClickListener(this);
        // The adapter must exist before the presenter below can deliver a list to it.
        adapter = new UavSelectionAdapter(this);
        adapter.setListener(this);
        mLvUavList.setAdapter(adapter);
        // the presenter registers itself with this view
        new DefaultUavSelectionPresenter(this, new HarvestUavDataRepository(this));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_uav_selection_list);
        // Binding must follow setContentView so the annotated views can be found.
        ButterKnife.bind(this);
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
    public void showList(List<UavBean> harvesters) {
        // Showing content first hides an empty view left from an earlier empty result.
        showContent();
        adapter.setHarvesters(filterEditable(harvesters));
    }

    /**
     * Casts each UavBean to HarvesterBean, so every item must be one, and keeps only editable
     * entries: [editable A, non-editable B] gives [A]. Null or empty input yields an immutable
     * empty list.
     */
    private List<HarvesterBean> filterEditable(List<UavBean> harvesters) {
        List<HarvesterBean> harvesterBeens = Collections.emptyList();
        if (harvesters != null && !harvesters.isEmpty()) {
            harvesterBeens = new ArrayList<>();
            for (UavBean harvester : harvesters) {
                HarvesterBean harvesterBean = (HarvesterBean) harvester;
                if (harvesterBean.isEditable()) {
                    harvesterBeens.add(harvesterBean);
                }
            }
        }
        return harvesterBeens;
    }

    @Override
    public void showError(int errorCode, final String message) {
        // A message from the server takes priority over the code. Only when there is no message
        // does code 104 show the empty view, and every other code shows its mapped text.
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(message, false);
        } else {
            // 104: the uav list is empty
            if (104 == errorCode) {
                showEmptyView();
            } else {
                AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
            }
        }
    }


    @Override
    public void hideRefreshing() {
        // Refreshing ends 500 ms later rather than at once.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.endRefreshing();
            }
        }, 500);
    }


    public void bindPresenter(ListPresenter presenter) {
        this.presenter = (UavSelectionPresenter) presenter;
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Adapter rows and their selection flags come back from the wrappers saved in
            // onSaveInstanceState, and each key here matches one written there.
            ArrayList<UavWrapper> uavWrappers = savedInstanceState.getParcelableArrayList("adapterData");
            adapter.setUavWrappers(uavWrappers);
            orderId = savedInstanceState.getString("orderId");
            // The restored flag decides whether onStart fetches again.
            needLoad = savedInstanceState.getBoolean("saveNeed");
            needBindFlow = savedInstanceState.getBoolean("intent_key_need_bind_flow", true);
            defaultChoose = savedInstanceState.getParcelableArrayList("defaultChoose");
            defaultSelect = savedInstanceState.getParcelableArrayList("intent_key_default_select");
            // Unlike the intent read, a missing key here gives false.
            onlyOwnUav = savedInstanceState.getBoolean("intent_key_only_show_own_uav");
            reserveId = savedInstanceState.getString("mReserveId");
            fromSource = savedInstanceState.getString("from");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every value written here is read back by restoreState under the same key.
        outState.putParcelableArrayList("adapterData", adapter.getUavWrappers());
        outState.putString("orderId", orderId);
        outState.putBoolean("saveNeed", needLoad);
        outState.putParcelableArrayList("defaultChoose", defaultChoose);
        outState.putParcelableArrayList("intent_key_default_select", defaultSelect);
        outState.putBoolean("intent_key_need_bind_flow", needBindFlow);
        outState.putBoolean("intent_key_only_show_own_uav", onlyOwnUav);
        outState.putString("mReserveId", reserveId);
        outState.putString("from", fromSource);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // In the wider mode, pull to refresh uses loadListQuietly instead of the first load's
        // loadList.
        if (onlyOwnUav) {
            presenter.refreshList(AccountSettings.getInstance().getAccountUserId(), fromSource, reserveId);
        } else {
            presenter.loadListQuietly(AccountSettings.getInstance().getAccountUserId(), fromSource, reserveId);
        }
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        // No paging: every load-more request returns false.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_uav_commit:
                ArrayList<UavBean> selections = adapter.getSelectedUavs();
                // In bind mode the presenter validates and submits the picks and on success calls
                // finishWithSelection. Otherwise the picks go straight back as the result under
                // selectUavList.
                if (needBindFlow) {
                    presenter.submitSelection(selections, orderId);
                } else {
                    // Only this return path warns about an empty selection, because the presenter
                    // ignores one silently.
                    if (selections == null || selections.isEmpty()) {
                        AppUtils.showToast("请选择收割机", false);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("selectUavList", selections);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.next_textView:
                // The result comes back in onActivityResult with START_ADD_REQUEST.
                gotoActivityForResult(AddUavActivity.class, START_ADD_REQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onSelect(UavBean wrapper, int position) {
        if (needBindFlow) {
            if (TextUtils.isEmpty(wrapper.getFlowMeterId())) {
                AppUtils.showToast(R.string.unbounded_flowmeter, false);
                return false;
            }
        }
        if (defaultChoose != null && !defaultChoose.isEmpty()) {
            for (UavBean uavBean : defaultChoose) {
                if (TextUtils.equals(uavBean.getFlowMeterId(), wrapper.getFlowMeterId())) {
                    AppUtils.showToast(R.string.flowmeter_has_choosed, false);
                    return false;
                }
            }
        }
        return true;
    }

    private void showEmptyView() {
        emptyViewStub = (ViewStub) findViewById(R.id.vs_uav_list_empty);
        if (mLlContent.getVisibility() == View.VISIBLE) {
            mLlContent.setVisibility(View.GONE);
        }
        if (emptyViewStub != null && emptyViewStub.getVisibility() != View.VISIBLE) {
            // Making the stub visible inflates its layout the first time.
            emptyViewStub.setVisibility(View.VISIBLE);
        }
    }

    private void showContent() {
        if (emptyViewStub != null && emptyViewStub.getVisibility() != View.GONE) {
            emptyViewStub.setVisibility(View.GONE);
        }
        mLlContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishWithSelection() {
        // Returns the picks under selections and stores their non-null flow meter ids in
        // preferences as a JSON array string, such as ["F1","F2"]. It records a statistics event
        // before finishing.
        ArrayList<UavBean> selections = adapter.getSelectedUavs();
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selections", selections);
        setResult(RESULT_OK, data);

        JSONArray flowMeterArray = new JSONArray();
        for (UavBean uavWrapper : selections) {
            if (uavWrapper.getFlowMeterId() != null) {
                flowMeterArray.put(uavWrapper.getFlowMeterId());
            }
        }

        Preferences.createDefault(getContext()).putString("newBndFlwMtrs", flowMeterArray.toString());
        StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_bind_plane_success));

        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add marks the list for reload, and the reload itself runs in onStart.
        if (requestCode == START_ADD_REQUEST && resultCode == RESULT_OK) {
            needLoad = true;
        }
    }

    /**
     * Request code for the add screen, matched in onActivityResult.
     */
    private static final int START_ADD_REQUEST = 0x1;
}
