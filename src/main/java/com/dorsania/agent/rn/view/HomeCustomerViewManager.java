package com.dorsania.agent.rn.view;

import androidx.fragment.app.Fragment;

import com.dorsania.agent.home.customer.fragment.HomeCustomerFragment;

/**
 * The JS component "HomeCustomerView" of the home customer tab: a container showing HomeCustomerFragment.
 */
public class HomeCustomerViewManager extends FragmentViewManager {

    @Override
    public String getName() {
        return "HomeCustomerView";
    }

    @Override
    protected Fragment newFragment() {
        return HomeCustomerFragment.newInstance();
    }
}
