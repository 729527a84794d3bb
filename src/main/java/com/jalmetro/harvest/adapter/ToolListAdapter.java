/*
 * Lists the user's tools in a RecyclerView, one row per entry set through setTools, each with a
 * rounded image, a type label and the model. Row taps go to the listener from the constructor, and
 * the delete icon opens a message dialog. requestCallback handles the reply to a delete request:
 * it hides the loading dialog, shows the server's info text and, on error code 0, removes the
 * entry at selectedPosition and redraws the list.
 */
package com.jalmetro.harvest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.bean.ToolListBean;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.widget.LoadingDialog;
import com.jalmetro.harvest.widget.MessageDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 工具列表adapter
 */
public class ToolListAdapter extends RecyclerView.Adapter{
    /**
     * Null until setTools; getItemCount treats null as empty.
     */
    private ArrayList<ToolListBean.DatasEntity.ToolListEntity> tools;
    private ItemClickListener<ToolListBean.DatasEntity.ToolListEntity> itemClickListener;
    private Context context;
    /**
     * Index that requestCallback removes after a successful delete; it must still point at the
     * same entry when the response arrives.
     */
    private int selectedPosition;

    public ToolListAdapter(Context context,ItemClickListener<ToolListBean.DatasEntity.ToolListEntity> itemClickListener){
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    public void setTools(ArrayList<ToolListBean.DatasEntity.ToolListEntity> tools) {
        this.tools = tools;
        notifyDataSetChanged();
    }

    /**
     *移除工具
     * @param position
     */
    private void removeTool(int position){
        // position must be in 0..size-1 or ArrayList.remove throws; the full refresh rebinds the
        // remaining rows.
        tools.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public ToolViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        return new ToolViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_tool_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTool((ToolViewHolder)holder,position);
    }

    public void bindTool(ToolViewHolder holder,final int position){
        final ToolListBean.DatasEntity.ToolListEntity tool = tools.get(position);
        // Images load asynchronously with memory and disk caching and 5 dp rounded corners,
        // showing a placeholder while loading and a fallback image on failure.
        if (!TextUtils.isEmpty(tool.getToolUrl())) {
            ImageLoader.getInstance().displayImage(tool.getToolUrl(), holder.toolImage, new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.image_loading)
                    .showImageOnFail(R.drawable.image_empty)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(5)))
                    .build(), null);
        }
        // Type "1" shows the uva label and any other value the spray label; getToolType must not
        // be null or equals throws.
        if(tool.getToolType().equals("1")){
            holder.typeText.setText(context.getString(R.string.uva));
        }else {
            holder.typeText.setText(context.getString(R.string.spray));
        }
        holder.modelText.setText(tool.getToolModel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v,position,tool);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, using the adapter's context, so that context
                // must be able to show a dialog.
                MessageDialog messageDialog = new MessageDialog(context);
                messageDialog.setMessage(context.getResources().getString(R.string.delete_tool));
                messageDialog.setCancelButton(R.drawable.dialog_cancel_ico,
                        context.getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                // Together these stop the dialog from closing on back press or on a touch outside
                // it.
                messageDialog.setCanceledOnTouchOutside(false);
                messageDialog.setCancelable(false);
                messageDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return tools == null ? 0 : tools.size();
    }

    public static class ToolViewHolder extends RecyclerView.ViewHolder{
        ImageView toolImage,deleteButton;
        TextView typeText,modelText;
        ToolViewHolder(View itemView) {
            super(itemView);
            toolImage = (ImageView) itemView.findViewById(R.id.tool_image);
            typeText = (TextView) itemView.findViewById(R.id.tool_item_type_text);
            modelText =(TextView) itemView.findViewById(R.id.tool_item_model_text);
            deleteButton = (ImageView)itemView.findViewById(R.id.tool_item_delete);
        }
    }

    /**
     * 刪除工具請求
     */
    private RequestCallbacks.ResponseCallback<ReturnBean> requestCallback = new RequestCallbacks.ResponseCallback<ReturnBean>() {
        @Override
        public void onResponse(ReturnBean response, boolean fromCache) {
            // Runs on both cached and network responses; fromCache tells them apart.
            handleResponse(response,fromCache);
        }
        // Hides the loading dialog, then shows the server's message whatever the outcome; only
        // errorCode 0 removes the entry, and any other code leaves the list as it is.
        public void handleResponse(ReturnBean res, boolean fromCache){
            loadingDialog.hide();
            AppUtils.showToast(res.getInfo(), false);
            if(res.getErrorCode() == 0){
                removeTool(selectedPosition);
            }
        }
        @Override
        public void onFailure(int responseCode, Request requestError) {
            // On failure only the loading dialog is hidden; the list stays the same and no message
            // is shown.
            loadingDialog.hide();
        }
    };

    /**
     * Read by both success and failure paths of requestCallback, so it must be set before any
     * response arrives.
     */
    private LoadingDialog loadingDialog;
}
