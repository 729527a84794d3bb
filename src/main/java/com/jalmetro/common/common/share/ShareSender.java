/*
 * Contract for sharing a web page link, with title, description and an image, to a chat session or
 * to a timeline.
 */
package com.jalmetro.common.common.share;

import android.support.annotation.NonNull;

public interface ShareSender {
    void shareToSession(@NonNull String url, String title, String description, String imagePath);
    void shareToSessionWithThumb(@NonNull String url, String title, String description, String content, String thumbPath);
    void shareToTimeline(@NonNull String url, String title, String description, String imagePath);
}
