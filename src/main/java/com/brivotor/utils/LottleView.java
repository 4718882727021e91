/*
 * Shows a centered lottery dialog with an image loaded from a URL and buttons that either close it
 * or run a callback the caller supplies. The dialog and its view are built lazily in init, which
 * show, dismiss and setUrl all call first, so these can be called in any order. The context must
 * be a BaseActivity, because show casts it to check whether the activity is finishing.
 */
package com.brivotor.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.recruitment.utils.ImageUtils;

/**
 * Description : LottleView
 * PackageName : com.brivotor.utils
 */
public class LottleView implements View.OnClickListener {

    private Dialog mDialog;
    private View   mView;
    private Context mContext;
    ImageView iv_lottery;
    public interface CallBack {
        void callBack();
    }

    public CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void show() {
        init();
        //Activity 正在结束时不显示对话框
        if (!((BaseActivity) mContext).isFinishing()) {
            mDialog.show();
        }
        // Window settings are applied even when the activity is finishing and the dialog was not
        // shown.
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogOutAndInStyle1);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 70% of the screen; for example, a 1080 px wide screen gives 756 px.
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.7);

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public void dismiss() {
        // init runs first, so calling dismiss before any show does not hit a null dialog.
        init();

        mDialog.dismiss();
    }

    public LottleView(Context context){
        this.mContext = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The image also uses this listener, but its id matches no branch, so clicks on it do
        // nothing.
        if (id == R.id.cance_tv || id == R.id.close) {
            dismiss();
        } else if (id == R.id.play_tv) {
            // Clicking play does not dismiss the dialog; the callback decides what happens next.
            if (callBack != null) {
                callBack.callBack();
            }
        }
    }

    public void setUrl(String url) {
        init();
        ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv_lottery, url);
    }

    private void init() {
        // Everything is built once here; the image view reference and all click listeners are set
        // only in this block.
        if (mDialog == null || mView == null) {
            //自定义普通 Dialog
            mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
            //解析view并设置为Dialog内容
            mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_lottery, null);
            mDialog.setContentView(mView);
            iv_lottery = mView.findViewById(R.id.iv_lottery);
            mView.findViewById(R.id.iv_lottery).setOnClickListener(this);
            mView.findViewById(R.id.cance_tv).setOnClickListener(this);
            mView.findViewById(R.id.close).setOnClickListener(this);
            mView.findViewById(R.id.play_tv).setOnClickListener(this);
        }
    }

}
