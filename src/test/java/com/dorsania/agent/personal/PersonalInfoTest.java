/*
 * Tests the personal info screen. setUp logs in, opens the list through the RN route and waits
 * until the phone row shows the logged-in number, which marks the user info as loaded. The tests
 * then read and change rows by position: 1 is the name, 2 the sex, 3 the phone and 4 the province
 * and city. Changes go through the pickers or the single-field edit screen. Each test checks both
 * the adapter's data and the user record on the fake server.
 */
package com.dorsania.agent.personal;

import static com.dorsania.agent.MeRun.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.personal.activity.PersonalEditInfoActivity;
import com.dorsania.agent.personal.activity.PersonalInfoActivity;
import com.dorsania.agent.personal.adapter.PersonalInfoAdapter;
import com.dorsania.agent.personal.widget.area.AreaDialog;
import com.dorsania.agent.personal.widget.dialog.PersonalDialog;
import com.dorsania.agent.rn.utils.KClassNameActivityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.BackendServer;

@RunWith(AppRun.Runner.class)
public class PersonalInfoTest {
    private BackendServer server;
    private PersonalInfoActivity info;
    private RecyclerView list;
    private PersonalInfoAdapter adapter;

    /** RN "personalInfo" opens the list filled from GET_USER_INFO. */
    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.logIn();
        KClassNameActivityUtils.startToPersonalInfoActivity(null, null);
        info = inFront(PersonalInfoActivity.class);
        list = info.findViewById(R.id.personal_info_rv);
        adapter = (PersonalInfoAdapter) list.getAdapter();
        // Row 3 holds the phone, so its matching AppRun.PHONE means the info request has been
        // answered.
        until(() -> AppRun.PHONE.equals(adapter.getData().get(3).getName()));
    }

    @Test
    public void infoShownAndSexSaved() throws Exception {
        assertEquals("王晓明", adapter.getData().get(1).getName());
        // Sex is read from the drawn row's text field, not only from the data, so the value is
        // known to reach the view.
        assertEquals("男", ((TextView) row(list, 2).findViewById(R.id.text_info_et)).getText().toString());
        assertEquals("广东省，广州市", adapter.getData().get(4).getName());

        row(list, 2).performClick();
        // The dialog's second option is picked, and the server stores it as Sex 2.
        fragment(info, PersonalDialog.class).requireView().findViewById(R.id.personal_item_two_tv).performClick();
        until(() -> "女".equals(adapter.getData().get(2).getName()));
        assertEquals(2, server.user(AppRun.PHONE).get("Sex").getAsInt());
        assertEquals("修改成功", toast());
    }

    /** The address row: AreaDialog preselected, provinces then cities from GET_AREAS, the pick saved. */
    @Test
    public void areaPickedAndSaved() throws Exception {
        row(list, 4).performClick();
        AreaDialog dialog = fragment(info, AreaDialog.class);
        // Before anything loads, the dialog already shows the user's saved city.
        assertEquals("广州市", dialog.areaCityTv.getText().toString());
        until(() -> dialog.areaProvinceRv.getAdapter().getItemCount() == 3);
        // Row 1 of the three provinces is picked. This resets the city label to its prompt and
        // loads that province's two cities.
        row(dialog.areaProvinceRv, 1).performClick();
        until(() -> dialog.areaCityRv.getAdapter().getItemCount() == 2);
        assertEquals("浙江省", dialog.areaProvinceTv.getText().toString());
        assertEquals("请选择", dialog.areaCityTv.getText().toString());
        // Picking a city saves the province code, the city code and the city name, and the info
        // row shows the province and city joined.
        row(dialog.areaCityRv, 1).performClick();
        until(() -> "浙江省，宁波市".equals(adapter.getData().get(4).getName()));
        assertEquals("330000", server.user(AppRun.PHONE).get("ProvinceCode").getAsString());
        assertEquals("330200", server.user(AppRun.PHONE).get("CityCode").getAsString());
        assertEquals("宁波市", server.user(AppRun.PHONE).get("City").getAsString());
    }

    /** No area list from the server: the picker says so and closes. */
    @Test
    public void areaLoadFails() throws Exception {
        // With the server stopped the area request fails, so the picker has to show its error
        // toast and close.
        server.stop();
        row(list, 4).performClick();
        until(() -> "获取地区信息失败".equals(toast()));
        assertNull(fragment(info, AreaDialog.class));
    }

    /** The single-field edit, started with the extras it reads; its result fills the row. */
    @Test
    public void nameEditedAndReturned() throws Exception {
        PersonalEditInfoActivity edit = edit("姓名", 1);
        // The edit field starts with the hint extra, which is the current name taken from row 1.
        assertEquals("王晓明", et(edit).getText().toString());
        et(edit).setText("李雷");
        edit.findViewById(R.id.tv_right).performClick();
        // Saving ends with the edit screen closing, so isFinishing is awaited before the server's
        // TrueName is read.
        until(edit::isFinishing);
        assertEquals("李雷", server.user(AppRun.PHONE).get("TrueName").getAsString());
        // Waits until the info screen is in front again, where row 1 should now hold the returned
        // name.
        inFront(PersonalInfoActivity.class);
        assertEquals("李雷", adapter.getData().get(1).getName());
    }

    /** Empty text is refused on the screen; a name is cut at 10; the server's refusal is shown. */
    @Test
    public void editRules() throws Exception {
        PersonalEditInfoActivity edit = edit("姓名", 1);
        et(edit).setText("");
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入姓名", toast());
        // Eleven characters are typed and the field keeps 10, so text past the limit is cut rather
        // than refused.
        et(edit).setText("一二三四五六七八九十十一");
        assertEquals(10, et(edit).length());
        // tv_left leaves without saving, so the phone edit below starts again from the info
        // screen.
        edit.findViewById(R.id.tv_left).performClick();

        edit = edit("手机号", 3);
        // The server refuses "12345". The screen stays open with the server's message, and the
        // user is still found under the old phone.
        et(edit).setText("12345");
        edit.findViewById(R.id.tv_right).performClick();
        until(() -> "手机号码不正确或已被使用".equals(toast()));
        assertFalse(edit.isFinishing());
        assertNotNull(server.user(AppRun.PHONE));
    }

    /**
     * The edit screen's single text field.
     */
    private static EditText et(PersonalEditInfoActivity edit) {
        return edit.findViewById(R.id.personal_edit_et);
    }

    /**
     * code is both the row the hint is read from and the "code" extra: code 1 reads the name row,
     * code 3 the phone row. Request code 10003 sends the result back to the info screen.
     */
    private PersonalEditInfoActivity edit(String title, int code) throws Exception {
        String hint = adapter.getData().get(code).getName();
        info.startActivityForResult(new Intent(info, PersonalEditInfoActivity.class)
                .putExtra("title", title).putExtra("hint", hint).putExtra("code", code), 10003);
        return inFront(PersonalEditInfoActivity.class);
    }
}
