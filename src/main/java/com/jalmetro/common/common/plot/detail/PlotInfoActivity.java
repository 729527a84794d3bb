/*
 * Shows one farmland plot loaded from the server and lets the user edit its fields, each through a
 * child activity started for a result. Name, phone, area, remarks, gradient and obstacle edits are
 * submitted by the child activity itself, and the matching result handler here only updates the
 * local model and its view. Address, photo deletion, added photos and crops are submitted from
 * this class. Added photos and crop edits are staged in pending lists and pushed one step at a
 * time from onResume. On back, a JSON snapshot taken at load time is compared with the current
 * model, and if they differ the updated plot is returned to the caller.
 */
package com.jalmetro.common.common.plot.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.FormBody;
import okhttp3.Request;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.address.AddressResolver;
import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.enums.GradientType;
import com.jalmetro.common.common.enums.ObstacleImpact;
import com.jalmetro.common.common.enums.UserType;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.modification.ModificationSource;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.modification.activity.LineEditorActivity;
import com.jalmetro.common.common.modification.activity.MultiSelectionActivity;
import com.jalmetro.common.common.modification.activity.SingleSelectionActivity;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.plot.addition.view.PictureSelectorAdapter;
import com.jalmetro.common.common.plot.addition.view.PictureSelectorAdapter.PictureInfo;
import com.jalmetro.common.common.plot.addition.view.PlotAdderActivity;
import com.jalmetro.common.common.plot.data.bean.CropNameNetBean;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.plot.data.bean.PlotInfoBean;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.FileUtils;
import com.jalmetro.common.common.utils.FormatUtils;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.utils.message.FlightTrajectoryErrorMapper;
import com.jalmetro.common.common.widget.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses supply the title bar layout and the ids inside it, the loading dialog, the server
 * URLs, the address and seeding-time screens, and the permission checks. initViews looks up the
 * title ids with findViewById right after the title layout is inserted, so those ids must exist in
 * the layout returned by getTitleLayoutId.
 */
public abstract class PlotInfoActivity extends BaseActivity {

    private static final String TAG = "PlotInfoActivity";

    /**
     * The serial number and owner id keys are read from the launching intent and also written to
     * the saved state. The other three keys are used only in the saved-state bundle, so that
     * pending edits survive activity recreation.
     */
    private static final String LAST_PAGE_PLOT_SERIAL_NUMBER = "plotSerialNumber";
    private static final String CROP_OPTIONS = "mCropOptions";
    private static final String NEWLY_SELECTED_PHOTOS = "mPhotosNewlySelected";
    private static final String NEW_CROPS = "mNewCrops";
    private static final String OWNER_CUSTOMER_ID = "mOwnerCustomerId";

    /**
     * Each request code is routed to one handler in onActivityResult, so every code must be
     * distinct. The numbers are not in order.
     */
    private static final int SELECT_ADDRESS = 2016;
    private static final int EDIT_AREA = 2017;
    private static final int SELECT_GRADIENT = 2019;
    private static final int SELECT_OBSTACLES = 2020;
    private static final int EDIT_REMARKS = 2018;
    private static final int SELECT_CROPS = 2022;
    private static final int SELECT_SEEDING_TIME = 2023;
    private static final int SELECT_PHOTOS = 2024;
    private static final int EDIT_PHONE = 2025;
    private static final int EDIT_NAME = 2015;

    /**
     * Caps the photos a plot can hold. It is given to the grid adapter, it bounds how many images
     * the selector may return, and handlePhotosResult throws when the existing photos plus the new
     * ones exceed it.
     */
    private static final int MAX_IMAGE_NUM = 6;
    /**
     * Passed to the phone editor as its maximum input length.
     */
    private static final int PHONE_LENGTH = 11;
    /**
     * Passed to the remarks editor as its maximum input length.
     */
    private static final int REMARKS_LENGTH = 682;
    /**
     * Upper bound for the area in mu. Formatted with %.1f it appears in the error message as
     * 9999999.0.
     */
    private static final double PLOT_AREA_LIMIT = 9.999999E06;

    /**
     * Validator handed to the line editor for the area field. Option code 0 means valid. Codes 1
     * and 2 carry an error message: 1 for a format or non-positive value, 2 for exceeding
     * PLOT_AREA_LIMIT. The checks run in this order, so a value with two decimals is rejected for
     * its format before its size is looked at.
     */
    private static ModificationSource areaValidator = new ModificationSource() {
        @Override
        public Option find(String text) {
            // At most one digit after the decimal point.
            boolean isValid = !text.contains(".") || (text.length() - text.indexOf('.')) <= 2;
            if (!isValid) {
                return new Option(1, "地块面积只能输入一位小数");
            }

            // Starting at -1 makes text that does not parse, such as "." or "", fall into the
            // non-positive branch below instead of passing.
            double value = -1;
            try {
                value = Double.parseDouble(text);
            } catch (NullPointerException | NumberFormatException ignored) {
                AppLog.verbose(TAG, "invalid double text " + text);
            }
            // Zero counts as invalid as well as negative values.
            if (value <= 0) {
                return new Option(1, "地块面积必须大于零");
            }
            if (value > PLOT_AREA_LIMIT) {
                return new Option(2, String.format(Locale.CHINA, "地块面积不能大于%.1f亩", PLOT_AREA_LIMIT));
            }
            // The valid result carries no message.
            return new Option(0, 0);
        }
    };
    /**
     * Checks that the text is present first and then checks its format, so an empty field gets its
     * own prompt rather than the format error.
     */
    private static ModificationSource phoneValidator = new ModificationSource() {
        @Override
        public Option find(String text) {
            if (TextUtils.isEmpty(text)) {
                return new Option(1, "请输入手机号");
            }
            if(!FormatUtils.isValidPhone(text)) {
                return new Option(1, "请输入11位有效国内手机号");
            }
            return new Option(0, 0);
        }
    };

    /**
     * plotSerialNumber: intent params from previous Activity.
     * plotData: network result.
     * Other: local buffer.
     */
    protected PlotData plotData;
    /**
     * Used as the form key farmlandNumber when the plot detail is requested; it is required and
     * onCreate throws without it.
     */
    private String plotSerialNumber;
    /**
     * JSON of plotData taken right after the first successful load. onBackPressed compares against
     * it to decide whether to return the updated plot. It stays null until the load succeeds, so
     * leaving before that returns no result.
     */
    private String originalSnapshot;
    /**
     * Crop catalogue fetched once from getCropNamesUrl. Its order defines the indexes used for
     * default checks in the multi-selection screen.
     */
    private ArrayList<PlotBean.CropBean> cropOptions;
    /**
     * Photos picked but not yet committed. Each one moves from having only previewPath, to also
     * having thumbPath after compression, to also having url after upload. Failed uploads or
     * commits clear the whole list.
     */
    private ArrayList<PictureSelectorAdapter.PictureInfo> newPhotos;
    protected LinearLayout cropsLayout;
    /**
     * Pending crop list awaiting seeding times or submission; null means no pending crop edit.
     * Entries are clones, so plotData.plot.getCrops() is untouched until the server accepts the
     * change.
     */
    private ArrayList<PlotBean.CropBean> newCrops;
    private String ownerCustomerId;

    /**
     * Besides running work, these fields act as cancel flags: onPause sets them to null, and the
     * worker callbacks check for null before reporting back or clearing the field.
     */
    private Thread compressThread;
    private Thread uploadThread;

    private TextView serialNumberView;
    private TextView nameView;
    private TextView addressView;
    private TextView areaView;
    private TextView contractSerialView;
    private TextView gradientView;
    private TextView obstaclesView;
    private GridView photosGrid;
    private TextView commentView;
    private TextView seedingTimeView;
    private LinearLayout contractLayout;
    private TextView phoneView;

