/*
 * Sizes and draws an image span so that the middle of the image sits on the middle of the font's
 * ascent-to-descent band. getSize widens the line metrics when the image is taller than the text,
 * and draw moves the canvas to that same centre before painting.
 */
package com.dorsania.agent.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * ImageSpan drawn centred on the middle of the text line, on every Android version.
 */
public class CommonImageCenterSpan extends ImageSpan {

    public CommonImageCenterSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public CommonImageCenterSpan(Context context, @DrawableRes int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Example: ascent -28 and descent 8 give centerY -10; an image 40 high gives ascent
            // min(-28, -30) = -30 and descent max(8, 10) = 10, so the line grows just enough to
            // fit it.
            int centerY = (fontMetrics.ascent + fontMetrics.descent) / 2;
            fm.ascent = Math.min(fontMetrics.ascent, centerY - bounds.height() / 2);
            fm.descent = Math.max(fontMetrics.descent, centerY + bounds.height() / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The span's width is the drawable's right bound, so it matches the image width only when
        // the bounds start at 0.
        return bounds.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // y is the baseline, so the image top lands at the text centre minus half the image
        // height, the same centre getSize used.
        int transY = y + (fontMetrics.ascent + fontMetrics.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
