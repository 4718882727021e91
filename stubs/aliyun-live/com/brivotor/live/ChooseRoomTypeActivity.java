/*
 * Stand-in for the Aliyun AUI live kit's create-room screen (ChooseRoomTypeActivity, which the app
 * names in its own package), a live-streaming service that can't be had here: it says that no room
 * can be created here.
 */
package com.brivotor.live;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.aliyun.aliinteraction.uikit.uibase.activity.AppBaseActivity;

public class ChooseRoomTypeActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("直播服务不可用，无法创建直播间");
        setContentView(message);
    }
}
