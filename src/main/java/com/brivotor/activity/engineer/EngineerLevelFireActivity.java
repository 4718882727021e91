/*
 * Entry screen for registered-engineer exam sign-up; its two rows open EngineerRegisterActivity
 * and EngineerProjectActivity.
 */
package com.brivotor.activity.engineer;

import android.widget.RelativeLayout;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

/**
 * 注册工程师考试报名入口
 */

public class EngineerLevelFireActivity extends BaseActivity {

    private RelativeLayout nOneRl,nTwoRl;

    private String TAG="fen";

    @Override
    protected int loadLayout() {
        return R.layout.activity_engineer_level_fire;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("注册工程师考试报名");
    }

    @Override
    protected void onClickSet(int v) {
        super.onClickSet(v);
        // Ids not matched here get only the base handling called above.
        switch (v){
            case R.id.ay_fen_one_rl:
                startAnimActivity(EngineerRegisterActivity.class);
                break;
            case R.id.ay_fen_two_rl:
                startAnimActivity(EngineerProjectActivity.class);
                break;
        }
    }
}
