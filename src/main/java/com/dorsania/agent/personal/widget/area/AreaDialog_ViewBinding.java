/*
 * Looks up the dialog's two header text views and two lists in the inflated view and assigns them
 * to the dialog's public fields; unbind clears them again. Each lookup is a required one, so a
 * missing id or a view of the wrong type fails at bind time, not when the dialog later uses the
 * field.
 */
package com.dorsania.agent.personal.widget.area;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AreaDialog_ViewBinding implements Unbinder {
    private AreaDialog target;

    @UiThread
    public AreaDialog_ViewBinding(AreaDialog target, View source) {
        this.target = target;

        target.areaProvinceTv = Utils.findRequiredViewAsType(source, R.id.tv_area_province, "field 'areaProvinceTv'", TextView.class);
        target.areaCityTv = Utils.findRequiredViewAsType(source, R.id.tv_area_city, "field 'areaCityTv'", TextView.class);
        // The province list is bound from the generic recyclerView id, and the city list from its
        // own id.
        target.areaProvinceRv = Utils.findRequiredViewAsType(source, R.id.id_recyclerView, "field 'areaProvinceRv'", RecyclerView.class);
        target.areaCityRv = Utils.findRequiredViewAsType(source, R.id.id_recyclerView_city, "field 'areaCityRv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AreaDialog target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.areaProvinceTv = null;
        target.areaCityTv = null;
        target.areaProvinceRv = null;
        target.areaCityRv = null;
    }
}
