/*
 * Static helpers for file I/O on the app's external storage: they write and read whole files as
 * strings, delete, copy, cut bytes off the front of a file, and pick writable directories. The
 * directory getters try the app-specific external files directory from BaseApplication on KitKat
 * and later, fall back to the shared external storage root, and throw a RuntimeException when the
 * result is not writable. getTempDir builds on getDocumentsDir. Most I/O errors are printed or
 * logged rather than thrown; copyFile is the only method that declares IOException, for its
 * directory and file-creation steps.
 */
package com.jalmetro.common.common.utils;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.jalmetro.common.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * 把一段字符串写入到文件中
     *
     * @param file
     * @param content
     */
    public static void writeStringToFile(String file, String content) {
        // When StringUtils.isEmpty reports the path as empty, the call does nothing and creates no
        // file.
        if (StringUtils.isEmpty(file)) {
            return;
        }
        File f = new File(file);
        // A path that names an existing directory is skipped, because opening a FileOutputStream
        // on it would fail.
        if (f.isDirectory()) {
            return;
        }
        FileOutputStream fos = null;
          try {
                // FileOutputStream truncates an existing file, so the content replaces the old
                // data instead of appending to it; the bytes come from the platform default
                // charset.
                fos = new FileOutputStream(f);
                fos.write(content.getBytes(), 0, content.getBytes().length);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed in finally, so the descriptor is released even
                // after a failed write; close errors are only printed.
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
    }

    /**
     * 读取一个文件的内容，并返回对应字符串
     *
     * @param file
     * @return
     */
    public static String readFileToString(String file) {
        // An empty path, a missing file or a directory all return the empty string, the same
        // result an empty file gives.
        if (StringUtils.isEmpty(file)) {
            return "";
        }
        File f = new File(file);
        if (!f.isFile() || !f.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            // Bytes are decoded with the platform default charset, the same charset
            // writeStringToFile encodes with.
            br = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
            String line;
            while ((line = br.readLine()) != null) {
                // readLine strips line terminators and nothing adds them back, so a file holding
                // "a\nb" reads back as "ab".
                sb.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // After a read error, the text gathered up to that point is returned.
        return sb.toString();
    }

    public static boolean deleteFile(String filePath) {
        // Returns true only when delete succeeds and the path no longer exists afterwards; an
        // empty path or a failed delete returns false.
        boolean ret = false;
        if (!StringUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            ret = file.delete();
            if (ret) {
                ret = !file.exists();
            }
        }
        return ret;
    }

    /**
     * 获取应用的文档目录
     */
    public static File getDocumentsDir() {
        File docDir = null;

        // From KitKat on, the app-specific Documents directory is tried first; getExternalFilesDir
        // can return null when external storage is unavailable, and an unwritable result is
        // discarded as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            docDir = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (null == docDir || !docDir.canWrite()) {
                docDir = null;
            }
        }

        if (null == docDir) {
            // The fallback is the shared storage root itself, not a subfolder, and unlike
            // getPicturesDir this method creates no directory.
            docDir = Environment.getExternalStorageDirectory();
        }

        if (null != docDir && docDir.canWrite()) {
            return docDir;
        }

        // When no candidate is writable, callers get an unchecked exception instead of null, and
        // this also applies to getTempDir.
        throw new RuntimeException("no writable directory found for this app!");
    }

    /**
     * 获取应用的图片目录
     */
    public static File getPicturesDir() {
        File picDir = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            picDir = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (null == picDir || !picDir.canWrite()) {
                picDir = null;
            }
        }

        if (null == picDir) {
            // Below KitKat, or when the app directory is unusable, a "pictures" folder under the
            // shared root is used.
            picDir = new File(Environment.getExternalStorageDirectory(), "pictures");
        }

        try {
            // A plain file that occupies the target name is deleted so that mkdirs can create the
            // directory in its place.
            if (picDir.isFile()) {
                picDir.delete();
            }
        } catch (final Exception e) {
            e.fillInStackTrace();
        }

        try {
            // mkdirs returns false when the directory already exists, so its result is ignored and
            // the canWrite check below decides instead.
            picDir.mkdirs();
        } catch (final Exception e) {
            e.fillInStackTrace();
        }

        if (picDir.canWrite()) {
            return picDir;
        }

        throw new RuntimeException("no writable picture directory found for this app!");
    }

    // 线索图片的存储目录
    public static File getClueDir() {
        File picDir = null;

        // Same choice as getPicturesDir, except that a writable app Pictures directory gets a
        // "clue" subfolder; both fallbacks share the plain "pictures" folder with getPicturesDir.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            picDir = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (null != picDir && picDir.canWrite()) {
                picDir = new File(picDir, "clue");
            } else {
                picDir = new File(Environment.getExternalStorageDirectory(), "pictures");
            }
        } else {
            picDir = new File(Environment.getExternalStorageDirectory(), "pictures");
        }

        // Exceptions from the delete and mkdirs steps are dropped; only the canWrite check below
        // decides success.
        try {
            if (picDir.isFile()) {
                picDir.delete();
            }
        } catch (final Exception err) {
        }

        try {
            picDir.mkdirs();
        } catch (final Exception ignored) {
        }

        if (picDir.canWrite()) {
            return picDir;
        }

        throw new RuntimeException("no writable picture directory found for this app!");
    }

    public static File getTempDir() {
        // Can throw through getDocumentsDir; mkdirs does nothing when the temp folder already
        // exists.
        File tempDir = new File(getDocumentsDir(), "temp");
        tempDir.mkdirs();
        return tempDir;
    }

    /**
     * 文件拷贝
     * @param srcPath
     * @param dstPath
     * @throws IOException
     */
    public static void copyFile(String srcPath, String dstPath) throws IOException {
        // Null paths or identical path strings make the call a no-op; the comparison is textual,
        // so two different spellings of one file are not recognised as the same.
        if (null == srcPath || null == dstPath || srcPath.equals(dstPath)) {
            return;
        }

        File srcFile = new File(srcPath);
        // A missing source, or a source that is a directory, returns quietly without touching the
        // destination.
        if (!srcFile.exists() || !srcFile.isFile()) {
            return;
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        byte[] buffer = null;
        try {
            File dstFile = new File(dstPath);
            File dstParent = dstFile.getParentFile();
            // Missing parent directories are created, and a failure reaches the caller as
            // IOException.
            if (!dstParent.exists() && !dstParent.mkdirs()) {
                throw new IOException("fail to mkdirs " + dstPath);
            }

            // The destination is created if absent and then deleted, so any old file is removed
            // before the output stream reopens it; if either step fails, the copy stops with
            // IOException.
            if (!dstFile.exists() && !dstFile.createNewFile()) {
                throw new IOException("fail to create inexistent " + dstPath);
            }

            if (dstFile.exists() && !dstFile.delete()) {
                throw new IOException("fail to remove existent " + dstPath);
            }

            in = new FileInputStream(srcPath);
            out = new FileOutputStream(dstPath);

            // 从最大缓冲区的一半开始尝试分配，内存不足时逐步减半
            int maxBufferSize = 128 * 1024;
            // Starts at 64 KB, half of 128 KB, and halves after each OutOfMemoryError: 64K, 32K,
            // and so on down to 16 and then 8 bytes. An error at 8, the first size below 16, is
            // rethrown, so the loop ends only with a buffer or a throw.
            for (int bufferSize = maxBufferSize / 2; ; bufferSize = bufferSize / 2) {
                try {
                    buffer = new byte[bufferSize];
                    break;
                } catch (final OutOfMemoryError oom) {
                    if (bufferSize < 16) {
                        throw oom;
                    } // end of if
                } // end of catch
            } // end of for

            if (null != buffer) {
                int read;
                // Copies until read returns -1 and writes only the count actually read, so the
                // last partial chunk is not padded.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                } // end of while
            }
        } finally {
            // Each stream is closed in its own try, so a failure closing the input does not skip
            // closing the output.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Drops the first start bytes of file by streaming the rest into a sibling "<path>.temp" and
     * then replacing the original with it. For a 100-byte file and start 30, the result holds
     * bytes 30 to 99, which is 70 bytes. Errors are logged, not thrown.
     */
    public static void truncateFile(final File file, final long start) {
        File tempFile = new File(file.getAbsolutePath() + ".temp");

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(file);
            out = new FileOutputStream(tempFile);
            in.skip(start);

            byte[] tempBuf = new byte[16 * 1024];
            while (true) {
                int rc = in.read(tempBuf);
                // read returns -1 at end of file, and a count of zero is also treated as the end.
                if (rc <= 0) {
                    break;
                }
                out.write(tempBuf, 0, rc);
            }

            // Both streams are closed before delete and rename so their handles are released
            // first; closing them again in finally has no effect on streams that are already
            // closed.
            in.close();
            out.close();

            // The original is deleted before renameTo because File.renameTo is not guaranteed to
            // replace an existing target.
            file.delete();
            tempFile.renameTo(file);
        } catch (Exception ex) {
            Log.e("FileUtils", "truncate " + file.getAbsolutePath() + " from " + start + " fail, err=" + ex);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
