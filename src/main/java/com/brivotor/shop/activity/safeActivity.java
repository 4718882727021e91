/*
 * Activity subclass whose only member returns layout id 0 from loadLayout.
 */
package com.brivotor.shop.activity;

import com.brivotor.base.BaseActivity;

public class safeActivity extends BaseActivity
 {
	@Override
	protected int loadLayout() {
		return 0;
	}

}
