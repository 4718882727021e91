/*
 * Shows one message's rich-text content. init reads the title and message id from kingData and
 * requests "UserMessageDetail/v1/". onSuccess then renders the returned HTML into mWebTv, or shows
 * the server message on failure.
 */
package com.brivotor.activity;

import android.text.Html;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.SystemBean;
import com.brivotor.net.param.SystemDetailsParam;
import com.brivotor.utils.richtext.GlideImageGeter;

/**
 * 用户
 * 详情
 */

public class SystemInfoDetailsActivity extends BaseActivity {
    private SystemBean systemBean;
    private String TAG = "info";
    private String id;
    private TextView mWebTv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_system_info;
    }

    @Override
    protected void init() {
        super.init();
        initTitle(kingData.getData("SYSTEM_TITLE", ""));
        // A missing id defaults to an empty string, and the request is still sent with it.
        id = kingData.getData("SYSTEM_DETAILS", "");
        Post("UserMessageDetail/v1/", new SystemDetailsParam(id), SystemBean.class);
    }

    @Override
    public void onSuccess(String action, Object result) {
        super.onSuccess(action, result);
        switch (action) {
            case "UserMessageDetail/v1/":
                systemBean = (SystemBean) result;

                if (systemBean.getCode().equals(SUCCESS)) {
                    String content1 = systemBean.getData().getContent();
                    // Html.fromHtml parses the content, with GlideImageGeter supplying drawables
                    // for img tags and no custom tag handler.
                    mWebTv.setText(Html.fromHtml(content1, new GlideImageGeter(mContext, mWebTv), null));
                } else {
                    ToastInfo(systemBean.getMsg());
                }

                break;

        }
    }

}
