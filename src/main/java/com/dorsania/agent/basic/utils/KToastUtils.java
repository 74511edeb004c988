/*
 * Shows custom toasts built from one cached inflated view. Each public show method fills that view
 * with a background, an optional error or success icon and the text, then hands it to show().
 * show() works on the main thread: it cancels any current toast, wraps the view in a new Toast,
 * applies the background and gravity fields and shows it. All state is static, so every caller
 * shares one current toast and one cached view.
 */
package com.dorsania.agent.basic.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsania.agent.basic.R;
import com.dorsania.utils.KUtils;
import com.dorsania.utils.ScreenUtils;
import com.dorsania.utils.SizeUtils;

import java.lang.ref.WeakReference;

public final class KToastUtils {
    /**
     * show() posts its work here, so creating, configuring and showing the Toast runs on the main
     * looper.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());


    /**
     * Held weakly so the cached view can be collected once nothing else references it; getView
     * inflates again when get() returns null.
     */
    private static WeakReference<View> sViewWeakReference;
    /**
     * The toast currently shown, or null; show() replaces it and cancel() clears it.
     */
    private static Toast sToast;
    /**
     * -1 means nothing has been inflated yet, so the first getView call always inflates.
     */
    private static int sLayoutId = -1;//更换Toast布局转用

    private static int gravity = Gravity.CENTER;
    private static int xOffset = 0;
    /**
     * Negative vertical offset, passed through getFitSize and then converted from dp to pixels,
     * applied with the gravity in setBgAndGravity.
     */
    private static int yOffset = SizeUtils.dp2px(ScreenUtils.getFitSize(-60));
    /**
     * 0xFEFFFFFF also serves as the default marker: setBgAndGravity tints only when bgColor
     * differs from it.
     */
    private static int bgColor = 0xFEFFFFFF;//背景色（注意透明度变化）
    /**
     * -1 means unset; once set it replaces the whole background and bgColor is ignored.
     */
    private static int bgResource = -1;//背景色（整体替换）

