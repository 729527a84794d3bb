/*
 * Groups map points into clusters by on-screen distance and keeps one osmdroid overlay per visible
 * cluster. addItem puts each point into the newest cluster whose first point lies within a square
 * of the scaled radius, or starts a new cluster; refreshOverlays then attaches overlays to
 * clusters in view. Each cluster records the zoom it was built at, and every overlay draw calls
 * updateIfViewChanged, which rebuilds clusters whose zoom is stale once the visible bounds move.
 * currentBounds, set by isInView during addItem, records the last view seen.
 */
package com.melrinia.cluster;

import android.graphics.Point;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

public class ClusterManager {
    protected GeoBounds currentBounds;
    protected Handler clickHandler;
    protected List<PointItem> items;
    protected List<PointItem> pendingItems;
    protected List<Cluster> clusters;
    protected final MapView mapView;
    protected final List<ClusterIcon> icons;
    /**
     * Half-size of the grouping square in unscaled pixels; callers multiply it by scale and round,
     * so 35 at scale 1.5 gives 35 × 1.5 + 0.5 = 53.
     */
    protected int clusterRadius = 35;
    protected float scale = 1.0f;
    protected Cluster defaultCluster = null;
    protected int removedCount = 0;

    /**
     * One group of points. Its center is the first point added, and its zoomLevel is the map zoom
     * at creation, which later decides whether it must be rebuilt.
     */
    public class Cluster {
        protected GeoPoint center;
        private final ClusterManager the_manager;
        private List<PointItem> items = new ArrayList<>();
        protected ClusterOverlay overlay;
        private int zoomLevel;

        public Cluster(ClusterManager manager) {
            this.the_manager = manager;
            this.overlay = null;
            this.zoomLevel = ClusterManager.this.mapView.getZoomLevel();
        }

        public void addItem(PointItem item) {
            if (this.center == null) {
                this.center = item.getPosition();
            }
            this.items.add(item);
        }

        public GeoPoint getCenter() {
            return this.center;
        }

        public boolean isExpanded() {
            return false;
        }

        public int getZoomLevel() {
            return this.zoomLevel;
        }

        public List<PointItem> getItems() {
            return this.items;
        }

        public void updateOverlay() {
            this.the_manager.updateIfViewChanged();
        }

        /**
         * Detaches the overlay if it is on the map, then drops the item list, so getItems returns
         * null afterwards; callers that need the items must read them first.
         */
        public void removeOverlay() {
            if (this.overlay != null) {
                List<Overlay> overlays = ClusterManager.this.mapView.getOverlays();
                if (overlays.contains(this.overlay)) {
                    overlays.remove(this.overlay);
                }
                this.overlay = null;
            }
            this.items = null;
        }

        /**
         * The null check keeps repeated refreshOverlays calls from adding a second overlay for the
         * same cluster.
         */
        public void addOverlayIfVisible() {
            GeoBounds bounds = this.the_manager.computeBounds();
            if (isVisibleIn(bounds) && this.overlay == null) {
                this.overlay = new ClusterOverlay(this, ClusterManager.this.icons, ClusterManager.this.scale);
                this.overlay.setClickHandler(ClusterManager.this.clickHandler);
                ClusterManager.this.mapView.getOverlays().add(this.overlay);
            }
        }

        /**
         * Tests in screen pixels whether a square of half-size r around the center meets the view
         * rectangle; a cluster without a center counts as not visible.
         */
        protected boolean isVisibleIn(GeoBounds bounds) {
            boolean visible = true;
            boolean overlapsHorizontally = false;
            if (this.center != null) {
                Projection proj = ClusterManager.this.mapView.getProjection();
                Point p1 = proj.toPixels(bounds.getTopLeft(), null);
                Point p2 = proj.toPixels(bounds.getBottomRight(), null);
                Point c = proj.toPixels(this.center, null);
                int r = (int) (((float) ClusterManager.this.clusterRadius) * ClusterManager.this.scale + 0.5f);
                // the radius scales with the zoom change since the cluster was built
                if (this.zoomLevel != ClusterManager.this.mapView.getZoomLevel()) {
                    // For example, r = 35 on a cluster built at zoom 10 and now shown at zoom 12
                    // becomes 35 × 2² = 140 pixels.
                    r = (int) (((double) r) * Math.pow(2.0d, (double) (ClusterManager.this.mapView.getZoomLevel() - this.zoomLevel)));
                }
                // When left and right pixel x are equal, any cluster counts as overlapping
                // horizontally; otherwise the spans [c.x − r, c.x + r] and [p1.x, p2.x] must
                // touch.
                if (p1.x == p2.x || (c.x + r >= p1.x && c.x - r <= p2.x)) {
                    overlapsHorizontally = true;
                }
                if (!overlapsHorizontally) {
                    visible = overlapsHorizontally;
                } else if (c.y + r < p1.y || c.y - r > p2.y) {
                    visible = false;
                }
                return visible;
            }
            return false;
        }
    }

    public ClusterManager(MapView mapView, List<ClusterIcon> icons, float scale) {
        this.items = new ArrayList<>();
        this.pendingItems = new ArrayList<>();
        this.clusters = new ArrayList<>();
        this.mapView = mapView;
        this.icons = icons;
        this.scale = scale;
    }

    public void setClickHandler(Handler handler) {
        this.clickHandler = handler;
    }

