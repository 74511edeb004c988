package com.dorsania.agent;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Looks for the Me tests on top of AppRun: list rows, shown dialog fragments, toasts. */
public final class MeRun {

    public static void until(BooleanSupplier done) {
        AppRun.runUntil("the screen to update", done, 10_000);
    }

    /** Until an activity of this class is in front and resumed. */
    public static <T extends Activity> T inFront(Class<T> screen) {
        T a = AppRun.runUntilInFront(screen, 10_000);
        until(() -> ((LifecycleOwner) a).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        return a;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        AppRun.runFor(50);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** The row at this adapter position, laid out as on a 1080×1920 screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the latest KToastUtils toast. */
    public static String toast() {
        AppRun.runFor(20);
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : view.findViewById(R.id.tv_ktoast);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }
}
