package com.dorsania.agent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the image validate-code row. The screens only bind it; its content comes from the
 * layout that holds it.
 */
public class ImgValidateCodeLayout extends FrameLayout {

    public ImgValidateCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
