/*
 * Lets the user pick images from a grid, or take a camera photo, and returns the picked paths to
 * the caller in a result Intent. onCreate reads the limits and any preselected paths from the
 * saved state or the launch extras, builds the image display options and wires the views. It then
 * hands off to ImageSelectorPermissions, which later calls back into takePhoto, loadAllImages and
 * the rationale hooks here. loadAllImages fills the shared folders list and currentFolder, which
 * both adapters read. The grid checkboxes and the camera result both change allSelectedImages,
 * which buildResultIntent compares with selectedImages.
 */
package com.jalmetro.common.common.modification.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.plot.data.PhotoDataSource;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.FileUtils;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.common.common.utils.PermissionTips;
import com.jalmetro.common.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

/**
 * Position 0 of the grid is always a camera tile, so image positions are offset by one everywhere
 * in the grid adapter.
 */
public class ImageSelectorActivity extends BaseActivity {

    /**
     * Paths the caller passed as already selected; this list is never changed after onCreate and
     * serves as the baseline for the result diff.
     */
    private ArrayList<String> selectedImages;
    /**
     * The live selection, which starts as a copy of selectedImages unless the saved state or the
     * extras supply it; the limit check and the result both use its size and contents.
     */
    private ArrayList<String> allSelectedImages;
    private ArrayList<ImageFolder> folders = new ArrayList<>();
    private int holderImgOnLoading;
    private int holderImgOnFailure;
    /**
     * When false, a preselected path can be checked but its checkbox cannot be cleared.
     */
    private boolean selectedUnselectable;
    private boolean onlyCamera;

    private DisplayImageOptions displayOptions;
    /**
     * Upper bound on allSelectedImages.size(), enforced by both the checkbox handler and
     * takePhoto.
     */
    private int maxSelectNum;

    private FolderAdapter folderAdapter;
    private ListView folderListView;
    /**
     * Folder whose images the grid shows; FolderAdapter compares it by identity to place the check
     * mark.
     */
    private ImageFolder currentFolder;
    /**
     * Target file of the pending camera capture, set by createPhotoUri and kept in the saved state
     * so the result can still find it after the activity is recreated.
     */
    private String photoPath;
    private String watermark;

