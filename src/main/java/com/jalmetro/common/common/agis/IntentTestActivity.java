/*
 * Activity that, on creation, runs the base setup and then reads the launching intent and its
 * extras bundle.
 */
package com.jalmetro.common.common.agis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentTestActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
	}
}
