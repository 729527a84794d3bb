/*
 * Holds one map item's position, title, snippet and primary flag for clustering and drawing, plus
 * a selection flag that ClusterOverlay reads to pick the selected bitmap and rebuildClusters
 * clears.
 */
package com.melrinia.cluster;

import org.osmdroid.util.GeoPoint;

/**
 * Map item. Only the selection can change after construction.
 */
public class PointItem {
    private long id;
    private GeoPoint position;
    private String snippet;
    private boolean primary;
    private boolean selected;
    private String title;

    public PointItem(long id, String title, String snippet,
                     boolean primary, double lat, double lon) {
        this.id = id;
        // GeoPoint takes latitude first, then longitude.
        this.position = new GeoPoint(lat, lon);
        this.title = title;
        this.primary = primary;
        this.selected = false;
        this.snippet = snippet;

    }

    public GeoPoint getPosition() {
        return this.position;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * ClusterOverlay shortens titles longer than three characters, so a lone item's title must not
     * be null when drawn.
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Decides between icon 0 and icon 1 when the item sits alone in its cluster.
     */
    public boolean isPrimary() {
        return this.primary;
    }

    public String getSnippet() {
        return this.snippet;
    }
}
