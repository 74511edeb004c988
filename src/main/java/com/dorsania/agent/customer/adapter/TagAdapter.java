/*
 * Holds customer tag entities and styles each tag view by its set or unset state. Subclasses
 * supply getView to build a tag's view, and a flow layout calls onSelected and unSelected with an
 * index and that view. Those two calls update the entity's set flag and the view's background and
 * text color, then record a status for the tag's code. While clicks are disabled, both calls
 * return without changing anything.
 */
package com.dorsania.agent.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.customer.entity.TagCodeStatus;
import com.dorsania.agent.customer.widget.flowLayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Holds tag entities for a flow layout. While clicks are enabled, it records a status for each tag
 * code, the one of its latest change.
 */
public abstract class TagAdapter<T> {

    @Deprecated
    private HashSet<Integer> mCheckedPosList = new HashSet<>();
    /**
     * These entities are changed in place by onSelected and unSelected, so getAllTagList returns
     * their current set flags.
     */
    private List<com.dorsania.agent.customer.entity.UserCusTagInfo> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    private Context mContext;

    /**
     * Fixed by the constructor; when false, onSelected and unSelected return at once.
     */
    private boolean isNeedClick;
    /**
     * Starts empty and grows by at most one entry per tag code.
     */
    private List<TagCodeStatus> tagCodeStatusesList;

    /**
     * Each tag code appears at most once, with status 1 for set or 2 for unset, as recorded on its
     * latest change.
     */
    public List<TagCodeStatus> getSelectTagStatusList() {
        return tagCodeStatusesList;
    }

    public TagAdapter(List<com.dorsania.agent.customer.entity.UserCusTagInfo> datas, Context context, boolean needClick) {
        mTagDatas = datas;
        this.mContext = context;
        tagCodeStatusesList = new ArrayList<>();
        isNeedClick = needClick;
    }

    public List<com.dorsania.agent.customer.entity.UserCusTagInfo> getAllTagList() {
        return mTagDatas;
    }

    public interface OnDataChangedListener {
        void onChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    //预设置选中的Items
    @Deprecated
    public HashSet<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    //获取总的条目数
    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    /**
     * Does nothing until a listener has been set.
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null)
            mOnDataChangedListener.onChanged();
    }

    public com.dorsania.agent.customer.entity.UserCusTagInfo getItem(int position) {
        return mTagDatas.get(position);
    }

    //设置选中的条目Id
    public boolean setSelected(int position, com.dorsania.agent.customer.entity.UserCusTagInfo unit) {
        return false;
    }

    //得到当前条目的所在View
    public abstract View getView(FlowLayout parent, int position, com.dorsania.agent.customer.entity.UserCusTagInfo t);


    /**
     * Flips the tag's state. A set tag becomes unset with status 2, and an unset tag becomes set
     * with status 1. For example, tapping an unset tag twice leaves it unset, and its code holds
     * status 2. The view must be a TextView, because it is cast to one to change the text color.
     */
    public void onSelected(int index, View view) {
        if (!isNeedClick) {
            return;
        }

        if (mTagDatas.get(index).getIsSet()) {

            // 改为未设置，进行反选
            view.setBackgroundResource(R.drawable.bg_tag_unselected);
            TextView tv = (TextView) view;
            tv.setTextColor(mContext.getResources().getColor(R.color.color_4c4c4c));
            setTagChangeCodeStatus(index, 2);

            com.dorsania.agent.customer.entity.UserCusTagInfo info = mTagDatas.get(index);
            info.setIsSet(false);
            mTagDatas.set(index, info);

            return;

        } else {
            // 当前是未设置改为完选
            view.setBackgroundResource(R.drawable.bg_tag_selected);
            TextView tv = (TextView) view;
            tv.setTextColor(mContext.getResources().getColor(R.color.colorTheme));

            setTagChangeCodeStatus(index, 1);
            com.dorsania.agent.customer.entity.UserCusTagInfo info = mTagDatas.get(index);
            info.setIsSet(true);
            mTagDatas.set(index, info);
        }
    }

    /**
     * The latest status recorded for a tag code wins. Later calls for the same code replace its
     * status.
     */
    private void setTagChangeCodeStatus(int index, int status) {

        // A linear search by tag code. tagCode must not be null, because equals is called on it.
        String tagCode = mTagDatas.get(index).getTagCode();
        for (int i = 0; i < tagCodeStatusesList.size(); i++) {

            if (tagCode.equals(tagCodeStatusesList.get(i).getTagCode())) {
                tagCodeStatusesList.get(i).setStatus(status);
                return;
            }
        }

        TagCodeStatus codeStatus = new TagCodeStatus();
        codeStatus.setStatus(status);
        codeStatus.setTagCode(tagCode);

        tagCodeStatusesList.add(codeStatus);
    }

    /**
     * Keeps the tag's current state and restyles the view to match it. It still records a status
     * for the tag's code: 1 if the tag is set, 2 if it is not.
     */
    public void unSelected(int index, View view) {
        if (!isNeedClick) {
            return;
        }

        if (mTagDatas.get(index).getIsSet()) {
            //当前是已设置，保持选中状态
            view.setBackgroundResource(R.drawable.bg_tag_selected);
            TextView tv = (TextView) view;
            tv.setTextColor(mContext.getResources().getColor(R.color.colorTheme));

            setTagChangeCodeStatus(index, 1);
            com.dorsania.agent.customer.entity.UserCusTagInfo info = mTagDatas.get(index);
            info.setIsSet(true);
            mTagDatas.set(index, info);
        } else {

            // 未设置，保持未选中状态
            view.setBackgroundResource(R.drawable.bg_tag_unselected);
            TextView tv = (TextView) view;
            tv.setTextColor(mContext.getResources().getColor(R.color.color_4c4c4c));

            setTagChangeCodeStatus(index, 2);

            com.dorsania.agent.customer.entity.UserCusTagInfo info = mTagDatas.get(index);
            info.setIsSet(false);
            mTagDatas.set(index, info);

        }
    }
}
