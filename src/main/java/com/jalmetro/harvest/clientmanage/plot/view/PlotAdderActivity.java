/*
 * Collects a new farm plot's details in a form, then either submits them through PlotDataSource or
 * saves an unvalidated draft through PlotDataLocalCache. Form state lives in member fields, and
 * readFormInputs refreshes them from the views before saving state, caching or submitting;
 * onSaveInstanceState and onCreate round-trip every field through the Bundle. Location, images,
 * crop choice and seeding times are each picked in another activity started for result, and
 * onActivityResult merges each answer, with a crop choice leading straight into the seeding-time
 * editor. Newly picked images are copied and compressed on a worker thread started from onResume,
 * then moved into the shown list on the UI thread.
 */
package com.jalmetro.harvest.clientmanage.plot.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.addressselector.acitivity.AmapLocationActivity;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.enums.GradientType;
import com.jalmetro.common.common.enums.ObstacleImpact;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.modification.activity.MultiSelectionActivity;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.plot.data.bean.CropNameNetBean;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.utils.AreaCodes;
import com.jalmetro.common.common.utils.FileUtils;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.clientmanage.plot.data.PlotDataLocalCache;
import com.jalmetro.harvest.clientmanage.plot.data.PlotDataSource;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.positionselect.data.AdministrativeAreaRemoteProvider;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.widget.SelectDialog;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * <p>
 * Use of the activity requires building intent with a unique parameter mUserId, which is
 * the String user id.
 * additionally, a Serializable object associated with key mDefaultPlot
 * is optional, it allows an incomplete PlotBean to be used as default values.
 * </p>
 */
