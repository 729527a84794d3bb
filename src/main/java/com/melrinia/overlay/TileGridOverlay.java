package com.melrinia.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.osmdroid.d.i;
import org.osmdroid.d.l;
import org.osmdroid.views.overlay.f;

/**
 * Tile overlay that, in debug mode, also labels and outlines each tile and marks the view centre.
 */
public class TileGridOverlay extends f{

        private int tileOffset = 0;
        /**
         * Reused for every tile so the draw loop allocates no Point or Rect; the values carry over
         * between calls.
         */
        private final Point tileOrigin = new Point();
        private final Rect tileBounds = new Rect();

        /**
         * Callback that draws each tile on the canvas.
         */
        private final org.osmdroid.util.d tileCallback = new org.osmdroid.util.d() {
            @Override
            public void a(final int drawn, final int total) {
                // j、k 为父类中的瓦片范围
                int total_1 = (k.y - j.y + 1) * (k.x - j.x + 1);
                // tileOffset stays 0 here, so the reported count equals the range size.
                TileGridOverlay.this.d_3.a(total_1 + tileOffset);
            }

            @Override
            public void a() {
                // do nothing
            }

            @Override
            public void a(final Canvas canvas, final int tileSizePx, final org.osmdroid.d.f tile, final int x, final int y) {
                final Drawable drawable = TileGridOverlay.this.d_3.a(tile);
                final l lockableBitmapDrawable = drawable instanceof l
                        ? (l) drawable : null;

                if (drawable != null) {

                    tileOrigin.set(x * tileSizePx, y * tileSizePx);
                    tileBounds.set(tileOrigin.x, tileOrigin.y, tileOrigin.x + tileSizePx,
                            tileOrigin.y + tileSizePx);
                    if (lockableBitmapDrawable != null) lockableBitmapDrawable.a();

                    // Draw the tile to the canvas
                    boolean doRecycle = lockableBitmapDrawable != null;
                    try {
                        if (doRecycle && !lockableBitmapDrawable.d())
                            doRecycle = false;

                        TileGridOverlay.this.a(canvas, drawable, tileBounds);
                    } finally {
                        // b() runs in finally only when d() returned true, so an exception while
                        // drawing still reaches it.
                        if (doRecycle)
                            lockableBitmapDrawable.b();
                    }
                }

                // Recomputed because tileBounds is only set above when a drawable exists; debug
                // labels and lines appear on missing tiles too.
                if (org.osmdroid.b.a_2.a().c()) {
                    tileBounds.set(x * tileSizePx, y * tileSizePx, x * tileSizePx + tileSizePx, y
                            * tileSizePx + tileSizePx);
                    // The baseline is moved down by the text size so the label sits inside the
                    // tile.
                    canvas.drawText(tile.toString(), tileBounds.left + 1, tileBounds.top + TileGridOverlay.this.f_2.getTextSize(),
                            TileGridOverlay.this.f_2);
                    // Only the top and left edges are drawn; neighbouring tiles supply the rest,
                    // which forms a grid.
                    canvas.drawLine(tileBounds.left, tileBounds.top, tileBounds.right, tileBounds.top, TileGridOverlay.this.f_2);
                    canvas.drawLine(tileBounds.left, tileBounds.top, tileBounds.left, tileBounds.bottom, TileGridOverlay.this.f_2);
                }
            }
        };


    public TileGridOverlay(
            i pTileProvider, Context context) {
        super(pTileProvider, context);
    }

    @Override
        public void a(Canvas pc, org.osmdroid.views.b_2 m, int pShiftX, int pShiftY, Rect project_rect) {
            super.a(pc, m, pShiftX, pShiftY, project_rect);

            tileCallback.a(pc,pShiftX,pShiftY,project_rect);

            //调试模式下画中心十字
            if (org.osmdroid.b.a_2.a().c()) {
                // Each arm reaches 9 px from the centre, giving an 18 px cross.
                final Point center = new Point(project_rect.centerX(), project_rect.centerY());
                pc.drawLine(center.x, center.y - 9, center.x, center.y + 9, f_2);
                pc.drawLine(center.x - 9, center.y, center.x + 9, center.y, f_2);

            }

        }
    }
