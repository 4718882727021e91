/*
 * Entry screen for the mock exam. It gives the window an opaque black status bar and, when the
 * rlMock area is tapped, opens SecondSimulationActivity and closes itself.
 */
package com.brivotor.activity.now;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

public class StartSimulationActivity extends BaseActivity {

    private RelativeLayout rlMock;

    @Override
    protected int loadLayout() {
        return R.layout.activity_start_simulation;
    }
    @Override
    protected void init() {
        super.init();
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        initView();
    }

    private void initView() {
        rlMock = findViewById(R.id.rlMock);
        rlMock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartSimulationActivity.this.startActivity(new Intent(StartSimulationActivity.this, SecondSimulationActivity.
                        class));
                // Finishing removes this screen from the back stack, so pressing Back on the exam
                // list does not return here.
                StartSimulationActivity.this.finish();
            }
        });
    }
}
