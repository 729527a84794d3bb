/*
 * Fetches an order's drug report and submits report JSON through the shared NetWorkActions
 * singleton, turning each network response or failure into a single Callback invocation. Both
 * requests create a random token, record it in requestTokens and pass it with the call. A fetched
 * response is read in two parts: the embedded JSON content becomes the report bean, and the
 * personnel list is converted member by member into a team bean. Server error codes pass through
 * unchanged, while transport failures become the local codes 100, 101 or 102 with a null message.
 */
package com.jalmetro.harvest.order.reportdruginfo.data;

import android.text.TextUtils;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.Converter;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugInfoNetBean;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugJsonBean;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugTeamMemberBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class ReportDrugInfoRepository implements ReportDrugInfoDataSource {

    /**
     * Holds the token handed to each network call made through this instance; the shown code only
     * appends to it.
     */
    private ArrayList<Double> requestTokens = new ArrayList<>();

    public ReportDrugInfoRepository() {
    }

    /**
     * On success the callback receives the converted report bean first and a
     * ReportCropDrugTeamMemberBean second; otherwise it receives exactly one onError call.
     */
    public void fetchDrugInfo(String orderId, int state, String assignedTeamMemberInfo, String teamId,
                              final Callback callback) {
        final double token = Math.random();
        requestTokens.add(token);
        NetWorkActions.getInstance().getDrugInfo(orderId, state, assignedTeamMemberInfo, teamId, new RequestCallbacks.ResponseCallback() {
                    @Override
                    public void onResponse(Object response, boolean isForCache) {
                        // The cast expects the network layer to deliver a
                        // ReportCropDrugInfoNetBean for this request; any other type would throw
                        // ClassCastException here.
                        handleResponse((ReportCropDrugInfoNetBean) response, isForCache);
                    }

                    public void handleResponse(ReportCropDrugInfoNetBean netBean, boolean isForCache) {
                        // An error code of 0 marks success; any other code is forwarded along with
                        // the server's info text.
                        if (netBean.getErrorCode() == 0) {
                            // Starts from an empty bean, so missing or blank JSON content still
                            // produces a non-null bean for the converter. If parsing throws
                            // NumberFormatException or JsonSyntaxException, the empty bean is kept.
                            ReportCropDrugJsonBean jsonStr = new ReportCropDrugJsonBean();
                            // Null datas is treated like empty content, so the default bean stays
                            // in place.
                            String jsonString = netBean.getDatas() != null ? netBean.getDatas().getJsonContent() : null;
                            try {
                                if (!TextUtils.isEmpty(jsonString)) {
                                    jsonStr = new Gson().fromJson(jsonString, ReportCropDrugJsonBean.class);
                                }
                            } catch (NumberFormatException | JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            // Created before the null check so the second payload is never null;
                            // when datas is null its personnel list is left unset, while a null
                            // member list still yields an empty list.
                            ReportCropDrugTeamMemberBean teamMemberBean = new ReportCropDrugTeamMemberBean();
                            if (netBean.getDatas() != null) {
                                ArrayList<ReportCropDrugInfoNetBean.DatasEntity.PersonnelListBean> members = netBean.getDatas().getPersonnelList();
                                ArrayList<ReportCropDrugTeamMemberBean.PersonnelListBean> memberList = new ArrayList<>();
                                if (members != null) {
                                    for (int i = 0; i < members.size(); i++) {
                                        ReportCropDrugInfoNetBean.DatasEntity.PersonnelListBean member = members.get(i);
                                        memberList.add(Converter.reportScropsDrugDto2To(member));
                                    }
                                }
                                teamMemberBean.setPersonnelList(memberList);
                            }

                            callback.onSuccess(Converter.reportScropsDrugDto2To(jsonStr), teamMemberBean);
                        } else {
                            callback.onError(netBean.getErrorCode(), netBean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(int i, Request volleyError) {
                        // Transport failures are reported with local codes and no message: kind 0
                        // gives 101, kinds 1 and 2 give 100, and any other kind, for example 3 or
                        // -1, gives 102.
                        if (i == 0) {
                            callback.onError(101, null);
                        } else if (i == 1 || i == 2) {
                            callback.onError(100, null);
                        } else {
                            callback.onError(102, null);
                        }

                    }
                },
                token);

    }

    /**
     * The argument order differs from the network call: jsonStr comes before selfOperating there.
     * Success always yields a fixed text and a null second payload.
     */
    public void submitReport(String orderId, String state, boolean selfOperating, String jsonStr,
                             final Callback callback) {
        // A fresh random token is recorded and passed with the submission, as in fetchDrugInfo.
        final double token = Math.random();
        requestTokens.add(token);
        NetWorkActions.getInstance().submitOrderJson(
                orderId, state, jsonStr, selfOperating, new RequestCallbacks.ResponseCallback() {
                    @Override
                    public void onResponse(Object response, boolean isForCache) {
                        handleResponse((ReturnBean) response, isForCache);
                    }

                    public void handleResponse(ReturnBean netBean, boolean isForCache) {
                        if (netBean.getErrorCode() == 0) {
                            callback.onSuccess("上传成功", null);
                        } else {
                            callback.onError(netBean.getErrorCode(), netBean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(int i, Request volleyError) {
                        // Uses the same failure-to-code mapping as fetchDrugInfo, so callers can
                        // handle transport errors from both requests alike.
                        if (i == 0) {
                            callback.onError(101, null);
                        } else if (i == 1 || i == 2) {
                            callback.onError(100, null);
                        } else {
                            callback.onError(102, null);
                        }
                    }
                }, token);
    }
}
