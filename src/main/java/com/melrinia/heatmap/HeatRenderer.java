/*
 * Turns pixel points into a colored heat map in two passes. render clears the shared canvas and
 * paints each point as a radial gradient that fades from opaque black to transparent.
 * applyColorRamp then recolors bitmap pixel by pixel from each pixel's alpha. A successful render
 * returns the bitmap field itself, so each call overwrites the last result.
 */
package com.melrinia.heatmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.ArrayList;

/**
 * 核心渲染类
 */
public class HeatRenderer {

    private Paint paint;

    private Canvas canvas;

    private Bitmap bitmap;

    private int width;

    private int height;

    private int[] colorRamp;

    //画点，scale 为 1 时不绘制
    private void drawSpot(Canvas canvas, float x, float y, double radius, double scale, double opacity) {
        // A scale of exactly 1 is skipped; render passes 0.9999.
        if (scale != 1) {
            int intOpacity = (int) (255 * opacity);

            RadialGradient g = new RadialGradient(x, y, (float) (radius * scale),
                    new int[]{Color.argb(intOpacity, 0, 0, 0),
                            Color.argb(0, 0, 0, 0)},

                    null, Shader.TileMode.CLAMP);


            paint.setShader(g);
            // CLAMP carries the transparent edge color beyond radius * scale, so this circle of
            // radius 200 shows only a gradient disc of radius 99.99.
            canvas.drawCircle(x, y, (float) (radius * 2), paint);
        }
    }

    //染色
    private Bitmap applyColorRamp() {
        int left = 0, top = 0, width = this.width - left, height = this.height - top;
        int[] pixels;
        int alpha;
        int color, cindex;

        pixels = new int[width];
        for (int i = 0; i < height; i++) {
            bitmap.getPixels(pixels, 0, width, left, top + i, width, 1);
            for (int j = 0; j < width; j++) {
                alpha = (pixels[j] >> 24) & 0xFF;
                //颜色范围可以自由调整，比较简单处理的，直接用了alpha通道值 切记不可大于255。
                cindex = (alpha < 255 ? (alpha < 0 ? 0 : alpha ) : 255);
                color = (cindex) & 0x000000FF;
                // Keeps the ramp's RGB but the pixel's own alpha, so colorRamp needs at least 256
                // entries; alpha 128 takes the color of colorRamp[128] at alpha 128.
                pixels[j] = colorRamp[color] & 0x00FFFFFF | (cindex << 24);
            }
            bitmap.setPixels(pixels, 0, width, left, top + i, width, 1);
        }
        return bitmap;
    }

    public Bitmap render(ArrayList<Point> pts) {
        Bitmap bitMap = null;
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (pts != null && !pts.isEmpty()) {
            for (Point p : pts) {
                drawSpot(canvas, p.x, p.y, 100, 0.9999, 1);
            }
            bitMap = applyColorRamp();
        } else {
            // With no points, the result is a new blank width by height bitmap rather than the
            // shared one.
            bitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        return bitMap;
    }

}
