/*
 * Inflates the menu layout into a popup sized to its content and makes itself the click listener
 * for all four entries. Each click starts the matching home screen through KActivityUtils with the
 * context kept at construction, then closes the popup.
 */
package com.dorsania.agent.common.widget.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorsania.agent.R;
import com.dorsania.agent.common.utils.KActivityUtils;

/**
 * The toolbar's "more" menu: it jumps to a tab of the home screen and closes.
 */
public class KPopupMenuWindow extends PopupWindow implements View.OnClickListener {

    private final Context mContext;

    public KPopupMenuWindow(Context context) {
        // The last argument makes the popup focusable, and the inflated layout is its content
        // view.
        super(LayoutInflater.from(context).inflate(R.layout.common_popup_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        setOutsideTouchable(true);
        View content = getContentView();
        content.findViewById(R.id.tv_menu_home).setOnClickListener(this);
        content.findViewById(R.id.tv_menu_customer).setOnClickListener(this);
        content.findViewById(R.id.tv_menu_teach).setOnClickListener(this);
        content.findViewById(R.id.tv_menu_my).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_menu_home) {
            KActivityUtils.startHomeIndexActivity(mContext);
        } else if (id == R.id.tv_menu_customer) {
            KActivityUtils.startHomeCustomerActivity(mContext);
        } else if (id == R.id.tv_menu_teach) {
            KActivityUtils.startHomeCollegeActivity(mContext);
        } else if (id == R.id.tv_menu_my) {
            KActivityUtils.startHomeMyActivity(mContext);
        }
        // dismiss runs after every click, including one whose id matches none of the four entries.
        dismiss();
    }
}
