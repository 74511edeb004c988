package com.dorsania.agent.common.widget.extend.recyclerview.base;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap of the given pixels above every row bound by the extend adapters. Rows of other
 * adapters, such as a list's refresh header and load-more footer, get none.
 */
public class BaseMultiItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public BaseMultiItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, parent.getChildViewHolder(view) instanceof BaseViewHolder ? mSpace : 0, 0, 0);
    }
}
