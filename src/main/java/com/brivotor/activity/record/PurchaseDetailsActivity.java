/*
 * Shows a server web page in an AgentWeb view inside mOneLl, choosing the title and URL from the
 * ZIXUN_TYPE value in kingData. Type 1 loads an article by id, type 2 an exam notice by id, and
 * type 3 a keyword search within the id; the id and keyword come from ZIZHI_DETAILS_ID and
 * KEY_WORDS.
 */
package com.brivotor.activity.record;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalia.smile.internet.user_method.CallServer;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;

/**
 * 采购，公示详情
 */

public class PurchaseDetailsActivity extends BaseActivity {

	private String TAG = "purchase";

	private LinearLayout mOneLl;

	private String type;

	private TextView mWebTv;

	private String id;
	private int page = 1;
	private String mUrl;
	private String keyWords;

	private WebViewClient mWebViewClient;
	private WebChromeClient mWebChromeClient;

	@Override
	protected int loadLayout() {
		return R.layout.activity_tender_found_details;
	}

	@Override
	protected void init() {
		super.init();

		type = kingData.getData("ZIXUN_TYPE", "");
		keyWords = kingData.getData("KEY_WORDS", "");
		NoSlide();
		// Any type other than 1, 2 or 3 sets no title.
		switch (type) {
			case "1":
				initTitle("公告详情");
				break;
			case "2":
				initTitle("考试通知");
				break;
			case "3":
				initTitle("考试通知");
				break;
		}

		id = kingData.getData("ZIZHI_DETAILS_ID", "");
		// For any other type, mUrl stays null and is still passed to go below.
		switch (type) {
			case "1":
				mUrl = CallServer.BASE_Second_URL + "home/Article/index?id=" + id;
				break;
			case "2":
				mUrl = CallServer.BASE_Second_URL + "home/test/index?id=" + id;
				break;
			case "3":
				// Uri.encode escapes the keyword so that spaces, non-ASCII text or an & in it
				// cannot break the query string.
				mUrl = CallServer.BASE_Second_URL + "home/Test/search?id=" + id + "&keyword=" + Uri.encode(keyWords);
				break;
			default:
				break;
		}


		Log.e("web", "网页链接" + mUrl);

		// Both clients override their callbacks with empty bodies, so passing them to the builder
		// adds no behavior.
		mWebViewClient = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}
		};

		mWebChromeClient = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
		};


		// -1 for width and height is MATCH_PARENT, so the web view fills mOneLl. If the main frame
		// fails to load, the agentweb_error_page layout is shown.
		AgentWeb.with(this)//传入Activity or Fragment
				.setAgentWebParent(mOneLl, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
				.closeIndicator()
				.setWebChromeClient(mWebChromeClient)
				.setWebViewClient(mWebViewClient)
				.setMainFrameErrorView(R.layout.agentweb_error_page, -1)
				.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式 Android 4.2.2 以下会放弃注入对象 ，使用AgentWebView没影响
				.createAgentWeb()
				.ready()//设置 WebSettings
				.go(mUrl);//WebView载入该url地址的页面并显示。

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
