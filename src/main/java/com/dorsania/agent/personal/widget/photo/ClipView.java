/*
 * Draws a dark, translucent overlay over the whole view with a clear circle at its center, so the
 * photo under the view shows only through the circle. Each onDraw fills an offscreen overlay
 * bitmap, draws a filled circle into a second mask bitmap, and erases the overlay wherever the
 * mask is opaque. It then draws the result onto the view's canvas. Both offscreen bitmaps are kept
 * between draws and rebuilt only when the measured size changes. After each draw the circle's
 * radius and center go to one optional listener.
 */
package com.dorsania.agent.personal.widget.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class ClipView extends View {

    /**
     * Recomputed on every onDraw as a third of the smaller side. For a 1080x1920 view that is
     * min(360, 640) = 360.
     */
    private int radius = 0;

    /**
     * Center of the clear circle in view pixels, set in onDraw to half the measured size, for
     * example 540 and 960 for a 1080x1920 view.
     */
    private float circleCenterPx = 0;
    private float circleCenterPy = 0;


    /**
     * DST_OUT makes drawn source pixels remove destination alpha, which is how the mask bitmap
     * cuts the hole out of the overlay.
     */
    private Paint mPaint;
    private Paint mStrokePaint;
    private Paint mCirclePaint;

    /**
     * Mask holding the filled circle, the same size as the view. Only its alpha matters to mPaint.
     */
    private Bitmap mCircleBitmap;
    private Canvas mCircleCanvas;

    /**
     * Overlay bitmap that is composited and then drawn to the screen each frame.
     */
    private Bitmap mStrokeBitmap;
    private Canvas mStrokeCanvas;

    private IClipViewDrawCompleteListener listenerComplete;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setColor(Color.WHITE);
        mStrokePaint.setStyle(Paint.Style.STROKE);

        // Left at the default Paint colour, which is opaque black, so the mask circle is fully
        // opaque and erases the overlay completely. It is also used to draw the finished overlay
        // onto the view.
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(2f);

    }

    /**
     * Bitmap.createBitmap rejects a zero width or height, so this needs a non-zero measured size.
     * A size change drops all four objects, and they are then rebuilt together.
     */
    private void initBitmap(int width, int height) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        // Bitmaps and canvases are created on the first call and again when the size has changed.
        if (mCircleBitmap != null && (mCircleBitmap.getWidth() != width || mCircleBitmap.getHeight() != height)) {
            mCircleBitmap = mStrokeBitmap = null;
            mCircleCanvas = mStrokeCanvas = null;
        }
        if (mCircleBitmap == null) {
            mCircleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mCircleBitmap.setDensity(dm.densityDpi);
        }
        if (mStrokeBitmap == null) {
            mStrokeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mStrokeBitmap.setDensity(dm.densityDpi);
        }

        if (mCircleCanvas == null) {
            mCircleCanvas = new Canvas(mCircleBitmap);
            mCircleCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
        if (mStrokeCanvas == null) {
            mStrokeCanvas = new Canvas(mStrokeBitmap);
            mStrokeCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is taken from the spec whatever its mode, so under wrap_content the view fills
        // all the space it is offered.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Integer division: a 1000x700 view gives min(333, 233) = 233.
        radius = Math.min(width / 3, height / 3);

        initBitmap(width, height);

        //画布底层着色
        mStrokeCanvas.drawColor(Color.argb(140, 0, 0, 0), PorterDuff.Mode.SRC);

        // Adds the hole at the view center to the mask. The SRC fill just before replaces every
        // overlay pixel, so holes from earlier frames never stay behind.
        mCircleCanvas.drawCircle((getWidth() / 2), getHeight() / 2, radius, mCirclePaint);

        // Erases the overlay inside the circle, leaving a clear disc of the computed radius.
        mStrokeCanvas.drawBitmap(mCircleBitmap, 0, 0, mPaint);

        canvas.drawBitmap(mStrokeBitmap, 0, 0, mCirclePaint);

        //圆心坐标
        circleCenterPx = width / 2f;
        // The center is stored after drawing, and the listener receives exactly these values
        // together with the radius.
        circleCenterPy = height / 2f;

        //在View绘制完成后，把变量传递回页面
        if (listenerComplete != null)
            listenerComplete.onClipViewDrawComplete(radius, circleCenterPx, circleCenterPy);

    }

    /**
     * Holds a single listener, so a second call replaces the first. The listener fires on every
     * redraw, not once.
     */
    public void addDrawCompleteListener(IClipViewDrawCompleteListener listener) {
        this.listenerComplete = listener;
    }

    public void removeOnDrawCompleteListener() {
        this.listenerComplete = null;
    }


    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public float getCircleCenterPx() {
        return circleCenterPx;
    }

    public float getCircleCenterPy() {
        return circleCenterPy;
    }

    /**
     * Called from onDraw after each frame with the radius and center in view pixels.
     */
    public interface IClipViewDrawCompleteListener {

        void onClipViewDrawComplete(int radius, float px, float py);

    }

}
