/*
 * Runs a timed selection screen. It fetches items for the id passed in the intent and shows them
 * in the upper list. Tapping an item moves it to the lower list, and tapping it there moves it
 * back. A 30-minute countdown in tvTime finishes the activity when it runs out. Next opens
 * OperationActivity without passing the selection along.
 */
package com.brivotor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.adapter.SelectSwitchAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.listener.SelectSwitchListener;
import com.brivotor.model.SelectSwitchModel;
import com.brivotor.net.param.BeginExamParam;
import com.brivotor.weight.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectSwitchActivity extends BaseActivity {

    private RecyclerView rv_list;
    private RecyclerView rv_list2;
    private String mBankTypeID;
    private TextView tv_next;
    /**
     * Backs adapter and the upper list. Items move between this list and list2 by removing them
     * from one and adding them to the other.
     */
    private List<SelectSwitchModel.DataBean> list = new ArrayList<>();
    private List<SelectSwitchModel.DataBean> list2 = new ArrayList<>();
    private SelectSwitchAdapter adapter;
    private SelectSwitchAdapter adapter2;
    /**
     * Created in initView and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private TextView tvTime;

    @Override
    protected int loadLayout() {
        return R.layout.activity_select_switch;
    }

    @Override
    protected void init() {
        super.init();

        // 取消半透明状态栏，并将状态栏设为黑色
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        // 恢复默认的系统界面标志
        window.getDecorView().setSystemUiVisibility(0);

        initTitle(getIntent().getStringExtra("title"));
        // Sent as the parameter of the fetch in initData.
        mBankTypeID = getIntent().getStringExtra("id");
        // initView runs before initData, so adapter already exists when onSuccess notifies it.
        initView();
        initData();
    }

    private void initData() {
        Post("Live/actualNext/", new BeginExamParam(mBankTypeID), SelectSwitchModel.class);
    }

    private void initView() {
        tv_next = findViewById(R.id.tv_next);
        rv_list = findViewById(R.id.rv_list);
        rv_list2 = findViewById(R.id.rv_list2);
        tvTime = findViewById(R.id.tv_time);
        // The countdown starts as soon as the views are bound, before the item list has loaded.
        initCountDown();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.addItemDecoration(new SpaceItemDecoration(20));
        adapter = new SelectSwitchAdapter(this, list, new SelectSwitchListener() {
            @Override
            public void selectOnClick(SelectSwitchModel.DataBean data) {
                // remove returns false when the item is not in this list, so a stale tap does
                // nothing. Both adapters are refreshed because both lists change.
                if (list.remove(data)) {
                    list2.add(data);
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                }
            }
        });
        rv_list.setAdapter(adapter);

        rv_list2.setLayoutManager(new LinearLayoutManager(this));
        rv_list2.addItemDecoration(new SpaceItemDecoration(20));
        adapter2 = new SelectSwitchAdapter(this, list2, new SelectSwitchListener() {
            @Override
            public void selectOnClick(SelectSwitchModel.DataBean data) {
                // This is the mirror of the upper handler: the item goes from list2 back into
                // list.
                if (list2.remove(data)) {
                    list.add(data);
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                }
            }
        });
        rv_list2.setAdapter(adapter2);

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen is started with no extras, and this activity and its timer keep
                // running.
                startActivity(new Intent(SelectSwitchActivity.this, OperationActivity.class));
            }
        });
    }

    private void initCountDown() {
        // totalTime 单位：毫秒，interval 单位：毫秒
        countDownTimer = new CountDownTimer(30 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 1,234,000 ms gives 1234 s, which is 20 minutes and 34 seconds, shown as
                // "20:34".
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                seconds = seconds % 60;
                String timeFormatted = String.format("%02d:%02d", minutes, seconds);
                if (tvTime != null) {
                    tvTime.setText("倒计时" + timeFormatted);
                }
            }

            @Override
            public void onFinish() {
                if (tvTime != null) {
                    tvTime.setText("00:00");
                }
                // When time runs out, the screen closes on its own.
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and the closing finish after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onSuccess(String action, Object response) {
        super.onSuccess(action, response);
        switch (action) {
            case "Live/actualNext/":
                SelectSwitchModel model = (SelectSwitchModel) response;
                // The upper list is replaced with the reply data. list2 is not cleared.
                list.clear();
                list.addAll(model.getData());
                adapter.notifyDataSetChanged();
                break;

        }
    }

}
