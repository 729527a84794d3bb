/*
 * Adapts the shared plot detail screen to this app by supplying its title bar ids, placeholder
 * images, request URLs, area provider and a loading dialog. Phone editing and owner-customer
 * checks are switched off by returning false. Outline editing opens PlotInfoOutlineEditorActivity
 * for a result, passing the current outline and its srid when both are present. Otherwise it
 * passes only the plot's centre point, and only when that point lies in China. The crops section
 * is hidden once the views are ready.
 */
package com.jalmetro.harvest.clientmanage.plot.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.positionselect.data.AdministrativeAreaRemoteProvider;
import com.jalmetro.harvest.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlotInfoActivity extends com.jalmetro.common.common.plot.detail.PlotInfoActivity {

    /**
     * Held between showLoading and hideLoading so a dialog that is still showing is reused rather
     * than stacked.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getTitleLayoutId() {
        return R.layout.title_bar_layout;
    }

    @Override
    protected int getTitleNameId() {
        return R.id.title_text;
    }

    @Override
    protected int getTitleLeftBackId() {
        return R.id.titleLeftImage;
    }

    @Override
    protected int getTitleRightId() {
        return R.id.next_textView;
    }

    /**
     * Returning false here turns both features off for this app.
     */
    @Override
    protected boolean canEditPhone() {
        return false;
    }

    @Override
    protected boolean isOwnerCustomer(String customerName) {
        return false;
    }

    @Override
    protected void showLoading(String title, boolean needProgress, DialogInterface.OnCancelListener onCancelListener) {
        // A new dialog is built when none exists or the previous one is no longer showing, so a
        // dismissed dialog is never shown again.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this, title, needProgress, true);
        }
        // The cancel listener is set on every call, so the latest caller's listener wins even when
        // a visible dialog is reused.
        loadingDialog.setOnCancelListener(onCancelListener);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void hideLoading() {
        // Dropping the reference after dismissing makes the next showLoading build a fresh dialog
        // with its own title and progress setting.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected AdministrativeAreaProvider getAreaProvider() {
        // Area data comes from the shared remote provider instance.
        return AdministrativeAreaRemoteProvider.getInstance();
    }

    @Override
    protected int getHolderImgOnLoading() {
        // The same logo serves as both the loading and the failure placeholder.
        return R.mipmap.logo;
    }

    @Override
    protected int getHolderImgOnFailure() {
        return R.mipmap.logo;
    }

    @Override
    protected String getPlotDetailUrl() {
        return ApiUrls.farmlandQueryUrl();
    }

    @Override
    protected String getUpdateUrl() {
        return ApiUrls.updateFarmlandUrl();
    }

    @Override
    protected String getCropNamesUrl() {
        return ApiUrls.cropsAllQueryUrl();
    }

    @Override
    protected Class getSeedingTimeActivity() {
        return PlotCropEditorActivity.class;
    }

    @Override
    protected void openAddressSelector(int requestCode) {
        // Records a click event before the editor opens.
        StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_plot_info_draw_click));
        Bundle bundle = new Bundle();
        // Only the CMAP map type is offered to the editor.
        List<MapType> optionalMapTypes = new ArrayList<>();
        optionalMapTypes.add(MapType.MAP_TYPE_CMAP);
        // ArrayList is Serializable, so the cast lets the list travel in the Bundle.
        bundle.putSerializable("optionalMapTypes", (Serializable) optionalMapTypes);
        bundle.putInt("intentLayoutId", R.layout.base_title_layout);
        // An outline needs both its geometry and its srid, so if either is empty the editor gets a
        // centre point instead.
        if (StringUtils.isEmpty(plotData.plot.getFarmlandGeom()) || StringUtils.isEmpty(plotData.plot.getSrid())) {
            if (Positioner.isInChina(plotData.plot.getLatitude(), plotData.plot.getLongitude())) {
                // Sent as a single "lat,lon" string, for example "30.5,114.3"; a point outside
                // China sends nothing and the editor gets no starting location.
                bundle.putString("farmlandLanLong", plotData.plot.getLatitude() + "," + plotData.plot.getLongitude());
            }
        } else {
            bundle.putString("farmlandGeom", plotData.plot.getFarmlandGeom());
            bundle.putString("srid", plotData.plot.getSrid());
        }
        Intent intent = new Intent(this, PlotInfoOutlineEditorActivity.class);
        intent.putExtras(bundle);
        // The caller's requestCode is passed through so the returned outline can be matched to
        // this request.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onViewsReady() {
        // Runs after the base class has built its views, so cropsLayout is already available to
        // hide.
        cropsLayout.setVisibility(View.GONE);
    }
}
