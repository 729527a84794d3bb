/*
 * Keeps response bytes on disk under the MD5 of each key, one file per key. get and put are
 * synchronized on the instance, so reads and writes through it do not interleave. initialize must
 * run first to create the directory; a failure there is only logged, and later puts then fail and
 * log too. Misses, null keys and read errors all come back as null.
 */
package com.jalmetro.common.common.network;

import com.jalmetro.common.base.Md5Util;
import com.jalmetro.common.common.utils.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网络响应的磁盘缓存，一个键一个文件
 */
public class ResponseCache {
    private final File directory;

    public ResponseCache(File directory) {
        this.directory = directory;
    }

    public void initialize() {
        if (!directory.exists() && !directory.mkdirs()) {
            AppLog.warn("ResponseCache", "can not create " + directory);
        }
    }

    public synchronized CacheEntry get(String key) {
        File file = fileOf(key);
        if (key == null || !file.isFile()) {
            return null;
        }
        // Sizes the buffer from the file length and loops because read may return fewer bytes than
        // asked; an early end of stream counts as a miss.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        return new CacheEntry(data);
    }

    public synchronized void put(String key, byte[] data) {
        if (key == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(data);
        } catch (IOException e) {
            AppLog.warn("ResponseCache", "can not write cache of " + key + ": " + e);
        }
    }

    private File fileOf(String key) {
        return new File(directory, Md5Util.md5(String.valueOf(key)));
    }

    public static class CacheEntry {
        public final byte[] data;

        CacheEntry(byte[] data) {
            this.data = data;
        }
    }
}
