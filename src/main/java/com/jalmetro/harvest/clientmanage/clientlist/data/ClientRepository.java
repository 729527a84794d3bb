/*
 * Turns client data-source calls into network requests and converts each reply into a ClientBean,
 * a list of them, or a text result for the caller's callback. Each public operation first checks
 * connectivity, then records a request id, builds a response callback and hands both to
 * NetWorkActions, so that cancelAll can later cancel the request through NetworkManager. All four
 * operations follow one pattern: the reply or failure removes the id, then a handler maps null
 * replies, server error codes and failure types to onError, or calls onSuccess. Only the list and
 * detail loads convert beans, using the two private mappers at the end.
 */
package com.jalmetro.harvest.clientmanage.clientlist.data;

import android.content.Context;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientBean;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientDetailInfoNetBean;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientListNetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Network-backed data source. Every request gets a fresh UUID, which is recorded so cancelAll can
 * cancel the requests later. Errors reported: 100 when offline or for
 * failure type 1, 101 for failure type 0, 102 for any other failure type, 103 for a null response,
 * and 1100 when a successful response carries no usable data. Any non-zero server errorCode is
 * passed on together with its info text.
 */
public class ClientRepository implements ClientDataSource {
    private Context context;
    /**
     * Ids are added per request and removed when its reply or failure arrives.
     */
    private List<UUID> requestIds;

    public ClientRepository(Context context) {
        this.context = context;
        requestIds = new ArrayList<>();
    }

