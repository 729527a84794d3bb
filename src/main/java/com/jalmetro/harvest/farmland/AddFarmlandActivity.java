package com.jalmetro.harvest.farmland;

import android.content.Intent;
import android.os.Bundle;

import com.e.a.b.a_2;
import com.e.a.b.j;
import com.e.a.b.n;
import com.e.a.e.i;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.agis.tool.area.EditFarmlandActivity;
import com.jalmetro.harvest.R;

/**
 * Save screen for a new farmland; the drawn shape goes back to the caller as a result instead of
 * being stored here.
 */
public class AddFarmlandActivity extends EditFarmlandActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("添加地块");
    }

    /**
     * Every failed check leaves the screen open with a toast and sets no result.
     */
    @Override
    public void onRightClick() {
        j geometry = getGeometry();
        if (geometry == null){
            ToastUtils.showToastRes(R.string.farmland_is_null_not_save);
            return;
        }

        // Exact, case-sensitive match, so every type string other than "Polygon" is refused.
        if(!"Polygon".equals(geometry.a())) {
            ToastUtils.showToastRes(R.string.farmland_is_not_polygon_not_save);
            return;
        }


        // The result goes back on the launching intent itself, so it must exist.
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtils.showToastRes(R.string.app_error_callback);
            return;
        }

        //获取坐标点并交换x、y
        a_2[] coordinates = geometry.g();
        // Each element is replaced by a new a_2 built from b, then a, so the two fields trade
        // places.
        for(int i=0; i<coordinates.length; i++) {
            a_2 coordinate = coordinates[i];
            coordinates[i] = new a_2(coordinate.b, coordinate.a);
        }

        n geometryBuilder = new n();
        j shape = geometryBuilder.b(coordinates);

        i writer = new i();
        String shapeWKB = i.a(writer.a(shape));
        Bundle bundle = new Bundle();

        bundle.putDouble("latitude", shape.k().t());
        bundle.putDouble("longitude", shape.k().u());
        bundle.putString("farmLandGeom", shapeWKB);
        bundle.putDouble("area", getArea());
        // MeasureToolActivity sends the same "2" under "farmlandSrid"; the keys differ between the
        // two screens.
        bundle.putString("srid", "2");

        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
