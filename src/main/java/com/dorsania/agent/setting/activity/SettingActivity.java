/*
 * initView builds a fixed five-row list and hands it to SettingAdapter along with the fragment
 * manager. Row clicks are dispatched by list position. The logout text opens a confirmation dialog
 * whose confirm step calls KLoginUtils.logOut.
 */
package com.dorsania.agent.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.common.dialog.KDialogFragmentHelper;
import com.dorsania.agent.common.dialog.callback.KDialogCallback;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.common.utils.KLoginUtils;
import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseAdapter;
import com.dorsania.agent.setting.adapter.SettingAdapter;
import com.dorsania.agent.setting.entity.SettingEntity;
import com.dorsania.utils.ActivityUtils;
import com.dorsania.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置: new-message settings, about us (with the app version) and logout.
 */
public class SettingActivity extends KBasicActivity {

    /**
     * Neither field is assigned in this class; initView needs both set before it runs.
     */
    RecyclerView mSettingRv;
    TextView mSettingLogOutTv;

    @Override
    protected void initView() {
        super.initView();
        mSettingRv.setLayoutManager(new LinearLayoutManager(this));
        // Rows 0, 2 and 4 are flag-only entities, with rows 0 and 4 built alike. Row 1 is new
        // messages with the value 3, and row 3 is about us showing the app version name.
        List<SettingEntity> list = new ArrayList<>();
        list.add(new SettingEntity(true, false, false, false, false));
        list.add(new SettingEntity(3, R.drawable.setting_ic_msg, getString(R.string.setting_new_msg)));
        list.add(new SettingEntity(false, true, false, false, false));
        list.add(new SettingEntity(R.drawable.setting_ic_about, getString(R.string.setting_about_us),
                AppUtils.getAppVersionName(), false));
        list.add(new SettingEntity(true, false, false, false, false));
        SettingAdapter adapter = new SettingAdapter(list, getSupportFragmentManager());
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position) {
                // These positions are the list indices above, so inserting or reordering rows
                // means updating these numbers. Clicks on the flag-only rows do nothing here.
                if (position == 1) {
                    ActivityUtils.startActivity(SettingActivity.this, SettingNewMsgActivity.class);
                } else if (position == 3) {
                    KActivityUtils.startAboutUsActivity(SettingActivity.this);
                }
            }
        });
        mSettingRv.setAdapter(adapter);
        // Only onDialogConfirm is overridden, so logout runs only when the user confirms.
        mSettingLogOutTv.setOnClickListener(v -> KDialogFragmentHelper.showDialog(v,
                getSupportFragmentManager(), false, "确定要退出登录吗？", new KDialogCallback() {
                    @Override
                    public void onDialogConfirm() {
                        KLoginUtils.logOut();
                    }
                }));
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }
}
