/*
 * Reuses the common feedback screen under this package without changes.
 */
package com.jalmetro.harvest.personal.setting;

import com.jalmetro.common.common.feedback.FeedBackActivity;

public class FeedBackAppActivity extends FeedBackActivity{
}
