/*
 * Connects RegisterActivity's fields to the views of the inflated layout, and routes its three
 * step buttons to onViewClick. The constructor looks up every view by id, failing if one is
 * missing or of the wrong type. It keeps the three clickable views so that unbind can later detach
 * their listeners. unbind then clears every field and may run only once.
 */
package com.dorsania.agent.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsania.agent.common.widget.ClearEditText;
import com.dorsania.agent.common.widget.toolbar.KToolBarLayout;
import com.dorsania.agent.login.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * These are kept only so unbind can remove the listeners set on the Next, get-verify-code and
     * Finish buttons, in that order.
     */
    private View view7f080058;
    private View view7f080056;
    private View view7f080055;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the given description when source lacks the id or the
        // view has another type, so a layout mismatch shows up at bind time rather than as a later
        // null.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", KToolBarLayout.class);
        target.mTvRegisterTitle = Utils.findRequiredViewAsType(source, R.id.mTvRegisterTitle, "field 'mTvRegisterTitle'", TextView.class);
        target.mCetInviteCode = Utils.findRequiredViewAsType(source, R.id.mCetInviteCode, "field 'mCetInviteCode'", ClearEditText.class);
        // Finding and casting happen in separate steps so that the raw view can be both stored for
        // unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.mBtnNext, "field 'mBtnNext' and method 'onViewClick'");
        target.mBtnNext = Utils.castView(view, R.id.mBtnNext, "field 'mBtnNext'", Button.class);
        view7f080058 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, which keeps a
        // double tap from starting the same request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mLlInviteRoot = Utils.findRequiredViewAsType(source, R.id.mLlInviteRoot, "field 'mLlInviteRoot'", LinearLayout.class);
        target.mCetPhoneNum = Utils.findRequiredViewAsType(source, R.id.mCetPhoneNum, "field 'mCetPhoneNum'", ClearEditText.class);
        target.mCetRealName = Utils.findRequiredViewAsType(source, R.id.mCetRealName, "field 'mCetRealName'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.mBtnGetVerifyCode, "field 'mBtnGetVerifyCode' and method 'onViewClick'");
        target.mBtnGetVerifyCode = Utils.castView(view, R.id.mBtnGetVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
        view7f080056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTvProtocolTips = Utils.findRequiredViewAsType(source, R.id.mTvProtocolTips, "field 'mTvProtocolTips'", TextView.class);
        target.mLlPhoneNameRoot = Utils.findRequiredViewAsType(source, R.id.mLlPhoneNameRoot, "field 'mLlPhoneNameRoot'", LinearLayout.class);
        target.mCetPwd = Utils.findRequiredViewAsType(source, R.id.mCetPwd, "field 'mCetPwd'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.mBtnFinish, "field 'mBtnFinish' and method 'onViewClick'");
        target.mBtnFinish = Utils.castView(view, R.id.mBtnFinish, "field 'mBtnFinish'", Button.class);
        view7f080055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mLlPwdRoot = Utils.findRequiredViewAsType(source, R.id.mLlPwdRoot, "field 'mLlPwdRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws instead of running again, because the first call sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views of this layout.
        target.mToolbar = null;
        target.mTvRegisterTitle = null;
        target.mCetInviteCode = null;
        target.mBtnNext = null;
        target.mLlInviteRoot = null;
        target.mCetPhoneNum = null;
        target.mCetRealName = null;
        target.mBtnGetVerifyCode = null;
        target.mTvProtocolTips = null;
        target.mLlPhoneNameRoot = null;
        target.mCetPwd = null;
        target.mBtnFinish = null;
        target.mLlPwdRoot = null;

        // Each listener holds target, so detaching them stops the buttons from keeping the
        // activity reachable.
        view7f080058.setOnClickListener(null);
        view7f080058 = null;
        view7f080056.setOnClickListener(null);
        view7f080056 = null;
        view7f080055.setOnClickListener(null);
        view7f080055 = null;
    }
}
