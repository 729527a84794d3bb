/*
 * Renders plot beans as list rows, each showing a rounded thumbnail, name, address, area and sync
 * status. Clicks are reported to the listener with the row's position and bean. setPlots replaces
 * the list and redraws everything; until it is called the list is null and the count is zero.
 * Every row comes from one layout and one holder type, so the cast in onBindViewHolder always
 * holds.
 */
package com.jalmetro.harvest.plot.list.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class PlotListAdapter extends RecyclerView.Adapter {

  private Context context;
  private List<PlotBean> plots;
  private ItemClickListener<PlotBean> itemClickListener;

  public PlotListAdapter(Context context, ItemClickListener<PlotBean> itemClickListener) {
    this.context = context;
    this.itemClickListener = itemClickListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
    return newHolder(viewGroup, type);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindHolder((PlotViewHolder) viewHolder, position);
  }

  public void setPlots(List<PlotBean> plots) {
    // Stores the caller's list itself, so later changes to it show after the next notify call.
    this.plots = plots;
    notifyDataSetChanged();
  }

  public PlotViewHolder newHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row itself; the parent is still passed
    // for layout params.
    return new PlotViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_plot_list_layout, parent, false));
  }

    public void bindHolder(PlotViewHolder holder, final int position) {
        final PlotBean bean = plots.get(position);
        String imageUrl = "";
        // With no photo URLs the URL stays empty, and the default icon is set after the load call
        // below.
        if (!TextUtils.isEmpty(bean.getPhotoUrls())) {
            // display a small thumbnail for the list item
            imageUrl = ImageUtils.getOssThumbnailUrl(bean.getPhotoUrls(),135,100);
        }
        // The same icon shows while loading and on failure; images are cached in memory and on
        // disk and drawn with 4.5dp rounded corners.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.plot_list_ico)
                .showImageOnFail(R.drawable.plot_list_ico)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(4.5f)))
                .build();
        ImageLoader.getInstance().
                displayImage(
                        imageUrl,
                        holder.image,
                        displayImageOptions,
                        null);
        if (TextUtils.isEmpty(bean.getPhotoUrls())) {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.plot_list_ico));
        }
        holder.name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        holder.address.setText(TextUtils.isEmpty(bean.getFullAddress()) ? "" : bean.getFullAddress());

        String cropInfo = "";
        if (!TextUtils.isEmpty(bean.getCropsNameConcatenation())){
            cropInfo = bean.getCropsNameConcatenation();
        }
        // Area is shown with the 亩 unit appended; for example, a value printing as 3.5 shows as
        // 3.5亩.
        holder.area.setText(bean.getArea() + "亩");
        // Both branches set the text because recycled holders still carry the previous row's
        // status.
        if (TextUtils.isEmpty(bean.getSerialNumber())) {
            holder.status.setText(context.getString(R.string.not_synchronized_network));
        }else {
            holder.status.setText("");
        }

        // The listener captures this bind's position and bean, and a later rebind replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, position, bean);
            }
        });
    }
  @Override
  public int getItemCount() {
    return plots == null ? 0 : plots.size();
  }
  /**
   * Looks up the row's views once per holder, so binding does no view lookups.
   */
  class PlotViewHolder extends RecyclerView.ViewHolder {

    private ImageView image;
    private TextView name;
    private TextView area;
    private TextView address;
    private TextView status;

    public PlotViewHolder(View itemView) {
      super(itemView);
      image = itemView.findViewById(R.id.plot_image);
      name = itemView.findViewById(R.id.plotName);
      area = itemView.findViewById(R.id.plotCropInfo);
      address = itemView.findViewById(R.id.plotAddress);
      status = itemView.findViewById(R.id.tv_status);
    }
  }
}
