/*
 * Shows a bottom share sheet built from five strings that travel as fragment arguments, and turns
 * a tap into a WeChat or QQ share request. newInstance packs the strings into a Bundle,
 * getArgumentsData copies them into the fields, and onClick picks the target by the tapped view's
 * id. Every tap except a cancel with a listener set ends in dismiss, so the sheet never stays open
 * after a share is sent.
 */
package com.dorsania.agent.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicDialogFragment;
import com.dorsania.share.entity.KQQShareEntity;
import com.dorsania.share.entity.KWXShareEntity;
import com.dorsania.share.utils.QQShareUtils;
import com.dorsania.share.utils.WXShareUtils;

/**
 * Bottom share sheet: WeChat chat, WeChat moments or QQ, or cancel. A share closes the sheet and its
 * result comes back by broadcast; cancel ends with the OnShareListener, which closes the sheet.
 */
public class ShareDialogFragment extends KBasicDialogFragment implements View.OnClickListener {

    private String mTitle;
    private String mImageUrl;
    private String mDescription;
    private String mMomentsTitle;
    private String mUrl;
    private OnShareListener mOnShareListener;

    /**
     * The values arrive in the order the React Native page passes them on: title, image URL,
     * description, moments title and the link to share.
     */
    public static ShareDialogFragment newInstance(String title, String imageUrl, String description,
                                                  String momentsTitle, String url) {
        // Arguments in a Bundle are kept when the system re-creates the fragment, which plain
        // constructor values would not be; each key here must match the one read in
        // getArgumentsData.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("imageUrl", imageUrl);
        args.putString("description", description);
        args.putString("momentsTitle", momentsTitle);
        args.putString("url", url);
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnShareListener(OnShareListener listener) {
        mOnShareListener = listener;
    }

    /**
     * A key that is absent leaves its field null, and that null is passed on to the share entity
     * unchanged.
     */
    @Override
    public void getArgumentsData(Bundle bundle) {
        mTitle = bundle.getString("title");
        mImageUrl = bundle.getString("imageUrl");
        mDescription = bundle.getString("description");
        mMomentsTitle = bundle.getString("momentsTitle");
        mUrl = bundle.getString("url");
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_share;
    }

    @Override
    public void setDialogStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    /**
     * Returns without change before the dialog or its window exists; once it does, the window is
     * docked at the bottom, made full width and given a transparent background, so only the
     * layout's own shape shows.
     */
    @Override
    public void setDialogLocation() {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // With back and outside touches ignored, only the four buttons can end the sheet.
        setCancelable(false);
        view.findViewById(R.id.tv_share_wx_session).setOnClickListener(this);
        view.findViewById(R.id.tv_share_wx_moments).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_wx_session || id == R.id.tv_share_wx_moments) {
            // One flag drives both choices below: for moments the moments title is used and 0 is
            // passed to share; for a chat the plain title and 1 are passed.
            boolean moments = id == R.id.tv_share_wx_moments;
            KWXShareEntity entity = new KWXShareEntity();
            // Moments show only the title, so they get their own.
            entity.setTitle(moments ? mMomentsTitle : mTitle);
            entity.setDescription(mDescription);
            entity.setWebpageUrl(mUrl);
            WXShareUtils.getInstance().share(entity, moments ? 0 : 1);
        } else if (id == R.id.tv_share_qq) {
            // QQ takes more than WeChat here: the image URL and the app's own name from the
            // app_name string are also sent.
            KQQShareEntity entity = new KQQShareEntity();
            entity.setTitle(mTitle);
            entity.setSummary(mDescription);
            entity.setTargetUrl(mUrl);
            entity.setImgUrl(mImageUrl);
            entity.setAppName(getString(R.string.app_name));
            QQShareUtils.getInstance(requireActivity()).share(entity);
        }
        // Cancel with a listener leaves closing to the listener; cancel without one, and every
        // share tap, fall through to dismiss.
        if (id == R.id.tv_share_cancel && mOnShareListener != null) {
            mOnShareListener.onShareClick();
        } else {
            dismiss();
        }
    }

    public interface OnShareListener {
        /**
         * The sheet was cancelled without a share; it is to be closed.
         */
        void onShareClick();
    }
}
