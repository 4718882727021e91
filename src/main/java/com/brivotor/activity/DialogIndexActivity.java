/*
 * Shows an introductory web page for a section chosen by a TYPE_ID code and, once the user
 * confirms, records the reading with the server before opening that section's screen. init reads
 * the code into TYPE, and the later steps switch on that same string: showData picks the page, the
 * close icon opens the section without contacting the server, and the commit button posts a
 * UserRead/v1/ request. onSuccess handles that reply by opening the section, sending the user to
 * login, or showing a logout dialog whose buttons post LoginOut/v1. A successful logout reply
 * clears the stored credentials, and codes 501 to 504 skip the read request and open their screens
 * directly.
 */
package com.brivotor.activity;

import android.content.DialogInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.agency.AgencyActivity;
import com.brivotor.activity.aptitude.AptitudeActivity;
import com.brivotor.activity.bank.BankSubjectActivity;
import com.brivotor.activity.constructor.ConstructorActivity;
import com.brivotor.activity.cost.CostActivity;
import com.brivotor.activity.design.DesignActivity;
import com.brivotor.activity.eight.EightShotsActivity;
import com.brivotor.activity.engineer.EngineerActivity;
import com.brivotor.activity.special.SpecialActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ReadWebBean;
import com.brivotor.net.param.ReadWebDialogParam;
import com.brivotor.net.param.UserParam;

public class DialogIndexActivity extends BaseActivity {


    /**
     * Web view that showData configures and loads; init calls showData right away, so this view
     * must already be available when init runs.
     */
    private WebView mWebWv;
    private TextView nCommitTv;
    private ImageView nCloseIv;
    private String TAG = "dialog";
    /**
     * Section code read in init, expected to be one of the strings "485" to "504" used by the
     * switches below, with "" as the fallback passed to getData.
     */
    private String TYPE;


    /**
     * Reads the section code before anything else, because showData and every later switch depend
     * on it.
     */
    @Override
    protected void init() {
        super.init();
        // TYPE must be set before showData runs, since showData switches on it to choose the page;
        // a value outside 485 to 504 loads no page.
        TYPE = kingData.getData("TYPE_ID", "");
        showData();
    }

