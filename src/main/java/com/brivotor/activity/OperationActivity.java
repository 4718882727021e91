/*
 * Shows six images that each swap to a second picture when tapped, plus a next button that moves
 * on to SelectToolActivity. The base class takes the layout from loadLayout and calls init, which
 * binds the views and attaches every listener.
 */
package com.brivotor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

public class OperationActivity extends BaseActivity {
    private ImageView img1,img2,img3,img4,img5,img6;
    private TextView tv_next;
    /**
     * Base setup runs before initView, which looks up its views by id and so needs the layout
     * named by loadLayout to be in place.
     */
    protected void init() {
        super.init();
        initView();
    }
    private void initView(){
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        img6 = findViewById(R.id.img6);
        tv_next = findViewById(R.id.tv_next);

        // Each tap handler sets one fixed resource, so the swap is one-way: tapping the same image
        // again reapplies that picture rather than restoring the first one.
        img1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                img1.setImageResource(R.mipmap.img11);
            }
        });

        img2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                img2.setImageResource(R.mipmap.img22);
            }
        });

        img3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                img3.setImageResource(R.mipmap.img33);
            }
        });

        img4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                img4.setImageResource(R.mipmap.img44);
            }
        });

        img5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                img5.setImageResource(R.mipmap.img55);
            }
        });

        img6.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                img6.setImageResource(R.mipmap.img66);
            }
        });

        // Only the next button leaves this screen; the image taps change nothing outside their own
        // views.
        tv_next.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                startAnimActivity(SelectToolActivity.class);
            }
        });
    }
    @Override
    protected int loadLayout() {
        return R.layout.activity_operation;
    }
}
