/*
 * Wraps three network calls and reports each one's result to a caller callback at most once: the
 * work-car list, the off-season order status and reservation eligibility. Each call draws a random
 * double as its id, adds it to pendingRequests and hands it to NetWorkActions with the request.
 * The success and failure handlers report only if that id is still in the list, and they remove it
 * first. cancelPending passes every recorded id to NetWorkActions.cancelRequest and empties the
 * list, so any later response is dropped.
 */
package com.jalmetro.harvest.reservation.data;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.reservation.data.bean.IsCanReserveNetBean;
import com.jalmetro.harvest.reservation.data.bean.OffSeasonNetBean;
import com.jalmetro.harvest.reservation.data.bean.WorkCarListNetBean;

import java.util.ArrayList;

public class ReservationRepository implements ReservationDataSource {

    /**
     * Ids of requests whose callbacks may still fire; a handler that finds its id missing does
     * nothing.
     */
    private ArrayList<Double> pendingRequests = new ArrayList<>(); // 标记待加载的接口

    public void fetchWorkCarList(final ResultCallback callback) {
        // Math.random gives a value in [0, 1); the same value is the list entry and the tag passed
        // to NetWorkActions, so cancelPending can hand it back.
        final double requestId = Math.random();
        pendingRequests.add(requestId);
        NetWorkActions.getInstance().getWorkCarList(new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object responseBean, boolean fromCache) {
                // WorkCarListMapper returns null when the bean, its data or its list is null, so
                // onSuccess can receive null here.
                handleWorkCarList((WorkCarListNetBean) responseBean, fromCache);
            }

            public void handleWorkCarList(WorkCarListNetBean workCarListNetBean, boolean fromCache) {
                if (pendingRequests.contains(requestId)) {
                    // requestId is a primitive double, so it is boxed to Double and the
                    // remove(Object) overload runs, removing the entry by value rather than by
                    // index.
                    pendingRequests.remove(requestId);
                    callback.onSuccess(WorkCarListMapper.toWorkCarListBean(workCarListNetBean));
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                if (pendingRequests.contains(requestId)) {
                    pendingRequests.remove(requestId);
                    // Failure codes are mapped: 0 gives 101, 1 or 2 gives 100, and any other value
                    // gives 102, always with a null message; for example errorCode 2 yields
                    // onError(100, null).
                    if (errorCode == 0) {
                        callback.onError(101, null);
                    } else if (errorCode == 1 || errorCode == 2) {
                        callback.onError(100, null);
                    } else {
                        callback.onError(102, null);
                    }
                }

            }
        }, requestId);
    }

    public void fetchOffSeasonStatus(final ResultCallback<Boolean> callback) {
        final double requestId = Math.random();
        pendingRequests.add(requestId);
        NetWorkActions.getInstance().getOffSeason(new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object responseBean, boolean fromCache) {
                handleOffSeason((OffSeasonNetBean) responseBean, fromCache);
            }

            public void handleOffSeason(OffSeasonNetBean offSeasonNetBean, boolean fromCache) {
                if (pendingRequests.contains(requestId)) {
                    pendingRequests.remove(requestId);
                    // Reports true only when the bean and its data are present and hasOrder is
                    // exactly 1; a null bean, null data or hasOrder 0 all report false, not an
                    // error.
                    callback.onSuccess(offSeasonNetBean != null && offSeasonNetBean.getData() != null && offSeasonNetBean.getData().getHasOrder() == 1);
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                if (pendingRequests.contains(requestId)) {
                    pendingRequests.remove(requestId);
                    if (errorCode == 0) {
                        callback.onError(101, null);
                    } else if (errorCode == 1 || errorCode == 2) {
                        callback.onError(100, null);
                    } else {
                        callback.onError(102, null);
                    }
                }
            }
        }, requestId);
    }

    public void checkCanReserve(String workCarId, final CanReserveCallback callback) {
        final double requestId = Math.random();
        pendingRequests.add(requestId);
        NetWorkActions.getInstance().checkCanReserve(workCarId, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object responseBean, boolean fromCache) {
                handleCanReserve((IsCanReserveNetBean) responseBean, fromCache);
            }

            public void handleCanReserve(IsCanReserveNetBean isCanReserveNetBean, boolean fromCache) {
                if (pendingRequests.contains(requestId)) {
                    pendingRequests.remove(requestId);
                    // errno 0 means allowed; any other errno, such as 5, goes to onReserveDenied
                    // together with the whole bean.
                    if (isCanReserveNetBean.getErrno() == 0) {
                        callback.onReserveAllowed();
                    } else {
                        callback.onReserveDenied(isCanReserveNetBean.getErrno(), isCanReserveNetBean);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Request bean) {
                if (pendingRequests.contains(requestId)) {
                    pendingRequests.remove(requestId);
                    // A network failure also goes through the denied path, with the raw error code
                    // and a null bean, so callers must check the bean for null.
                    callback.onReserveDenied(errorCode, null);
                }
            }
        }, requestId);
    }

    public void cancelPending() {
        if (pendingRequests == null || pendingRequests.isEmpty()) {
            return;
        }
        // Each cancel has its own try, so one that throws does not stop the others or the clear
        // below.
        for (Object xTag : pendingRequests) {
            try {
                NetWorkActions.cancelRequest(xTag);
            } catch (Exception ignored) {
            }
        }
        // Clearing after the loop means a late response for any of these ids finds it missing and
        // is dropped.
        pendingRequests.clear();
    }
}
