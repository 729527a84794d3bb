package com.jalmetro.harvest.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

/** Shared steps of the order and reservation tests. */
public final class OrderTestKit {

    private OrderTestKit() {
    }

    /**
     * Clears what one test leaves to the next in the same sandbox: ButterKnife's click debounce
     * (re-enabled by a post a finished test never runs) and the toast helper's shared Toast.
     */
    public static void resetStatics() throws Exception {
        enableClicks();
        Field toast = Class.forName("com.jalmetro.common.common.agis.geo.ToastUtils").getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    /** A tap, as the user makes it after the previous one has settled. */
    public static void click(View v) throws Exception {
        enableClicks();
        v.performClick();
    }

    private static void enableClicks() throws Exception {
        Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** A small picture file, as the image picker hands back. */
    public static java.io.File pngFile(String prefix) throws Exception {
        java.io.File photo = java.io.File.createTempFile(prefix, ".png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** The row at the position, after laying the list out on a large screen. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