public class PlotAdderActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PlotAdderActivity";

    /**
     * Request codes tell apart the four activities started for result; onActivityResult branches
     * on them.
     */
    private static final int REQUEST_CHOOSE_IMAGES = 2016;
    private static final int REQUEST_CHOOSE_POSITION = 2017;
    private static final int REQUEST_CHOOSE_CROPS = 2018;
    private static final int REQUEST_EDIT_CROPS = 2019;

    /**
     * Unlike the other keys this one is package-visible, and it is read only as an intent extra,
     * never from the saved Bundle.
     */
    static final String KEY_DEFAULT_PLOT = "mDefaultPlot";

    /**
     * Saved-state keys: each is written in onSaveInstanceState and read back under the same key in
     * onCreate, so a key changed in one place must change in the other.
     */
    private static final String KEY_USER_ID = "mUserId";
    private static final String KEY_PLOT_NAME = "mPlotName";
    private static final String KEY_PROVINCE = "mProvince";
    private static final String KEY_CITY = "mCity";
    private static final String KEY_COUNTY = "mCounty";
    private static final String KEY_FULL_ADDRESS = "mFullAddress";
    private static final String KEY_LONGITUDE = "mLongitude";
    private static final String KEY_LATITUDE = "mLatitude";
    private static final String KEY_PLOT_AREA = "mPlotArea";
    private static final String KEY_COMMENT = "mComment";
    private static final String KEY_HAS_CONTRACT = "mHasContract";
    private static final String KEY_CONTRACT_SERIAL_NUMBER = "mContractSerialNumber";
    private static final String KEY_GRADIENT_ID = "mGradientId";
    private static final String KEY_OBSTACLE_ID = "mObstacleId";
    private static final String KEY_CROP_OPTIONS = "mCropOptions";
    private static final String KEY_CROPS = "mCrops";
    private static final String KEY_PICTURES_SHOWN = "mPicturesShown";
    private static final String KEY_PICTURES_NEWLY_SELECTED = "mPicturesNewlySelected";
    private static final String KEY_APPROVED_CONTRACTS = "mApprovedContracts";

    @BindView(R.id.etName)
    protected EditText mEtName;
    @BindView(R.id.gridview)
    protected GridView mGvPhotos;
    @BindView(R.id.tbHasContract)
    protected ToggleButton mTbHasContract;
    @BindView(R.id.rlContractNumber) protected RelativeLayout mRlContractNumber;
    @BindView(R.id.tvContractNumber) protected TextView mTvContractNumber;
    @BindView(R.id.hasContractDividerLineArea) protected View mHasContractDividerLineArea;
    @BindView(R.id.tvSeedingTime)
    protected TextView mTvSeedingTime;
    @BindView(R.id.tvCrops) protected TextView mTvCrops;
    @BindView(R.id.tvLocation) protected TextView mTvLocation;
    @BindView(R.id.etArea) protected EditText mEtArea;
    @BindView(R.id.tvGradient) protected TextView mTvGradient;
    @BindView(R.id.tvObstacles) protected TextView mTvObstacles;
    @BindView(R.id.etComment) protected EditText mEtComment;
    @BindView(R.id.next_textView) protected TextView mTvSubmit;

    /**
     * Required: onCreate throws when it is still null after reading the intent or the saved state.
     * It is passed to both data sources and set as the plot's user id.
     */
    private String mUserId;

    /**
     * mPlotName is refreshed from mEtName by readFormInputs; province, city and county are set
     * only by fillFromPlot or the location picker result, and all three must be non-null to
     * submit.
     */
    private String mPlotName;
    private AdministrativeArea mProvince, mCity, mCounty;
    private String mFullAddress;
    /**
     * Set by the default plot or the location picker and 0 when unset; submission requires
     * Positioner.isInChina to accept the pair.
     */
    private double mLongitude, mLatitude;

    /**
     * Plot area in mu
     */
    private double mPlotArea;

    private String mComment;
    private boolean mHasContract;
    private String mContractSerialNumber;
    /**
     * Stays 0 until a gradient is chosen; submission requires GradientType.getEnum to resolve the
     * value.
     */
    private int mGradientId;
    /**
     * onTvObstaclesClick sets this to 1 or 2, and any other value blocks submission.
     */
    private int mObstacleId;
    /**
     * Crop names are fetched from the network on the first crop click and kept in the saved state,
     * so later clicks reuse them.
     */
    private ArrayList<PlotBean.CropBean> mCropOptions;
    /**
     * Chosen crops, sorted by id after each selector result; a seeding time of 0 or less marks a
     * crop whose date has not been entered yet.
     */
    private ArrayList<PlotBean.CropBean> mCrops;
    /**
     * Pictures shown by the grid adapter, which holds this same list; the submitted plot carries
     * their localPath values.
     */
    private ArrayList<PictureSelectorAdapter.PictureInfo> mPicturesShown;
    /**
     * Pictures picked but not yet shown; they stay here until the compression worker gives each a
     * localPath and the UI thread moves them to mPicturesShown.
     */
    private ArrayList<PictureSelectorAdapter.PictureInfo> mPicturesNewlySelected;
    /**
     * When this is null or empty, contract selection shows a prompt instead of the picker;
     * otherwise it supplies the contract numbers offered.
     */
    private ArrayList<ApprovedContract> mApprovedContracts;
    /**
     * The current compression worker. onPause clears it, so a running worker can see that it was
     * replaced or abandoned and publish nothing.
     */
    private Thread imageProcessThread;

    private UploadImageClient commonHelper;

    /**
     * Restores every field from the Bundle when the activity is recreated; otherwise it reads the
     * intent and applies the optional default plot. Views are bound first because fillFromPlot
     * writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_add_plot);
        this.getWindow().setSoftInputMode(268435456);

        ButterKnife.bind(this);
        // A saved Bundle takes precedence over the intent, so a recreated activity keeps the
        // user's edits instead of reapplying the default plot.
        if (null != savedInstanceState) {
            mUserId = savedInstanceState.getString(KEY_USER_ID, null);

            mPlotName = savedInstanceState.getString(KEY_PLOT_NAME, null);
            mProvince = savedInstanceState.getParcelable(KEY_PROVINCE);
            mCity = savedInstanceState.getParcelable(KEY_CITY);
            mCounty = savedInstanceState.getParcelable(KEY_COUNTY);
            mFullAddress = savedInstanceState.getString(KEY_FULL_ADDRESS, null);
            mLongitude = savedInstanceState.getDouble(KEY_LONGITUDE, 0);
            mLatitude = savedInstanceState.getDouble(KEY_LATITUDE, 0);
            mPlotArea = savedInstanceState.getDouble(KEY_PLOT_AREA, 0);
            mComment = savedInstanceState.getString(KEY_COMMENT, null);
            mHasContract = savedInstanceState.getBoolean(KEY_HAS_CONTRACT, false);
            mContractSerialNumber = savedInstanceState.getString(KEY_CONTRACT_SERIAL_NUMBER,
                    null);
            mGradientId = savedInstanceState.getInt(KEY_GRADIENT_ID, 0);
            mObstacleId = savedInstanceState.getInt(KEY_OBSTACLE_ID, 0);

            // These casts are unchecked; onSaveInstanceState wrote the values as ArrayLists.
            mCropOptions = (ArrayList<PlotBean.CropBean>) savedInstanceState
                    .getSerializable(KEY_CROP_OPTIONS);
            mCrops = (ArrayList<PlotBean.CropBean>) savedInstanceState.getSerializable(KEY_CROPS);
            mPicturesShown = (ArrayList<PictureSelectorAdapter.PictureInfo>)
                    savedInstanceState.getSerializable(KEY_PICTURES_SHOWN);
            mPicturesNewlySelected = (ArrayList<PictureSelectorAdapter.PictureInfo>)
                    savedInstanceState.getSerializable(KEY_PICTURES_NEWLY_SELECTED);
            mApprovedContracts = (ArrayList<ApprovedContract>) savedInstanceState
                    .getSerializable(KEY_APPROVED_CONTRACTS);
        } else {
            // init intent argument
            if (null == this.getIntent()) {
                throw new RuntimeException("PlotAdderActivity lacks intent parameters!");
            }
            mUserId = this.getIntent().getStringExtra(KEY_USER_ID);

            // init members
            mCropOptions = new ArrayList<>();
            // The lists must exist before fillFromPlot runs, because it adds into mCrops and
            // mPicturesNewlySelected.
            mCrops = new ArrayList<>();
            mPicturesShown = new ArrayList<>();
            mPicturesNewlySelected = new ArrayList<>();

            // init default values
            Serializable plotObject = this.getIntent().getSerializableExtra(KEY_DEFAULT_PLOT);
            // instanceof also rejects a missing extra, since null is not an instance of anything.
            if (plotObject instanceof PlotBean) {
                fillFromPlot((PlotBean) plotObject);
            }
        }

        // intent check
        if (null == mUserId) {
            // The check runs after both branches, so a saved Bundle without a user id fails the
            // same way as an intent without one.
            throw new RuntimeException("PlotAdderActivity intent lacks user id!");
        }

        //init view
        mTvSubmit.setVisibility(View.VISIBLE);
        // The title-bar button saves a draft through onClick rather than submitting; submission is
        // the tvAdd click.
        mTvSubmit.setText(R.string.cache);
        mTvSubmit.setOnClickListener(this);
        findViewById(R.id.titleLeftImage).setVisibility(View.VISIBLE);
        showTitle("添加地块");

        commonHelper = OssUploadClient.getInstance(this);

        // Applies the restored or prefilled contract flag to the toggle and the contract-number
        // row without opening the picker.
        this.setContractState(mHasContract, false);

        // init adapter
        PictureSelectorAdapter selectorAdapter = new PictureSelectorAdapter(this.getContext(),
                mPicturesShown, 6, false,
                new PictureSelectorAdapter.PictureSelectorListener() {
            @Override
            public void onAddPictureClick() {
                PlotAdderActivity.this.openImageSelector();
            }
            @Override
            public void onDeletePictureClick(int position) {
                PlotAdderActivity.this.removePictureAt(position);
            }
        });
        // The adapter holds mPicturesShown itself, so removePictureAt and the compression callback
        // only call notifyDataSetChanged after changing the list; 6 is the same picture cap used
        // by openImageSelector and onActivityResult.
        mGvPhotos.setAdapter(selectorAdapter);

        //EditTextView Input Limit
        mEtArea.setFilters(
                new InputFilter[]{
                        new InputFilter.LengthFilter(
                                (int)Math.ceil(Math.log10(3000.0)) + 2
                        )
                }
        );
        // The length filter above allows ceil(log10(3000)) + 2 = 4 + 2 = 6 characters, which fits
        // "3000.0". This watcher keeps at most one digit after the point: for "12.34", length 5
        // minus dot index 2 gives 3 > 2, so the last character is dropped, leaving "12.3". setText
        // fires the watcher again, and 4 - 2 = 2 then passes.
        mEtArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String t = s.toString();
                if (!TextUtils.isEmpty(t)) {
                    int dotPos = t.indexOf(".");
                    if (dotPos != -1) {
                        if (t.length() - dotPos > 2) {
                            AppUtils.showToast(R.string.plot_area_max_fraction_digits_prompt, false);
                            mEtArea.setText(t.substring(0, t.length() - 1));
                            // Puts the cursor at the end of the shortened text.
                            mEtArea.setSelection(t.length() - 1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies a default plot into the form. Name, address, area, contract number and remarks go
     * only into views, where readFormInputs later reads them; coordinates, region, contract flag,
     * gradient, obstacle and crops go into fields.
     */
    private void fillFromPlot(PlotBean plotBean) {
        if (null == plotBean) {
            return;
        }
        mEtName.setText(plotBean.getName());
        mLatitude = plotBean.getLatitude();
        mLongitude = plotBean.getLongitude();
        mTvLocation.setText(plotBean.getFullAddress());
        // Area is shown with one fractional digit, the most the input accepts, so 12.6 stays
        // "12.6".
        mEtArea.setText(String.format(Locale.CHINA, "%.1f", plotBean.getArea()));
        // The region is built only when all three names are present, so a partial region leaves
        // all three null and submission asks for a location. City and county get their own code
        // cut down by AreaCodes.truncateToLevel, and the province gets 0L.
        if (!TextUtils.isEmpty(plotBean.getCity()) && !TextUtils.isEmpty(plotBean.getProvince())
                && !TextUtils.isEmpty(plotBean.getCounty())) {
            mCity = new AdministrativeArea(plotBean.getCity(), plotBean.getCityCode(),
                    4, null, null,
                    AreaCodes.truncateToLevel(plotBean.getCityCode(), 2), 0, true);
            mProvince = new AdministrativeArea(plotBean.getProvince(), plotBean.getProvinceCode(),
                    2, null, null,
                    0L, 0, true);
            mCounty = new AdministrativeArea(plotBean.getCounty(), plotBean.getCountyCode(),
                    8, null, null,
                    AreaCodes.truncateToLevel(plotBean.getCountyCode(), 4), 0, true);
        }
        // Only the field is set here; the setContractState call in onCreate, which runs after
        // this, updates the toggle and the row.
        mHasContract = plotBean.getIsSigned();
        mTvContractNumber.setText(plotBean.getContractSerialNumber());
        // Origin photos are queued as newly selected, so onResume sends them through the
        // compression check before they appear in the grid.
        loadOriginPhotos(plotBean);
        if (null != plotBean.getGradient()) {
            mGradientId = plotBean.getGradient().getValue();
            mTvGradient.setText(plotBean.getGradient().getName());
        }
        if (null != plotBean.getObstaclesImpact()) {
            mObstacleId = plotBean.getObstaclesImpact().getValue();
            mTvObstacles.setText(plotBean.getObstaclesImpact().getName());
        }
        // The crops are added to the empty list created in onCreate, then the crop and
        // seeding-time texts are redrawn.
        if (null != plotBean.getCrops() && !plotBean.getCrops().isEmpty()) {
            mCrops.addAll(plotBean.getCrops());
            this.refreshCropViews();
        }
        mEtComment.setText(plotBean.getRemarks());
    }

    /**
     * Splits the stored path list on the same 、 separator that buildPlotBean joins with. Each
     * piece becomes one pending picture built with 1280 and 950, the sizes the compressor passes
     * to decodeSampledBitmap.
     */
    private void loadOriginPhotos(PlotBean plotBean) {
        if (null == plotBean || TextUtils.isEmpty(plotBean.getOriginPhotoPath())) {
            return;
        }
        for (String photoPath : plotBean.getOriginPhotoPath().split("、")) {
            PictureSelectorAdapter.PictureInfo pictureInfo =
                    new PictureSelectorAdapter.PictureInfo(null, photoPath, null, 1280, 950);
            mPicturesNewlySelected.add(pictureInfo);
        }
    }

    /**
     * With integrateInput true, the contract picker (or its no-contract prompt) opens before the
     * row is updated. Either way the row and divider are visible exactly when hasContract is true,
     * and the toggle is set to match.
     */
    private void setContractState(boolean hasContract, boolean integrateInput) {
        if (integrateInput) {
            this.onTvContractNumberClick();
        }
        mRlContractNumber.setVisibility(hasContract ? View.VISIBLE : View.GONE);
        mHasContractDividerLineArea.setVisibility(hasContract ? View.VISIBLE : View.GONE);
        mTbHasContract.setChecked(hasContract);
    }

    @OnClick(R.id.tvContractNumber)
    protected void onTvContractNumberClick() {
        // The picker only opens with at least one approved contract; otherwise a prompt is shown.
        // The confirm dialog checks this before it calls setContractState with integrateInput true.
        if (null == mApprovedContracts || mApprovedContracts.isEmpty()) {
            AppUtils.showToast(R.string.prompt_has_no_approved_contract, false);
            return;
        }
        List<String> contractNumbers = new ArrayList<>();
        for (ApprovedContract contract : mApprovedContracts)
            contractNumbers.add(contract.getContractNumber());
        SelectDialog contractNumberSelectDialog = new SelectDialog(this,
                contractNumbers, "选择合同");
        contractNumberSelectDialog.show();
        contractNumberSelectDialog.setOnSelectListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onSelect(String str, int position) {
                // position indexes mApprovedContracts directly, because the dialog list was built
                // from it in the same order.
                mContractSerialNumber = mApprovedContracts.get(position).getContractNumber();
                mTvContractNumber.setText(mContractSerialNumber);
            }
        });
    }

    private void showProgress() {
        this.showLoading(this.getString(R.string.loading), false, null);
    }

    /**
     * Left empty; onCreate sets the layout and binds the views itself.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {

    }

    /**
     * Hands the activity to NetworkManager.cancelRequests before super.onDestroy; the crop-name
     * request in onTvCropsClick is issued with this activity as its last argument.
     */
    @Override
    public void onDestroy() {
        com.jalmetro.common.common.network.NetworkManager.cancelRequests(this);
        super.onDestroy();
    }

    /**
     * readFormInputs runs first, so text typed into the views since the last submit or cache
     * reaches the fields before they are written.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // update to fields
        this.readFormInputs();

        outState.putString(KEY_PLOT_NAME, mPlotName);
        outState.putString(KEY_USER_ID, mUserId);
        outState.putParcelable(KEY_PROVINCE, mProvince);
        outState.putParcelable(KEY_CITY, mCity);
        outState.putParcelable(KEY_COUNTY, mCounty);
        outState.putString(KEY_FULL_ADDRESS, mFullAddress);
        outState.putDouble(KEY_LONGITUDE, mLongitude);
        outState.putDouble(KEY_LATITUDE, mLatitude);
        outState.putDouble(KEY_PLOT_AREA, mPlotArea);
        outState.putString(KEY_COMMENT, mComment);
        outState.putBoolean(KEY_HAS_CONTRACT, mHasContract);
        outState.putString(KEY_CONTRACT_SERIAL_NUMBER, mContractSerialNumber);
        outState.putInt(KEY_GRADIENT_ID, mGradientId);
        outState.putInt(KEY_OBSTACLE_ID, mObstacleId);
        // The lists go in as Serializable and the regions as Parcelable, so the list element types
        // must stay Serializable; ApprovedContract implements it for this.
        outState.putSerializable(KEY_CROP_OPTIONS, mCropOptions);
        outState.putSerializable(KEY_CROPS, mCrops);
        outState.putSerializable(KEY_PICTURES_SHOWN, mPicturesShown);
        outState.putSerializable(KEY_PICTURES_NEWLY_SELECTED, mPicturesNewlySelected);
        outState.putSerializable(KEY_APPROVED_CONTRACTS, mApprovedContracts);
    }

    /**
     * Picks up pictures returned by the image selector, whose result arrives before onResume, and
     * origin photos queued by fillFromPlot. Nothing starts when every pending picture already has
     * a localPath, including when none are pending.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!allPicturesCompressed()) {
            compressNewlySelectedPictures();
        }
    }

    /**
     * Interrupts the worker, catching the NullPointerException when there is none, then clears the
     * field. The worker compares itself to the field and drops its result, so pending pictures are
     * retried on the next onResume.
     */
    @Override
    public void onPause() {
        try {
            imageProcessThread.interrupt();
        } catch (NullPointerException e) {
            AppLog.verbose(TAG, "interrupt image process thread");
        }
        imageProcessThread = null;
        super.onPause();
    }

    @OnClick(R.id.titleLeftImage)
    protected void onBackClick() {
        // Back finishes with RESULT_OK, the same result a successful submission sets.
        this.setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.tbHasContract)
    protected void onTbHasContractClick() {
        // The toggle has already flipped when the click arrives. Turning it on asks for
        // confirmation; turning it off hides the contract row at once.
        if (mTbHasContract.isChecked()) {
            this.showContractConfirmDialog();
        } else {
            this.setContractState(false, false);
        }
    }

    /**
     * Opens the map picker with the current coordinates and, when the region is known, sends the
     * region prefix and the rest of the address as separate extras; the answer arrives under
     * REQUEST_CHOOSE_POSITION.
     */
    @OnClick(R.id.tvLocation)
    protected void onTvLocationClick() {
        Intent intent = new Intent(this.getContext(), AmapLocationActivity.class);
        // Passes the area provider and this app's title-bar layout and view ids under the picker's
        // extra names.
        intent.putExtra("administrativeAreaProviderProxy",
                AdministrativeAreaRemoteProvider.getInstance());
        intent.putExtra("titleLayout",
                R.layout.title_bar_layout);
        intent.putExtra("mTitleLeftBackId",
                R.id.titleLeftImage);
        intent.putExtra("mTitleRightId",
                R.id.tvComplete);
        intent.putExtra("mTitleNameId",
                R.id.title_text);

        intent.putExtra("mIntentLatitude",
                mLatitude);
        intent.putExtra("mIntentLongitude",
                mLongitude);

        // The prefix is the province, city and county names joined with no separators.
        if (null != mProvince && null != mCity && null != mCounty) {
            String addressPrefix = mProvince.getName() + mCity.getName() + mCounty.getName();
            intent.putExtra("mIntentAddress",
                    addressPrefix);
            String detailAddr = null;
            // The detail part is the text after the prefix when the address starts with it.
            // Otherwise it is the text after the last 区, else after the last 市, else after the
            // last 省; an address with none of these sends no detail extra.
            if (!TextUtils.isEmpty(mFullAddress)) {
                if (mFullAddress.startsWith(addressPrefix)) {
                    detailAddr = mFullAddress.substring(addressPrefix.length());
                } else if (mFullAddress.contains("区")) {
                    detailAddr = mFullAddress.substring(mFullAddress.lastIndexOf("区") + 1);
                } else if (mFullAddress.contains("市")) {
                    detailAddr = mFullAddress.substring(mFullAddress.lastIndexOf("市") + 1);
                } else if (mFullAddress.contains("省")) {
                    detailAddr = mFullAddress.substring(mFullAddress.lastIndexOf("省") + 1);
                }
            }
            if (null != detailAddr) {
                intent.putExtra("mIntentDetailAddress",
                        detailAddr);
            }
        }
        Bundle bundle = new Bundle();
        List<MapType> optionalMapTypes = new ArrayList<>();
        // Offers the two map types listed here; the list goes into a Bundle as Serializable.
        optionalMapTypes.add(MapType.MAP_TYPE_CMAP);
        optionalMapTypes.add(MapType.MAP_TYPE_AMAP);
        bundle.putSerializable("optionalMapTypes", (Serializable) optionalMapTypes);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CHOOSE_POSITION);
    }

    /**
     * The dialog shows the enum names in GradientType.values() order, and the map turns a chosen
     * row back into that constant's value; row 0, for example, stores the first constant's
     * getValue().
     */
    @OnClick(R.id.tvGradient)
    protected void onTvGradientClick() {
        List<String> gradients = new ArrayList<>();
        final HashMap<Integer, Integer> gradientId = new HashMap<>();
        int count = 0;
        for (GradientType g : GradientType.values()) {
            gradients.add(g.getName());
            gradientId.put(count, g.getValue());
            count++;
        }

        SelectDialog gradientDialog = new SelectDialog(this,
                gradients, "坡度");
        gradientDialog.show();
        gradientDialog.setOnSelectListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onSelect(String str, int position) {
                mTvGradient.setText(str);
                mGradientId = gradientId.get(position);
            }
        });
    }

    /**
     * Stores the row position plus one, so the first option gives 1 and the second gives 2. These
     * are the only values onTvAddClick accepts and the ids passed to ObstacleImpact.getEnum.
     */
    @OnClick(R.id.tvObstacles)
    protected void onTvObstaclesClick() {
        List<String> obstacles = new ArrayList<>();
        obstacles.add("小范围影响作业");
        obstacles.add("障碍物不影响作业");

        SelectDialog obstacleDialog = new SelectDialog(this,
                obstacles, "障碍物");
        obstacleDialog.show();
        obstacleDialog.setOnSelectListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onSelect(String str, int position) {
                mTvObstacles.setText(str);
                mObstacleId = position + 1;
            }
        });
    }

    /**
     * Crop options are fetched once; after a successful fetch they stay in mCropOptions, and later
     * clicks open the selector directly.
     */
    @OnClick(R.id.tvCrops)
    protected void onTvCropsClick() {
        if (null == mCropOptions || mCropOptions.isEmpty()) {
            this.showLoading(this.getString(R.string.loading), false, null);
            NetWorkActions.getInstance().getCropNames(new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean fromCache) {
                    CropNameNetBean cropNameNetBean = (CropNameNetBean) response;
                    PlotAdderActivity.this.hideLoading();
                    // An error code of 0 is the success case; any other code shows the server's
                    // info text.
                    if (0 == cropNameNetBean.getErrorCode()) {
                        List<CropNameNetBean.DatasBean.CropsBean> crops =
                                cropNameNetBean.getDatas().getCrops();
                        // An empty crop list is treated like a network error and leaves the
                        // existing options untouched.
                        if (null == crops || crops.isEmpty()) {
                            AppUtils.showToast(PlotAdderActivity.this.getString(R.string.network_err),
                                    false);
                            return;
                        }
                        // Server ids arrive as strings and are parsed with Long.parseLong, which
                        // throws NumberFormatException on a non-numeric id; options start with
                        // seeding time 0.
                        mCropOptions.clear();
                        for (CropNameNetBean.DatasBean.CropsBean crop : crops) {
                            mCropOptions.add(new PlotBean.CropBean(
                                    Long.parseLong(crop.getId()), crop.getCropName(), 0));
                        }
                        PlotAdderActivity.this.showCropSelector();
                    } else {
                        AppUtils.showToast(cropNameNetBean.getInfo(), false);
                    }
                }

                @Override
                public void onFailure(int errorCode, Request error) {
                    PlotAdderActivity.this.hideLoading();
                    AppUtils.showToast(PlotAdderActivity.this.getString(R.string.network_err),
                            false);
                }
            }, this);
        } else {
            this.showCropSelector();
        }
    }

    /**
     * Builds selector rows in mCropOptions order and marks the indexes of crops already chosen:
     * with options of ids 1, 4 and 9 and mCrops holding id 4, defaultChecks is {1}. Each row's id
     * is the crop id as a string, which onActivityResult compares back against CropBean ids.
     */
    private void showCropSelector() {
        List<SingleSelectionBean> optionalCrops = new ArrayList<>();
        Set<Integer> checkedCrops = new HashSet<>();
        int index = 0;
        for (PlotBean.CropBean crop : mCropOptions) {
            optionalCrops.add(new SingleSelectionBean(String.valueOf(crop.getId()), crop.getName()));
            for (PlotBean.CropBean chosenCrop : mCrops) {
                if (chosenCrop.getId() == crop.getId()) {
                    checkedCrops.add(index);
                    break;
                }
            }
            index++;
        }

        Intent intent = new Intent(this, MultiSelectionActivity.class);
        intent.putExtra("dataList", (ArrayList) optionalCrops);
        intent.putExtra("titleLayout",
                R.layout.title_bar_layout);
        intent.putExtra("titleNameId",
                R.id.title_text);
        intent.putExtra("titleName",
                "选择作物");
        intent.putExtra("titleLeftBackId",
                R.id.titleLeftImage);
        intent.putExtra("titleRightId",
                R.id.next_textView);
        intent.putExtra("defaultChecks", (Serializable) checkedCrops);
        startActivityForResult(intent, REQUEST_CHOOSE_CROPS);
    }

    /**
     * The editor gets clones, so edits made there leave mCrops unchanged until its result is
     * merged by id under REQUEST_EDIT_CROPS.
     */
    private void openCropEditor() {
        ArrayList<PlotBean.CropBean> cloneSet = new ArrayList<>();
        for (PlotBean.CropBean crop : mCrops) {
            cloneSet.add(crop.clone());
        }
        Intent intent = new Intent(this, PlotCropEditorActivity.class);
        intent.putExtra("mCrops", cloneSet);
        startActivityForResult(intent, REQUEST_EDIT_CROPS);
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast, focusing the field
     * for name and area errors. The plot is built and sent only after every check passes.
     */
    @OnClick(R.id.tvAdd)
    protected void onTvAddClick() {
        // read inputs from ui
        this.readFormInputs();

        // verification
        if (TextUtils.isEmpty(mPlotName)) {
            AppUtils.showToast("请输入地块名称", false);
            mEtName.requestFocus();
            return;
        }

        // A location needs address text, all three region levels, and coordinates that
        // Positioner.isInChina accepts.
        if (TextUtils.isEmpty(mFullAddress) || null == mProvince || null == mCity
                || null == mCounty || !Positioner.isInChina(mLatitude, mLongitude)) {
            AppUtils.showToast("请选择地块位置", false);
            return;
        }

        if (TextUtils.isEmpty(mEtArea.getText())) {
            AppUtils.showToast("亩数不能为空", false);
            mEtArea.requestFocus();
            return;
        }

        // readFormInputs sets mPlotArea to 0 when parsing fails, so this also catches "." or
        // other unparseable text.
        if (mPlotArea < 1e-7f) {
            AppUtils.showToast("请重新输入亩数且亩数不得为0", false);
            mEtArea.requestFocus();
            return;
        }

        // 3000 is also the bound behind the area field's length filter.
        if (mPlotArea > 3000.0) {
            AppUtils.showToast(this.getString(R.string.big_mu_message,
                    String.format(Locale.CHINA, "%.1f", 3000.0)),
                    false);
            return;
        }

        if (null == GradientType.getEnum(mGradientId)) {
            AppUtils.showToast("请选择坡度", false);
            return;
        }

        if (mObstacleId < 1 || mObstacleId > 2) {
            AppUtils.showToast("请选择障碍物", false);
            return;
        }

        // Only shown pictures count; pictures still waiting for compression are not included.
        if (mPicturesShown.isEmpty()) {
            AppUtils.showToast("地块图片不能为空", false);
            return;
        }

        // Comments are capped at 682 characters, and the toast shows the same number.
        if (null != mComment && mComment.length() > 682) {
            AppUtils.showToast(String.format(Locale.CHINA, "其他说明不能超过%d个汉字",
                    682), false);
            return;
        }

        if (mCrops.isEmpty()) {
            AppUtils.showToast(R.string.plot_crops_must_not_empty_prompt, false);
            return;
        }

        // A crop added by the selector starts with seeding time 0 and is caught here until the
        // editor sets a date.
        PlotBean.CropBean emptyRecord = this.findCropWithoutSeedingTime();
        if (null != emptyRecord) {
            AppUtils.showToast("请填写" + emptyRecord.getName() + "的种植时间", false);
            return;
        }

        // plotUuid stays null unless the draft button has saved this plot at least once; it is
        // handed to addPlotData along with the built plot.
        PlotBean plotBean = this.buildPlotBean();
        this.showLoading(this.getString(R.string.submitting), false, null);
        new PlotDataSource(this, mUserId).addPlotData(plotBean, true,
                plotUuid,new PlotDataSource.IPlotDataCommitListener() {
            @Override
            public void onCommitSuccess(String info) {
                PlotAdderActivity.this.hideLoading();
                AppUtils.showToast(info, false);
                // Success finishes with RESULT_OK. Failure keeps the form open and shows the
                // server text or, when that is empty, the message mapped from the error code.
                PlotAdderActivity.this.setResult(RESULT_OK);
                PlotAdderActivity.this.finish();
            }

            @Override
            public void onCommitFail(int errCode, String errorInfo) {
                PlotAdderActivity.this.hideLoading();
                if (!TextUtils.isEmpty(errorInfo)) {
                    AppUtils.showToast(errorInfo, false);
                } else {
                    AppUtils.showToast(ErrorMessages.getErrorMessageRes(errCode), false);
                }
            }
        });

    }

    /**
     * Builds a PlotBean from the current fields without validating them, so the draft path in
     * onClick can save an incomplete plot. Picture paths are the shown pictures' localPath values
     * joined with 、 with the trailing separator removed; pictures at a and b give "a、b".
     */
    @NonNull
    private PlotBean buildPlotBean() {
        String originPath = "";
        StringBuilder strBud = new StringBuilder();//地块原图路径
        for (PictureSelectorAdapter.PictureInfo picture : mPicturesShown) {
            strBud.append(picture.localPath).append("、");
        }
        originPath = strBud.toString();
        if (!TextUtils.isEmpty(originPath))
            originPath = originPath.substring(0, originPath.length() - 1);//去掉最后一个分隔符、

        PlotBean plotBean = new PlotBean();
        plotBean.setName(mPlotName);
        plotBean.setFullAddress(mFullAddress);
        plotBean.setArea(mPlotArea);
        plotBean.setOriginPhotoPath(originPath);
        plotBean.setLongitude(mLongitude);
        plotBean.setLatitude(mLatitude);
        plotBean.setGradient(GradientType.getEnum(mGradientId));
        plotBean.setApron("1");
        plotBean.setObstaclesImpact(ObstacleImpact.getEnum(mObstacleId));
        plotBean.setUserId(mUserId);
        plotBean.setCreatorId(AccountSettings.getInstance().getUserId());
        if (!TextUtils.isEmpty(mComment)) {
            plotBean.setRemarks(mComment);
        }
        // A contract number is attached only when the toggle was on and a number is present.
        if (mHasContract) {
            plotBean.setIsSigned(true);
            if (!TextUtils.isEmpty(mContractSerialNumber)) {
                plotBean.setContractSerialNumber(mContractSerialNumber);
            }
        } else {
            plotBean.setIsSigned(false);
        }
        // These null checks matter for drafts, which may have no region; submission has already
        // required all three levels.
        if (null != mProvince) {
            plotBean.setProvince(mProvince.getName());
            plotBean.setProvinceCode(mProvince.getCode());
        }
        if (null != mCity) {
            plotBean.setCity(mCity.getName());
            plotBean.setCityCode(mCity.getCode());
        }
        if (null != mCounty) {
            plotBean.setCounty(mCounty.getName());
            plotBean.setCountyCode(mCounty.getCode());
        }
        plotBean.setCrops(mCrops);
        // Uses the same name joining as the crop text view.
        plotBean.setCropsNameConcatenation(joinCropNames(mCrops, this.getContext()));
        return plotBean;
    }

    /**
     * Merges each child activity's answer into the fields; results other than RESULT_OK, and
     * results without data, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CHOOSE_IMAGES == requestCode) {
            // The selector returns the complete new selection, which replaces
            // mPicturesNewlySelected; onResume, which runs after this callback, starts compressing
            // it. A total of more than 6 pictures throws.
            if (Activity.RESULT_OK == resultCode && null != data && data.getExtras() != null) {
                List<String> selectedPics = data.getExtras().getStringArrayList(
                        "newlySelectedImages");
                if (null != selectedPics
                        && selectedPics.size() + mPicturesShown.size() > 6) {
                    throw new RuntimeException("PlotAdderActivity select too many pictures "
                            + selectedPics.size());
                }
                mPicturesNewlySelected.clear();
                if (null != selectedPics) {
                    for (String selectedPic : selectedPics) {
                        PictureSelectorAdapter.PictureInfo info = new PictureSelectorAdapter.PictureInfo();
                        info.largeUrl = selectedPic;
                        mPicturesNewlySelected.add(info);
                    }
                }
            }
        } else if (REQUEST_CHOOSE_POSITION == requestCode) {
            // Regions come back as JSON strings parsed with Gson, and an empty string keeps the
            // earlier value for that level; missing coordinates become 0.
            if (Activity.RESULT_OK == resultCode && null != data) {
                mFullAddress = data.getStringExtra("address");
                String province = data
                        .getStringExtra("province");
                String city = data
                        .getStringExtra("city");
                String county = data
                        .getStringExtra("county");
                Gson gson = new Gson();
                if (!TextUtils.isEmpty(province)) {
                    mProvince = gson.fromJson(province, AdministrativeArea.class);
                }
                if (!TextUtils.isEmpty(city)) {
                    mCity = gson.fromJson(city, AdministrativeArea.class);
                }
                if (!TextUtils.isEmpty(county)) {
                    mCounty = gson.fromJson(county, AdministrativeArea.class);
                }

                mLongitude = data.getDoubleExtra("longitude", 0);
                mLatitude = data.getDoubleExtra("latitude", 0);
                // The address is also written to mTvLocation, from which readFormInputs reads
                // mFullAddress again later.
                mTvLocation.setText(mFullAddress);
            }
        } else if (REQUEST_CHOOSE_CROPS == requestCode) {
            if (Activity.RESULT_OK == resultCode && null != data) {
                List<SingleSelectionBean> selections = (List<SingleSelectionBean>)
                        data.getSerializableExtra("selections");
                // Reconciles by id instead of replacing the list, so crops that remain selected
                // keep their seeding times. With mCrops ids 3 and 5 and selections "5" and "7", 3
                // is removed, 7 is added with seeding time 0, and sorting gives 5, 7.
                if (null != selections && !selections.isEmpty()) {
                    // resolve deletion
                    List<PlotBean.CropBean> removedCrops = new ArrayList<>();
                    for (PlotBean.CropBean existing : mCrops) {
                        boolean containedInSelection = false;
                        for (SingleSelectionBean selected : selections) {
                            if (String.valueOf(existing.getId()).equals(selected.getId())) {
                                containedInSelection = true;
                                break;
                            }
                        }
                        if (!containedInSelection) {
                            removedCrops.add(existing);

                        }
                    }
                    mCrops.removeAll(removedCrops);
                    // resolve addition
                    for (SingleSelectionBean selected : selections) {
                        boolean containedInOld = false;
                        for (PlotBean.CropBean existing : mCrops) {
                            if (String.valueOf(existing.getId()).equals(selected.getId())) {
                                containedInOld = true;
                                break;
                            }
                        }
                        if (!containedInOld) {
                            mCrops.add(new PlotBean.CropBean(Long.parseLong(selected.getId()),
                                    selected.getName(), 0));
                        }
                    }
                } else {
                    // An empty or missing selection clears every chosen crop.
                    mCrops.clear();
                }
                // sort
                Collections.sort(mCrops, new Comparator<PlotBean.CropBean>() {
                    @Override
                    public int compare(PlotBean.CropBean lhs, PlotBean.CropBean rhs) {
                        return lhs.getId() < rhs.getId() ? -1 : 1;
                    }
                });

                this.refreshCropViews();
                // transfer
                this.openCropEditor();
            }
        } else if (REQUEST_EDIT_CROPS == requestCode) {
            if (Activity.RESULT_OK == resultCode && null != data) {
                List<PlotBean.CropBean> editedCrops = (List<PlotBean.CropBean>)
                        data.getSerializableExtra("crops");
                // Only the seeding time is copied from each edited crop to the crop with the same
                // id. Edited crops with no match are ignored, and an empty result changes nothing.
                if (null != editedCrops && !editedCrops.isEmpty()) {
                    // update seeding time
                    for (PlotBean.CropBean editedCrop : editedCrops) {
                        for (PlotBean.CropBean existingCrop : mCrops) {
                            if (existingCrop.getId() == editedCrop.getId()) {
                                existingCrop.setSeedingTime(editedCrop.getSeedingTime());
                                break;
                            }
                        }
                    }
                    this.refreshCropViews();
                }
            }
        }
    }

    /**
     * Rewrites both crop texts from mCrops: the names joined by the caesura string, and one line
     * per crop with its name and seeding date. Seeding time is in seconds and is multiplied by
     * 1000 for SimpleDateFormat; the trailing separator and newline are removed.
     */
    private void refreshCropViews() {
        // update crops
        mTvCrops.setText(null);
        if (null != mCrops && !mCrops.isEmpty()) {
            StringBuilder strBud = new StringBuilder();
            for (PlotBean.CropBean cropBean : mCrops) {
                strBud.append(cropBean.getName()).append(this.getString(R.string.sign_chinese_caesura));
            }
            String cropNames = strBud.toString();
            // Trimming a single character assumes the caesura string is one character long.
            if (strBud.length() > 1) {
                cropNames = cropNames.substring(0, cropNames.length() - 1);
            }
            mTvCrops.setText(cropNames);
        }
        // update seeding time
        mTvSeedingTime.setText(null);
        if (null != mCrops && !mCrops.isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            StringBuilder strBud = new StringBuilder();
            for (PlotBean.CropBean cropBean : mCrops) {
                // pads the crop name to a width derived from its length
                String format = "%" + (cropBean.getName().length() * 3 - 33) + "s%s";
                AppLog.error(TAG, "ZORVAN " + cropBean.getName() + " " + format);
                // For a two-character name the width is 2 * 3 - 33 = -27. A leading minus in a
                // Java format specifier means left-justify, so the name is padded on the right to
                // 27 characters before the date.
                strBud.append(String.format(Locale.CHINA, format, cropBean.getName(),
                        sdf.format(cropBean.getSeedingTime() * 1000L))).append("\n");
            }
            String text = strBud.toString();
            if (strBud.length() > 1) {
                text = text.substring(0, text.length() - 1);
            }
            mTvSeedingTime.setText(text);
        }
    }

    /**
     * Asks the user to confirm signing. Back and outside touches cannot dismiss the dialog, so one
     * of its two buttons always settles the toggle, and Cancel turns the contract state off.
     */
    private void showContractConfirmDialog() {
        MessageDialog confirmDialog = new MessageDialog(PlotAdderActivity.this);
        confirmDialog.setMessage(this.getResources().getString(R.string.sign_contract_message));
        confirmDialog.setCancelButton(R.drawable.dialog_cancel_ico, this.getResources().getString(
                R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlotAdderActivity.this.setContractState(false, false);
            }
        });
        confirmDialog.setConfirmButton(
                R.drawable.dialog_comfirm_ico,
                getString(R.string.comfirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Null and empty contract lists both show a prompt and turn the toggle
                        // back off, and only a non-empty list opens the picker.
                        if (null == PlotAdderActivity.this.mApprovedContracts
                                || PlotAdderActivity.this.mApprovedContracts.isEmpty()) {
                            AppUtils.showToast(R.string.prompt_has_no_approved_contract, false);
                            PlotAdderActivity.this.setContractState(false, false);
                        } else {
                            // true, true shows the row and opens the contract picker.
                            PlotAdderActivity.this.setContractState(true, true);
                        }
                    }
                });
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * Sends the pictures that have a largeUrl as the current selection and caps the selector at 6
     * minus the shown pictures without one; with 6 shown and 4 carrying a largeUrl, the cap is 6 -
     * (6 - 4) = 4.
     */
    private void openImageSelector() {
        ArrayList<String> selectedPics = new ArrayList<>();
        for (PictureSelectorAdapter.PictureInfo picInfo : mPicturesShown) {
            if (!TextUtils.isEmpty(picInfo.largeUrl)) {
                selectedPics.add(picInfo.largeUrl);
            }
        }
        Intent intent = new Intent();
        /** 设置目标对象 */
        intent.setClass(PlotAdderActivity.this, ImageSelectorActivity.class);
        Bundle bundle = new Bundle();

        /** 初始化被选择的图片集合 */
        bundle.putStringArrayList("selectedImages", selectedPics);
        /** 可选择图片的最大数目  */
        bundle.putInt("resultImagesNumMax", 6 - (mPicturesShown.size() - selectedPics.size()));
        /** 设置加载图片时的圈圈 */
        bundle.putInt("holderImgOnLoading", R.mipmap.logo);
        /** 设置加载失败的图片 */
        bundle.putInt("holderImgOnFailure", R.mipmap.logo);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CHOOSE_IMAGES);
    }

    /**
     * Copies view contents into the fields. A blank or unparseable area such as "." becomes 0, and
     * the contract number is read from its TextView even while the row is hidden.
     */
    private void readFormInputs() {
        mPlotName = null == mEtName.getText() ? null : mEtName.getText().toString();
        mFullAddress = null == mTvLocation.getText() ? null : mTvLocation.getText().toString();
        try {
            mPlotArea = Double.parseDouble(mEtArea.getText().toString());
        } catch (Exception e) {
            mPlotArea = 0;
            AppLog.verbose(TAG, "invalid area input");
        }
        mComment = null == mEtComment.getText() ? null : mEtComment.getText().toString();
        mHasContract = mTbHasContract.isChecked();
        mContractSerialNumber = null == mTvContractNumber.getText() ? null
                : mTvContractNumber.getText().toString();
    }

    /**
     * Returns the first crop in list order that has no seeding time, or null when every crop has
     * one or the list is empty.
     */
    private PlotBean.CropBean findCropWithoutSeedingTime() {
        for (PlotBean.CropBean cropBean : mCrops) {
            if (cropBean.getSeedingTime() <= 0) {
                return cropBean;
            }
        }
        return null;
    }

    /**
     * Returns null for a null or empty list; otherwise the names joined by the caesura string with
     * the last character removed. Being static, it depends only on its arguments.
     */
    static String joinCropNames(List<PlotBean.CropBean> crops, Context context) {
        String names = null;
        if (null != crops && !crops.isEmpty()) {
            StringBuilder strBud = new StringBuilder();
            for (PlotBean.CropBean cropBean : crops) {
                strBud.append(cropBean.getName()).append(context.getString(R.string
                        .sign_chinese_caesura));
            }
            if (strBud.length() > 1) {
                names = strBud.substring(0, strBud.length() - 1);
            } else {
                names = strBud.toString();
            }
        }
        return names;
    }

    /**
     * Removes the picture from the adapter's own list and redraws; position comes from the
     * adapter's delete callback.
     */
    private void removePictureAt(int position) {
        mPicturesShown.remove(position);
        ((PictureSelectorAdapter) mGvPhotos.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Returns true when every pending picture has a localPath, which includes an empty list.
     */
    private boolean allPicturesCompressed() {
        for (PictureSelectorAdapter.PictureInfo picture : mPicturesNewlySelected) {
            if (null == picture.localPath) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a loading dialog and starts a worker over a snapshot of mPicturesNewlySelected. Each
     * picture without a localPath is copied into FileUtils.getPicturesDir() under its original
     * file name, decoded downsampled to 1280 by 950, rotated by its EXIF rotation and saved back
     * over the copy, whose path becomes its localPath.
     */
    private void compressNewlySelectedPictures() {
        this.showLoading(this.getString(R.string.loading), false, null);
        final List<PictureSelectorAdapter.PictureInfo> pending =
                new ArrayList<>(mPicturesNewlySelected);
        imageProcessThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int feedbackMessage = 0;
                for (PictureSelectorAdapter.PictureInfo picture : pending) {
                    if (null != picture.localPath) {
                        continue;
                    }
                    // An empty largeUrl at this point throws on the worker thread.
                    if (TextUtils.isEmpty(picture.largeUrl)) {
                        throw new RuntimeException("PlotAdderActivity compressNewlySelectedPictures empty original path!");
                    }
                    String savingPath = new File(FileUtils.getPicturesDir(), new File(picture.largeUrl)
                            .getName()).getAbsolutePath();
                    try {
                        FileUtils.copyFile(picture.largeUrl, savingPath);
                        Bitmap compressed = ImageUtils.decodeSampledBitmap(savingPath, 1280, 950);
                        compressed = ImageUtils.rotateBitmap(compressed,
                                ImageUtils.getExifRotation(savingPath));
                        ImageUtils.compressAndSaveJpg(compressed, 300, savingPath);
                        picture.localPath = savingPath;
                    } catch (IOException e) {
                        feedbackMessage = R.string.no_permissions;
                        AppLog.logException(TAG,
                                "compressNewlySelectedPictures fail to process image "
                                        + picture.largeUrl, e);
                        break;
                    } catch (OutOfMemoryError e) {
                        feedbackMessage = R.string.low_memory;
                        AppLog.logException(TAG,
                                "compressNewlySelectedPictures fail to process image "
                                        + picture.largeUrl, e);
                        break;
                    }
                }
                // onPause nulls this field to abandon the run, and onResume may set a new worker.
                // Finding any other value here means nothing is published, but localPath values
                // already set on the pictures are kept, so the next onResume only compresses the
                // ones still lacking a path.
                if (Thread.currentThread() != imageProcessThread) {
                    return;
                }
                // On failure the loading dialog closes and the pictures stay pending, so the next
                // onResume retries those still without a localPath.
                if (0 != feedbackMessage) {
                    // fail
                    final String message = PlotAdderActivity.this.getString(feedbackMessage);
                    PlotAdderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlotAdderActivity.this.hideLoading();
                            AppUtils.showToast(message, false);
                        }
                    });
                    imageProcessThread = null;
                } else {
                    // succeed
                    PlotAdderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The move runs on the UI thread because the adapter holds
                            // mPicturesShown; it appends the whole pending list in order and then
                            // clears it.
                            PlotAdderActivity.this.hideLoading();
                            for (PictureSelectorAdapter.PictureInfo info : mPicturesNewlySelected) {
                                mPicturesShown.add(info);
                            }
                            mPicturesNewlySelected.clear();
                            ((PictureSelectorAdapter) mGvPhotos.getAdapter()).notifyDataSetChanged();
                        }
                    });
                    imageProcessThread = null;
                }
            }
        });
        imageProcessThread.start();
    }

    /**
     * Serializable so mApprovedContracts can be stored in the saved Bundle; only the contract
     * number is read, both for the picker and for the chosen serial number.
     */
    static final class ApprovedContract implements Serializable {
        String contractNumber;

        String getContractNumber() {
            return contractNumber;
        }
    }

    /**
     * Identifies the cached draft. It stays null until the first draft save, after which
     * PlotDataLocalCache.getUUid supplies it.
     */
    private UUID plotUuid;

    /**
     * Saves the current form as a draft with no validation. The first save passes a null UUID and
     * then looks up the UUID of the saved plot, so later saves and the final submission pass the
     * same one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next_textView:
                // read inputs from ui
                this.readFormInputs();

                PlotBean pacelet = buildPlotBean();
                boolean ok = new PlotDataLocalCache(this,mUserId).saveOrUpdate(plotUuid,pacelet);
                if(plotUuid == null){
                    plotUuid = new PlotDataLocalCache(this,mUserId).getUUid(pacelet);
                }
                if(ok){
                    AppUtils.showToast(R.string.save_success, false);
                }else {
                    AppUtils.showToast(R.string.save_fail, false);
                }
            break;
        }
    }
}