    /**
     * Routes the two buttons: close finishes this screen and opens the section without telling the
     * server, while commit goes through commitRead and may wait for a network reply before moving
     * on.
     */
    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_dialog_close_iv:
                animBottomFinsh();
                // For TYPE "491", or any code startSection has no case for, nothing opens after
                // this screen closes.
                startSection();
                break;
            case R.id.ay_dialog_commit_tv:
                // Depending on TYPE, commit either finishes the screen at once (501 to 504) or
                // leaves that to onSuccess after the read request returns.
                commitRead();
                break;
        }
    }


    /**
     * Maps each section code to its screen with the bottom-slide start. Every code from 485 to 504
     * has a case except 491, so for 491 or an empty TYPE this returns having started nothing. A
     * near copy of this table sits in onSuccess, so a new section needs an entry in both.
     */
    private void startSection() {
        switch (TYPE) {
            case "485":
                startAnimBottomActivity(ConstructorActivity.class);
                break;
            case "486":
                startAnimBottomActivity(EngineerActivity.class);
                break;
            case "487":
                startAnimBottomActivity(EightShotsActivity.class);
                break;
            case "488":
                startAnimBottomActivity(SpecialActivity.class);
                break;
            case "489":
                startAnimBottomActivity(AgencyActivity.class);
                break;
            case "490":
                startAnimBottomActivity(QuickSignActivity.class);
                break;
            case "492":
                startAnimBottomActivity(BankSubjectActivity.class);
                break;
            case "493":
                startAnimBottomActivity(DesignActivity.class);
                break;
            case "494":
                startAnimBottomActivity(CostActivity.class);
                break;
            case "495":
                startAnimBottomActivity(AptitudeActivity.class);
                break;
            case "496":
                startAnimBottomActivity(TenderWriteActivity.class);
                break;
            case "497":
                startAnimBottomActivity(FirmRegisterActivity.class);
                break;
            case "498":
                startAnimBottomActivity(TaxServicesActivity.class);
                break;
            case "499":
                startAnimBottomActivity(SocialManagerActivity.class);
                break;
            case "500":
                startAnimBottomActivity(PaperActivity.class);
                break;
            case "501":
                startAnimBottomActivity(RiskActivity.class);
                break;
            case "502":
                startAnimBottomActivity(LawActivity.class);
                break;
            case "503":
                startAnimBottomActivity(BookActivity.class);
                break;
            case "504":
                startAnimBottomActivity(CreditShopActivity.class);
                break;
        }
    }


    /**
     * Sends the read record for codes 485 to 500: the first parameter is the code minus 484, so
     * 485 sends "1" and 493 sends "9", always with "1" as the second parameter. Navigation for
     * these waits for the UserRead/v1/ reply in onSuccess. Codes 501 to 504 post nothing and
     * instead finish this screen and open their section immediately; any other TYPE does nothing.
     */
    private void commitRead() {
        switch (TYPE) {
            case "485":
                Post("UserRead/v1/", new ReadWebDialogParam("1", "1"), ReadWebBean.class);
                break;
            case "486":
                Post("UserRead/v1/", new ReadWebDialogParam("2", "1"), ReadWebBean.class);
                break;
            case "487":
                Post("UserRead/v1/", new ReadWebDialogParam("3", "1"), ReadWebBean.class);
                break;
            case "488":
                Post("UserRead/v1/", new ReadWebDialogParam("4", "1"), ReadWebBean.class);
                break;
            case "489":
                Post("UserRead/v1/", new ReadWebDialogParam("5", "1"), ReadWebBean.class);
                break;
            case "490":
                Post("UserRead/v1/", new ReadWebDialogParam("6", "1"), ReadWebBean.class);
                break;
            case "491":
                Post("UserRead/v1/", new ReadWebDialogParam("7", "1"), ReadWebBean.class);
                break;
            case "492":
                Post("UserRead/v1/", new ReadWebDialogParam("8", "1"), ReadWebBean.class);
                break;
            case "493":
                Post("UserRead/v1/", new ReadWebDialogParam("9", "1"), ReadWebBean.class);
                break;
            case "494":
                Post("UserRead/v1/", new ReadWebDialogParam("10", "1"), ReadWebBean.class);
                break;
            case "495":
                Post("UserRead/v1/", new ReadWebDialogParam("11", "1"), ReadWebBean.class);
                break;
            case "496":
                Post("UserRead/v1/", new ReadWebDialogParam("12", "1"), ReadWebBean.class);
                break;
            case "497":
                Post("UserRead/v1/", new ReadWebDialogParam("13", "1"), ReadWebBean.class);
                break;
            case "498":
                Post("UserRead/v1/", new ReadWebDialogParam("14", "1"), ReadWebBean.class);
                break;
            case "499":
                Post("UserRead/v1/", new ReadWebDialogParam("15", "1"), ReadWebBean.class);
                break;
            case "500":
                Post("UserRead/v1/", new ReadWebDialogParam("16", "1"), ReadWebBean.class);
                break;
            case "501":
                animBottomFinsh();
                startAnimBottomActivity(RiskActivity.class);
                break;
            case "502":
                animBottomFinsh();
                startAnimBottomActivity(LawActivity.class);
                break;
            case "503":
                animBottomFinsh();
                startAnimBottomActivity(BookActivity.class);
                break;
            case "504":
                animBottomFinsh();
                startAnimBottomActivity(CreditShopActivity.class);
                break;
        }
    }


    /**
     * Handles replies to the two requests this class posts; the case labels are the same literals
     * given to Post, one ending in a slash and one without, so they must be changed together.
     */
    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        switch (url) {
            case "UserRead/v1/":
                ReadWebBean b = (ReadWebBean) result;
                // Every read reply except code 105 finishes this screen first; for 105 the screen
                // stays open while the dialog below is shown, and the dialog buttons finish it
                // instead.
                if (!b.getCode().equals("105")) {
                    animBottomFinsh();
                }
                // On success the section opens by the same mapping as startSection, except that
                // 504 has no case here; 504 never reaches this point because commitRead does not
                // post for it. Code 491 does post a read but has no case, so its success only
                // closes this screen.
                if (b.getCode().equals(SUCCESS)) {
                    switch (TYPE) {
                        case "485":
                            startAnimBottomActivity(ConstructorActivity.class);
                            break;
                        case "486":
                            startAnimBottomActivity(EngineerActivity.class);
                            break;
                        case "487":
                            startAnimBottomActivity(EightShotsActivity.class);
                            break;
                        case "488":
                            startAnimBottomActivity(SpecialActivity.class);
                            break;
                        case "489":
                            startAnimBottomActivity(AgencyActivity.class);
                            break;
                        case "490":
                            startAnimBottomActivity(QuickSignActivity.class);
                            break;
                        case "492":
                            startAnimBottomActivity(BankSubjectActivity.class);
                            break;
                        case "493":
                            startAnimBottomActivity(DesignActivity.class);
                            break;
                        case "494":
                            startAnimBottomActivity(CostActivity.class);
                            break;
                        case "495":
                            startAnimBottomActivity(AptitudeActivity.class);
                            break;
                        case "496":
                            startAnimBottomActivity(TenderWriteActivity.class);
                            break;
                        case "497":
                            startAnimBottomActivity(FirmRegisterActivity.class);
                            break;
                        case "498":
                            startAnimBottomActivity(TaxServicesActivity.class);
                            break;
                        case "499":
                            startAnimBottomActivity(SocialManagerActivity.class);
                            break;
                        case "500":
                            startAnimBottomActivity(PaperActivity.class);
                            break;
                        case "501":
                            startAnimBottomActivity(RiskActivity.class);
                            break;
                        case "502":
                            startAnimBottomActivity(LawActivity.class);
                            break;
                        case "503":
                            startAnimBottomActivity(BookActivity.class);
                            break;
                    }
                } else if (b.getCode().equals("104")) {
                    // Code 104 shows the server message and opens the login screen; this screen
                    // was already finished above.
                    ToastInfo(b.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (b.getCode().equals("105")) {

                    // Code 105 builds a dialog with the server message. Both buttons do the same
                    // thing (post LoginOut/v1, dismiss, then finish this screen), so either choice
                    // leads to logout.
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(b.getMsg());
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                    animBottomFinsh();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                    animBottomFinsh();
                                }
                            });

                    CustomDialog dialog = builder.create();

                    // Not cancelable, which leaves the two buttons as the only way out of the
                    // dialog.
                    dialog.setCancelable(false);

                    dialog.show();
                } else {
                    // Any other code only shows the server message; this screen was already
                    // finished at the top of this case.
                    ToastInfo(b.getMsg());
                }
                break;
            case "LoginOut/v1":
                // A successful logout clears the saved token, phone, password, USER_INFO and
                // U_UID, and empties the account and token kept in the chat Preferences. USER_INFO
                // is removed and then stored again as an empty string. On failure only the message
                // is shown and nothing is cleared.
                BaseBean b1 = (BaseBean) result;
                if (b1.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(b1.getMsg());
                }
                break;
        }
    }


    /**
     * 访问网页
     */
    private void showData() {
        // JavaScript is enabled for the loaded intro page, while file access stays off.
        WebSettings mWebSetting = mWebWv.getSettings();
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setAllowFileAccess(false);  //只加载网页，不访问本地文件

        // Each case from 485 to 504 loads the same intro page with TYPE as the id query value, so
        // TYPE 490 loads the page with id=490. An empty or unlisted TYPE matches no case and
        // leaves the view blank.
        switch (TYPE) {
            case "485":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "486":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "487":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "488":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "489":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "490":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "491":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "492":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "493":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "494":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "495":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "496":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "497":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "498":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "499":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "500":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "501":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "502":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "503":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
            case "504":
                mWebWv.loadUrl("http://intro-site.example/news/intro.php?id=" + TYPE);
                break;
        }
        // The chrome client is attached after loadUrl is called; progress callbacks go to the
        // inner class below.
        mWebWv.setWebChromeClient(new webChromeClient());
    }

    /**
     * Overrides onProgressChanged only to pass each progress value on to the default
     * WebChromeClient handling.
     */
    private class webChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Supplies the layout resource the base activity uses to build this screen.
     */
    @Override
    protected int loadLayout() {
        return R.layout.activity_dialog_index;
    }
}
