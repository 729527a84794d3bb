/*
 * Shows one harvester record and, when opened as editable, lets the user change its model, flow
 * meter ID, remarks, plate number, cutting amplitude, production date, assigned user, nameplate
 * photo and photo gallery. The record ID and editable flag come from the launching intent or from
 * saved state, and onStart asks the presenter for the record only while none is held. showUavInfo
 * and showUavEditInfo bind a record to the labels and the photo grid. Each edit opens a child
 * screen under its own request code, and onActivityResult routes the result by that code, writes
 * it into the cached bean and label, and for some fields forwards it to the presenter. The cached
 * bean, the picture list and the nameplate-picking flag are shared by these paths and are saved
 * and restored across recreation.
 */
package com.jalmetro.harvest.personal.uav.detail.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.aircraftpath.view.AircraftPathActivity;
import com.jalmetro.common.common.flowmeter.date.bean.AircraftDateRepository;
import com.jalmetro.common.common.model.MulitLineEditorBean;
import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.common.common.modification.ModificationSource;
import com.jalmetro.common.common.modification.ModificationSource.Option;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.modification.activity.LineEditorActivity;
import com.jalmetro.common.common.modification.activity.MultiLineEditorActivity;
import com.jalmetro.common.common.plot.data.PhotoDataSource;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.utils.type.OperationType;
import com.jalmetro.common.common.widget.DatePickerDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.clientmanage.plot.view.PictureSelectorAdapter;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.management.invite.view.InviteWorkActivity;
import com.jalmetro.harvest.personal.uav.adjunction.view.OrderlySingleSelectionActivity;
import com.jalmetro.harvest.personal.uav.data.HarvestUavDataRepository;
import com.jalmetro.harvest.personal.uav.data.bean.HarvesterBean;
import com.jalmetro.harvest.personal.uav.detail.presenter.UavDetailPresenter;
import com.jalmetro.harvest.personal.uav.detail.presenter.UavDetailPresenterImpl;
import com.jalmetro.harvest.widget.MessageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Serves as the click listener for every editable row and as the view side of UavDetailPresenter;
 * the presenter is created in initView and reaches this class through setPresenter.
 */
