/*
 * Tile overlay that, after the normal tile drawing, makes a second pass with its own TileLooper
 * over the canvas, shift and rectangle that drawTiles receives. initialiseLoop sizes the provider
 * cache for the tile range, handleTile fetches each tile and draws it into its pixel square, and
 * finaliseLoop does nothing. In debug mode it also labels and outlines tiles and marks the view
 * centre. tileOrigin and tileBounds are shared scratch objects overwritten for every tile.
 */
package com.melrinia.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.tileprovider.ReusableBitmapDrawable;
import org.osmdroid.views.overlay.TilesOverlay;

public class TileGridOverlay extends TilesOverlay{

        /**
         * Extra cache capacity beyond the visible tile count; at 0 the cache is sized to the
         * visible range exactly.
         */
        private int tileOffset = 0;
        private final Point tileOrigin = new Point();
        private final Rect tileBounds = new Rect();

        /**
         * Callback that draws each tile on the canvas.
         */
        private final org.osmdroid.util.TileLooper tileCallback = new org.osmdroid.util.TileLooper() {
            @Override
            public void initialiseLoop(final int drawn, final int total) {
                // mUpperLeft、mLowerRight 为父类中的瓦片范围
                int tileCount = (mLowerRight.y - mUpperLeft.y + 1) * (mLowerRight.x - mUpperLeft.x + 1);
                // Example: a range from (10, 20) to (12, 23) spans 4 rows × 3 columns = 12 tiles,
                // so the provider is asked for 12 + tileOffset.
                TileGridOverlay.this.mTileProvider.ensureCapacity(tileCount + tileOffset);
            }

            @Override
            public void finaliseLoop() {
                // do nothing
            }

            @Override
            public void handleTile(final Canvas canvas, final int tileSizePx, final org.osmdroid.tileprovider.MapTile tile, final int x, final int y) {
                // A null drawable draws nothing, but the debug outline below is still drawn.
                final Drawable drawable = TileGridOverlay.this.mTileProvider.getMapTile(tile);
                final ReusableBitmapDrawable lockableBitmapDrawable = drawable instanceof ReusableBitmapDrawable
                        ? (ReusableBitmapDrawable) drawable : null;

                if (drawable != null) {

                    // Example: tile (3, 5) at 256 px covers left 768, top 1280 to right 1024,
                    // bottom 1536.
                    tileOrigin.set(x * tileSizePx, y * tileSizePx);
                    tileBounds.set(tileOrigin.x, tileOrigin.y, tileOrigin.x + tileSizePx,
                            tileOrigin.y + tileSizePx);
                    // Marks the reusable bitmap as in use while drawing; the finally block pairs
                    // it with finishUsingDrawable.
                    if (lockableBitmapDrawable != null) lockableBitmapDrawable.beginUsingDrawable();

                    // Draw the tile to the canvas
                    boolean doRecycle = lockableBitmapDrawable != null;
                    try {
                        // Plain drawables are always drawn; a reusable one only while its bitmap
                        // is still valid.
                        if (!doRecycle || lockableBitmapDrawable.isBitmapValid())
                            TileGridOverlay.this.onTileReadyToDraw(canvas, drawable, tileBounds);
                    } finally {
                        // finishUsingDrawable() runs in finally whenever beginUsingDrawable() was called, so an exception while
                        // drawing still reaches it.
                        if (doRecycle)
                            lockableBitmapDrawable.finishUsingDrawable();
                    }
                }

                if (org.osmdroid.config.Configuration.getInstance().isDebugMode()) {
                    // Recomputed because tileBounds is only set above when a drawable exists.
                    tileBounds.set(x * tileSizePx, y * tileSizePx, x * tileSizePx + tileSizePx, y
                            * tileSizePx + tileSizePx);
                    canvas.drawText(tile.toString(), tileBounds.left + 1, tileBounds.top + TileGridOverlay.this.mDebugPaint.getTextSize(),
                            TileGridOverlay.this.mDebugPaint);
                    // Only the top and left edges are drawn; neighbouring tiles' edges complete
                    // the grid.
                    canvas.drawLine(tileBounds.left, tileBounds.top, tileBounds.right, tileBounds.top, TileGridOverlay.this.mDebugPaint);
                    canvas.drawLine(tileBounds.left, tileBounds.top, tileBounds.left, tileBounds.bottom, TileGridOverlay.this.mDebugPaint);
                }
            }
        };


    public TileGridOverlay(
            MapTileProviderBase pTileProvider, Context context) {
        super(pTileProvider, context);
    }

    @Override
        public void drawTiles(Canvas pc, org.osmdroid.views.Projection m, int pShiftX, int pShiftY, Rect project_rect) {
            // The parent draws first, so tiles from tileCallback end up on top.
            super.drawTiles(pc, m, pShiftX, pShiftY, project_rect);

            tileCallback.loop(pc,pShiftX,pShiftY,project_rect);

            //调试模式下画中心十字
            if (org.osmdroid.config.Configuration.getInstance().isDebugMode()) {
                // The cross spans 18 px each way around project_rect's centre.
                final Point center = new Point(project_rect.centerX(), project_rect.centerY());
                pc.drawLine(center.x, center.y - 9, center.x, center.y + 9, mDebugPaint);
                pc.drawLine(center.x - 9, center.y, center.x + 9, center.y, mDebugPaint);

            }

        }
    }
