/*
 * A BaseActivity subclass whose only override returns 0 as its layout id.
 */
package com.brivotor.shop.activity;

import com.brivotor.base.BaseActivity;

public class ShopSettingActivity extends BaseActivity {
    @Override
    protected int loadLayout() {
        return 0;
    }

}
