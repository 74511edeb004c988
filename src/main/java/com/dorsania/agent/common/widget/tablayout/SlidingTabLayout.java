/*
 * A horizontally scrolling tab strip driven by a ViewPager or ViewPager2. Its single FrameLayout
 * child holds the row of tab views and, drawn above it, a container for the indicator view.
 * notifyDataSetChanged, called from either setup method, builds the tabs and indicator from an
 * OnTabSelectListener and selects the pager's current page. From then on the pager's callbacks
 * reach onPageScrolled, onPageSelected and onPageScrollStateChanged, which move the indicator,
 * centre the scrolled tab, report per-tab enter and leave progress and report selection changes.
 * mCurrentPosition, mScrollState and mScrolledOffset are shared between these callbacks and gate
 * which enter and leave events fire.
 */
package com.dorsania.agent.common.widget.tablayout;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滑动的Tab布局
 */
public class SlidingTabLayout extends HorizontalScrollView{
    //context
    private Context mContext;

    //选中监听
    private OnTabSelectListener mSelectListener;
    //子控件容器
    private LinearLayout mTabsContainer;

    //导航器容器
    private LinearLayout mTabIndicatorContainer;
    //导航器
    private IPagerIndicator mPagerIndicator;
    //viewpager
    private ViewPager mViewPager;
    /**
     * When both pagers are set, mViewPager is checked first wherever one is chosen.
     */
    private ViewPager2 mViewPager2;
    //viewpager的改变回调
    private ViewPager.OnPageChangeListener mPageChangeListener = null;
    //viewpager2的改变回调
    private ViewPager2.OnPageChangeCallback mPageChangeCallback = null;

    /**
     * Index of the selected page; set by onPageSelected and setCurrentPosition, and read by the
     * enter and leave logic.
     */
    private int mCurrentPosition;
    //进入的位置
    private int mEnterPosition;
    //滑动状态
    private int mScrollState ;
    /**
     * Tab count from the listener at the last rebuild; all per-tab loops run over 0..mTabCount-1.
     */
    private int mTabCount;
    // 各tab的选中状态
    private SparseBooleanArray mSelectItems = new SparseBooleanArray();
    /**
     * Read only while building tabs; a positive mTabWidth overrides it.
     */
    private boolean mTabSpaceEqual;
    /**
     * Pixels; zero or less leaves width to mTabSpaceEqual.
     */
    private float mTabWidth;
    //布局的gravity
    private int mTabGravity = Gravity.CENTER;
    /**
     * Last position + offset seen; -1 marks no event yet, so the first event is never skipped as
     * unchanged and counts as moving right.
     */
    private float mLastPositionOffsetSum = -1;
    /**
     * 滚动的监听事件
     */
    private OnTabScrolledListener mScrolledListener;
    //各tab的滑动偏移量
    private SparseArray<Float> mScrolledOffset = new SparseArray<>();
    /**
     * Default for the one-argument setCurrentPosition; each two-argument call overwrites it.
     */
    private  boolean smoothScroll = true ;
    /**
     * 添加监听事件
     * @param scrolledListener
     */
    public void addScrolledListener(OnTabScrolledListener scrolledListener) {
        // Only one scroll listener is kept; a later call replaces it.
        this.mScrolledListener = scrolledListener;
    }

    public SlidingTabLayout(Context context) {
        this(context, null, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Fill viewport stretches the content to at least the visible width; clipping is turned
        // off here and on the frame so drawing past a child's bounds stays visible.
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);

        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setClipChildren(false);
        frameLayout.setClipToPadding(false);
        addView(frameLayout);

        this.mTabsContainer = new LinearLayout(mContext);
        this.mTabIndicatorContainer = new LinearLayout(mContext);
        frameLayout.addView(mTabsContainer);
        // Added after the tabs, so the indicator draws above them.
        frameLayout.addView(mTabIndicatorContainer);
    }

    /**
     * 关联ViewPager UI
     * @param viewPager viewpager
     * @param selectListener 选择事件
     */
    public void setupWithViewPager(ViewPager viewPager, OnTabSelectListener selectListener) {
        // The listener must be non-null for notifyDataSetChanged to build anything.
        this.mSelectListener = selectListener;
        // This removes the earlier listener from the earlier pager, so that repeating setup does
        // not deliver each event twice and an old pager no longer drives this layout.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        this.mViewPager = viewPager;
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                SlidingTabLayout.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            @Override
            public void onPageSelected(int position) {
                SlidingTabLayout.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                SlidingTabLayout.this.onPageScrollStateChanged(state);
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // Runs after mViewPager is set, so the initial selection reads the new pager's current
        // item.
        notifyDataSetChanged();
    }

    /**
     * 关联viewPager2 UI
     * @param viewPager2 viewpager2
     * @param selectListener 选择事件
     */
    public void setupWithViewPager2(ViewPager2 viewPager2, OnTabSelectListener selectListener) {
        this.mSelectListener = selectListener;
        // Unregisters the callback from the earlier ViewPager2 so repeated setup does not deliver
        // events twice.
        if (mPageChangeCallback != null) {
            mViewPager2.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        this.mViewPager2 = viewPager2;

        mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                SlidingTabLayout.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                SlidingTabLayout.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                SlidingTabLayout.this.onPageScrollStateChanged(state);
            }
        };
        mViewPager2.registerOnPageChangeCallback(mPageChangeCallback);
        notifyDataSetChanged();
    }