    /**
     * 关闭Toast
     */
    public static void cancel() {
        // Nulling after cancel makes the next show() start with no current toast; with nothing
        // shown this does nothing.
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    private static void show(View view, int duration) {
        // Posted rather than run directly so the Toast is built on the main looper; posts run in
        // the order they were made.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Cancelling first makes a new message replace the old one instead of waiting
                // behind it.
                cancel();//取消已显示的Toast
                sToast = new Toast(KUtils.getApp());
                sToast.setView(view);
                sToast.setDuration(duration);
                // Must follow setView, because setBgAndGravity reads the view back from sToast.
                setBgAndGravity();
                sToast.show();
            }
        });
    }

    /**
     * 设置背景
     */
    private static void setBgAndGravity() {
        // Precedence: a set bgResource replaces the background; otherwise a non-default bgColor
        // tints the existing background with SRC_IN, which keeps its shape and alpha but swaps its
        // color; with both at defaults the background stays as the show method set it.
        View view = sToast.getView();
        if (bgResource != -1) {
            view.setBackgroundResource(bgResource);
        } else {
            if (bgColor != 0xFEFFFFFF) {
                view.getBackground().setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));
            }
        }
        sToast.setGravity(gravity, xOffset, yOffset);
    }

    private static View getView(int layoutId) {
        // The cache holds one view only, so a layout id different from the last one forces a fresh
        // inflate even while the cached view is alive.
        final boolean recreate = sLayoutId != layoutId;
        //获取View
        View toastView;
        // Also inflates when nothing is cached or the weakly held view was collected; two calls in
        // a row with the same id return the same view object while it is still referenced.
        if (recreate || sViewWeakReference == null || sViewWeakReference.get() == null) {
            LayoutInflater inflate = (LayoutInflater) KUtils.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the root's XML layout attributes are not applied;
            // initView then adjusts padding, icon size and text size in code.
            toastView = inflate.inflate(layoutId, null);
            initView(toastView, layoutId);

            // The reference and sLayoutId are updated together so the next call with the same id
            // reuses this view.
            sViewWeakReference = new WeakReference<>(toastView);
            sLayoutId = layoutId;
        } else {
            toastView = sViewWeakReference.get();
        }
        return toastView;
    }

    private static void initView(View view, int layoutId) {
        // Only common_layout_ktoast is adjusted; any other layout is returned exactly as inflated.
        if (layoutId == R.layout.common_layout_ktoast) {
            LinearLayout ll_ktoast = (LinearLayout) view.findViewById(R.id.ll_ktoast);
            ImageView iv_ktoast = (ImageView) view.findViewById(R.id.iv_ktoast);
            TextView tv_ktoast = (TextView) view.findViewById(R.id.tv_ktoast);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getFitSize(270), LinearLayout.LayoutParams.WRAP_CONTENT);
            int margins = ScreenUtils.getFitSize(SizeUtils.dp2px(10));
            layoutParams.setMargins(margins, margins, margins, margins);

            int padding = ScreenUtils.getFitSize(SizeUtils.dp2px(15));
            ll_ktoast.setPadding(padding, padding, padding, padding);

            // Edits the icon's existing params object in place; the new size and margins take
            // effect when the view is next laid out.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) iv_ktoast.getLayoutParams();
            layoutParams2.height = ScreenUtils.getFitSize(SizeUtils.dp2px(15));
            layoutParams2.width = ScreenUtils.getFitSize(SizeUtils.dp2px(15));

            layoutParams2.setMargins(0, ScreenUtils.getFitSize(SizeUtils.dp2px(2)), 0, ScreenUtils.getFitSize(SizeUtils.dp2px(8)));

            // The one-argument setTextSize takes the value in sp.
            tv_ktoast.setTextSize(ScreenUtils.getFitSize(15));
        }
    }

    /**
     * 出错-少量文字
     */
    public static void showErrorShort(String text) {
        // Each show method follows the same order: get the shared view, reset its background, set
        // the icon, set the text, then post it with a duration.
        int layoutId = R.layout.common_layout_ktoast;
        View toastView = getView(layoutId);
        // Reset on every call because the cached view may still carry the background from an
        // earlier call.
        toastView.findViewById(R.id.ll_ktoast).setBackgroundResource(R.drawable.common_ktoast_bg);
        ImageView iv_ktoast = (ImageView) toastView.findViewById(R.id.iv_ktoast);
        // Set to VISIBLE explicitly because the normal variants hide the icon on the same cached
        // view.
        iv_ktoast.setVisibility(View.VISIBLE);
        iv_ktoast.setImageResource(R.drawable.common_ktoast_error_icon);//设置图片
        TextView tv_ktoast = (TextView) toastView.findViewById(R.id.tv_ktoast);
        tv_ktoast.setText(text);//设置内容
        show(toastView, Toast.LENGTH_SHORT);
    }

    /**
     * 出错-大量文字
     */
    public static void showErrorLong(String text) {
        int layoutId = R.layout.common_layout_ktoast;
        View toastView = getView(layoutId);
        toastView.findViewById(R.id.ll_ktoast).setBackgroundResource(R.drawable.common_ktoast_bg);
        ImageView iv_ktoast = (ImageView) toastView.findViewById(R.id.iv_ktoast);
        iv_ktoast.setVisibility(View.VISIBLE);
        iv_ktoast.setImageResource(R.drawable.common_ktoast_error_icon);
        TextView tv_ktoast = (TextView) toastView.findViewById(R.id.tv_ktoast);
        tv_ktoast.setText(text);
        show(toastView, Toast.LENGTH_LONG);
    }

    /**
     * 出错-大量文字
     */
    public static void showErrorLong(int resId) {
        // Takes a string resource id; setText(int) resolves it from the view's resources.
        int layoutId = R.layout.common_layout_ktoast;
        View toastView = getView(layoutId);
        toastView.findViewById(R.id.ll_ktoast).setBackgroundResource(R.drawable.common_ktoast_bg);
        ImageView iv_ktoast = (ImageView) toastView.findViewById(R.id.iv_ktoast);
        iv_ktoast.setVisibility(View.VISIBLE);
        iv_ktoast.setImageResource(R.drawable.common_ktoast_error_icon);
        TextView tv_ktoast = (TextView) toastView.findViewById(R.id.tv_ktoast);
        tv_ktoast.setText(resId);
        show(toastView, Toast.LENGTH_LONG);
    }

    /**
     * 普通-少量文字
     */
    public static void showNormalShort(String text) {
        int layoutId = R.layout.common_layout_ktoast;
        View toastView = getView(layoutId);
        toastView.findViewById(R.id.ll_ktoast).setBackgroundResource(R.drawable.common_ktoast_bg);
        // GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
        toastView.findViewById(R.id.iv_ktoast).setVisibility(View.GONE);
        TextView tv_ktoast = (TextView) toastView.findViewById(R.id.tv_ktoast);
        tv_ktoast.setText(text);
        show(toastView, Toast.LENGTH_SHORT);
    }

    /**
     * 普通-大量文字
     */
    public static void showNormalLong(String text) {
        // Same as showNormalShort except for the long duration.
        int layoutId = R.layout.common_layout_ktoast;
        View toastView = getView(layoutId);
        toastView.findViewById(R.id.ll_ktoast).setBackgroundResource(R.drawable.common_ktoast_bg);
        toastView.findViewById(R.id.iv_ktoast).setVisibility(View.GONE);
        TextView tv_ktoast = (TextView) toastView.findViewById(R.id.tv_ktoast);
        tv_ktoast.setText(text);
        show(toastView, Toast.LENGTH_LONG);
    }

    /**
     * 成功-少量文字
     */
    public static void showSuccessShort(String text) {
        // Same steps as showErrorShort but with the success icon.
        int layoutId = R.layout.common_layout_ktoast;
        View toastView = getView(layoutId);
        toastView.findViewById(R.id.ll_ktoast).setBackgroundResource(R.drawable.common_ktoast_bg);
        ImageView iv_ktoast = (ImageView) toastView.findViewById(R.id.iv_ktoast);
        iv_ktoast.setVisibility(View.VISIBLE);
        iv_ktoast.setImageResource(R.drawable.common_ktoast_succ_icon);
        TextView tv_ktoast = (TextView) toastView.findViewById(R.id.tv_ktoast);
        tv_ktoast.setText(text);
        show(toastView, Toast.LENGTH_SHORT);
    }

    /**
     * 成功-大量文字
     */
    public static void showSuccessLong(String text) {
        int layoutId = R.layout.common_layout_ktoast;
        View toastView = getView(layoutId);
        toastView.findViewById(R.id.ll_ktoast).setBackgroundResource(R.drawable.common_ktoast_bg);
        ImageView iv_ktoast = (ImageView) toastView.findViewById(R.id.iv_ktoast);
        iv_ktoast.setVisibility(View.VISIBLE);
        iv_ktoast.setImageResource(R.drawable.common_ktoast_succ_icon);
        TextView tv_ktoast = (TextView) toastView.findViewById(R.id.tv_ktoast);
        tv_ktoast.setText(text);
        show(toastView, Toast.LENGTH_LONG);
    }

    /**
     * 成功-大量文字
     */
    public static void showSuccessLong(int resId) {
        // Resource-id form of showSuccessLong(String); the text is resolved by setText(int).
        int layoutId = R.layout.common_layout_ktoast;
        View toastView = getView(layoutId);
        toastView.findViewById(R.id.ll_ktoast).setBackgroundResource(R.drawable.common_ktoast_bg);
        ImageView iv_ktoast = (ImageView) toastView.findViewById(R.id.iv_ktoast);
        iv_ktoast.setVisibility(View.VISIBLE);
        iv_ktoast.setImageResource(R.drawable.common_ktoast_succ_icon);
        TextView tv_ktoast = (TextView) toastView.findViewById(R.id.tv_ktoast);
        tv_ktoast.setText(resId);
        show(toastView, Toast.LENGTH_LONG);
    }
}
