/*
 * Shows and edits one order's crop-and-drug report. It has crop photo slots in a horizontal list,
 * drug entries with front and back photos in a vertical list, and the team members who have
 * reported. initView reads the launch extras and asks the presenter to load the report; the
 * presenter answers through the ReportCropDrugInfoView callbacks such as showReportInfo and
 * showTeamMembers. Photo taps open ImageSelectorActivity with a request code, and onActivityResult
 * hands the first chosen image to the presenter for upload. reportBean, medicalInformationList and
 * cropInformationList hold the edited state that is serialized with Gson on submit. When enable is
 * false, the edit and submit handlers return without acting.
 */
package com.jalmetro.harvest.order.reportdruginfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.order.reportdruginfo.data.ReportDrugInfoRepository;
import com.jalmetro.harvest.order.reportdruginfo.data.TeamMemberAdapter;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugJsonBean;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugTeamMemberBean;
import com.jalmetro.harvest.order.reportdruginfo.presenter.ReportDrugInfoPresenterImpl;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.HorizontalListView;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Acts as the view for ReportDrugInfoPresenterImpl and as the click listener for both adapters.
 * The adapters call onAction and onCropAction with a row position and a type code.
 */
public class ReportCropDrugInfoActivity extends BaseActivity implements ReportCropDrugInfoView, CropInfoAdapter.CropClickListener, DrugInfoAdapter.DrugClickListener {

    @BindView(R.id.title_text)
    protected TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    protected ListView mDrugListView;
    @BindView(R.id.mCropListView)
    protected HorizontalListView mCropListView;
    @BindView(R.id.mIvCropsWhole)
    protected ImageView mIvCropsWhole;
    @BindView(R.id.mLlCropsWhole)
    protected LinearLayout mLlCropsWhole;
    @BindView(R.id.mIvCropsNearly)
    protected ImageView mIvCropsNearly;
    @BindView(R.id.mLlCropsNearly)
    protected LinearLayout mLlCropsNearly;
    @BindView(R.id.mIvZerg)
    protected ImageView mIvZerg;
    @BindView(R.id.mLlZerg)
    protected LinearLayout mLlZerg;
    @BindView(R.id.tvComplete)
    protected TextView mTvTitleRightText;
    @BindView(R.id.mScrollView)
    protected ScrollView mScrollView;
    @BindView(R.id.mDrugTeamMemberInfoListView)
    protected ListView mDrugTeamMemberInfoListView;
    @BindView(R.id.mDrugTeamMemberInfoListViewBottom)
    protected TextView mDrugTeamMemberInfoListViewBottom;
    @BindView(R.id.imAddDrug)
    protected ImageView mImAddDrug;

    /**
     * Set only through setPresenter or setReportPresenter. initView uses it right after
     * constructing the presenter, so it must be assigned by then.
     */
    private ReportDrugInfoPresenterImpl presenter;
    /**
     * Row of the drug entry whose photo is being picked. It doubles as that picker's request code
     * and picks the entry in setDrugPhotoUrl. It is saved across recreation.
     */
    private int currentPosition;
    private String orderNumber;
    /**
     * Passed through unchanged to both submit calls and to a member's read-only screen.
     */
    private boolean selfOperating;
    /**
     * Report state kept as a decimal string. It is parsed with Integer.parseInt for each load and
     * passed as-is on submit.
     */
    private String state;
    private CropInfoAdapter cropListAdapter;
    private DrugInfoAdapter drugListAdapter;
    /**
     * Drug rows shown by drugListAdapter, read from reportBean in showReportInfo. Photo URLs and
     * empty-entry removal act on this list.
     */
    private ArrayList<ReportCropDrugJsonBean.MedicalInformation> medicalInformationList;
    /**
     * Crop photo slots. setCropPhotoUrl writes index 0, 1 or 2, so the list must hold at least
     * three entries when a crop photo arrives.
     */
    private ArrayList<ReportCropDrugJsonBean.CropInfo> cropInformationList;
    /**
     * Which side of a drug is being photographed (60018 or 60019). It is set in onAction and read
     * in setDrugPhotoUrl.
     */
    private int uploadImageType;
    /**
     * The report serialized on submit, set by showReportInfo.
     */
    private ReportCropDrugJsonBean reportBean;
    private TeamMemberAdapter teamMemberAdapter;
    private String assignedTeamMemberInfo;
    private String teamId;
    /**
     * Indexed by row position in the member click handler. showTeamMembers sets it from the same
     * list it gives teamMemberAdapter, so positions match.
     */
    private ArrayList<ReportCropDrugTeamMemberBean.PersonnelListBean> personnelList = new ArrayList<>();
    /**
     * False means view-only: the confirm text and add icon are hidden and the edit handlers do
     * nothing. It is true when the extra is absent.
     */
    private boolean enable = true;


