/*
 * Shows the home course-video screen: a tab strip over a ViewPager2 with one page per course type
 * fetched from the server. initView builds an error view and the search icon, then initHttp
 * requests the types. On success the types are sorted by order ID and passed to init, which sets
 * the pager adapter and wires the tab layout. On failure the error view is laid over mLayout, and
 * tapping it removes it and requests again. The search box opens a search dialog through
 * onViewClicked.
 */
package com.dorsania.agent.home.teach.fragment;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.utils.KToastUtils;
import com.dorsania.agent.common.request.callback.JsonCallback;
import com.dorsania.agent.common.request.constants.KPaths;
import com.dorsania.agent.common.widget.tablayout.IPagerIndicator;
import com.dorsania.agent.common.widget.tablayout.LinePagerIndicator;
import com.dorsania.agent.common.widget.tablayout.SlidingTabLayout;
import com.dorsania.agent.home.teach.adapter.TeachViewPagerAdapter;
import com.dorsania.agent.home.teach.bean.HomeTeachTypeBean;
import com.dorsania.agent.home.teach.dialog.HomeTeachSearchDialogFragment;
import com.dorsania.agent.rn.widget.RnLayoutFragment;
import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.EResponse;
import com.dorsania.khttp.model.Response;
import com.dorsania.khttp.request.base.Request;
import com.dorsania.khttp.utils.OnErrorUtils;
import com.dorsania.statusbar.KStatusBarUtils;
import com.dorsania.utils.SizeUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 首页-教学视频，使用RN
 */
public class HomeTeachFragment extends RnLayoutFragment {

    /**
     * These four views are assigned by HomeTeachFragment_ViewBinding from the layout and set back
     * to null by its unbind.
     */
    public SlidingTabLayout mTabLayout;
    public ViewPager2 mViewPager;
    public TextView mSearchTv;
    public ViewGroup mLayout;

    /**
     * Built once in initView and reused for every failed request; it has no parent until onError
     * adds it to mLayout.
     */
    private View mEmptyView;

    /**
     * The arguments bundle is empty; nothing in this class reads from it.
     */
    public static HomeTeachFragment newInstance() {
        Bundle args = new Bundle();
        HomeTeachFragment fragment = new HomeTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_teach;
    }

    @Override
    protected void initToolBar(View mRootView) {
        super.initToolBar(mRootView);

        // Pushes the search box below the status bar. With a 24dp status bar the top margin is
        // 24dp plus 10dp, with 10dp at each side and 3dp below. The existing LayoutParams object
        // is changed in place.
        int statusBarHeight = KStatusBarUtils.getStatusBarHeight(getActivity());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSearchTv.getLayoutParams();
        layoutParams.setMargins(SizeUtils.dp2px(10), statusBarHeight + SizeUtils.dp2px(10),
            SizeUtils.dp2px(10), SizeUtils.dp2px(3));
    }

    @Override
    protected void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // The error view must exist before initHttp runs, because onError adds it only when it is
        // non-null.
        initEmptyView(getActivity());

        initDrawableIcon();

