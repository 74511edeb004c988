package com.dorsania.agent.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.RouteSteps;
import com.dorsania.agent.common.utils.KActivityUtils;
import com.dorsania.agent.rn.activity.CommonRNActivity;
import com.dorsania.agent.rn.module.CommModule;
import com.dorsania.share.entity.KQQShareEntity;
import com.dorsania.share.utils.QQShareUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** An RN page's share sheet: QQ and WeChat report their results to the page and to the JS callback. */
@RunWith(AppRun.Runner.class)
public class ShareTest {
    private final List<Object> answers = new ArrayList<>();

    private void share(int button) {
        RouteSteps.module(CommModule.class).showShareView("邀请好友", "一起赚佣金", "来赚佣金", "http://127.0.0.1/i.png",
                "http://127.0.0.1/invite", args -> answers.add(args[0]));
        AppRun.runUntil("the share sheet", () -> AppRun.dialog() != null, 2_000);
        AppRun.dialog().findViewById(button).performClick();
        AppRun.runFor(100);
    }

    /** WeChat answers a share as its SDK does: it starts the app's WXEntryActivity with the response. */
    private static void weChatAnswers(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppRun.app().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(AppRun.app(), args);
        AppRun.runFor(100);
    }

    @Test
    public void shareResultsReachThePageAndJsAndWeChatsScreenAlwaysCloses() {
        KActivityUtils.startInviteActivity(RouteSteps.home());
        CommonRNActivity page = AppRun.runUntilInFront(CommonRNActivity.class, 10_000);

        // QQ is not installed here: its SDK says so, the page shows it, JS hears the failure.
        share(R.id.tv_share_qq);
        assertEquals("未安装QQ，无法分享", RouteSteps.toast());
        assertEquals(Arrays.asList(false), answers);

        share(R.id.tv_share_cancel);
        assertEquals(Arrays.asList(false, false), answers);

        // WeChat answers after the page has closed (which drops the WeChat API): the home hears it.
        share(R.id.tv_share_wx_session);
        page.finish();
        AppRun.runFor(100);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("分享成功!", RouteSteps.toast());
        assertEquals(Arrays.asList(false, false, true), answers);
        assertTrue(AppRun.front() instanceof com.dorsania.agent.rn.activity.HomeRNActivity);

        // A start that is no answer of WeChat's closes the screen too.
        AppRun.app().startActivity(new Intent(AppRun.app(), WXEntryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AppRun.runFor(100);
        assertTrue(AppRun.front() instanceof com.dorsania.agent.rn.activity.HomeRNActivity);
    }

    @Test
    public void aLocalImageGoesToQqAsAnImageShare() {
        KQQShareEntity entity = new KQQShareEntity();
        entity.setImgUrl("/sdcard/Pictures/invite.png");
        QQShareUtils.getInstance(Robolectric.buildActivity(Activity.class).setup().get()).share(entity);
        Intent result = shadowOf(AppRun.app()).getBroadcastIntents().get(0);
        assertEquals("未安装QQ，无法分享", result.getStringExtra("msg"));
    }
}
