/*
 * Generic contract that saves and restores an object's state through a Bundle.
 */
package com.jalmetro.common.common.savestate;

import android.os.Bundle;

public interface SaveStateHelper<T> {

    /**
     * 保存状态
     */
    void saveState(Bundle outState, T t);

    /**
     * 恢复状态
     */
    void restoreState(Bundle inState, T t);
}
