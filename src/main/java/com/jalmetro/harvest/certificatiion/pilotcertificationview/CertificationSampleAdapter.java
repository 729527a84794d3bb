/*
 * Backs the sample-image grid with a list of drawables chosen by a certification type id.
 * loadSampleImages replaces the list and notifies the grid. getView then inflates a new row or
 * reuses a recycled one, caches the row's ImageView in a ViewHolder kept in the view's tag, and
 * sets the drawable at that position.
 */
package com.jalmetro.harvest.certificatiion.pilotcertificationview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalmetro.common.common.utils.CommonUtils;
import com.jalmetro.harvest.R;

import java.util.ArrayList;
import java.util.List;

public class CertificationSampleAdapter extends BaseAdapter {

    /**
     * Drawables for the current type, in display order; getCount and getView both read this list.
     */
    private List<Drawable> drawables = new ArrayList<>();
    private Context context;

    public CertificationSampleAdapter(Context context) {
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void loadSampleImages(String certificationType) {
        // Clearing first makes each call replace the previous samples rather than add to them.
        drawables.clear();
        // Ids "1" and "2" give two samples, "3" to "5" give one each, and "6" or any other id
        // leaves the grid empty. A null id throws NullPointerException from the string switch.
        switch (certificationType) {
            case "1":
                drawables.add(CommonUtils.getDrawableCompat(context, R.drawable.aopa_certification_ico_a));
                drawables.add(CommonUtils.getDrawableCompat(context, R.drawable.aopa_certification_ico_b));
                break;
            case "2":
                drawables.add(CommonUtils.getDrawableCompat(context, R.drawable.certification_image_utc_a_ico));
                drawables.add(CommonUtils.getDrawableCompat(context, R.drawable.certification_image_utc_b_ico));
                break;
            case "3":
                drawables.add(CommonUtils.getDrawableCompat(context, R.drawable.certification_image_asfc_ico));
                break;
            case "4":
                drawables.add(CommonUtils.getDrawableCompat(context, R.drawable.certification_image_jf_ico));
                break;
            case "5":
                drawables.add(CommonUtils.getDrawableCompat(context, R.drawable.certification_image_ntgj_ico));
                break;
            case "6":
            default:
                break;
        }

        // Without this call the grid would keep showing the previous type's images.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return drawables != null ? drawables.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_certification_layout, null);
            //初始化操作
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            //当ViewHolder和convertView绑定的时候，就可以通过convertView找到ViewHolder.
            convertView.setTag(holder);
        } else {
            //getTag():获取当前被回收View的ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        // position runs from 0 to getCount() - 1, so it always indexes an existing drawable.
        holder.imageView.setImageDrawable(drawables.get(position));

        return convertView;
    }


    /**
     * Holds the row's ImageView so a recycled row needs no second findViewById.
     */
    public class ViewHolder {
        ImageView imageView;
    }
}
