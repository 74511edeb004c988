/*
 * Shows a bottom-anchored dialog with two text items and a dismiss control, and reports which item
 * was tapped. newInstance packs both labels into the fragment arguments. initView copies them into
 * the two TextViews, which PersonalDialog_ViewBinding must have assigned first, and onStart then
 * sizes and styles the window. Taps reach onViewClick, which passes position 1 or 2 to the
 * listener set through addPersonalDialogListener and then closes the dialog.
 */
package com.dorsania.agent.personal.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicDialogFragment;

public class PersonalDialog extends KBasicDialogFragment{

    /**
     * The keys var1 and var2 are the only link to initView, and a null text is read back there as
     * the empty string.
     */
    public static PersonalDialog newInstance(String itemText,String itemTwoText) {
        Bundle args = new Bundle();
        PersonalDialog fragment = new PersonalDialog();
        args .putString("var1", itemText);
        args .putString("var2", itemTwoText);
        fragment.setArguments(args );
        return fragment;
    }

    public TextView personalItemTv;
    public TextView personalItemTwoTv;

    @Override
    public void setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.QMTheme);
    }

    @Override
    public void setDialogLocation() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        if (getArguments() != null) {
            String itemText = getArguments().getString("var1", "");
            String itemTwoText = getArguments().getString("var2", "");
            personalItemTv.setText(itemText);
            personalItemTwoTv.setText(itemTwoText);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        initDialog();
    }

    private void initDialog() {
        // Runs from onStart, and both getDialog() and its window are null-checked, so styling is
        // skipped rather than crashing when either is missing.
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                // The flags are assigned, not added, so any flags already on the window are
                // replaced by FLAG_DIM_BEHIND alone. With dimAmount 0.4, the screen behind is
                // dimmed at 0.4 on the 0 to 1 scale.
                lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.dimAmount = 0.4f;
                lp.windowAnimations = R.style.dialog_anim;
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogWindow.setAttributes(lp);
            }
        }
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.dismiss:
                dismiss();
                break;
            case R.id.personal_item_tv:
                // The listener is optional: position 1 is reported only if one is set, yet the
                // dialog closes either way.
                if (mIPersonalDialogListener != null) {
                    mIPersonalDialogListener.onPersonalDialogListener(1);
                }
                dismiss();
                break;
            case R.id.personal_item_two_tv:
                if (mIPersonalDialogListener != null) {
                    mIPersonalDialogListener.onPersonalDialogListener(2);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
    /**
     * Keeps a single listener, replacing any earlier one, and returns this so the call can be
     * chained after newInstance.
     */
    public PersonalDialog addPersonalDialogListener(IPersonalDialogListener iPersonalDialogListener) {
        this.mIPersonalDialogListener = iPersonalDialogListener;
        return this;
    }

    private IPersonalDialogListener mIPersonalDialogListener;

    public interface IPersonalDialogListener {
        void onPersonalDialogListener(int position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_item_text_list;
    }
}
