/*
 * Grid adapter that shows picture thumbnails and, when editable and below the cap, a trailing cell
 * for adding a picture. A deletion goes through a confirmation dialog and is reported by position
 * to the listener, which must change the list and refresh. The adapter holds the caller's list by
 * reference and does not copy it. When big-photo viewing is on, tapping a picture opens
 * PhotoDetailActivity with the URIs of all pictures.
 */
package com.jalmetro.harvest.clientmanage.plot.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.jalmetro.common.common.phone.detail.PhotoDetailActivity;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.MessageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:图片选择器适配器
 */
public class PictureSelectorAdapter extends BaseAdapter {

    /**
     * 图片选择器接口
     */
    public interface PictureSelectorListener {
        /**
         * 图片删除回调
         *
         * @param position 被删除图片的位置
         */
        void onDeletePictureClick(int position);

        /**
         * 添加图片回调
         */
        void onAddPictureClick();
    }

    /**
     * Default used by the five-argument constructor, so big-photo viewing is off unless the
     * six-argument form enables it.
     */
    private static final boolean BIG_PHOTO_ENABLED = false;
    private static final String TAG = "PictureSelectorAdapter";
    private Context mContext;
    /**
     * The caller's own list; additions and removals show after notifyDataSetChanged.
     */
    private final List<PictureSelectorAdapter.PictureInfo> mPictures;
    private final boolean mReadOnly;
    private final int mMaxCount;
    private final boolean mBigPhotoEnabled;
    private final PictureSelectorAdapter.PictureSelectorListener mListener;

    /**
     * 初始化
     *
     * @param context    上下文
     * @param pictures   图片集合
     * @param maxCount   最大图片数目
     * @param isReadOnly 是否只读
     */
    public PictureSelectorAdapter(Context context, List<PictureInfo> pictures, int maxCount, boolean isReadOnly,
                                  PictureSelectorListener listener) {
        this(context, pictures, maxCount, isReadOnly, listener, BIG_PHOTO_ENABLED);
    }

    /**
     * 初始化
     *
     * @param context    上下文
     * @param pictures   图片集合
     * @param maxCount   最大图片数目
     * @param isReadOnly 是否只读
     * @param isEnableBigPhoto 是否启用大图查看
     */
    public PictureSelectorAdapter(Context context, List<PictureInfo> pictures, int maxCount, boolean isReadOnly,
                                  PictureSelectorListener listener, boolean isEnableBigPhoto) {
        // The listener may be null; then no cell gets add or delete click actions.
        if (context == null || pictures == null || maxCount < 1) {
            throw new IllegalArgumentException("PictureSelectorAdapter invalid parameters!");
        }
        this.mContext = context;
        this.mPictures = pictures;
        this.mReadOnly = isReadOnly;
        this.mMaxCount = maxCount;
        this.mListener = listener;
        this.mBigPhotoEnabled = isEnableBigPhoto;
    }

