/*
 * Draws one cluster on an osmdroid map as a bitmap with text, and handles taps on it. Icon list
 * index 0 serves a single primary item, 1 a single non-primary item and 2 any larger group, with
 * the selected bitmap used when an item is selected. Each draw first runs the manager's
 * view-change check, then sets the bitmap's bottom center on the cluster point. hitTest uses the
 * same placement, and a hit zooms the map to the item or to all items.
 */
package com.melrinia.cluster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.geo.core.model.Coordinate;
import com.geo.core.model.CoordinateBounds;

import java.util.List;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

public class ClusterOverlay extends Overlay {
    protected final ClusterManager.Cluster cluster;
    protected final GeoPoint position;
    protected final List<PointItem> items;
    protected final List<ClusterIcon> icons;
    protected final Paint paint;
    protected int iconIndex = 0;
    protected int selectedItemIndex;
    protected boolean selected = false;
    protected int textBaseline;
    protected float scale = 1.0f;
    private Handler clickHandler;
    protected final float offset = 10.0f;

    /**
     * position and items are read from the cluster once; items is the cluster's own list, not a
     * copy.
     */
    public ClusterOverlay(ClusterManager.Cluster cluster, List<ClusterIcon> icons, float scale) {
        this.cluster = cluster;
        this.icons = icons;
        this.position = cluster.getCenter();
        this.items = cluster.getItems();
        this.scale = scale;
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.WHITE);
        this.paint.setTextSize(this.scale * offset);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fm = this.paint.getFontMetrics();
        // Font ascent is negative, so this is the midpoint between glyph top and bottom, measured
        // from the baseline.
        this.textBaseline = (int) ((fm.ascent + fm.bottom) / 2.0f);
        this.selectedItemIndex = 0;
        // If several items are selected, selectedItemIndex ends on the last of them.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).isSelected()) {
                this.selectedItemIndex = i;
                this.selected = true;
            }
        }
        updateIconIndex();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        boolean handled = hitTest(event, mapView);
        if (handled) {
            if (this.clickHandler != null) {
                Message message = this.clickHandler.obtainMessage();
                message.what = 0;
                this.clickHandler.sendMessage(message);
            }
            if (items.size() == 1) {
                mapView.getController().setZoom(17);
                mapView.getController().setCenter(items.get(0).getPosition());
                mapView.invalidate();
            } else if (items.size() > 1) {
                CoordinateBounds bounds = new CoordinateBounds();
                for (PointItem item : items) {
                    bounds.include(new Coordinate(item.getPosition().getLatitude(), item.getPosition().getLongitude()));
                }
                mapView.zoomToBoundingBox(toBoundingBox(bounds), false);
                mapView.zoomToBoundingBox(toBoundingBox(bounds), false);
            }
        }
        // This returns true only when the tap hit the icon.
        return handled;
    }

    public static BoundingBox toBoundingBox(CoordinateBounds bounds) {
        return new BoundingBox(bounds.getNorth(), bounds.getEast(), bounds.getSouth(), bounds.getWest());
    }

    /**
     * Picks the normal bitmap the same way draw does, ignoring selection, then moves the tap into
     * bitmap-local coordinates. For a 40×60 bitmap at pixel (100, 200) with mapRect origin (0, 0),
     * a tap at (110, 180) gives x = 10 and y = −20, then dx = 30 and dy = 40, which lie inside [0,
     * 40)×[0, 60), so the tap hits.
     */
    public boolean hitTest(MotionEvent event, MapView mapView) {
        Projection proj = mapView.getProjection();
        Point projPoint = proj.toPixels(this.position, null);
        Rect mapRect = proj.getIntrinsicScreenRect();
        Bitmap clusterBitmap;
        if (this.items.size() == 1) {
            PointItem item = this.items.get(0);
            this.paint.setColor(Color.WHITE);
            ClusterIcon icon;
            if (item.isPrimary()) {
                icon = icons.get(0);
            } else {
                icon = icons.get(1);
            }
            clusterBitmap = icon.getNormalBitmap();
        } else {
            clusterBitmap = icons.get(2).getNormalBitmap();
        }
        int x = ((int) event.getX()) + ((-projPoint.x) + mapRect.left);
        int y = ((int) event.getY()) + ((-projPoint.y) + mapRect.top);
        int dx = x + (clusterBitmap.getWidth() / 2);
        int dy = y + clusterBitmap.getHeight();
        Rect widthRect = new Rect(0, 0, clusterBitmap.getWidth(), clusterBitmap.getHeight());
        return widthRect.contains(dx, dy);
    }

    public void setClickHandler(Handler handler) {
        this.clickHandler = handler;
    }

    /**
     * With minItems of 2, 10 and 100, five items give index 1, and 150 items fall through to the
     * last index, 2.
     */
    protected void updateIconIndex() {
        this.iconIndex = -1;
        // picks the first icon whose threshold exceeds the item count
        for (int i = 0; i < this.icons.size(); i++) {
            if (this.items.size() < this.icons.get(i).getMinItems()) {
                this.iconIndex = i;
                Paint.FontMetrics fm = this.paint.getFontMetrics();
                this.textBaseline = (int) ((fm.ascent + fm.bottom) / 2.0f);
                break;
            }
        }
        if (this.iconIndex < 0) {
            this.iconIndex = this.icons.size() - 1;
        }
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // Because of this call, each draw triggers the manager's view check, which may rebuild
        // clusters.
        this.cluster.updateOverlay();
        Projection proj = mapView.getProjection();
        Point clusterPoint = proj.toPixels(this.position, null);
        // Draws only when the cluster point lies on the canvas, edges included, so a bitmap that
        // is partly on screen but whose point is off screen is not drawn.
        if (clusterPoint.x >= 0 && clusterPoint.x <= canvas.getWidth() && clusterPoint.y >= 0 && clusterPoint.y <= canvas.getHeight()) {
            Bitmap clusterBitmap;
            String txts;
            int dy;
            ClusterIcon icon;
            if (this.items.size() == 1) {
                PointItem item = this.items.get(0);
                this.paint.setColor(Color.WHITE);
                if (item.isPrimary()) {
                    icon = icons.get(0);
                } else {
                    icon = icons.get(1);
                }
                txts = item.getTitle();
                // A title longer than three characters becomes its first two characters plus an
                // ellipsis, so "Harbor" becomes "Ha..."; titles of up to three characters stay
                // whole.
                if (txts.length() > 3) {
                    txts = txts.substring(0, 2) + "...";
                }
                txts = txts + "\n" + item.getSnippet();
                if (this.selected) {
                    clusterBitmap = icon.getSelectedBitmap();
                } else {
                    clusterBitmap = icon.getNormalBitmap();
                }
                // Text starts h/2 + h/6 above the point, so with h = 60 it starts at y − 40.
                dy = clusterPoint.y + clusterBitmap.getHeight() / 2 - clusterBitmap.getHeight() - clusterBitmap.getHeight() / 6;
            } else {
                icon = icons.get(2);
                txts = items.size() + "";
                this.paint.setColor(Color.BLACK);
                if (this.selected) {
                    clusterBitmap = icon.getSelectedBitmap();
                } else {
                    clusterBitmap = icon.getNormalBitmap();
                }
                // Puts the count at the bitmap's vertical middle, y − h/2, since the bitmap's
                // bottom sits on the point.
                dy = clusterPoint.y + clusterBitmap.getHeight() / 2 - clusterBitmap.getHeight();
            }
            Point point = icon.getAnchor();
            new Point((int) (point.x + 0.5f), (int) (point.y + 0.5f));
            // A left edge of x − w/2 and a top of y − h put the bitmap's bottom center on the
            // cluster point.
            canvas.drawBitmap(clusterBitmap, clusterPoint.x - (clusterBitmap.getWidth() / 2), clusterPoint.y - clusterBitmap.getHeight(), this.paint);
            // The w/2 terms cancel, so the CENTER alignment centers the text on the point's x.
            drawText(txts, (clusterPoint.x + (clusterBitmap.getWidth() / 2)) - (clusterBitmap.getWidth() / 2), dy, this.paint, canvas);
        }
    }

    /**
     * Draws each newline-separated line at y + i × 1.1h, where h is ascent plus descent, plus the
     * stroke width when the paint strokes. With h = 12, lines sit at y, y + 13.2 and y + 26.4.
     */
    private void drawText(String text, float x, float y, Paint paint, Canvas canvas) {
        String[] txts = text.split("\n");
        float h = (-paint.ascent()) + paint.descent();
        if (paint.getStyle() == Paint.Style.FILL_AND_STROKE || paint.getStyle() == Paint.Style.STROKE) {
            h += paint.getStrokeWidth();
        }
        float spacing = h * 0.1f;
        for (int i = 0; i < txts.length; i++) {
            canvas.drawText(txts[i], x, (h + spacing) * i + y, paint);
        }
    }
}
