package com.melrinia.tiles;

import org.osmdroid.d.b.e;
import org.osmdroid.d.b.f;

public class HdTileSources extends f {

    public static e hdTileSource = new e("HD_TILE_SOURCE", 0, 20, 256, ".png", new String[]{""}) {

        @Override
        public String a(org.osmdroid.d.f aTile) {
            int x = aTile.c();
            int y = aTile.d();
            // Holds the zoom level, and the URL path is ordered zoom/x/y.
            int length = aTile.b();
            String url = "https://d.tiles.mapbox.com/v4/digitalglobe.316c9a2e/" + length + "/" + x + "/" + y
                    + ".png?access_token=YOUR_MAPBOX_ACCESS_TOKEN";
            return url;
        }
    };
}
