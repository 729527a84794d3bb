/*
 * Supplies the shared crop editor screen with this app's title bar layout and view ids.
 */
package com.jalmetro.harvest.clientmanage.plot.view;

import com.jalmetro.harvest.R;

public class PlotCropEditorActivity extends com.jalmetro.common.common.plot.cropeditor.PlotCropEditorActivity {

    @Override
    protected int getTitleBarLayoutId() {
        return R.layout.title_bar_layout;
    }

    /**
     * The title text view shows the seeding time.
     */
    @Override
    protected int getSeedingTimeViewId() {
        return R.id.title_text;
    }

    @Override
    protected int getBackButtonId() {
        // Back and save are wired to the title bar's left image and its complete text.
        return R.id.titleLeftImage;
    }

    @Override
    protected int getSaveButtonId() {
        return R.id.tvComplete;
    }
}
