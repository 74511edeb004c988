/*
 * Centered dialog that shows one phone number with two actions, back and call. newInstance puts
 * the number into the arguments bundle, getArgumentsData reads it back under the same
 * "phoneNumber" key, and initData writes it into tvNumber. Taps on the two buttons reach
 * onViewClicked, which forwards them to the DialogCallListener.
 */
package com.dorsania.agent.customer.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicDialogFragment;

public class CustomerCallNumerDialogFragment extends KBasicDialogFragment{

    /**
     * These fields have package access because CustomerCallNumerDialogFragment_ViewBinding, in the
     * same package, fills them.
     */
    TextView tvNumber;
    TextView tvBack;
    TextView tvCallNumber;

    private String phoneNumber;
    private DialogCallListener mCallNumberListener;

    public static CustomerCallNumerDialogFragment newInstance(String phoneNumber) {
        Bundle args = new Bundle();
        args.putString("phoneNumber", phoneNumber);

        CustomerCallNumerDialogFragment fragment = new CustomerCallNumerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.dialog_theme);
    }

    @Override
    public void setDialogLocation() {

        //设置属性参数
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Assigning rather than OR-ing leaves dim-behind as the only window flag, replacing
            // any flags the window already had.
            wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.dimAmount = 0.4f;//背景灰度
            // A zero color is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(wlp);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        tvNumber.setText(phoneNumber);
    }

    @Override
    public int getLayoutId() {
        return R.layout.customer_dialog_call_number;
    }

    @Override
    public void getArgumentsData(Bundle arguments) {
        super.getArgumentsData(arguments);
        if (arguments != null) {
            // Stays null when there is no arguments bundle, and initData then shows empty text.
            phoneNumber = arguments.getString("phoneNumber");
        }
    }


    public void onViewClicked(View view) {
        // Ids other than the two buttons do nothing; a listener must be registered before either
        // button is tapped.
        switch (view.getId()) {
            case R.id.tv_back:
                mCallNumberListener.onCancel();
                break;
            case R.id.tv_call_number:
                mCallNumberListener.onCallNumber();
                break;
        }
    }

    public void setOnDialogCallNumberListener(DialogCallListener listener){
        mCallNumberListener = listener;
    }

    public interface DialogCallListener {
        void onCancel();
        void onCallNumber();
    }
}
