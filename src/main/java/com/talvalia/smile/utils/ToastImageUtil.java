/*
 * Shows short toasts on the application context: a custom centered layout for text, with a
 * one-second gap enforced between calls, or a plain system toast for a string or a string resource
 * id.
 */
package com.talvalia.smile.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvalia.smile.R;

/**
 * Toast管理类
 */

public class ToastImageUtil {

    public static Toast mainToast;

    private static long lastToastTime;

    /**
     * toast内容样式定制
     * @param msg 显示的文字
     */
    public static  void ToastInfo(String msg) {
        long currentTime = System.currentTimeMillis();
        // lastToastTime is updated even when a toast is skipped, so calls at t, t+800 and t+1600
        // ms show only the first, since each gap from the previous call is 800 ms.
        if(currentTime-lastToastTime>1000){
            View toastView = LayoutInflater.from(InitUtil.mAppContext).inflate(R.layout.king_toast_img,null);
            TextView tvText =   (TextView)toastView.findViewById(R.id.txt_context);
            tvText.setText(msg);
            //toast内容
            Toast t = new Toast(InitUtil.mAppContext);
            // Holds the most recently shown custom toast; it is assigned only here.
            mainToast=t;
            //toast显示位置
            t.setGravity(Gravity.CENTER,0,0);
            //显示时长
            t.setDuration(Toast.LENGTH_SHORT);
            t.setView(toastView);
            t.show();
        }
        lastToastTime = currentTime;
    }

    /**
     * 系统Toast显示
     * @param text 字符串资源id或字符串
     * @param <E> 内容类型
     */
    public static <E>void ToastSystemInfo(E text){
        // An Integer is passed as a string resource id; a value of any other type shows nothing.
        if(text instanceof Integer){
            Toast.makeText(InitUtil.mAppContext,(Integer)text,Toast.LENGTH_SHORT).show();
        }
        if (text instanceof String){
            Toast.makeText(InitUtil.mAppContext,(String)text,Toast.LENGTH_SHORT).show();
        }
    }


}
