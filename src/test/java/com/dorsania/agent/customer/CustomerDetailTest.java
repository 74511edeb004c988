/*
 * Drives the shop detail screen as the React Native side opens it, against the test backend,
 * checking the shown fields, tag editing and the phone call. The open helper starts the screen
 * through the page-key map with a shop code and waits until the name and the tag count line are
 * filled. The dialog helper looks up views in whichever dialog fragment is showing under the share
 * dialog's tag, which is how both the tag sheet and the phone dialog are reached. The tap helper
 * sends a finger press and release to a tag's centre. Tag edits are checked both on screen and
 * after reopening, where they come back from the backend.
 */
package com.dorsania.agent.customer;

import static com.dorsania.agent.customer.CustomerSteps.click;
import static com.dorsania.agent.customer.CustomerSteps.text;
import static com.dorsania.agent.customer.CustomerSteps.toast;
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
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dorsania.agent.AppRun;
import com.dorsania.agent.R;
import com.dorsania.agent.common.dialog.ShareDialogFragment;
import com.dorsania.agent.customer.activity.CustomerShopDetailActivity;
import com.dorsania.agent.rn.constant.ActivityClassMap;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A shop's detail, opened by its page key as the React Native side does: fields, tags edited in the sheet, a call. */
@RunWith(AppRun.Runner.class)
public class CustomerDetailTest {

    private static CustomerShopDetailActivity open(String shopCode) {
        JavaOnlyMap params = new JavaOnlyMap();
        params.putString("shopCode", shopCode);
        ActivityClassMap.startActivityByPageKey(null, "customerDetail", params);
        CustomerShopDetailActivity activity = AppRun.runUntilInFront(CustomerShopDetailActivity.class, 30_000);
        // Waiting for both fields, with the count line starting with "共", ensures the backend
        // answer has been shown before any test reads the screen.
        CustomerSteps.until("the detail", () -> text(activity.findViewById(R.id.tvShopName)).length() > 0
                && text(activity.findViewById(R.id.customerSignCount)).startsWith("共"));
        return activity;
    }

    private static View dialog(CustomerShopDetailActivity activity, int id) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShareDialogFragment.class.getName());
        // The dialog must be showing when this is called; otherwise the fragment lookup finds
        // nothing.
        return dialog.requireDialog().findViewById(id);
    }

    /** A finger on the tag at this index of the flow layout. */
    private static void tap(ViewGroup layout, int index) {
        View tag = layout.getChildAt(index);
        // Child bounds are in the layout's coordinates, the same space the layout's touch dispatch
        // uses, so the midpoint hits that child.
        float x = (tag.getLeft() + tag.getRight()) / 2f, y = (tag.getTop() + tag.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // Press and release share one time and point, so the pair reads as a tap rather than a
        // drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsShopAndSavesItsTags() {
        AppRun.logIn();
        CustomerShopDetailActivity activity = open("S0001");
        assertEquals("康宁大药房", text(activity.findViewById(R.id.tvShopName)));
        assertEquals("电话号码：020-85551234", text(activity.findViewById(R.id.tv_shopowner_phone)));
        assertTrue(text(activity.findViewById(R.id.tvManageAddress)).startsWith("广东省广州市天河区"));
        assertEquals("单体药店", text(activity.findViewById(R.id.tvCustomerType)));
        assertEquals("共2个标签", text(activity.findViewById(R.id.customerSignCount)));
        // The flow layout's visible tags come back joined by "|", in layout order.
        assertEquals("重点客户|高频采购", text(activity.findViewById(R.id.id_tagflowlayout)));

        click(activity.findViewById(R.id.tvAddTag));
        ViewGroup sheet = (ViewGroup) dialog(activity, R.id.id_tagflowlayout);
        // Until the sheet is laid out every tag's bounds are zero, and a tap would land on the
        // wrong tag.
        CustomerSteps.until("the tag sheet", () -> sheet.getWidth() > 0);
        tap(sheet, 2); // 待回访 set
        tap(sheet, 0); // 重点客户 unset
        click(dialog(activity, R.id.tv_sure));
        // Starting from 重点客户 and 高频采购, setting 待回访 and clearing 重点客户 leaves 待回访|高频采购.
        CustomerSteps.until("the new tags", () -> text(activity.findViewById(R.id.id_tagflowlayout)).equals("待回访|高频采购"));
        assertTrue(toast().contains("设置标签成功"));

        click(activity.findViewById(R.id.toobar_layout).findViewById(R.id.iv_left_icon));
        // Leaving by the toolbar's back icon reports RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A fresh screen for the same shop shows the saved tags, so the change reached the backend
        // and is not just on screen.
        assertEquals("待回访|高频采购", text(open("S0001").findViewById(R.id.id_tagflowlayout)));
    }

    /** Opens the tag sheet of S0001 and taps these tags in turn, then its confirm. */
    private static CustomerShopDetailActivity editTags(int... taps) {
        AppRun.logIn();
        CustomerShopDetailActivity activity = open("S0001");
        click(activity.findViewById(R.id.tvAddTag));
        ViewGroup sheet = (ViewGroup) dialog(activity, R.id.id_tagflowlayout);
        CustomerSteps.until("the tag sheet", () -> sheet.getWidth() > 0);
        for (int i : taps) {
            tap(sheet, i);
        }
        click(dialog(activity, R.id.tv_sure));
        return activity;
    }

    @Test
    public void aTagTappedTwiceIsSavedAsItEnds() {
        // Tag 2 set then cleared nets to no change, so only clearing tag 0 counts and 高频采购 alone
        // remains.
        CustomerShopDetailActivity activity = editTags(2, 2, 0); // 待回访 set and unset again, 重点客户 unset
        CustomerSteps.until("the save", () -> toast().contains("设置标签成功"));
        click(activity.findViewById(R.id.toobar_layout).findViewById(R.id.iv_left_icon));
        assertEquals("高频采购", text(open("S0001").findViewById(R.id.id_tagflowlayout)));
    }

    @Test
    public void aSaveAnsweredWithoutDataKeepsTheScreen() {
        // The save route now answers with an empty Data; the screen must keep the tags it had.
        CustomerSteps.answerNoData("/Portal/UserCustomer/SetShopTag");
        CustomerShopDetailActivity activity = editTags(2);
        // Half a second is given for the empty answer to arrive before the tags are read.
        AppRun.runFor(500);
        assertEquals("重点客户|高频采购", text(activity.findViewById(R.id.id_tagflowlayout)));
    }

    @Test
    public void callsTheShopOnceThePhonePermissionIsGiven() {
        AppRun.logIn();
        CustomerShopDetailActivity activity = open("S0004");
        click(activity.findViewById(R.id.tv_shopowner_phone));
        assertEquals("0755-83334444", text(dialog(activity, R.id.tv_number)));
        click(dialog(activity, R.id.tv_call_number));
        // The first call tap, with no permission yet, asks for CALL_PHONE instead of dialling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A denial is delivered straight to the activity, as the system would after the request.
        activity.onRequestPermissionsResult(301, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        CustomerSteps.until("the settings prompt", () -> AppRun.dialog() != null
                && text(AppRun.dialog().getWindow().getDecorView()).contains("此应用程序需要获取电话权限，才能正常访问。"));

        // With the permission granted, a second tap on the same dialog's call button goes through.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog(activity, R.id.tv_call_number).performClick();
        Intent dial = CustomerSteps.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The shown number 0755-83334444 is dialled without its hyphen, as tel:075583334444.
        assertEquals("tel:075583334444", dial.getDataString());
    }
}
