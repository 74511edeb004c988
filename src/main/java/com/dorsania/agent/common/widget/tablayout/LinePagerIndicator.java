/*
 * Draws a filled rounded rectangle below the tabs that slides between them as the pager scrolls.
 * onListTabs must supply the tab views before the first onPageScrolled. Each scroll event rebuilds
 * the rectangle from the tab at position and its right neighbour, then invalidates so onDraw
 * paints it. Sizes passed to the setters are in dp and stored as pixels.
 */
package com.dorsania.agent.common.widget.tablayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

/**
 * 导航指示器
 */
@SuppressLint("ViewConstructor")
public class LinePagerIndicator extends View implements IPagerIndicator {
    //圆角
    private int mRoundRadius;
    //x轴偏移
    private float mXOffset;
    //y轴偏移
    private float mYOffset;
    //画笔
    private Paint mPaint;
    //子tab的位置
    private List<View> mTabs;
    //矩形
    private RectF mIndicatorRect = new RectF();
    //开始插值器
    private Interpolator mStartInterpolator = new LinearInterpolator();
    //结束插值器
    private Interpolator mEndInterpolator = new LinearInterpolator();
    //指示器颜色
    private int mIndicatorColor;
    //导航高度
    private float mLineHeight;
    //导航宽度
    private float mLineWidth;
    //tab个数
    private int mTabCount;
    /**
     * True skips the fixed-width branch, so the rectangle follows the tab edges even when a line
     * width is set.
     */
    private boolean isFull;

    public LinePagerIndicator(Context context,int indicatorColor) {
        super(context);
        this.mIndicatorColor = indicatorColor;
        setWillNotDraw(false);
        init();
    }
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mIndicatorColor);
        mLineHeight = dp2px(3);
        mLineWidth = dp2px(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The target tab is position + 1, with offset running from 0 to 1 toward it.
        createIndicatorRect(position, position + 1, positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) { }

    @Override
    public void onListTabs(List<View> tabs) {
        // Kept by reference, so each scroll reads the tabs' current layout bounds.
        mTabs = tabs;
        mTabCount = tabs.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mIndicatorRect, mRoundRadius, mRoundRadius, mPaint);
    }

    /**
     * Uses the tabs' parent-relative bounds. With linear interpolators, start tab 0..100, next tab
     * 100..160 and offset 0.5 give left 50 and right 100 + 0.5*60 = 130.
     */
    private void createIndicatorRect(int start, int end, float offset) {
        View startLayout = mTabs.get(start);
        float startLeft = startLayout.getLeft();
        float startRight = startLayout.getRight();
        //不是最后一个tab时，按偏移量向下一个tab插值
        if(start< mTabCount -1) {
            View endTab = mTabs.get(end);
            float endLeft = endTab.getLeft();
            float endRight = endTab.getRight();

            // Separate interpolators per edge let one edge lead, stretching the rectangle
            // mid-scroll.
            startLeft = startLeft + mStartInterpolator
                    .getInterpolation(offset) * (endLeft - startLeft);
            startRight = startRight + mEndInterpolator.getInterpolation(offset)
                    * (endRight - startRight);
        }
        mIndicatorRect.left = (int) startLeft;
        mIndicatorRect.right = (int) startRight;

        // Fixed width is centred in the start tab and moves by the centre-to-centre distance:
        // width 20, tab 0..100, next width 60 and offset 0.5 give endX 40 + 0.5*80 = 80 and right
        // 100.
        if(!isFull && mLineWidth > 0) {
            float endX = startLayout.getLeft() + (startLayout.getWidth() - mLineWidth) / 2;
            if(start < mTabCount -1) {
                View endTab = mTabs.get(end);
                int distance = startLayout.getWidth() / 2 + endTab.getWidth() / 2;
                endX = endX + mStartInterpolator.getInterpolation(offset) * distance;
            }
            mIndicatorRect.left = (int) endX;
            mIndicatorRect.right = (int) mIndicatorRect.left + mLineWidth;
        }
        // mXOffset trims this much from each side.
        mIndicatorRect.left = (int) mIndicatorRect.left + mXOffset;
        mIndicatorRect.right = (int) (mIndicatorRect.right - mXOffset);

        // Height and vertical offset are measured up from the start tab's bottom.
        mIndicatorRect.top = startLayout.getBottom() - mYOffset - mLineHeight;
        mIndicatorRect.bottom = startLayout.getBottom() - mYOffset;
    }

    public void setRoundRadius(int radius) {
        // Stored only; the change shows at the next scroll event, as nothing here invalidates.
        mRoundRadius = dp2px(radius);
    }
    public void setYOffset(float offset) {
        mYOffset = dp2px(offset);
    }
    public void setLineHeight(float height) {
        mLineHeight = dp2px(height);
    }
    public void setLineWidth(float width) {
        mLineWidth = dp2px(width);
    }
    public void setXOffset(float offset) {
        mXOffset = dp2px(offset);
    }

    /**
     * 是否指示器占满tab
     * @param full
     */
    public void setFull(boolean full) {
        isFull = full;
    }
    /**
     * dp转换成px*
     */
    protected int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }
    public Interpolator getStartInterpolator() {
        return mStartInterpolator;
    }
    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
        // Null falls back to linear so getInterpolation is never called on null.
        if (mStartInterpolator == null) {
            mStartInterpolator = new LinearInterpolator();
        }
    }
    public Interpolator getEndInterpolator() {
        return mEndInterpolator;
    }
    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
        if (mEndInterpolator == null) {
            mEndInterpolator = new LinearInterpolator();
        }
    }
}