    /**
     * BaseView hook. It forwards to setReportPresenter so both paths store the same field.
     */
    @Override
    public void setPresenter(ReportDrugInfoPresenterImpl presenter) {
        setReportPresenter(presenter);
    }

    @Override
    protected void initView() {
        // These keys match the ones written by the member click handler below, so this activity
        // can relaunch itself for another member's report.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            orderNumber = args.getString("orderNumber");
            selfOperating = args.getBoolean("isSelfOperating");
            state = args.getString("state");
            assignedTeamMemberInfo = args.getString("AssignedTeamMemberInfo", "");
            teamId = args.getString("teamId", "");
            enable =  args.getBoolean("isEnable",true);
        }

        // The new presenter is not kept here. The presenter field must already be filled through
        // setPresenter when loadDrugInfo runs a few lines below.
        new ReportDrugInfoPresenterImpl(this, new ReportDrugInfoRepository(), OssUploadClient.getInstance(this));
        AppLog.info("77777","mAssignedTeamMemberInfo:"+assignedTeamMemberInfo);
        AppLog.info("77777","mIsEnable:"+enable);
        // The screen closes with an error only when both order number and state are empty.
        // Otherwise state must parse as an integer; for example "2" loads with state 2.
        if (TextUtils.isEmpty(orderNumber)&&TextUtils.isEmpty(state)) {
            showErrorMessage(0, getString(R.string.illegalargumentexception));
            closeActivity();
        }else{
            presenter.loadDrugInfo(orderNumber, Integer.parseInt(state), assignedTeamMemberInfo,teamId);
        }
        mTvTitle.setText(getString(R.string.drug_title));
        mTvTitleRightText.setText(getString(R.string.confirm));
        // Read-only mode hides the confirm text and the add-drug icon, and the click handlers also
        // check enable.
        if(enable){
            mTvTitleRightText.setVisibility(View.VISIBLE);
            mImAddDrug.setVisibility(View.VISIBLE);
        }else{
            mTvTitleRightText.setVisibility(View.GONE);
            mImAddDrug.setVisibility(View.GONE);
        }

        // Both adapters get this activity as their listener, so drug row taps reach onAction and
        // crop taps reach onCropAction.
        drugListAdapter = new DrugInfoAdapter(this,enable,this);
        mDrugListView.setAdapter(drugListAdapter);
        cropListAdapter = new CropInfoAdapter(this, this);
        // teamMemberAdapter is attached to its ListView only in showTeamMembers, once the data
        // exists.
        teamMemberAdapter = new TeamMemberAdapter(this);
        mCropListView.setAdapter(cropListAdapter);

        mDrugTeamMemberInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes personnelList, which holds the same list that teamMemberAdapter
                // shows.
                ReportCropDrugTeamMemberBean.PersonnelListBean personnelListBean = personnelList.get(position);
                if (personnelListBean != null) {
                    // State "1" opens that member's report. "0" and any other value ignore the
                    // tap.
                    switch (personnelListBean.getState()) {
                        case "1":
                            // open the member's report read-only
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNumber", orderNumber);
                            bundle.putBoolean("isSelfOperating", selfOperating);
                            AppLog.info("77777","personnelListBean.getType():"+personnelListBean.getType());
                            // The member's type becomes the new screen's state; for example type 3
                            // makes that screen load with state 3.
                            bundle.putString("state",String.valueOf(personnelListBean.getType()));
                            // The new screen passes an empty assigned-member value to loadDrugInfo
                            // instead of this screen's value.
                            bundle.putString("AssignedTeamMemberInfo", "");
                            bundle.putString("teamId", personnelListBean.getTeamId());
                            bundle.putBoolean("isEnable",false);
                            gotoActivity(ReportCropDrugInfoActivity.class, bundle);
                            break;
                        case "0":
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Restores the fields saved by onSaveInstanceState after super.onCreate. It uses the same
     * keys, and the same defaults as initView for AssignedTeamMemberInfo, teamId and isEnable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            orderNumber = savedInstanceState.getString("orderNumber");
            currentPosition = savedInstanceState.getInt("currentPosition");
            uploadImageType = savedInstanceState.getInt("uploadImageType");
            state = savedInstanceState.getString("state");
            selfOperating = savedInstanceState.getBoolean("isSelfOperating");
            assignedTeamMemberInfo = savedInstanceState.getString("AssignedTeamMemberInfo", "");
            teamId = savedInstanceState.getString("teamId", "");
            enable = savedInstanceState.getBoolean("isEnable",true);
        }
    }

