/*
 * Implements MapController as a base map fragment that keeps one listener of each kind in
 * protected fields. Each add call replaces the previous listener, and null clears it. When the
 * fragment attaches, a LocationService is created as the location layer. initLocationButton wires
 * an image button that starts locating through that layer. onAttach must therefore run before
 * addItemListener, getLayer or a button click, because all three use the layer.
 */
package com.jalmetro.common.common.agis;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.jalmetro.common.R;
import com.jalmetro.common.base.NTGJBaseFragment;
import com.jalmetro.common.common.agis.api.MapCamera;
import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.api.MapLayer;
import com.jalmetro.common.common.agis.api.listener.Activatable;
import com.jalmetro.common.common.agis.api.listener.Clearable;
import com.jalmetro.common.common.agis.api.listener.ElementVisitor;
import com.jalmetro.common.common.agis.api.listener.ItemListener;
import com.jalmetro.common.common.agis.api.listener.Refreshable;
import com.jalmetro.common.common.agis.location.LocationService;

public abstract class BaseMapFragment extends NTGJBaseFragment implements MapController {

    /**
     * Assigned once by initLocationButton; a non-null value here makes a second call throw.
     */
    protected ImageView locationButton;
    protected Clearable readyListener = null;
    protected MapCamera camera = null;
    protected ElementVisitor markerClickListener = null;

    protected Activatable cameraChangeListener = null;
    protected ItemListener locationListener = null;
    protected MapLayer locationLayer = null;
    protected Refreshable mapClickListener = null;

    @Override
    protected int getContentView() {
        return -1;
    }

    @Override
    protected void findView(@NonNull View view) {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The layer is built from the attaching context; until this runs, getLayer returns null.
        locationLayer = new LocationService(context);
    }

    /**
     * Expects view to contain an ImageView with id R.id.map_location, which receives the
     * relocation icon and the click handler.
     */
    protected void initLocationButton(View view) {
        if (null != locationButton) {
            // multi tools support are not implemented yet
            throw new IllegalStateException("multi tools support are not implemented yet");
        }
        locationButton = (ImageView) view.findViewById(R.id.map_location);
        locationButton.setImageResource(R.drawable.common_map_tool_relocation);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only starts locating while the layer is not already locating.
                if (!getLayer().isLocating()) {
                    getLayer().startLocating();
                }
            }
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void addClearListener(Clearable listener) {
        readyListener = listener;
    }

    @Override
    public void addVisitor(ElementVisitor visitor) {
        markerClickListener = visitor;
    }

    @Override
    public void addActivatable(Activatable activator) {
        cameraChangeListener = activator;
    }

    /**
     * Besides storing the listener, hands it and this controller to the location layer. If this is
     * called before onAttach, locationLayer is still null and the attach call throws a
     * NullPointerException.
     */
    @Override
    public void addItemListener(ItemListener listener) {
        locationListener = listener;
        locationLayer.attach(listener, this);
    }

    @Override
    public void addRefreshable(Refreshable refresher) {
        mapClickListener = refresher;
    }

    @Override
    public MapLayer getLayer() {
        return locationLayer;
    }
}
