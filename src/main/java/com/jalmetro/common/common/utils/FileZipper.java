package com.jalmetro.common.common.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip files
 */
public class FileZipper {

  private List<String> filePaths;
  private String zipPath;

  public FileZipper(List<String> filePaths, String zipPath) {
    this.filePaths = filePaths;
    this.zipPath = zipPath;
  }

  /**
   * Writes every path into one zip at zipPath. Returns false only when creating or closing the zip
   * fails. A single file that cannot be read is logged and skipped, and the result stays true.
   */
  public boolean zipFiles() {
    boolean ret = true;
    try {
      byte[] buffer = new byte[2048];
      FileOutputStream fos = new FileOutputStream(this.zipPath);
      ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos));
      for (String path : this.filePaths) {
        try {
          FileInputStream fis = new FileInputStream(path);
          BufferedInputStream origin = new BufferedInputStream(fis, buffer.length);
          // The entry name is only the part after the last '/'. Two paths with the same file name
          // make a duplicate entry, which putNextEntry rejects, so that file is skipped.
          ZipEntry entry = new ZipEntry(path.substring(path.lastIndexOf("/") + 1));
          zos.putNextEntry(entry);
          int count;
          while ((count = origin.read(buffer, 0, buffer.length)) != -1) {
            zos.write(buffer, 0, count);
          }
          origin.close();
        } catch (IOException | SecurityException e) {
          e.printStackTrace();
        }
      }
      zos.close();
    } catch (NullPointerException | IOException | SecurityException | OutOfMemoryError e) {
      ret = false;
      e.printStackTrace();
    }

    return ret;
  }
}
