package com.dorsania.agent.rn.view;

import androidx.fragment.app.Fragment;

import com.dorsania.agent.home.teach.fragment.HomeTeachFragment;

/**
 * The JS component "HomeTeachView" of the home college tab: a container showing HomeTeachFragment.
 */
public class HomeTeachViewManager extends FragmentViewManager {

    @Override
    public String getName() {
        return "HomeTeachView";
    }

    @Override
    protected Fragment newFragment() {
        return HomeTeachFragment.newInstance();
    }
}
