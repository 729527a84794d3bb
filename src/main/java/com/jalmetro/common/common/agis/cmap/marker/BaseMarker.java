/*
 * Wraps an osmdroid Marker as a map element. The constructor takes or creates the marker, then
 * sets its labelled icon and its position from the supplied marker info or from defaults. The
 * marker's title doubles as the element id, which is how CMapFragment's click handling finds the
 * element again.
 */
package com.jalmetro.common.common.agis.cmap.marker;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.api.MapElement;
import com.jalmetro.common.common.agis.api.MapMarker;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.cmap.map.CMapFragment;
import com.jalmetro.common.common.agis.geo.GeoUtils;

import java.util.UUID;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/**
 * 首先根据资源R文件中的资源Resource，创建Bitmap对象，并且为Resource加上Label，创建了带有Label的Bitmap，然后将其设置为当前Marker(osmdroid提供的可以设置图标的Overlay)的图标
 */
public abstract class BaseMarker implements MapElement{
    private Marker marker = null;
    private MapMarker info = null;
    private Context context = null;
    private GeoPoint2 position = new GeoPointImpl(0,0);

    public BaseMarker(MapController controller, MapMarker info, Marker marker) {
        // The controller must be a CMapFragment whose view has been created; that view supplies
        // the context used for icons and the map for any new marker.
        MapView mapView = ((CMapFragment) controller).getMapView();
        this.context = mapView.getContext();
        this.info = info;

        this.marker = marker;
        if(marker == null) {
            this.marker = new Marker(mapView);
            // A random UUID title gives each newly created marker a distinct id; a marker passed
            // in keeps whatever title it already has.
            this.marker.setTitle(UUID.randomUUID().toString());
        }

        if(info == null) {
            // Without info, the default icon, an empty label and position (0, 0) are used.
            setIcon(R.mipmap.default_mark, "");
            setPosition(new GeoPointImpl(0,0));
        }
        else {
            setIcon(info.getIconResId(), info.getLabel());
            setPosition(info.getPosition());
        }
    }

    /**
     * 为Marker设置图标，首先根据iconResId和Label创建BitmapDrawable对象，再通过该
     * 对象对Marker加以设置
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setIcon(@DrawableRes int iconResId, String label) {
        // The label is drawn into the bitmap by GeoUtils, so changing the label means calling
        // setIcon again.
        Bitmap bitmap = GeoUtils.createLabelBitmap(this.context, iconResId, label);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        marker.setIcon(drawable);
    }

    public void setPosition(GeoPoint2 position) {
        // A null position puts the marker at (0, 0) but leaves the stored position field as it
        // was.
        if(position == null) {
            this.marker.setPosition(new GeoPoint(0,0));
        }
        else {
            this.marker.setPosition(new GeoPoint(position.getLatitude(), position.getLongitude()));
            this.position = position;
        }
    }

    public Marker getMarker() {
        return marker;
    }

    @Override
    public String getId() {
        return marker.getTitle();
    }
}
