/*
 * A toolbar view that reads its XML attributes into fields, inflates a layout with left and right
 * icons, left and right texts and a center title, and applies those fields to the child views once
 * during construction. handleTypedArray must run before refreshView, because refreshView only
 * copies field values into views. Clicks on the four side views go to the registered callback.
 * Without a callback, the left icon or left text may press back on the hosting activity, and the
 * right icon may open a popup menu. The public setters change the child views directly after
 * construction.
 */
package com.dorsania.agent.common.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsania.agent.R;
import com.dorsania.agent.basic.KBasicActivity;
import com.dorsania.agent.common.widget.menu.KPopupMenuWindow;

public class KToolBarLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Kept so onClick can check whether the view lives in an Activity or KBasicActivity and call
     * its back press.
     */
    private Context mContext;
    private FrameLayout mFlLeftRoot;
    private FrameLayout mFlRightRoot;
    private ImageView mIvLeftIcon;
    private ImageView mIvRightIcon;
    private TextView mTvLeftText;
    private TextView mTvRightText;
    private TextView mTvCenterTitle;
    private RelativeLayout mBaseLayout;

    /**
     * Stays null until setToolbarCallback is called; while null, onClick uses the fallback actions
     * instead.
     */
    private AbsToolbarCallback mCallback;
    /**
     * 是否显示更多
     */
    private boolean mShowMoreMenu;
    /**
     * 文字颜色
     */
    private int mLeftTextColor;
    private int mCenterTextColor;
    private int mRightTextColor;
    /**
     * 左右icon
     */
    private int mLeftIconRes;
    private int mRightIconRes;

    /**
     * 是否显示左右icon
     */
    private boolean mLeftIconVisible;
    private boolean mLeftTextVisible;
    private String mLeftText;
    private boolean mRightTextVisible;
    private String mRightText;
    private boolean mRightIconVisible;
    private String mCenterTitleText;

    /**
     * Null when the attribute is absent; refreshView then replaces it with the basic_blue drawable
     * and stores that here.
     */
    private Drawable mToolbarBackgroundDrawable;

    /**
     * With no attributes, handleTypedArray returns at once, so every flag stays false and icon ids
     * stay 0: both icons end up INVISIBLE and the background falls back to basic_blue.
     */
    public KToolBarLayout(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public KToolBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }


    public KToolBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    public KToolBarLayout(Context context, AttributeSet attrs, int defStyleAttr, int style) {
        super(context, attrs, defStyleAttr, style);
        mContext = context;
        init(context, attrs);
    }


    /**
     * The order matters: attributes fill the fields first, then the layout is inflated and the
     * views are looked up, and only then does refreshView read the fields into those views.
     */
    private void init(Context context, AttributeSet attrs) {
        handleTypedArray(context, attrs);

        // Inflated with a null root, so it is not attached yet; addView below attaches it once its
        // children are set up.
        mBaseLayout = (RelativeLayout) inflate(getContext(), R.layout.toolbar_layout, null);
        mFlLeftRoot = mBaseLayout.findViewById(R.id.fl_left_container);
        mFlRightRoot = mBaseLayout.findViewById(R.id.fl_right_container);
        mTvLeftText = mBaseLayout.findViewById(R.id.tv_left);
        mTvCenterTitle = mBaseLayout.findViewById(R.id.tv_center_title);
        mTvRightText = mBaseLayout.findViewById(R.id.tv_right);

        mIvLeftIcon = mBaseLayout.findViewById(R.id.iv_left_icon);
        mIvRightIcon = mBaseLayout.findViewById(R.id.iv_right_icon);

        mTvLeftText.setOnClickListener(this);
        mTvRightText.setOnClickListener(this);
        mIvLeftIcon.setOnClickListener(this);
        mIvRightIcon.setOnClickListener(this);
        refreshView();
        addView(mBaseLayout);
        setGravity(Gravity.CENTER);
    }

    /**
     * On each side, the text setting wins over the icon. For example, with leftIconVisible true
     * and leftTextVisible true, the icon is made VISIBLE and then GONE, and the text is shown.
     * When a text flag is false, that text view's visibility is left as the layout defines it.
     */
    private void refreshView() {
        if (mLeftIconVisible) {
            mIvLeftIcon.setVisibility(VISIBLE);
            // An id of 0 means no icon attribute was given, so the image from the layout is kept.
            if (mLeftIconRes != 0) {
                mIvLeftIcon.setImageResource(mLeftIconRes);
            }
        } else {
            // INVISIBLE keeps the icon's layout space, unlike the GONE used when the text replaces
            // it.
            mIvLeftIcon.setVisibility(INVISIBLE);
        }

        if (mLeftTextVisible) {
            mIvLeftIcon.setVisibility(GONE);
            mTvLeftText.setVisibility(VISIBLE);
            mTvLeftText.setTextColor(mLeftTextColor);
            mTvLeftText.setText(mLeftText);
        }

        if (mRightIconVisible) {
            mIvRightIcon.setVisibility(VISIBLE);
            if (mRightIconRes != 0) {
                mIvRightIcon.setImageResource(mRightIconRes);
            }
        } else {
            mIvRightIcon.setVisibility(INVISIBLE);
        }
        if (mRightTextVisible) {
            mIvRightIcon.setVisibility(GONE);
            mTvRightText.setVisibility(VISIBLE);
            mTvRightText.setTextColor(mRightTextColor);
            mTvRightText.setText(mRightText);
        }

        //文字颜色
        mTvCenterTitle.setTextColor(mCenterTextColor);
        mTvCenterTitle.setText(mCenterTitleText);

        if (mToolbarBackgroundDrawable == null) {
            mToolbarBackgroundDrawable = getResources().getDrawable(R.drawable.basic_blue);
        }
        setBackground(mToolbarBackgroundDrawable);
    }

    /**
     * Reads every toolbar attribute into fields. Missing values default to white for the center
     * color, toolbar_text_color for the side colors, false for the visibility flags and 0 for the
     * icon ids.
     */
    private void handleTypedArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.KToolBarLayout);

        mCenterTextColor = arr.getColor(R.styleable.KToolBarLayout_toolBarCenterContentColor, getResources().getColor(R.color.white));
        mCenterTitleText = arr.getString(R.styleable.KToolBarLayout_toolBarCenterContent);
        //左边icon 资源文件
        mLeftIconRes = arr.getResourceId(R.styleable.KToolBarLayout_toolBarLeftIcon, 0);
        //左边icon 是否可见
        mLeftIconVisible = arr.getBoolean(R.styleable.KToolBarLayout_toolBarLeftIconVisibility, false);

        mLeftText = arr.getString(R.styleable.KToolBarLayout_toolBarLeftContent);
        mLeftTextColor = arr.getColor(R.styleable.KToolBarLayout_toolBarLeftContentColor, getResources().getColor(R.color.toolbar_text_color));
        //左边文字 是否可见
        mLeftTextVisible = arr.getBoolean(R.styleable.KToolBarLayout_toolBarLeftContentVisibility, false);

        //右边icon 资源文件
        mRightIconRes = arr.getResourceId(R.styleable.KToolBarLayout_toolBarRightIcon, 0);
        //右边icon 是否可见
        mRightIconVisible = arr.getBoolean(R.styleable.KToolBarLayout_toolBarRightIconVisibility, false);
        mRightText = arr.getString(R.styleable.KToolBarLayout_toolBarRightContent);
        mRightTextColor = arr.getColor(R.styleable.KToolBarLayout_toolBarRightContentColor, getResources().getColor(R.color.toolbar_text_color));
        mRightTextVisible = arr.getBoolean(R.styleable.KToolBarLayout_toolBarRightContentVisibility, false);


        //BackgroundDrawable
        mToolbarBackgroundDrawable = arr.getDrawable(R.styleable.KToolBarLayout_toolBarBackground);

        mShowMoreMenu = arr.getBoolean(R.styleable.KToolBarLayout_toolBarShowMoreMenu, false);
        // The TypedArray must be recycled after use; every read above has to happen before this
        // line.
        arr.recycle();
    }

    /**
     * Dispatches on the clicked view's id, and a registered callback always takes precedence over
     * any fallback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_icon: {
                if (mCallback != null) {
                    mCallback.onLeftIconClick();
                } else if (mContext instanceof Activity) {
                    ((Activity) mContext).onBackPressed();
                }
                break;
            }
            case R.id.iv_right_icon: {
                if (mCallback != null) {
                    mCallback.onRightIconClick();
                } else if (mShowMoreMenu) {
                    new KPopupMenuWindow(getContext())
                            .showAsDropDown(this, 0, 0, Gravity.END);
                }
                break;
            }
            case R.id.tv_left: {
                if (mCallback != null) {
                    mCallback.onLeftTextClick();
                    return;
                }
                // This fallback is narrower than the left icon's: back is pressed only when the
                // context is a KBasicActivity, not any Activity.
                if (mContext instanceof KBasicActivity) {
                    ((KBasicActivity) mContext).onBackPressed();
                    return;
                }
                break;
            }
            case R.id.tv_right: {
                // The right text has no fallback, so without a callback its clicks do nothing.
                if (mCallback != null) {
                    mCallback.onRightTextClick();
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Passing null restores the fallback click behaviour in onClick.
     */
    public void setToolbarCallback(AbsToolbarCallback callback) {
        mCallback = callback;
    }

    /**
     * Like the other text setters, this updates only the view and leaves the attribute-backed
     * fields unchanged.
     */
    public void setLeftText(String text) {
        mTvLeftText.setText(text);
    }

    public void setLeftText(int resId) {
        mTvLeftText.setText(resId);
    }

    public void setRightText(String text) {
        mTvRightText.setText(text);
    }

    public void setRightText(int resId) {
        mTvRightText.setText(resId);
    }

    public void setCenterText(String text) {
        mTvCenterTitle.setText(text);
    }

    public void setCenterText(int resId) {
        mTvCenterTitle.setText(resId);
    }

    public void setRightTextColor(int color) {
        mTvRightText.setTextColor(color);
    }

    public void setLeftTextColor(int color) {
        mTvLeftText.setTextColor(color);
    }

    /**
     * Unlike refreshView, this does not consider the left text, so the icon can be shown alongside
     * a visible left text.
     */
    public void setLeftIconVisible(boolean isVisible) {
        this.mLeftIconVisible = isVisible;
        if (mLeftIconVisible) {
            mIvLeftIcon.setVisibility(VISIBLE);
        } else {
            mIvLeftIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Hiding uses GONE so the text frees its space; showing it does not hide the left icon the way
     * refreshView does.
     */
    public void setLeftTextVisible(boolean isVisible) {
        this.mLeftTextVisible = isVisible;
        if (mLeftTextVisible) {
            mTvLeftText.setVisibility(VISIBLE);
        } else {
            mTvLeftText.setVisibility(GONE);
        }
    }

    public void setRightTextVisible(boolean isVisible) {
        this.mRightTextVisible = isVisible;
        if (mRightTextVisible) {
            mTvRightText.setVisibility(VISIBLE);
        } else {
            mTvRightText.setVisibility(GONE);
        }
    }

    public void setRightIconVisible(boolean isVisible) {
        this.mRightIconVisible = isVisible;
        if (mRightIconVisible) {
            mIvRightIcon.setVisibility(VISIBLE);
        } else {
            mIvRightIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Adjusts only the right icon's padding, and with it the icon's touch area.
     */
    public void setRightIconPadding(int left, int top, int right, int bottom) {
        mIvRightIcon.setPadding(left, top, right, bottom);
    }

    /**
     * Pads this LinearLayout itself, around the inflated base layout, rather than any child.
     */
    public void setRootPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

}
