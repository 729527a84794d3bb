package com.jalmetro.harvest.clientmanage.plot.view;

import android.content.Intent;
import android.os.Bundle;

import com.e.a.b.a_2;
import com.e.a.b.j;
import com.e.a.b.n;
import com.e.a.e.i;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.agis.tool.area.EditFarmlandActivity;
import com.jalmetro.harvest.R;

public class PlotInfoOutlineEditorActivity extends EditFarmlandActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.plot_info));
    }

    /**
     * Only a non-null polygon is saved. Any other outcome shows a toast and keeps the editor open.
     */
    @Override
    public void onRightClick() {
        j geometry = startLoadingAnimation();
        if (geometry == null) {
            ToastUtils.showToastRes(R.string.farmland_is_null_not_save);
            return;
        }

        String type = geometry.a();
        if (!"Polygon".equals(type)) {
            ToastUtils.showToastRes(R.string.farmland_is_not_polygon_not_save);
            return;
        }

        // Without the launching intent nothing can carry the result back, so the save is
        // abandoned.
        Intent intent = this.getIntent();
        if (intent == null) {
            ToastUtils.showToastRes(R.string.app_error_callback);
            return;
        }

        // swap the two axes of every coordinate
        a_2[] coordinates = geometry.g();
        for (int index = 0; index < coordinates.length; index++) {
            a_2 coordinate = coordinates[index];
            coordinates[index] = new a_2(coordinate.b, coordinate.a);

        }

        // The geometry is rebuilt here so that the latitude, longitude and geometry string below
        // all come from the swapped coordinates.
        geometry = new n().b(coordinates);
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", geometry.k().t());
        bundle.putDouble("longitude", geometry.k().u());
        bundle.putString("farmLandGeom", i.a(new i().a(geometry)));

        bundle.putDouble("area", releaseMapFragment());
        bundle.putString("srid", "2");

        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
