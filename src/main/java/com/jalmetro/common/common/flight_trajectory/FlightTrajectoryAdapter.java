/*
 * Backs a list view of trajectory records: each FlightTrajectoryBean in the list given at
 * construction is bound to a recycled flow_meter_item row that shows user name, model, flow meter
 * id, area, position and the first tool icon. The int mode given at construction decides whether a
 * row's delete control shows, and which confirm message and endpoint a delete uses. Tapping delete
 * opens a confirm dialog. On confirm, when the network is up, a request carrying the record's
 * bound id is sent and one shared loading dialog is shown, then dismissed when the reply comes. A
 * reply with errno 0 calls DeleteCallback.onDeleted to tell the owner.
 */
package com.jalmetro.common.common.flight_trajectory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Request;
import okhttp3.FormBody;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.flight_trajectory.data.FlightTrajectoryBean;
import com.jalmetro.common.common.flight_trajectory.data.IFlowMeterDeleteResultBean;
import com.jalmetro.common.common.modification.LoadingDialog;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.network.util.ApiUrls;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.AccountInfo;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.common.common.utils.type.OperationType;
import com.jalmetro.common.common.widget.CustomDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹页面适配器
 */

public class FlightTrajectoryAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount and getView read it directly, so changes the owner
     * makes show on the next notifyDataSetChanged.
     */
    private ArrayList<FlightTrajectoryBean> trajectoryBeans;
    /**
     * Compared against OperationType values: BUSINESS hides the delete control, FLY shows it only
     * on the signed-in user's own records, and HARVEST changes the delete message and target URL.
     */
    private int flightMode;
    private Context context;
    private String tag;
    private DeleteCallback deleteCallback;
    /**
     * One loading dialog shared by every row. It is created and shown only while null, and the
     * response handlers set it back to null, so a second delete confirmed while one is in flight
     * opens no second dialog.
     */
    private LoadingDialog progressDialog;
    /**
     * Shared by every row's icon load: a null or empty URL shows the default drawable, corners are
     * rounded by 6, and images are cached in memory and on disk.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.flow_meter_moren)
            .displayer(new RoundedBitmapDisplayer(6))
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * deleteCallback is called after each successful delete, so it must be non-null whenever the
     * delete control can appear.
     */
    public FlightTrajectoryAdapter(ArrayList<FlightTrajectoryBean> trajectoryBeans, int flightMode,
                                   Context context, String tag, DeleteCallback deleteCallback) {
        this.trajectoryBeans = trajectoryBeans;
        this.flightMode = flightMode;
        this.context = context;
        this.tag = tag;
        this.deleteCallback = deleteCallback;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position when no list
        // was given.
        return trajectoryBeans != null && !trajectoryBeans.isEmpty() ? trajectoryBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not fetched through getItem; getView reads trajectoryBeans by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Position is always below getCount, so the list is non-null here.
        final FlightTrajectoryBean trajectoryBean = trajectoryBeans.get(position);
        // A fresh row inflates flow_meter_item and caches its child views in a ViewHolder kept as
        // the view tag. A recycled row reuses that holder, so every field below must be set on
        // both paths, or a previous row's data stays on screen.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.flow_meter_item, null);
            holder.modelInfoView = (TextView) convertView.findViewById(R.id.mBrandModelInfo);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.mdeleteIconLinearLayout);
            holder.areaView = (TextView) convertView.findViewById(R.id.mFlowAreaInfo);
            holder.flowMeterIdView = (TextView) convertView.findViewById(R.id.mFlowMeterIdInfo);
            holder.toolIconView = (ImageView) convertView.findViewById(R.id.mToolIcon);
            holder.locationView = (TextView) convertView.findViewById(R.id.mFlowmeterLocation);
            holder.userNameView = (TextView) convertView.findViewById(R.id.flow_meter_item_user);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty or null name is cleared to "" explicitly because the view may be a recycled row
        // still showing another user.
        if (!TextUtils.isEmpty(trajectoryBean.getmUserName())) {
            holder.userNameView.setText(trajectoryBean.getmUserName());
        } else {
            holder.userNameView.setText("");
        }
        // In BUSINESS mode the delete control is hidden; only the FLY branch below sets it visible
        // again.
        if (OperationType.BUSINESS.getValue() == flightMode) {
            holder.deleteLayout.setVisibility(View.GONE);
        }
        // The stored userId is passed to AccountInfo.getInstance, and the user id read back from
        // that account is what each row is compared against.
        String userId = Preferences.createDefault(BaseApplication.getInstance()).getString("userId", null);
        userId = AccountInfo.getInstance(userId).getUserId();
        AppLog.verbose("212121","userId:"+userId+"   trajectoryBean.getmUserid():"+trajectoryBean.getmUserid());
        if (OperationType.FLY.getValue() == flightMode) {
            // Delete is offered only on rows whose owner id equals the signed-in user's id; userId
            // must be non-null here since equals is called on it.
            if (!userId.equals(trajectoryBean.getmUserid())) {
                holder.deleteLayout.setVisibility(View.GONE);
            } else {
                holder.deleteLayout.setVisibility(View.VISIBLE);
            }

        }

        // A new listener is set on every bind so that it captures this row's bean and not one from
        // an earlier position of a recycled view.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog customDialog = new CustomDialog(context);
                // HARVEST mode asks about deleting a reaper record; every other mode uses the UAV
                // wording.
                if (OperationType.HARVEST.getValue() == flightMode) {
                    customDialog.setMessage(context.getString(R.string.fight_trajectory_delete_REAPER));
                } else {
                    customDialog.setMessage(context.getString(R.string.fight_trajectory_delete_UAV));
                }
                customDialog.setPositiveButton(context.getString(R.string.fight_trajectory_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network the confirm tap does nothing: no loading dialog, no
                        // request and no message.
                        if (DeviceUtils.isNetworkAvailable()) {
                            if (progressDialog == null) {
                                progressDialog = new LoadingDialog(context, context.getString(R.string.fight_trajectory_delete), false);
                                progressDialog.show();
                            }
                            try {
                                // The only form value is boundId, the bean's int mBundId as a
                                // decimal string; for example 42 is sent as "42".
                                FormBody params = new FormBody.Builder()
                                        .add("boundId",String.valueOf(trajectoryBean.getmBundId()))
                                        .build();
                                // The default delete endpoint comes from ApiUrls; HARVEST mode
                                // replaces it with a fixed address.
                                String url = ApiUrls.getUpdateOrderBoundUrl();
                                if (OperationType.HARVEST.getValue() == flightMode) {
                                    url = "http://api.service.example/reapersupply/api/order/updateOrderBound";
                                }

                                // performNetwork is called with 1 and the form body; the reply
                                // arrives in onResponse or onFailure below.
                                new BaseTransRequest(url, "FlightTrajectoryAdapter", new RequestCallbacks.ResponseCallback<IFlowMeterDeleteResultBean>() {
                                    @Override
                                    public void onResponse(IFlowMeterDeleteResultBean iFlowMeterDeleteResultBean, boolean fromCache) {
                                        // The shared dialog is dismissed and cleared first so the
                                        // next delete can create a new one.
                                        if (progressDialog != null) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                        }

                                        // errno 0 counts as success: a toast confirms it and the
                                        // owner is told through onDeleted. Any other code shows
                                        // the server's errmsg as a toast and leaves the list as it
                                        // is.
                                        int code = iFlowMeterDeleteResultBean.getErrno();
                                        if (code == 0) {
                                            Toast.makeText(context, R.string.fight_trajectory_delete_succeed,Toast.LENGTH_SHORT).show();
                                            deleteCallback.onDeleted();
                                        } else {
                                            Toast.makeText(context, iFlowMeterDeleteResultBean.getErrmsg(),Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int type, Request error) {
                                        if (progressDialog != null) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                        }
                                        Toast.makeText(context, R.string.network_con_err,Toast.LENGTH_SHORT).show();
                                    }
                                }, false, IFlowMeterDeleteResultBean.class, IFlowMeterDeleteResultBean.class).performNetwork(1, params);
                            } catch (Exception e) {
                                // If building or sending the request throws, the dialog is torn
                                // down and the network error toast is shown.
                                progressDialog.dismiss();
                                progressDialog = null;
                                Toast.makeText(context, context.getString(R.string.network_con_err), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                // The cancel handler does no work, so cancelling sends no request.
                customDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                customDialog.setPositiveTextRed();
                customDialog.setNegativeTextGray();
                customDialog.show();
            }
        });

        // Only the first icon URL is displayed. A null or empty list shows the default drawable.
        List<String> urls = trajectoryBean.getmToolIconUrl();
        if (urls != null && !urls.isEmpty()) {
            ImageLoader.getInstance().displayImage(urls.get(0), holder.toolIconView, imageOptions);
        } else {
            // Passing null still goes through ImageLoader, so a recycled ImageView gets the
            // empty-URI drawable instead of keeping a previous row's icon.
            ImageLoader.getInstance().displayImage(null, holder.toolIconView, imageOptions);
        }

        if (!TextUtils.isEmpty(trajectoryBean.getmTotalModel())) {
            holder.modelInfoView.setText(trajectoryBean.getmTotalModel());
        } else {
            holder.modelInfoView.setText("");
        }
        if (!TextUtils.isEmpty(trajectoryBean.getmFlowmeterid())) {
            holder.flowMeterIdView.setText(trajectoryBean.getmFlowmeterid());
            AppLog.verbose("333333", trajectoryBean.getmFlowmeterid());
        } else {
            holder.flowMeterIdView.setText("");
        }
        // A positive area is shown with one decimal plus 亩, for example 12.34 gives "12.3亩"; zero,
        // a negative value or NaN gives "0亩".
        if (trajectoryBean.getmTotalArea() > 0.0) {
            holder.areaView.setText(String.format("%.1f", trajectoryBean.getmTotalArea()) + "亩");
        } else {
            holder.areaView.setText(String.valueOf(0) + "亩");
        }
        // A missing position shows "--" rather than blank, unlike the other text fields.
        if (!TextUtils.isEmpty(trajectoryBean.getmPosition())) {
            holder.locationView.setText(trajectoryBean.getmPosition());
        } else {
            holder.locationView.setText("--");
        }
        return convertView;
    }

    /**
     * Child views of one row, looked up once at inflation and reached again through the row's tag.
     */
    class ViewHolder {
        private LinearLayout deleteLayout;
        private TextView userNameView;
        private TextView modelInfoView;
        private TextView areaView;
        private TextView flowMeterIdView;
        private TextView locationView;
        private ImageView toolIconView;
    }

    /**
     * Implemented by the list's owner; called only after the server reports errno 0 for a delete.
     */
    interface DeleteCallback {
        void onDeleted();
    }
}
