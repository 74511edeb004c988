package com.dorsania.agent.setting.activity;

import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.common.config.KGlobalConfig;

/**
 * 关于我们: the title and text of the global config (asset seed, refreshed from the server).
 */
public class AboutUsActivity extends KBasicActivity {

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_about_us_title)).setText(KGlobalConfig.getInstance().getAboutUsTitle());
        ((TextView) findViewById(R.id.tv_about_us_content)).setText(KGlobalConfig.getInstance().getAboutUsContent());
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_about_us;
    }
}
