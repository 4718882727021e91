package com.brivotor.chat.common.util.sys;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SysInfoUtil {
    /**
     * True when the task in front is this app's and holds more than the calling screen, so the
     * app's own start chain is already in the stack.
     */
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return !tasks.isEmpty() && tasks.get(0).numActivities > 1
                && context.getPackageName().equals(tasks.get(0).baseActivity.getPackageName());
    }
}
