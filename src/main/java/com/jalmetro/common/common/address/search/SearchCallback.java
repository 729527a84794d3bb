/*
 * Receives a search outcome, either a result list or an error code and message.
 */
package com.jalmetro.common.common.address.search;

import java.util.List;

public interface SearchCallback {
	
	void onError(int error,String errorMsg);
	
	void onResults(List<SearchAddressBean> results);

}
