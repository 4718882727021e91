/*
 * Shows a bottom dialog that lays out an exam's question list as a six-column grid and reports
 * which item the user taps. A caller builds it with a constructor and calls setTitleNumber before
 * showing it, so that onCreate can fill the grid and the "position/total" counter. Only the
 * four-argument constructor stores an OnCloseListener. That listener receives the tapped grid
 * index after the dialog has already dismissed itself.
 */
package com.brivotor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.fragment.exam.ExamNumberAdapter;
import com.brivotor.net.bean.ExamDetailDataBean;
import com.brivotor.net.bean.LoginBean;

public class ExamNumberDialog extends Dialog {
    private Context mContext;
    private String content;
    private WebView contentTxt;
    private String positiveName;
    private String negativeName;
    private TextView submitTxt;
    private TextView cancelTxt;
    private LinearLayout ly_confirm;
    private OnCloseListener listener;
    private String title;
    private TextView titleTxt;
    private ExamDetailDataBean mExamTopicBean;
    /**
     * Printed unchanged as the left side of the counter, so the caller decides whether it is zero-
     * or one-based.
     */
    private int mPosition;

    public ExamNumberDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ExamNumberDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    /**
     * This is the only constructor that sets the listener, so item taps are reported only for
     * dialogs built with it.
     */
    public ExamNumberDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected ExamNumberDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * 设置 标题
     *
     * @param examTopicBean
     * @return
     */
    public ExamNumberDialog setTitleNumber(ExamDetailDataBean examTopicBean, int position) {
        // Only stores the values; they are read in onCreate, so this must be called before the
        // dialog is first shown to have any effect.
        this.mExamTopicBean = examTopicBean;
        this.mPosition = position;
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param positiveName
     * @return
     */
    public ExamNumberDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param negativeName
     * @return
     */
    public ExamNumberDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_number);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        // Anchoring at the bottom and the full-width layout below make the grid slide up as a
        // sheet covering part of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);//设置在底部显示
        int height = getHeight(dialogWindow);//获取手机屏幕高度

        // Integer division runs before the multiplication, so a 1920-pixel screen gives 1920 / 3 *
        // 2 = 1280 and a 1000-pixel screen gives 333 * 2 = 666, about two thirds of the height.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height / 3 * 2);

        TextView page = findViewById(R.id.ay_top_page_tv);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        ExamNumberAdapter adapter = new ExamNumberAdapter();
        View emptyView = getLayoutInflater().inflate(R.layout.item_layout_empty, null);
        // The adapter shows this view when it holds no items, which includes the case where no
        // bean was set and setNewData is never called.
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        // Without a bean or its data, the grid stays empty, the counter keeps its layout text and
        // taps do nothing.
        if (mExamTopicBean != null) {
            if (mExamTopicBean.getData() != null) {
                adapter.setNewData(mExamTopicBean.getData().getList());
                // For example, a position of 3 with 20 questions reads "3/20".
                page.setText(mPosition + "/" + mExamTopicBean.getData().getList().size());


                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        // The dialog dismisses before the callback, so it closes even when no
                        // listener was supplied; the position is the tapped item's index in the
                        // adapter's list.
                        dismiss();
                        if (listener != null) {
                            listener.onClick(position);
                        }
                    }
                });
            }
        }


    }

    /**
     * Returns the default display's full height in pixels, read through a fresh DisplayMetrics.
     */
    private int getHeight(Window dialogWindow) {
        DisplayMetrics outsize = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(outsize);
        return outsize.heightPixels;
    }

    public LoginBean.DataBean getUserInfo() {
        // Reads the JSON string saved under "USER_INFO", defaulting to an empty string, and
        // converts it with GsonUtil into a LoginBean.DataBean.
        return GsonUtil.Str2Bean(SPrefUtil.Function.getData("USER_INFO", ""), LoginBean.DataBean.class);
    }

    /**
     * Receives the index of the grid item the user tapped.
     */
    public interface OnCloseListener {
        void onClick(int position);
    }
}
