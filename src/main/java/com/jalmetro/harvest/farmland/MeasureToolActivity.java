/*
 * Measure tool screen: it lets a real-name verified user take the current drawn field, turn it
 * into a hex WKB polygon with its area in mu, and open the plot entry screen with those values.
 * The title bar's right button opens the plot list instead. onStart refreshes the verification
 * state that onSaveClicked checks first. Only a user past that check reaches the geometry steps,
 * which pass the shape through CoordTransform when the map uses WGS84, then measure it, swap its
 * axes and encode it.
 */
package com.jalmetro.harvest.farmland;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melrinia.geo.CoordTransform;
import com.melrinia.geo.GeoMeasure;
import com.melrinia.tiles.CoordSystem;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.WKBWriter;
import com.jalmetro.common.base.titlebar.TitleBar;
import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.cmap.map.CMapFragment;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.agis.tool.area.EditMultiFarmlandActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.clientmanage.plot.AddPlotActivity;
import com.jalmetro.harvest.plot.list.view.PlotDataListActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.AuthenticationStatus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MeasureToolActivity extends EditMultiFarmlandActivity implements TitleBar.OnRightClickListener {

    private AuthenticationStatus authStatus;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("测亩工具");

        setTitleText(getString(R.string.plot_list));
        titleBar = getTitleOperation();
        titleBar.setRightClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The state is read on every start rather than once in onCreate, so a state changed
        // elsewhere is seen when the user comes back to this screen.
        authStatus = AccountSettings.getInstance().getRealNameAuthenticationState();
    }

    public void setTitleText(String title) {
        titleBar = getTitleOperation();
        titleBar.setRightText(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    public void onSaveClicked() {
        //如果是否实名认证,没有实名认证,就提示未实名认证
        if(authStatus == AuthenticationStatus.NOT_APPLIED || authStatus == AuthenticationStatus.REFUSED) {
            AppUtils.showAuthenticationDialog(getContext());
        } else if(authStatus == AuthenticationStatus.AUTHENTICATING) {
            ToastUtils.showToastRes(R.string.un_authentication_state);
        } else {

            Geometry geometry = getCurrentFarmland();

            MapController mapController = getMapFragment();
            if (mapController != null) {
                if (((CMapFragment) mapController).getMapView().getSrid().equals(CoordSystem.WGS84)) {
                    geometry = CoordTransform.convertGeometry(geometry, CoordSystem.WGS84);
                }
            }

            if (geometry == null) {
                ToastUtils.showToastRes(R.string.farmland_is_null_not_save);
                return;
            }
            //如果不是多边形
            if (!"Polygon".equals(geometry.getGeometryType())) {
                ToastUtils.showToastRes(R.string.farmland_is_not_polygon_not_save);
                return;
            }

            //获取坐标点并交换x、y
            Coordinate[] coordinates = geometry.getCoordinates();
            // The area is measured on the geometry before its axes are swapped below.
            double area = GeoMeasure.geometryArea(geometry);
            area = area * 0.0015; //转换成亩数
            // This rounds to one decimal: an area of 1234.5 becomes 1.85175 mu, is formatted as
            // "1.9" and is parsed back to 1.9. Locale.US keeps '.' as the separator, so
            // parseDouble accepts the text in any device locale.
            double areaTemp = Double.parseDouble(new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(area));
            for(int i=0; i<coordinates.length; i++) {
                Coordinate coordinate = coordinates[i];
                coordinates[i] = new Coordinate(coordinate.y, coordinate.x);
            }

            GeometryFactory geometryBuilder = new GeometryFactory();
            Geometry shape = geometryBuilder.createPolygon(coordinates);
            WKBWriter writer = new WKBWriter();
            String shapeWKB = WKBWriter.toHex(writer.write(shape));
            Intent intent = new Intent(this, AddPlotActivity.class);

            Bundle data = new Bundle();
            // showMode and the geometry, area, centroid and srid keys are passed for
            // AddPlotActivity to read; the centroid X (the original y after the swap) goes under
            // latitude.
            data.putBoolean("showMode", true);
            data.putString("farmlandGeom", shapeWKB);
            data.putDouble("area", areaTemp);
            data.putDouble("latitude", shape.getCentroid().getX());
            data.putDouble("longitude", shape.getCentroid().getY());
            data.putString("farmlandSrid", "2");
            intent.putExtras(data);
            startActivity(intent);
        }

    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent(this, PlotDataListActivity.class);

        startActivity(intent);
    }
}
