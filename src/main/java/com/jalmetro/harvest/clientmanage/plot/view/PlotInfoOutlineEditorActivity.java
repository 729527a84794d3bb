/*
 * Lets the user draw a farmland outline and returns it to the caller as the result of the
 * launching intent. On save it rejects a missing or non-polygon shape with a toast. It then swaps
 * the two axes of every vertex and rebuilds the polygon. The result carries the centroid, the
 * outline as hex WKB, the area in mu and an srid of "2".
 */
package com.jalmetro.harvest.clientmanage.plot.view;

import android.content.Intent;
import android.os.Bundle;

import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.agis.tool.area.EditFarmlandActivity;
import com.jalmetro.harvest.R;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.WKBWriter;

public class PlotInfoOutlineEditorActivity extends EditFarmlandActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.plot_info));
    }

    @Override
    public void onSaveClicked() {
        // A null geometry means nothing was drawn, so the screen stays open with no result.
        Geometry geometry = getFarmlandGeometry();
        if (geometry == null) {
            ToastUtils.showToastRes(R.string.farmland_is_null_not_save);
            return;
        }

        String type = geometry.getGeometryType();
        // Only a plain polygon is accepted; other shapes, such as a MultiPolygon, are refused.
        if (!"Polygon".equals(type)) {
            ToastUtils.showToastRes(R.string.farmland_is_not_polygon_not_save);
            return;
        }

        Intent intent = this.getIntent();
        // The extras are attached to the launching intent and returned, so without one there is
        // nothing to send back.
        if (intent == null) {
            ToastUtils.showToastRes(R.string.app_error_callback);
            return;
        }

        // swap the two axes of every coordinate
        Coordinate[] coordinates = geometry.getCoordinates();
        for (int index = 0; index < coordinates.length; index++) {
            Coordinate coordinate = coordinates[index];
            coordinates[index] = new Coordinate(coordinate.y, coordinate.x);

        }

        // The swapped array is still a closed ring, because its first and last points stay equal,
        // so it forms a valid polygon shell.
        geometry = new GeometryFactory().createPolygon(coordinates);
        Bundle bundle = new Bundle();
        // After the swap X holds the old y value, so a vertex stored as (116.4, 39.9) becomes
        // (39.9, 116.4) and a centroid X of 39.9 is reported as latitude.
        bundle.putDouble("latitude", geometry.getCentroid().getX());
        bundle.putDouble("longitude", geometry.getCentroid().getY());
        // The swapped polygon is written as WKB bytes and then hex encoded into a string.
        bundle.putString("farmLandGeom", WKBWriter.toHex(new WKBWriter().write(geometry)));

        bundle.putDouble("area", getAreaMu());
        bundle.putString("srid", "2");

        intent.putExtras(bundle);
        // The extras are merged into the launching intent, which is returned with RESULT_OK before
        // the screen closes.
        setResult(RESULT_OK, intent);
        finish();
    }
}
