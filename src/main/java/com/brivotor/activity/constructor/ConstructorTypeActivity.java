/*
 * Lets the user pick one of three constructor rows. Each row stores "1", "2" or "3" under
 * PUBLISH_TYPE in kingData and then opens ConstructorPublishActivity, which reads that key in its
 * init.
 */
package com.brivotor.activity.constructor;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

//建造师
public class ConstructorTypeActivity extends BaseActivity {
    private RelativeLayout nOneRl, nTwoRl, nThreeRl;
    private TextView mOneTv, mTwoTv, mThreeTv;
    private TextView nCommitTv;
    private String TAG = "type";
    private int type = 0;

    @Override
    protected int loadLayout() {
        return R.layout.activity_constructor_type;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("建造师");
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_type_one_rl:
                kingData.putData("PUBLISH_TYPE", "1");
                startAnimActivity(ConstructorPublishActivity.class);
                break;
            case R.id.ay_type_two_rl:
                kingData.putData("PUBLISH_TYPE", "2");
                startAnimActivity(ConstructorPublishActivity.class);
                break;
            // Value "3" also opens the publish screen, where init sets no title for it.
            case R.id.ay_type_three_rl:
                kingData.putData("PUBLISH_TYPE", "3");
                startAnimActivity(ConstructorPublishActivity.class);
                break;
        }
    }

}
