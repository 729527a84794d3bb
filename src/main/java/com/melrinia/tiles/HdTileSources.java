/*
 * Defines one static tile source of 256-pixel PNG tiles for zoom 0 to 20, whose URL embeds the
 * tile's zoom, x and y and an access_token value and is passed through HttpUtils.serverUrl.
 */
package com.melrinia.tiles;

import com.jalmetro.common.common.network.util.HttpUtils;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;

public class HdTileSources extends TileSourceFactory {

    public static OnlineTileSourceBase hdTileSource = new OnlineTileSourceBase("HD_TILE_SOURCE", 0, 20, 256, ".png", new String[]{""}) {

        @Override
        public String getTileURLString(org.osmdroid.tileprovider.MapTile aTile) {
            int x = aTile.getX();
            int y = aTile.getY();
            // The URL path is ordered zoom/x/y.
            int zoom = aTile.getZoomLevel();
            String url = "https://d.tiles.mapbox.com/v4/digitalglobe.316c9a2e/" + zoom + "/" + x + "/" + y
                    + ".png?access_token=YOUR_MAPBOX_ACCESS_TOKEN";
            return HttpUtils.serverUrl(url);
        }
    };
}