    /**
     * Key/value data that is written as EXIF on captured photos and stored as an encoded sidecar
     * file by createPhotoUri.
     */
    private Map<String, String> extraPicInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_image_selector);

        // A saved state takes precedence over the launch extras, because onSaveInstanceState
        // writes the same keys.
        Bundle args = savedInstanceState;
        if (null == savedInstanceState) {
            args = this.getIntent().getExtras();
        }

        String takingPhotoFilePath = "";

        if (args != null) {
            holderImgOnLoading = args.getInt("holderImgOnLoading", 0);
            holderImgOnFailure = args.getInt("holderImgOnFailure", 0);
            selectedUnselectable = args.getBoolean("selectedImagesUnselectable", false);
            selectedImages = args.getStringArrayList("selectedImages");
            Serializable ser = args.getSerializable("extraPicInfo");
            watermark = args.getString("watermark");
            onlyCamera = args.getBoolean("onlyCamera", false);
            if (ser != null && ser instanceof Map) {
                extraPicInfo = (Map<String, String>) ser;
            }
            // The "imagePath" extra is not written by onSaveInstanceState, so after a recreation
            // this is null.
            takingPhotoFilePath = args.getString("imagePath");
            // An explicit limit must be positive and at least the preselected count, otherwise
            // construction fails fast; for example a limit of 2 with 3 preselected paths throws.
            if (args.containsKey("resultImagesNumMax")) {
                this.maxSelectNum = args.getInt("resultImagesNumMax");
                if (this.maxSelectNum <= 0) {
                    throw new IllegalArgumentException("result max num " + this.maxSelectNum + " must be greater than 0");
                } else if (this.selectedImages != null && this.maxSelectNum < this.selectedImages.size()) {
                    throw new IllegalArgumentException("result max num " + this.maxSelectNum + " must not be less than default selected num " + this.selectedImages.size());
                }
            } else {
                // Without an explicit limit it is at least 6 and never below the preselected
                // count: 8 preselected gives 8, none gives 6.
                this.maxSelectNum = Math.max(6, selectedImages == null ? 0 : selectedImages.size());
            }
            photoPath = args.getString("photoPath", null);
            allSelectedImages = args.getStringArrayList("allSelectedImages");
        }

        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }

        // Copying the preselected paths makes them count as checked and toward the limit from the
        // start.
        if (allSelectedImages == null) {
            allSelectedImages = new ArrayList<>();
            allSelectedImages.addAll(selectedImages);
        }

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        if (holderImgOnLoading > 0) {
            builder.showImageOnLoading(holderImgOnLoading);
        }
        if (holderImgOnFailure > 0) {
            builder.showImageOnFail(holderImgOnFailure);
        }
        // Images are cached in memory, rotated by EXIF, scaled exactly, decoded as RGB_565 to
        // halve memory per pixel, and drawn with rounded corners.
        builder.cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(5.0F)));
        displayOptions = builder.build();

        this.initViews();

        // In camera-only mode neither permission flow starts here, so no folders are loaded.
        if (!onlyCamera) {
            if (StringUtils.isEmpty(takingPhotoFilePath)) {
                ImageSelectorPermissions.openGallery(this);
            } else {
                ImageSelectorPermissions.saveFileWithPermissionCheck(this, takingPhotoFilePath);
            }
        }
    }

    /**
     * 扫描图片
     */
    private List<String> listImageFiles(String directory) {
        // Reversing the Arrays.asList view reverses the backing array in place, so the loop below
        // walks the files in the opposite order from the one listFiles returned; only names with
        // an image extension are kept.
        List<String> result = new ArrayList<>();
        File dir = new File(directory);
        // A missing directory yields an immutable empty list, so callers must not add to the
        // result.
        if (!dir.exists()) {
            result = Collections.emptyList();
        } else {
            File[] files = dir.listFiles();
            List<File> rffs = Arrays.asList(files);
            Collections.reverse(rffs);
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (isImageFile(file.getPath())) {
                    result.add(file.getPath());
                }
            }
        }
        return result;
    }

    private boolean isImageFile(String path) {
        // The suffix is everything after the last dot, lowercased, so "/x/IMG.JPG" gives "jpg" and
        // matches; a name with no dot gives the whole path, which never matches.
        String suffix = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
        return suffix.equals("jpg") || suffix.equals("png") || suffix.equals("gif") || suffix.equals("jpeg") || suffix.equals("bmp");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys mirror the ones onCreate reads, so a recreated activity keeps its limit,
        // selection and pending photo path.
        outState.putInt("resultImagesNumMax", maxSelectNum);
        outState.putStringArrayList("selectedImages", selectedImages);
        outState.putBoolean("selectedImagesUnselectable", selectedUnselectable);
        outState.putInt("holderImgOnFailure", holderImgOnFailure);
        outState.putInt("holderImgOnLoading", holderImgOnLoading);
        outState.putBoolean("onlyCamera", onlyCamera);
        outState.putString("photoPath", photoPath);
        outState.putString("watermark", watermark);
        outState.putStringArrayList("allSelectedImages", allSelectedImages);
        // The map is saved only when its runtime type is Serializable; otherwise it is lost on
        // recreation.
        if (extraPicInfo instanceof Serializable) {
            outState.putSerializable("extraPicInfo", (Serializable) extraPicInfo);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // 2016 is the request code used when starting the camera
        if (2016 == requestCode && RESULT_OK == resultCode) {
            // photoPath comes from createPhotoUri; without it there is no file to process and the
            // result is ignored.
            if (photoPath != null) {
                // Runs on a worker thread: writes the EXIF data, and when a watermark is set it
                // decodes a downsampled copy within the PhotoDataSource bounds, draws the text and
                // rewrites the JPEG at the same path.
                final Callable<String> task = new Callable<String>() {
                    @Override
                    public String call() throws IOException {
                        ImageUtils.setExifAttributes(photoPath, extraPicInfo);
                        if (!com.jalmetro.common.common.utils.StringUtils.isEmpty(watermark)) {
                            Bitmap compressedBitmap = ImageUtils.decodeSampledBitmap(photoPath, PhotoDataSource.maxWidth, PhotoDataSource.maxHeight);
                            compressedBitmap = ImageUtils.drawTextOnBitmap(compressedBitmap, watermark, 12f, 12f, 14, getResources().getColor(R.color.watermark_color));
                            ImageUtils.compressAndSaveJpg(compressedBitmap, 300, photoPath);
                        }
                        return photoPath;
                    }
                };

                final FutureTask<String> futureTask = new FutureTask<>(task);
                new Thread(futureTask).start();
                try {
                    // get() waits for the worker, so the path is added and the result is returned
                    // only after processing completes.
                    String photoPath = futureTask.get();
                    // The path that setExifAttributes returns is what goes into the selection and
                    // the result.
                    allSelectedImages.add(ImageUtils.setExifAttributes(photoPath, extraPicInfo));
                    setResult(RESULT_OK, this.buildResultIntent());
                    this.finish();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                } catch (ExecutionException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    private void showFolderList() {
        folderListView.setVisibility(View.VISIBLE);
        folderAdapter.notifyDataSetChanged();
        // Starts one full view height below its own position and slides up into place over 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        folderListView.startAnimation(translateAnimation);
    }

    private void hideFolderList() {
        // Slides down by its own height; the list becomes INVISIBLE only when the animation ends,
        // so it stays visible while it moves.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(200);
        folderListView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                folderListView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Reports three lists: the full selection, new paths (selection minus preselected) and dropped
     * paths (preselected minus selection). For example, preselected [a, b] with final selection
     * [b, c] gives new [c] and dropped [a].
     */
    private Intent buildResultIntent() {
        Bundle extras = new Bundle();
        extras.putStringArrayList("allSelectedImages", allSelectedImages);
        ArrayList<String> newlySelectedImages = new ArrayList<>(allSelectedImages);
        newlySelectedImages.removeAll(selectedImages);
        extras.putStringArrayList("newlySelectedImages", newlySelectedImages);

        ArrayList<String> unselectedImages = new ArrayList<>(selectedImages);
        unselectedImages.removeAll(allSelectedImages);
        extras.putStringArrayList("unselectedImages", unselectedImages);
        Intent i = new Intent();
        i.putExtras(extras);
        return i;
    }

    private void updateCompleteButton() {
        Button completeButton = (Button) findViewById(R.id.btnComplete);
        // Shows the count against the limit, such as the complete label followed by "3/6".
        completeButton.setText(getString(R.string.common_complete) + this.allSelectedImages.size() + "/" + this.maxSelectNum);
    }

    private void initViews() {
        ((Button) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Back finishes without calling setResult, so the caller gets the default canceled
                // result.
                finish();
            }
        });

        ((Button) findViewById(R.id.btnComplete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                setResult(RESULT_OK, buildResultIntent());
                finish();
            }
        });

        this.updateCompleteButton();

        final Button selectDirButton = (Button) findViewById(R.id.btnSelectDir);
        selectDirButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The visibility check relies on hideFolderList setting INVISIBLE only when its
                // animation ends.
                if (folderListView.getVisibility() == View.VISIBLE) {
                    hideFolderList();
                } else {
                    showFolderList();
                }
            }
        });

        final GridView gvImagesGrid = (GridView) findViewById(R.id.gvImagesGrid);
        final ImageGridAdapter gridAdapter = new ImageGridAdapter();
        gvImagesGrid.setAdapter(gridAdapter);
        gvImagesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                // Only the camera tile reacts to item clicks; image tiles are toggled by their own
                // checkbox button.
                if (i == 0) {
                    ImageSelectorPermissions.openCamera(ImageSelectorActivity.this);
                }
            }
        });

        folderListView = (ListView) findViewById(R.id.lvImageFolders);
        folderAdapter = new FolderAdapter();
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View clickedView, final int index, final long l) {
                // The folder list shows the same folders list, so the clicked index maps directly
                // to a folder.
                currentFolder = folders.get(index);
                gridAdapter.notifyDataSetChanged();
                hideFolderList();
                selectDirButton.setText(currentFolder.getName());
            }
        });
    }

    protected void takePhoto() {
        // The camera is refused once the selection is full, because its photo would be added to
        // allSelectedImages.
        if (allSelectedImages.size() >= maxSelectNum) {
            Toast.makeText(
                    getContext(),
                    getString(R.string.common_max_images_to_select) + maxSelectNum + getString(R.string.common_unit_photo),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // createPhotoUri also sets photoPath, which onActivityResult reads when request code
            // 2016 returns.
            i.putExtra(MediaStore.EXTRA_OUTPUT, createPhotoUri());
            startActivityForResult(i, 2016);
        }
    }

    protected Uri createPhotoUri() {
        // The file name is a prefix plus a timestamp to the second.
        String currentTime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(System.currentTimeMillis());
        String fileName = "TEMP_PHOTO" + "_" + currentTime;
        // The extra info is turned into a JSON object, Base64-encoded without line breaks, and
        // written to the clue directory under the extensionless base name, so isImageFile skips
        // that file when the folder is scanned.
        if (extraPicInfo != null && !extraPicInfo.isEmpty()) {
            JSONObject object = new JSONObject();
            Iterator<String> keysIterator = extraPicInfo.keySet().iterator();
            while (keysIterator.hasNext()) {
                String key = keysIterator.next();
                try {
                    object.put(key, extraPicInfo.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String jsonString = Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP);
            FileUtils.writeStringToFile(new File(FileUtils.getClueDir(), fileName).getAbsolutePath(), jsonString);
        }
        File images = new File(FileUtils.getTempDir(), fileName + "." + "jpg");
        // Recorded before the camera starts, so the activity can locate the output file when the
        // result arrives.
        photoPath = images.getAbsolutePath();
        // A content Uri from the app's FileProvider: file Uris may not leave the app on API 24+.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", images);
    }

    protected void loadFolder(String directory) {
        File file = new File(directory);
        // A missing directory adds no folder and leaves currentFolder unchanged.
        if (!file.exists()) {
            AppLog.debug("ImageSelectorActivity", "initializeImagePath does not exist");
            return;
        }

        List<String> files = this.listImageFiles(directory);
        if (files != null) {
            // Passing a null cover makes getCoverPath fall back to the first listed image.
            ImageFolder folder = new ImageFolder(getString(R.string.common_clue), null);
            for (int i = 0; i < files.size(); i++) {
                folder.getImages().add(new ImageItem(files.get(i)));
            }
            folders.add(folder);
            currentFolder = folder;
        }
    }

    protected void loadAllImages() {
        // Adds the clue folder first, then the combined folder, which becomes current; clue images
        // therefore appear in both folders.
        this.loadFolder(FileUtils.getClueDir().getAbsolutePath());

        ImageFolder allImages = new ImageFolder(getString(R.string.common_fake_image_folder_name), null);
        currentFolder = allImages;
        this.folders.add(allImages);

        // load images from clue directory
        List<String> files = this.listImageFiles(FileUtils.getClueDir().getAbsolutePath());
        for (int i = 0; i < files.size(); i++) {
            allImages.getImages().add(new ImageItem(files.get(i)));
        }

        // load images from gallery directory
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                "",
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
        );
        if (cursor != null) {
            Map<String, Integer> folderMap = new HashMap<>();
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                do {
                    String path = cursor.getString(columnIndex);
                    // Rows with an empty path are skipped entirely.
                    if (TextUtils.isEmpty(path)) continue;

                    allImages.getImages().add(new ImageItem(path));
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent is kept in the combined folder but belongs to no
                    // per-directory folder.
                    if (parentFile == null) {
                        continue;
                    }

                    String folderName = parentFile.getAbsolutePath();
                    ImageFolder folder;
                    // folderMap caches each directory's index in folders; indexOf finds the folder
                    // just appended, so the index is size minus one.
                    if (!folderMap.containsKey(folderName)) {
                        folder = new ImageFolder(folderName, path);
                        folders.add(folder);
                        folderMap.put(folderName, folders.indexOf(folder));
                    } else {
                        folder = folders.get(folderMap.get(folderName));
                    }
                    folder.getImages().add(new ImageItem(path));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        GridView gvImagesGrid = (GridView) findViewById(R.id.gvImagesGrid);
        // Both adapters are refreshed because this can run after initViews has attached them.
        if (gvImagesGrid != null && gvImagesGrid.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) gvImagesGrid.getAdapter()).notifyDataSetChanged();
        }
        if (folderAdapter != null) {
            folderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Result codes go to the ImageSelectorPermissions helper, which tracks the pending
        // permission requests.
        ImageSelectorPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * These four hooks forward rationale and never-ask-again cases to PermissionTips.
     */
    protected void showCameraRationale(PermissionRequest request) {
        PermissionTips.showCameraRationale(this, request);
    }

    protected void onCameraNeverAskAgain() {
        PermissionTips.showCameraNeverAskTips(this);
    }

    protected void showStorageRationale(PermissionRequest request) {
        PermissionTips.showStorageRationale(this, request);
    }

    protected void onStorageNeverAskAgain() {
        PermissionTips.showStorageNeverAskTips(this);
    }

    /**
     * Lists the folders list in order, one row per folder, marking the one that is current.
     */
    private final class FolderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view state below is set on each call.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.image_selector_dir_spinner_item, null);
            }

            ImageView ivFolder = (ImageView) convertView.findViewById(R.id.ivFolder);
            TextView folderTitle = (TextView) convertView.findViewById(R.id.tvFolderName);
            TextView imageCount = (TextView) convertView.findViewById(R.id.tvImageNum);
            ImageFolder folder = folders.get(position);
            // Covers are local files, so the loader gets a file scheme prefix.
            ImageLoader.getInstance().displayImage("file://" + folder.getCoverPath(), ivFolder, displayOptions);
            imageCount.setText(String.format(Locale.CHINA, "%s%s", folder.getImages().size(), getString(R.string.common_unit_photo)));
            folderTitle.setText(folder.getName());
            ImageView ivSelected = (ImageView) convertView.findViewById(R.id.ivSelected);
            // The check mark uses identity comparison with currentFolder, and it updates when
            // showFolderList refreshes the adapter.
            ivSelected.setVisibility(currentFolder == folder ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    private final class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is one more than the folder size because of the camera tile; with no
            // folder only the camera tile shows.
            return currentFolder == null ? 1 : currentFolder.getImages().size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Position 0 has no backing item, so this returns null for it.
            return position == 0 ? null : currentFolder.getImages().get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(ImageSelectorActivity.this.getContext(), R.layout.image_selector_grid_item, null);
            }

            ImageView ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
            final Button button = (Button) convertView.findViewById(R.id.btnCheckbox);
            if (position == 0) {
                ivImage.setImageResource(R.drawable.ic_taking_photo);
                // The camera tile hides its checkbox but keeps the space it takes up.
                button.setVisibility(View.INVISIBLE);
            } else {
                final ImageItem item = currentFolder.getImages().get(position - 1);
                ImageLoader.getInstance().displayImage("file://" + item.getPath(), ivImage, displayOptions);
                button.setVisibility(View.VISIBLE);
                // The checked state is read from allSelectedImages, so a selection made in one
                // folder also shows in any other folder that holds the same path.
                button.setSelected(allSelectedImages.contains(item.getPath()));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adding is blocked once the limit is reached, but removing is still
                        // allowed; with a limit of 6 and 6 checked, tapping an unchecked tile only
                        // shows the toast.
                        if (!v.isSelected() && allSelectedImages.size() >= maxSelectNum) {
                            Toast.makeText(
                                    ImageSelectorActivity.this.getContext(),
                                    ImageSelectorActivity.this.getString(R.string.common_max_images_to_select) + maxSelectNum + ImageSelectorActivity.this.getString(R.string.common_unit_photo),
                                    Toast.LENGTH_SHORT
                            ).show();
                        } else {
                            if (allSelectedImages.contains(item.getPath())) {
                                // A preselected path stays checked unless selectedUnselectable is
                                // true, so tapping it can leave the checkbox unchanged.
                                if (!selectedImages.contains(item.getPath()) || selectedUnselectable) {
                                    allSelectedImages.remove(item.getPath());
                                }
                            } else {
                                allSelectedImages.add(item.getPath());
                            }

                            ImageSelectorActivity.this.updateCompleteButton();

                            // The checkbox state comes from the list rather than from a flip, so
                            // it reflects a removal that was refused.
                            v.setSelected(allSelectedImages.contains(item.getPath()));
                        }
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Holds the file path of one grid image.
     */
    private final class ImageItem {
        String path;

        ImageItem(String path) {
            this.path = path;
        }

        String getPath() {
            return path;
        }
    }

    private final class ImageFolder {
        private String dirPath;
        private String coverPath;
        private String name;
        private List<ImageItem> images;

        /**
         * dirPath is used only to derive the display name.
         */
        ImageFolder(String dirPath, String coverPath) {
            this.dirPath = dirPath;
            this.coverPath = coverPath;
            images = new ArrayList<>();
            if (dirPath == null || dirPath.isEmpty()) {
                name = "";
            } else {
                // The name keeps the separator: "/sdcard/DCIM/Camera" gives "/Camera". With no
                // separator, or one only at index 0, the whole string is used.
                int lastSeparator = dirPath.lastIndexOf(File.separator);
                lastSeparator = lastSeparator <= 0 ? 0 : lastSeparator;
                name = dirPath.substring(lastSeparator);
            }
        }

        String getName() {
            return name;
        }

        /**
         * Prefers an explicit cover path and otherwise uses the first image; an empty folder with
         * no cover yields null.
         */
        String getCoverPath() {
            String cp = null;
            if (coverPath != null && !coverPath.isEmpty()) {
                cp = coverPath;
            } else if (!images.isEmpty()) {
                cp = images.get(0).getPath();
            }
            return cp;
        }

        List<ImageItem> getImages() {
            return images;
        }
    }
}