    /**
     * 更新数据
     */
    public void notifyDataSetChanged() {
        // Without a listener nothing is rebuilt and the old tabs stay.
        if(mSelectListener == null) {
            return;
        }
        // Resetting the last offset and per-tab state makes the next scroll event start fresh
        // against the new tabs.
        mLastPositionOffsetSum = -1;
        mSelectItems.clear();
        mScrolledOffset.clear();
        mTabsContainer.removeAllViews();
        mTabCount = mSelectListener.getCount();
        List<View> listTab = new ArrayList<>();
        View tabView;
        for (int i = 0; i < mTabCount; i++) {
            mSelectItems.put(i, false);
            tabView = mSelectListener.getTabView(mContext, i);
            listTab.add(tabView);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time instead of capturing i, and -1 means
                    // the view is no longer in the row.
                    int position = mTabsContainer.indexOfChild(v);
                    if (position != -1) {
                        setCurrentPosition(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp_tab = mTabSpaceEqual ?
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f) :
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A fixed tab width wins over equal spacing: with mTabWidth 80 px each tab is 80 px
            // wide whatever mTabSpaceEqual says.
            if (mTabWidth > 0) {
                lp_tab = new LinearLayout.LayoutParams((int) mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTabsContainer.addView(tabView, i, lp_tab);
            mTabsContainer.setGravity(mTabGravity);
        }
        initIndicator(listTab);
        // A pager sends no page-selected callback for the item it already shows, so the tab of
        // that item is selected here, and the pager stays on its page.
        onPageSelected(mViewPager != null ? mViewPager.getCurrentItem()
                : mViewPager2 != null ? mViewPager2.getCurrentItem() : 0);
    }

    private void initIndicator(List<View> listTab) {
        if (mTabIndicatorContainer != null && mSelectListener != null) {
            mTabIndicatorContainer.removeAllViews();
            // A fresh indicator is requested on each rebuild; null leaves the strip without one,
            // and a non-null result is cast to View, so it must be one.
            mPagerIndicator = mSelectListener.getIndicator(mContext);
            if(mPagerIndicator != null) {
                mTabIndicatorContainer.addView((View)mPagerIndicator);
                mPagerIndicator.onListTabs(listTab);
            }
        }
    }
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mEnterPosition = mCurrentPosition;
        float positionOffsetSum = position + positionOffset;
        //如果位置没有改变或没有滚动监听，则不处理
        if(mLastPositionOffsetSum == positionOffsetSum || mScrolledListener == null) {
            // Returning here also skips the indicator update and the strip scroll below.
            return;
        }
        // Direction comes from comparing sums: 2.3 after 2.1 is rightward, 2.1 after 2.3 leftward.
        boolean moveToRight = mLastPositionOffsetSum < positionOffsetSum;
        //计算滑动偏移量
        disposeScrolledOffset(position, positionOffset, moveToRight);
        //处理indicator
        if (mPagerIndicator != null) {
            mPagerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        //处理Scrolled
        setScrollPosition(position, positionOffset, moveToRight);
        // Saved last, so the next event compares against this one.
        mLastPositionOffsetSum = positionOffsetSum;
        invalidate();
    }

    /**
     * 处理各tab的偏移量
     */
    private void disposeScrolledOffset(int position, float positionOffset, boolean moveToRight) {
        //计算偏移位置
        int newPosition = moveToRight ? Math.min(position + 1, mTabCount - 1) : Math.max(position - 1,0);
        // While the pager is idle, each tab not already at 1.0 gets a full leave and position is
        // offered a full enter, which dispatchOnEnter still filters.
        if((mViewPager != null && mScrollState == ViewPager.SCROLL_STATE_IDLE) || (mViewPager2 != null && mScrollState == ViewPager2.SCROLL_STATE_IDLE)) {
            for (int i = 0; i < mTabCount; i++) {
                //通知之前全部的view离开
                if(mScrolledOffset.get(i,0f) != 1.0f) {
                    dispatchOnLeave(i,1.0f);
                }
            }
            dispatchOnEnter(position,1.0f);
            return;
        }
        // preTabIndex is the tab being left. Right from 2 toward 3 at offset 0.3: newPosition 3,
        // leave tab 2 with 0.3, enter tab 3 with 0.3. Left from 3 toward 2, position 2 at offset
        // 0.7: newPosition 1, leave tab 3 with 1 - 0.7 = 0.3, enter tab 2 with 0.3.
        int preTabIndex = moveToRight && newPosition != 0 ? position : position + 1;
        for (int i = 0; i < mTabCount; i++) {
            //通知之前全部的view离开
            int maxNewPotion = Math.max(newPosition, position);
            // Every tab other than the target, the tab being left and the selected tab gets a full
            // leave unless already recorded as fully left.
            if(i != maxNewPotion && i != preTabIndex && i != mCurrentPosition
                    && mScrolledOffset.get(i,0f) != 1.0f) {
                dispatchOnLeave(i,1.0f);
            }
        }
        // Offset 0 means the pager rests on position: the neighbour it came from is fully left and
        // position fully entered.
        if(positionOffset == 0) {
            dispatchOnLeave(moveToRight && newPosition != 0 ? position - 1 : position + 1, 1.0f);
            dispatchOnEnter(position,1.0f);
        }else {
            dispatchOnLeave(preTabIndex, moveToRight && newPosition != 0 ? positionOffset : 1.0f - positionOffset);
            dispatchOnEnter(Math.max(newPosition, position),newPosition <= position ? 1.0f - positionOffset : positionOffset );

        }
    }

    /**
     * Enter fires only for the selected tab or while the user drags; it records 1 - offset, so a
     * full enter stores 0.
     */
    private void dispatchOnEnter(int position, float positionOffset) {
        if(position == mCurrentPosition || mScrollState == ViewPager.SCROLL_STATE_DRAGGING
                || mScrollState == ViewPager2.SCROLL_STATE_DRAGGING) {
            mEnterPosition = position;
            if (mScrolledListener != null) {
                mScrolledListener.onEnter(mTabsContainer.getChildAt(position), position, positionOffset);
            }
            mScrolledOffset.put(position,1.0f - positionOffset);
        }
    }

    /**
     * A stored 1.0 means fully left; repeat leaves for that tab are dropped until an enter changes
     * the stored value.
     */
    private void dispatchOnLeave(int position, float positionOffset) {
        if(mScrolledOffset.get(position,0f) != 1.0f) {
            if (mScrolledListener != null) {
                mScrolledListener.onLeave(mTabsContainer.getChildAt(position), position, positionOffset);
            }
            mScrolledOffset.put(position,positionOffset);
        }
    }

    /**
     * onTabSelected fires even when position was already selected; then every other tab still
     * marked selected gets onTabUnselected once.
     */
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        if (mPagerIndicator != null) {
            mPagerIndicator.onPageSelected(position);
        }
        if (mSelectListener != null) {
            mSelectItems.put(position, true);
            mSelectListener.onTabSelected(mTabsContainer.getChildAt(position), position);
            //取消其他一直选择的View
            for (int i = 0; i < mTabCount; i++) {
                if (i != position && mSelectItems.get(i)) {
                    mSelectItems.put(i, false);
                    mSelectListener.onTabUnselected(mTabsContainer.getChildAt(i), i);
                }
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
        // Stored so disposeScrolledOffset and dispatchOnEnter can tell idle from dragging.
        mScrollState = state;
        if (mPagerIndicator != null) {
            mPagerIndicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * 处理控件滑动效果
     * @param position 位置
     * @param positionOffset 偏移量
     * @param moveToRight 是否滑动到右侧
     */
    private void setScrollPosition(int position, float positionOffset, boolean moveToRight) {
        // HorizontalScrollView clamps scrollTo to its content, so targets below zero or past the
        // end stop at the edges.
        int scrollX = calculateScrollXForTab(position, positionOffset);
        scrollTo(scrollX, 0);
    }

    /**
     * 计算滑动的距离
     * @param position 位置
     * @param positionOffset 偏移量
     * @return 返回控件滑动的值
     */
    private int calculateScrollXForTab(int position, float positionOffset) {
        final View selectedChild = mTabsContainer.getChildAt(position);
        // The last tab has no neighbour, so its next width counts as 0.
        final View nextChild = position + 1 < mTabsContainer.getChildCount() ?
                mTabsContainer.getChildAt(position + 1) : null;
        final int selectedWidth = selectedChild != null ? selectedChild.getWidth() : 0;
        final int nextWidth = nextChild != null ? nextChild.getWidth() : 0;
        // Centres the tab in the view, then moves by half of both widths. Width 400, tab at 300
        // width 100, next width 120, offset 0.5: base 300 + 50 - 200 = 150, offset 220*0.5*0.5 =
        // 55, so 205 left-to-right or 95 right-to-left.
        int scrollBase = (selectedChild != null ? selectedChild.getLeft() : 0) + (selectedWidth / 2) - (getWidth() / 2);
        int scrollOffset = (int) ((selectedWidth + nextWidth) * 0.5f * positionOffset);
        return (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR) ?
                scrollBase + scrollOffset : scrollBase - scrollOffset;
    }

    /**
     * 设置选中的位置
     * @param position 位置
     */
    public void setCurrentPosition(int position) {
        // Uses the smooth-scroll setting left by the last two-argument call, true by default.
        setCurrentPosition(position,isSmoothScroll());
    }

    /**
     * 设置选中的位置
     * @param position         位置
     * @param smoothScroll 是否平滑滚动
     */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        // The position is stored before the pager moves, so dispatchOnEnter treats it as the
        // selected tab while the pager settles. Without a pager, selection is applied directly.
        mCurrentPosition = position;
        setSmoothScroll(smoothScroll);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, smoothScroll);
        } else if (mViewPager2 != null) {
            mViewPager2.setCurrentItem(position, smoothScroll);
        } else {
            onPageSelected(position);
        }
    }

    /**
     * 设置tab是否等分
     * @param tabSpaceEqual true为等分，否则为按实际宽度计算
     */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        // Applies at the next notifyDataSetChanged; existing tabs keep their layout params.
        this.mTabSpaceEqual = tabSpaceEqual;
    }

    /**
     * 设置tab宽度 单位dp
     * @param tabWidth tab宽度
     */
    public void setTabWidth(float tabWidth){
        // Converted to pixels now; also applies only at the next rebuild.
        this.mTabWidth = dp2px(tabWidth);
    }

    /**
     * 获取tab总数
     * @return tab总数
     */
    public int getTabCount() {
        return mTabCount;
    }

    /**
     * 获取当前位置
     * @return 当前的位置
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * 获取tab 宽度
     * @return tab 宽度
     */
    public float getTabWidth() {
        return mTabWidth;
    }

    /**
     * 获取Tab对齐方式
     */
    public int getTabGravity() {
        return mTabGravity;
    }

    /**
     * 设置Tab对齐方式 {@link Gravity#LEFT} , {@link Gravity#CENTER_HORIZONTAL} , {@link Gravity#RIGHT}.
     */
    public void setTabGravity(int tabGravity) {
        // Unlike spacing and width, gravity is applied to the current row at once.
        this.mTabGravity = tabGravity;
        if (mTabsContainer != null) {
            mTabsContainer.setGravity(tabGravity);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent state is nested under its own key so onRestoreInstanceState can unwrap it.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentPosition", mCurrentPosition);
        bundle.putInt("mTabGravity", mTabGravity);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mCurrentPosition = bundle.getInt("mCurrentPosition");
            mTabGravity = bundle.getInt("mTabGravity", Gravity.CENTER);
            state = bundle.getParcelable("instanceState");
            // With position 0 or an empty row nothing is applied now; the values are only stored,
            // and gravity reaches the row at the next rebuild.
            if (mCurrentPosition != 0 && mTabsContainer.getChildCount() > 0) {
                setCurrentPosition(mCurrentPosition);
                setTabGravity(mTabGravity);
            }
        }
        // The parent receives its own unwrapped state, or the original object when it was not a
        // Bundle.
        super.onRestoreInstanceState(state);
    }


    /**
     * dp转换成px*
     */
    protected int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Same rounding as the indicator's dp2px, but via the stored context.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 切换Tab监听
     */
    public interface OnTabSelectListener {
        /**
         * 获取tab总数
         * @return 总数
         */
        int getCount();

        /**
         * 通过上下文和索引获取tab
         * @param context 上下文
         * @param position tab的位置
         * @return 返回View
         */
        View getTabView(Context context, int position);

        /**
         * 获取导航
         * @param context 上下文
         * @return 返回导航
         */
        IPagerIndicator getIndicator(Context context);

        /**
         * 当Tab被选中时触发
         * @param tabView 视图
         * @param position 位置
         */
        void onTabSelected(View tabView, int position);

        /**
         * 当Tab被移除选中
         * @param tabView 视图
         * @param position 位置
         */
        void onTabUnselected(View tabView, int position);

    }
    /**
     * 滚动进入监听
     */
    public interface OnTabScrolledListener {
        /**
         * Tab进入监听
         *
         * @param tabView        视图
         * @param position       位置
         * @param positionOffset 偏移量
         */
        void onEnter(View tabView, int position, float positionOffset);

        /**
         * Tab离开监听
         *
         * @param tabView        视图
         * @param position       位置
         * @param positionOffset 偏移量
         */
        void onLeave(View tabView, int position, float positionOffset);

    }

    public boolean isSmoothScroll() {
        return smoothScroll;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        // Only stores the default; it does not move any pager.
        this.smoothScroll = smoothScroll;
    }
}
