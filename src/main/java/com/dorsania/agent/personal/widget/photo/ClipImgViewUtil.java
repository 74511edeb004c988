/*
 * Each static method works only on its arguments and keeps no state, so the methods can be called
 * in any order.
 */
package com.dorsania.agent.personal.widget.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for ClipImgView and ClipActivity: load a picture sampled to the view, its EXIF
 * rotation, snapshot a view, scale and save the clip.
 */
public class ClipImgViewUtil {

    /**
     * Decodes twice: first only the bounds, then the pixels, using the largest power-of-two sample
     * that keeps both sides at least reqW by reqH. Example: 4000x3000 for 1000x700 goes to sample
     * 2 (2000x1500), then 4 (1000x750), and stops because 500 < 1000. A zero or negative request
     * keeps sample 1.
     */
    public static Bitmap decodeSampledBitmapFromFile(Context context, String path, int reqW, int reqH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (reqW > 0 && reqH > 0 && options.outWidth / (sample * 2) >= reqW && options.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Maps the EXIF orientation to degrees. Mirrored or other orientations, a missing tag, or an
     * IOException all give 0.
     */
    public static int getImageRotationByPath(Context context, String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap loadBitmapFromView(View view) {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveBitmapToFile(File file, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the JPEG maximum. A false return from compress becomes an
            // IOException, and try-with-resources closes the stream in either case.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("compress failed");
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float newW, float newH) {
        Matrix matrix = new Matrix();
        // The factors are target size over current size, so the result comes out newW by newH; the
        // last argument turns filtering on.
        matrix.postScale(newW / bitmap.getWidth(), newH / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Detaches the picture from the view first, so the view never draws a recycled bitmap.
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        // Only a BitmapDrawable's bitmap is recycled; any other drawable is just detached.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
