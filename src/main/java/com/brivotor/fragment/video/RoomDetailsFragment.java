/*
 * Shows a course's detail page in a WebView. init reads the course id and purchase type from the
 * shared KingData store and posts a course-detail request. onSuccess takes that response and
 * either loads the returned page URL through showData or handles an error code. Code 104 sends the
 * user to the login screen. Code 105 shows a dialog whose buttons both post a logout, and a
 * successful logout response wipes the saved credentials.
 */
package com.brivotor.fragment.video;

import android.content.DialogInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.RoomClassDetails;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.param.VideoCheckPayParam;

/**************************************
 * 描述：课程详情
 *
 **************************************/
public class RoomDetailsFragment extends BaseFragment {

  private WebView mWebWb;
  private String TAG = "room";

  protected void init() {
    super.init();
    // The watcher only stores the new type. The detail request below goes out once, with whatever
    // type holds at this moment, so a later purchase change is not resent from this fragment.
    kingData.registerWatcher("CLASS_BUY", new KingData.KingCallBack() {
      @Override
      public void onChange() {
        type = kingData.getData("CLASS_BUY_TYPE", "");
      }
    });
    id = kingData.getData("ROOM_CLASS_ID", "");
    Post("Course/getCourseDetail/", new VideoCheckPayParam(id, type),
        RoomClassDetails.class);
  }

  private RoomClassDetails roomClassDetails;
  /**
   * type starts as "0" and is sent unchanged when no CLASS_BUY change has arrived before init
   * runs.
   */
  private String id, type = "0";

  @Override
  public void onSuccess(String url, Object obj) {
    super.onSuccess(url, obj);
    switch (url) {
      case "Course/getCourseDetail/":
        roomClassDetails = (RoomClassDetails) obj;
        // Every other code ends on a message toast, with 104 and 105 also leaving the page: 104
        // opens login and 105 forces a logout.
        if (roomClassDetails.getCode().equals(SUCCESS)) {
          showData();
        } else if (roomClassDetails.getCode().equals("104")) {
          ToastInfo(roomClassDetails.getMsg());
          startAnimActivity(LoginActivity.class);
        } else if (roomClassDetails.getCode().equals("105")) {
          CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
          builder.setTitle("提示");
          builder.setMessage(roomClassDetails.getMsg());
          builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              Post("LoginOut/v1", new UserParam(), BaseBean.class);
              dialog.dismiss();
            }
          });
          builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              Post("LoginOut/v1", new UserParam(), BaseBean.class);
              dialog.dismiss();
            }
          });
          CustomDialog dialog = builder.create();
          // Not cancelable, so back presses and outside taps cannot close it; the user must pick a
          // button, and both buttons post the same logout.
          dialog.setCancelable(false);
          dialog.show();
        } else {
          ToastInfo(roomClassDetails.getMsg());
        }
        break;
      case "LoginOut/v1":
        BaseBean Login = (BaseBean) obj;
        if (Login.getCode().equals(SUCCESS)) {
          // Token, phone, password, user info, uid and the chat account and token are cleared only
          // after the server confirms the logout; on any other code the stored values stay and the
          // message is shown.
          SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
          SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
          SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
          SPrefUtil.Function.removeData("USER_INFO");
          SPrefUtil.Function.putData("USER_INFO", "");
          SPrefUtil.Function.putData("U_UID", "");
          Preferences.saveUserAccount("");
          Preferences.saveUserToken("");
        } else {
          ToastInfo(Login.getMsg());
        }
        break;
    }
  }

  private void showData() {
    WebSettings webSettings = mWebWb.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAllowFileAccess(true);
    // The URL comes from data.info of the latest successful detail response. JavaScript and file
    // access are switched on before loading so they apply to this page.
    mWebWb.loadUrl(roomClassDetails.getData().getInfo().getUrl());
    mWebWb.setWebChromeClient(new webChromeClient());
  }

  /**
   * Forwards progress changes to the default handling without adding anything.
   */
  private class webChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
    }
  }

  @Override
  protected int loadLayout() {
    return R.layout.fragment_room_details;
  }

}
