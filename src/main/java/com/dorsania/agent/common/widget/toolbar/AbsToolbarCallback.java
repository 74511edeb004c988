/*
 * Gives empty defaults for every toolbar click hook, so subclasses override only the clicks they
 * need.
 */
package com.dorsania.agent.common.widget.toolbar;

public abstract class AbsToolbarCallback implements OnKToolbarCallback {
    public void onLeftIconClick() {

    }

    public void onRightIconClick() {

    }

    public void onLeftTextClick() {

    }

    public void onRightTextClick() {

    }
}
