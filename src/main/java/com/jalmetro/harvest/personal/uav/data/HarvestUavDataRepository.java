/*
 * Turns each harvester operation into one NetWorkActions request and reports the outcome through a
 * Callback, as either onSuccess or a numeric onError. Every public method follows the same order:
 * reject a null listener, check DeviceUtils.isNetworkAvailable, then send the request with a fresh
 * id from newRequestId. An offline call reports 100 at once and sends nothing. Each anonymous
 * ResponseCallback casts the reply to the bean type its request expects, maps the reply's error
 * code, and maps transport failures by errorType. List, detail and brand model replies go through
 * the private converters, which build HarvesterBean and UavBrandModelBean objects and scale server
 * produce dates from seconds to milliseconds.
 */
package com.jalmetro.harvest.personal.uav.data;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Request;

import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.aircraft.data.bean.UavBrandModelNetBean;
import com.jalmetro.common.common.aircraft.data.bean.UavDetailNetBean;
import com.jalmetro.common.common.aircraft.data.bean.UavListNetBean;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.personal.uav.data.bean.BaseNetBean;
import com.jalmetro.harvest.personal.uav.data.bean.HarvesterBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 收割机相关操作
 *
 */

public class HarvestUavDataRepository implements HarvestUavDataSource {
    /**
     * Server error code that addUav singles out. It is forwarded to the listener with an empty
     * message instead of the server's info text.
     */
    public static int DUPLICATE_ERROR_CODE = 600011;
    /**
     * Holds context.getApplicationContext(), so the repository keeps no reference to the context
     * object passed in.
     */
    private Context appContext;

    /**
     * Records every request id handed to NetWorkActions, in the order the requests were issued.
     * The list is appended to by newRequestId.
     */
    private List<UUID> requestIds;

    /**
     * Takes the application context from the given context, so a null context throws
     * NullPointerException here.
     */
    public HarvestUavDataRepository(Context context) {
        appContext = context.getApplicationContext();
        this.requestIds = new ArrayList<>();
    }

