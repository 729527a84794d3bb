package com.jalmetro.common.common.track;

import org.json.JSONObject;

/**
 * Marks a screen whose page starts and clicks are tracked; its own properties are merged into
 * the page start event (null adds none).
 */
public interface ActivityListener {
    JSONObject getPageProperties();
}
