package com.dorsania.agent.rn.widget;

import com.dorsania.agent.basic.KBasicFragment;

/**
 * Base of the fragments that a React Native view shows (HomeTeachViewManager,
 * HomeCustomerViewManager). It inflates getLayoutId(), binds it, then calls initView,
 * initToolBar and initData, as every KBasicFragment does; the view manager adds it to the host
 * activity, so it resumes and is destroyed with it.
 */
public abstract class RnLayoutFragment extends KBasicFragment {
}
