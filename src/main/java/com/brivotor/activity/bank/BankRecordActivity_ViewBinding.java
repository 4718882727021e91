/*
 * Attaches BankRecordActivity's list view and XRefreshView fields to views found by id, and nulls
 * both on unbind. The two lookups are independent, but both are required, so binding stops at the
 * first id missing from the layout. Unbind may be called only once per binding.
 */
package com.brivotor.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;

public class BankRecordActivity_ViewBinding implements Unbinder {
    private BankRecordActivity target;

    @UiThread
    public BankRecordActivity_ViewBinding(BankRecordActivity target) {
        // Uses the decor view as root, which only holds these ids once the activity's layout is in
        // place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankRecordActivity_ViewBinding(BankRecordActivity target, View source) {
        this.target = target;

        // The field name mListLv differs from the id ft_record_list_lv; the description string
        // reports the field, not the id, if lookup fails.
        target.mListLv = Utils.findRequiredViewAsType(source, R.id.ft_record_list_lv, "field 'mListLv'", ListView.class);
        target.mRefreshRv = Utils.findRequiredViewAsType(source, R.id.ft_system_refresh_rv, "field 'mRefreshRv'", XRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first turns any second unbind into an IllegalStateException.
        this.target = null;

        target.mListLv = null;
        target.mRefreshRv = null;
    }
}
