/*
 * Binds BankErrorActivity's recycler_error_record field to the RecyclerView with the same id, and
 * clears it again on unbind. A constructor fills the field once; unbind releases it and may run
 * only once, since a second call throws.
 */
package com.brivotor.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotor.R;

public class BankErrorActivity_ViewBinding implements Unbinder {
    private BankErrorActivity target;

    @UiThread
    public BankErrorActivity_ViewBinding(BankErrorActivity target) {
        // The window's decor view is the lookup root, so the activity must have set its content
        // view before binding, or the required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankErrorActivity_ViewBinding(BankErrorActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView; the
        // quoted string names the field in that error.
        target.recycler_error_record = Utils.findRequiredViewAsType(source, R.id.recycler_error_record, "field 'recycler_error_record'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankErrorActivity target = this.target;
        // target is nulled before the field, so a repeated unbind stops here instead of clearing
        // an already released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_error_record = null;
    }
}
