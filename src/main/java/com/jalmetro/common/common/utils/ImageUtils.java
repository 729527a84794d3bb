/*
 * Bitmap helpers that decode a file at reduced size, scale proportionally, compress a JPEG toward
 * a size target, read, write and copy EXIF data, draw text onto a bitmap copy, and build resize
 * URLs for object-storage images. decodeSampledBitmap decodes with a power-of-two inSampleSize and
 * then passes the result to scaleBitmap for the final fit. getExifRotation returns degrees in the
 * form rotateBitmap takes. Size limits ignore orientation: both the bounds and the source are
 * sorted so the short side is compared with the short bound.
 */
package com.jalmetro.common.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.upload.OssUploadClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

public class ImageUtils {

    private final static String TAG = ImageUtils.class.getSimpleName();

    /**
     * 从文件中解码图片，图片长边会等比例缩放到 [requestHeight, requestWidth] 的范围内
     */
    public static Bitmap decodeSampledBitmap(String imagePath, int requestWidth, int requestHeight) {
        Bitmap bitmap = null;
        // An empty path or a non-positive bound logs a warning and returns null.
        if (TextUtils.isEmpty(imagePath) || requestWidth <= 0 || requestHeight <= 0) {
            AppLog.warn(TAG, "decodeBitmapFromFile invalid parameters: imagePath " + imagePath + ", requestWidth " + requestWidth + ", requestHeight " + requestHeight);
            return bitmap;
        }

        // Both the bounds and the source size are sorted into (short, long), so a portrait request
        // fits a landscape image the same way.
        if (requestWidth > requestHeight) {
            final int tmp = requestWidth;
            requestWidth = requestHeight;
            requestHeight = tmp;
        }

        // 得到原图片size
        final BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated; the same Options object is reused for the real decode.
        BitmapFactory.decodeFile(imagePath, ops);
        int srcWidth = ops.outWidth;
        int srcHeight = ops.outHeight;
        if (srcWidth > srcHeight) {
            final int tmp = srcWidth;
            srcWidth = srcHeight;
            srcHeight = tmp;
        }

        ops.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and has no alpha channel.
        ops.inPreferredConfig = Bitmap.Config.RGB_565;
        if (srcWidth > requestWidth || srcHeight > requestHeight) {
            int inSampleSize = 1;
            // Doubles until both sides fit. For example, source 3000x4000 with bounds 720x1280
            // goes from 1 to 2 (1500x2000), 4 (750x1000) and 8 (375x500), and stops at 8.
            while (srcWidth / inSampleSize > requestWidth || srcHeight / inSampleSize > requestHeight) {
                inSampleSize *= 2;
            }

            // 以1.5倍为界线，酌情调整下inSampleSize
            final int k = 2;
            // Steps back one power of two when the shortfall at the current size is at least the
            // overshoot at the next larger size. With the numbers above, 720-375=345 is at least
            // 3000*2/8-720=30, so the value drops to 4 (750x1000) and scaleBitmap trims the rest.
            if ((requestWidth - srcWidth / inSampleSize) >= (srcWidth * k / inSampleSize - requestWidth)
                    || (requestHeight - srcHeight / inSampleSize) >= (srcHeight * k / inSampleSize - requestHeight)) {
                inSampleSize /= 2;
            }

            ops.inSampleSize = inSampleSize;

            // Only an OutOfMemoryError causes a retry: the sample size doubles, and retrying stops
            // once a decode completes or the short side divided by the sample size reaches 0.
            do {
                try {
                    bitmap = BitmapFactory.decodeFile(imagePath, ops);
                    break;
                }
                catch (final OutOfMemoryError ex) {
                    ex.printStackTrace();
                    ops.inSampleSize = ops.inSampleSize * 2;
                    AppLog.verbose(TAG, "decodeBitmapFromFile OOM, increase inSampleSize to " + ops.inSampleSize);
                } // end of catch
            } while (bitmap == null && srcWidth / ops.inSampleSize > 0);
            try {
                // The width and height arguments are passed in swapped order, which makes no
                // difference because scaleBitmap sorts its bounds again; if scaling runs out of
                // memory, the decoded but unfitted bitmap is returned.
                bitmap = scaleBitmap(bitmap, requestHeight, requestWidth);
            } catch (final OutOfMemoryError ex) {
                ex.printStackTrace();
                AppLog.verbose(TAG, "decodeBitmapFromFile scale img fail for OOM");
            } // end of catch
        } else {
            // A source already within bounds is decoded at full size, still as RGB_565.
            bitmap = BitmapFactory.decodeFile(imagePath, ops);
        } // end of if

        return bitmap;
    }

