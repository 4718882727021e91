/*
 * Shows three engineer-type rows on a styled title bar. A tap writes ENGINEER_TYPE as "1", "2" or
 * "3" into kingData, then opens EngineerJobActivity.
 */
package com.brivotor.activity.engineer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

/**
 * desc: 工程师 - 类 型 选择
 */
public class EngineerTypeActivity extends BaseActivity {

    /* --------------------初始化控件------------------------ ----*/
    private RelativeLayout nOneRl,nTwoRl,nThreeRl;

    /* --------------------定义变量------------------------ ----*/
    private String TAG = "cost";

    @Override
    protected int loadLayout() {
        return R.layout.activity_engineer_publish_type;
    }

    @Override
    protected void initTitleBar(RelativeLayout nRelativeLayout, TextView nTitleTv, ImageView nBackArrowIv, TextView nTitleCompleteTv, ImageView nTitleCompleteIv, TextView nTitleMoreTv) {
        super.initTitleBar(nRelativeLayout, nTitleTv, nBackArrowIv, nTitleCompleteTv, nTitleCompleteIv, nTitleMoreTv);
        // The bar gets the title background and shows the "more" text, set empty. The complete
        // icon is given an image and a listener but is set GONE, so it neither shows nor receives
        // taps.
        nRelativeLayout.setBackgroundResource(R.mipmap.title_bg);
        nTitleCompleteIv.setVisibility(View.GONE);
        nTitleMoreTv.setVisibility(View.VISIBLE);
        nTitleMoreTv.setText("");
        nTitleCompleteIv.setImageResource(R.mipmap.customer);
        nTitleCompleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initTitle("工程师");
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id){
            case R.id.ay_cost_one_rl:
                // The type is written before the next screen starts, and each row differs only in
                // this value.
                kingData.putData("ENGINEER_TYPE","1");
                startAnimActivity(EngineerJobActivity.class);
                break;
            case R.id.ay_cost_two_rl:
                kingData.putData("ENGINEER_TYPE","2");
                startAnimActivity(EngineerJobActivity.class);
                break;
            case R.id.ay_cost_three_rl:
                kingData.putData("ENGINEER_TYPE","3");
                startAnimActivity(EngineerJobActivity.class);
                break;

        }
    }
}
