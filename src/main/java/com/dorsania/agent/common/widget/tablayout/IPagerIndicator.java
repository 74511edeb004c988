/*
 * Callbacks through which a tab strip feeds its indicator the pager's scroll state, scroll
 * progress, selected page and tab views.
 */
package com.dorsania.agent.common.widget.tablayout;

import android.view.View;

import java.util.List;

/**
 * 导航器接口
 */
public interface IPagerIndicator {

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels);

    void onPageSelected(int position);

    void onListTabs(List<View> tabs);
}
