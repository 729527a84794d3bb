/*
 * Loads the order digests from AllianceDataSource for the given parameter and forwards success or
 * failure unchanged to the selection callback.
 */
package com.jalmetro.harvest.alliance.selection.options;

import com.jalmetro.harvest.alliance.data.AllianceDataSource;
import com.jalmetro.harvest.alliance.data.IAllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;

import java.util.List;

public class AllianceSelectionProvider implements SelectionOptionsProvider {
    private IAllianceDataSource dataSource = new AllianceDataSource();

    @Override
    public void getAllSelectionOptions(SelectionCallback<List<OrderTaskDigestBean>> callback,
                                       String... params) {
        // params must hold at least one element; its first entry is the only argument passed to
        // getAllianceOrderList, and an empty array throws before any request.
        dataSource.getAllianceOrderList(params[0], new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object o) {
                // The listener yields an Object that is cast unchecked to the list type; elements
                // are not checked.
                deliverOrders((List<OrderTaskDigestBean>) o);
            }

            private void deliverOrders(List<OrderTaskDigestBean> order) {
                callback.onSuccess(order);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                callback.onError(errorCode, msg);
            }
        });
    }
}
