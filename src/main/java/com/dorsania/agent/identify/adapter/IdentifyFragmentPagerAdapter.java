/*
 * Serves a fixed list of fragments to a pager, one page for each list entry.
 */
package com.dorsania.agent.identify.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 认证页面的页签适配器：一页一个 Fragment，按列表顺序
 */
public class IdentifyFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList;

    /**
     * The list is held, not copied, so later changes to it need notifyDataSetChanged.
     */
    public IdentifyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // With this behavior only the selected page reaches RESUMED; the other pages stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
