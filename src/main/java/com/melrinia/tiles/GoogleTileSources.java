/*
 * Defines three static tile sources for the Google tile server that differ in the layer requested.
 * Each serves 256-pixel PNG tiles for zoom 0 to 20. Each builds its URL from the tile's x, y and
 * zoom and passes it through HttpUtils.serverUrl.
 */
package com.melrinia.tiles;

import com.jalmetro.common.common.network.util.HttpUtils;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;

public class GoogleTileSources extends TileSourceFactory {

    public static OnlineTileSourceBase googleSatellite = new OnlineTileSourceBase("GOOGLE_IMAGE", 0, 20, 256, ".png", new String[]{""}) {

        @Override
        public String getTileURLString(org.osmdroid.tileprovider.MapTile aTile) {
            // getX(), getY() and getZoomLevel() are used as tile x, y and zoom.
            final int x = aTile.getX();
            final int y = aTile.getY();
            final int z = aTile.getZoomLevel();
            // The s parameter is a prefix of "Galileo" whose length cycles from 0 to 7 with the
            // tile: x = 1 and y = 2 give (3 + 2) % 8 = 5, which yields "Galil".
            final String subDomSat = "Galileo".substring(0, (x * 3 + y) % 8);
            // x % 4 spreads requests over four numbered hosts, mt0 to mt3.
            final String urlSat = "http://mt" + x % 4 + ".google.cn/vt/lyrs=s&hl=zh-CN&gl=cn&x=" + x + "&y=" + y + "&z=" + z + "&s=" + subDomSat;
            return HttpUtils.serverUrl(urlSat);
        }
    };

    public static OnlineTileSourceBase googleRoad = new OnlineTileSourceBase("GOOGLE_NET_ROAD", 0, 20, 256, ".png", new String[]{""}) {

        @Override
        public String getTileURLString(org.osmdroid.tileprovider.MapTile aTile) {
            final int x = aTile.getX();
            final int y = aTile.getY();
            final int z = aTile.getZoomLevel();
            final String subDomSat = "Galileo".substring(0, (x * 3 + y) % 8);
            final String urlm = "http://mt" + x % 4 + ".google.cn/vt/imgtp=png32&lyrs=h@169000000&hl=zh-CN&gl=cn&x=" + x + "&y=" + y + "&z=" + z + "&s=" + subDomSat;
            return HttpUtils.serverUrl(urlm);
        }
    };

    public static OnlineTileSourceBase googleHybrid = new OnlineTileSourceBase("GOOGLE_IMAGE_ROAD", 0, 20, 256, ".png", new String[]{""}) {

        @Override
        public String getTileURLString(org.osmdroid.tileprovider.MapTile aTile) {
            final int x = aTile.getX();
            final int y = aTile.getY();
            final int z = aTile.getZoomLevel();
            // Unlike the other two, the hybrid URL has no s parameter and asks for scale=2.
            final String urlm = "http://mt" + x % 4 + ".google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&scale=2&x=" + x + "&y=" + y + "&z=" + z;
            return HttpUtils.serverUrl(urlm);
        }
    };
}
