/*
 * Draws divider lines between RecyclerView children using the current theme's listDivider
 * drawable, for either a vertical or a horizontal list. getItemOffsets reserves room after each
 * item: below it in a vertical list, to its right in a horizontal one. onDraw paints the drawable
 * just past each visible child's trailing margin. The orientation stored by setOrientation selects
 * the branch in both methods.
 */
package com.dorsania.agent.common.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration{

    /**
     * Single-attribute array, so obtainStyledAttributes returns the theme's listDivider at index
     * 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;
    private int mOrientation;

    public RecycleViewDivider(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read from it.
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only LinearLayoutManager's HORIZONTAL and VERTICAL are accepted; any other value throws
        // before mOrientation is changed.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {

            //绘制分割线
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        //下面这几个参数用于设置分割线的绘制区域，这些数据根据android的坐标系统理解
        int left = parent.getPaddingLeft();
        // The divider spans the parent's width inside its left and right padding.
        int right = parent.getWidth() - parent .getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            new RecyclerView(parent.getContext());
            RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each divider starts just below the child's bottom margin and is one pixel tall: a
            // child with bottom 200 and bottomMargin 8 gets a divider from y 208 to 209.
            final int top = child.getBottom() + childParams.bottomMargin;
            final int bottom = top + 1;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        //下面这几个参数用于设置分割线的绘制区域，这些数据根据android的坐标系统理解
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int rightMargin = ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin;
            // Horizontal dividers start past the child's right margin and are as wide as the
            // drawable's intrinsic width, spanning the parent's height inside its top and bottom
            // padding.
            final int left = child.getRight() + rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    //设置item的偏移
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Space is reserved at the bottom for vertical lists and at the right for horizontal ones,
        // sized by the drawable's intrinsic height or width.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            //由于android坐标系统的y轴是向下增大的，所以下面用于设置item的偏移值
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
