/*
 * Drives the native settings screens that the React Native side opens through
 * KClassNameActivityUtils: the settings list with its logout, the new-message switches with their
 * confirm dialog, and the about-us page filled from the server's global config. Each test starts a
 * screen, taps rows of its RecyclerView by position with the row helper, and checks which screen
 * comes to front. It also checks the value left behind in AgentConfig or in the React Native
 * config store.
 */
package com.dorsania.agent.setting;

import static com.dorsania.agent.MeRun.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.EApplication;
import com.dorsania.agent.R;
import com.dorsania.agent.basic.router.KRouter;
import com.dorsania.agent.common.config.AgentConfig;
import com.dorsania.agent.common.dialog.CommonDialogFragment;
import com.dorsania.agent.common.config.KGlobalConfig;
import com.dorsania.agent.login.activity.LoginActivity;
import com.dorsania.agent.rn.KRnApplication;
import com.dorsania.agent.rn.utils.KClassNameActivityUtils;
import com.dorsania.agent.setting.activity.AboutUsActivity;
import com.dorsania.agent.setting.activity.SettingActivity;
import com.dorsania.agent.setting.activity.SettingNewMsgActivity;
import com.dorsania.utils.KUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRun.Runner.class)
public class SettingTest {

    /** RN "setting": the rows open new-message settings and about us; logout after the confirm. */
    @Test
    public void settingsRowsAndLogout() throws Exception {
        // Logs the seeded user in so that logout has a session to end; the token is then checked
        // to be empty at the end.
        AppRun.logIn();
        KClassNameActivityUtils.startToSettingActivity(null, null);
        SettingActivity a = inFront(SettingActivity.class);
        RecyclerView list = a.findViewById(R.id.setting_rv);
        // Row 1 opens the new-message settings; going back must bring the settings screen to front
        // again before row 3 is used.
        row(list, 1).performClick();
        inFront(SettingNewMsgActivity.class).onBackPressed();
        inFront(SettingActivity.class);
        // Row 3 shows the installed version name with a "v" prefix, so a versionName of X is
        // expected as "vX".
        assertEquals("v" + a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName,
                ((TextView) row(list, 3).findViewById(R.id.tv_msg_count)).getText().toString());
        row(list, 3).performClick();
        inFront(AboutUsActivity.class).onBackPressed();
        inFront(SettingActivity.class);

        a.findViewById(R.id.tv_setting_logout).performClick();
        // Logout happens only after the confirm button of the CommonDialogFragment is tapped; the
        // logout text alone just opens that dialog.
        fragment(a, CommonDialogFragment.class).requireView().findViewById(R.id.tv_dialog_confirm).performClick();
        inFront(LoginActivity.class);
        assertEquals("", AgentConfig.getInstance().getToken());
        // The settings screen must finish, not stay behind the login screen.
        assertTrue(a.isFinishing());
    }

    /** RN "settingMsg": each switch is stored under the name KadNotification reads; turning messages
     *  off asks first, and a cancel turns the switch back on. */
    @Test
    public void newMessageSwitches() throws Exception {
        KClassNameActivityUtils.startToSettingMsgActivity(null, null);
        SettingNewMsgActivity a = inFront(SettingNewMsgActivity.class);
        RecyclerView list = a.findViewById(R.id.setting_rv);
        ((SwitchCompat) row(list, 3).findViewById(R.id.switch_check)).performClick();
        ((SwitchCompat) row(list, 5).findViewById(R.id.switch_check)).performClick();
        // The reads use true as the default, so false can only come from a stored value; this
        // proves the taps on rows 3 and 5 wrote "Voice" and "Shake".
        assertEquals(false, KRnApplication.getInstance().getConfig().get("Voice", true));
        assertEquals(false, KRnApplication.getInstance().getConfig().get("Shake", true));

        SwitchCompat accept = row(list, 1).findViewById(R.id.switch_check);
        accept.performClick();
        // Turning messages off first shows a SettingDialog; cancel must leave both AgentConfig and
        // the row 1 switch on.
        fragment(a, SettingDialog.class).requireView().findViewById(R.id.tv_setting_cancel).performClick();
        assertTrue(AgentConfig.getInstance().isAcceptMsg());
        assertTrue(((SwitchCompat) row(list, 1).findViewById(R.id.switch_check)).isChecked());

        ((SwitchCompat) row(list, 1).findViewById(R.id.switch_check)).performClick();
        // This time the dialog is confirmed, so "AcceptMsg" is stored as false and the switch
        // shows off.
        fragment(a, SettingDialog.class).requireView().findViewById(R.id.tv_setting_ok).performClick();
        assertEquals(false, KRnApplication.getInstance().getConfig().get("AcceptMsg", true));
        assertFalse(((SwitchCompat) row(list, 1).findViewById(R.id.switch_check)).isChecked());
    }

    /** A switch turned off stays off, in the config too, when the message dialog redraws the list. */
    @Test
    public void switchKeepsItsValueWhenTheListRedraws() throws Exception {
        KClassNameActivityUtils.startToSettingMsgActivity(null, null);
        SettingNewMsgActivity a = inFront(SettingNewMsgActivity.class);
        RecyclerView list = a.findViewById(R.id.setting_rv);
        ((SwitchCompat) row(list, 3).findViewById(R.id.switch_check)).performClick();
        ((SwitchCompat) row(list, 1).findViewById(R.id.switch_check)).performClick();
        // Cancelling the dialog redraws the list, which rebinds row 3 from its data; the switch
        // turned off before the dialog must still be off afterwards.
        fragment(a, SettingDialog.class).requireView().findViewById(R.id.tv_setting_cancel).performClick();
        assertFalse(((SwitchCompat) row(list, 3).findViewById(R.id.switch_check)).isChecked());
        assertEquals(false, KRnApplication.getInstance().getConfig().get("Voice", true));
    }

    /** The link agent://native/aboutUs shows the about-us text of the global config the server serves. */
    @Test
    public void aboutUsFromServerConfig() throws Exception {
        AppRun.server();
        ((EApplication) KUtils.getApp()).requestGetGlobalConfig();
        // The global config arrives asynchronously, so this waits for its about-us text before the
        // page is opened.
        until(() -> KGlobalConfig.getInstance().getAboutUsContent().startsWith("药店伙伴"));
        KClassNameActivityUtils.startToSettingActivity(null, null);
        // Opens about-us through the router link rather than a row tap, with the settings screen
        // as the source.
        KRouter.with().source(inFront(SettingActivity.class)).path("agent://native/aboutUs").navigation();
        AboutUsActivity about = inFront(AboutUsActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_about_us_title)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_about_us_content)).getText().toString().startsWith("药店伙伴"));
    }
}