    /**
     * The result reaches callback as onSuccess with the converted list or as onError. An empty
     * customerList from the server still succeeds, with an empty list, while a reply with no data
     * or no customerList reports 1100.
     */
    @Override
    public void loadClientList(String userId, final Callback<List<ClientBean>> callback) {
        if (DeviceUtils.isNetworkAvailable()) {
            // A fresh id per call means each request's callback removes only its own entry, even
            // when several loads overlap.
            UUID id = UUID.randomUUID();
            // Recorded before the request is sent, so cancelAll can reach it even before any reply
            // has arrived.
            requestIds.add(id);
            RequestCallbacks.ResponseCallback respCallback = new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean isCache) {
                    // Removing the id before the reply is handled means a later cancelAll no
                    // longer targets a request that has already answered.
                    requestIds.remove(id);
                    ClientListNetBean clientList = (ClientListNetBean) response;
                    handleClientList(clientList, isCache);
                }

                public void handleClientList(ClientListNetBean clientList, boolean isCache) {
                    if (clientList != null) {
                        // Only errorCode 0 goes on to conversion. For example, a reply with
                        // errorCode 3 and info "no access" becomes onError(3, "no access").
                        if (clientList.getErrorCode() == 0) {
                            // A null result means the reply had no data or no customerList and
                            // becomes 1100. A customer with a null or empty name makes the
                            // ClientBean constructor throw NullPointerException out of this
                            // handler instead of reaching the callback.
                            List<ClientBean> clients = toClientBeans(clientList);
                            if (clients != null) {
                                callback.onSuccess(clients);
                            } else {
                                callback.onError(1100, null);
                            }
                        } else {
                            callback.onError(clientList.getErrorCode(), clientList.getInfo());
                        }
                    } else {
                        callback.onError(103, null);
                    }
                }

                @Override
                public void onFailure(int errorNo, Request error) {
                    requestIds.remove(id);
                    // map the request failure type to this data source's error codes
                    if (errorNo == 0) {
                        callback.onError(101, null);
                    } else if (errorNo == 1) {
                        callback.onError(100, null);
                    } else {
                        callback.onError(102, null);
                    }
                }
            };
            // The same id goes with the request, so NetworkManager.cancelRequests(id) in cancelAll
            // matches it.
            NetWorkActions.getInstance().getClientList(userId, respCallback, id);
        } else {
            // Offline, no id is recorded and nothing is sent, so cancelAll has nothing to cancel
            // for this call.
            callback.onError(100, null);
        }
    }

    /**
     * Same flow as loadClientList for a single customer; a reply lacking data or its customer
     * object reports 1100.
     */
    @Override
    public void loadClientDetail(int cid, final Callback<ClientBean> callback) {
        // When offline, error 100 is reported at once and no request is issued, as in
        // loadClientList.
        if (DeviceUtils.isNetworkAvailable()) {
            UUID id = UUID.randomUUID();
            requestIds.add(id);
            RequestCallbacks.ResponseCallback respCallback = new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean isCache) {
                    requestIds.remove(id);
                    ClientDetailInfoNetBean clientNet = (ClientDetailInfoNetBean) response;
                    handleClientDetail(clientNet, isCache);
                }

                public void handleClientDetail(ClientDetailInfoNetBean clientDetail, boolean isCache) {
                    if (clientDetail != null) {
                        if (clientDetail.getErrorCode() == 0) {
                            // Null here means data or customer was missing, so the caller gets
                            // 1100 rather than a partial bean.
                            ClientBean clientBean = toClientBean(clientDetail);
                            if (clientBean != null) {
                                callback.onSuccess(clientBean);
                            } else {
                                callback.onError(1100, null);
                            }
                        } else {
                            callback.onError(clientDetail.getErrorCode(), clientDetail.getInfo());
                        }
                    } else {
                        callback.onError(103, null);
                    }
                }

                @Override
                public void onFailure(int errorNo, Request error) {
                    requestIds.remove(id);
                    if (errorNo == 0) {
                        callback.onError(101, null);
                    } else if (errorNo == 1) {
                        callback.onError(100, null);
                    } else {
                        callback.onError(102, null);
                    }
                }
            };
            NetWorkActions.getInstance().getClientDetail(cid, respCallback, id);
        } else {
            callback.onError(100, null);
        }
    }

    /**
     * On success the callback receives the server's info text, not a bean; there is no conversion
     * step, so 1100 never occurs here.
     */
    @Override
    public void updateAvatar(int cid, String avatarUrl, final Callback<String> callback) {
        if (DeviceUtils.isNetworkAvailable()) {
            UUID id = UUID.randomUUID();
            requestIds.add(id);
            RequestCallbacks.ResponseCallback respCallback = new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean isCache) {
                    requestIds.remove(id);
                    ReturnBean returnBean = (ReturnBean) response;
                    handleAvatarUpdate(returnBean, isCache);
                }

                public void handleAvatarUpdate(ReturnBean returnBean, boolean isCache) {
                    if (returnBean != null) {
                        if (returnBean.getErrorCode() == 0) {
                            // The info field carries the success result here, and the error text
                            // in the branch below.
                            callback.onSuccess(returnBean.getInfo());
                        } else {
                            callback.onError(returnBean.getErrorCode(), returnBean.getInfo());
                        }
                    } else {
                        callback.onError(103, null);
                    }
                }

                @Override
                public void onFailure(int errorNo, Request error) {
                    requestIds.remove(id);
                    if (errorNo == 0) {
                        callback.onError(101, null);
                    } else if (errorNo == 1) {
                        callback.onError(100, null);
                    } else {
                        callback.onError(102, null);
                    }
                }
            };
            NetWorkActions.getInstance().updateClientHeadPortrait(cid, avatarUrl, respCallback, id);
        } else {
            callback.onError(100, null);
        }
    }

    /**
     * client must be non-null when the device is online, because its getters are called to build
     * the request; offline, client is never read.
     */
    @Override
    public void addClient(ClientBean client, final Callback<String> callback) {
        if (DeviceUtils.isNetworkAvailable()) {
            UUID id = UUID.randomUUID();
            requestIds.add(id);
            RequestCallbacks.ResponseCallback respCallback = new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean isCache) {
                    requestIds.remove(id);
                    ReturnBean returnBean = (ReturnBean) response;
                    handleClientAdded(returnBean, isCache);
                }

                public void handleClientAdded(ReturnBean result, boolean isCache) {
                    if (result != null) {
                        if (result.getErrorCode() == 0) {
                            callback.onSuccess(result.getInfo());
                        } else {
                            callback.onError(result.getErrorCode(), result.getInfo());
                        }
                    } else {
                        callback.onError(103, null);
                    }
                }

                @Override
                public void onFailure(int errorNo, Request error) {
                    requestIds.remove(id);
                    if (errorNo == 0) {
                        callback.onError(101, null);
                    } else if (errorNo == 1) {
                        callback.onError(100, null);
                    } else {
                        callback.onError(102, null);
                    }
                }
            };
            // Avatar, phone and name are sent. The client's cid is not passed to addClient.
            NetWorkActions.getInstance().addClient(client.getAvatar(), client.getPhone(), client.getName(),
                    respCallback, id);
        } else {
            callback.onError(100, null);
        }
    }

    /**
     * The recorded ids are not removed here; an id leaves the list only when its request's
     * onResponse or onFailure runs, so a second call re-issues cancellation for any id still
     * listed.
     */
    @Override
    public void cancelAll() {
        if (requestIds != null && !requestIds.isEmpty()) {
            // Only requests still in flight are listed; their callbacks remove their ids.
            for (UUID id : requestIds) {
                // Each listed id was sent along with its request by this repository, so only this
                // repository's requests are targeted.
                NetworkManager.cancelRequests(id);
            }
        }
    }

    /**
     * Returns null when the reply, its data or its customerList is null, which the caller reports
     * as 1100. Otherwise it returns a new list in server order with one ClientBean per entry, so
     * two entries give a two-element list.
     */
    private List<ClientBean> toClientBeans(ClientListNetBean clientListNetBean) {
        List<ClientBean> clients = null;
        if (clientListNetBean != null && (clientListNetBean.getData() != null
                && clientListNetBean.getData().getCustomerList() != null)) {

            clients = new ArrayList<>();
            ClientBean tempCB;
            for (ClientListNetBean.DataBean.CustomerListBean customer : clientListNetBean.getData().getCustomerList()) {
                // customerId becomes cid and headPortrait becomes avatar; the constructor also
                // derives the pinyin key from the name.
                tempCB = new ClientBean(customer.getCustomerId(),
                        customer.getHeadPortrait(),
                        customer.getName(),
                        customer.getPhone());
                clients.add(tempCB);
            }
        }

        return clients;
    }

    /**
     * Returns null when the reply, its data or its customer is missing; otherwise one ClientBean
     * with the same field mapping as toClientBeans.
     */
    private ClientBean toClientBean(ClientDetailInfoNetBean clientDetail) {
        ClientBean clientBean = null;
        if (clientDetail != null && clientDetail.getData() != null && clientDetail.getData().getCustomer() != null) {
            ClientDetailInfoNetBean.DataBean.CustomerBean customer = clientDetail.getData().getCustomer();
            clientBean = new ClientBean(customer.getCustomerId(),
                    customer.getHeadPortrait(),
                    customer.getName(),
                    customer.getPhone());
        }

        return clientBean;
    }
}
