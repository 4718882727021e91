package com.brivotor.dialog;

import android.content.Context;

/**
 * The answered count and accuracy of an answer record, shown when the user leaves it, or when it
 * opens or becomes finished: the same dialog as CustomExitAppDialog.
 */
public class CustomExerciseAppDialog extends CustomExitAppDialog {
    public CustomExerciseAppDialog(Context context, int themeResId, String answersNum, String accuracy, String title, OnCloseListener listener) {
        super(context, themeResId, answersNum, accuracy, title, listener);
    }
}
