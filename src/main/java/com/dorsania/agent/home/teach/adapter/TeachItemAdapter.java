/*
 * Renders HomeTeachBean items with two layouts keyed by item type: type 1 for course entries and
 * type 2 for search history rows. convert switches on the holder's view type and fills only the
 * views of that layout; any other type leaves the row as it is.
 */
package com.dorsania.agent.home.teach.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.extend.recyclerview.multi.MultiAdapter;
import com.dorsania.agent.common.widget.extend.recyclerview.multi.MultiViewHolder;
import com.dorsania.agent.home.teach.bean.HomeTeachBean;

import java.util.List;

public class TeachItemAdapter extends MultiAdapter<HomeTeachBean, MultiViewHolder> {

    public TeachItemAdapter(List<HomeTeachBean> data) {
        super(data);
        // These type numbers must match HomeTeachBean.getItemType: beans default to 1, and the
        // search dialog sets 2 on history rows.
        addItemType(1, R.layout.item_rv_teach);
        addItemType(2, R.layout.item_rv_teach_search);
    }

    @Override
    protected void convert(@NonNull MultiViewHolder holder, HomeTeachBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.tv_type, item.getTagName());
                holder.setText(R.id.tv_course_title, item.getTitle());
                holder.setText(R.id.tv_course_url, item.getRemark());
                // The boolean passed to setGone is true when the remark has text, e.g. "abc" gives
                // true while null or "" gives false; tv_course_content below follows the same
                // pattern with the course type.
                holder.setGone(R.id.tv_course_url, !TextUtils.isEmpty(item.getRemark()));
                holder.setGone(R.id.iv_top, item.isTop());
                if (!TextUtils.isEmpty(item.getCourseType())) {
                    holder.setText(R.id.tv_course_content, item.getCourseType());
                    holder.setGone(R.id.tv_course_content, true);
                } else {
                    holder.setGone(R.id.tv_course_content, false);
                }
                // The picture string is handed to Fresco's SimpleDraweeView to load.
                SimpleDraweeView draweeView = holder.getView(R.id.sdv_logo);
                draweeView.setImageURI(item.getPic());
                break;
            case 2:
                // Null or empty history is written as "", so a recycled row never keeps the
                // previous row's text.
                if (!TextUtils.isEmpty(item.getSearchHistory())) {
                    holder.setText(R.id.tv_content, item.getSearchHistory());
                } else {
                    holder.setText(R.id.tv_content, "");
                }
                break;
            default:
                break;
        }
    }
}
