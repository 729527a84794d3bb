/*
 * Lets a user enter a farm plot for a customer and either submit it to the server or keep it as a
 * local draft, by filling in the hooks of the shared plot-adding screen it extends. The intent
 * extras, or the saved state after recreation, supply the showMode flag and the customer id. In
 * showMode the customer picker is offered and location, outline and area come from the extras;
 * otherwise the enclosure picker is offered instead. The customer id comes from the intent, the
 * customer picker or a request for the user's own customer, and it selects both the server data
 * source and the draft cache. Child screens for crop times, customer and enclosure answer through
 * onActivityResult under separate request codes, and every network call shares one loading dialog.
 */
package com.jalmetro.harvest.clientmanage.plot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import okhttp3.Request;

import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.plot.addition.view.PlotAdderActivity;
import com.jalmetro.common.common.plot.data.PhotoDataSource;
import com.jalmetro.common.common.plot.data.bean.CropNameNetBean;
import com.jalmetro.common.common.plot.data.bean.PlotAffiliatedCustomerBean;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.clientmanage.clientlist.data.ClientRepository;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientBean;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientDetailInfoNetBean;
import com.jalmetro.harvest.clientmanage.plot.presenter.AbstractPlotPresenter;
import com.jalmetro.harvest.clientmanage.plot.presenter.PlotPresenter;
import com.jalmetro.harvest.clientmanage.plot.data.CommonPlotDataLocalCache;
import com.jalmetro.harvest.clientmanage.plot.data.CommonePlotDataSource;
import com.jalmetro.harvest.clientmanage.plot.view.PlotCropEditorActivity;
import com.jalmetro.harvest.clientmanage.plot.view.PlotAdditionView;
import com.jalmetro.harvest.farmland.AddFarmlandActivity;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.plantprotection.SelectSingleCustomerActivity;
import com.jalmetro.harvest.plantprotection.bean.DemandClientNewBean;
import com.jalmetro.harvest.plot.list.view.PlotDataListActivity;
import com.jalmetro.harvest.positionselect.data.AdministrativeAreaRemoteProvider;
import com.jalmetro.harvest.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Phone and contract fields are switched off through the visibility hooks, and the hooks that feed
 * them return null or do nothing.
 */
public class AddPlotActivity extends PlotAdderActivity implements PlotAdditionView {

    /**
     * The three request codes only need to differ from each other so that onActivityResult can
     * tell which child screen answered.
     */
    private static final int REQUEST_EDIT_CROP_TIME = 0x111;
    private static final int REQUEST_SELECT_RELATED_PERSON = 0x112;
    private static final int REQUEST_SELECT_ENCLOSURE = 0x113;
    private LoadingDialog loadingDialog;
    private AbstractPlotPresenter plotPresenter;
    /**
     * Id of the customer who owns the plot. It is set from the intent, restored state, the
     * customer picker or loadOwnCustomer, and saveDraft and initData act only when it is
     * non-empty.
     */
    private String userId;

    /**
     * Key of this plot's local draft entry. It stays null until a draft is saved or a default plot
     * is passed in, and it survives recreation through onSaveInstanceState.
     */
    private UUID cacheKey;

    /**
     * Crop names loaded on demand; while the list is empty, a tap on the crop row fetches names
     * instead of opening the selector.
     */
    private ArrayList<PlotBean.CropBean> cropOptions;

    /**
     * Chosen once from the intent extras; it decides which picker is shown and what happens after
     * a successful commit.
     */
    private boolean showMode;

