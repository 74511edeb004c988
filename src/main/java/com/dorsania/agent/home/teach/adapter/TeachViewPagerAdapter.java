/*
 * Supplies a ViewPager2 with one HomeTeachItemFragment per HomeTeachTypeBean, passing that type's
 * KeyValue and a null search text. The list is held by reference, so the page count follows its
 * current size, and a null list gives zero pages.
 */
package com.dorsania.agent.home.teach.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorsania.agent.home.teach.bean.HomeTeachTypeBean;
import com.dorsania.agent.home.teach.fragment.HomeTeachItemFragment;

import java.util.List;

public class TeachViewPagerAdapter extends FragmentStateAdapter {
    private List<HomeTeachTypeBean> data;

    public TeachViewPagerAdapter(@NonNull Fragment fragment, List<HomeTeachTypeBean> dataBeans) {
        super(fragment);
        this.data = dataBeans;
    }

    @Override
    public Fragment createFragment(int position) {
        return HomeTeachItemFragment.newInstance(data.get(position).getKeyValue(), null);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
