/*
 * Callback that receives an integer progress value through onProgress.
 */
package com.jalmetro.common.common.network.listener;

public interface ProgressListener {
	void onProgress(int pro);
}
