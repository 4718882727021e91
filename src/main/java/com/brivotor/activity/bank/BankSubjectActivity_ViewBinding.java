/*
 * Fills BankSubjectActivity's recycler_bank_type field from the view tree and releases it on
 * unbind. The same id is looked up as in the second bank screen, so each activity's layout must
 * carry a RecyclerView under recycler_bank_type.
 */
package com.brivotor.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotor.R;

public class BankSubjectActivity_ViewBinding implements Unbinder {
    private BankSubjectActivity target;

    @UiThread
    public BankSubjectActivity_ViewBinding(BankSubjectActivity target) {
        // Searches from the decor view; binding before the layout is set would fail the required
        // lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankSubjectActivity_ViewBinding(BankSubjectActivity target, View source) {
        this.target = target;

        // Throws, naming the field, when no RecyclerView has this id under source.
        target.recycler_bank_type = Utils.findRequiredViewAsType(source, R.id.recycler_bank_type, "field 'recycler_bank_type'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankSubjectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Guards the one-shot rule: the second unbind sees null and throws.
        this.target = null;

        target.recycler_bank_type = null;
    }
}