    /**
     * Validation happens in this order: a null listener throws NullPointerException first, then
     * the cast, then a null uavBean or a null brand model throws IllegalArgumentException.
     * harvesterBean.getUser() must also be non-null, because its name and id are read while the
     * request arguments are built.
     */
    @Override
    public void addUav(UavBean uavBean, final Callback<String> listener) {
        requireListener(listener);
        // Casting null succeeds in Java, so a null uavBean still reaches the check below. A
        // UavBean of any other subtype throws ClassCastException here.
        HarvesterBean harvesterBean = (HarvesterBean) uavBean;
        if (uavBean == null || uavBean.getBrandModelNumber() == null) {
            throw new IllegalArgumentException("saveUavAsyn  uavBean BrandModelNumber or must not be empty");
        }
        // When the device is offline, the listener is called synchronously with 100 and no request
        // id is made.
        if (DeviceUtils.isNetworkAvailable()) {
            // Numeric brand model ids are sent as text, so id 12 goes out as "12". The account
            // user id comes from AccountSettings, and the tool's own user name and id come from
            // the bean.
            NetWorkActions.getInstance().saveToolInfo(AccountSettings.getInstance().getAccountUserId(),
                    harvesterBean.getStringPictures(), harvesterBean.getBrandModelNumber().getBrandModelName(),
                    String.valueOf(harvesterBean.getBrandModelNumber().getBrandModelId()),
                    harvesterBean.getFlowMeterId(), harvesterBean.getUser().getUserName(),
                    harvesterBean.getUser().getUserId(),
                    harvesterBean.getBrandModelNumber().getFactory(), harvesterBean.getBrandModelNumber().getModel(),
                    harvesterBean.getRemarks(), harvesterBean.getCarPlatNumber(), harvesterBean.getNamePlateUrl(),
                    harvesterBean.getProduceData(), harvesterBean.getCuttingAmplitude(),
                    new RequestCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Object response, boolean isCache) {
                            // The reply is expected to be a ReturnBean. A reply of any other type
                            // throws ClassCastException before any listener method runs.
                            handleResponse((ReturnBean) response, isCache);
                        }

                        // Error code 0 passes the server's info text to onSuccess.
                        // DUPLICATE_ERROR_CODE is reported with an empty message, any other code
                        // is passed on with the server's info, and a null reply becomes 103.
                        public void handleResponse(ReturnBean response, boolean isCache) {
                            if (response != null) {
                                if (response.getErrorCode() == 0) {
                                    listener.onSuccess(response.getInfo());
                                } else if (response.getErrorCode() == DUPLICATE_ERROR_CODE) {
                                    listener.onError(DUPLICATE_ERROR_CODE, "");
                                } else {
                                    listener.onError(response.getErrorCode(), response.getInfo());
                                }
                            } else {
                                listener.onError(103, null);
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request requestError) {
                            // Transport failures map errorType 0 to 101 and 1 to 100, the same
                            // code the offline branch uses. Any other errorType maps to 102.
                            if (errorType == 0) {
                                listener.onError(101, null);
                            } else if (errorType == 1) {
                                listener.onError(100, null);
                            } else {
                                listener.onError(102, null);
                            }
                        }

                    }, newRequestId());
        } else {
            listener.onError(100, null);
        }
    }

    /**
     * The request carries the account id from AccountSettings, brandModelId and userId. Replies
     * are converted by toUavBeans.
     */
    @Override
    public void queryUavs(String brandModelName, String brandModelId, String userId,
                  final Callback<List<UavBean>> listener) {
        requireListener(listener);

        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().getUavList(AccountSettings.getInstance().getAccountUserId(),
                    brandModelId, userId, new RequestCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Object response, boolean isCache) {
                            handleResponse((UavListNetBean) response, isCache);
                        }

                        // Both a null reply and a nonzero server code end in onError. Only code 0
                        // with a usable tool list reaches onSuccess.
                        public void handleResponse(UavListNetBean response, boolean isCache) {
                            if (response != null) {
                                if (response.getErrorCode() == 0) {
                                    // toUavBeans returns null only when the data object or its
                                    // tool list is absent. A present but empty list is delivered
                                    // to onSuccess as an empty list.
                                    ArrayList<UavBean> uavBeen = toUavBeans(response);
                                    if (uavBeen != null) {
                                        listener.onSuccess(uavBeen);
                                    } else {
                                        // A missing tool list is reported as 1100 but keeps the
                                        // server's info text.
                                        listener.onError(1100, response.getInfo());
                                    }
                                } else {
                                    listener.onError(response.getErrorCode(), response.getInfo());
                                }
                            } else {
                                listener.onError(103, null);
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request requestError) {
                            if (errorType == 0) {
                                // The failure mapping matches addUav: 0 to 101, 1 to 100,
                                // otherwise 102.
                                listener.onError(101, null);
                            } else if (errorType == 1) {
                                listener.onError(100, null);
                            } else {
                                listener.onError(102, null);
                            }
                        }

                    }, newRequestId());
        } else {
            listener.onError(100, null);
        }
    }

    /**
     * Handles the reply exactly as queryUavs does. Only the NetWorkActions call and its arguments
     * differ.
     */
    @Override
    public void refreshUavs(String brandModelName, String brandModelId, String userId,
                  final Callback<List<UavBean>> listener) {
        requireListener(listener);

        if (DeviceUtils.isNetworkAvailable()) {
            // Unlike queryUavs, this query sends the brand model name and does not send the
            // member id from AccountSettings.
            NetWorkActions.getInstance().getMemberUavList(brandModelName, brandModelId, userId,
                    new RequestCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Object response, boolean isCache) {
                            handleResponse((UavListNetBean) response, isCache);
                        }

                        public void handleResponse(UavListNetBean response, boolean isCache) {
                            if (response != null) {
                                if (response.getErrorCode() == 0) {
                                    // The same null-versus-empty rule as in queryUavs applies.
                                    ArrayList<UavBean> uavBeen = toUavBeans(response);
                                    if (uavBeen != null) {
                                        listener.onSuccess(uavBeen);
                                    } else {
                                        listener.onError(1100, response.getInfo());
                                    }
                                } else {
                                    listener.onError(response.getErrorCode(), response.getInfo());
                                }
                            } else {
                                listener.onError(103, null);
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request requestError) {
                            if (errorType == 0) {
                                listener.onError(101, null);
                            } else if (errorType == 1) {
                                listener.onError(100, null);
                            } else {
                                listener.onError(102, null);
                            }
                        }

                    }, newRequestId());
        } else {
            listener.onError(100, null);
        }
    }

    /**
     * Fetches the brand model choices for the current account. They are converted by
     * toBrandModelBeans, which maps every entry.
     */
    @Override
    public void loadBrandModels(final Callback<List<UavBean.UavBrandModelBean>> listener) {

        requireListener(listener);

        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().getToolBrandModel(AccountSettings.getInstance().getAccountUserId(),
                    new RequestCallbacks.ResponseCallback() {

                        @Override
                        public void onResponse(Object response, boolean isCache) {
                            handleResponse((UavBrandModelNetBean) response, isCache);
                        }

                        public void handleResponse(UavBrandModelNetBean response, boolean isCache) {
                            if (response != null) {
                                if (response.getErrorCode() == 0) {
                                    // This is null only when the data object or its tool array is
                                    // absent. An empty array gives an empty list.
                                    ArrayList<UavBean.UavBrandModelBean> uavBrandModelBeens = toBrandModelBeans(response);
                                    if (uavBrandModelBeens != null) {
                                        listener.onSuccess(uavBrandModelBeens);
                                    } else {
                                        listener.onError(1100, response.getInfo());
                                    }
                                } else {
                                    listener.onError(response.getErrorCode(), response.getInfo());
                                }
                            } else {
                                listener.onError(103, null);
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request requestError) {
                            if (errorType == 0) {
                                listener.onError(101, null);
                            } else if (errorType == 1) {
                                listener.onError(100, null);
                            } else {
                                listener.onError(102, null);
                            }
                        }

                    }, newRequestId());
        } else {
            listener.onError(100, null);
        }
    }

    /**
     * The integer id is sent as text, so 7 goes out as "7". The reply is a UavDetailNetBean
     * converted by toUavBean.
     */
    @Override
    public void getUavById(int toolId, final Callback<UavBean> listener) {
        requireListener(listener);

        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().getToolDetail(String.valueOf(toolId), new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean isCache) {
                    handleResponse((UavDetailNetBean) response, isCache);
                }

                public void handleResponse(UavDetailNetBean response, boolean isCache) {
                    if (response != null) {
                        if (response.getErrorCode() == 0) {
                            // The bean is null when the detail has no data or no plane tool.
                            UavBean uavBean = toUavBean(response);
                            if (uavBean != null) {
                                listener.onSuccess(uavBean);
                            } else {
                                // Unlike the list calls, this 1100 carries a null message.
                                listener.onError(1100, null);
                            }
                        } else {
                            listener.onError(response.getErrorCode(), response.getInfo());
                        }
                    } else {
                        listener.onError(103, null);
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    if (errorType == 0) {
                        listener.onError(101, null);
                    } else if (errorType == 1) {
                        listener.onError(100, null);
                    } else {
                        listener.onError(102, null);
                    }
                }

            }, newRequestId());
        } else {
            listener.onError(100, null);
        }
    }

    /**
     * The picture names are joined into one string by joinPictureNames. A null or empty list sends
     * null as that argument.
     */
    @Override
    public void uploadPictures(int toolId, List<String> pictureNames, Callback<String> listener) {

        requireListener(listener);

        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().updateToolFile(String.valueOf(toolId), joinPictureNames(pictureNames), new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean isCache) {
                    handleResponse((ReturnBean) response, isCache);
                }

                public void handleResponse(ReturnBean response, boolean isCache) {
                    if (response != null) {
                        if (response.getErrorCode() == 0) {
                            listener.onSuccess(response.getInfo());
                        } else if (response.getErrorCode() == 1) {
                            listener.onError(1205, null);
                        } else {
                            listener.onError(response.getErrorCode(), response.getInfo());
                        }
                    } else {
                        listener.onError(103, null);
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    if (errorType == 0) {
                        listener.onError(101, null);
                    } else if (errorType == 1) {
                        listener.onError(100, null);
                    } else {
                        listener.onError(102, null);
                    }
                }

            }, newRequestId());
        } else {
            listener.onError(100, null);
        }
    }

    /**
     * The URL is forwarded unchanged, and replies are mapped the same way as in uploadPictures.
     */
    @Override
    public void setNamePlateUrl(int toolId, String namePlateUrl, Callback<String> listener) {

        requireListener(listener);

        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().updateToolNameplate(String.valueOf(toolId), namePlateUrl, new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean isCache) {
                    handleResponse((ReturnBean) response, isCache);
                }

                public void handleResponse(ReturnBean response, boolean isCache) {
                    if (response != null) {
                        if (response.getErrorCode() == 0) {
                            listener.onSuccess(response.getInfo());
                        } else if (response.getErrorCode() == 1) {
                            // Server code 1 becomes 1205 here as well.
                            listener.onError(1205, null);
                        } else {
                            listener.onError(response.getErrorCode(), response.getInfo());
                        }
                    } else {
                        listener.onError(103, null);
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    if (errorType == 0) {
                        listener.onError(101, null);
                    } else if (errorType == 1) {
                        listener.onError(100, null);
                    } else {
                        listener.onError(102, null);
                    }
                }

            }, newRequestId());
        } else {
            listener.onError(100, null);
        }
    }

    /**
     * produceDate is passed to NetWorkActions unchanged as a long. No conversion happens in this
     * class.
     */
    @Override
    public void setProduceDate(int toolId, long produceDate, Callback<String> listener) {

        requireListener(listener);

        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().updateToolManufactureDate(String.valueOf(toolId), produceDate, new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean isCache) {
                    handleResponse((ReturnBean) response, isCache);
                }

                public void handleResponse(ReturnBean response, boolean isCache) {
                    if (response != null) {
                        if (response.getErrorCode() == 0) {
                            // Unlike setNamePlateUrl, code 1 is not remapped here. Every nonzero
                            // code passes through unchanged.
                            listener.onSuccess(response.getInfo());
                        } else {
                            listener.onError(response.getErrorCode(), response.getInfo());
                        }
                    } else {
                        listener.onError(103, null);
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    if (errorType == 0) {
                        listener.onError(101, null);
                    } else if (errorType == 1) {
                        listener.onError(100, null);
                    } else {
                        listener.onError(102, null);
                    }
                }

            }, newRequestId());
        } else {
            listener.onError(100, null);
        }
    }

    /**
     * The request sends both the brand model bean and a separate brandModelId. Cutting amplitude
     * is forwarded as given.
     */
    @Override
    public void updateUav(int toolId, UavBean.UavBrandModelBean uavBrandModelBean, int brandModelId, String cuttingAmplitude, final Callback<String> listener) {

        requireListener(listener);

        if (DeviceUtils.isNetworkAvailable()) {
            // Success reports the server's info text. Every nonzero code is passed through with no
            // remapping.
            NetWorkActions.getInstance().bindToolModel(String.valueOf(toolId), uavBrandModelBean, brandModelId,
                    cuttingAmplitude, new RequestCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Object response, boolean isCache) {
                            handleResponse((ReturnBean) response, isCache);
                        }

                        public void handleResponse(ReturnBean response, boolean isCache) {
                            if (response != null) {
                                if (response.getErrorCode() == 0) {
                                    listener.onSuccess(response.getInfo());
                                } else {
                                    listener.onError(response.getErrorCode(), response.getInfo());
                                }
                            } else {
                                listener.onError(103, null);
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request requestError) {
                            if (errorType == 0) {
                                listener.onError(101, null);
                            } else if (errorType == 1) {
                                listener.onError(100, null);
                            } else {
                                listener.onError(102, null);
                            }
                        }

                    }, newRequestId());
        } else {
            listener.onError(100, null);
        }

    }

    /**
     * The tool id is sent as text. A code-0 reply reports the server's info through onSuccess.
     */
    @Override
    public void deleteUav(int toolId, final Callback<String> listener) {

        requireListener(listener);

        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().deleteTool(String.valueOf(toolId),
                    new RequestCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Object response, boolean isCache) {
                            handleResponse((ReturnBean) response, isCache);
                        }

                        public void handleResponse(ReturnBean response, boolean isCache) {
                            if (response != null) {
                                if (response.getErrorCode() == 0) {
                                    listener.onSuccess(response.getInfo());
                                } else {
                                    listener.onError(response.getErrorCode(), response.getInfo());
                                }
                            } else {
                                listener.onError(103, null);
                            }
                        }

                        @Override
                        public void onFailure(int errorType, Request requestError) {
                            if (errorType == 0) {
                                listener.onError(101, null);
                            } else if (errorType == 1) {
                                listener.onError(100, null);
                            } else {
                                listener.onError(102, null);
                            }
                        }

                    }, newRequestId());
        } else {
            listener.onError(100, null);
        }
    }

    /**
     * toolIds is sent as a single string, unchanged. This reply is parsed as a BaseNetBean, so its
     * outcome is read from getErrNo and getErrMsg rather than from getErrorCode and getInfo.
     */
    @Override
    public void bindToolToOrder(String toolIds, String orderId, final Callback<String> listener) {
        requireListener(listener);

        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().bindToolToOrder(toolIds, orderId, new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean isCache) {
                    handleResponse((BaseNetBean) response, isCache);
                }

                public void handleResponse(BaseNetBean response, boolean isCache) {
                    if (response != null) {
                        // As with the other calls, errNo 0 is success. The server's message text
                        // becomes the success value.
                        if (response.getErrNo() == 0) {
                            listener.onSuccess(response.getErrMsg());
                        } else {
                            listener.onError(response.getErrNo(), response.getErrMsg());
                        }
                    } else {
                        listener.onError(103, null);
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    if (errorType == 0) {
                        listener.onError(101, null);
                    } else if (errorType == 1) {
                        listener.onError(100, null);
                    } else {
                        listener.onError(102, null);
                    }
                }

            }, newRequestId());
        } else {
            listener.onError(100, null);
        }
    }

    /**
     * All three ids and names are forwarded unchanged, and the reply is a ReturnBean. Code 0 is
     * success, and any other code is passed on.
     */
    @Override
    public void bindToolMember(String toolId, String memberId, String userName, final Callback<String> listener) {
        requireListener(listener);

        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().bindToolMember(toolId, memberId, userName, new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean isCache) {
                    handleResponse((ReturnBean) response, isCache);
                }

                public void handleResponse(ReturnBean response, boolean isCache) {
                    if (response != null) {
                        if (response.getErrorCode() == 0) {
                            listener.onSuccess(response.getInfo());
                        } else {
                            listener.onError(response.getErrorCode(), response.getInfo());
                        }
                    } else {
                        listener.onError(103, null);
                    }
                }

                @Override
                public void onFailure(int errorType, Request requestError) {
                    if (errorType == 0) {
                        listener.onError(101, null);
                    } else if (errorType == 1) {
                        listener.onError(100, null);
                    } else {
                        listener.onError(102, null);
                    }
                }

            }, newRequestId());
        } else {
            listener.onError(100, null);
        }
    }


    /**
     * Either throws NullPointerException or returns true, so callers use it only as a guard. Every
     * public method calls it before checking the network.
     */
    private boolean requireListener(Callback<?> listener) {
        if (listener == null) {
            throw new NullPointerException("IUavDataListener must not be empty");
        }
        return true;
    }

    /**
     * Makes a random UUID, records it in requestIds, and returns it as the last argument of the
     * NetWorkActions call. Each public call that finds the network available makes exactly one id.
     */
    private UUID newRequestId() {
        UUID id = UUID.randomUUID();
        this.requestIds.add(id);
        return id;
    }

    /**
     * Builds a HarvesterBean from the detail reply's plane tool. The editable flag is true only
     * when the account user id equals the tool's member id. Because TextUtils.equals treats two
     * nulls as equal, a null on both sides also counts as editable.
     */
    private UavBean toUavBean(UavDetailNetBean uavDetailNetBean) {

        // This stays null when data or its plane tool is missing. getUavById then reports 1100
        // with no message.
        UavBean harvesterBean = null;

        // All three levels are checked before any field is read, so a partial reply yields null
        // instead of throwing NullPointerException.
        if (uavDetailNetBean != null && uavDetailNetBean.getData() != null
                && uavDetailNetBean.getData().getPlaneTool() != null) {

            UavDetailNetBean.DataBean.PlaneToolBean data = uavDetailNetBean.getData().getPlaneTool();

            // The variable is declared as UavBean, so each HarvesterBean setter after the
            // constructor needs a cast. Car plate, nameplate URL and cutting range are set only
            // through those setters.
            harvesterBean = new HarvesterBean(data.getToolId(),
                    new UavBean.UavBrandModelBean(data.getToolModel()),
                    data.getPlaneSn(),
                    data.getFlowMeterId(),
                    new UavBean.UavUser(data.getMemberId(), data.getUserName()),
                    UavBean.parseString2ListPictures(data.getToolUrl()),
                    TextUtils.equals(AccountSettings.getInstance().getAccountUserId(),
                            data.getMemberId()),
                    data.getInterNumber(),
                    data.getRemarks());

            ((HarvesterBean) harvesterBean).setCarPlatNumber(data.getCarPlatNumber());
            ((HarvesterBean) harvesterBean).setNamePlateUrl(data.getHarvesterNamePlateUrl());
            ((HarvesterBean) harvesterBean).setCuttingAmplitude(data.getCuttingRange());

            // the server sends the date in seconds
            if (!StringUtils.isEmpty(data.getProduceDate())){
                ((HarvesterBean) harvesterBean).setProduceData(Long.valueOf(data.getProduceDate())*1000L);
            }

        }


        // Returns null in the cases described above; otherwise the bean is fully filled in.
        return harvesterBean;
    }


    /**
     * Converts each tool entry into a HarvesterBean and keeps the server's order. The result is
     * null only when the container is missing, and entries can be dropped by the id check.
     */
    protected ArrayList<UavBean> toUavBeans(UavListNetBean uavListNetBean) {

        ArrayList<UavBean> uavBeen = null;

        if (uavListNetBean != null && uavListNetBean.getData() != null
                && uavListNetBean.getData().getToolList() != null) {
            List<UavListNetBean.DataBean.ToolListBean> toolList = uavListNetBean.getData().getToolList();
            uavBeen = new ArrayList<>();

            for (UavListNetBean.DataBean.ToolListBean toolListBean : toolList) {
                HarvesterBean harvesterBean;
                int id;
                // entries without a valid non-negative id are skipped
                try {
                    // For example, "15" gives 15 and "-1" is skipped. Text that is not a number,
                    // including null, throws NumberFormatException and is skipped below.
                    id = Integer.parseInt(toolListBean.getToolId());
                    if (id < 0) {
                        continue;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    continue;
                }
                // Unlike toUavBean, this takes the editable flag directly from the server entry
                // instead of comparing member ids.
                harvesterBean = new HarvesterBean(
                        id,
                        new UavBean.UavBrandModelBean(toolListBean.getToolModel()),
                        toolListBean.getPlaneSn(),
                        toolListBean.getFlowMeterId(),
                        new UavBean.UavUser(toolListBean.getToolUserId(), toolListBean.getToolUserName()),
                        UavBean.parseString2ListPictures(toolListBean.getToolUrl()),
                        toolListBean.getEditable());

                harvesterBean.setInterNumber(toolListBean.getInternalNumber());
                // The flow meter counts as valid only when the server value is exactly "0". Any
                // other value, including null, stores false.
                harvesterBean.setFlowMeterIsValid("0".equals(toolListBean.getFlowMeterIsValid()));

                harvesterBean.setCarPlatNumber(toolListBean.getCarPlatNumber());
                harvesterBean.setNamePlateUrl(toolListBean.getHarvesterNamePlateUrl());

                // A numeric string such as "1600000000" is stored as 1600000000000. A non-numeric
                // value makes Long.valueOf throw NumberFormatException, which this method does not
                // catch.
                if (!StringUtils.isEmpty(toolListBean.getProduceDate())){
                    harvesterBean.setProduceData(Long.valueOf(toolListBean.getProduceDate())*1000L);
                }

                uavBeen.add(harvesterBean);
            }
        }

        return uavBeen;
    }

    /**
     * Every tool entry becomes a UavBrandModelBean of id, model and cutting range, with no
     * filtering or reordering.
     */
    private ArrayList<UavBean.UavBrandModelBean> toBrandModelBeans(UavBrandModelNetBean uavBrandModelNetBean) {

        ArrayList<UavBean.UavBrandModelBean> uavBrandModelBeens = null;

        if (uavBrandModelNetBean != null && uavBrandModelNetBean.getData() != null
                && uavBrandModelNetBean.getData().getTool() != null) {
            List<UavBrandModelNetBean.DataBean.ToolBean> toolBeens = uavBrandModelNetBean.getData().getTool();
            uavBrandModelBeens = new ArrayList<>();

            for (UavBrandModelNetBean.DataBean.ToolBean toolBean : toolBeens) {
                uavBrandModelBeens.add(new UavBean.UavBrandModelBean(toolBean.getId(),
                        toolBean.getModel(), toolBean.getCuttingRange()));
            }
        }

        return uavBrandModelBeens;
    }

    /**
     * Joins the names with the ideographic comma "、". For example, ["a.jpg", "b.jpg"] gives
     * "a.jpg、b.jpg".
     */
    private String joinPictureNames(List<String> pictureNames) {
        String result = null;

        // A null or empty list returns null, not an empty string.
        if (pictureNames != null && !pictureNames.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String name : pictureNames) {
                // Every name, including the last, gets a separator, so the last character of the
                // result is always a separator.
                stringBuilder.append(name).append("、");
            }

            // drop the trailing separator
            result = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }
        // For a single name ["a.jpg"], the trailing separator is trimmed and the result is
        // "a.jpg".
        return result;
    }

}
