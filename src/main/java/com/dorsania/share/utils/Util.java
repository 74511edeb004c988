/*
 * Helpers for preparing share data; here, turning a Bitmap into bytes for a WeChat thumbnail.
 */
package com.dorsania.share.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

  /**
   * Bitmap转byte[]数组用于微信分享消息缩略图的设置
   *
   * @param bmp          bitmap
   * @param needRecycled true:需要回收
   */
  public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycled) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value of 100 is ignored; the bytes are already in output
    // before the bitmap may be recycled.
    bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
    if (needRecycled) {
      bmp.recycle();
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
