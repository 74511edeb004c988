package com.dorsania.agent.customer;

import static com.dorsania.agent.customer.CustomerTestRun.click;
import static com.dorsania.agent.customer.CustomerTestRun.text;
import static com.dorsania.agent.customer.CustomerTestRun.toast;
import static com.dorsania.agent.customer.CustomerTestRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dorsania.agent.R;
import com.dorsania.agent.common.dialog.ShareDialogFragment;
import com.dorsania.agent.customer.activity.CustomerShopDetailActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shop's detail, as a customer row opens it: its fields, its tags edited in the sheet, and a call. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = CustomerTestRun.login("13800138000", "a123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static CustomerShopDetailActivity open(String shopCode) {
        CustomerShopDetailActivity activity = Robolectric.buildActivity(CustomerShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerShopDetailActivity.class)
                        .putExtra("shopCode", shopCode)).setup().get();
        until(() -> text(activity.findViewById(R.id.customerSignCount)).startsWith("共"));
        return activity;
    }

    private static View dialog(CustomerShopDetailActivity activity, int id) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShareDialogFragment.class.getName());
        return dialog.getDialog().findViewById(id);
    }

    private static void tap(View layout, int index) {
        View tag = ((android.view.ViewGroup) layout).getChildAt(index);
        float x = (tag.getLeft() + tag.getRight()) / 2f, y = (tag.getTop() + tag.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsShopAndSavesItsTags() {
        CustomerShopDetailActivity activity = open("S0001");
        until(() -> text(activity.findViewById(R.id.tvShopName)).equals("康宁大药房"));
        assertEquals("电话号码：020-85551234", text(activity.findViewById(R.id.tv_shopowner_phone)));
        assertTrue(text(activity.findViewById(R.id.tvManageAddress)).startsWith("广东省广州市天河区"));
        assertEquals("单体药店", text(activity.findViewById(R.id.tvCustomerType)));
        assertEquals("共2个标签", text(activity.findViewById(R.id.customerSignCount)));
        assertEquals("重点客户|高频采购", text(activity.findViewById(R.id.id_tagflowlayout)));

        click(activity.findViewById(R.id.tvAddTag));
        View sheet = dialog(activity, R.id.id_tagflowlayout);
        until(() -> sheet.getWidth() > 0);
        tap(sheet, 2); // 待回访 set
        tap(sheet, 0); // 重点客户 unset
        click(dialog(activity, R.id.tv_sure));
        until(() -> text(activity.findViewById(R.id.id_tagflowlayout)).equals("待回访|高频采购"));
        assertTrue(toast().contains("设置标签成功"));

        click(activity.findViewById(R.id.toobar_layout).findViewById(R.id.iv_left_icon));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CustomerShopDetailActivity again = open("S0001");
        assertEquals("待回访|高频采购", text(again.findViewById(R.id.id_tagflowlayout)));
    }

    @Test
    public void callsTheShopOnceThePhonePermissionIsGiven() {
        CustomerShopDetailActivity activity = open("S0004");
        until(() -> text(activity.findViewById(R.id.tv_shopowner_phone)).endsWith("0755-83334444"));
        click(activity.findViewById(R.id.tv_shopowner_phone));
        assertEquals("0755-83334444", text(dialog(activity, R.id.tv_number)));
        click(dialog(activity, R.id.tv_call_number));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(301, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("AppSettingsDialogHolderActivity"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(dialog(activity, R.id.tv_call_number));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:075583334444", dial.getDataString());
    }
}
