/*
 * Asynchronous load contract: success delivers the data, failure delivers an error code and text.
 */
package com.jalmetro.harvest.management.demand.list.data;

public interface DemandDataSource {
    interface LoadCallback<T> {
        void onSuccess(T data);

        void onFailure(int errorCode, String info);
    }
}
