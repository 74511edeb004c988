package com.dorsania.agent.setting.activity;

import android.widget.TextView;

import com.dorsania.agent.EApplication;
import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.common.config.KGlobalConfig;
import com.dorsania.utils.KUtils;

/**
 * 关于我们：显示全局配置中的标题与内容
 */
public class AboutUsActivity extends KBasicActivity {

    @Override
    protected void initData() {
        super.initData();
        KGlobalConfig config = ((EApplication) KUtils.getApp()).getGlobalConfig();
        ((TextView) findViewById(R.id.tv_about_us_title)).setText(config.getAboutUsTitle());
        ((TextView) findViewById(R.id.tv_about_us_content)).setText(config.getAboutUsContent());
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_about_us;
    }
}
