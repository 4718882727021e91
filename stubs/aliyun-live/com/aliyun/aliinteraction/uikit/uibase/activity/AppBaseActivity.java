/*
 * Stand-in for the Aliyun AUI live kit's base screen, part of a live-streaming service that can't
 * be had here: an AppCompatActivity that keeps itself as context and shows toasts.
 */
package com.aliyun.aliinteraction.uikit.uibase.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.aliinteraction.uikit.uibase.util.AppUtil;

public class AppBaseActivity extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        AppUtil.setContext(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
