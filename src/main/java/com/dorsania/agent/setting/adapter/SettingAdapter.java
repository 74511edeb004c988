/*
 * Renders SettingEntity rows in a RecyclerView with several row types; each entity's item type
 * picks one of four layouts, and convert fills the row from the entity. Switch rows write their
 * state straight to the AgentConfig setting chosen by the entity's data tag. The exception is
 * turning message acceptance off, which first opens a SettingDialog through the fragment manager
 * and applies the user's answer afterwards. The fragment manager is held through a WeakReference,
 * and closeMsg does nothing once that reference is empty.
 */
package com.dorsania.agent.setting.adapter;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.dorsania.agent.R;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseAdapter;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseViewHolder;
import com.dorsania.agent.setting.SettingDialog;
import com.dorsania.agent.setting.entity.SettingEntity;
import com.dorsania.utils.SizeUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class SettingAdapter extends BaseAdapter<SettingEntity, BaseViewHolder> {

    private WeakReference<FragmentManager> reference;

    /**
     * Types 1, 2, 3 and 6 are the values set by SettingEntity's fixed-type constructors; an entity
     * given any other type through the three-argument constructor has no layout registered here.
     */
    public SettingAdapter(List<SettingEntity> data, FragmentManager fragmentManager) {
        super(data);
        addItemType(1, R.layout.item_setting_1);
        addItemType(2, R.layout.item_setting_2);
        addItemType(3, R.layout.item_setting_3);
        addItemType(6, R.layout.item_setting_6);
        reference = new WeakReference<>(fragmentManager);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setRipple(helper.itemView);
                helper.setText(R.id.tv_title, item.getTitle());
                setLeftDrawable((TextView) helper.getView(R.id.tv_title), item.getIcon(), 18, 18, 10);
                helper.setGone(R.id.iv_go_back, item.isShowGoBack());
                if (item.isShowDots()) {
                    helper.setGone(R.id.tv_msg_count, true);
                    // The subtitle holds the version passed to the entity and is shown with a
                    // leading v, so 2.1.0 displays as v2.1.0.
                    helper.setText(R.id.tv_msg_count, "v" + item.getSubTitle());
                    if (item.isUpdate()) {
                        setLeftDrawable((TextView) helper.getView(R.id.tv_msg_count), R.drawable.dot_bg, 5, 5, 7);
                    } else {
                        // Zero-size bounds leave the dot drawable in place but with no visible
                        // size, so a reused row does not keep an earlier row's dot.
                        setLeftDrawable((TextView) helper.getView(R.id.tv_msg_count), R.drawable.dot_bg, 0, 0, 0);
                    }
                } else {
                    helper.setGone(R.id.tv_msg_count, false);
                }
                // falls through
            case 3:
                // Type 1 rows reach here as well and get ripple, title and icon set a second time;
                // type 3 rows get only these three steps.
                helper.setRipple(helper.itemView);
                helper.setText(R.id.tv_title, item.getTitle());
                setLeftDrawable((TextView) helper.getView(R.id.tv_title), item.getIcon(), 18, 18, 10);
                break;
            case 2:
                helper.setText(R.id.tv_title, item.getTitle());
                // The listener of the item bound before is detached, so setChecked does not reach it.
                helper.<SwitchCompat>getView(R.id.switch_check).setOnCheckedChangeListener(null);
                helper.setChecked(R.id.switch_check, item.isOpen());
                final SwitchCompat switchCompat = helper.getView(R.id.switch_check);
                switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        item.setOpen(isChecked);
                        switch (item.getDataTag()) {
                            case 1:
                                // Switching acceptance off only opens the dialog, and AgentConfig
                                // keeps its value until the dialog answers; switching it on is
                                // saved at once.
                                if (!isChecked) {
                                    closeMsg(item);
                                } else {
                                    AgentConfig.getInstance().setAcceptMsg(true);
                                }
                                break;
                            case 2:
                                AgentConfig.getInstance().setVoice(isChecked);
                                break;
                            case 3:
                                AgentConfig.getInstance().setShake(isChecked);
                                break;
                        }
                    }
                });
                break;
            case 6:
                helper.setGone(R.id.view_empty, false);
                helper.setGone(R.id.view_top_divide, item.isShowTopDivide());
                helper.setGone(R.id.view_center_divide, item.isShowCenterDivide());
                helper.setGone(R.id.view_divide, item.isShowDivide());
                helper.setGone(R.id.v_long_divide, item.isShowLongDivide());
                break;
            default:
                break;
        }
    }

    /**
     * Replaces only the left compound drawable; the top, right and bottom ones are read first and
     * passed back unchanged. Sizes and padding are in dp and converted to pixels, so 18, 18, 10
     * gives an 18 by 18 dp icon placed 10 dp from the text. If the resource cannot be loaded, the
     * view is left as it was.
     */
    public void setLeftDrawable(TextView tv, int resId, int dpW, int dpH, int padding) {
        Drawable[] drawables = tv.getCompoundDrawables();
        Drawable drawable = ContextCompat.getDrawable(tv.getContext(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, SizeUtils.dp2px(dpW), SizeUtils.dp2px(dpH));
            tv.setCompoundDrawablePadding(SizeUtils.dp2px(padding));
            tv.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * When the fragment manager reference is null or cleared, no dialog opens and AgentConfig is
     * not written, while the entity stays off as the caller set it.
     */
    private void closeMsg(SettingEntity item) {
        if (null != reference && null != reference.get()) {
            SettingDialog settingDialog = SettingDialog.newInstance();
            settingDialog.addSettingDialogListener(new SettingDialog.ISettingDialogListener() {
                @Override
                public void onSettingDialogListener(int state) {
                    // State 1 confirms closing; any other state restores acceptance. In both cases
                    // notifyDataSetChanged rebinds the switch so it shows the stored position.
                    if (state == 1) {
                        AgentConfig.getInstance().setAcceptMsg(false);
                        item.setOpen(false);
                        SettingAdapter.this.notifyDataSetChanged();
                    } else {
                        AgentConfig.getInstance().setAcceptMsg(true);
                        item.setOpen(true);
                        SettingAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            settingDialog.show(reference.get(), "");

        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // When a switch row is recycled, the SettingDialog returned by newInstance is dismissed if
        // its dialog is showing. dismissAllowingStateLoss lets this work even after the activity's
        // state has been saved.
        if (holder.getItemViewType() == 2) {
            if (null != SettingDialog.newInstance() && null != SettingDialog.newInstance().getDialog() &&
                    SettingDialog.newInstance().getDialog().isShowing()) {
                SettingDialog.newInstance().dismissAllowingStateLoss();
            }
        }
        super.onViewRecycled(holder);
    }
}
