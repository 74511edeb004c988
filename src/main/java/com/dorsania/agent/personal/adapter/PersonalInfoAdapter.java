/*
 * Fills each row of the personal-info list using one of three layouts, chosen by the entity's item
 * type. Type 2 shows a title and loads an image from the entity's name. Types 1 and 3 share a
 * key/value layout. Type 1 shows the trailing text view and applies a ripple to the row root. Type
 * 3 hides that view and applies no ripple.
 */
package com.dorsania.agent.personal.adapter;

import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorsania.agent.R;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseAdapter;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseViewHolder;
import com.dorsania.agent.personal.entity.PersonalInfoEntity;

import java.util.List;

public class PersonalInfoAdapter extends BaseAdapter<PersonalInfoEntity, BaseViewHolder> {

    public PersonalInfoAdapter(List<PersonalInfoEntity> data) {
        super(data);
        addItemType(2, R.layout.layout_item_avatar);
        addItemType(1, R.layout.layout_item_no_2text);
        // Types 1 and 3 use the same layout, so convert is the only place where they differ.
        addItemType(3,R.layout.layout_item_no_2text);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalInfoEntity item) {
        switch (helper.getItemViewType()) {
            case 2:
                // Null or empty titles are written as an empty string, so a recycled row never
                // keeps an earlier row's title.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    helper.setText(R.id.tv_item_avatar_title, item.getTitle());
                } else {
                    helper.setText(R.id.tv_item_avatar_title, "");
                }
                SimpleDraweeView avatarSdv = helper.getView(R.id.item_avatar_sdv);
                if (!TextUtils.isEmpty(item.getName())) {
                    // For avatar rows the name field holds the image URI, not a display name.
                    avatarSdv.setImageURI(item.getName());
                } else {
                    avatarSdv.setImageURI("");
                }
                // Registers the avatar image as a child click target, so the host can react to
                // taps on the image itself.
                helper.addOnClickListener(R.id.item_avatar_sdv);
                break;
            case 1:
                // The entity's divider flag decides the visibility of this view through setGone.
                helper.setGone(R.id.item_no_2_text_view, item.isDivider());
                helper.setVisible(R.id.text_info_tv, true);
                if (!TextUtils.isEmpty(item.getTitle())) {
                    helper.setText(R.id.tv_item_no_2_key, item.getTitle());
                } else {
                    helper.setText(R.id.tv_item_no_2_key, "");
                }
                helper.setText(R.id.text_info_et, item.getName());
                helper.setRipple(helper.getView(R.id.ll_item_no_2_root));
                break;
            case 3:
                helper.setGone(R.id.item_no_2_text_view, item.isDivider());
                if (!TextUtils.isEmpty(item.getTitle())) {
                    helper.setText(R.id.tv_item_no_2_key, item.getTitle());
                } else {
                    helper.setText(R.id.tv_item_no_2_key, "");
                }
                helper.setText(R.id.text_info_et, item.getName());
                // Type 3 hides the trailing text view; type 1 sets it visible, so recycled rows
                // switch back correctly.
                helper.setVisible(R.id.text_info_tv, false);
                break;
        }
    }
}
