/*
 * Connects PersonalDialog to its inflated layout. The constructor looks up the two item TextViews
 * and the dismiss view, stores the TextViews in the dialog's public fields and sends clicks on all
 * three to onViewClick. unbind reverses this by clearing the dialog's fields and detaching each
 * listener, and it may run only once per binding.
 */
package com.dorsania.agent.personal.widget.dialog;

import android.view.View;
import android.widget.TextView;

import com.dorsania.agent.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalDialog_ViewBinding implements Unbinder {
    private PersonalDialog target;

    private View personalItemTvView;
    private View personalItemTwoTvView;
    private View dismissView;

    public PersonalDialog_ViewBinding(final PersonalDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, naming the field and method in
        // the message. A layout change therefore fails here rather than as a later null.
        view = Utils.findRequiredView(source, R.id.personal_item_tv, "field 'personalItemTv' and method 'onViewClick'");
        target.personalItemTv = Utils.castView(view, R.id.personal_item_tv, "field 'personalItemTv'", TextView.class);
        personalItemTvView = view;
        // DebouncingOnClickListener drops repeat clicks until the next frame, so a quick double
        // tap does not dispatch onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_item_two_tv, "field 'personalItemTwoTv' and method 'onViewClick'");
        target.personalItemTwoTv = Utils.castView(view, R.id.personal_item_two_tv, "field 'personalItemTwoTv'", TextView.class);
        personalItemTwoTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        dismissView = Utils.findRequiredView(source, R.id.dismiss, "method 'onViewClick'");
        dismissView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalDialog target = this.target;
        // Nulling target first makes a second unbind call fail with this exception instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.personalItemTv = null;
        target.personalItemTwoTv = null;

        personalItemTvView.setOnClickListener(null);
        personalItemTvView = null;
        personalItemTwoTvView.setOnClickListener(null);
        personalItemTwoTvView = null;
        dismissView.setOnClickListener(null);
        dismissView = null;
    }
}