    /**
     * The started screen must return with this request code and supply latitude, longitude,
     * farmLandGeom, srid and area extras, which handleAddressResult reads.
     */
    protected abstract void openAddressSelector(int requestCode);
    protected abstract void showLoading(String loadingMessage, boolean isCancelAble, DialogInterface.OnCancelListener cancelListener);
    /**
     * Decides whether the contract serial row is shown for the owner id taken from the intent.
     */
    protected abstract boolean isOwnerCustomer(String customerId);
    protected abstract int getTitleLayoutId();
    protected abstract int getTitleNameId();
    protected abstract int getTitleLeftBackId();
    protected abstract int getTitleRightId();
    /**
     * When true, the phone row is made visible; otherwise its layout visibility is left as is.
     */
    protected abstract boolean canEditPhone();
    protected abstract void hideLoading();
    protected abstract AdministrativeAreaProvider getAreaProvider();
    protected abstract int getHolderImgOnLoading();
    protected abstract int getHolderImgOnFailure();
    protected abstract String getPlotDetailUrl();
    protected abstract String getUpdateUrl();
    protected abstract String getCropNamesUrl();
    /**
     * The activity receives the pending list as the mCrops extra and must return the edited crops
     * as the crops extra.
     */
    protected abstract Class getSeedingTimeActivity();
    /**
     * Called at the end of initViews, before the plot is loaded, so plotData is still null at that
     * point.
     */
    protected abstract void onViewsReady();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_plot_info);

        // On recreation all state comes from the saved bundle, including the pending crop and
        // photo lists. plotData and the snapshot are not saved, so onResume reloads the plot.
        if (bundle != null) {
            plotSerialNumber = bundle.getString(LAST_PAGE_PLOT_SERIAL_NUMBER, null);
            cropOptions = (ArrayList<PlotBean.CropBean>)bundle.getSerializable(CROP_OPTIONS);
            newPhotos = (ArrayList<PictureSelectorAdapter.PictureInfo>)bundle.getSerializable(NEWLY_SELECTED_PHOTOS);
            newCrops = (ArrayList<PlotBean.CropBean>)bundle.getSerializable(NEW_CROPS);
            ownerCustomerId = bundle.getString(OWNER_CUSTOMER_ID);
        } else {
            // A fresh start takes the serial number and owner id from the intent and begins with
            // empty catalogue and photo lists; newCrops stays null.
            if (getIntent() == null) {
                throw new RuntimeException("PlotInfoActivity lacks intent parameters!");
            }

            plotSerialNumber = getIntent().getStringExtra(LAST_PAGE_PLOT_SERIAL_NUMBER);
            cropOptions = new ArrayList<>();
            newPhotos = new ArrayList<>();
            ownerCustomerId = getIntent().getStringExtra(OWNER_CUSTOMER_ID);
        }
        // Both paths require a serial number, since every request is keyed by it.
        if (plotSerialNumber == null) {
            throw new RuntimeException("PlotInfoActivity intent lacks plot id!");
        }

        // The title bar is inflated from the subclass layout and inserted at index 0 of the
        // content's parent, so it sits above the plot fields.
        View titleView = View.inflate(this, getTitleLayoutId(), null);
        if (titleView == null) {
            throw new RuntimeException("PlotInfoActivity intent lacks title bar layout!");
        }
        ((ViewGroup)findViewById(R.id.llFirst).getParent()).addView(titleView, 0);

        initViews();
    }

    private void initViews() {
        serialNumberView = (TextView) findViewById(R.id.tv_plot_serial_number);
        nameView = (TextView) findViewById(R.id.tv_plot_name);
        addressView = (TextView) findViewById(R.id.tv_plot_address);
        areaView = (TextView) findViewById(R.id.tv_area);
        contractSerialView = (TextView) findViewById(R.id.tv_contract_serial_number);
        gradientView = (TextView) findViewById(R.id.tv_gradient);
        obstaclesView = (TextView) findViewById(R.id.tv_obstacles_impact);
        photosGrid = (GridView) findViewById(R.id.gv_photos);
        commentView = (TextView) findViewById(R.id.tv_comment);
        seedingTimeView = (TextView) findViewById(R.id.tv_seeding_time);
        contractLayout = (LinearLayout) findViewById(R.id.ll_contract_serial_number);
        phoneView = (TextView) findViewById(R.id.tv_plot_phone);

        // The back arrow goes through onBackPressed so that the changed-plot result is set just as
        // with the system back key.
        findViewById(getTitleLeftBackId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.ll_plot_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPlotName();
            }
        });
        findViewById(R.id.ll_plot_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPhone();
            }
        });
        // The address picker is supplied by the subclass; its result comes back under
        // SELECT_ADDRESS.
        findViewById(R.id.ll_plot_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressSelector(SELECT_ADDRESS);
            }
        });
        findViewById(R.id.ll_plot_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editArea();
            }
        });
        findViewById(R.id.ll_gradient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editGradient();
            }
        });
        findViewById(R.id.ll_obstacles_impact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editObstacles();
            }
        });
        findViewById(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editRemarks();
            }
        });
        // Kept as a protected field so that subclasses can reach the crops row.
        cropsLayout = (LinearLayout) findViewById(R.id.ll_crops);
        cropsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickCrops();
            }
        });

        ((TextView) findViewById(getTitleNameId())).setText(R.string.plot_info);
        // The right title button is hidden on this screen, and the back button is forced visible.
        findViewById(getTitleRightId()).setVisibility(View.GONE);
        findViewById(getTitleLeftBackId()).setVisibility(View.VISIBLE);

        if(canEditPhone()) {
            findViewById(R.id.ll_plot_phone).setVisibility(View.VISIBLE);
        }
        // The contract serial row appears only for the owner customer as judged by the subclass.
        if (isOwnerCustomer(ownerCustomerId)) {
            contractLayout.setVisibility(View.VISIBLE);
        }

        photosGrid.setFocusable(false);
        onViewsReady();
    }

    /**
     * Only the intent values and the pending lists are saved. After recreation, the first onResume
     * only reloads the plot, and the pending photos or crops are acted on at a later onResume.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(LAST_PAGE_PLOT_SERIAL_NUMBER, plotSerialNumber);
        outState.putSerializable(CROP_OPTIONS, cropOptions);
        outState.putSerializable(NEWLY_SELECTED_PHOTOS, newPhotos);
        outState.putSerializable(NEW_CROPS, newCrops);
        outState.putString(OWNER_CUSTOMER_ID, ownerCustomerId);
    }

    /**
     * Drives the staged flows, one step per resume, in this order: load the plot, compress new
     * photos, upload them, ask for missing seeding times, submit changed crops. For example, after
     * crops are picked, a new crop has seeding time 0, so this branch opens the seeding-time
     * editor. When the editor returns with times set, the next resume finds the list differs from
     * the plot and submits it. Photo steps come before crop steps, so a pending photo batch is
     * handled first.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (plotData == null) {
            loadPlot();
        } else if (!allPhotosCompressed()) {
            // When compression succeeds, the callback chains straight into upload, so one resume
            // can complete the whole photo flow.
            compressNewPhotos(new CompressCallback() {
                @Override
                public void onCompressed() {
                    uploadNewPhotos();
                }
            }); // Compression flow
        } else if (!allPhotosUploaded()) {
            uploadNewPhotos();
        } else if (!allCropsHaveSeedingTime()) {
            openSeedingTimeEditor(false);
        } else if (!cropsUnchanged()) {
            submitCrops();
        }
    }

    /**
     * Setting the thread fields to null is the cancel signal. The workers read those fields, not
     * the interrupt flag, to decide whether to report back. The NullPointerException catches cover
     * the case where no worker was started.
     */
    @Override
    public void onPause() {
        try {
            compressThread.interrupt();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        compressThread = null;
        try {
            uploadThread.interrupt();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        uploadThread = null;

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels the requests started with this activity as their owner, so that their callbacks
        // do not touch a destroyed screen.
        NetworkManager.cancelRequests(this);
        super.onDestroy();
    }

    /**
     * The result is set only when the plot was loaded and its JSON now differs from the snapshot.
     * Edits saved by child activities also count, because their handlers write into plotData.
     */
    @Override
    public void onBackPressed() {
        if (plotData != null && originalSnapshot != null
                && !originalSnapshot.equals(serializePlot(plotData))) {
            // Fetch brand new crop name concatenation.
            plotData.plot.setCropsNameConcatenation(PlotAdderActivity.joinCropNames(plotData.plot.getCrops(), getContext()));
            Bundle bundle = new Bundle();
            bundle.putSerializable("latestPlot", plotData.plot);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Each handler checks the result code itself. Only the seeding-time handler acts on
     * cancellation, where it drops the pending crop edit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case EDIT_NAME:
                handleNameResult(resultCode, data);
                break;

            case SELECT_ADDRESS:
                handleAddressResult(resultCode, data);
                break;

            case EDIT_AREA:
                handleAreaResult(resultCode, data);
                break;

            case EDIT_REMARKS:
                handleRemarksResult(resultCode, data);
                break;

            case SELECT_GRADIENT:
                handleGradientResult(resultCode, data);
                break;

            case SELECT_OBSTACLES:
                handleObstaclesResult(resultCode, data);
                break;

            case SELECT_CROPS:
                handleCropsResult(resultCode, data);
                break;

            case SELECT_SEEDING_TIME:
                handleSeedingTimeResult(resultCode, data);
                break;

            case SELECT_PHOTOS:
                handlePhotosResult(resultCode, data);
                break;

            case EDIT_PHONE:
                handlePhoneResult(resultCode, data);
                break;

            default:
                AppLog.warn(TAG, "unknown activity result for request code " + requestCode);
                break;
        }
    }

    /**
     * Only photos that have a previewPath are passed as already selected. The selector's limit is
     * reduced by the photos without one. For example, 4 photos of which 1 lacks a preview path
     * give 3 selected paths and a limit of 6 - (4 - 3) = 5.
     */
    private void openPhotoSelector() {
        ArrayList<String> currentImages = new ArrayList<>();
        for (PictureSelectorAdapter.PictureInfo photoInfo : plotData.photos) {
            if (!TextUtils.isEmpty(photoInfo.previewPath)) { // to avoid previewPath is NULL
                currentImages.add(photoInfo.previewPath);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("selectedImages", currentImages);
        bundle.putInt("holderImgOnLoading", getHolderImgOnLoading());
        bundle.putInt("holderImgOnFailure", getHolderImgOnFailure());
        bundle.putInt("resultImagesNumMax", MAX_IMAGE_NUM - (plotData.photos.size() - currentImages.size()));

        Intent intent = new Intent(getContext(), ImageSelectorActivity.class);
        intent.putExtras(bundle);

        startActivityForResult(intent, SELECT_PHOTOS);
    }

    /**
     * Refuses to delete the only photo. Otherwise it sends the full list of remaining URLs to the
     * server, and removes the photo locally only after the server reports errorCode 0. For photos
     * a, b, c and position 1, it sends "a,c".
     */
    private void deletePhoto(final int position) {
        if(1 == plotData.photos.size()) {
            ToastUtils.showToastRes(R.string.plot_photos_cant_delete_all_prompt);
            return;
        }
        showLoading(getResources().getString(R.string.submitting), false, null);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plotData.photos.size(); i++) {
            if (i == position) {
                continue;
            }
            sb.append(plotData.photos.get(i).url).append(",");
        }
        String photoUrls = sb.toString();
        // Drops the trailing comma left by the loop.
        if (!photoUrls.isEmpty()) {
            photoUrls = photoUrls.substring(0, photoUrls.length() - 1);
        }

        FormBody.Builder builder = new FormBody.Builder()
                .add("farmlandNumber", plotData.plot.getSerialNumber())
                .add("pictureUrl", photoUrls);

        // On success the model and grid are updated; on a server error the server's message is
        // shown and the local list stays as it was.
        new BaseTransRequest<>(getUpdateUrl(), this, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean returnBean, boolean isCache) {
                hideLoading();

                if(returnBean.getErrorCode() == 0) {
                    plotData.removePhoto(position);
                    refreshPhotoAdapter();
                } else {
                    ToastUtils.showToast(returnBean.getInfo());
                }
            }

            @Override
            public void onFailure(int code, Request error) {
                hideLoading();
                ToastUtils.showToastRes(R.string.network_err);
            }
        }, false, ReturnBean.class, ReturnBean.class).performNetwork(1, builder.build());
    }

    /**
     * With crave true, the pending list is rebuilt from clones of the plot's current crops; with
     * false, the existing pending list is edited. A null or empty list is cleared to null and no
     * screen is opened, so onResume then finds nothing to submit.
     */
    private void openSeedingTimeEditor(boolean crave) {
        if (crave) {
            newCrops = new ArrayList<>();
            for (PlotBean.CropBean crop : plotData.plot.getCrops()) {
                newCrops.add(crop.clone());
            }
        }
        if (newCrops == null || newCrops.isEmpty()) {
            newCrops = null;
            return;
        }

        Intent intent = new Intent(PlotInfoActivity.this.getContext(), getSeedingTimeActivity());
        intent.putExtra("mCrops", newCrops);
        startActivityForResult(intent, SELECT_SEEDING_TIME);
    }

    /**
     * Builds the common intent for the single-line editor. The editor gets the update URL, the
     * form field name and the extra farmlandNumber parameter, and returns the edited text as
     * textValue. No request for these fields is sent from this class; the result handlers only
     * update the local model.
     */
    private Intent buildLineEditorIntent(String title, String keyParameter, String originParameter) {
        Intent intent = new Intent(getContext(), LineEditorActivity.class);

        intent.putExtra("titleLayout", getTitleLayoutId());
        intent.putExtra("titleLeftBackId", getTitleLeftBackId());
        intent.putExtra("titleRightId", getTitleRightId());
        intent.putExtra("titleNameId", getTitleNameId());
        intent.putExtra("updateUrl", getUpdateUrl());

        intent.putExtra("parameterName", keyParameter);
        intent.putExtra("textValue", originParameter);
        intent.putExtra("title_name", title);
        intent.putExtra("titleRightText;", getString(R.string.complete));

        HashMap<String, String> otherParameters = new HashMap<>();
        otherParameters.put("farmlandNumber", plotData.plot.getSerialNumber());
        intent.putExtra("OtherParameterValue", otherParameters);
        return intent;
    }

    private void editPlotName() {
        // farmlandname is the server form field that the line editor posts.
        Intent intent = buildLineEditorIntent("修改地块名称", "farmlandname", plotData.plot.getName());
        startActivityForResult(intent, EDIT_NAME);
    }

    private void editPhone() {
        // Uses a numeric keypad, the phone validator and an 11-character input limit.
        Intent intent = buildLineEditorIntent(getString(R.string.plot_contacts_change_phone), "farmersPhone", plotData.plot.getFarmersPhone());
        intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
        intent.putExtra("inutValidityChecker", phoneValidator);
        intent.putExtra("mInputMAX", PHONE_LENGTH);
        startActivityForResult(intent, EDIT_PHONE);
    }

    private void editArea() {
        // The current area is pre-filled with one decimal place to match what areaValidator
        // accepts.
        Intent intent = buildLineEditorIntent("修改地块面积", "area", FormatUtils.formatDecimal(plotData.plot.getArea(), 1, false));
        intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        intent.putExtra("unit", getString(R.string.unit_plot_area_mu));
        intent.putExtra("inutValidityChecker", areaValidator);
        startActivityForResult(intent, EDIT_AREA);
    }

    private void editRemarks() {
        // Remarks are limited to REMARKS_LENGTH characters by the editor.
        Intent intent = buildLineEditorIntent("修改地块说明", "remarks", plotData.plot.getRemarks());
        intent.putExtra("mInputMAX", REMARKS_LENGTH);
        startActivityForResult(intent, EDIT_REMARKS);
    }

    /**
     * Options follow the enum declaration order, each with the enum's numeric value as its id.
     * originIndex stays -1 when the plot has no gradient or no match, and then no default check is
     * sent.
     */
    private void editGradient() {
        ArrayList<SingleSelectionBean> gradients = new ArrayList<>(GradientType.values().length);
        int originIndex = -1;
        int index = 0;
        for (GradientType gradient : GradientType.values()) {
            gradients.add(new SingleSelectionBean(String.valueOf(gradient.getValue()), gradient.getName()));
            if (plotData.plot.getGradient() == gradient) {
                originIndex = index;
            }
            index++;
        }
        startSingleSelection("坡度", gradients, originIndex, "slope", SELECT_GRADIENT);
    }

    /**
     * Shared with subclasses. The selection screen submits the chosen value itself, using the
     * field name, the update URL and fieldMap with farmlandNumber. A non-negative originIndex must
     * be inside the option list, or this throws IllegalArgumentException.
     */
    protected void startSingleSelection(String title, ArrayList<SingleSelectionBean> options, int originIndex, String fieldName, int requestCode) {
        Intent intent = new Intent(getContext(), SingleSelectionActivity.class);

        intent.putExtra("dataList", options);
        intent.putExtra("titleLayout", getTitleLayoutId());
        intent.putExtra("titleLeftBackId", getTitleLeftBackId());
        intent.putExtra("titleRightId", getTitleRightId());
        intent.putExtra("titleNameId", getTitleNameId());
        intent.putExtra("titleName", title);
        intent.putExtra("field", fieldName);
        intent.putExtra("updateUrl", getUpdateUrl());
        intent.putExtra("titleRightName", getString(R.string.complete));
        if (originIndex >= 0) {
            if (originIndex >= options.size()) {
                throw new IllegalArgumentException("selected index " + originIndex + " beyonds option list size " + options.size());
            }
            intent.putExtra("defaultCheck", originIndex);
        }

        HashMap<String, String> fieldMapValue = new HashMap<>();
        fieldMapValue.put("farmlandNumber", plotData.plot.getSerialNumber());
        intent.putExtra("fieldMap", fieldMapValue);

        startActivityForResult(intent, requestCode);
    }

    /**
     * Same pattern as editGradient, over ObstacleImpact values and posted as the obstacles field.
     */
    private void editObstacles() {
        ArrayList<SingleSelectionBean> obstacles = new ArrayList<>(GradientType.values().length);
        int originIndex = -1;
        int index = 0;
        for (ObstacleImpact obstacle : ObstacleImpact.values()) {
            obstacles.add(new SingleSelectionBean(String.valueOf(obstacle.getValue()), obstacle.getName()));
            if (plotData.plot.getObstaclesImpact() == obstacle) {
                originIndex = index;
            }
            index++;
        }
        startSingleSelection("障碍物", obstacles, originIndex, "obstacles", SELECT_OBSTACLES);
    }

    /**
     * Fetches the crop catalogue on the first use only, then opens the picker. Later calls reuse
     * cropOptions. An empty or missing catalogue in a successful response shows the network error
     * and opens nothing.
     */
    private void pickCrops() {
        if (cropOptions == null || cropOptions.isEmpty()) {
            showLoading(getString(R.string.loading), false, null);
            new BaseTransRequest<>(getCropNamesUrl(), this, new RequestCallbacks.ResponseCallback<CropNameNetBean>() {

                @Override
                public void onResponse(CropNameNetBean response, boolean isCache) {
                    hideLoading();
                    if (response.getErrorCode() == 0) {
                        List<CropNameNetBean.DatasBean.CropsBean> options = response.getDatas().getCrops();
                        if (options == null || options.isEmpty()) {
                            ToastUtils.showToast(getString(R.string.network_err));
                        } else {
                            // Catalogue ids are parsed as longs, and each option starts with
                            // seeding time 0, which marks the time as missing.
                            cropOptions.clear();
                            for (CropNameNetBean.DatasBean.CropsBean cropsBean : options) {
                                cropOptions.add(new PlotBean.CropBean(Long.parseLong(cropsBean.getId()), cropsBean.getCropName(), 0));
                            }
                            startMultiSelection();
                        }
                    } else {
                        ToastUtils.showToast(response.getInfo());
                    }
                }

                @Override
                public void onFailure(int code, Request error) {
                    hideLoading();
                    ToastUtils.showToast(getString(R.string.network_err));
                }
            }, false, CropNameNetBean.class, CropNameNetBean.class).performNetwork(1, null);
        } else {
            startMultiSelection();
        }
    }

    /**
     * Sends the option list and the indexes of already chosen crops. Both are built from
     * cropOptions in the same order, so the indexes line up.
     */
    private void startMultiSelection() {
        Intent intent = new Intent(getContext(), MultiSelectionActivity.class);

        intent.putExtra("dataList", buildCropOptions());
        intent.putExtra("titleLayout", getTitleLayoutId());
        intent.putExtra("titleNameId", getTitleNameId());
        intent.putExtra("titleName", "选择作物");
        intent.putExtra("titleLeftBackId", getTitleLeftBackId());
        intent.putExtra("titleRightId", getTitleRightId());

        intent.putExtra("defaultChecks", getDefaultCropSelection());

        startActivityForResult(intent, PlotInfoActivity.SELECT_CROPS);

    }

    /**
     * Returns positions in cropOptions of crops the plot already has, matched by id. With options
     * of ids [3, 5, 9] and plot crops [9, 3], it returns {0, 2}. Plot crops that are absent from
     * the catalogue are ignored.
     */
    private HashSet<Integer> getDefaultCropSelection() {
        HashSet<Integer> selections = new HashSet<>();
        if (!plotData.plot.getCrops().isEmpty()) {
            int index = 0;
            for (PlotBean.CropBean cropBean : cropOptions) {
                for (PlotBean.CropBean crop : plotData.plot.getCrops()) {
                    if (crop.getId() == cropBean.getId()) {
                        selections.add(index);
                        break;
                    }
                }
                index++;
            }
        }
        return selections;
    }

    private ArrayList<SingleSelectionBean> buildCropOptions() {
        ArrayList<SingleSelectionBean> options = new ArrayList<>();
        for (PlotBean.CropBean crop : cropOptions) {
            options.add(new SingleSelectionBean(String.valueOf(crop.getId()), crop.getName()));
        }
        return options;
    }

    /**
     * The loading dialog can be cancelled, and cancelling it leaves the screen. The response is
     * parsed with createGson so that numeric enum codes and primitive fields are read with the
     * custom rules.
     */
    private void loadPlot() {
        showLoading(getString(R.string.loading), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideLoading();
                onBackPressed(); // If user cancels loading progress, terminate this Activity..
            }
        });

        FormBody.Builder builder = new FormBody.Builder()
                .add("farmlandNumber", plotSerialNumber);

        new BaseTransRequest<>(getPlotDetailUrl(), this, new RequestCallbacks.ResponseCallback<PlotInfoBean>() {
            @Override
            public void onResponse(PlotInfoBean netBean, boolean isCache) {
                hideLoading();

                // A nonzero error code, or a missing data or farmland object, is shown as an error
                // dialog that closes the screen.
                if (netBean.getErrorCode() == 0 && netBean.getDatas() != null
                        && netBean.getDatas().getFarmland() != null) {
                    plotData = new PlotData(netBean.getDatas().getFarmland());

                    // The crop list is replaced with an empty one when absent, because refresh,
                    // compare and submit code calls methods on it directly.
                    if (plotData.plot.getCrops() == null) {
                        plotData.plot.setCrops(new ArrayList<PlotBean.CropBean>());
                    }
                    // The snapshot is taken once the crop list is set, before any edits.
                    originalSnapshot = serializePlot(plotData);

                    // The adapter is given the same photos list object that PlotData changes, so
                    // refreshPhotoAdapter only has to notify it.
                    photosGrid.setAdapter(new PictureSelectorAdapter(getContext(), plotData.photos, MAX_IMAGE_NUM, false, new PictureSelectorAdapter.ItemActionListener() {
                        @Override
                        public void onAddClicked() {
                            openPhotoSelector();
                        }

                        @Override
                        public void onDeleteClicked(int position) {
                            deletePhoto(position);
                        }
                    }, true));
                    refreshAll();
                } else {
                    String errorMsg = !TextUtils.isEmpty(netBean.getInfo()) ? netBean.getInfo() : getString(R.string.network_err);
                    showErrorDialog(errorMsg);
                }
            }

            @Override
            public void onFailure(int code, Request error) {
                hideLoading();
                showErrorDialog(getString(R.string.network_err));
            }
        }, false, PlotInfoBean.class, PlotInfoBean.class, createGson()).performNetwork(1, builder.build());
    }

    /**
     * Both the confirm button and the back-key cancel leave the screen through onBackPressed.
     * Tapping outside does not dismiss it.
     */
    private void showErrorDialog(String errorMsg) {
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setMessage(errorMsg);
        dialog.setPositiveButtonWithColor(R.color.text_standard, getString(R.string.confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                onBackPressed();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The line editor has already saved the name, so only the local copy and its view are updated.
     */
    private void handleNameResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String newName = intent.getStringExtra("textValue");
            plotData.plot.setName(newName);
            refreshName();
        }
    }

    private void handlePhoneResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String phone = intent.getStringExtra("textValue");
            plotData.plot.setFarmersPhone(phone);
            refreshPhone();
        }
    }

    /**
     * Resolves the picked point to an address and a province, city and county hierarchy, then
     * posts the new location, polygon, srid and area in one update. The callbacks are wrapped in
     * runOnUiThread, and the local plot is changed only after the server accepts the update.
     */
    private void handleAddressResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            Bundle bundle = intent.getExtras();
            final double latitude = bundle.getDouble("latitude");
            final double longitude = bundle.getDouble("longitude");
            final String polygon = bundle.getString("farmLandGeom");
            final String srid = bundle.getString("srid");
            final double plotArea = bundle.getDouble("area");

            showLoading(getString(R.string.submitting), false, null);

            new AddressResolver(this, getAreaProvider(), new GeoPointImpl(latitude, longitude), new AddressResolver.ResultCallback() {
                @Override
                public void onSuccess(final String address, final String details, final List<AdministrativeArea> addressHierarchy) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Exactly three levels are required and are read as province, city and
                            // county; any other shape is reported as a commit failure.
                            if (addressHierarchy != null && addressHierarchy.size() == 3) {
                                final AdministrativeArea province = addressHierarchy.get(0);
                                final AdministrativeArea city = addressHierarchy.get(1);
                                final AdministrativeArea county = addressHierarchy.get(2);
                                final String fullAddress;

                                // When the resolver gives no address text, the three area names
                                // are joined instead. For example, the province, city and county
                                // names concatenated with no separator.
                                if (!StringUtils.isEmpty(address)) {
                                    fullAddress = address;
                                } else {
                                    fullAddress = province.getName() + city.getName() + county.getName();
                                }
                                FormBody.Builder builder = new FormBody.Builder()
                                        .add("farmlandNumber", plotData.plot.getSerialNumber())
                                        .add("address", fullAddress)
                                        .add("detailsAddress", details)
                                        .add("latitude", String.valueOf(latitude))
                                        .add("longitude", String.valueOf(longitude))
                                        .add("province", province.getName())
                                        .add("provinceCode", String.valueOf(province.getCode()))
                                        .add("city", city.getName())
                                        .add("cityCode", String.valueOf(city.getCode()))
                                        .add("county", county.getName())
                                        .add("countyCode", String.valueOf(county.getCode()))
                                        .add("area", String.valueOf(plotArea))
                                        .add("farmlandGeom", polygon)
                                        .add("srid", srid);
                                new BaseTransRequest<>(getUpdateUrl(), PlotInfoActivity.this, new RequestCallbacks.ResponseCallback<ReturnBean>() {

                                    @Override
                                    public void onResponse(ReturnBean returnBean, boolean isCache) {
                                        hideLoading();
                                        if (returnBean.getErrorCode() == 0) {
                                            plotData.plot.setFullAddress(fullAddress);
                                            plotData.plot.setLatitude(latitude);
                                            plotData.plot.setLongitude(longitude);
                                            plotData.plot.setProvince(province.getName());
                                            plotData.plot.setProvinceCode(province.getCode());
                                            plotData.plot.setCity(city.getName());
                                            plotData.plot.setCityCode(city.getCode());
                                            plotData.plot.setCounty(county.getName());
                                            plotData.plot.setCountyCode(county.getCode());
                                            // The area from the picker replaces the stored area,
                                            // which is why refreshArea runs as well as
                                            // refreshAddress.
                                            plotData.plot.setArea(plotArea);
                                            plotData.plot.setFarmlandGeom(polygon);
                                            plotData.plot.setSrid(srid);

                                            refreshAddress();
                                            refreshArea();
                                            ToastUtils.showToastRes(R.string.commit_success);
                                        } else {
                                            ToastUtils.showToast(returnBean.getInfo());
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, Request error) {
                                        hideLoading();
                                        ToastUtils.showToastRes(R.string.network_err);
                                    }
                                }, false, ReturnBean.class, ReturnBean.class).performNetwork(1, builder.build());
                            } else {
                                hideLoading();
                                ToastUtils.showToast(getString(R.string.commit_fail));
                            }
                        }
                    });

                }

                @Override
                public void onFailure(final int errorCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // The resolver's error code is mapped to a message resource for the
                            // toast.
                            ToastUtils.showToastRes(FlightTrajectoryErrorMapper.getFlightTrajectoryErrorRes(errorCode));
                        }
                    });
                }
            });
        }
    }

    /**
     * A value that does not parse leaves the old area in place, but the view is still refreshed.
     */
    private void handleAreaResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            try {
                plotData.plot.setArea(Double.parseDouble(intent.getStringExtra("textValue")));
            } catch (NullPointerException | NumberFormatException ignored) {
                AppLog.verbose(TAG, "invalid area value " + intent.getStringExtra("textValue"));
            }
            refreshArea();
        }
    }

    private void handleRemarksResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            plotData.plot.setRemarks(intent.getStringExtra("textValue"));
            refreshRemarks();
        }
    }

    /**
     * Merges the picker's selection with the plot's crops into the pending list. Crops still
     * selected keep their cloned seeding times, crops no longer selected are removed, and new
     * crops start at seeding time 0. For plot crops [3 seeded, 5 seeded] and a selection of 5 and
     * 7, the result is [5 seeded, 7 at 0]. onResume then opens the seeding-time editor for the new
     * crop.
     */
    private void handleCropsResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            newCrops = new ArrayList<>();
            final ArrayList<SingleSelectionBean> selections = (ArrayList<SingleSelectionBean>) intent.getSerializableExtra("selections");
            if (selections != null && !selections.isEmpty()) {
                // Repack saved items.
                for (PlotBean.CropBean crop : plotData.plot.getCrops()) {
                    newCrops.add(crop.clone());
                }
                // Find removed previous items.
                List<PlotBean.CropBean> removed = new ArrayList<>();
                for (PlotBean.CropBean crop : newCrops) {
                    boolean found = false;
                    for (SingleSelectionBean selection : selections) {
                        if (String.valueOf(crop.getId()).equals(selection.getId())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        removed.add(crop);
                    }
                }
                // Remove these items.
                newCrops.removeAll(removed);

                // Add selected items.
                for (SingleSelectionBean selection : selections) {
                    boolean found = false;
                    for (PlotBean.CropBean crop : newCrops) {
                        if (String.valueOf(crop.getId()).equals(selection.getId())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        newCrops.add(new PlotBean.CropBean(Long.parseLong(selection.getId()), selection.getName(), 0));
                    }
                }
            }

            // An empty selection clears the pending edit and prompts that crops cannot be empty,
            // so nothing is submitted.
            if (!newCrops.isEmpty()) {
                // Sort by id!
                Collections.sort(newCrops, new Comparator<PlotBean.CropBean>() {
                    @Override
                    public int compare(PlotBean.CropBean item1, PlotBean.CropBean item2) {
                        return item1.getId() < item2.getId() ? -1 : 1;
                    }
                });
            } else {
                newCrops = null;
                ToastUtils.showToastRes(R.string.plot_crops_must_not_empty_prompt);
            }
        }
    }

    /**
     * Copies returned seeding times into the pending crops by id; returned crops with no matching
     * id are ignored. Cancelling, or getting no crops back, clears the pending edit so that
     * onResume submits nothing.
     */
    private void handleSeedingTimeResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            final ArrayList<PlotBean.CropBean> crops = (ArrayList<PlotBean.CropBean>) intent.getSerializableExtra("crops");

            if (crops == null || crops.isEmpty()) {
                newCrops = null;
            } else {
                for (PlotBean.CropBean crop : crops) {
                    for (PlotBean.CropBean newCrop : newCrops) {
                        if (newCrop.getId() == crop.getId()) {
                            newCrop.setSeedingTime(crop.getSeedingTime());
                            break;
                        }
                    }
                }
            }
        } else {
            newCrops = null;
        }
    }

    private void handleGradientResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // The id is the enum's numeric value as written in editGradient, so it is parsed back
            // to an int to find the enum.
            SingleSelectionBean selection = intent.getParcelableExtra("selection");
            if (selection != null) {
                plotData.plot.setGradient(GradientType.getEnum(Integer.parseInt(selection.getId())));
                refreshGradient();
            }
        }
    }

    private void handleObstaclesResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // Same decoding as the gradient result, using the ObstacleImpact codes.
            SingleSelectionBean selection = intent.getParcelableExtra("selection");
            if (selection != null) {
                plotData.plot.setObstaclesImpact(ObstacleImpact.getEnum(Integer.parseInt(selection.getId())));
                refreshObstacles();
            }
        }
    }

    /**
     * Replaces the pending photos with the newly picked paths. Each new entry has only
     * previewPath, so the next onResume sees it as uncompressed and starts the compress and upload
     * chain. Exceeding MAX_IMAGE_NUM throws.
     */
    private void handlePhotosResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            List<String> selectedImages = data.getExtras().getStringArrayList("newlySelectedImages");
            if (selectedImages != null && selectedImages.size() + plotData.photos.size() > MAX_IMAGE_NUM) {
                throw new RuntimeException("PlotInfoActivity select too many " + selectedImages.size());
            }
            newPhotos.clear();
            if (selectedImages != null) {
                for (String imagePath : selectedImages) {
                    PictureInfo newPhoto = new PictureInfo();
                    newPhoto.previewPath = imagePath;
                    newPhotos.add(newPhoto);
                }
            }
        }
    }

    /**
     * Called once after loading; later edits refresh only their own field.
     */
    private void refreshAll() {
        refreshSerialNumber();
        refreshName();
        refreshPhone();
        refreshAddress();
        refreshArea();
        refreshRemarks();
        refreshGradient();
        refreshObstacles();
        refreshContractSerial();
        refreshSeedingTimes();
        refreshPhotoAdapter();
    }

    /**
     * The adapter is set in loadPlot, so this must not run before the plot has loaded.
     */
    private void refreshPhotoAdapter() {
        ((PictureSelectorAdapter) photosGrid.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Protected so that subclasses can redraw it. An empty serial shows a placeholder text
     * instead.
     */
    protected void refreshContractSerial() {
        String contractSerial = plotData.plot.getContractSerialNumber();
        if (TextUtils.isEmpty(contractSerial)) {
            contractSerialView.setText("尚未关联合同");
        } else {
            contractSerialView.setText(contractSerial);
        }
    }

    private void refreshSerialNumber() {
        serialNumberView.setText(plotData.plot.getSerialNumber());
    }

    private void refreshName() {
        nameView.setText(plotData.plot.getName());
    }

    private void refreshPhone() {
        phoneView.setText(plotData.plot.getFarmersPhone());
    }

    private void refreshAddress() {
        addressView.setText(plotData.plot.getFullAddress());
    }

    /**
     * Shows the whole number of mu, rounded down, so 12.7 is displayed as 12 followed by the unit.
     * A negative area clears the text.
     */
    private void refreshArea() {
        if (plotData.plot.getArea() >= 0) {
            areaView.setText(String.format(Locale.CHINA, "%.0f%s", Math.floor(plotData.plot.getArea()), getString(R.string.unit_plot_area_mu)));
        } else {
            areaView.setText(null);
        }
    }

    private void refreshRemarks() {
        commentView.setText(plotData.plot.getRemarks());
    }

    private void refreshGradient() {
        GradientType gradient = plotData.plot.getGradient();
        gradientView.setText(gradient == null ? null : gradient.getName());
    }

    private void refreshObstacles() {
        ObstacleImpact obstacle = plotData.plot.getObstaclesImpact();
        obstaclesView.setText(obstacle == null ? null : obstacle.getName());
    }

    /**
     * Writes one line per crop with the name padded before the date, which comes from seconds
     * multiplied by 1000 to get milliseconds.
     */
    private void refreshSeedingTimes() {
        if (!plotData.plot.getCrops().isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            StringBuilder builder = new StringBuilder();
            for (PlotBean.CropBean crop : plotData.plot.getCrops()) {
                // The pad width is 3 times the name length minus 33, used as a negative,
                // left-aligned width. A 2-character name gives -27 and the format "%-27s%s". Names
                // of 11 or more characters give 0 or more, so the width part is empty and the
                // format is "%s%s".
                int space = 3 * crop.getName().length() - 33;
                String format = "%" + (space < 0 ? space : "") + "s%s"; // Negative width by default aligns left!
                builder.append(String.format(Locale.CHINA, format, crop.getName(), sdf.format(crop.getSeedingTime() * 1000L)));
                builder.append("\n");
            }
            String seedingTimes = builder.toString();
            // More than one character means at least one line with its newline was written, so the
            // final newline is dropped.
            if (builder.length() > 1) {
                seedingTimes = seedingTimes.substring(0, seedingTimes.length() - 1); // Drop the trailing new line.
            }
            seedingTimeView.setText(seedingTimes);
        } else {
            seedingTimeView.setText(null);
        }
    }

    /**
     * Serializes the whole PlotData, the photo list included, so photo additions and deletions
     * also count as changes on back.
     */
    private String serializePlot(PlotData plotData) {
        return new Gson().toJson(plotData);
    }

    /**
     * Returns true for an empty list, so with nothing pending the compression step is skipped.
     */
    private boolean allPhotosCompressed() {
        for (PictureInfo photoInfo : newPhotos) {
            if (photoInfo.thumbPath == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on a worker thread. Each uncompressed photo is copied into the pictures directory under
     * its own file name, then decoded with sampling bounded by 1280 by 950 and re-saved as JPEG
     * over the copy. Processing stops at the first failure. Photos finished before it keep their
     * thumbPath, so a later resume continues with the rest. The callback runs on this worker
     * thread.
     */
    private void compressNewPhotos(final CompressCallback callback) {
        showLoading(getString(R.string.submitting), false, null);
        compressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int errorMsg = 0;
                for (PictureInfo photoInfo : newPhotos) {
                    if (photoInfo.thumbPath != null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(photoInfo.previewPath)) {
                        // A pending photo without a source path ends the worker with an exception.
                        throw new RuntimeException("PlotInfoActivity compressNewlySelectedPhotos empty original path!");
                    }

                    String compressedPath = new File(FileUtils.getPicturesDir(), new File(photoInfo.previewPath).getName()).getAbsolutePath();

                    try {
                        FileUtils.copyFile(photoInfo.previewPath, compressedPath);
                        ImageUtils.compressAndSaveJpg(
                                ImageUtils.decodeSampledBitmap(compressedPath, 1280, 950),
                                300,
                                compressedPath);
                        photoInfo.thumbPath = compressedPath;
                    } catch (IOException e) {
                        AppLog.logException(TAG, "compressNewlySelectedPhotos fail to process image " + photoInfo.previewPath, e);
                        // An IOException is reported with the permissions message, and an
                        // OutOfMemoryError with the low-memory message.
                        errorMsg = R.string.no_permissions;
                        break;
                    } catch (OutOfMemoryError e) {
                        AppLog.logException(TAG, "compressNewlySelectedPhotos fail to process image " + photoInfo.previewPath, e);
                        errorMsg = R.string.low_memory;
                        break;
                    }
                }

                // When onPause has cleared the field, the worker finishes without touching the UI
                // or starting the upload.
                if (compressThread != null) { // compressThread is set to null in onPause.
                    if (errorMsg != 0) {
                        final String message = getString(errorMsg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PlotInfoActivity.this.hideLoading();
                                ToastUtils.showToast(message);
                            }
                        });
                        compressThread = null;
                    } else {
                        compressThread = null;
                        if (callback != null) {
                            callback.onCompressed();
                        }
                    }
                }
            }
        });
        compressThread.start();
    }

    /**
     * Returns false when any pending photo lacks a URL, and true for an empty list.
     */
    private boolean allPhotosUploaded() {
        boolean uploaded = true;
        for (PictureInfo photoInfo : newPhotos) {
            uploaded = photoInfo.url == null ? false : uploaded;
        }
        return uploaded;
    }

    /**
     * Collects the photos without a URL together with their positions, so that the returned URLs
     * can be written back by index. The i-th remote URL is taken to belong to the i-th local path.
     * Any failed task clears every pending photo, and the user must pick them again. Full success
     * goes on to commitPhotoUrls.
     */
    private void uploadNewPhotos() {
        showLoading(getResources().getString(R.string.submitting), false, null);

        final List<String> localPaths = new ArrayList<>();
        final List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < newPhotos.size(); i++) {
            PictureInfo photoInfo = newPhotos.get(i);
            if (photoInfo.url == null) {
                localPaths.add(photoInfo.thumbPath);
                indexes.add(i);
            }
        }
        if (localPaths.isEmpty()) {
            hideLoading();
        }
        // The upload call is made from a new thread, and the field also serves as the cancel flag
        // that commitPhotoUrls checks.
        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                OssUploadClient.getInstance(getContext()).uploadImages(localPaths, new UploadImageClient.UploadCallback() {
                    @Override
                    public void onUploadImageFinish(List<String> remoteUrls, List<UploadImage> failedTaskInfos) {
                        if (failedTaskInfos != null && !failedTaskInfos.isEmpty()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PlotInfoActivity.this.hideLoading();
                                    newPhotos.clear();
                                    ToastUtils.showToastRes(R.string.network_err);
                                }
                            });
                            uploadThread = null;
                        } else {
                            for (int i = 0; i < indexes.size(); i++) {
                                newPhotos.get(indexes.get(i)).url = remoteUrls.get(i);
                            }
                            commitPhotoUrls();
                        }
                    }
                }, null);
            }
        });
        uploadThread.start();
    }

    /**
     * Sends the complete comma-joined list, existing URLs first and then the new ones. For
     * existing [a] and new [b, c], pictureUrl is "a,b,c".
     */
    private void commitPhotoUrls() {
        StringBuilder photoUrls = new StringBuilder();

        for (PictureInfo picture : plotData.photos) {
            photoUrls.append(picture.url);
            photoUrls.append(",");
        }
        for (PictureInfo picture : newPhotos) {
            photoUrls.append(picture.url);
            photoUrls.append(",");
        }

        String url = photoUrls.toString();
        if (!url.isEmpty()) {
            url = url.substring(0, url.length() - 1);
        }

        FormBody.Builder builder = new FormBody.Builder()
                .add("farmlandNumber", plotData.plot.getSerialNumber())
                .add("pictureUrl", url);

        new BaseTransRequest<>(getUpdateUrl(), this, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(final ReturnBean returnBean, boolean isCache) {
                // The response is acted on only if the upload was not cancelled, and the UI work
                // is posted to the main thread.
                if (uploadThread != null) { // Skipped once the upload was cancelled in onPause.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();

                            if (returnBean.getErrorCode() == 0) {
                                // On success the new photos join the model and the plot's URL
                                // string is rewritten. On a server error the pending photos are
                                // discarded.
                                plotData.addPhotos(newPhotos);
                                newPhotos.clear();
                                refreshPhotoAdapter();
                                ToastUtils.showToastRes(R.string.commit_success);
                            } else {
                                newPhotos.clear();
                                ToastUtils.showToast(returnBean.getInfo());
                            }
                        }
                    });
                    uploadThread = null;
                }
            }

            @Override
            public void onFailure(int code, Request error) {
                if (uploadThread != null) { // Skipped once the upload was cancelled in onPause.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            newPhotos.clear();
                            ToastUtils.showToastRes(R.string.network_err);
                        }
                    });
                    uploadThread = null;
                }
            }
        }, false, ReturnBean.class, ReturnBean.class).performNetwork(1, builder.build());
    }

    /**
     * A seeding time of zero or less means the time is missing. No pending list counts as
     * complete, so onResume moves on to the next step.
     */
    private boolean allCropsHaveSeedingTime() {
        if (newCrops == null || newCrops.isEmpty()) {
            return true;
        }
        for (PlotBean.CropBean crop : newCrops) {
            if (crop.getSeedingTime() <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the pending crops with the plot's crops by id, then with equals. When they match,
     * it also clears the pending list, so later resumes skip the crop steps. For example, pending
     * [5, 7] against plot [5] differs in size and returns false, which leads onResume to submit.
     */
    private boolean cropsUnchanged() {
        if (newCrops == null) {
            return true;
        }

        if (newCrops.size() != plotData.plot.getCrops().size()) {
            return false;
        }

        for (PlotBean.CropBean newCrop : newCrops) {
            PlotBean.CropBean oldCrop = null;
            for (PlotBean.CropBean crop : plotData.plot.getCrops()) {
                if (crop.getId() == newCrop.getId()) {
                    oldCrop = crop;
                    break;
                }
            }
            if (oldCrop == null) {
                return false;
            }
            if (!newCrop.equals(oldCrop)) {
                return false;
            }
        }

        newCrops = null;
        return true;
    }

    /**
     * Posts the pending crops as JSON under cropData. On success, the plot's own crop list is
     * emptied and refilled, keeping the same list object, and the pending list is cleared. On any
     * failure the pending list is kept, so the next onResume submits it again.
     */
    private void submitCrops() {
        showLoading(getString(R.string.submitting), false, null);

        FormBody.Builder builder = new FormBody.Builder()
                .add("farmlandNumber", plotData.plot.getSerialNumber())
                .add("cropData", new Gson().toJson(newCrops));

        new BaseTransRequest<>(getUpdateUrl(), this, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean returnBean, boolean isCache) {
                hideLoading();

                if (returnBean.getErrorCode() == 0) {
                    plotData.plot.getCrops().clear();
                    plotData.plot.getCrops().addAll(newCrops);
                    newCrops = null;
                    refreshSeedingTimes();
                    ToastUtils.showToastRes(R.string.update_succeed);
                } else {
                    ToastUtils.showToast(returnBean.getInfo());
                }
            }

            @Override
            public void onFailure(int code, Request error) {
                hideLoading();
                ToastUtils.showToastRes(R.string.network_err);
            }
        }, false, ReturnBean.class, ReturnBean.class).performNetwork(1, builder.build());
    }

    /**
     * Gson used only for the plot detail response. Enum fields are built from integer codes
     * through each enum's getEnum, and primitive double and boolean fields go through getAsDouble
     * and getAsBoolean, which also parse values sent as JSON strings.
     */
    private Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(double.class, new JsonDeserializer<Double>() {
                    @Override
                    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        return json.getAsDouble();
                    }
                })
                .registerTypeAdapter(boolean.class, new JsonDeserializer<Boolean>() {
                    @Override
                    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        return json.getAsBoolean();
                    }
                })
                .registerTypeAdapter(GradientType.class, new JsonDeserializer<GradientType>() {
                    @Override
                    public GradientType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        return GradientType.getEnum(json.getAsInt());
                    }
                })
                .registerTypeAdapter(ObstacleImpact.class, new JsonDeserializer<ObstacleImpact>() {
                    @Override
                    public ObstacleImpact deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        return ObstacleImpact.getEnum(json.getAsInt());
                    }
                })
                .registerTypeAdapter(UserType.class, new JsonDeserializer<UserType>() {
                    @Override
                    public UserType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        return UserType.getEnum(json.getAsInt());
                    }
                })
                .create();
    }

    /**
     * Pairs the plot bean with its parsed photo list. Every change to the list rewrites the plot's
     * photoUrls through savePhotoUrls, so the two stay in step, and both are covered by the
     * back-press snapshot.
     */
    public final class PlotData {
        public PlotBean plot;
        public List<PictureInfo> photos;

        /**
         * A plot with a serial number takes its photos from the server URL string; otherwise the
         * locally stored origin path string is used.
         */
        PlotData(PlotBean plot) {
            this.plot = plot;
            photos = new ArrayList<>();

            if (!TextUtils.isEmpty(plot.getSerialNumber())) {
                parsePhotos(plot.getPhotoUrls(),photos, plot);
            } else {
                parsePhotos(plot.getOriginPhotoPath(),photos, plot);
            }
        }

        /**
         * A string containing commas is split on commas into remote entries, even if it also
         * contains "、". A string using "、" is treated as local paths. Only files that exist are
         * kept, and the plot's origin path is rewritten to that filtered list. A single entry with
         * no separator becomes one remote entry.
         */
        private void parsePhotos(String photosUrl, List<PictureInfo> photos, PlotBean plot) {
            if (photosUrl == null || photosUrl.isEmpty()) {
                return;
            }

            if (photosUrl.contains(",")) {
                String[] arr = photosUrl.split(",");
                for (String path : arr) {
                    photos.add(new PictureInfo(path, null, null, 120, 120));
                }
            } else {
                if (photosUrl.contains("、")) { // Local file paths separated by "、".
                    String[] splitUrl  = photosUrl.split("、");
                    String[] fileNames  = filterExistingPaths(splitUrl);

                    if (fileNames == null) {
                        return;
                    }

                    if(fileNames.length < splitUrl.length) { // 上传照片列表部分图片不存在，toast 提醒
                        ToastUtils.showToastRes(R.string.upload_part_image_not_exist);
                    }

                    StringBuilder fixedPhotos = new StringBuilder();
                    for (String fileName : fileNames) {
                        fixedPhotos.append(fileName);
                        fixedPhotos.append("、");
                        photos.add(new PictureInfo(null, null, fileName, 120, 120));
                    }
                    String fixedList = fixedPhotos.toString();
                    // When no file exists, the list is empty and the stored origin path is left
                    // unchanged.
                    if (!TextUtils.isEmpty(fixedList)) {
                        plot.setOriginPhotoPath(fixedList.substring(0, fixedList.length() - 1));
                    }
                } else {
                    String[] arr = photosUrl.split(",");
                    for (String path : arr) {
                        photos.add(new PictureInfo(path, null, null, 120, 120));
                    }
                }
            }
        }

        /**
         * Returns null only for a null or empty input. Otherwise it returns the existing paths in
         * their original order, which may be an empty array.
         */
        private String[] filterExistingPaths(String[] splitUrl) {
            if(splitUrl == null || splitUrl.length == 0) {
                return null;
            }
            List<String> slitUrlList = new ArrayList<>(Arrays.asList(splitUrl));
            List<String> removeUrlList = new ArrayList<>();

            for (String url : slitUrlList) {
                File imgFile = new File(url);
                if (!imgFile.exists()) {
                    removeUrlList.add(url);
                }
            }

            for (String removeUrl : removeUrlList) {
                slitUrlList.remove(removeUrl);
            }

            String[] fileNames = new String[slitUrlList.size()];
            slitUrlList.toArray(fileNames);

            return fileNames;
        }

        /**
         * An index outside the list throws instead of removing anything, and the plot's URL string
         * is rewritten after the removal.
         */
        private void removePhoto(int position) {
            if(position < 0 || position >= photos.size()) {
                throw new IllegalArgumentException("invalid index " + position);
            }

            photos.remove(position);
            savePhotoUrls(photos);
        }

        /**
         * A null or empty batch leaves both the list and the URL string unchanged.
         */
        private void addPhotos(List<PictureInfo> photoPathsToAdd) {
            if(photoPathsToAdd == null || photoPathsToAdd.isEmpty()) {
                return;
            }

            photos.addAll(photoPathsToAdd);
            savePhotoUrls(photos);
        }

        /**
         * Joins the URLs with commas and no trailing comma, then stores the result on the plot.
         */
        private void savePhotoUrls(List<PictureInfo> photoInfos) {
            StringBuilder builder = new StringBuilder();
            for (PictureInfo photoInfo : photoInfos) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(photoInfo.url);
            }
            plot.setPhotoUrls(builder.toString());
        }
    }

    /**
     * Called on the compression thread, and only when every pending photo compressed without
     * error.
     */
    private interface CompressCallback {
        void onCompressed();
    }
}
