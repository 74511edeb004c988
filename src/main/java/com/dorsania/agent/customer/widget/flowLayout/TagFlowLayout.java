package com.dorsania.agent.customer.widget.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorsania.agent.customer.adapter.TagAdapter;

/**
 * Shows one view per tag of its {@link TagAdapter} and rebuilds them when the adapter reports a
 * data change. A tap on a tag hands that tag's view to the adapter's onSelected, which keeps the
 * selection state in the tag itself.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    @Override
    public void onChanged() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            addView(mTagAdapter.getView(this, i, mTagAdapter.getItem(i)));
        }
    }

    /**
     * Tags that take no touches themselves leave the tap to this layout, which finds the tag
     * under it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mTagAdapter != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE && event.getX() >= child.getLeft() && event.getX() < child.getRight()
                        && event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
                    mTagAdapter.onSelected(i, child);
                    break;
                }
            }
        }
        return true;
    }
}