    /**
     * 如果入参 bitmap 长宽超出 [requestHeight, requestWidth] 区域，则按长宽短边优先的原则（按比例）缩放
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int requestWidth, int requestHeight) {
        // A null bitmap or non-positive bounds return the input unchanged.
        if (null == bitmap || requestWidth <= 0 || requestHeight <= 0) {
            return bitmap;
        }

        if (requestWidth > requestHeight) {
            final int tmp = requestWidth;
            requestWidth = requestHeight;
            requestHeight = tmp;
        }

        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        if (srcWidth > srcHeight) {
            final int tmp = srcWidth;
            srcWidth = srcHeight;
            srcHeight = tmp;
        }

        // Only shrinks: a bitmap already inside the bounds is returned as is and is never
        // enlarged.
        if (srcWidth > requestWidth || srcHeight > requestHeight) {
            final float widthScale = (float) requestWidth / srcWidth;
            final float heightScale = (float) requestHeight / srcHeight;
            // The smaller ratio keeps both sides inside the bounds: fitting 1500x2000 into
            // 720x1280 gives 0.48 against 0.64, so 0.48 is used and the result is 720x960.
            final float scale = widthScale < heightScale ? widthScale : heightScale;

            // 根据缩放比例 resize 图像
            final Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            // The source bitmap is not recycled here, so the caller still owns it.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true /* filter */);
        }

        return  bitmap;
    }

    /**
     * maxSize is given in kilobytes and the file at path is overwritten; write failures propagate
     * as IOException.
     */
    public static void compressAndSaveJpg(Bitmap img, int maxSize/*kb*/, String path) throws IOException {
        if (null == img || null == path) {
            AppLog.warn(TAG, "compressImageAndSaveAsJpg invalid parameters: image " + img + ", path " + path);
            return;
        }

        // 从质量100开始每次降低5，直到文件大小不超过 maxSize 或质量降到50
        maxSize = maxSize*1024;
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at 105 so that the first pre-decremented compress call uses quality 100. At most
        // eleven qualities are tried, 100 down to 50 in steps of 5, and the last result is written
        // even if it is still over the limit.
        int quality = 105;
        do {
            baos.reset();
            img.compress(Bitmap.CompressFormat.JPEG, quality -= 5, baos);
            if (baos.toByteArray().length <= maxSize) {
                break;
            }
        } while (quality > 50);

        final FileOutputStream outStream = new FileOutputStream(new File(path));
        outStream.write(baos.toByteArray());
        outStream.flush();
        outStream.close();
    }

    public static String getOssThumbnailUrl(String srcUrl, int targetWidth, int targetHeight) {
        String ossUrl = null;
        if (srcUrl == null) {
            return null;
        }
        // Only URLs that OssUploadClient recognises are rewritten; all others pass through
        // unchanged.
        if (OssUploadClient.getInstance(BaseApplication.getInstance()).isOssUrl(srcUrl)) {
            // An existing image-processing parameter gets a resize step appended; otherwise the
            // parameter is started. With width 200 and height 100,
            // "?x-oss-process=image/resize,m_fixed,w_200,h_100" is appended.
            if (srcUrl.contains("?x-oss-process=image")) {
                ossUrl = srcUrl + String.format(Locale.CHINESE, "/resize,m_fixed,w_%d,h_%d", targetWidth, targetHeight);
            }
            else {
                ossUrl = srcUrl + String.format(Locale.CHINESE, "?x-oss-process=image/resize,m_fixed,w_%d,h_%d", targetWidth, targetHeight);
            }
        }
        else {
            ossUrl = srcUrl;
        }
        AppLog.verbose(TAG, "getOssImgThumbnailUrl " + srcUrl + " => " + ossUrl);
        return ossUrl;
    }

    public static int getExifRotation(String path) {
        try {
            final ExifInterface exifInterface = new ExifInterface(path);
            // Only the three pure-rotation orientations map to degrees; normal, flipped or
            // transposed values and read failures all return 0.
            final int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }// end of switch

        } catch (final IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        // A rotation of zero returns the same instance, and on OutOfMemoryError the unrotated
        // input is returned.
        if (rotation == 0) {
            // no rotation
            return bitmap;
        }
        final Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true /* filter */);
        } catch (final OutOfMemoryError err) {
            AppLog.debug(TAG, err.getMessage());
        } // end of catch
        if (null != rotatedBitmap) {
            bitmap = rotatedBitmap;
        } // end of if
        return bitmap;
    }

    public static String setExifAttributes(final String srcImgPath, final Map<String, String> exif) {
        // Writes every map entry into the file's EXIF and saves in place; failures are printed,
        // and the path is returned either way.
        if (null != exif && !exif.isEmpty()) {
            try {
                final ExifInterface exifInterface = new ExifInterface(srcImgPath);
                for (final Map.Entry<String, String> entry : exif.entrySet()) {
                    exifInterface.setAttribute(entry.getKey(), entry.getValue());
                } // end of for
                exifInterface.saveAttributes();
            } catch (final Exception err) {
                err.printStackTrace();
            } // end of catch
        } // end of if
        return srcImgPath;
    }

    public static void copyExifTags(String sourceFileName, String destFileName) throws IOException, IllegalAccessException {
        // Only source names ending in ".jpg" or ".jpeg", compared case-sensitively, are handled;
        // any other name returns without touching the destination.
        if (StringUtils.isEmpty(sourceFileName) || (!sourceFileName.endsWith(".jpg") && !sourceFileName.endsWith(".jpeg"))) {
            return;
        }

        final ExifInterface oldExif = new ExifInterface(sourceFileName);
        final ExifInterface newExif = new ExifInterface(destFileName);

        // Uses reflection over ExifInterface's public fields and treats each field whose name
        // starts with "TAG" as a tag constant, reading its static value to get the attribute key.
        final Field[] fields = ExifInterface.class.getFields();
        final int numFields = fields.length;
        Field field;
        String fieldName;
        String oldExifAttribute;
        for (int i = 0; i < numFields; i++) {
            field = fields[i];
            fieldName = field.getName();
            if (!TextUtils.isEmpty(fieldName) && fieldName.startsWith("TAG")) {
                fieldName = field.get(ExifInterface.class).toString();
                oldExifAttribute = oldExif.getAttribute(fieldName);
                // Tags missing from the source are skipped, so the destination keeps its own
                // values for them.
                if (oldExifAttribute != null) {
                    newExif.setAttribute(fieldName, oldExifAttribute);
                }
            }
        }

        newExif.saveAttributes();
    }

    public static Bitmap drawTextOnBitmap(Bitmap bitmap, String text, float x, float y, int textSize, int textColor){
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        // textSize is in dp and is converted to pixels with DeviceUtils.dpToPx.
        textPaint.setTextSize(DeviceUtils.dpToPx(textSize));
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return drawTextLayout(bitmap, text, textPaint, x, y);
    }

    private static Bitmap drawTextLayout(Bitmap bitmap, String content, TextPaint textPaint, float x, float y){
        Bitmap.Config config = bitmap.getConfig();
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        // getConfig can return null, and copy needs a config, so ARGB_8888 is used in that case.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // Drawing happens on a mutable copy, so the input bitmap is left unchanged.
        bitmap = bitmap.copy(config, true);
        Canvas canvas = new Canvas(bitmap);
        // x and y place the top-left corner of the text layout, not a baseline.
        canvas.translate(x, y);

        // Text wraps at a fixed width of 1280 pixels whatever the bitmap's width, with single line
        // spacing and no extra spacing.
        StaticLayout staticLayout = new StaticLayout(content,
                textPaint, 1280, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
                true);
        staticLayout.draw(canvas);
        return bitmap;
    }

}
