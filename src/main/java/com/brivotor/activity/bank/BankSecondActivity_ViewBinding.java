/*
 * Binds the recycler_bank_type RecyclerView of BankSecondActivity when constructed, and sets that
 * field back to null on unbind. Binding needs the view with that id in the given root; unbind can
 * succeed only once for each binding object.
 */
package com.brivotor.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotor.R;

public class BankSecondActivity_ViewBinding implements Unbinder {
    private BankSecondActivity target;

    @UiThread
    public BankSecondActivity_ViewBinding(BankSecondActivity target) {
        // Delegates with the window's decor view, so the activity's content must already be
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankSecondActivity_ViewBinding(BankSecondActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class raises an exception that names
        // recycler_bank_type.
        target.recycler_bank_type = Utils.findRequiredViewAsType(source, R.id.recycler_bank_type, "field 'recycler_bank_type'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankSecondActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this line target is null, which is what makes a repeated unbind throw above.
        this.target = null;

        target.recycler_bank_type = null;
    }
}
