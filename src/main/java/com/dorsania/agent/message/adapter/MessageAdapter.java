/*
 * Renders message rows into the message list item layout. Each row's read flag, negated, drives
 * the visibility of one view, and its title, content, category and send time fill four text views.
 */
package com.dorsania.agent.message.adapter;

import android.text.TextUtils;

import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.extend.recyclerview.multi.MultiAdapter;
import com.dorsania.agent.common.widget.extend.recyclerview.multi.MultiViewHolder;
import com.dorsania.agent.message.bean.RowsBean;

import java.util.List;

public class MessageAdapter extends MultiAdapter<RowsBean, MultiViewHolder> {

    public MessageAdapter(List<RowsBean> data) {
        super(data);
        // Only one item type is registered. RowsBean.getItemType always returns MESSAGE, so every
        // row uses this layout.
        addItemType(RowsBean.MESSAGE, R.layout.message_rv_message_item);
    }

    @Override
    protected void convert(MultiViewHolder helper, RowsBean item) {
        helper.setGone(R.id.message_id,!item.isIsRead());
        // Empty or null values are written as "" rather than skipped, because a recycled holder
        // would otherwise keep the previous row's text.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_message_title,item.getTitle());
        }else {
            helper.setText(R.id.tv_message_title,"");
        }
        if (!TextUtils.isEmpty(item.getMsgContent())) {
            helper.setText(R.id.tv_content,item.getMsgContent());
        }else {
            helper.setText(R.id.tv_content,"");
        }
        if (!TextUtils.isEmpty(item.getMsgCategory())) {
            helper.setText(R.id.tv_type,item.getMsgCategory());
        }else {
            helper.setText(R.id.tv_type,"");
        }
        if (!TextUtils.isEmpty(item.getSendTime())) {
            helper.setText(R.id.tv_time,item.getSendTime());
        }else {
            helper.setText(R.id.tv_time,"");
        }
    }
}
