package com.talvalia.smile.widget.Refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView that goes inside an XRefreshView: the refresh view pulls it down at its top and
 * up at its bottom.
 */
public class XScrollView extends ScrollView {

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
