/*
 * Concrete map view that converts both CoordChangeOverlay and BaseCoordOverlay overlays when the
 * coordinate system changes; only the attribute-set constructor also scales tiles to screen
 * density.
 */
package com.melrinia.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import org.osmdroid.views.overlay.Overlay;

import com.melrinia.overlay.BaseCoordOverlay;
import com.melrinia.overlay.CoordChangeOverlay;
import com.melrinia.tiles.CoordSystem;

public class MelriNiaMapView extends BaseMapView {

	public MelriNiaMapView(Context context) {
		super(context);
	}

	public MelriNiaMapView(Context context, AttributeSet attrs) {

		super(context, attrs);

		setupTileScaling();

	}

	@Override
	public void transformOverlays(CoordSystem fromSrid,CoordSystem toSrid) {
		List<Overlay> overlays = getOverlayManager().overlays();
		for (Overlay p : overlays) {
			// This check comes first, so an overlay of both types is converted once, as a
			// CoordChangeOverlay.
			if (p instanceof CoordChangeOverlay) {
				((CoordChangeOverlay) p).changeCoordType(fromSrid,toSrid);
			}else{
				if(p instanceof BaseCoordOverlay){
					((BaseCoordOverlay)p).changeCoordType(fromSrid,toSrid);
				}
			}
		}
	}

	private void setupTileScaling() {
		setTilesScaledToDpi(true);
	}

}
