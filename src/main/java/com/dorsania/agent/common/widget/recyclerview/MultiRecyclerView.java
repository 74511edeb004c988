package com.dorsania.agent.common.widget.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.log.KLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * A list with a pull-to-refresh header at position 0 and a load-more footer after the rows. The
 * adapter given to setAdapter sits between them, so its first row is at layout position 1. While
 * it has no rows, the view added with addEmptyView shows instead of the footer.
 * <p>
 * Load-more starts when a scroll comes to rest with the footer in view, unless a load or a
 * refresh is running or no more data is marked. refreshComplete clears the no-more mark, and
 * setNoMore ends a running load.
 */
public class MultiRecyclerView extends RecyclerView {

    private static final float DRAG_RATE = 2f;
    private static final int STATE_COMPLETE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_MORE = 2;

    private final View mHeaderView;
    private final ImageView mHeaderImage;
    private final View mFooterView;
    private final ProgressBar mFooterProgress;
    private final TextView mFooterText;
    private final SingleViewAdapter mHeaderAdapter;
    private final SingleViewAdapter mEmptyAdapter = new SingleViewAdapter();
    private final SingleViewAdapter mFooterAdapter;
    private Adapter<?> mInnerAdapter;
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyAndFooter();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyAndFooter();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyAndFooter();
        }
    };

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean mNoMore;
    private int mFooterState = STATE_COMPLETE;
    private int mMinFooterHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final int mRefreshHeight;
    private float mLastY = -1;
    private ValueAnimator mHeaderAnimator;
    private LoadingListener mLoadingListener;
    private OnIndexScrollListener mOnIndexScrollListener;

    public MultiRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = inflater.inflate(R.layout.common_multi_recycler_header, null);
        mHeaderView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderImage = mHeaderView.findViewById(R.id.iv_multi_recycler_refreshing);
        mRefreshHeight = mHeaderImage.getLayoutParams().height;
        mHeaderAdapter = new SingleViewAdapter();
        mHeaderAdapter.setView(mHeaderView, true);
        mFooterView = inflater.inflate(R.layout.common_multi_recycler_footer, null);
        mFooterView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterProgress = mFooterView.findViewById(R.id.pb_multi_recycler_loading);
        mFooterText = mFooterView.findViewById(R.id.tv_multi_recycler_loading);
        mFooterAdapter = new SingleViewAdapter();
        mFooterAdapter.setView(mFooterView, false);
        setFooterState(STATE_COMPLETE);
    }

    @Override
    public void setAdapter(@NonNull Adapter adapter) {
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mInnerAdapter = adapter;
        adapter.registerAdapterDataObserver(mDataObserver);
        super.setAdapter(new ConcatAdapter(mHeaderAdapter, adapter, mEmptyAdapter, mFooterAdapter));
        updateEmptyAndFooter();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setOnIndexScrollListener(OnIndexScrollListener listener) {
        mOnIndexScrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    /**
     * Height of the footer while no load runs and more data may come: 0 hides it,
     * WRAP_CONTENT (the default) shows its text.
     */
    public void setMinFooterHeight(int height) {
        mMinFooterHeight = height;
        setFooterState(mFooterState);
    }

    /**
     * Shows the animated image of the given asset in the refresh header.
     */
    public void setRefreshingGifNameFromAssets(String assetName) {
        try {
            Drawable drawable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getContext().getAssets(), assetName));
            } else {
                try (InputStream in = getContext().getAssets().open(assetName)) {
                    drawable = Drawable.createFromStream(in, assetName);
                }
            }
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            mHeaderImage.setImageDrawable(drawable);
        } catch (IOException e) {
            KLog.e("refreshing image not loaded: " + assetName + " " + e);
        }
    }

    /**
     * Opens the refresh header at the top of the list and asks the listener for fresh data.
     */
    public void refresh() {
        if (mPullRefreshEnabled && mLoadingListener != null && !mRefreshing) {
            startRefresh();
            scrollToPosition(0);
        }
    }

    /**
     * Closes the refresh header. It also clears the no-more mark, so a refreshed list can page
     * again.
     */
    public void refreshComplete() {
        if (mRefreshing || getHeaderHeight() > 0) {
            mRefreshing = false;
            animateHeaderTo(0);
        }
        setNoMore(false);
    }

    public void loadMoreComplete() {
        mLoadingData = false;
        setFooterState(STATE_COMPLETE);
    }

    /**
     * Ends a running load. While noMore is true the footer says so and no further load starts.
     */
    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        mNoMore = noMore;
        setFooterState(noMore ? STATE_NO_MORE : STATE_COMPLETE);
    }

    /**
     * The view shown in place of the rows while the adapter has none.
     */
    public void addEmptyView(View emptyView) {
        mEmptyAdapter.setView(emptyView, isInnerEmpty());
    }

    public View getEmptyView() {
        return mEmptyAdapter.view;
    }

    private boolean isInnerEmpty() {
        return mInnerAdapter != null && mInnerAdapter.getItemCount() == 0;
    }

    private void updateEmptyAndFooter() {
        mEmptyAdapter.setShown(isInnerEmpty());
        mFooterAdapter.setShown(mInnerAdapter != null && !isInnerEmpty());
    }

    private void setFooterState(int state) {
        mFooterState = state;
        mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mFooterText.setText(state == STATE_LOADING ? R.string.common_multi_recycler_loading
                : state == STATE_NO_MORE ? R.string.common_multi_recycler_nomore_loading
                : R.string.common_multi_recycler_loading_done);
        mFooterView.getLayoutParams().height = state == STATE_COMPLETE ? mMinFooterHeight
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        mFooterView.requestLayout();
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        int old = getHeaderHeight();
        height = Math.max(0, height);
        mHeaderView.getLayoutParams().height = height;
        mHeaderView.requestLayout();
        if (mOnIndexScrollListener != null && old != height) {
            mOnIndexScrollListener.setActionBarHideOrVisible(height);
            if (height == 0) {
                mOnIndexScrollListener.refreshHeaderHideComplete();
            }
        }
    }

    private void animateHeaderTo(int height) {
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        mHeaderAnimator = ValueAnimator.ofInt(getHeaderHeight(), height).setDuration(300);
        mHeaderAnimator.addUpdateListener(animation -> setHeaderHeight((int) animation.getAnimatedValue()));
        mHeaderAnimator.start();
    }

    private void startRefresh() {
        mRefreshing = true;
        animateHeaderTo(mRefreshHeight);
        mLoadingListener.onRefresh();
    }

    /**
     * The header is attached only while the list is scrolled to its top.
     */
    private boolean isOnTop() {
        return mHeaderView.getParent() != null;
    }

    private boolean canPull() {
        return mPullRefreshEnabled && mLoadingListener != null && !mRefreshing && isOnTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (canPull() && (deltaY > 0 || getHeaderHeight() > 0)) {
                    if (mHeaderAnimator != null) {
                        mHeaderAnimator.cancel();
                    }
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / DRAG_RATE));
                    if (getHeaderHeight() > 0) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (canPull() && getHeaderHeight() > 0) {
                    if (getHeaderHeight() >= mRefreshHeight) {
                        startRefresh();
                    } else {
                        animateHeaderTo(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mOnIndexScrollListener != null && getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            int first = manager.findFirstVisibleItemPosition();
            View firstView = manager.findViewByPosition(first);
            mOnIndexScrollListener.isShowFirstAndLastVisibleItem(first, manager.findLastVisibleItemPosition(),
                    firstView == null ? 0 : -firstView.getTop());
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int last = manager.findLastVisibleItemPosition();
        if (mOnIndexScrollListener != null) {
            mOnIndexScrollListener.onScrollState(state, manager.findFirstVisibleItemPosition(), last);
        }
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && mLoadingMoreEnabled && !mLoadingData
                && !mNoMore && !mRefreshing && mFooterAdapter.shown
                && last >= manager.getItemCount() - 1 && manager.getItemCount() > manager.getChildCount()) {
            mLoadingData = true;
            setFooterState(STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnIndexScrollListener {
        /**
         * The refresh header has closed.
         */
        void refreshHeaderHideComplete();

        /**
         * The refresh header is open by this many pixels.
         */
        void setActionBarHideOrVisible(int headerHeight);

        /**
         * After a scroll: the first and last visible layout positions, and how many pixels of the
         * first one are scrolled off the top.
         */
        void isShowFirstAndLastVisibleItem(int firstPosition, int lastPosition, int firstScrolledOff);

        void onScrollState(int state, int firstPosition, int lastPosition);
    }

    /**
     * Zero or one row holding a fixed view (header, empty view or footer).
     */
    private static class SingleViewAdapter extends Adapter<ViewHolder> {
        private View view;
        private boolean shown;

        void setView(View view, boolean shown) {
            this.view = view;
            this.shown = shown && view != null;
            notifyDataSetChanged();
        }

        void setShown(boolean shown) {
            shown = shown && view != null;
            if (this.shown != shown) {
                this.shown = shown;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return shown ? 1 : 0;
        }

        /**
         * One type per view, so a replaced view never comes back from a recycled holder.
         */
        @Override
        public int getItemViewType(int position) {
            return System.identityHashCode(view);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }
    }
}
