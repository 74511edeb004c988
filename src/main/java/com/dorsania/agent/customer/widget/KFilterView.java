/*
 * Builds a filter label as a horizontal, centered row holding a single-line TextView followed by
 * an arrow ImageView. init reads the label text, text size and end padding from the KFilterView
 * styleable attributes, falling back to dimension resources when an attribute is absent. The three
 * state setters recolor the text and swap the arrow drawable, and for each of them a direction of
 * 1 shows the up arrow.
 */
package com.dorsania.agent.customer.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsania.agent.R;

/**
 * Filter label: a text followed by an arrow icon.
 */
public class KFilterView extends LinearLayout {
    private TextView mTextView;
    private ImageView mImageView;
    /**
     * These three fields are filled only when attributes are supplied; otherwise text stays null
     * and the size and padding stay 0.
     */
    private String text;
    private int textPaddingEnd;
    private float textSize;

    public KFilterView(Context context) {
        super(context);
        init(context, null);
    }

    public KFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KFilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.KFilterView);
            text = arr.getString(R.styleable.KFilterView_text);
            // getDimension returns pixels, so the size is later applied with COMPLEX_UNIT_PX.
            textSize = arr.getDimension(R.styleable.KFilterView_textSize, getResources().getDimension(R.dimen.text_size_small));
            textPaddingEnd = (int) arr.getDimension(R.styleable.KFilterView_paddingEnd, getResources().getDimension(R.dimen.padding_normal));
            arr.recycle();
        }

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        mTextView = new TextView(context);
        mTextView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTextView.setText(text);
        // Without attributes textSize is still 0, so the small-size resource is read directly
        // here.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                attrs == null ? getResources().getDimension(R.dimen.text_size_small) : textSize);
        mTextView.setTextColor(getResources().getColor(R.color.cc_text));
        // End padding is the gap between the text and the arrow; it is 0 when built without
        // attributes.
        mTextView.setPadding(0, 0, textPaddingEnd, 0);
        mTextView.setSingleLine(true);
        mTextView.setMaxLines(1);
        mImageView = new ImageView(context);
        mImageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImageView.setImageResource(R.drawable.ic_arrow_31);
        // Adding the text first places it to the left of the arrow.
        addView(mTextView);
        addView(mImageView);
    }

    /**
     * Error-colored text; any direction other than 1 gives the red arrow.
     */
    public void setShowState(int direction) {
        mTextView.setTextColor(getResources().getColor(R.color.error));
        if (direction == 1) {
            mImageView.setImageResource(R.drawable.ic_arrow_31_up);
        } else {
            mImageView.setImageResource(R.drawable.ic_arrow_31_red);
        }
    }

    /**
     * Any direction other than 1 restores the default arrow.
     */
    public void setNormalState(int direction) {
        mTextView.setTextColor(getResources().getColor(R.color.cc_text));
        if (direction == 1) {
            mImageView.setImageResource(R.drawable.ic_arrow_31_up);
        } else {
            mImageView.setImageResource(R.drawable.ic_arrow_31);
        }
    }

    /**
     * Same text color as setShowState, but non-1 directions use the normal arrow drawable.
     */
    public void setSelectedState(int direction) {
        mTextView.setTextColor(getResources().getColor(R.color.error));
        if (direction == 1) {
            mImageView.setImageResource(R.drawable.ic_arrow_31_up);
        } else {
            mImageView.setImageResource(R.drawable.ic_arrow_31_normal);
        }
    }

    /**
     * Changes only the displayed text; the text field keeps its attribute value.
     */
    public void setText(String text) {
        mTextView.setText(text);
    }
}
