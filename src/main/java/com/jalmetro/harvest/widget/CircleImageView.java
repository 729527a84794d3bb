/*
 * Draws the view's drawable clipped to a circle. onDraw turns the drawable into a bitmap, wraps it
 * in a clamped BitmapShader, scales it to a square the size of the shorter side and paints a
 * circle of that diameter from the top-left corner. The shader is cached with the last bitmap and
 * rebuilt only when a different bitmap appears. Drawables that are neither bitmaps nor solid
 * colours fall back to normal ImageView drawing.
 */
package com.jalmetro.harvest.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

	private Paint paint;
	private BitmapShader shader;
	private Matrix matrix;
	private Bitmap lastBitmap;

	public CircleImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		matrix = new Matrix();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		final Bitmap bitmap = toBitmap(getDrawable());
		if (bitmap != null) {
			// Example: a 200x120 view gives diameter 120 and radius 60, so the circle is centred
			// at (60,60) and sits against the left edge rather than in the middle.
			final int diameter = Math.min(getWidth(), getHeight());
			final float scaleWidth = diameter;
			final float scaleHeight = diameter;
			// On the first draw, or when the bitmap differs from the cached one, a new shader is
			// built; otherwise only its matrix is updated.
			if ((shader == null) || !bitmap.equals(lastBitmap)) {
				lastBitmap = bitmap;
				shader = new BitmapShader(lastBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			}
			if (shader != null) {
				// Each axis is scaled separately, so a 300x150 bitmap in a 120 diameter gets
				// factors 0.4 and 0.8 and is stretched, not cropped.
				matrix.setScale(scaleWidth / bitmap.getWidth(), scaleHeight / bitmap.getHeight());
				shader.setLocalMatrix(matrix);
			}
			paint.setShader(shader);
			final float radius = diameter / 2.0f;
			canvas.drawCircle(radius, radius, radius, paint);
		} else {
			super.onDraw(canvas);
		}
	}

	private Bitmap toBitmap(final Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable instanceof ColorDrawable) {
			// A solid colour is painted into a new ARGB bitmap the size of the drawable's bounds
			// so the same shader path can draw it.
			final Rect bounds = drawable.getBounds();
			final int w = bounds.right - bounds.left;
			final int h = bounds.bottom - bounds.top;
			final int color = ((ColorDrawable) drawable).getColor();
			final int alpha = Color.alpha(color);
			final int r = Color.red(color);
			final int g = Color.green(color);
			final int b = Color.blue(color);
			final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(bitmap);
			canvas.drawARGB(alpha, r, g, b);
			return bitmap;
		}
		return null;
	}
}
