/*
 * Shows one photo in a zoomable PhotoView, taking its address from the fragment arguments set by
 * newInstance. It loads the image through the shared ImageLoader and shows a percentage progress
 * label while it loads. onCreateView finds the views, then onViewCreated builds the display
 * options and starts the load, and the inner listener hides the progress area on completion or
 * failure. A successful load keeps the bitmap so getBitmap can hand it to the hosting activity,
 * and tapping the photo closes that activity.
 */
package com.jalmetro.common.common.phone.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoDetailFragment extends Fragment {
    private PhotoView photoView;
    private TextView loadingMsgView;
    private LinearLayout progressLayout;
    private Bitmap bitmap;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private String photoSrc;
    private ImageLoadingListener loadingListener = new PhotoLoadingListener();

    public PhotoDetailFragment() {
    }

    /**
     * The address goes into the arguments bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static PhotoDetailFragment newInstance(String photoSrc) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("photoSrc", photoSrc);
        fragment.setArguments(bundle);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageLoader = ImageLoader.getInstance();
        View view = inflater.inflate(R.layout.fragment_photo_detail, container, false);
        this.photoView = (PhotoView) view.findViewById(R.id.iv);
        this.loadingMsgView = (TextView) view.findViewById(R.id.tv_loadingmsg);
        this.progressLayout = (LinearLayout) view.findViewById(R.id.vdi_ll_progress);
        return view;
    }

    protected void setupPhoto() {
        // Needs the arguments set by newInstance; a fragment built only with the empty constructor
        // has no arguments here.
        this.photoSrc = getArguments().getString("photoSrc");
        initOptions();
        loadImage(photoView, this.photoSrc);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            public void onViewTap(View view, float x, float y) {
                // A tap can arrive after the fragment has been detached, when there is no activity
                // to finish.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so the view fields and the image loader are already set when
        // setupPhoto uses them.
        setupPhoto();
    }

    private void loadImage(ImageView photoView, String url) {
        // Clears any earlier image and shows the progress area before the new load starts.
        photoView.setImageBitmap(null);
        progressLayout.setVisibility(View.VISIBLE);
        imageLoader.displayImage(url, photoView, displayOptions, loadingListener, new ImageLoadingProgressListener() {

            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // The float cast keeps the fraction, so 512 of 2048 gives 0.25, times 100,
                // truncated to 25; a total of 0 throws nothing because float division gives NaN or
                // infinity.
                int percent = (int) (((float) current / (float) total) * 100);
                if (loadingMsgView != null) {
                    loadingMsgView.setText(percent + "%");
                }
            }
        });
    }


    protected void initOptions() {
        // Empty addresses and failed loads both show the launcher icon. Nothing is kept in the
        // memory or disk cache, and EXIF orientation is ignored.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(false)
                .build();
    }

    private class PhotoLoadingListener extends SimpleImageLoadingListener {
        private PhotoLoadingListener() {
        }

        /**
         * Hides the progress area and clears the percentage. Only a non-null image is shown and
         * kept, so bitmap otherwise keeps its earlier value.
         */
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            progressLayout.setVisibility(View.GONE);
            loadingMsgView.setText("");
            if (loadedImage != null) {
                ((ImageView) view).setImageBitmap(loadedImage);
                bitmap = loadedImage;
            }

        }

        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            progressLayout.setVisibility(View.GONE);
            loadingMsgView.setText("");
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