    /**
     * Scans clusters from the last created to the first and joins the first one whose center lies
     * within the radius on both axes. Edges count, and the test is a square, not a circle.
     */
    public void addItem(PointItem item) {
        // evaluated for its side effect of refreshing currentBounds
        if (isInView(item)) {
        }
        this.items.add(item);
        int lastIndex = this.clusters.size() - 1;
        Projection projection = this.mapView.getProjection();
        Point itemPosition = projection.toPixels(item.getPosition(), null);
        for (int i = lastIndex; i >= 0; i--) {
            Cluster cluster = this.clusters.get(i);
            GeoPoint clusterCenter = cluster.getCenter();
            if (clusterCenter != null) {
                Point clusterPosition = projection.toPixels(clusterCenter, null);
                int clusterRadius = (int) (((float) this.clusterRadius) * this.scale + 0.5f);
                if (itemPosition.x >= clusterPosition.x - clusterRadius && itemPosition.x <= clusterPosition.x + clusterRadius && itemPosition.y >= clusterPosition.y - clusterRadius && itemPosition.y <= clusterPosition.y + clusterRadius) {
                    cluster.addItem(item);
                    return;
                }
            }
        }
        addToNewCluster(item);
    }

    public void addToNewCluster(PointItem pointItem) {
        Cluster cluster = new Cluster(this);
        cluster.addItem(pointItem);
        this.clusters.add(cluster);
    }

    public void clear() {
        for (int i = 0; i < this.clusters.size(); i++) {
            this.clusters.get(i).removeOverlay();
        }
        this.clusters.clear();
        this.items.clear();
    }

    public void refreshOverlays() {
        for (int i = 0; i < this.clusters.size(); i++) {
            this.clusters.get(i).addOverlayIfVisible();
        }
    }

    /**
     * Besides returning the result, stores the freshly computed view in currentBounds, which
     * updateIfViewChanged reads.
     */
    protected final boolean isInView(PointItem item) {
        this.currentBounds = computeBounds();
        return this.currentBounds.contains(item.getPosition());
    }

    /**
     * Converts the screen corners (0, 0) and (width, height) into geographic points, giving the
     * view's top-left and bottom-right.
     */
    protected final GeoBounds computeBounds() {
        Projection proj = this.mapView.getProjection();
        GeoPoint topLeft = (GeoPoint) proj.fromPixels(0, 0);
        GeoPoint BottomRight = (GeoPoint) proj.fromPixels(this.mapView.getWidth(), this.mapView.getHeight());
        return new GeoBounds(topLeft, BottomRight);
    }

    protected List<Cluster> getClustersInView() {
        GeoBounds bounds = computeBounds();
        List<Cluster> clustersInView = new ArrayList<>();
        for (int i = 0; i < this.clusters.size(); i++) {
            Cluster cluster = this.clusters.get(i);
            if (cluster.isVisibleIn(bounds)) {
                clustersInView.add(cluster);
            }
        }
        return clustersInView;
    }

    protected void flushPending() {
        if (this.pendingItems.size() != 0) {
            List<PointItem> pendingCopy = new ArrayList<>();
            pendingCopy.addAll(this.pendingItems);
            this.pendingItems.clear();
            for (int i = 0; i < pendingCopy.size(); i++) {
                addItem(pendingCopy.get(i));
            }
        }
    }

    /**
     * Adds from last to first, so clusters are seeded from the end of the list and earlier items
     * join them.
     */
    protected void addItems(List<PointItem> items) {
        for (int i = items.size() - 1; i >= 0; i--) {
            addItem(items.get(i));
        }
        flushPending();
    }

    /**
     * Rebuilds only clusters in view whose build zoom differs from the current zoom. Their items
     * are collected, their overlays removed, they leave the clusters list, and the items are taken
     * out of items and re-added so they regroup by the new pixel distances. Returns the first
     * cluster reporting itself expanded, else clears every item's selection and returns null; when
     * nothing was rebuilt it returns defaultCluster, which starts as null.
     */
    public Cluster rebuildClusters() {
        Cluster returnedCluster = null;
        List<Cluster> openClusters = getClustersInView();
        List<PointItem> itemsClusteredWhileDrawWasOpen = new ArrayList<>();
        int removeCount = 0;
        for (int resIdx = 0; resIdx < openClusters.size(); resIdx++) {
            Cluster cluster = openClusters.get(resIdx);
            int lastZoom = cluster.getZoomLevel();
            if (this.mapView.getZoomLevel() != lastZoom) {
                // Items must be read before removeOverlay, which nulls the cluster's list.
                itemsClusteredWhileDrawWasOpen.addAll(cluster.getItems());
                cluster.removeOverlay();
                removeCount++;
                for (int z = 0; z < this.clusters.size(); z++) {
                    if (cluster == this.clusters.get(z)) {
                        this.clusters.remove(z);
                    }
                }
            }
        }
        // Without this removal, addItems would put the same items into items a second time.
        this.items.removeAll(itemsClusteredWhileDrawWasOpen);
        addItems(itemsClusteredWhileDrawWasOpen);
        refreshOverlays();
        if (removeCount > 0) {
            for (int i = 0; i < this.clusters.size(); i++) {
                Cluster cluster = this.clusters.get(i);
                if (cluster.isExpanded()) {
                    return cluster;
                }
            }
            for (int i = 0; i < this.items.size(); i++) {
                this.items.get(i).setSelected(false);
            }
        } else {
            returnedCluster = this.defaultCluster;
        }
        return returnedCluster;
    }

    /**
     * Requires currentBounds to be set already, which addItem does through isInView. An unchanged
     * view costs only one bounds computation.
     */
    public void updateIfViewChanged() {
        GeoBounds boundsnow = computeBounds();
        if (!this.currentBounds.isSameAs(boundsnow).booleanValue()) {
            rebuildClusters();
            // Stored after the rebuild, because the addItem calls inside the rebuild also
            // overwrite currentBounds.
            this.currentBounds = boundsnow;
        }
    }
}
