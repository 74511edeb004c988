/*
 * Shows each AreaEntity's name in a one-layout list. A null or empty name is written as an empty
 * string, so a recycled row never shows a stale name.
 */
package com.dorsania.agent.personal.widget.area;

import android.text.TextUtils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseAdapter;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseViewHolder;

import java.util.List;

public class AreaAdapter extends BaseAdapter<AreaEntity, BaseViewHolder> {

    public AreaAdapter(List<AreaEntity> data) {
        super(data);
        addItemType(0, R.layout.layout_item_area);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaEntity item) {
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_area_name, item.getName());
        } else {
            helper.setText(R.id.tv_area_name, "");
        }
    }
}