    @Override
    public int getCount() {
        if (mReadOnly) {
            return mPictures.size();
        } else {
            // When editable, one extra cell is added for the add button until the cap is reached.
            // With maxCount 3: two pictures give three cells, index 2 being the add cell, and
            // three pictures give three cells with no add cell. Read-only mode shows only the
            // pictures.
            return (mMaxCount == mPictures.size()) ? (mPictures.size()) : (mPictures.size() + 1);
        }
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below the list size; the add cell has no item behind it.
        return mPictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_visit_record_picture, null);
        }
        ImageView showImageView = (ImageView) convertView.findViewById(R.id.show_image_view);
        Button deleteBtn = (Button) convertView.findViewById(R.id.delete_btn);

        // Recycled views keep their old listeners and pending image loads, so both are cleared
        // before the cell is rebound to avoid showing or acting on a previous picture.
        showImageView.setOnClickListener(null);
        deleteBtn.setOnClickListener(null);

        ImageLoader.getInstance().cancelDisplayTask(showImageView);

        // The position just past the last picture is the add cell.
        if (position == mPictures.size()) {
            showImageView.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tianjialan));
            deleteBtn.setVisibility(View.GONE);
            if (null != mListener) {
                showImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onAddPictureClick();
                    }
                });
            }

            if (position == mMaxCount) {
                showImageView.setVisibility(View.GONE);
            }
        } else {
            // Visibility is set again because a recycled view may come from a cell where the image
            // was hidden.
            showImageView.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(mReadOnly ? View.GONE : View.VISIBLE);

            final PictureSelectorAdapter.PictureInfo info = mPictures.get(position);
            String imageUri = info.localPath != null ? "file://" + info.localPath : info.remoteUrl;
            ImageLoader.getInstance().displayImage(imageUri, showImageView);

            if (null != mListener) {
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // The dialog cannot be dismissed by touching outside or going back.
                            // Cancel does nothing, and only confirm reports the deletion.
                            MessageDialog dlg = new MessageDialog(mContext);
                            dlg.setMessage(mContext.getResources().getString(R.string.delete_picture_msg));
                            dlg.setCancelButton(R.drawable.dialog_cancel_ico, mContext.getResources().getString(R.string.cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                            dlg.setConfirmButton(R.drawable.dialog_comfirm_ico, mContext.getResources().getString(R.string.comfirm),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Reports the position captured when this cell was
                                            // bound; the adapter removes nothing itself.
                                            mListener.onDeletePictureClick(position);
                                        }
                                    });

                            dlg.setCanceledOnTouchOutside(false);
                            dlg.setCancelable(false);
                            dlg.show();
                    }
                });
            }

            if (mBigPhotoEnabled) {
                showImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ArrayList<String> bigPhotoList = new ArrayList<String>();
                        for (PictureInfo item : mPictures) {
                            String uri = TextUtils.isEmpty(item.largeUrl) ?item.remoteUrl : "file://" + item.largeUrl;
                            bigPhotoList.add(uri);
                            AppLog.verbose(TAG, "big photo uri " + uri);
                        }
                        Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                        intent.putStringArrayListExtra("photoList", bigPhotoList);

                        // The start position is added only when it falls inside the list; the
                        // receiver reads the extras "photoList" and "position".
                        if (position >= 0 && position < bigPhotoList.size()) {
                            intent.putExtra("position", position);
                        }
                        mContext.startActivity(intent);
                    }

                });
            }
        }
        return convertView;
    }

    /**
     *
     * pic信息
     *
     */
    public static final class PictureInfo implements Parcelable, Serializable {
        /**
         * Public URL and path fields can be set directly, while the size and thumbnail are fixed
         * when the object is built.
         */
        public String remoteUrl;
        public String localPath;
        public String largeUrl;
        private String thumbnailUrl;
        private int width;
        private int height;

        public PictureInfo() {
            // A blank picture with a 76 by 105 dp thumbnail size.
            this(null, null, null, 76, 105);
        }

        public PictureInfo(String remoteUrl, String largeUrl, String localPath, int width, int height) {
            this.remoteUrl = remoteUrl;
            this.largeUrl = largeUrl;
            this.localPath = localPath;
            this.width = width;
            this.height = height;
            // The thumbnail URL comes from remoteUrl at the pixel size of width and height, and it
            // is not recomputed if remoteUrl is changed later.
            this.thumbnailUrl = ImageUtils.getOssThumbnailUrl(remoteUrl, DeviceUtils.dpToPx(this.width), DeviceUtils.dpToPx(this.height));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the Parcel constructor exactly: remoteUrl, largeUrl,
            // localPath, width, height, thumbnailUrl.
            dest.writeString(remoteUrl);
            dest.writeString(largeUrl);
            dest.writeString(localPath);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeString(thumbnailUrl);
        }

        /**
         * Parcelable requires this static CREATOR; both overrides delegate to the helper methods
         * above them.
         */
        public final static Parcelable.Creator<PictureInfo> CREATOR = new Creator<PictureInfo>() {
            public PictureInfo createPictureInfo(Parcel source) {
                return new PictureInfo(source);
            }

            public PictureInfo[] createPictureInfoArray(int size) {
                return new PictureInfo[size];
            }

            @Override
            public PictureInfo createFromParcel(Parcel source) {
                return createPictureInfo(source);
            }

            @Override
            public PictureInfo[] newArray(int size) {
                return createPictureInfoArray(size);
            }
        };

        /**
         * Reads the fields in the order writeToParcel wrote them, and restores the thumbnail URL
         * instead of recomputing it.
         */
        protected PictureInfo(Parcel source) {
            this.remoteUrl = source.readString();
            this.largeUrl = source.readString();
            this.localPath = source.readString();
            this.width = source.readInt();
            this.height = source.readInt();
            this.thumbnailUrl = source.readString();
        }
    }
}
