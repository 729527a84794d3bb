/*
 * Runs a form for entering a farm plot: customer, name, location, area, contract, photos, crops
 * with seeding dates, and remarks. It validates the input and turns it into a PlotBean, which a
 * subclass either commits or saves as a draft. The location is kept as tags on the location text
 * view, not in fields. Only fillLocation writes those tags, and only after validateLocation
 * passes; validation, buildPlot, the getters and state saving read them back. Photos and crops
 * live in two lists that survive recreation through onSaveInstanceState and onCreate, and that
 * change with results from the image selector (request 256) and the crop selector (257).
 * Subclasses supply layout ids, visibility switches, user ids, contracts and the commit and draft
 * actions through the abstract hooks.
 */
package com.jalmetro.common.common.plot.addition.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.address.AddressResolver;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.enums.UserType;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.modification.activity.MultiSelectionActivity;
import com.jalmetro.common.common.plot.addition.presenter.BasePlotPresenter;
import com.jalmetro.common.common.plot.addition.presenter.PlotAdderPresenter;
import com.jalmetro.common.common.plot.data.PhotoDataSource;
import com.jalmetro.common.common.plot.data.bean.PlotAffiliatedCustomerBean;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.plot.data.bean.PlotBean.CropBean;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.AreaCodes;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.utils.message.FlightTrajectoryErrorMapper;
import com.jalmetro.common.common.widget.CustomDialog;
import com.jalmetro.common.common.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Abstract base for the plot form; a concrete subclass implements every abstract hook at the end,
 * and this class calls them from onCreate, the click handlers and result handling.
 */
public abstract class PlotAdderActivity extends BaseActivity implements AdditionView {
    /**
     * Views left open to subclasses; bindViews fills them before anything else in onCreate touches
     * them.
     */
    protected RelativeLayout customerLayout;
    protected EditText phoneEdit;
    protected EditText plotNameEdit;
    protected RelativeLayout cropsLayout;
    protected RelativeLayout cropsHintLayout;
    protected TextView photoLabel;

    private LinearLayout rootLayout;
    private TextView submitButton;
    private RelativeLayout phoneLayout;
    private RelativeLayout contractLayout;
    private RelativeLayout contractNumberLayout;
    private RelativeLayout photoLayout;

    private TextView customerText;
    private TextView locationText;
    private TextView cropsText;
    private TextView seedingTimeText;
    private TextView enclosureText;
    private TextView contractNumberText;
    private EditText areaEdit;
    private ToggleButton contractToggle;
    private EditText commentEdit;
    private TextView airportText;

    private MyGridView photoGrid;

    /**
     * Shared by reference with the grid's PictureSelectorAdapter, so changing the list and then
     * calling notifyDataSetChanged updates the grid; the adapter and the image selector both work
     * with a cap of 6 entries.
     */
    private ArrayList<PictureSelectorAdapter.PictureInfo> pictures;

    /**
     * Chosen crops, sorted by id after each crop selection. Seeding time is read as seconds, since
     * it is multiplied by 1000 before formatting. A value of 0 or less counts as not filled, and
     * validateInput rejects it.
     */
    private ArrayList<PlotBean.CropBean> selectedCrops;
    /**
     * Null means contracts are not loaded yet, so confirming the contract dialog calls
     * loadContracts; an empty list makes the dialog show a toast instead.
     */
    private ArrayList<Object> contracts;

    /**
     * Source list for openCropSelector, which iterates it directly, so it must be non-null before
     * that method runs; setAvailableCrops sets it and opens the selector in one step.
     */
    private ArrayList<PlotBean.CropBean> availableCrops;

    private String customerId;
    /**
     * Kept from the last customer bean that carried a type; a bean without one leaves the previous
     * value, and buildPlot copies it into the plot only when non-null.
     */
    private UserType customerType;

    private PlotAdderPresenter presenter;

    @Override
    public void setPresenter(PlotAdderPresenter presenter) {
        this.bindPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_plot_adder);
        bindViews();

        if (savedInstanceState == null) {
            // On a fresh start both lists begin empty; they must exist before setupViews, because
            // initPictureGrid hands the pictures list to the adapter.
            pictures = new ArrayList<>();
            selectedCrops = new ArrayList<>();
        } else {
            pictures = savedInstanceState.getParcelableArrayList("showPicture");
            selectedCrops = savedInstanceState.getParcelableArrayList("crop");
            // The restored list is passed against itself, so each crop copies its own seeding
            // time; the visible effect here is that refreshCropLabels rebuilds both crop labels.
            applyCropSeedingTimes(selectedCrops);

            // Location is restored only when all three areas were saved. fillLocation re-runs
            // validateLocation, so an incomplete saved location shows a toast and leaves the tags
            // empty.
            if (savedInstanceState.getParcelable("province") != null && savedInstanceState.getParcelable("city") != null && savedInstanceState.getParcelable("county") != null) {
                fillLocation((AdministrativeArea) savedInstanceState.getParcelable("province"), (AdministrativeArea) savedInstanceState.getParcelable("city"), (AdministrativeArea) savedInstanceState.getParcelable("county"), savedInstanceState.getDouble("latitude"), savedInstanceState.getDouble("longitude"), savedInstanceState.getString("farmlandGram"), savedInstanceState.getString("srid"), savedInstanceState.getString("address"), savedInstanceState.getString("detailAddr"));
            }

            // asAddAction is false, so restoring the toggle does not call setContracts.
            setContractChecked(savedInstanceState.getBoolean("isHavingContract"), false);
            setContractNumber(savedInstanceState.getString("contractNumber"));
            customerText.setText(savedInstanceState.getString("ownerName"));
        }