    /**
     * Key under which openEnclosure passes a layout resource id to the enclosure screen.
     */
    private static final String INTENT_LAYOUT_KEY = "intentLayoutId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoLabel.setVisibility(View.VISIBLE);
        customerLayout.setVisibility(View.GONE);
        // Without a customer from the intent, the plot goes to the own customer. If that request
        // fails or returns no customer, the screen closes.
        if (TextUtils.isEmpty(userId)) {
            loadOwnCustomer();
        }

    }


    /**
     * Never returns false: it either throws IllegalArgumentException or returns true. The bundle
     * must exist, and outside showMode it must carry a non-empty userId; {showMode=false,
     * userId=""} throws, while {showMode=true} with no userId passes.
     */
    private boolean validateParameters(Bundle parameters) {
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters in the wrong way, please ensure the parameters in the bundle");
        }
        if (!parameters.getBoolean("showMode") && TextUtils.isEmpty(parameters.getString("userId"))) {
            throw new IllegalArgumentException("INTENT_PARAMETERS_ORDER_ID must not be empty");
        }
        return true;
    }


    /**
     * Stores the four fields that initFromBundle reads back when savedInstanceState is non-null,
     * so the keys here and there must match.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showMode", showMode);
        outState.putString("userId", userId);
        outState.putParcelableArrayList("cropOption", cropOptions);
        outState.putSerializable("cacheKey", cacheKey);
    }

    @Override
    public String getPlotUserId() {
        return userId;
    }

    /**
     * The logged-in account is recorded as creator, while getPlotUserId names the customer who
     * owns the plot; the two ids can differ.
     */
    @Override
    public String getCreatorId() {
        return AccountSettings.getInstance().getAccountUserId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.title_bar_layout;
    }

    @Override
    public int getBackButtonId() {
        return R.id.titleLeftImage;
    }

    @Override
    public int getTitleId() {
        return R.id.title_text;
    }

    @Override
    public int getSaveButtonId() {
        return R.id.next_textView;
    }

    /**
     * The customer row is shown only in showMode, and isEnclosureVisible returns the opposite, so
     * exactly one of the two pickers is offered.
     */
    @Override
    public boolean isCustomerVisible() {
        return this.showMode;
    }

    @Override
    public boolean isPhoneVisible() {
        return false;
    }

    @Override
    public boolean isContractVisible() {
        return false;
    }

    @Override
    public boolean isEnclosureVisible() {
        return !this.showMode;

    }

    @Override
    public String getPhoneText() {
        return null;
    }

    @Override
    public String getDefaultName() {
        return null;
    }

    @Override
    public void loadContracts() {
    }

    /**
     * A new listener is built on each call; it opens the customer selector, whose answer is
     * handled under REQUEST_SELECT_RELATED_PERSON.
     */
    @Override
    public View.OnClickListener getCustomerClickListener() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomerSelector(null);
            }
        };

    }

    @Override
    public View.OnClickListener getCropClickListener() {
        return cropOptionClickListener;
    }


    /**
     * The given request code is not used; REQUEST_SELECT_ENCLOSURE is always passed so that the
     * result reaches the enclosure branch of onActivityResult.
     */
    @Override
    public void startEnclosure(int requestCode) {
        openEnclosure();
    }

    @Override
    protected void setContracts(ArrayList<Object> contracts) {
    }

    /**
     * Opens the crop editor with the current crops under "mCrops"; the edited list comes back
     * under "crops" and is applied in onActivityResult.
     */
    @Override
    public void updateSelectedCrops(ArrayList<PlotBean.CropBean> crops) {
        final Intent intent = new Intent(AddPlotActivity.this,
                PlotCropEditorActivity.class);
        intent.putExtra("mCrops", crops);
        AddPlotActivity.this.startActivityForResult(intent,
                REQUEST_EDIT_CROP_TIME);
    }

    /**
     * RESULT_OK is set before leaving, so the caller sees OK even when nothing was saved or
     * committed.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Sends the plot through a data source tied to the current userId and passes cacheKey along
     * with it. The progress dialog is hidden on both outcomes before anything else happens.
     */
    @Override
    protected void commitPlot(PlotBean plotBean) {
        showProgress();
        CommonePlotDataSource source = new CommonePlotDataSource(this, userId);
        source.addPlotData(plotBean, true, cacheKey, new CommonePlotDataSource.IPlotDataCommitListener() {
            @Override
            public void onCommitSuccess(String message) {
                hideProgress();
                StatisticsTool.getInstance(AddPlotActivity.this)
                        .addEventPoint(getString(R.string.bdstatistics_add_plot_commit_success));
                // In showMode success opens the plot list; otherwise it shows the server message
                // and hands RESULT_OK to the caller. The screen closes in both cases.
                if(showMode){
                    Intent intent = new Intent(AddPlotActivity.this, PlotDataListActivity.class);
                    startActivity(intent);
                }else{
                    AppUtils.showToast(message, false);
                    AddPlotActivity.this.setResult(Activity.RESULT_OK);
                }
                finish();
            }

            @Override
            public void onCommitFail(int errorCode, String errorMessage) {
                hideProgress();
                // An empty server message falls back to the text mapped from the numeric error
                // code.
                if (!TextUtils.isEmpty(errorMessage)) {
                    AppUtils.showToast(errorMessage, false);
                } else {
                    AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
                }
            }
        });



    }

    /**
     * Stores the form as a local draft for the current customer and refuses with a toast while no
     * customer is chosen.
     */
    @Override
    protected void saveDraft(PlotBean plotBean) {
        if (TextUtils.isEmpty(userId)) {
            AppUtils.showToast("请选择所属客户", false);
            return;
        }
        StatisticsTool.getInstance(this)
                .addEventPoint(getString(R.string.bdstatistics_add_plot_save));
        // saveOrUpdate receives the current key, which is null on the first save of a new plot.
        boolean saved = new CommonPlotDataLocalCache(this, userId).saveOrUpdate(cacheKey, plotBean);
        // After the first save the key is looked up from the stored plot, so later saves of this
        // screen pass a non-null key to saveOrUpdate.
        if (cacheKey == null) {
            cacheKey = new CommonPlotDataLocalCache(this, userId).getUUid(plotBean);
        }
        if (saved) {
            AppUtils.showToast(R.string.save_success, false);
        } else {
            AppUtils.showToast(R.string.save_fail, false);
        }
    }

    /**
     * Fresh starts read the intent extras and build the presenter; recreation reads only the
     * fields written by onSaveInstanceState.
     */
    @Override
    protected void initFromBundle(Bundle savedInstanceState) {

        final Intent intent = getIntent();
        if (savedInstanceState == null) {
            cropOptions = new ArrayList<PlotBean.CropBean>();
            Bundle bundle = intent.getExtras();
            // validateParameters throws on bad extras, so this branch runs whenever it returns.
            if (validateParameters(bundle)) {
                this.showMode = bundle.getBoolean("showMode");
                this.userId = bundle.getString("userId");
                setCustomerId(userId);
                plotPresenter = new PlotPresenter(this,
                        new PhotoDataSource(this), new ClientRepository(this));
                if (this.showMode) {
                    // Bundle.getDouble returns 0.0 for a missing key, so absent coordinates or
                    // area arrive as 0 rather than null.
                    Double latitude = bundle.getDouble("latitude");
                    Double longitude = bundle.getDouble("longitude");
                    String farmlandGeom = bundle.getString("farmlandGeom");
                    String geom_srid = bundle.getString("farmlandSrid");
                    Double areaValue = bundle.getDouble("area");
                    locateAndFill(latitude, longitude, farmlandGeom, geom_srid);
                    // "%.0f" rounds to a whole number, e.g. 1234.56 gives "1235"; the fixed locale
                    // keeps the digits the same on any device locale.
                    setAreaText(String.format(Locale.CHINA, "%.0f", areaValue));
                }
                // An optional plot prefills the form, and its draft key is looked up so that later
                // draft saves pass that key to saveOrUpdate.
                Serializable plot = bundle
                        .getSerializable("farmlandDefault");
                if (plot instanceof PlotBean) {
                    fillFromPlot((PlotBean) plot);
                    PlotBean contract = (PlotBean) plot;
                    cacheKey = new CommonPlotDataLocalCache(this, userId).getUUid(contract);

                }

            }
        } else {
            cropOptions = savedInstanceState
                    .getParcelableArrayList("cropOption");
            showMode = savedInstanceState
                    .getBoolean("showMode");
            userId = savedInstanceState.getString("userId");

            // A missing or non-UUID value leaves cacheKey null, as on a fresh screen.
            Serializable cache = savedInstanceState.getSerializable("cacheKey");
            if (cache instanceof UUID) {
                cacheKey = ((UUID) cache);
            }

        }
    }

    /**
     * Only hides the crop row and its hint; no presenter is set up here.
     */
    @Override
    protected void setupPresenter() {
        cropsLayout.setVisibility(View.GONE);
        cropsHintLayout.setVisibility(View.GONE);

    }

    @Override
    protected AdministrativeAreaProvider getAreaProvider() {
        return AdministrativeAreaRemoteProvider.getInstance();
    }

    @Override
    protected int getLoadingImageRes() {
        return R.mipmap.logo;
    }

    @Override
    protected int getFailureImageRes() {
        return R.mipmap.logo;
    }

    @Override
    protected void initData() {
        // The request is skipped offline or without a customer. Integer.parseInt throws
        // NumberFormatException if userId is not a decimal integer.
        if (DeviceUtils.isNetworkAvailable() && !TextUtils.isEmpty(userId)) {
            showProgress();
            NetWorkActions.getInstance().getClientDetail(Integer.parseInt(userId), clientDetailCallback, "AddPlotActivity");
        }
    }

    /**
     * The first tap with no crop names loaded only fetches them and hands them to
     * setAvailableCrops; the selector opens on a later tap, once cropOptions is non-empty.
     */
    private View.OnClickListener cropOptionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (cropOptions == null || cropOptions.isEmpty()) {
                showProgress();
                NetWorkActions.getInstance().getCropNames(new RequestCallbacks.ResponseCallback() {

                    @Override
                    public void onResponse(Object object, boolean isFromCache) {
                        handleCropNames((CropNameNetBean) object, isFromCache);
                    }

                    public void handleCropNames(CropNameNetBean bean, boolean isFromCache) {

                        hideProgress();

                        // An error code of 0 means success; any other code shows the server's info
                        // text.
                        if (bean.getErrorCode() == 0) {
                            List<CropNameNetBean.DatasBean.CropsBean> cropList = bean.getDatas().getCrops();
                            // A successful reply with no crops is treated like a network error,
                            // and cropOptions stays empty so the next tap fetches again.
                            if (cropList == null || cropList.isEmpty()) {
                                AppUtils.showToast(getString(R.string.network_err), false);
                                return;
                            }
                            // Clearing first keeps a repeated fetch from doubling the list.
                            // Long.parseLong throws NumberFormatException on a non-numeric crop
                            // id, and every crop starts with 0 as its third value.
                            cropOptions.clear();
                            for (CropNameNetBean.DatasBean.CropsBean crop : cropList) {
                                cropOptions.add(new PlotBean.CropBean(Long.parseLong(crop.getId()), crop.getCropName(), 0));
                            }
                            setAvailableCrops(cropOptions);
                        } else {
                            AppUtils.showToast(bean.getInfo(), false);
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, Request cause) {

                        hideProgress();
                        AppUtils.showToast(getString(R.string.network_err), false);
                    }
                }, AddPlotActivity.this);
            } else {
                openCropSelector();
            }
        }

    };
    /**
     * Uses the customer's name only to prefill the plot name; a non-zero error code or a missing
     * customer or name changes nothing except hiding the dialog.
     */
    private RequestCallbacks.ResponseCallback<ClientDetailInfoNetBean> clientDetailCallback = new RequestCallbacks.ResponseCallback() {
        @Override
        public void onResponse(Object o, boolean fromCache) {
            handleClientDetail((ClientDetailInfoNetBean) o, fromCache);
        }

        public void handleClientDetail(ClientDetailInfoNetBean bean, boolean fromCache) {
            hideProgress();
            if (bean.getErrorCode() == 0) {
                if (bean.getData() != null && bean.getData().getCustomer() != null) {
                    if (!TextUtils.isEmpty(bean.getData().getCustomer().getName())) {
                        fillPlotName(bean.getData().getCustomer().getName());
                    }
                }
            }

        }

        @Override
        public void onFailure(int errorCode, Request error) {
            hideProgress();
        }

    };

    /**
     * Fills the plot name from the customer name when the name field is still empty.
     */
    protected void fillPlotName(final String name) {
        if (!TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(plotNameEdit.getText().toString())) {
                // The customer name is put into the common_plot_name format string, so the text
                // typed by the user is never replaced.
                plotNameEdit.setText(getString(R.string.common_plot_name, name));
            }
        }

    }

    /**
     * Opens the enclosure screen with one selectable map type. An existing outline is passed if
     * there is one; otherwise the current point is passed if a latitude is set.
     */
    protected void openEnclosure() {
        Bundle bundle = new Bundle();
        ArrayList<MapType> optionalMapTypes = new ArrayList<MapType>();
        optionalMapTypes.add(MapType.MAP_TYPE_CMAP);
        bundle.putSerializable("optionalMapTypes", optionalMapTypes);
        bundle.putInt(INTENT_LAYOUT_KEY, R.layout.base_title_layout);
        if (!TextUtils.isEmpty(getFarmlandGeom())) {
            bundle.putString("farmlandGeom", getFarmlandGeom());
        } else if(Double.compare(getLatitude(), -1) == 1) {
            bundle.putString("farmlandLanLong", TextUtils.concat(String.valueOf(getLatitude()), ",",
                    String.valueOf(getLongitude())).toString());
        }
        Intent intent = new Intent(this, AddFarmlandActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_SELECT_ENCLOSURE);
    }

    @Override
    public void showProgress() {
        // The dialog is created lazily and shared by every request; isShowing keeps overlapping
        // requests from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.loading_msg), true, true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Dropping the reference means the next showProgress builds a new dialog.
            loadingDialog = null;
        }
    }

    /**
     * The base handling runs first, then a toast with the message or, when it is empty, the text
     * for the error code.
     */
    @Override
    public void showError(int errorCode, String errorMessage) {
        super.showError(errorCode, errorMessage);
        if (!TextUtils.isEmpty(errorMessage)) {
            AppUtils.showToast(errorMessage, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    public void openCustomerSelector(List<ClientBean> clientList) {
        Intent intent = new Intent(AddPlotActivity.this,
                SelectSingleCustomerActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_RELATED_PERSON);

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires both its own request code and RESULT_OK, so a cancelled child
        // screen leaves the form unchanged.
        if (requestCode == REQUEST_EDIT_CROP_TIME && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The cast is unchecked; a value of another type under "crops" fails only where
                // the elements are used.
                ArrayList<PlotBean.CropBean> selectedCropBeans = (ArrayList<PlotBean.CropBean>) data
                        .getSerializableExtra("crops");
                applyCropSeedingTimes(selectedCropBeans);
            }
        } else if (requestCode == REQUEST_SELECT_RELATED_PERSON && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                com.jalmetro.harvest.plantprotection.bean.ClientBean clientBean =
                        (com.jalmetro.harvest.plantprotection.bean.ClientBean) data.getSerializableExtra("selectedCustomer");
                if (clientBean != null) {
                    // The picked customer replaces userId, so later commits and drafts go to that
                    // customer's data source and cache.
                    this.userId = clientBean.getAccountId();
                    setCustomer(new PlotAffiliatedCustomerBean(userId, clientBean.getName(), null));
                }
            }

        } else if (requestCode == REQUEST_SELECT_ENCLOSURE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                Double detailLatitude = bundle.getDouble("latitude");
                Double detailLongitude = bundle.getDouble("longitude");
                // The enclosure screen answers with the keys "farmLandGeom" and "srid", which
                // differ from the "farmlandGeom" and "farmlandSrid" extras read in initFromBundle.
                String farmLandGeom = bundle.getString("farmLandGeom");
                String geom_srid = bundle.getString("srid");
                Double areaValue = bundle.getDouble("area");
                locateAndFill(detailLatitude, detailLongitude,
                        farmLandGeom, geom_srid);
                // Rounded the same way as in initFromBundle, e.g. an area of 12.6 shows as "13".
                setAreaText(String.format(Locale.CHINA, "%.0f", areaValue));
            }
        }

    }

    /**
     * Asks the server for the user's own customer and takes the first entry of the list. A failed
     * request, a non-zero error code or an empty list or first entry each close the screen.
     */
    private void loadOwnCustomer() {
        NetWorkActions.getInstance().getDemandClientNew(new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object o, boolean fromCache) {
                handleDemandClient((DemandClientNewBean) o, fromCache);
            }

            public void handleDemandClient(DemandClientNewBean bean, boolean fromCache) {

                if (bean.getErrorCode() == 0) {
                    List<DemandClientNewBean.DatasBean.CustomerListBean> list = bean.getDatas().getCustomerList();
                    if (list == null || list.isEmpty() || list.get(0) == null) {
                        exitWithInvalidArgument();
                    } else {
                        DemandClientNewBean.DatasBean.CustomerListBean clientListBean = list.get(0);
                        // The customer id is passed into the bean as a string, and userId is then
                        // read back through getAccountId.
                        com.jalmetro.harvest.plantprotection.bean.ClientBean clientBean =
                                new com.jalmetro.harvest.plantprotection.bean.ClientBean(clientListBean.getName(), "1",
                                "", clientListBean.getPhone(), "1", "", "",
                                String.valueOf(clientListBean.getCustomerId()), false);

                        if (clientBean != null) {
                            AddPlotActivity.this.userId = clientBean.getAccountId();
                            setCustomer(new PlotAffiliatedCustomerBean(AddPlotActivity.this.userId, clientBean.getName(), null));
                        }

                    }
                } else {
                    exitWithInvalidArgument();
                }

            }

            @Override
            public void onFailure(int errorCode, Request cause) {
                exitWithInvalidArgument();
            }

        }, ApiUrls.selfCustomerUrl(), "AddPlotActivity");
    }

    /**
     * Shows a toast and closes the screen. Every path in loadOwnCustomer that finds no usable
     * customer ends here.
     */
    private void exitWithInvalidArgument() {
        AppUtils.showToast(getString(R.string.illegalargumentexception), false);
        finish();
    }




}
