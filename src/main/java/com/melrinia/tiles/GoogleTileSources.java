package com.melrinia.tiles;

import org.osmdroid.d.b.e;
import org.osmdroid.d.b.f;

public class GoogleTileSources extends f {

    public static e googleSatellite = new e("GOOGLE_IMAGE", 0, 20, 256, ".png", new String[]{""}) {

        @Override
        public String a(org.osmdroid.d.f aTile) {
            // c(), d() and b() are used as tile x, y and zoom.
            final int x = aTile.c();
            final int y = aTile.d();
            final int z = aTile.b();
            // The length is (x*3+y)%8, which stays in 0..7 for non-negative tiles and fits the
            // seven characters. For x=2, y=3 it is 9%8=1, one character.
            final String subDomSat = "Galileo".substring(0, (x * 3 + y) % 8);
            // x%4 spreads requests over four hosts; x=5 goes to mt1.
            final String urlSat = "http://mt" + x % 4 + ".google.cn/vt/lyrs=s&hl=zh-CN&gl=cn&x=" + x + "&y=" + y + "&z=" + z + "&s=" + subDomSat;
            return urlSat;
        }
    };

    public static e googleRoad = new e("GOOGLE_NET_ROAD", 0, 20, 256, ".png", new String[]{""}) {

        @Override
        public String a(org.osmdroid.d.f aTile) {
            final int x = aTile.c();
            final int y = aTile.d();
            final int z = aTile.b();
            final String subDomSat = "Galileo".substring(0, (x * 3 + y) % 8);
            final String urlm = "http://mt" + x % 4 + ".google.cn/vt/imgtp=png32&lyrs=h@169000000&hl=zh-CN&gl=cn&x=" + x + "&y=" + y + "&z=" + z + "&s=" + subDomSat;
            return urlm;
        }
    };

    public static e googleHybrid = new e("GOOGLE_IMAGE_ROAD", 0, 20, 256, ".png", new String[]{""}) {

        @Override
        public String a(org.osmdroid.d.f aTile) {
            final int x = aTile.c();
            final int y = aTile.d();
            final int z = aTile.b();
            // Unlike the other two sources, this one has no s parameter and adds scale=2.
            final String urlm = "http://mt" + x % 4 + ".google.cn/vt/lyrs=y&hl=zh-CN&gl=cn&scale=2&x=" + x + "&y=" + y + "&z=" + z;
            return urlm;
        }
    };
}
