/*
 * List adapter for a picture picker. It shows one cell per PictureInfo plus, when editable, a
 * trailing add cell. The add cell and the delete buttons report to an ItemActionListener, a delete
 * only after a confirmation dialog; the adapter reads the caller's list directly and never changes
 * it. With preview on, tapping a picture opens PhotoDetailActivity over all pictures, starting at
 * the tapped one. PictureInfo holds a picture's remote url, local preview and thumbnail paths and
 * display size, and can be parcelled or serialized.
 */
package com.jalmetro.common.common.plot.addition.view;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.phone.detail.PhotoDetailActivity;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.common.common.widget.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorAdapter extends BaseAdapter {

    /**
     * May be null; the add cell and delete buttons then get no click handler.
     */
    private final ItemActionListener listener;
    private Context context;
    private final List<PictureInfo> pictures;// 存储图片集合
    private final boolean readOnly;
    /**
     * At least 1, checked in the constructor; when the list holds exactly this many pictures the
     * add cell is left out of the count.
     */
    private final int maxNum;
    private final boolean previewEnabled;

    public PictureSelectorAdapter(Context pContext, List<PictureInfo> pictureList, int pMaxNum, boolean pReadonly, ItemActionListener listener) {
        this(pContext, pictureList, pMaxNum, pReadonly, listener, false);
    }

    public PictureSelectorAdapter(Context pContext, List<PictureInfo> pictureList, int pMaxNum, boolean pReadonly,
            ItemActionListener listener, boolean previewEnabled) {

        // Rejects a null context or list and a limit below 1; a null listener is allowed.
        if (pContext == null || pictureList == null || pMaxNum < 1) {
            throw new IllegalArgumentException("PictureSelectorAdapter invalid parameters! parameters context is " + pContext
                    + "  , pictureList is " + pictureList + "  ,maxNum is " + pMaxNum);
        }
        context = pContext;
        pictures = pictureList;
        readOnly = pReadonly;
        maxNum = pMaxNum;
        this.listener = listener;
        this.previewEnabled = previewEnabled;
    }

    @Override
    public int getCount() {
        int count;
        // Read-only shows one cell per picture. Editable adds one add cell unless the list size
        // equals maxNum: with maxNum 3, 2 pictures give 3 cells and 3 pictures give 3 cells.
        if (readOnly) {
            count = pictures.size();
        } else {
            if (maxNum == pictures.size()) {
                count = pictures.size();
            } else {
                count = pictures.size() + 1;
            }

        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for picture positions; the add cell sits at list size, one past the last
        // item.
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are recycled, so the listeners are cleared, a pending load is dropped and
        // visibility is set again for this position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_picture_seletor, null);
        }

        ImageView addImage = (ImageView) convertView.findViewById(R.id.show_image_view);
        Button deleteBtn = (Button) convertView.findViewById(R.id.delete_btn);
        addImage.setOnClickListener(null);
        deleteBtn.setOnClickListener(null);
        // Cancels a load still running for the recycled view, so an older picture cannot land in
        // this cell.
        ImageLoader.getInstance().cancelDisplayTask(addImage);
        // A position equal to the list size is the add cell.
        if (position == pictures.size()) {
            addImage.setImageResource(R.drawable.tianjialan);
            deleteBtn.setVisibility(View.GONE);
            if (listener != null) {
                addImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listener.onAddClicked();
                    }
                });
            }

            if (position == maxNum) {
                addImage.setVisibility(View.GONE);
            }
        } else {
            addImage.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.VISIBLE);
            PictureInfo picInfo = pictures.get(position);
            String url = picInfo.thumbPath != null ? "file://" + picInfo.thumbPath : picInfo.url;
            ImageLoader.getInstance().displayImage(url, addImage);

            if (listener != null) {
                deleteBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Builds a new dialog on each tap. The delete reaches the listener only
                        // after confirmation, and the dialog cannot be dismissed by touching
                        // outside it or by going back.
                        final CustomDialog dialog = new CustomDialog(context);
                        dialog.setMessage(context.getResources().getString(R.string.delete_picture_msg));
                        dialog.setNegativeButton(context.getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                            }
                        });
                        dialog.setPositiveButton(context.getResources().getString(R.string.comfirm), new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // Uses the position captured when this cell was bound, so the
                                // listener gets the index the cell showed at that time.
                                listener.onDeleteClicked(position);
                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });
            }
            if (previewEnabled) {
                addImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Collects every picture, not just the tapped one, so the viewer can page
                        // through all of them. Each uses its preview file when previewPath is
                        // non-empty, else its url.
                        ArrayList<String> uriList = new ArrayList<>();
                        for (PictureInfo pictureInfo : pictures) {
                            String uri = !TextUtils.isEmpty(pictureInfo.previewPath) ? "file://" + pictureInfo.previewPath : pictureInfo.url;
                            uriList.add(uri);
                            AppLog.verbose("PictureSelectorAdapter", "big photo uri " + uri);
                        }
                        Intent intent = new Intent(context, PhotoDetailActivity.class);
                        intent.putStringArrayListExtra("photoList", uriList);
                        // position here is always below the list size, so the check passes for
                        // picture cells; without the extra the viewer starts at 0.
                        if (position >= 0 && position < uriList.size()) {
                            intent.putExtra("position", position);
                        }
                        context.startActivity(intent);
                    }
                });
            }
            // Hides the delete button that was made visible above; its click listener may still be
            // set.
            if (readOnly) {
                deleteBtn.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public interface ItemActionListener {

        public void onAddClicked();

        public void onDeleteClicked(int index);

    }

    /**
     * A picture's remote url, optional local preview and thumbnail paths, and display size in dp,
     * from which a thumbnail URL is derived at construction.
     */
    public static final class PictureInfo implements Parcelable, Serializable {


        public String url;

        public String previewPath;

        public String thumbPath;

        /**
         * Set from url and the size in pixels when built normally; the parcel path copies it
         * instead of deriving it again.
         */
        private String thumbUrl;

        private int width;
        private int height;
        /**
         * Uses the raw Creator type, so its overrides return Object and pass work to the typed
         * helpers below.
         */
        public static final Parcelable.Creator<PictureInfo> CREATOR = new Creator() {

            @Override
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                return createArray(size);
            }

            public PictureInfo readFromParcel(Parcel p) {

                return new PictureInfo(p);
            }

            public PictureInfo[] createArray(int i) {

                return new PictureInfo[i];
            }
        };

        public PictureInfo() {
            // No url or paths, with a default size of 76 by 105 dp.
            this(null, null, null, 76, 105);
        }

        public PictureInfo(String url, String previewPath, String thumbPath, int width, int height) {
            this.url = url;
            this.previewPath = previewPath;
            this.thumbPath = thumbPath;
            this.width=width;
            this.height=height;
            // The dp size is converted to pixels before the thumbnail URL is requested; url is
            // null when built through the empty constructor.
            this.thumbUrl = ImageUtils.getOssThumbnailUrl(url, DeviceUtils.dpToPx(this.width), DeviceUtils.dpToPx(this.height));
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order of three strings, two ints, then thumbUrl must match the Parcel
            // constructor exactly, or fields are read into the wrong members.
            dest.writeString(url);
            dest.writeString(previewPath);
            dest.writeString(thumbPath);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeString(thumbUrl);
        }


        protected PictureInfo(Parcel in) {
            url = in.readString();
            previewPath = in.readString();
            thumbPath = in.readString();
            width = in.readInt();
            height= in.readInt();
            thumbUrl = in.readString();
        }

    }
}
