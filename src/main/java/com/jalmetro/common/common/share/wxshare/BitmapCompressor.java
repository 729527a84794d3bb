package com.jalmetro.common.common.share.wxshare;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap 压缩
 */

public class BitmapCompressor {

   /**
    * Bitmap 转 byte[]
    * @param bitmap 源bitmap
    * @param needRecycle 是否回收
    * @return PNG 字节数组
    */
   public static byte[] toPngBytes(Bitmap bitmap, boolean needRecycle) {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      //PNG是一种无损数据压缩位图文件格式
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
      if (needRecycle) {
         bitmap.recycle();
      }

      byte[] result = output.toByteArray();
      try {
         output.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return result;
   }

}