    /**
     * Besides the launch values, this saves the pending photo target (currentPosition and
     * uploadImageType). A photo chosen while the activity was recreated can then still be matched
     * in onActivityResult and setDrugPhotoUrl.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putString("orderNumber", orderNumber);
        state.putString("state", this.state);
        state.putInt("currentPosition", currentPosition);
        state.putInt("uploadImageType", uploadImageType);
        state.putBoolean("isSelfOperating", selfOperating);
        state.putString("AssignedTeamMemberInfo", assignedTeamMemberInfo);
        state.putString("teamId", teamId);
        state.putBoolean("isEnable",enable);
    }

    /**
     * Binds the layout's views into the annotated fields through ButterKnife. It must run before
     * any of those fields is used.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_layout_report_crops_drug_info);
        ButterKnife.bind(this);
    }

    @Override
    public void hideLoadingIndicator() {
        hideLoading();
    }

    /**
     * A non-empty description is shown as given. Otherwise the code is mapped to a message through
     * ErrorMessages, so (0, "") shows the text for code 0.
     */
    @Override
    public void showErrorMessage(int errorCode, String optionalDescription) {
        if (!TextUtils.isEmpty(optionalDescription)) {
            AppUtils.showToast(optionalDescription, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void closeActivity() {
        this.finish();
    }

    /**
     * Fills gaps before showing. An empty crop list is replaced by the presenter's defaults. An
     * empty drug list gets one blank entry (empty URLs, 0.0 amounts), so one editable row appears.
     */
    @Override
    public void showReportInfo(ReportCropDrugJsonBean report) {
        ArrayList<ReportCropDrugJsonBean.CropInfo> cropInformations = (ArrayList<ReportCropDrugJsonBean.CropInfo>) report.getCropInformation();
        if (cropInformations != null && !cropInformations.isEmpty()) {
            cropListAdapter.setCrops(cropInformations);
        } else {
            report.setCropInformation(presenter.createDefaultCropInfos(cropInformations));
        }

        if (report.getMedicalInformation() == null || report.getMedicalInformation().size() == 0) {
            ArrayList<ReportCropDrugJsonBean.MedicalInformation> medicalInformations = new ArrayList<>();
            ReportCropDrugJsonBean.MedicalInformation medicalInformation = new ReportCropDrugJsonBean.MedicalInformation("", "",0.0,0.0);
            medicalInformations.add(medicalInformation);
            report.setMedicalInformation(medicalInformations);
        }

        // From here the activity edits these lists in place. Both lists are read back from the
        // report, so they include the filled-in defaults.
        this.reportBean = report;
        medicalInformationList = (ArrayList<ReportCropDrugJsonBean.MedicalInformation>) report.getMedicalInformation();
        cropInformationList = (ArrayList<ReportCropDrugJsonBean.CropInfo>) report.getCropInformation();
        drugListAdapter.setDrugs(medicalInformationList);
        cropListAdapter.setCrops(cropInformationList);
        // Sizes the drug ListView to all its rows, because it sits inside mScrollView.
        adjustListViewHeight(mDrugListView);
    }

    /**
     * Writes the URL into the entry chosen in onAction (currentPosition). A type other than 60018
     * or 60019 leaves the entry unchanged, but the list is still refreshed.
     */
    @Override
    public void setDrugPhotoUrl(String url) {
        ReportCropDrugJsonBean.MedicalInformation medicalInformation = medicalInformationList.get(currentPosition);
        // 60018: front photo of the drug, 60019: back photo
        if (uploadImageType == 60018) {
            medicalInformation.setDrugPositiveUrl(url);
        } else if (uploadImageType == 60019) {
            medicalInformation.setDrugReverseUrl(url);
        }
        drugListAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the crop code to a slot: 50018 to index 0, 50019 to 1, 50020 to 2; other values change
     * nothing. The list is then pushed to the adapter and stored back in reportBean, so it is
     * included when the report is serialized.
     */
    @Override
    public void setCropPhotoUrl(String url, int photoType) {
        switch (photoType) {
            case 50018: {
                cropInformationList.get(0).setUrl(url);
                break;
            }
            case 50019:
                cropInformationList.get(1).setUrl(url);
                break;
            case 50020:
                cropInformationList.get(2).setUrl(url);
                break;
        }
        cropListAdapter.setCrops(cropInformationList);
        reportBean.setCropInformation(cropInformationList);
    }

    /**
     * Reloads with the values last taken from the intent or restored from saved state.
     */
    @Override
    public void reloadReport() {
        presenter.loadDrugInfo(orderNumber, Integer.parseInt(state),
                assignedTeamMemberInfo, teamId);
    }

    /**
     * Hides the member list and its footer when there is no bean or no personnel list. Otherwise
     * it shows both and sizes the list to all its rows.
     */
    @Override
    public void showTeamMembers(ReportCropDrugTeamMemberBean reportCropDrugTeamMemberBean) {
        if (reportCropDrugTeamMemberBean != null) {
            if (reportCropDrugTeamMemberBean.getPersonnelList() != null) {
                personnelList = reportCropDrugTeamMemberBean.getPersonnelList();
                mDrugTeamMemberInfoListView.setVisibility(View.VISIBLE);
                mDrugTeamMemberInfoListViewBottom.setVisibility(View.VISIBLE);
                teamMemberAdapter.setMembers(reportCropDrugTeamMemberBean.getPersonnelList());
                // The adapter must be set before adjustListViewHeight, which reads it from the
                // ListView and does nothing while it is null.
                mDrugTeamMemberInfoListView.setAdapter(teamMemberAdapter);
                adjustListViewHeight(mDrugTeamMemberInfoListView);
                teamMemberAdapter.notifyDataSetChanged();
            } else {
                mDrugTeamMemberInfoListView.setVisibility(View.GONE);
                mDrugTeamMemberInfoListViewBottom.setVisibility(View.GONE);
            }
        } else {
            mDrugTeamMemberInfoListView.setVisibility(View.GONE);
            mDrugTeamMemberInfoListViewBottom.setVisibility(View.GONE);
        }

    }

    public void setReportPresenter(ReportDrugInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * A crop panel or its icon picks a photo with code 50018, 50019 or 50020, the same codes
     * onCropAction uses for slots 0, 1 and 2. The back arrow works even in read-only mode.
     */
    @OnClick({R.id.mLlCropsWhole, R.id.mIvCropsWhole, R.id.mLlCropsNearly, R.id.mIvCropsNearly, R.id.mLlZerg, R.id.mIvZerg, R.id.imAddDrug, R.id.titleLeftImage,R.id.tvComplete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLlCropsWhole:
            case R.id.mIvCropsWhole:
                if(enable){
                    openImageSelector(50018);
                }
                break;
            case R.id.mLlCropsNearly:
            case R.id.mIvCropsNearly:
                if(enable){
                    openImageSelector(50019);
                }
                break;
            case R.id.mLlZerg:
            case R.id.mIvZerg:
                if(enable){
                    openImageSelector(50020);
                }
                break;
            case R.id.imAddDrug:
                if(enable){
                // Allows at most ten drug entries: with 9 a new blank entry is added, and with 10
                // the hint is shown instead.
                if (medicalInformationList.size() < 10) {
                    ArrayList<ReportCropDrugJsonBean.MedicalInformation> medicalInformationArrayList = (ArrayList<ReportCropDrugJsonBean.MedicalInformation>) reportBean.getMedicalInformation();

                    ReportCropDrugJsonBean.MedicalInformation medicalInformation = new ReportCropDrugJsonBean.MedicalInformation("", "",0.0,0.0);
                    medicalInformationArrayList.add(medicalInformation);
                    reportBean.setMedicalInformation (medicalInformationArrayList);
                    drugListAdapter.setDrugs((ArrayList<ReportCropDrugJsonBean.MedicalInformation>) reportBean.getMedicalInformation());
                    adjustListViewHeight(mDrugListView);
                    // Posted so the scroll runs on a later pass, after the height change from
                    // adjustListViewHeight.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    showErrorMessage(0, getString(R.string.add_drug_hint));
                }}
                break;
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.tvComplete:
                if(enable){
                submitReport();}
                break;
        }
    }

    /**
     * Accepts the three crop codes and the current drug row's position. Drug rows use positions 0
     * to 9 as codes, so they do not clash with the crop codes. Only the first path in
     * newlySelectedImages is uploaded, and the request code is passed with it. A pick that returns
     * no data does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == currentPosition || requestCode == 50018 || requestCode == 50019
                || requestCode == 50020) {

            if (data != null) {
                ArrayList<String> strings = data.getStringArrayListExtra("newlySelectedImages");
                if (strings != null && !strings.isEmpty()) {
                    presenter.uploadPhoto(strings.get(0), requestCode);
                }
            }
        }
    }

    /**
     * Starts ImageSelectorActivity limited to one image, with the app logo as the placeholder
     * while loading and on failure. requestCode comes back in onActivityResult.
     */
    private void openImageSelector(int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, ImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("resultImagesNumMax", 1);
        bundle.putInt("holderImgOnLoading", R.mipmap.logo);
        bundle.putInt("holderImgOnFailure", R.mipmap.logo);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Sets the list height to the sum of its measured rows plus the dividers between them, so
     * every row shows inside the scroll view. For example, 3 rows of 120 px with a 2 px divider
     * give 360 + 2 × 2 = 364 px.
     */
    public void adjustListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int length = adapter.getCount();//获取子项的个数
            int totalHeight = 0;//总高度
            for (int i = 0; i < length; i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);//调用子项视图的measure()方法，才会super.onmeasure()方法里计算好高宽（即宽的MeasureSpec和高的MeasureSpec）,才能getMeasuredWidth()获取到宽，getMeasuredheight()才能获取到高。
                totalHeight += listItem.getMeasuredHeight();//统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
            listView.setLayoutParams(params);
        }
    }

    /**
     * Row callback from DrugInfoAdapter. Type 60020 strips empty drug entries and calls
     * submitReportAndReload. Any other type opens the picker; for example 60018 at position 2 uses
     * request code 2 and remembers row 2 and the front side for setDrugPhotoUrl.
     */
    @Override
    public void onAction(int position, int type) {
        if(enable){
        AppLog.info("ItemWidgetOnClickListener", "position:" + position + ",uploadImageType:" + type);
        if (type == 60020) {
            presenter.removeEmptyMedicalInfo(medicalInformationList);
            Gson reportGson = new Gson();
            String reportJson = reportGson.toJson(reportBean);
            presenter.submitReportAndReload(orderNumber, selfOperating, state, reportJson);

        } else {
            openImageSelector(position);
            // Stored after the picker starts; the result arrives later in onActivityResult, which
            // compares its request code against this value.
            currentPosition = position;
            uploadImageType = type;}
        }
    }

    /**
     * Turns crop slot 0, 1 or 2 into request code 50018, 50019 or 50020. Any other position leaves
     * the code at 0.
     */
    @Override
    public void onCropAction(int position, int type) {
        if(enable){
            int requestCode = 0;
            switch (position) {
                case 0: {
                    requestCode = 50018;
                    break;
                }
                case 1:
                    requestCode = 50019;
                    break;
                case 2:
                    requestCode = 50020;
                    break;
            }
            openImageSelector(requestCode);}
    }


    /**
     * Empty drug entries are removed from the shared list before reportBean is serialized, so they
     * stay out of the JSON. This path calls submitReport, not submitReportAndReload.
     */
    private void submitReport() {
        presenter.removeEmptyMedicalInfo(medicalInformationList);
        Gson reportGson = new Gson();
        String reportJson = reportGson.toJson(reportBean);
        presenter.submitReport(orderNumber, selfOperating, state, reportJson);
    }
}
