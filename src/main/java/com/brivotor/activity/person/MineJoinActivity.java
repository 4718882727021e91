/*
 * Shows a fixed franchise introduction page in a WebView with JavaScript on and local file access
 * off. init sets the title and then loads the page through showData. Tapping the apply button
 * opens MineAddJoinActivity, the application form.
 */
package com.brivotor.activity.person;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

public class MineJoinActivity extends BaseActivity {


    private String TAG = "join";
    private WebView mWebWb;
    private TextView nSubmitTv; // 立即申请 按钮


    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_join;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("加盟合作");

        showData();


    }

    @Override
    protected void onClickSet(int resId) {
        super.onClickSet(resId);
        switch (resId) {
            case R.id.ay_join_submit_tv: // 立即申请 按钮
                // The form screen is opened without passing it any data.
                startAnimActivity(MineAddJoinActivity.class);
                break;
        }
    }

    /**
     * 显示 web 数据
     */
    private void showData() {
        WebSettings webSettings = mWebWb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 关闭webview对本地文件的访问
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 加载需要显示的网页
        mWebWb.loadUrl("http://portal.example/news/intro.php?id=600");
        // 设置Web视图
        mWebWb.setWebChromeClient(new webChromeClient());
    }

    //Web视图
    private class webChromeClient extends WebChromeClient {
        /**
         * Only forwards progress changes to the default handler; no progress is displayed.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

}
