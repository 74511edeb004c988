/*
 * Shows a photo file under a fixed crop circle, lets the user drag and pinch it within bounds, and
 * saves the square around the circle. setImgPath decodes, rotates and fits the bitmap so that it
 * covers the circle's diameter, and sets MIN_SCALE. initImg supplies the radius and centre, which
 * setImgPath, the touch limits and the crop all read. Touches go to onTouch for dragging and to
 * the ScaleGestureDetector for onScale, and both end in checkTrans, which shifts the image back so
 * no gap shows inside the circle's bounding square. saveBitmap crops through getClipBitmap and
 * reports the result through IClipImgListener.
 */
package com.dorsania.agent.personal.widget.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

public class ClipImgView extends AppCompatImageView implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Static and shared by every instance; getMatrixValue overwrites it on each call.
     */
    private static final float[] MATRIX_ARR = new float[9];
    /**
     * The lower scale limit for onScale. Each setImgPath resets it, and because it is static it is
     * shared across instances. The upper limit is the literal 10.0f.
     */
    private static float MIN_SCALE = 1.0f;
    /**
     * matrix
     */
    private Matrix mMatrix = new Matrix();
    /***
     * 原图
     */
    private Bitmap bitmap;

    /**
     * 放大缩小控制
     */
    private ScaleGestureDetector mScaleDetector;
    /**
     * 模式 无 ，拖动 ，缩放
     */
    private int mMode = 0;
    /**
     * 存储移动的点
     */
    private PointF mPrevPointF = new PointF();

    private boolean firstTime;

    /**
     * 裁剪圆的半径
     */
    private int mRadius;
    /**
     * 圆心坐标
     */
    private float mCX, mCy;

    private IClipImgListener mListener;


    public ClipImgView(Context context) {
        this(context, null);
    }

    public ClipImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ClipImgView addClipImgListener(IClipImgListener listener) {
        this.mListener = listener;
        return this;
    }

    private void init() {
        //设置缩放类型
        setScaleType(ScaleType.MATRIX);
        // The view handles its own touches. onTouch forwards each event to mScaleDetector, which
        // calls back onScaleBegin, onScale and onScaleEnd.
        setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(getContext(), this);
    }


    public ClipImgView setImgPath(final String path) {
        // Posted so the decode runs later on the UI thread and reads the measured size then, not
        // during the call. An empty path returns with no callback, while a missing file or an
        // undecodable image reports through onClipImgError.
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                File file = new File(path);
                if (!file.exists()) {
                    if (mListener != null) {
                        mListener.onClipImgError("源文件在SD卡上不存在");
                    }
                    return;
                }
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                bitmap = ClipImgViewUtil.decodeSampledBitmapFromFile(getContext(), path, width, height);
                if (bitmap == null) {
                    if (mListener != null) {
                        mListener.onClipImgError("不是合法的图片文件，请重新选择图片");
                    }

                    return;
                }
                // On OutOfMemoryError the assignment never happens, so the unrotated bitmap is
                // kept.
                int rotation = ClipImgViewUtil.getImageRotationByPath(getContext(), path);
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(rotation);
                    try {
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e) {

                    }
                }
                if (bitmap == null) {
                    if (mListener != null) {
                        mListener.onClipImgError("图片不存在或已被删除");
                    }
                    return;
                }
                // These sizes are scaled to the screen density, matching the BitmapDrawable size
                // that getMatrixRectF later maps.
                int scaleWidth = bitmap.getScaledWidth(getContext().getResources().getDisplayMetrics());
                int scaleHeight = bitmap.getScaledHeight(getContext().getResources().getDisplayMetrics());

                //裁剪框直径
                int diameter = getDiameter();
                float scaleX = 1.0f;
                float scaleY = 1.0f;
                boolean isScaleW = false;
                boolean isScaleH = false;
                // A side shorter than the diameter is scaled up to fill it. For example, diameter
                // 600 and a 400 by 800 image give scaleX 1.5 and scaleY 1, so both scale and
                // MIN_SCALE become 1.5.
                if (scaleWidth < diameter) {
                    scaleX = (diameter * 1.0f) / scaleWidth;
                    isScaleW = true;
                }
                if (scaleHeight < getDiameter()) {
                    scaleY = (diameter * 1.0f) / scaleHeight;
                    isScaleH = true;
                }

                float scale = Math.max(scaleX, scaleY);
                if (isScaleW || isScaleH) {
                    MIN_SCALE = scale;
                } else {
                    // When both sides already cover the circle, the image starts at scale 1, but
                    // the user may zoom out until the shorter side meets the diameter. For
                    // example, 1200 by 900 with diameter 600 gives MIN_SCALE = max(0.5, 0.667) =
                    // 0.667.
                    MIN_SCALE = Math.max((diameter * 1.0f) / scaleWidth,
                            (diameter * 1.0f) / scaleHeight);
                }
                // Scales about the image centre, then shifts by half the size difference to centre
                // it in the view. Integer division can leave it up to half a pixel off.
                mMatrix.setScale(scale, scale, scaleWidth / 2, scaleHeight / 2);
                mMatrix.postTranslate((width - scaleWidth) / 2, (height - scaleHeight) / 2);

                setImageMatrix(mMatrix);
                setImageBitmap(bitmap);
                firstTime = false;
            }
        });
        return this;
    }

    /**
     * 初始化数据
     *
     * @param radius 半径
     * @param cx     裁剪框x坐标
     * @param cy     裁剪框y坐标
     */
    public ClipImgView initImg(int radius, float cx, float cy) {
        this.mRadius = radius;
        this.mCX = cx;
        this.mCy = cy;
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);                // 这个调用会回调到scaleListener    （放大和缩小）
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {         // 开始
                // Mode 1 allows dragging. onScaleBegin switches to mode 2 so a pinch does not also
                // drag, and after a pinch, dragging waits for the next ACTION_DOWN.
                mMode = 1;
                mPrevPointF.set(event.getX(), event.getY());// X、Y是event点击的坐标
            }
            break;
            case MotionEvent.ACTION_MOVE: {         // 滑动
                if (mMode == 1 && event.getPointerCount() == 1) {
                    float curX = event.getX();
                    float curY = event.getY();
                    float calX = event.getX() - mPrevPointF.x;
                    float calY = event.getY() - mPrevPointF.y;

                    //偏移
                    RectF rectF = getMatrixRectF();
                    // An axis on which the image is no larger than the circle is locked, so that
                    // dimension stays where setImgPath centred it.
                    calX = rectF.width() <= getDiameter() ? 0 : calX;
                    calY = rectF.height() <= getDiameter() ? 0 : calY;
                    mMatrix.postTranslate(calX, calY);
                    // checkTrans runs after the move and before setImageMatrix, so an
                    // out-of-bounds position is never drawn.
                    checkTrans();
                    setImageMatrix(mMatrix);
                    mPrevPointF.set(curX, curY);
                }
            }
            break;
            case MotionEvent.ACTION_UP: {           //  松开
                mMode = 0;
            }
            break;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (bitmap == null) {
            return false;
        }
        // Reading MSCALE_X gives the zoom, because mMatrix is only ever scaled uniformly and
        // translated.
        float curScale = getScale();
        float scaleFactor = detector.getScaleFactor();
        // Zooming in is allowed from MIN_SCALE up and zooming out from 10 down, and the factor is
        // clamped so the result stays within MIN_SCALE to 10. For example, at scale 1.2 with
        // MIN_SCALE 1 and factor 0.8, the product 0.96 falls below the limit, so the factor
        // becomes 1/1.2 and the scale lands on 1.
        if ((curScale >= MIN_SCALE && scaleFactor > 1.0f) || (curScale <= 10.0f && scaleFactor < 1.0f)) {
            if (scaleFactor * curScale <= MIN_SCALE) {
                scaleFactor = MIN_SCALE / curScale;
            } else if (scaleFactor * curScale >= 10.0f) {
                scaleFactor = 10.0f / curScale;
            }
            //　scaleFactor 为缩放因子
            mMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            checkTrans();
            setImageMatrix(mMatrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (bitmap == null) {
            return false;
        }
        mMode = 2;
        return true;

    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (bitmap == null) {
            return;
        }
        mMode = 0;
    }


    public interface IClipImgListener {
        /**
         * 保存结果回调
         *
         * @param msg   结果描述
         * @param type  类型
         */
        void onClipImgSave(int type, String msg);

        void onClipImgError(String msg);

    }

    /**
     * The crop circle's diameter, which is 0 until initImg sets the radius.
     */
    public int getDiameter() {
        return mRadius * 2;
    }

    private void checkTrans() {
        RectF rect = getMatrixRectF();
        float deltaX = 0f, deltaY = 0f;
        int width = getWidth();
        int height = getHeight();

        // Treats the circle as centred in the view. With width 1080 and diameter 800, paddingX is
        // 140, and an image whose left edge sits at 200 is shifted by -60 so it reaches the
        // circle's left side.
        int paddingX = (width - getDiameter()) / 2;
        int paddingY = (height - getDiameter()) / 2;
        // The 0.01 absorbs float rounding, so an image scaled exactly to the diameter is still
        // clamped. If both edge tests hit, the right or bottom shift wins because it is assigned
        // second.
        if (rect.width() + 0.01 >= getDiameter()) {
            if (rect.left > paddingX) {      //左边
                deltaX = -rect.left + paddingX;
            }
            if (rect.right < width - paddingX) {//右边
                deltaX = width - paddingX - rect.right;
            }
        }
        if (rect.height() + 0.01 >= getDiameter()) {
            if (rect.top > paddingY) {     //上边
                deltaY = -rect.top + paddingY;
            }
            if (rect.bottom < height - paddingY) {//下边
                deltaY = height - paddingY - rect.bottom;
            }
        }
        mMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 获得当前缩放的比例，通过MATRIX拿到9个参数
     *
     * @return
     */
    private float getScale() {
        return getMatrixValue(Matrix.MSCALE_X);

    }

    private float getMatrixValue(int index) {
        mMatrix.getValues(MATRIX_ARR);
        return MATRIX_ARR[index];
    }

    private RectF getMatrixRectF() {
        Matrix matrix = mMatrix;
        // Maps the drawable's intrinsic bounds through mMatrix to get the image's on-screen
        // rectangle. With no drawable, the rectangle stays all zero.
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * 保存bitmap到指定路径
     *
     * @param path 需要带文件名一起
     */
    public void saveBitmap(String path) {
        if (bitmap == null) {
            return;
        }
        Bitmap bm = getClipBitmap();
        // getClipBitmap has already reported its failure.
        if (bm == null) {
            return;
        }
        File file = new File(path);
        try {
            //保存图片
            Bitmap mutable = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), new Matrix(), false);
            ClipImgViewUtil.saveBitmapToFile(file, ClipImgViewUtil.scaleBitmap(mutable, 200.0f, 200.0f));
            if (mutable != null) {
                this.destroyDrawingCache();
                mutable.recycle();
                bm.recycle();
                if (mListener != null) {
                    mListener.onClipImgSave(1, "成功");
                }
            }
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onClipImgSave(0, "图片丢失");
            }
        }
    }

    private Bitmap getClipBitmap() {
        Bitmap catchBmp = null;
        Bitmap clipBmp = null;
        try {
            // These are the top-left corner of the square around the circle, in view coordinates.
            // For example, centre 540,960 and radius 300 give x 240, y 660 and a 600 by 600 crop.
            int x = (int) (mCX - mRadius);
            int y = (int) (mCy - mRadius);
            catchBmp = ClipImgViewUtil.loadBitmapFromView(this);
            // createBitmap throws if the square runs past the captured bitmap's edges; the catch
            // below reports that as a failed save with type 0.
            clipBmp = Bitmap.createBitmap(catchBmp, x, y, (int) getClipWidth(), (int) getClipHeight());
            destroyDrawingCache();
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onClipImgSave(0, "保存头像失败!");
            }
            clipBmp = null;
        } finally {
            // The captured view bitmap is released in finally, whether or not the crop succeeded.
            if (catchBmp != null && !catchBmp.isRecycled()) {
                catchBmp.recycle();
            }
        }
        return clipBmp;
    }

    private float getClipWidth() {
        return mRadius * 2;
    }

    private float getClipHeight() {
        return mRadius * 2;
    }

    public void recycle() {
        if (bitmap != null) {
            // The drawable is cleared before recycling so the view no longer draws this bitmap,
            // and a bitmap that is already recycled is left alone.
            setImageBitmap(null);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

    }
}
