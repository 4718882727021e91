/*
 * Binds CourseIntroductionFragment's text_content TextView from a root view the caller supplies,
 * and nulls it on unbind. There is no activity-style constructor, so the fragment's inflated view
 * must be passed in.
 */
package com.brivotor.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotor.R;

public class CourseIntroductionFragment_ViewBinding implements Unbinder {
    private CourseIntroductionFragment target;

    @UiThread
    public CourseIntroductionFragment_ViewBinding(CourseIntroductionFragment target, View source) {
        this.target = target;

        // Throws, naming text_content, if source holds no TextView with this id.
        target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseIntroductionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind fail fast.
        this.target = null;

        target.text_content = null;
    }
}
