/*
 * Acts as a hub screen. It restyles the inherited title bar, sets the screen title in init, and
 * turns clicks on three layout rows into animated launches of CostMarketActivity, CostPartActivity
 * or CostRemandActivity.
 */
package com.brivotor.activity.cost;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

public class CostActivity extends BaseActivity {

    private String     TAG     = "build";
    private RelativeLayout nMarkRl;
    private RelativeLayout nPartRl;
    private RelativeLayout nRemandRl;

    @Override
    protected void initTitleBar(RelativeLayout title_rl, TextView cancel_tv, ImageView cancel_iv, TextView title_name, ImageView ok_iv, TextView ok_tv) {
        // The base setup runs first, so the changes below take effect after it.
        super.initTitleBar(title_rl, cancel_tv, cancel_iv, title_name, ok_iv, ok_tv);
        title_rl.setBackgroundResource(R.mipmap.title_bg);
        // This moves the right-hand action from the image view to the text view.
        ok_iv.setVisibility(View.GONE);
        ok_tv.setVisibility(View.VISIBLE);
        ok_tv.setText("");
        ok_iv.setImageResource(R.mipmap.customer);
        ok_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    protected void init() {
        super.init();
        initTitle("造价圈");
    }

    @Override
    protected void onClickSet(int viewid) {
        super.onClickSet(viewid);
        // Ids other than these three rows do nothing here beyond what the base onClickSet already
        // did.
        switch (viewid) {
            case R.id.ay_build_mark_rl:
                startAnimActivity(CostMarketActivity.class);
                break;

            case R.id.ay_build_part_rl:
                startAnimActivity(CostPartActivity.class);
                break;

            case R.id.ay_build_remand_rl:
                startAnimActivity(CostRemandActivity.class);
                break;
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_cost;
    }
}