        initHttp();
    }

    private void initDrawableIcon() {
        Drawable drawable = ContextCompat.getDrawable(mSearchTv.getContext(), R.drawable.svg_ic_search);
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds already set on each drawable, so the icon
            // is given a 15dp square here.
            drawable.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
        }
        Drawable[] compoundDrawables = mSearchTv.getCompoundDrawables();
        // Only the left slot is replaced, and the top, right and bottom drawables from the layout
        // are kept. A null drawable leaves the left slot empty.
        mSearchTv.setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }

    private void initEmptyView(Context mContext) {
        // Inflated without a parent, so the layout's root params are not applied; onError later
        // gives it MATCH_PARENT in both directions.
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null);
        ImageView imageView = mEmptyView.findViewById(R.id.image);
        TextView textView = mEmptyView.findViewById(R.id.text);
        imageView.setBackground(ContextCompat.getDrawable(mEmptyView.getContext(),
            R.drawable.svg_ic_error_loading));
        textView.setText(R.string.error_loading_hint);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the view before retrying lets a second failure add it again, because
                // addView rejects a child that still has a parent.
                mLayout.removeView(mEmptyView);
                initHttp();
            }
        });
    }

    private void initHttp() {
        //发送网络请求
        Request request = KHttp.get(KPaths.GET_AGENT_COURSES_TYPE);
        request.tag(this);
        request.execute(
            new JsonCallback<EResponse<List<HomeTeachTypeBean>>>() {

                @Override
                public void onSuccess(Response<EResponse<List<HomeTeachTypeBean>>> response) {
                    // A null response, a non-200 code or a body without Data leaves the pager
                    // without pages and shows no error view.
                    if (response == null || response.code() != 200 || response.body() == null
                            || response.body().Data == null) {
                        return;
                    }
                    List<HomeTeachTypeBean> mTeachList = response.body().Data;
                    // Sorts the server's list in place, ascending by order ID: IDs 3, 1, 2 give
                    // tabs in the order 1, 2, 3.
                    Collections.sort(mTeachList, new Comparator<HomeTeachTypeBean>() {
                        @Override
                        public int compare(HomeTeachTypeBean o1, HomeTeachTypeBean o2) {
                            return o1.getOrderID() - o2.getOrderID();
                        }
                    });
                    init(mTeachList);
                }

                @Override
                public void onError(Response<EResponse<List<HomeTeachTypeBean>>> response) {
                    super.onError(response);
                    String error = OnErrorUtils.getErrorMsg(response);
                    if (!TextUtils.isEmpty(error)) {
                        KToastUtils.showErrorShort(error);
                    }

                    if (mEmptyView != null) {
                        // The error view covers the whole of mLayout.
                        mLayout.addView(mEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                }
            });
    }

    private void init(List<HomeTeachTypeBean> data) {
        // An empty type list returns before any adapter is set, leaving no pages and no error
        // view.
        if (data == null || data.isEmpty()) {
            return;
        }

        // The pager gets one page per type from TeachViewPagerAdapter, in the sorted order.
        mViewPager.setAdapter(new TeachViewPagerAdapter(this, data));

        // Two colours drive every tab state: selectedTxtColor for the chosen tab and the indicator
        // line, and txtColor for all other tabs.
        final int selectedTxtColor = ContextCompat.getColor(mViewPager.getContext(),
            R.color.color_home_teach_selected);
        final int txtColor = ContextCompat.getColor(mViewPager.getContext(), R.color.color35);

        SlidingTabLayout.OnTabSelectListener tabSelectListener = new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public int getCount() {
                // The tab count follows the type list, so tabs and pager pages line up by
                // position.
                return data.size();
            }

            @Override
            public View getTabView(Context context, int position) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_home_teach_tab, null);
                TextView textView = view.findViewById(R.id.include_selector_text);
                textView.setText(data.get(position).getKeyText());
                // Each new tab starts in the unselected colour; onTabSelected recolours the chosen
                // one.
                textView.setTextColor(txtColor);
                return view;
            }

            @Override
            public void onTabSelected(View tabView, int position) {
                if (tabView != null) {
                    TextView textView = tabView.findViewById(R.id.include_selector_text);
                    textView.setTextColor(selectedTxtColor);
                }
            }

            @Override
            public void onTabUnselected(View tabView, int position) {
                if (tabView != null) {
                    TextView textView = tabView.findViewById(R.id.include_selector_text);
                    textView.setTextColor(txtColor);
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator line is 30 wide and 3 high with a corner radius of 3, drawn in the
                // selected text colour.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context, selectedTxtColor);
                linePagerIndicator.setRoundRadius(3);
                linePagerIndicator.setLineWidth(30f);
                linePagerIndicator.setLineHeight(3f);
                return linePagerIndicator;
            }
        };

        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        // While the pager is dragged, the tab being entered moves from txtColor toward
        // selectedTxtColor and the tab being left moves back by the same fraction. At 0.5, both
        // tabs show the colour halfway between the two.
        mTabLayout.addScrolledListener(new SlidingTabLayout.OnTabScrolledListener() {
            @Override
            public void onEnter(View tabView, int position, float enterPercent) {
                final int color = (int) argbEvaluator.evaluate(enterPercent, txtColor, selectedTxtColor);
                TextView textView = tabView.findViewById(R.id.include_selector_text);
                textView.setTextColor(color);
            }

            @Override
            public void onLeave(View tabView, int position, float leavePercent) {
                final int color = (int) argbEvaluator.evaluate(leavePercent, selectedTxtColor, txtColor);
                TextView textView = tabView.findViewById(R.id.include_selector_text);
                textView.setTextColor(color);
            }
        });
        // The scroll listener is registered before the pager is attached, and position 0 is then
        // made current.
        mTabLayout.setupWithViewPager2(mViewPager, tabSelectListener);
        mTabLayout.setCurrentPosition(0);
    }


    /**
     * Bound to the search box's click by HomeTeachFragment_ViewBinding; any other view id does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                HomeTeachSearchDialogFragment dialogFragment = HomeTeachSearchDialogFragment.newInstance();
                // Shown through the child fragment manager, so the dialog belongs to this fragment
                // rather than to the activity.
                dialogFragment.show(getChildFragmentManager());
                break;
            default:
                break;
        }
    }

}
