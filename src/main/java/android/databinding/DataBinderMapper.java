package android.databinding;

import android.view.View;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.databinding.UavMapListDigestItemBinding;
import com.jalmetro.harvest.databinding.UavMapListItemBinding;

/**
 * The layout-to-binding table DataBindingUtil reads; the build has no data-binding compiler, so
 * it is written here for the two bound layouts of the harvester map list.
 */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.item_uav_list_map) {
            return UavMapListItemBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_uav_list_map_digest) {
            return UavMapListDigestItemBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if ("layout/item_uav_list_map_0".equals(tag)) {
            return R.layout.item_uav_list_map;
        } else if ("layout/item_uav_list_map_digest_0".equals(tag)) {
            return R.layout.item_uav_list_map_digest;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        return id == 1 ? "mapListVo" : null;
    }
}
