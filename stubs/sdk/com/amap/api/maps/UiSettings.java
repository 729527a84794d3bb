package com.amap.api.maps;

/** Stand-in for the AMap map's UI switches: keeps them, shows nothing. */
public class UiSettings {
    private boolean zoomControls = true;
    private boolean myLocationButton;
    private boolean rotateGestures = true;
    private boolean tiltGestures = true;

    /**
     * Only stored here, while the AMap SDK shows or hides the zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }
}