public class UavDetailActivity extends BaseActivity implements View.OnClickListener,
        UavDetailView {

    /**
     * Request codes let onActivityResult tell the child screens apart; each launcher below uses
     * its own code.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 1;
    private static final int REQUEST_CODE_UAV_FLOW_METER_ID_EDIT_CODE = 3;
    private static final int REQUEST_CODE_BRAND_MODEL = 4;
    private static final int REQUEST_CODE_OTHER_BRAND_MODEL = 5;
    private static final int REQUEST_CODE_UAV_REMARKS_EDIT_CODE = 7;
    private static final int REQUEST_CODE_INVITE_WORK = 8;
    private static final int REQUEST_CODE_PLATE_NUMBER = 9;
    private static final int REQUEST_CODE_CUTTING_AMPLITUDE = 16;
    /**
     * Width, height and thumbnail size are passed only to the PhotoDataSource built in initView.
     */
    private static final int DEFAULT_WIDTH = 1280;
    private static final int DEFAULT_HEIGHT = 950;
    private static final int THUMBNAIL_SIZE = 300;

    /**
     * The ID and editable keys are read from the launching intent and are also reused as keys in
     * the saved-instance bundle, next to the DATA_KEY_ entries.
     */
    private final static String INTENT_KEY_UAV_ID = "uavId";
    private final static String INTENT_KEY_IS_EDITABLE = "intentIsEditable";
    private final static String DATA_KEY_UAV = "saveShowUav";
    private final static String DATA_KEY_IS_SELECT_HARVEST_NAMEPLATE_PICTURE = "saveIsSelectHarvestNameplatePicture";
    private final static String DATA_KEY_UAV_PICTURES = "saveShowPicture";

    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.titleLeftImage)
    protected ImageView mBack;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.tv_uav_photo_label)
    protected TextView mTvUavPhotoLabel;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.ll_uav_detail_flightpath)
    protected LinearLayout mLlFilghtPath;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.ll_uav_brand_model_number)
    protected LinearLayout mLlUavBrandModelNumber;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.ll_uav_flow_meter_id)
    protected LinearLayout mLlUavFlowMeterId;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.ll_uav_user)
    protected LinearLayout mLlUavUser;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.rl_uav_remarks_info)
    protected RelativeLayout mUavRemarksRelativeLayout;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.tv_uav_brand_model_number)
    protected TextView mTvUavBrandModelNumber;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.tv_uav_user)
    protected TextView mTvUavUser;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.tv_uav_flow_meter_id)
    protected TextView mTvUavFlowMeterId;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.factory_data)
    protected TextView mFactoryData;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.factory_data_layout)
    protected LinearLayout mFactoryDataLayout;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.car_plat_number)
    protected TextView mCarPlatNumber;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.car_plat_number_layout)
    protected LinearLayout mCarPlatNumberLayout;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.mRemarksImage)
    protected ImageView mRemarksImage;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.mRemarksTextInfo)
    protected TextView mRemarksTextInfo;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.gv_uav_photos)
    protected GridView mGvUavPhotos;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.harvester_nameplate_photo)
    protected ImageView mHarvestNameplateImg;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.harvester_nameplate_photo_layout_delete_btn)
    protected Button mHarvestNameplateBtn;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.cutting_amplitude)
    protected TextView mCuttingAmplitude;
    @SuppressWarnings({"unused", "WeakerAccess"})
    @BindView(R.id.cutting_amplitude_layout)
    protected LinearLayout mCuttingAmplitudeLayout;
    /**
     * Each validator below is handed to an editor screen through an intent extra; find returns
     * Option(1, message) for rejected text and Option(0, 0) otherwise. This one and the next
     * reject only null or empty input.
     */
    private static final ModificationSource manufacturerValidator = new ModificationSource() {
        @Override
        public Option find(String s) {
            if (TextUtils.isEmpty(s)) {
                return new Option(1, "生产厂商不能为空");
            }
            return new Option(0, 0);
        }
    };
    private static final ModificationSource brandModelValidator = new ModificationSource() {
        @Override
        public Option find(String s) {
            if (TextUtils.isEmpty(s)) {
                return new Option(1, "收割机型号不能为空");
            }
            return new Option(0, 0);
        }
    };
    /**
     * Empty input passes, so the flow meter ID may be cleared; only text longer than five
     * characters is rejected, e.g. 123456 fails and 12345 passes.
     */
    private static final ModificationSource flowMeterIdValidator = new ModificationSource() {
        @Override
        public Option find(String s) {
            if (!TextUtils.isEmpty(s) && s.length() > 5) {
                return new Option(1, "流量计ID不能超过5位");
            }
            return new Option(0, 0);
        }
    };
    /**
     * Empty text and text over 200 characters are rejected; the 200 limit matches the mInputMAX
     * extra set in openRemarksEditor.
     */
    private static final ModificationSource remarksValidator = new ModificationSource() {

        @Override
        public Option find(String s) {
            Option option = null;
            if (TextUtils.isEmpty(s)) {
                option = new Option(1, "备注内容不能为空");
            } else if (!TextUtils.isEmpty(s) && s.length() > 200) {
                option = new Option(1, "备注内容不能超200字");
            } else {
                option = new Option(0, 0);
            }

            return option;
        }
    };

    /**
     * Same rule shape as the remarks check, with a 20-character limit that matches the mInputMAX
     * given in openPlateNumberEditor.
     */
    private static final ModificationSource plateNumberValidator = new ModificationSource() {

        @Override
        public Option find(String s) {
            Option option;
            if (TextUtils.isEmpty(s)) {
                option = new Option(1, "车牌号不能为空");
            } else if (!TextUtils.isEmpty(s) && s.length() > 20) {
                option = new Option(1, "车牌号不能超20字");
            } else {
                option = new Option(0, 0);
            }
            return option;
        }
    };

    /**
     * Checks run in order and the first failing rule supplies the message: empty, trailing dot,
     * leading dot, value zero, then at most two digits before and two after the dot. Traces: 5.
     * fails on the trailing dot, 0.00 parses to zero and fails, 123 fails the integer-part rule,
     * 12.345 splits into 12 and 345 and fails the fraction rule, and 12.34 passes.
     */
    private static final ModificationSource cuttingAmplitudeValidator = new ModificationSource() {
        @Override
        public Option find(String s) {
            Option option;
            if (StringUtils.isEmpty(s)) {
                option = new Option(1, "割幅不能为空");
            } else if (s.charAt(s.length() - 1) == '.') {
                option = new Option(1, "割幅不能以小数点结尾");
            } else if (s.charAt(0) == '.') {
                option = new Option(1, "割幅不能以小数点开头");
            } else if (Double.valueOf(s) == 0) {
                option = new Option(1, "割幅不能为0");
            } else {
                // The dot is escaped because split takes a regular expression; input without a dot
                // yields a one-element array, which is why the fraction check tests split.length
                // first.
                String[] split = s.split("\\.");
                if (split[0].length() > 2) {
                    option = new Option(1, "割幅小数点前最多输入两位");
                } else if (split.length > 1 && split[1].length() > 2) {
                    option = new Option(1, "割幅小数点后最多输入两位");
                } else {
                    option = new Option(0, 0);
                }
            }
            return option;
        }
    };

    /**
     * harvester holds the record last bound or restored and is null until then; onStart uses that
     * null to decide whether to load, and the result handlers write edits into it.
     */
    private UavDetailPresenter presenter;
    private int uavId;
    private boolean editable;
    /**
     * The list the photo grid adapter is built over; showPictures, showPhotos and removePicture
     * change it and then notify that adapter.
     */
    private ArrayList<PictureSelectorAdapter.PictureInfo> pictures;
    private HarvesterBean harvester;
    /**
     * Set just before pickImages so that showPhotos knows whether the picked image is the
     * nameplate (true) or gallery photos (false); it is saved with the instance state so that a
     * result arriving after recreation takes the right branch.
     */
    private boolean pickingNameplatePhoto;

    @Override
    public void setPresenter(UavDetailPresenter presenter) {
        // Delegates to attachPresenter, the only place the presenter field is assigned.
        attachPresenter((UavDetailPresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With saved state, every field comes from restoreState; otherwise the ID and editable
        // flag come from the intent, and checkIntent throws instead of returning false when they
        // are missing.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            Intent intent = getIntent();
            if (!checkIntent(intent)) {
                return;
            }

            Bundle b = intent.getExtras();
            uavId = b.getInt(INTENT_KEY_UAV_ID);
            // The flag defaults to false, so a caller that omits it gets a read-only screen.
            editable = intent.getBooleanExtra(INTENT_KEY_IS_EDITABLE, false);
        }
    }

    /**
     * Throws NullPointerException for a null intent or a missing ID and IllegalArgumentException
     * when there are no extras; the ID is read with default -1, so an ID passed explicitly as -1
     * is treated like a missing one.
     */
    private boolean checkIntent(Intent intent) {
        if (intent == null) {
            throw new NullPointerException("UavDetailActivity lacks input parameter");
        }

        if (intent.getExtras() == null) {
            throw new IllegalArgumentException("Parameters in the wrong way, please ensure the parameters in the bundle");
        }

        int uavId = intent.getExtras().getInt(INTENT_KEY_UAV_ID, -1);
        if (uavId == -1) {
            throw new NullPointerException("INTENT_KEY_UAV_ID must not be empty");
        }

        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loads only while no record is held, so returning from a child editor or restoring saved
        // state does not reload and overwrite local edits.
        if (harvester == null) {
            presenter.loadUavDetail(uavId);
        }
    }

    @Override
    public void showUavInfo(UavBean uav) {
        // Both show callbacks set up click handling and the picture adapter before binding;
        // bindUav calls setEditable again itself.
        setEditable(this.editable);
        bindUav(uav);
    }

    @Override
    public void showUavEditInfo(UavBean uav) {
        setEditable(this.editable);
        bindUav(uav);
    }

    /**
     * A null bean is ignored. Otherwise the bean is cast to HarvesterBean and kept as harvester,
     * so callers must pass that subtype. The brand label's tag gets a bean that carries only the
     * model name, which chooseBrandModel later compares against entry names to preselect the
     * current model.
     */
    public void bindUav(UavBean uav) {
        if (uav != null) {
            harvester = (HarvesterBean)uav;

            String brandModelNumber;
            if (uav.getBrandModelNumber() == null) {
                brandModelNumber = null;
            } else {
                brandModelNumber = uav.getBrandModelNumber().getBrandModelName();
            }
            mTvUavBrandModelNumber.setText(brandModelNumber);
            mTvUavBrandModelNumber.setTag(new UavBean.UavBrandModelBean(brandModelNumber));
            // A production date of 0 shows as empty text instead of a formatted date.
            mFactoryData.setText(((HarvesterBean)uav).getProduceData() == 0 ? "" : DateUtils.formatIsoDate(((HarvesterBean) uav).getProduceData()));
            mCarPlatNumber.setText(StringUtils.isEmpty(((HarvesterBean) uav).getCarPlatNumber()) ? "" : ((HarvesterBean) uav).getCarPlatNumber());
            mCuttingAmplitude.setText(((HarvesterBean) uav).getCuttingAmplitude());
            // The nameplate delete button is shown only when a URL exists and the screen is
            // editable; with no URL the image view keeps whatever it showed before.
            if (!StringUtils.isEmpty(((HarvesterBean)uav).getNamePlateUrl())) {
                ImageLoader.getInstance().displayImage(((HarvesterBean)uav).getNamePlateUrl(), mHarvestNameplateImg);
                if (editable) {
                    mHarvestNameplateBtn.setOnClickListener(this);
                    mHarvestNameplateBtn.setVisibility(View.VISIBLE);
                }
            }

            mTvUavFlowMeterId.setText(uav.getFlowMeterId());
            // A record with no user shows an empty user label.
            mTvUavUser.setText(uav.getUser() != null ? uav.getUser().getUserName() : null);
            mRemarksTextInfo.setText(uav.getRemarks());

            // setEditable rebuilds the picture adapter, which must exist before showPictures casts
            // and notifies it.
            setEditable(this.editable);

            showPictures(uav.getPictures());
        }
    }

    /**
     * Replaces the whole list with one PictureInfo per URL, filling only remoteUrl; a null list
     * leaves the grid empty.
     */
    private void showPictures(List<String> pictures) {
        this.pictures.clear();
        for (int i = 0; pictures != null && i < pictures.size(); i ++) {
            PictureSelectorAdapter.PictureInfo info = new PictureSelectorAdapter.PictureInfo();
            info.remoteUrl = pictures.get(i);
            this.pictures.add(info);
        }

        ((PictureSelectorAdapter) mGvUavPhotos.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void showError(int errorCode, String message) {
        // A non-empty message is shown as given; otherwise the code is mapped to a string
        // resource, and only in that branch does code 1100 also close the screen.
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(message, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
            if (1100 == errorCode) {
                finish();
            }
        }
    }

    @Override
    public void showPhotos(List<String> photos) {
        // Nameplate mode uses only the first URL: it is stored on the bean, shown, and sent to the
        // presenter, and the delete button is revealed. Gallery mode appends every URL to the
        // current list and then sends the complete list, old entries included, not just the new
        // ones.
        if (pickingNameplatePhoto) {
            harvester.setNamePlateUrl(photos.get(0));
            mHarvestNameplateBtn.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(photos.get(0), mHarvestNameplateImg);
            presenter.updateNamePlate(uavId, photos.get(0));
        } else {
            for (int i = 0; i < photos.size(); i++) {
                PictureSelectorAdapter.PictureInfo info = new PictureSelectorAdapter.PictureInfo();
                info.remoteUrl = photos.get(i);
                pictures.add(info);
            }

            presenter.updateUavPictures(uavId, extractPicturePaths(pictures));
            ((PictureSelectorAdapter) mGvUavPhotos.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void showBrandModels(List<UavBean.UavBrandModelBean> brandModels) {
        chooseBrandModel(brandModels);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void showFlightPath(String flowMeterId) {
        // An empty flow meter ID opens nothing. The path screen is configured entirely through
        // bundle extras: title layout ids, the one map type offered, the flow meter ID, and a
        // range from day 1 of the current month to today.
        if (!StringUtils.isEmpty(flowMeterId)) {
            //今天月的第一天的时间
            Calendar first = Calendar.getInstance();
            // Only the day is reset; the time of day stays on the calendar but is dropped by the
            // yyyy-MM-dd format.
            first.set(Calendar.DAY_OF_MONTH, 1);
            Bundle bundle = new Bundle();
            ArrayList<MapType> mapTypes = new ArrayList<>();
            mapTypes.add(MapType.MAP_TYPE_CMAP);
            bundle.putSerializable("optionalMapTypes", mapTypes);
            bundle.putInt("titleLayout", R.layout.title_bar_layout);
            bundle.putInt("titleLeftBackId", R.id.titleLeftImage);
            bundle.putInt("titleRightId", R.id.next_textView);
            bundle.putInt("titleNameId", R.id.title_text);
            bundle.putString("title_name", this.getContext().getString(R.string.aircraft_path_bate));
            bundle.putString("fluidMeterId", flowMeterId);
            bundle.putBoolean("showAllTimeView", true);
            bundle.putString("startTime", new SimpleDateFormat("yyyy-MM-dd").format(first.getTime()));
            bundle.putString("endTime", DateUtils.formatIsoDate(System.currentTimeMillis()));
            bundle.putSerializable("ClientType", OperationType.HARVEST);
            bundle.putInt("buttonSubmit", R.drawable.login_btn);
            bundle.putString("feedbackUrl", ApiUrls.addFeedbackUrl());
            bundle.putInt("mapLoading", R.drawable.loading_air_path);
            bundle.putString("queryFarmlandUrl", ApiUrls.orderFarmlandListUrl());
            Intent intent = new Intent(this, AircraftPathActivity.class);
            intent.putExtras(bundle);
            this.startActivity(intent);
        }
    }

    /**
     * Each preset model becomes an entry whose id is its list index and whose payload is the model
     * bean. A last entry with a random id and no payload stands for a brand not in the list, and
     * onActivityResult recognises it by that missing payload.
     */
    private void chooseBrandModel(List<UavBean.UavBrandModelBean> allBrands) {
        ArrayList<SingleSelectionBean> list = new ArrayList<>();
        for (int i = 0; i < allBrands.size(); i ++) {
            UavBean.UavBrandModelBean u = allBrands.get(i);
            SingleSelectionBean s = new SingleSelectionBean(String.valueOf(i), u.getBrandModelName(), u);
            list.add(s);
        }

        SingleSelectionBean option = new SingleSelectionBean(UUID.randomUUID().toString(), "没有我需要的厂商和机型");
        list.add(option);
        Intent intent = new Intent(getContext(), OrderlySingleSelectionActivity.class);
        intent.putExtra("dataList", list);
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("titleRightId", R.id.next_textView);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("titleName", getString(R.string.uav_choose_brand));
        // The tag is set by bindUav and by the brand results, so it is absent only before the
        // first bind. The list is sorted before the search, so defaultCheck is an index into
        // sorted order; it stays -1 when no entry name equals the current name, e.g. for a custom
        // brand whose stored name is manufacturer plus model.
        if (mTvUavBrandModelNumber.getTag() != null && mTvUavBrandModelNumber.getTag() instanceof UavBean.UavBrandModelBean) {
            UavBean.UavBrandModelBean u = (UavBean.UavBrandModelBean) mTvUavBrandModelNumber.getTag();
            Collections.sort(list);
            int index = -1;
            for (int i = 0; i < list.size(); i ++) {
                String name = list.get(i).getName();
                if (name.equals(u.getBrandModelName())) {
                    index = i;
                    break;
                }
            }
            intent.putExtra("defaultCheck", index);
        }
        startActivityForResult(intent,REQUEST_CODE_BRAND_MODEL);
    }

    public void attachPresenter(UavDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initView() {
        mTitleText.setText(R.string.uav_management);
        mBack.setOnClickListener(this);

        // The label is styled from index 5 to the end in gray at 0.8 size, while the first five
        // characters keep the default look; setSpan needs the string to have at least five
        // characters for these bounds.
        SpannableString spannableString = new SpannableString(getString(R.string.uav_photo));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvUavPhotoLabel.setText(spannableString);

        // Created here, before any adapter is built over it in setEditable or restoreState.
        pictures = new ArrayList<>();

        // The flight path row gets its listener regardless of the editable flag, so the path can
        // be opened from a read-only screen too.
        mLlFilghtPath.setOnClickListener(this);

        // the presenter hands itself to this view through setPresenter
        new UavDetailPresenterImpl(new HarvestUavDataRepository(this), this,
                new PhotoDataSource(this, DEFAULT_WIDTH, DEFAULT_HEIGHT, THUMBNAIL_SIZE),
                new AircraftDateRepository()
        );
    }

    @Override
    protected void setContentView() {
        // ButterKnife.bind must follow setContentView because it looks up the bound ids in the
        // inflated layout.
        setContentView(R.layout.activity_uav_detail);
        ButterKnife.bind(this);
    }

    /**
     * Editable mode attaches this activity as listener to each editable row; read-only mode marks
     * those rows non-clickable, removes the compound drawables from the brand and flow meter
     * labels and the remarks background, and hides the nameplate delete button. The adapter is
     * rebuilt at the end in either case.
     */
    private void setEditable(boolean editable) {
        if (editable) {
            mLlUavBrandModelNumber.setOnClickListener(this);
            mLlUavFlowMeterId.setOnClickListener(this);
            mUavRemarksRelativeLayout.setOnClickListener(this);
            mFactoryDataLayout.setOnClickListener(this);
            mCarPlatNumberLayout.setOnClickListener(this);
            mHarvestNameplateImg.setOnClickListener(this);
            mCuttingAmplitudeLayout.setOnClickListener(this);
        } else {
            mLlUavBrandModelNumber.setClickable(false);
            mLlUavFlowMeterId.setClickable(false);
            mUavRemarksRelativeLayout.setClickable(false);
            mFactoryDataLayout.setClickable(false);
            mCarPlatNumberLayout.setClickable(false);
            mHarvestNameplateImg.setClickable(false);
            mCuttingAmplitudeLayout.setClickable(false);
            mTvUavBrandModelNumber.setCompoundDrawables(null, null, null, null);
            mTvUavFlowMeterId.setCompoundDrawables(null, null, null, null);
            mRemarksImage.setBackgroundDrawable(null);
            mHarvestNameplateBtn.setVisibility(View.GONE);
        }
        // The user row follows the RoleManager boss check alone, so a permitted user can reassign
        // the user even on a read-only screen.
        if (RoleManager.getInstance().isBossPermitted()) {
            mLlUavUser.setOnClickListener(this);
        } else {
            mLlUavUser.setClickable(false);
            mTvUavUser.setCompoundDrawables(null, null, null, null);
        }
        setupPictureAdapter(editable);
    }

    /**
     * Reads back the keys written in onSaveInstanceState. After the saved PictureInfo list is
     * added, bindUav rebuilds the list from the bean's own picture URLs when a bean was saved;
     * with no bean, bindUav returns early and the saved list stays.
     */
    private void restoreState(Bundle savedInstanceState) {
        uavId = savedInstanceState.getInt(INTENT_KEY_UAV_ID, -1);
        harvester = savedInstanceState.getParcelable(DATA_KEY_UAV);
        editable = savedInstanceState.getBoolean(INTENT_KEY_IS_EDITABLE);
        pickingNameplatePhoto = savedInstanceState.getBoolean(DATA_KEY_IS_SELECT_HARVEST_NAMEPLATE_PICTURE);
        ArrayList<PictureSelectorAdapter.PictureInfo> pictures = savedInstanceState.getParcelableArrayList(DATA_KEY_UAV_PICTURES);
        this.pictures.addAll(pictures);
        setupPictureAdapter(editable);

        bindUav(harvester);
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; a case is reached only for views that received this listener in
        // setEditable, initView or bindUav.
        switch (v.getId()) {
            case R.id.ll_uav_brand_model_number:
                // The model list is expected back through showBrandModels, which opens the
                // chooser.
                presenter.loadUavBrandModels();
                break;
            case R.id.harvester_nameplate_photo:
                // The flag must be set before pickImages, which reads it to choose the one-image
                // limit.
                pickingNameplatePhoto = true;
                pickImages();
                break;
            case R.id.harvester_nameplate_photo_layout_delete_btn:
                confirmDeleteNameplate();
                break;
            case R.id.car_plat_number_layout:
                openPlateNumberEditor();
                break;
            case R.id.cutting_amplitude_layout:
                openCuttingAmplitudeEditor();
                break;
            case R.id.factory_data_layout:
                openDatePicker();
                break;
            case R.id.ll_uav_user:
                // Picks a person in InviteWorkActivity; the chosen id and name come back under
                // REQUEST_CODE_INVITE_WORK.
                Intent intent = new Intent(this, InviteWorkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("mMemberWorkingState", false);
                bundle.putBoolean("isFromReservationPage", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_INVITE_WORK);
                break;
            case R.id.ll_uav_flow_meter_id:
                openFlowMeterEditor();
                break;
            case R.id.rl_uav_remarks_info:
                openRemarksEditor();
                break;
            case R.id.ll_uav_detail_flightpath:
                // The flight path is looked up by flow meter ID. showFlightPath opens the path
                // screen only for a non-empty ID.
                if (harvester != null) {
                    presenter.openFlightPath(harvester.getFlowMeterId());
                }
                break;
            case R.id.titleLeftImage:
                onBackPressed();
                break;
        }
    }

    /**
     * Keeps at least one photo: with one picture or none it only shows a toast, so the list sent
     * to the presenter here is never empty. position comes from the adapter's delete callback.
     */
    private void removePicture(int position) {
        if (pictures != null && pictures.size() > 1) {
            pictures.remove(position);
            ((PictureSelectorAdapter) mGvUavPhotos.getAdapter()).notifyDataSetChanged();

            presenter.updateUavPictures(uavId, extractPicturePaths(pictures));
        } else {
            AppUtils.showToast(R.string.uav_upload_image_not_empty, false);
        }
    }

    /**
     * Builds a fresh adapter over the shared pictures list on each call; 4 is the same count
     * pickImages uses as its cap, and the boolean argument is the inverse of editable.
     */
    private void setupPictureAdapter(boolean editable) {
        PictureSelectorAdapter adapter = new PictureSelectorAdapter(
                getContext(), pictures, 4, !editable, new PictureSelectorAdapter.PictureSelectorListener() {
            @Override
            public void onAddPictureClick() {
                // Clearing the flag routes the picked images to the gallery branch of showPhotos.
                pickingNameplatePhoto = false;
                pickImages();
            }

            @Override
            public void onDeletePictureClick(int position) {
                removePicture(position);
            }
        });
        mGvUavPhotos.setAdapter(adapter);
    }

    /**
     * For the gallery, pictures that have a largeUrl are passed as already selected, and pictures
     * without one count against the limit of 4. Example: three pictures built by showPictures
     * carry only remoteUrl, so selectedImages is empty and maxSize is 4 - (3 - 0) = 1. The
     * nameplate always allows exactly one image.
     */
    private void pickImages() {
        Bundle bundle = new Bundle();
        if (!pickingNameplatePhoto) {
            ArrayList<String> selectedImages = new ArrayList<>();
            for (PictureSelectorAdapter.PictureInfo info : pictures) {
                if (!TextUtils.isEmpty(info.largeUrl)) {
                    selectedImages.add(info.largeUrl);
                }
            }

            bundle.putStringArrayList("selectedImages", selectedImages);
            int maxSize = 4 - (pictures.size() - selectedImages.size());
            bundle.putInt("resultImagesNumMax", maxSize);
        } else {
            bundle.putInt("resultImagesNumMax", 1);
        }
        Intent pickImageIntent = new Intent();
        pickImageIntent.setClass(this, ImageSelectorActivity.class);
        bundle.putInt("holderImgOnLoading", R.mipmap.logo);
        bundle.putInt("holderImgOnFailure", R.mipmap.logo);
        pickImageIntent.putExtras(bundle);
        startActivityForResult(pickImageIntent, REQUEST_CODE_SELECT_IMAGE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bean's picture list is synced from the live list first, so restoreState can rebuild
        // the grid from the bean through bindUav; an empty list is stored on the bean as null by
        // extractPicturePaths.
        if (harvester != null) {
            harvester.setPictures(extractPicturePaths(pictures));
        }
        outState.putInt(INTENT_KEY_UAV_ID, uavId);
        outState.putParcelable(DATA_KEY_UAV, harvester);
        outState.putParcelableArrayList(DATA_KEY_UAV_PICTURES, pictures);
        outState.putBoolean(INTENT_KEY_IS_EDITABLE, editable);
        outState.putBoolean(DATA_KEY_IS_SELECT_HARVEST_NAMEPLATE_PICTURE, pickingNameplatePhoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // newCuttingAmplitude stays null unless the chosen preset model has a cutting amplitude.
        // For a custom brand it is always passed as null.
        String newCuttingAmplitude = null;
        // The newly chosen image paths go to the presenter for upload; a cancelled or extra-less
        // result changes nothing.
        if (REQUEST_CODE_SELECT_IMAGE == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null && data.getExtras() != null) {
                ArrayList<String> selectedImages = data.getExtras().getStringArrayList("newlySelectedImages");
                presenter.uploadPhotos(selectedImages);
            }
        } else if (REQUEST_CODE_UAV_FLOW_METER_ID_EDIT_CODE == requestCode) {
            handleFlowMeterResult(resultCode, data);
        } else if (REQUEST_CODE_BRAND_MODEL == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                SingleSelectionBean u = data.getParcelableExtra("selection");
                if (u != null) {
                    // A null payload marks the extra entry added in chooseBrandModel, which leads
                    // to the free-text brand editor instead of an update.
                    if (u.getParcelable() != null) {
                        mTvUavBrandModelNumber.setText(u.getName());
                        mTvUavBrandModelNumber.setTag(u.getParcelable());
                        harvester.setBrandModelNumber((UavBean.UavBrandModelBean) u.getParcelable());
                        UavBean.UavBrandModelBean mbean = (UavBean.UavBrandModelBean) u.getParcelable();
                        // A preset model's cutting amplitude replaces the current one only when
                        // non-empty; otherwise the old value stays on screen and null is sent.
                        if (!StringUtils.isEmpty(mbean.getCuttingAmplitude())) {
                            newCuttingAmplitude = mbean.getCuttingAmplitude();
                            harvester.setCuttingAmplitude(newCuttingAmplitude);
                            mCuttingAmplitude.setText(newCuttingAmplitude);
                        }
                        presenter.updateUavModel(uavId, ((UavBean.UavBrandModelBean)u.
                                getParcelable()), ((UavBean.UavBrandModelBean) u.getParcelable()).
                                getBrandModelId(), newCuttingAmplitude);
                    } else {
                        openOtherBrandEditor();
                    }
                }
            }
        } else if (REQUEST_CODE_OTHER_BRAND_MODEL == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                ArrayList<MulitLineEditorBean> inputesList = (ArrayList<MulitLineEditorBean>) data.getSerializableExtra("resultKeyList");
                // The editor must return both lines, manufacturer at index 0 and model at index 1
                // in the order built by openOtherBrandEditor; fewer than two entries only shows a
                // failure toast.
                if (inputesList == null || inputesList.isEmpty() || inputesList.size() <= 1) {
                    AppUtils.showToast(R.string.update_fail, false);
                } else {
                    String manufacturer = inputesList.get(0).getEditCurrText();
                    String brandModel = inputesList.get(1).getEditCurrText();
                    // The display name joins the two texts without a separator, e.g. manufacturer
                    // ABC and model X1 give ABCX1.
                    String uavName = TextUtils.concat(manufacturer, brandModel).toString();
                    UavBean.UavBrandModelBean bean = new UavBean.UavBrandModelBean(uavName);
                    bean.setFactory(manufacturer);
                    bean.setModel(brandModel);
                    mTvUavBrandModelNumber.setText(uavName);
                    mTvUavBrandModelNumber.setTag(bean);
                    harvester.setBrandModelNumber(bean);
                    presenter.updateUavModel(uavId, bean, bean.getBrandModelId(), newCuttingAmplitude);
                }
            }
        } else if (REQUEST_CODE_UAV_REMARKS_EDIT_CODE == requestCode) {
            handleRemarksResult(resultCode, data);
        } else if (REQUEST_CODE_INVITE_WORK == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The presenter gets the record ID as a string here, unlike the int passed to the
                // other update calls.
                String personalId = data.getStringExtra("mInvitePeronalId");
                String name = data.getStringExtra("mInvitePeronalName");
                presenter.updateUavUser(String.valueOf(uavId), personalId, name);
                UavBean.UavUser user = new UavBean.UavUser(personalId, name);
                harvester.setUser(user);
                mTvUavUser.setText(user.getUserName());
            }
        } else if (REQUEST_CODE_PLATE_NUMBER == requestCode) {
            // Plate number, cutting amplitude, flow meter ID and remarks results only update the
            // bean and label here; no presenter call follows them in this class.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String plateNumber = data.getStringExtra("textValue");
                harvester.setCarPlatNumber(plateNumber);
                mCarPlatNumber.setText(harvester.getCarPlatNumber());
            }
        } else if (requestCode == REQUEST_CODE_CUTTING_AMPLITUDE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String cuttingAmplitude = data.getStringExtra("textValue");
                harvester.setCuttingAmplitude(cuttingAmplitude);
                mCuttingAmplitude.setText(harvester.getCuttingAmplitude());
            }
        }
    }

    /**
     * Builds two input lines labelled by the first two entries of the customer_uav_brand_number
     * array, each checked as non-empty; their order fixes the indexes read back in
     * onActivityResult.
     */
    private void openOtherBrandEditor() {
        Intent intent = new Intent(this, MultiLineEditorActivity.class);
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("title_name", getString(R.string.uav_choose_others));
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("titleRightId", R.id.tvComplete);

        List<String> list = Arrays.asList(getResources().getStringArray(R.array.customer_uav_brand_number));
        ArrayList<MulitLineEditorBean> beans = new ArrayList<>();
        beans.add(new MulitLineEditorBean(list.get(0), getString(R.string.uav_manufacturer_hint), "", manufacturerValidator, "", 1, 255, ""));
        beans.add(new MulitLineEditorBean(list.get(1), getString(R.string.uav_brand_hint), "", brandModelValidator, "", 1, 255, ""));
        intent.putExtra("will_pass_paramenter", new HashMap());
        intent.putExtra("list", beans);
        startActivityForResult(intent, REQUEST_CODE_OTHER_BRAND_MODEL);
    }

    private void handleFlowMeterResult(int resultCode, Intent data) {
        // Only RESULT_OK with data changes the bean; cancelling keeps the previous ID, and
        // handleRemarksResult follows the same rule.
        if (resultCode == Activity.RESULT_OK && data != null) {
            harvester.setFlowMeterId(data.getStringExtra("textValue"));
            mTvUavFlowMeterId.setText(harvester.getFlowMeterId());
        }
    }

    private void handleRemarksResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            harvester.setRemarks(data.getStringExtra("textValue"));
            mRemarksTextInfo.setText(harvester.getRemarks());
        }
    }

    /**
     * Returns null rather than an empty list for null or empty input; otherwise one remoteUrl per
     * picture in list order, so a picture without a remoteUrl contributes null.
     */
    private ArrayList<String> extractPicturePaths(List<PictureSelectorAdapter.PictureInfo> pictures) {
        if (pictures == null || pictures.isEmpty()) {
            return null;
        }

        ArrayList<String> urls = new ArrayList<>();
        for (PictureSelectorAdapter.PictureInfo info : pictures) {
            urls.add(info.remoteUrl);
        }

        return urls;
    }

    private void openFlowMeterEditor() {
        // Passes the current label text as the starting value and uavId under the flowerMeterId
        // key, with the flow meter validator.
        Intent intent = new Intent(this, UavFlowMeterIdEditActivity.class);
        intent.putExtra("defaultText", TextUtils.isEmpty(mTvUavFlowMeterId.getText()) ? "" : mTvUavFlowMeterId.getText().toString());
        intent.putExtra("flowerMeterId", uavId);
        intent.putExtra("inputValidityChecker", flowMeterIdValidator);
        startActivityForResult(intent, REQUEST_CODE_UAV_FLOW_METER_ID_EDIT_CODE);
    }

    private void openRemarksEditor() {
        // Remarks, plate number and cutting amplitude share createLineEditorIntent and differ only
        // in title, parameter name, starting text, length limit, input type and validator.
        Intent intent = createLineEditorIntent("修改备注", "note", TextUtils.isEmpty(mRemarksTextInfo.getText()) ? "" : mRemarksTextInfo.getText().toString());
        intent.putExtra("mInputMAX", 200);
        intent.putExtra("inutValidityChecker", remarksValidator);
        startActivityForResult(intent, REQUEST_CODE_UAV_REMARKS_EDIT_CODE);
    }

    private void openPlateNumberEditor() {
        Intent intent = createLineEditorIntent("修改车牌号", "licensePlateNumber", TextUtils.isEmpty(mCarPlatNumber.getText()) ? "" : mCarPlatNumber.getText().toString());
        intent.putExtra("mInputMAX", 20);
        intent.putExtra("inutValidityChecker", plateNumberValidator);
        startActivityForResult(intent, REQUEST_CODE_PLATE_NUMBER);
    }

    private void openCuttingAmplitudeEditor() {
        Intent intent = createLineEditorIntent("修改割幅", "cuttingRange",
                (TextUtils.isEmpty(mCuttingAmplitude.getText()) ? "" : mCuttingAmplitude.getText().toString()));
        // The numeric-decimal input type limits the keyboard to digits and a dot; the cutting
        // amplitude validator then checks dot placement and digit counts.
        intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        intent.putExtra("inutValidityChecker", cuttingAmplitudeValidator);
        startActivityForResult(intent, REQUEST_CODE_CUTTING_AMPLITUDE);
    }

    /**
     * Every line editor gets the same title ids, the tool update URL, the parameter name, the
     * starting text and a map whose toolId is this screen's uavId as a string.
     */
    private Intent createLineEditorIntent(String titlename, String paraName, String paraValue) {
        Intent intent = new Intent(this.getContext(), LineEditorActivity.class);
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("titleRightId", R.id.next_textView);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("updateUrl", ApiUrls.toolUpdateUrl());
        intent.putExtra("parameterName", paraName);
        intent.putExtra("textValue", paraValue);
        intent.putExtra("title_name", titlename);
        intent.putExtra("titleRightText;", this.getString(R.string.complete));
        HashMap hashMap = new HashMap();
        hashMap.put("toolId", String.valueOf(uavId));
        intent.putExtra("OtherParameterValue", hashMap);
        return intent;
    }

    /**
     * The dialog can be closed only by its buttons. Confirming resets the image to the tianjialan
     * drawable, hides the delete button and sends an empty URL to the presenter; cancelling passes
     * no listener and changes nothing.
     */
    private void confirmDeleteNameplate() {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(getResources().getString(R.string.delete_picture_msg));
        messageDialog.setCancelButton(R.drawable.dialog_cancel_ico,
                getResources().getString(R.string.cancel), null);
        messageDialog.setConfirmButton(R.drawable.dialog_comfirm_ico,
                getResources().getString(R.string.comfirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHarvestNameplateImg.setImageResource(R.drawable.tianjialan);
                        mHarvestNameplateBtn.setVisibility(View.GONE);
                        presenter.updateNamePlate(uavId, "");
                    }
                });
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setCancelable(false);
        messageDialog.show();
    }

    /**
     * Cancel only dismisses. Showing the dialog needs getContext to be a FragmentActivity so that
     * its support fragment manager can be used.
     */
    private void openDatePicker() {
        final DatePickerDialog datePickerDialog = new DatePickerDialog();
        datePickerDialog.setSelectDay(true);
        datePickerDialog.setCallback(new DatePickerDialog.DatePickerCallback() {
            @Override
            public void onCancel() {
                datePickerDialog.dismiss();
            }

            @Override
            public void onConfirm(Date date) {
                datePickerDialog.dismiss();
                String content = DateUtils.formatChineseDate(date);
                mFactoryData.setText(content);
                harvester.setProduceData(date.getTime());
                // The bean keeps milliseconds while the presenter gets whole seconds by integer
                // division, e.g. 1,700,000,000,999 ms becomes 1,700,000,000 s.
                presenter.updateProduceTime(uavId, date.getTime()/1000);
            }
        });
        datePickerDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "date");
    }
}
