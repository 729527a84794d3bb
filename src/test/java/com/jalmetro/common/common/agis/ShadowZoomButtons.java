package com.jalmetro.common.common.agis;

import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * osmdroid's MapView drives the framework zoom buttons, whose controls Robolectric does not
 * build; the maps tests let those calls pass.
 */
@Implements(ZoomButtonsController.class)
public class ShadowZoomButtons {

    @Implementation
    protected void setZoomInEnabled(boolean enabled) {
    }

    @Implementation
    protected void setZoomOutEnabled(boolean enabled) {
    }

    @Implementation
    protected void setVisible(boolean visible) {
    }
}
