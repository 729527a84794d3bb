/*
 * An osmdroid map view subclass that draws a list of JTS geometries and frames the camera on them,
 * with thin wrappers for the tile cache and redraw. showTrack computes the combined envelope of
 * the converted geometries and chooses either a fixed zoom on the center or a fit to the box. It
 * then hands the geometries to a MapOverlayController bound to this view. parseCoordinate
 * separately splits a space-separated coordinate string.
 */
package com.jalmetro.common.common.agis.cmap.map;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.melrinia.view.MelriNiaMapView;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.jalmetro.common.common.agis.cmap.overlay.MapOverlayController;
import com.jalmetro.common.common.agis.geo.GeoUtils;

import java.util.List;

import org.osmdroid.util.GeoPoint;

public class OrderDetailMapView extends MelriNiaMapView {
    public OrderDetailMapView(Context context) {
        super(context);
    }

    public OrderDetailMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearTileCache() {
        this.getTileProvider().clearTileCache();
    }

    public void refresh() {
        this.postInvalidate();
    }

    public void releaseTileProvider() {
        this.getTileProvider().clearTileCache();
        this.getTileProvider().detach();
    }

    /**
     * 将OS的位置信息转换为geometries，重绘地图，这样就可以将我们的actual
     * position在地图上绘制出来
     */
    public void showTrack(List<Geometry> geometries) {
        if (geometries != null) {
            List<Geometry> sourceList = GeoUtils.convertGeometries(geometries);
            MapOverlayController overlayController = new MapOverlayController(this);
            Envelope bounds = new Envelope();
            // The envelope grows to the union of each geometry's bounds, so afterwards it spans
            // all of them.
            for (int i = 0; i < sourceList.size(); i++) {
                bounds.expandToInclude(sourceList.get(i).getEnvelopeInternal());
            }
            // If the extent in either direction is under 0.0001, as with a single point, zoom 17
            // centered on bounds.centre() is used instead of fitting the box. Here y is passed as
            // latitude and x as longitude.
            if (Math.abs(bounds.getMaxX() - bounds.getMinX()) < 0.0001||Math.abs(bounds.getMaxY() - bounds.getMinY()) < 0.0001) {
                this.getController().setZoom(17);
                this.getController().setCenter(new GeoPoint(bounds.centre().y,bounds.centre().x));
            } else {
                this.zoomToBoundingBox(GeoUtils.toBoundingBox(bounds, true), false);
                this.zoomToBoundingBox(GeoUtils.toBoundingBox(bounds, true), false);
            }
            // Drawing happens after the camera move and uses the converted list rather than the
            // input.
            overlayController.addGeometries(sourceList);
        }
    }


    public double parseCoordinate(int type, String address) {
        double result = 0;
        if (!TextUtils.isEmpty(address)) {
            StringBuilder builder = new StringBuilder();
            builder.append("");

            // Splitting rule: type 0 takes the text before the first space, and type 1 takes the
            // text after it. For "39.9 116.4", type 0 gives 39.9 and type 1 gives 116.4.
            int blankIndex = address.indexOf(" ");

            switch (type) {
                case 0:
                    // Without a space, type 0 leaves the builder empty, so parsing fails and 0 is
                    // returned.
                    if (blankIndex >= 0) {
                        builder.append(address.substring(0, blankIndex));
                    }
                    break;
                case 1:
                    // With no space, blankIndex is -1, so the whole string is parsed.
                    builder.append(address.substring(blankIndex + 1, address.length()));
                    break;
            }

            // Any other type leaves the builder empty; that case and any other unparseable text
            // print the stack trace and return result still at 0, as does an empty or null
            // address.
            try {
                result = Double.valueOf(builder.toString());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }
}
