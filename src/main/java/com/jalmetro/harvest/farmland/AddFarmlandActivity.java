/*
 * Lets the user finish drawing a farmland boundary and hands it back to the calling screen as a
 * result, instead of saving it here. The inherited editor supplies the shape and its area.
 * onSaveClicked checks that a polygon exists, swaps each point's axes, encodes the polygon as hex
 * WKB and returns it with centroid, area and srid in the launching intent.
 */
package com.jalmetro.harvest.farmland;

import android.content.Intent;
import android.os.Bundle;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.WKBWriter;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.agis.tool.area.EditFarmlandActivity;
import com.jalmetro.harvest.R;

public class AddFarmlandActivity extends EditFarmlandActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加地块");
    }

    @Override
    public void onSaveClicked() {
        Geometry geometry = getFarmlandGeometry();
        if (geometry == null){
            ToastUtils.showToastRes(R.string.farmland_is_null_not_save);
            return;
        }

        if(!"Polygon".equals(geometry.getGeometryType())) {
            ToastUtils.showToastRes(R.string.farmland_is_not_polygon_not_save);
            return;
        }


        // The result is written into the same intent that started this screen, so without it there
        // is nothing to attach the extras to and the save is abandoned.
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtils.showToastRes(R.string.app_error_callback);
            return;
        }

        //获取坐标点并交换x、y
        Coordinate[] coordinates = geometry.getCoordinates();
        // Each element is replaced by a new Coordinate built from y, then x, so the two fields trade
        // places.
        for(int i=0; i<coordinates.length; i++) {
            Coordinate coordinate = coordinates[i];
            coordinates[i] = new Coordinate(coordinate.y, coordinate.x);
        }

        GeometryFactory geometryBuilder = new GeometryFactory();
        Geometry shape = geometryBuilder.createPolygon(coordinates);

        WKBWriter writer = new WKBWriter();
        String shapeWKB = WKBWriter.toHex(writer.write(shape));
        Bundle bundle = new Bundle();

        // The centroid is taken from the swapped polygon, so its X carries the original y value
        // and its Y the original x; these go out under the latitude and longitude keys.
        bundle.putDouble("latitude", shape.getCentroid().getX());
        bundle.putDouble("longitude", shape.getCentroid().getY());
        bundle.putString("farmLandGeom", shapeWKB);
        bundle.putDouble("area", getAreaMu());
        bundle.putString("srid", "2");

        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
