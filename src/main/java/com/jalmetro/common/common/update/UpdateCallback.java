/*
 * Single callback the update check calls when it skips or finishes checking.
 */
package com.jalmetro.common.common.update;

public interface UpdateCallback {
    void onUpdateSkipped();
}
