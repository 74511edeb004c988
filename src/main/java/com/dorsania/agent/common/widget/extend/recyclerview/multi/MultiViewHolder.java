/*
 * The holder that MultiAdapter creates for every row; it only passes the view up to
 * BaseViewHolder.
 */
package com.dorsania.agent.common.widget.extend.recyclerview.multi;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorsania.agent.common.widget.extend.recyclerview.base.BaseViewHolder;

/**
 * Holder of {@link MultiAdapter}.
 */
public class MultiViewHolder extends BaseViewHolder {

    public MultiViewHolder(@NonNull View view) {
        super(view);
    }
}