        // Order matters: buttons and listeners are wired first. Then the subclass reads the bundle
        // (null on a fresh start), then visibility and the default name and phone are applied,
        // then subclass data loading and presenter setup run.
        setupViews();
        initFromBundle(savedInstanceState);
        updateVisibility();
        initData();
        setupPresenter();

        // A BasePlotPresenter is built over this view and a PhotoDataSource last, after the
        // subclass's own setupPresenter.
        new BasePlotPresenter(this, new PhotoDataSource(this));
    }

    public void bindPresenter(PlotAdderPresenter presenter) {
        this.presenter = presenter;
    }

    private void setupViews() {
        // A non-zero id from getLayoutId is a title bar layout, inflated and inserted as the first
        // child of the form's root LinearLayout, so the title, back and save views looked up next
        // can live inside it.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View mLayout = View.inflate(this, layoutId, null);
            LinearLayout llAdderParent = (LinearLayout) this.findViewById(R.id.ll_plot_adder);
            llAdderParent.addView(mLayout, 0);
        }

        // Any of these three views may be absent from the layout, so each is null-checked before
        // use.
        TextView title = (TextView) this.findViewById(getTitleId());
        TextView right = (TextView) this.findViewById(getSaveButtonId());
        View left = this.findViewById(getBackButtonId());

        if (left != null)
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        if (title != null) {
            title.setText(R.string.plot_adder_title);
        }

        // The title-bar save action validates and hands the built plot to commitPlot. The bottom
        // submit button below also validates, but then logs a statistics event and calls saveDraft
        // instead.
        if (right != null) {
            if (!right.isShown()) {
                right.setVisibility(View.VISIBLE);
            }
            right.setText(R.string.plot_adder_save);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (validateInput()) {
                        commitPlot(buildPlot());
                    }
                }
            });
        }

        customerText.setOnClickListener(getCustomerClickListener());
        cropsLayout.setOnClickListener(getCropClickListener());

        initPictureGrid();

        enclosureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 258 is passed on to the subclass's startEnclosure; this class's onActivityResult
                // handles only 256 and 257.
                startEnclosure(258);
            }
        });

        contractLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row drives the toggle: an unchecked toggle asks for confirmation
                // through the dialog, while a checked one is cleared directly and the contract
                // number row hidden.
                if (!contractToggle.isChecked()) {
                    showContractDialog();
                } else {
                    setContractChecked(false, false);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    StatisticsTool.getInstance(PlotAdderActivity.this).addEventPoint(PlotAdderActivity.this.getString(R.string.bdstatistics_add_plot_commit));
                    saveDraft(buildPlot());
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        // Keys written here must stay in step with the ones onCreate reads. When no location has
        // been accepted, latitude and longitude are saved as -1 and the areas as null, so onCreate
        // skips restoring the location.
        super.onSaveInstanceState(state);

        state.putParcelableArrayList("showPicture", pictures);
        state.putString("address", getTextOrEmpty(locationText));
        state.putString("detailAddr", getDetailAddr());
        state.putDouble("latitude", getLatitude());
        state.putDouble("longitude", getLongitude());
        state.putParcelable("province", getProvince());
        state.putParcelable("city", getCity());
        state.putParcelable("county", getCounty());
        state.putString("farmlandGram", getFarmlandGeom());
        state.putBoolean("isHavingContract", contractToggle.isChecked());
        state.putString("srid", getSrid());
        state.putParcelableArrayList("crop", selectedCrops);
        state.putString("contractNumber", getTextOrEmpty(contractNumberText));
        state.putString("ownerName", getTextOrEmpty(customerText));
    }

    /**
     * Populates the form from an existing plot; a null plot leaves the form untouched.
     */
    protected void fillFromPlot(PlotBean plotBean) {
        if (plotBean != null) {
            // setCustomer runs first because it overwrites the name field with a name built from
            // the customer; the plot's own name is written right after, so it wins.
            setCustomer(new PlotAffiliatedCustomerBean(plotBean.getUserId(), plotBean.getUserName(), plotBean.getUserType()));

            ((TextView) findViewById(R.id.etName)).setText(plotBean.getName());

            Double lat = plotBean.getLatitude();
            Double lng = plotBean.getLongitude();

            ((TextView) findViewById(R.id.etArea)).setText(String.valueOf(plotBean.getArea()));

            // Location is filled only when all three names are present. Each area is rebuilt with
            // its level and a parent code derived from its own code by AreaCodes.truncateToLevel
            // (the province gets parent 0). fillLocation still validates the result, so a plot
            // that fails those checks leaves the location empty.
            if (!TextUtils.isEmpty(plotBean.getCity()) && !TextUtils.isEmpty(plotBean.getProvince()) && !TextUtils.isEmpty(plotBean.getCounty())) {
                // area levels: 2 province, 4 city, 8 county
                AdministrativeArea city = new AdministrativeArea(plotBean.getCity(), plotBean.getCityCode(), 4, null, null, AreaCodes.truncateToLevel(plotBean.getCityCode(), 2), 0, true);
                fillLocation(new AdministrativeArea(plotBean.getProvince(), plotBean.getProvinceCode(), 2, null, null, 0L, 0, true), city, new AdministrativeArea(plotBean.getCounty(), plotBean.getCountyCode(), 8, null, null, AreaCodes.truncateToLevel(plotBean.getCountyCode(), 4), 0, true), lat, lng, plotBean.getFarmlandGeom(), plotBean.getSrid(), plotBean.getFullAddress(), plotBean.getDetailAddress());
            }

            setContractChecked(plotBean.getIsSigned(), false);
            setContractNumber(plotBean.getContractSerialNumber());

            // Photo paths are split on the same separator buildPlot joins them with; for example
            // the text a.jpg、b.jpg loads two grid entries.
            loadPhotos(plotBean);

            if (plotBean.getCrops() != null && !plotBean.getCrops().isEmpty()) {
                // Crops are appended to any already selected rather than replacing them.
                selectedCrops.addAll(plotBean.getCrops());
                refreshCropLabels();
            }

            commentEdit.setText(plotBean.getRemarks());
        }
    }

    private void loadPhotos(PlotBean plotBean) {
        if (plotBean != null && !TextUtils.isEmpty(plotBean.getOriginPhotoPath())) {
            List<String> paths = Arrays.asList(plotBean.getOriginPhotoPath().split("、"));
            showPictures(paths);
        }
    }

    /**
     * Applies the subclass switches to each optional row. setNameText ignores an empty default, so
     * a name already in the field is kept when getDefaultName returns nothing, while the phone
     * field is always overwritten.
     */
    private void updateVisibility() {
        customerLayout.setVisibility(isCustomerVisible() ? View.VISIBLE : View.GONE);
        phoneLayout.setVisibility(isPhoneVisible() ? View.VISIBLE : View.GONE);
        contractLayout.setVisibility(isContractVisible() ? View.VISIBLE : View.GONE);
        enclosureText.setVisibility(!isEnclosureVisible() ? View.GONE : View.VISIBLE);
        setNameText(getDefaultName());
        phoneEdit.setText(getPhoneText());
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one toast and, for
     * text fields, moves focus there; the method returns true only when every check passes.
     */
    private boolean validateInput() {
        String error;
        // A customer is required only while its row is shown, and the check uses the subclass's
        // getPlotUserId rather than the customerId field.
        if (isCustomerVisible() && TextUtils.isEmpty(getPlotUserId())) {
            error = "请选择所属客户";
            ToastUtils.showToast(error);
            return false;
        }

        if (TextUtils.isEmpty(getTextOrEmpty(plotNameEdit))) {
            ToastUtils.showToast("请输入地块名称");
            plotNameEdit.requestFocus();
            return false;
        }

        // Location parts are read back from the tags fillLocation wrote; if no location was ever
        // accepted they are null, and validateLocation reports the first missing piece.
        String address = getTextOrEmpty(locationText);
        String detailAddr = (String) locationText.getTag(R.id.tag_detail_address);
        Object province = locationText.getTag(R.id.tag_province);
        Object city = locationText.getTag(R.id.tag_city);
        Object county = locationText.getTag(R.id.tag_county);
        Object latitude = locationText.getTag(R.id.tag_latitude);
        Object longitude = locationText.getTag(R.id.tag_longitude);
        error = validateLocation(address, detailAddr, (AdministrativeArea) province, (AdministrativeArea) city, (AdministrativeArea) county, (Double) latitude, (Double) longitude);
        if (error != null) {
            ToastUtils.showToast("地块位置信息不全，" + error + "，请重新选择地块");
            return false;
        }

        String areaText = getTextOrEmpty(areaEdit);
        if (TextUtils.isEmpty(areaText)) {
            ToastUtils.showToast("亩数不能为空");
            areaEdit.requestFocus();
            return false;
        }
        // When parsing fails, area stays 0, so after the parse-error toast the zero check below
        // rejects it as well.
        double area = 0;
        try {
            area = Double.parseDouble(areaText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtils.showToast("亩数输入不合法");
        }

        // Accepted values are above 0 and at most 9999999; for example 0 and -2 are rejected here,
        // and 10000000 by the upper bound.
        if (Double.compare(area, 0) <= 0) {
            ToastUtils.showToast("请重新输入亩数且亩数不得为0");
            areaEdit.requestFocus();
            return false;
        } else if (area > 9999999) {
            String prompt = getString(R.string.big_mu_message, String.format(Locale.CHINA, "%.0f", 9999999f));
            ToastUtils.showToast(prompt);
            return false;
        }

        String commentText = getTextOrEmpty(commentEdit);
        // The limit counts Java chars of the remarks text, so each character in the basic
        // multilingual plane counts as one.
        int maxTextCount = 682;
        if (commentText != null && commentText.length() > maxTextCount) {
            ToastUtils.showToast(String.format(Locale.CHINA, "其他说明不能超过%d个汉字", maxTextCount));
            return false;
        }

        // Crops are required only while either crop row is visible.
        if ((cropsHintLayout.getVisibility() == View.VISIBLE || cropsLayout.getVisibility() == View.VISIBLE) && (selectedCrops == null || selectedCrops.isEmpty())) {
            ToastUtils.showToastRes(R.string.plot_crops_must_not_empty_prompt);
            return false;
        }

        // Even when crops are optional, every chosen crop needs a seeding time above 0; the first
        // crop without one is named in the toast.
        CropBean empty = findCropWithoutSeedingTime();
        if (empty != null) {
            ToastUtils.showToast("请填写" + empty.getName() + "的种植时间");
            return false;
        }

        return true;
    }

    /**
     * Returns the first crop in list order whose seeding time is 0 or less, or null when all are
     * set or the list is empty.
     */
    private CropBean findCropWithoutSeedingTime() {
        CropBean ret = null;
        for (CropBean cropBean : selectedCrops) {
            if (cropBean.getSeedingTime() <= 0) {
                ret = cropBean;
                break;
            }
        }
        return ret;
    }


    /**
     * Shows the contract number row only when checked. With asAddAction true it first passes
     * contracts to setContracts; only the dialog's confirm path passes true.
     */
    protected void setContractChecked(boolean isChecked, boolean asAddAction) {
        if (asAddAction) {
            setContracts(contracts);
        }
        contractNumberLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        contractToggle.setChecked(isChecked);
    }

    /**
     * The number is kept both as text and as the view's tag; buildPlot and state saving read the
     * text.
     */
    protected void setContractNumber(String number) {
        contractNumberText.setText(number);
        contractNumberText.setTag(number);
    }

    /**
     * 检验是否签订合同
     */
    private void showContractDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getResources().getString(R.string.sign_contract_message));
        dialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setContractChecked(false, false);
            }
        });

        dialog.setPositiveButton(getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm has three outcomes. Contracts not yet loaded start loadContracts without
                // checking the toggle; an empty list shows a toast; otherwise the toggle is
                // checked and setContracts receives the list.
                if (contracts == null) {
                    loadContracts();
                } else if (contracts.isEmpty()) {
                    Toast.makeText(PlotAdderActivity.this, R.string.prompt_has_no_approved_contract, Toast.LENGTH_SHORT).show();
                } else {
                    setContractChecked(true, true);
                }
            }
        });
        // The dialog cannot be dismissed by back or an outside touch, so the user must choose
        // cancel, which leaves the toggle off, or confirm.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    protected void setNameText(String name) {
        // Empty names are ignored so they never clear an existing entry.
        if (!TextUtils.isEmpty(name)) {
            plotNameEdit.setText(name);
        }
    }

    protected void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Stores the bean as the customer view's tag and its id in customerId. A non-empty customer
     * name also replaces the plot name with a formatted default, so a caller that wants to keep a
     * specific plot name must set it afterwards, as fillFromPlot does.
     */
    protected void setCustomer(PlotAffiliatedCustomerBean bean) {
        if (bean != null) {
            customerText.setText(bean.getName());
            customerText.setTag(bean);

            if (!TextUtils.isEmpty(bean.getName())) {
                plotNameEdit.setText(getString(R.string.common_plot_name, bean.getName()));
            }

            this.customerId = bean.getId();
            if (bean.getUserType() != null) {
                this.customerType = bean.getUserType();
            }
        }
    }

    /**
     * Storing the list immediately opens the crop selector, so this is the entry point once a
     * subclass has loaded the crops.
     */
    protected void setAvailableCrops(ArrayList<CropBean> availableCrops) {
        this.availableCrops = availableCrops;
        openCropSelector();
    }

    /**
     * Returns null when the location is complete, otherwise a message for the first gap, checked
     * in this order: full address, detail address, province, its name, city, its name, county, its
     * name, then coordinates. Coordinates need both values present and must be accepted by
     * Positioner.isInChina.
     */
    private String validateLocation(String address, String detailAddr, AdministrativeArea province, AdministrativeArea city, AdministrativeArea county, Double lat, Double lng) {
        String error;
        if (TextUtils.isEmpty(address)) {
            error = "缺失完整地址";
        } else if (TextUtils.isEmpty(detailAddr)) {
            error = "缺失详细地址";
        } else if (province == null) {
            error = "缺失省份";
        } else if (StringUtils.isEmpty(province.getName())) {
            error = "缺失省份名称";
        } else if (city == null) {
            error = "缺失城市";
        } else if (StringUtils.isEmpty(city.getName())) {
            error = "缺失城市名称";
        } else if (county == null) {
            error = "缺失区县";
        } else if (StringUtils.isEmpty(county.getName())) {
            error = "缺失区县名称";
        } else if (lat != null && lng != null) {
            if (!Positioner.isInChina(lat, lng)) {
                error = "经纬度不在中国境内";
            } else {
                error = null;
            }
        } else {
            error = "缺失经纬度";
        }
        return error;
    }

    /**
     * Builds the display address, preferring fullAddress. Otherwise it concatenates the province,
     * city and county names and the detail address with no separator; for example names A, B, C
     * and detail D give ABCD.
     */
    protected void fillLocation(AdministrativeArea province, AdministrativeArea city, AdministrativeArea county, double latitude, double longitude, String farmlandGeom, String srid, String fullAddress, String detailAddress) {
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(fullAddress)) {
            sb.append(fullAddress);
        } else {
            if (province != null && !StringUtils.isEmpty(province.getName())) {
                sb.append(province.getName());
            }
            if (city != null && !StringUtils.isEmpty(city.getName())) {
                sb.append(city.getName());
            }
            if (county != null && !StringUtils.isEmpty(county.getName())) {
                sb.append(county.getName());
            }
            if (!StringUtils.isEmpty(detailAddress)) {
                sb.append(detailAddress);
            }
        }
        // detailAddress is validated as given, so a full address alone is not enough and a missing
        // detail still fails; the doubles are boxed here and are never null.
        String error = validateLocation(sb.toString(), detailAddress, province, city, county, latitude, longitude);
        // On failure a toast is shown and all earlier tags stay as they were. On success the text
        // and all eight location tags are replaced together, so the stored location is always one
        // that passed validation.
        if (error != null) {
            ToastUtils.showToast("地块位置信息不全，" + error + "，请重新选择地块");
        } else {
            locationText.setText(sb.toString());
            locationText.setTag(R.id.tag_detail_address, detailAddress);
            locationText.setTag(R.id.tag_province, province);
            locationText.setTag(R.id.tag_city, city);
            locationText.setTag(R.id.tag_county, county);
            locationText.setTag(R.id.tag_latitude, latitude);
            locationText.setTag(R.id.tag_longitude, longitude);
            locationText.setTag(R.id.tag_farmland_result, farmlandGeom);
            locationText.setTag(R.id.tag_srid, srid);
        }
    }

    protected void locateAndFill(final double latitude, final double longitude, final String farmlandGeom, final String srid) {
        // Reverse-geocodes a point through AddressResolver with the subclass's area provider,
        // showing progress until a callback arrives. Both callbacks switch to the UI thread before
        // touching views.
        showProgress();
        new AddressResolver(this, getAreaProvider(), new GeoPointImpl(latitude, longitude), new AddressResolver.ResultCallback() {
            @Override
            public void onSuccess(final String fullAddress, final String detailAddress, final List<AdministrativeArea> result) {
                PlotAdderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // fillLocation takes the three entries by position as province, city and
                        // county; a null list or one of any other size only hides the progress.
                        if (result != null && result.size() == 3) {
                            fillLocation(result.get(0), result.get(1), result.get(2), latitude, longitude, farmlandGeom, srid, fullAddress, detailAddress);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final int errorCode) {
                PlotAdderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // The error code is mapped to a string resource by
                        // FlightTrajectoryErrorMapper, the same mapping showError uses.
                        ToastUtils.showToastRes(FlightTrajectoryErrorMapper.getFlightTrajectoryErrorRes(errorCode));
                    }
                });
            }
        });
    }

    protected void setAreaText(String areaText) {
        areaEdit.setText(areaText);
    }

    private void initPictureGrid() {
        // The adapter receives the shared pictures list and a cap of 6; tapping add opens the
        // image selector and tapping delete removes by position.
        PictureSelectorAdapter adapter = new PictureSelectorAdapter(getContext(), pictures, 6, false, new PictureSelectorAdapter.ItemActionListener() {
            @Override
            public void onAddClicked() {
                openImageSelector();
            }

            @Override
            public void onDeleteClicked(int position) {
                removePhoto(position);
            }
        });

        photoGrid.setAdapter(adapter);
    }

    private void removePhoto(int position) {
        // Removes the entry at the given index from the shared list, then refreshes the grid.
        pictures.remove(position);
        ((PictureSelectorAdapter) photoGrid.getAdapter()).notifyDataSetChanged();

    }

    private void openImageSelector() {
        // Thumb paths of current pictures are passed as already selected. The maximum is 6 minus
        // the pictures that have no thumb path; for example 4 pictures of which 1 has no thumb
        // path give 3 preselected and a maximum of 5.
        ArrayList<String> selectedImages = new ArrayList<>();
        for (PictureSelectorAdapter.PictureInfo info : pictures) {
            if (!TextUtils.isEmpty(info.thumbPath)) {
                selectedImages.add(info.thumbPath);
            }
        }

        Intent intent = new Intent();
        intent.setClass(PlotAdderActivity.this, ImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("selectedImages", selectedImages);
        // at most 6 pictures in total
        bundle.putInt("resultImagesNumMax", 6 - (pictures.size() - selectedImages.size()));
        bundle.putInt("holderImgOnLoading", getLoadingImageRes());
        bundle.putInt("holderImgOnFailure", getFailureImageRes());
        intent.putExtras(bundle);
        PlotAdderActivity.this.startActivityForResult(intent, 256);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_plot_adder);

        submitButton = (TextView) findViewById(R.id.bt_add_plot_submit);
        customerLayout = (RelativeLayout) findViewById(R.id.rl_affiliated_customers);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone);
        cropsLayout = (RelativeLayout) findViewById(R.id.rlCropsInfo);
        cropsHintLayout = (RelativeLayout) findViewById(R.id.mRlCropsInfoHint);
        contractNumberLayout = (RelativeLayout) findViewById(R.id.rlContractNumber);
        contractLayout = (RelativeLayout) findViewById(R.id.rlHasContract);
        photoLayout = (RelativeLayout) findViewById(R.id.ll_photo);

        customerText = (TextView) findViewById(R.id.tvAffiliatedCustomers);
        photoLabel = (TextView) findViewById(R.id.tvPhotoLabeloptional);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        plotNameEdit = (EditText) findViewById(R.id.etName);
        locationText = (TextView) findViewById(R.id.tvLocation);
        cropsText = (TextView) findViewById(R.id.tvCrops);
        seedingTimeText = (TextView) findViewById(R.id.tvSeedingTime);
        enclosureText = (TextView) findViewById(R.id.tv_plot_enclosure);
        contractNumberText = (TextView) findViewById(R.id.tvContractNumber);
        areaEdit = (EditText) findViewById(R.id.etArea);
        contractToggle = (ToggleButton) findViewById(R.id.tbHasContract);
        commentEdit = (EditText) findViewById(R.id.etComment);

        airportText = (TextView) findViewById(R.id.tvAirPort);
        photoGrid = (MyGridView) findViewById(R.id.gridview);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256: image selector, 257: crop selector
        if (256 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // A missing intent or missing extras is ignored.
                if (data == null || data.getExtras() == null) {
                    return;
                }

                ArrayList<String> result = data.getExtras().getStringArrayList("newlySelectedImages");
                // More than 6 pictures in total throws a RuntimeException; otherwise the new paths
                // go to the presenter for compression.
                if (result != null && result.size() + pictures.size() > 6) {
                    throw new RuntimeException("PlotAdderActivity select too many pictures " + result.size());
                }

                presenter.compressPictures(result);
            }
        } else if (257 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    ArrayList<SingleSelectionBean> result = (ArrayList<SingleSelectionBean>) data.getSerializableExtra("selections");
                    // An empty or missing selection clears every crop and its labels.
                    if (result == null || result.isEmpty()) {
                        selectedCrops.clear();
                        refreshCropLabels();
                    } else {
                        // Merge keyed by id, compared as strings. Crops no longer chosen are
                        // removed, kept crops retain their seeding time, and new ones are added
                        // with time 0. For example, selected ids 1 and 2 with result ids 2 and 3
                        // leave 2 with its time and add 3 with 0, which validateInput rejects
                        // until a time is entered.
                        List<CropBean> removed = new ArrayList<>();
                        for (CropBean crop : selectedCrops) {
                            boolean remained = false;
                            for (SingleSelectionBean selection : result) {
                                if (String.valueOf(crop.getId()).equals(selection.getId())) {
                                    remained = true;
                                    break;
                                }
                            }
                            if (!remained) {
                                removed.add(crop);
                            }
                        }

                        selectedCrops.removeAll(removed);

                        for (SingleSelectionBean selection : result) {
                            boolean existed = false;

                            for (CropBean crop : selectedCrops) {
                                if (String.valueOf(crop.getId()).equals(selection.getId())) {
                                    existed = true;
                                    break;
                                }
                            }

                            if (!existed) {
                                // Long.parseLong needs numeric ids; openCropSelector builds them
                                // with String.valueOf of each crop id.
                                selectedCrops.add(new CropBean(Long.parseLong(selection.getId()), selection.getName(), 0));
                            }
                        }

                        // Sorted ascending by id, so list order and labels follow id rather than
                        // selection order.
                        Collections.sort(selectedCrops, new Comparator<CropBean>() {
                            @Override
                            public int compare(CropBean o1, CropBean o2) {
                                return o1.getId() < o2.getId() ? -1 : 1;
                            }
                        });

                        // The subclass receives clones through updateSelectedCrops rather than the
                        // live list.
                        refreshSelectedCrops();
                    }
                }

            }
        }
    }

    /**
     * Clones each selected crop before handing the list on, so edits the subclass makes do not
     * touch selectedCrops; seeding times can be copied back by id through applyCropSeedingTimes.
     */
    private void refreshSelectedCrops() {
        ArrayList<CropBean> newValue = new ArrayList<>();
        for (CropBean bean : selectedCrops) {
            CropBean clone = bean.clone();
            newValue.add(clone);
        }
        updateSelectedCrops(newValue);
    }

    /**
     * Copies each given crop's seeding time onto the selected crop with the same id; ids that are
     * not selected are skipped. Null or empty input does nothing, not even a label refresh.
     */
    protected void applyCropSeedingTimes(ArrayList<CropBean> crops) {
        if (crops != null && !crops.isEmpty()) {
            for (CropBean selected : crops) {
                for (CropBean local : selectedCrops) {
                    if (local.getId() == selected.getId()) {
                        local.setSeedingTime(selected.getSeedingTime());
                        break;
                    }
                }
            }

            refreshCropLabels();
        }
    }

    /**
     * Rebuilds two labels from selectedCrops: the names joined by the caesura sign, and one line
     * per crop with name and date. Both are cleared first, so an empty list shows nothing.
     */
    private void refreshCropLabels() {
        cropsText.setText(null);
        if (selectedCrops != null && !selectedCrops.isEmpty()) {
            StringBuilder cropStrings = new StringBuilder();
            for (CropBean cropBean : selectedCrops) {
                cropStrings.append(cropBean.getName());
                cropStrings.append(getString(R.string.sign_chinese_caesura));
            }

            String result = cropStrings.toString();
            // Drops the final character, which is the trailing separator when that separator is
            // one character long.
            if (cropStrings.length() > 1) {
                result = result.substring(0, result.length() - 1);
            }

            cropsText.setText(result);
        }


        seedingTimeText.setText(null);
        if (selectedCrops != null && !selectedCrops.isEmpty()) {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

            StringBuilder cropStrings = new StringBuilder();
            for (CropBean cropBean : selectedCrops) {
                // pad short crop names so the dates line up
                int nameWidth = cropBean.getName().length() * 3;
                // With a width of three times the name length, a name shorter than 11 characters
                // gives a negative width. For example, 2 characters give %-27s%s, which
                // left-justifies the name in 27 columns; names of 11 or more characters give %s%s
                // with no padding.
                String pattern = "%" + ((nameWidth - 33) >= 0 ? "" : ((nameWidth - 33))) + "s%s";
                // Seeding time is multiplied by 1000 as a long, treating it as seconds, before
                // formatting as yyyy-MM-dd.
                String line = String.format(Locale.CHINA, pattern, cropBean.getName(), sdf.format(cropBean.getSeedingTime() * 1000L));
                cropStrings.append(line);
                cropStrings.append("\n");
            }

            String result = cropStrings.toString();
            // Strips the trailing newline from the last line.
            if (cropStrings.length() > 1) {
                result = result.substring(0, result.length() - 1);
            }

            seedingTimeText.setText(result);
        }
    }

    @Override
    public void showPictures(List<String> pictureUrls) {
        for (int i = 0; i < pictureUrls.size(); i++) {
            PictureSelectorAdapter.PictureInfo mInfo = new PictureSelectorAdapter.PictureInfo();
            mInfo.thumbPath = mInfo.previewPath = pictureUrls.get(i);
            pictures.add(mInfo);
        }
        ((PictureSelectorAdapter) photoGrid.getAdapter()).notifyDataSetChanged();
    }

    @NonNull
    private PlotBean buildPlot() {
        // Photo paths are joined with 、 and the last separator removed; for example a and b give
        // a、b, and no pictures give an empty string.
        StringBuilder builder = new StringBuilder();
        for (PictureSelectorAdapter.PictureInfo info : pictures) {
            builder.append(info.thumbPath).append("、");
        }
        String photoPaths = builder.toString();
        if (!TextUtils.isEmpty(photoPaths)) {
            photoPaths = photoPaths.substring(0, photoPaths.length() - 1);
        }

        PlotBean plot = new PlotBean();
        plot.setName(getTextOrEmpty(plotNameEdit));
        plot.setFullAddress(getTextOrEmpty(locationText));
        plot.setDetailAddress((String) locationText.getTag(R.id.tag_detail_address));

        // Area is set only when its field is non-empty.
        if (!TextUtils.isEmpty(getTextOrEmpty(areaEdit))) {
            plot.setArea(Double.valueOf(getTextOrEmpty(areaEdit)));
        }
        plot.setOriginPhotoPath(photoPaths);
        // Coordinates are copied only when both tags exist.
        if (locationText.getTag(R.id.tag_longitude) != null && locationText.getTag(R.id.tag_latitude) != null) {
            plot.setLongitude((Double) locationText.getTag(R.id.tag_longitude));
            plot.setLatitude((Double) locationText.getTag(R.id.tag_latitude));
        }
        plot.setApron("1");
        plot.setUserId(getPlotUserId());
        if (customerType != null) {
            plot.setUserType(customerType);
        }

        plot.setCreatorId(getCreatorId());
        if (!TextUtils.isEmpty(getTextOrEmpty(commentEdit))) {
            plot.setRemarks(getTextOrEmpty(commentEdit));
        }

        // A contract number is sent only while the toggle is checked.
        if (contractToggle.isChecked()) {
            plot.setIsSigned(true);
            if (!TextUtils.isEmpty(getTextOrEmpty(contractNumberText))) {
                plot.setContractSerialNumber(getTextOrEmpty(contractNumberText));
            }
        } else {
            plot.setIsSigned(false);
        }

        AdministrativeArea province = (AdministrativeArea) locationText.getTag(R.id.tag_province);
        AdministrativeArea city = (AdministrativeArea) locationText.getTag(R.id.tag_city);
        AdministrativeArea county = (AdministrativeArea) locationText.getTag(R.id.tag_county);

        if (province != null) {
            plot.setProvince(province.getName());
            plot.setProvinceCode(province.getCode());
        }

        if (city != null) {
            plot.setCity(city.getName());
            plot.setCityCode(city.getCode());
        }

        if (county != null) {
            plot.setCounty(county.getName());
            plot.setCountyCode(county.getCode());
        }

        String phone = getTextOrEmpty(phoneEdit);
        // The phone is sent only while its field is actually shown, which requires the field and
        // all its ancestors to be visible, so a number left in a hidden row is dropped.
        if (!TextUtils.isEmpty(phone) && phoneEdit.isShown()) {
            plot.setFarmersPhone(phone);
        }
        plot.setCrops(selectedCrops);
        // When these tags are unset, String.valueOf of a null tag gives the text null.
        plot.setFarmlandGeom(String.valueOf(locationText.getTag(R.id.tag_farmland_result)));
        plot.setSrid(String.valueOf(locationText.getTag(R.id.tag_srid)));
        // Joined crop names are built the same way as the crop label, and are null when no crops
        // are selected.
        plot.setCropsNameConcatenation(joinCropNames(selectedCrops, getContext()));

        // Subclasses can override getJudge; the default empty string leaves the field unset.
        String judge = getJudge();
        if (!TextUtils.isEmpty(judge)) {
            plot.setJudge(judge);
        }
        return plot;
    }

    protected String getJudge() {
        return "";
    }

    /**
     * Returns null only for a null view; a view with no text gives an empty string.
     */
    private String getTextOrEmpty(TextView text) {
        return text == null ? null : (text.getText() == null ? "" : text.getText().toString());
    }

    /**
     * Lists every available crop as an id and name pair, and records the positions of those
     * already selected (matched by numeric id) so the selector opens with them checked. The title
     * bar ids are passed so the selector can reuse this screen's title layout; the result returns
     * as request 257.
     */
    protected void openCropSelector() {
        ArrayList<SingleSelectionBean> data = new ArrayList<>();
        HashSet<Integer> checks = new HashSet<>();
        int index = 0;
        for (CropBean cropBean : availableCrops) {
            data.add(new SingleSelectionBean(String.valueOf(cropBean.getId()), cropBean.getName()));
            boolean selected = false;
            for (CropBean selectedCrop : selectedCrops) {
                if (selectedCrop.getId() == cropBean.getId()) {
                    selected = true;
                    break;
                }
            }

            if (selected) {
                checks.add(index);
            }
            index++;
        }
        Intent intent = new Intent(this, MultiSelectionActivity.class);
        intent.putExtra("dataList", data);
        intent.putExtra("titleLayout", getLayoutId());
        intent.putExtra("titleNameId", getTitleId());
        intent.putExtra("titleName", "选择作物");
        intent.putExtra("titleLeftBackId", getBackButtonId());
        intent.putExtra("titleRightId", getSaveButtonId());
        intent.putExtra("defaultChecks", checks);
        startActivityForResult(intent, 257);
    }

    /**
     * Static form of the names label: joins names with the caesura sign from the given context and
     * drops the last character; returns null for null or empty input.
     */
    public static String joinCropNames(List<CropBean> crops, Context context) {
        String cropText = null;

        if (crops != null && !crops.isEmpty()) {
            StringBuilder cropStrings = new StringBuilder();
            for (CropBean cropBean : crops) {
                cropStrings.append(cropBean.getName());
                cropStrings.append(context.getString(R.string.sign_chinese_caesura));
            }

            cropText = cropStrings.length() > 1 ? cropStrings.substring(0, cropStrings.length() - 1) : cropStrings.toString();
        }

        return cropText;
    }

    @Override
    public void showError(int errorCode, String error) {
        // A non-empty message is shown as is; otherwise the error code is mapped to a string
        // resource.
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showToast(error);
        } else {
            ToastUtils.showToastRes(FlightTrajectoryErrorMapper.getFlightTrajectoryErrorRes(errorCode));
        }
    }

    /**
     * These getters read the tags fillLocation set, and each returns null when its tag is unset.
     */
    protected String getDetailAddr() {
        return (String) locationText.getTag(R.id.tag_detail_address);
    }

    protected AdministrativeArea getProvince() {
        Object object = locationText.getTag(R.id.tag_province);
        return object == null ? null : (AdministrativeArea) object;
    }

    protected AdministrativeArea getCity() {
        Object object = locationText.getTag(R.id.tag_city);
        return object == null ? null : (AdministrativeArea) object;
    }

    protected AdministrativeArea getCounty() {
        Object object = locationText.getTag(R.id.tag_county);
        return object == null ? null : (AdministrativeArea) object;
    }

    /**
     * Latitude and longitude return -1 when unset, and that is what onSaveInstanceState stores in
     * that case.
     */
    protected double getLatitude() {
        Object object = locationText.getTag(R.id.tag_latitude);
        return object == null ? -1L : (Double) object;
    }

    protected double getLongitude() {
        Object object = locationText.getTag(R.id.tag_longitude);
        return object == null ? -1L : (Double) object;
    }

    protected String getSrid() {
        Object object = locationText.getTag(R.id.tag_srid);
        return object == null ? null : (String) object;
    }

    protected String getFarmlandGeom() {
        Object object = locationText.getTag(R.id.tag_farmland_result);
        return object == null ? null : (String) object;
    }

    protected abstract AdministrativeAreaProvider getAreaProvider();

    protected abstract int getLoadingImageRes();

    protected abstract int getFailureImageRes();

    /**
     * Zero means no title bar layout is inflated; the value is also passed to the crop selector.
     */
    public abstract int getLayoutId();

    public abstract int getBackButtonId();

    public abstract int getTitleId();

    public abstract int getSaveButtonId();

    /**
     * Receives clones of the selected crops after each non-empty crop selection.
     */
    public abstract void updateSelectedCrops(ArrayList<CropBean> crops);

    /**
     * Besides row visibility, this decides whether validateInput requires a customer.
     */
    public abstract boolean isCustomerVisible();

    public abstract boolean isPhoneVisible();

    public abstract boolean isContractVisible();

    public abstract boolean isEnclosureVisible();

    /**
     * Used both for the customer check in validateInput and as the built plot's user id.
     */
    public abstract String getPlotUserId();

    public abstract String getCreatorId();

    /**
     * Called after the views are wired and before updateVisibility; receives null on a fresh
     * start.
     */
    protected abstract void initFromBundle(Bundle savedInstanceState);

    protected abstract void setupPresenter();

    public abstract String getPhoneText();

    public abstract String getDefaultName();

    public abstract View.OnClickListener getCustomerClickListener();

    public abstract View.OnClickListener getCropClickListener();

    protected abstract void initData();

    /**
     * Called when the contract dialog is confirmed while no contracts are known yet.
     */
    public abstract void loadContracts();

    protected abstract void setContracts(ArrayList<Object> contracts);

    /**
     * Receives a validated plot from the title-bar save action.
     */
    protected abstract void commitPlot(PlotBean plotBean);

    /**
     * Receives a validated plot from the bottom submit button, after the statistics event is
     * logged.
     */
    protected abstract void saveDraft(PlotBean plot);

    /**
     * Receives 258 when the enclosure view is tapped.
     */
    public abstract void startEnclosure(int requestCode);
}
