/*
 * Lets the user pick how to take an exam: both buttons open ExerciseTopicNormalActivity with the
 * id, title and type this screen was started with, and they differ only in the "state" extra.
 */
package com.brivotor.activity.home;

import android.content.Intent;
import android.view.View;

import com.brivotor.R;
import com.brivotor.activity.bank.ExerciseTopicNormalActivity;
import com.brivotor.base.BaseActivity;

public class ChooseExamActivity extends BaseActivity {
    @Override
    protected int loadLayout() {
        return R.layout.activity_choose_exam;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("考试");
        // The extras are read once here and captured by both click listeners, so a missing extra
        // is passed on as null.
        String id = getIntent().getStringExtra("id");

        String title = getIntent().getStringExtra("title");
        String read_type = getIntent().getStringExtra("type");
        mRootView.findViewById(R.id.imgSequential).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ExerciseTopicNormalActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("type", read_type);
                intent.putExtra("id", id);
                    // State 1 is sent from the imgSequential button; the imgMock button below
                    // sends 0.
                    intent.putExtra("state", 1);
                startActivity(intent);
            }
        });
        mRootView.findViewById(R.id.imgMock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ExerciseTopicNormalActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("type", read_type);
                intent.putExtra("id", id);
                    intent.putExtra("state", 0);
                startActivity(intent);
            }
        });

    }

}
