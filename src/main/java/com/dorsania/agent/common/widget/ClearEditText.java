package com.dorsania.agent.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dorsania.agent.R;

/**
 * EditText with a clear icon at its end, shown while it has focus and text. A tap on the icon
 * empties the field. The icon is the end drawable set in the layout, or the default one.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearIcon = getCompoundDrawablesRelative()[2];
        if (mClearIcon == null) {
            mClearIcon = getCompoundDrawables()[2];
        }
        if (mClearIcon == null) {
            mClearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear);
            mClearIcon.setBounds(0, 0, mClearIcon.getIntrinsicWidth(), mClearIcon.getIntrinsicHeight());
        }
        updateClearIcon();
    }

    /**
     * The icon itself, so callers can size it with setBounds.
     */
    public Drawable getClearIcon() {
        return mClearIcon;
    }

    private void updateClearIcon() {
        if (mClearIcon == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean visible = hasFocus() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearIcon : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
