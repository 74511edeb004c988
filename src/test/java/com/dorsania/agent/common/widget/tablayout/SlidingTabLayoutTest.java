/*
 * Checks that attaching a tab strip to a pager that already shows a page reports that page as the
 * selected tab and leaves the pager on it. A three-page pager is built with an adapter that makes
 * one plain view per page and is moved to its last page before setup. The listener adds a position
 * to a list when its tab is selected and removes it when unselected, so the list ends holding just
 * the positions still selected.
 */
package com.dorsania.agent.common.widget.tablayout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tab strip over a pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlidingTabLayoutTest {

    @Test
    public void setupMarksThePagersPageAndKeepsIt() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Three pages, the same count the tab listener gives below, so tab positions and
                // page positions line up.
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its view itself, so identity comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Jumping without animation makes the current item 2 at once, before any tab strip exists.
        pager.setCurrentItem(2, false);
        List<Integer> selected = new ArrayList<>();
        new SlidingTabLayout(context).setupWithViewPager(pager, new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public View getTabView(Context context, int position) {
                return new TextView(context);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied; only tab selection is under test here.
                return null;
            }

            @Override
            public void onTabSelected(View tabView, int position) {
                selected.add(position);
            }

            @Override
            public void onTabUnselected(View tabView, int position) {
                // Integer.valueOf makes this remove the value, not the element at that index.
                selected.remove(Integer.valueOf(position));
            }
        });
        // Exactly "[2]" means tab 2 is marked selected and any tab selected on the way, say tab 0,
        // was unselected again.
        assertEquals("[2]", selected.toString());
        assertEquals(2, pager.getCurrentItem());
    }
}
