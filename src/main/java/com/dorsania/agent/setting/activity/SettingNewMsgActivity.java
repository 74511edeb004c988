/*
 * Shows the message-notification settings as a list, with SettingAdapter rendering the rows. Three
 * switch rows (accept messages, sound and vibration) start from the values AgentConfig holds when
 * the screen is built. Divider rows separate them. The switch rows carry data tags 1, 2 and 3,
 * which the adapter uses to pick the AgentConfig setting that each toggle writes.
 */
package com.dorsania.agent.setting.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.setting.adapter.SettingAdapter;
import com.dorsania.agent.setting.entity.SettingEntity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 消息通知
 */
public class SettingNewMsgActivity extends KBasicActivity {
    @BindView(R.id.setting_rv)
    RecyclerView mSettingRv;

    private SettingAdapter settingAdapter;

    @Override
    protected void initView() {
        super.initView();
        mSettingRv = findViewById(R.id.setting_rv);
        mSettingRv.setLayoutManager(new LinearLayoutManager(this));
        List<SettingEntity> list = new ArrayList<>();
        // Divider rows use the five-flag constructor, which gives item type 6; this one sets only
        // the plain divide line.
        list.add(new SettingEntity(true, false, false, false, false));

        boolean isVoice = AgentConfig.getInstance().isVoice();
        boolean isShake = AgentConfig.getInstance().isShake();
        boolean isAcceptMsg = AgentConfig.getInstance().isAcceptMsg();

        list.add(new SettingEntity(getString(R.string.activity_setting_accept_msg), isAcceptMsg, 1));

        // This divider sets both the plain and the center line.
        list.add(new SettingEntity(true, false, true, false, false));
        list.add(new SettingEntity(getString(R.string.activity_setting_voice), isVoice, 2));

        // Only the top line is set here.
        list.add(new SettingEntity(false, true, false, false, false));
        list.add(new SettingEntity(getString(R.string.activity_setting_shake), isShake, 3));

        list.add(new SettingEntity(true, false, false, false, false));
        // The fragment manager is passed so the adapter can show its confirmation dialog when
        // message acceptance is switched off.
        settingAdapter = new SettingAdapter(list, getSupportFragmentManager());
        mSettingRv.setAdapter(settingAdapter);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_setting_newmsg;
    }
}
