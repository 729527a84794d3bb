/*
 * Shows photos from a list of URL strings in a RecyclerView and loads each as a 200 by 200
 * thumbnail. Tapping a photo starts PhotoDetailActivity with the whole list and the tapped index.
 * The detail screen therefore gets the original URLs, not the thumbnail ones.
 */
package com.jalmetro.harvest.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalmetro.common.common.phone.detail.PhotoDetailActivity;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.harvest.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片展示界面的适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter{
    /**
     * Held by reference to the caller's list and must not be null, since getItemCount calls size()
     * on it directly.
     */
    ArrayList<String> photoPaths;
    private Context context;

    public PhotoAdapter(ArrayList<String> photoPaths,Context context){
        this.photoPaths = photoPaths;
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }
    public PhotoViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_drawable_layout, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindPhoto((PhotoViewHolder)holder,position);
    }

    public void bindPhoto(PhotoViewHolder holder, final int position){
        String photoUrl = photoPaths.get(position);
        if (!TextUtils.isEmpty(photoUrl)) {
            // The thumbnail URL is derived from the stored path by ImageUtils; the stored path
            // itself stays unchanged in photoPaths.
            photoUrl = ImageUtils.getOssThumbnailUrl(photoUrl,200,200);
            ImageLoader.getInstance().displayImage(photoUrl, holder.photoImage, new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.image_loading_105x76dp)
                    .showImageOnFail(R.drawable.image_empty)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build(), null);
        } else {
            // For an empty path, any pending load into this recycled ImageView is cancelled before
            // it is cleared, so an earlier row's image cannot arrive afterwards.
            ImageLoader.getInstance().cancelDisplayTask(holder.photoImage);
            holder.photoImage.setImageDrawable(null);
        }
        //点击打开图片详情页
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are keyed "photoList" and "position"; the receiving screen has to
                // read the same keys.
                Intent intent = new Intent(context,PhotoDetailActivity.class);
                intent.putStringArrayListExtra("photoList",photoPaths);
                intent.putExtra("position",position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoPaths.size()==0?0:photoPaths.size();
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder{
        ImageView photoImage;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView)itemView.findViewById(R.id.simple_drawable);
        }
    }
}
