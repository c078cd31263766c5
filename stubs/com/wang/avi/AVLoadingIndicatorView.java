// Stand-in for com.wang.avi:library's AVLoadingIndicatorView (not served): a plain spinning ProgressBar
// under the library's name, with the constructor a layout inflates.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
