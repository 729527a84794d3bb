/*
 * Shows a list of image URLs as picture tiles and, in editable mode, a trailing "add" tile while
 * there is still room under maxCount. Each tile's view is inflated fresh on every getView call
 * rather than reused. Clicks are reported through PictureActionListener: the add tile passes an
 * empty string and a picture's delete button passes that picture's URL, both with the tile
 * position. Images load through the shared ImageLoader instance, and the adapter never changes the
 * picture list itself, so the caller updates the list and refreshes the adapter.
 */
package com.jalmetro.harvest.plantprotection.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.jalmetro.harvest.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * adapter
 * 显示图片控件，或删除控制控件
 */
public class PictureAdapter extends BaseAdapter {
   private ArrayList<String> pictures;//图片列表
   private Context context;
   /**
    * The default of 6 is always replaced by the constructor's maxCount.
    */
   private int maxCount = 6;//默认最大6个
   private PictureActionListener listener;
   private PictureAdapter self;
   private boolean editable;
   public void setListener(PictureActionListener listener){
       this.listener = listener;
   }
    public PictureAdapter(Context context, ArrayList<String> pictures, boolean editable,
                          int maxCount) {
        this.context = context;
        this.pictures = pictures;
        this.editable=editable;
        this.maxCount=maxCount;
        self=this;
    }
    @Override
    public int getCount() {
        if (editable) {
            // With maxCount 6, 3 pictures give 4 tiles (3 plus the add tile) and 6 pictures give 6
            // tiles with no add tile. This branch reads the list without a null check.
            return pictures.size() == maxCount ? pictures.size() : pictures.size() + 1;
        } else {
            // In read-only mode there is never an add tile, and a null list gives zero tiles.
            return  ((pictures) == null) ? 0 : pictures.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PictureViewHolder viewHolder = null;
        //每次都重新创建视图，不复用convertView
        if (true) {
            viewHolder = new PictureViewHolder();
            convertView = View.inflate(context, R.layout.item_visit_record_picture, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.show_image_view);
            viewHolder.deleteButton = (Button) convertView.findViewById(R.id.delete_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PictureViewHolder) convertView.getTag();
        }
        //当前的操作是添加，则显示加号
        if (position == pictures.size()) {
            // The add tile is the one at index pictures.size(), just past the last picture; its
            // plus image is decoded from resources on each bind.
            viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.tianjialan));
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                //点击加号
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        // The empty string marks the add action, so a listener can tell it from a
                        // delete, which carries a URL.
                        listener.onItemAction(v,position,"");
                    }
                }
            });
            if (position == maxCount) {
                viewHolder.image.setVisibility(View.GONE);
            }
        } else {
            Log.i("AdaptermPictureUrl1:",""+ pictures.get(position));
            // Loading is handed to the shared ImageLoader instance, which fills the ImageView when
            // the image is ready.
            ImageLoader.getInstance().displayImage(pictures.get(position), viewHolder.image);
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        // The position captured here is the one at bind time, so the listener gets
                        // the URL the tile was showing when it was bound.
                        listener.onItemAction(v,position,pictures.get(position));
                    }
                }
            });
        }
        return convertView;
    }

    public class PictureViewHolder {
        public ImageView image;
        public Button deleteButton;
    }
    /**
     * T stands for the third argument's type; this adapter stores the listener as a raw type and
     * always passes a String.
     */
    public interface PictureActionListener<T>{
        /**
         * 当图片进行操作时，例如删除
         * @param v
         * @param position
         * @param t  "" or image url
         */
        public void onItemAction(View v,int position,T t);
    }
}
