/*
 * Title bar contract: attach to a parent view, set the title and right-side text, expose the right
 * TextView, and forward left and right clicks to the two nested listener interfaces.
 */
package com.jalmetro.common.base.titlebar;

import android.view.ViewGroup;
import android.widget.TextView;

public interface TitleBar {

    /**
     * 添加到titleBarParent中
     */
    void attachTo(ViewGroup titleBarParent);

    interface OnLeftClickListener {

        void onLeftClick();
    }

    interface OnRightClickListener {

        void onRightClick();
    }

    void setTitle(String title);

    /**
     * 设置右侧控制按钮文字
     */
    void setRightText(String text);

    void setLeftClickListener(OnLeftClickListener listener);

    void setRightClickListener(OnRightClickListener listener);

    /**
     * 右侧TextView
     */
    TextView getRightText();

}
