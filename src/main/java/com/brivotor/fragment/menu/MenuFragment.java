/*
 * Builds the home menu as a grid of feature tiles and sends each tap to a screen, usually after a
 * login check and sometimes after a server access query. init picks one of three parallel label
 * and icon list pairs, then initList binds them to the grid through ComAdapter and installs a
 * click handler that switches on the tapped label text. Tiles gated by membership store a code in
 * the shared field type and Post a read request; onSuccess later reads type back to choose an
 * activity, or posts a payment check whose reply is routed by check_Type. onSuccess also handles a
 * logout request, triggered from a session dialog, by clearing stored credentials.
 */
package com.brivotor.fragment.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alivc.auicommon.common.roombase.Const;
import com.alivc.auimessage.listener.InteractionCallback;
import com.alivc.auimessage.model.base.InteractionError;
import com.aliyun.auiappserver.AppServerTokenManager;
import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.NoScrollGridView;
import com.brivotor.MyCertificateActivity;
import com.brivotor.R;
import com.brivotor.activity.BookActivity;
import com.brivotor.activity.DialogIndexActivity;
import com.brivotor.activity.ExameWebDetailsActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.QuickSignActivity;
import com.brivotor.activity.SelectToolActivity;
import com.brivotor.activity.TenderWriteActivity;
import com.brivotor.activity.agency.AgencyActivity;
import com.brivotor.activity.aptitude.AptitudeActivity;
import com.brivotor.activity.aptitude.AptitudePlatformActivity;
import com.brivotor.activity.bank.BankSubjectActivity;
import com.brivotor.activity.cost.CostActivity;
import com.brivotor.activity.course.WebCourseTypeActivity;
import com.brivotor.activity.design.DesignActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.activity.record.TenderActivity;
import com.brivotor.base.Application;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.live.RoomListActivity;
import com.brivotor.net.ActionKey;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.bean.ReadWebBean;
import com.brivotor.net.param.IsPayParm;
import com.brivotor.net.param.ReadWebDialogParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.recruitment.activity.RecruitmentActivity;
import com.brivotor.utils.SignatureUtils;

import java.util.Arrays;
import java.util.List;

public class MenuFragment extends BaseFragment {
    private String TAG = "menu";
    @Override
    protected int loadLayout() {
        return R.layout.fragment_menu;
    }

    /**
     * Grid that shows the tiles; initList attaches the adapter and the click listener to it.
     */
    private NoScrollGridView mGridGv;
    /**
     * itemName and imag are parallel lists: the label at index i goes with the icon at index i.
     * Labels also act as routing keys in the click handler, so their exact text matters.
     */
    private List<String> itemName;
    private List<Integer> imag;
    /**
     * Code of the most recent read request. onSuccess branches on the current value of this field,
     * not on anything in the response, so it must be set before each Post.
     */
    private String type;

    private String city_code = "340000";
    /**
     * Selects which CheckMoney/v3 branch in onSuccess handles the reply: empty selects the tender
     * flow, "11" the aptitude flow and "12" the membership flow. It is assigned just before the
     * matching Post.
     */
    private String check_Type = "";
    /**
     * Holds the last payment-check result, but only for the empty check_Type branch.
     */
    private FoundPayBean payBean;

    @Override
    protected void init() {
        super.init();

        // Computes the MD5 of the app signature and writes it to the debug log only.
        String md5 = SignatureUtils.getAppSignatureMd5(requireContext());
        Log.d(TAG, "md5: " + md5);

        // When the Application flag is set, a seven-tile set is used. Some of its labels, such as
        // "证书查询" and "考试通知", share handlers with the eight-tile labels through fall-through cases.
        if(Application.isIsHideWork()){
            itemName=Arrays.asList("题库宝典","网课视频","考试通知","证书查询","线上网课","线上学习","我的证书");
            imag=Arrays.asList(
                    R.mipmap.wjt_tkbd,
                    R.mipmap.wjt_ymyd,
                    R.mipmap.wjt_czzx,
                    R.mipmap.qualification_market,
                    R.mipmap.xswk,
                    R.mipmap.xsxx,
                    R.mipmap.wodezs
            );
        }else{
            // The two eight-tile arrays differ only at index 6: "就业" with its icon in the after
            // set, "网课视频" with its icon in the before set. Every other index is identical, so both
            // pairs must stay aligned element by element.
            String[] itemNameAfter = {"报名", "线上学习", "题库宝典", "培训考试通知", "直播课堂", "证书下载及查询", "就业", "我的证书"};
            Integer[] imagsAfter = {
                    R.mipmap.job_recruitment, R.mipmap.xsxx, R.mipmap.wjt_tkbd, R.mipmap.wjt_czzx,
                    R.mipmap.xswk, R.mipmap.qualification_market, R.mipmap.wjt_qzzp, R.mipmap.wodezs
            };

            String[] itemNameBefore = {"报名", "线上学习", "题库宝典", "培训考试通知", "直播课堂", "证书下载及查询", "网课视频", "我的证书"};
            Integer[] imagsBefore = {
                    R.mipmap.job_recruitment, R.mipmap.xsxx, R.mipmap.wjt_tkbd, R.mipmap.wjt_czzx,
                    R.mipmap.xswk, R.mipmap.qualification_market, R.mipmap.wjt_ymyd, R.mipmap.wodezs
            };

            // 超过该时间点后以“就业”入口替换“网课视频”
            long timeCheckPoint = 1796117340000L;

            // Compares the wall clock in milliseconds against the checkpoint. This runs once per
            // init, so the grid only changes over when the fragment is initialized again after the
            // point has passed.
            if (System.currentTimeMillis() > timeCheckPoint) {
                itemName = Arrays.asList(itemNameAfter);
                imag = Arrays.asList(imagsAfter);
                Log.d(TAG, "加载配置: 目标时间之后 (就业)");
            } else {
                itemName = Arrays.asList(itemNameBefore);
                imag = Arrays.asList(imagsBefore);
                Log.d(TAG, "加载配置: 目标时间之前 (网课视频)");
            }
        }
        // The cell count comes from imag.size(), for example 7 in the hidden set and 8 otherwise.
        // itemName must be at least as long, or padData will fail on the index.
        initList(mGridGv, imag.size(), R.layout.item_menu_grid);
    }

    /**
     * Per-cell view holder. ComAdapter creates one per cell through newHolder and reads it back in
     * padData.
     */
    private class ComViewHolder {
        private String TAG = "menu";
        private TextView mNameTv;
        private ImageView mImgIv;
        private LinearLayout mCheckLl;
    }

    /**
     * Adapter that reads the fragment's itemName and imag lists at bind time. Reassigning those
     * lists and then refreshing the adapter shows the new data.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int viewSize, int layoutId) {
            super(viewSize, layoutId);
        }

        @Override
        public void padData(int position, Object object) {
            // position indexes both lists together, so a label and an icon from the same index
            // always appear in the same cell.
            ComViewHolder holder = (ComViewHolder) object;
            holder.mNameTv.setText(itemName.get(position));
            holder.mImgIv.setImageResource(imag.get(position));
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private ComAdapter adapter;

    private void initList(NoScrollGridView gridView, int size, int layoutId) {
        // The first call creates and attaches the adapter. Later calls only refresh it with the
        // new size. The click listener is set again on every call, replacing the previous one.
        if (adapter == null) {
            gridView.setAdapter(adapter = new ComAdapter(size, layoutId));
        } else {
            adapter.notifyDataSetChanged(size);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing depends on the exact label text. There is no default case, so a label
                // with no matching case does nothing when tapped.
                switch (itemName.get(position)) {
                    case "就业":
                        // Every branch first checks getUserInfo(); a null result means no
                        // logged-in user and opens the login screen instead.
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            startAnimActivity(RecruitmentActivity.class);
                        }
                        break;
                    case "线上网课":
                    case "直播课堂":
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        }else{
                            // Live and online-course tiles both use code "66". In the reply, a
                            // data value of 2 for this code leads to goLive.
                            type = "66";
                            // The request is asynchronous. Its result arrives in onSuccess under
                            // the action "UserRead/vip/", which must match the case string there
                            // exactly.
                            Post("UserRead/vip/",new ReadWebDialogParam(type,""),ReadWebBean.class);
                        }
                        break;
                    case "题库宝典":
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "8";
                            Post("UserRead/vip/",new ReadWebDialogParam(type,""),ReadWebBean.class);
                        }
                        break;
                    case "报名":
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            startAnimActivity(SelectToolActivity.class);
                        }
                        break;
                    case "资质市场":
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "5";
                            // Uses the "UserRead/v1/" action, which is handled by a different
                            // onSuccess branch. There a data value of 1 grants access, whereas in
                            // the vip branch 2 does.
                            Post("UserRead/v1/",new ReadWebDialogParam(type,""),ReadWebBean.class);
                        }
                        break;
                    case "我的证书":
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            // Opens the certificate screen with a plain startActivity rather than
                            // the animated helper.
                            Intent intent = new Intent(requireContext(), MyCertificateActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "网课视频":
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "10";
                            Post("UserRead/vip/",new ReadWebDialogParam(type,""),ReadWebBean.class);
                        }
                        break;
                    case "线上学习":
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            Log.e("----", "线上学习");
                            // kingData carries the title, the ad flag and the page address to the
                            // web detail screen. All three keys are written before
                            // startAnimActivity so that screen can read them.
                            kingData.putData("WEB_TITLE","线上学习");
                            kingData.putData("WEB_IS_SHOW_AD","N");
                            kingData.putData("WEB_URL","https://s2.sjmnks.com/#/c/4201099/android");
                            startAnimActivity(ExameWebDetailsActivity.class);
                        }
                        break;
                    case "考试通知":
                    case "培训考试通知":
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            Log.e("----", "考试通知");
                            kingData.putData("WEB_TITLE","培训考试通知");
                            kingData.putData("WEB_IS_SHOW_AD","N");
                            // The page address comes from an ActionKey constant rather than a
                            // literal, unlike the online-study tile.
                            kingData.putData("WEB_URL", ActionKey.EXAM_KSTZ);
                            startAnimActivity(ExameWebDetailsActivity.class);
                        }
                        break;
                    case "证书查询":
                    case "证书下载及查询":
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            Log.e("----", "证书查询");
                            kingData.putData("WEB_TITLE","证书下载及查询");
                            kingData.putData("WEB_IS_SHOW_AD","N");
                            kingData.putData("WEB_URL", ActionKey.EXAM_ZSCX);
                            startAnimActivity(ExameWebDetailsActivity.class);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Logs in to the live-room service, passing the user id as both arguments. On success it
     * copies the user's id, nickname and photo into Const and opens the room list. Without a
     * logged-in user it opens the login screen.
     */
    private void goLive(){
        if (getUserInfo() == null) {
            startAnimActivity(LoginActivity.class);
        } else {
        String userId = getUserInfo().getId();
        AppServerTokenManager.login(userId, userId, new InteractionCallback<Void>() {
            @Override
            public void onSuccess(Void content) {
                // The callback can arrive after the fragment has been detached, when getContext()
                // returns null. Returning here avoids starting an activity with no context.
                if (getContext() == null) {
                    return;
                }
                // Const is filled before RoomListActivity starts, so the room screens can read the
                // current user from it.
                Const.setUserId(userId);
                Const.setName(getUserInfo().getNickname());
                Const.setPhotoImg(getUserInfo().getPhoto());
                Intent intent;
                intent = new Intent(getContext(), RoomListActivity.class);
                getContext().startActivity(intent);

            }

            @Override
            public void onError(InteractionError error) {
                // On failure the error is logged and a generic server-error toast is shown; there
                // is no retry.
                Log.d("InteractionError----", error.toString());
                ToastInfo("服务器出问题了");
            }
        });
        }
    }

    @Override
    public void onSuccess(String action, Object object) {
        // Lets the base class handle the response first; the switch below then routes on the
        // request action string.
        super.onSuccess(action, object);
        switch (action) {
            case "UserRead/vip/":
                ReadWebBean webBean = (ReadWebBean) object;
                // Only the SUCCESS code proceeds to routing; any other code just shows the server
                // message.
                if (webBean.getCode().equals(SUCCESS)) {
                    // Data values in this branch: 2 opens the feature directly, 1 starts a
                    // membership payment check with check_Type "12", and any other value opens
                    // login. Example: for type "8", data 2 opens BankSubjectActivity. Data 1 posts
                    // CheckMoney/v3, and that reply then opens the pay dialog titled "开通会员".
                    switch (type) {
                        case "8"://题库宝典
                            if(webBean.getData() == 2){
                                startAnimActivity(BankSubjectActivity.class);
                            }else if(webBean.getData() == 1){
                                // check_Type is set before the Post so that the payment reply is
                                // routed to the "12" branch.
                                check_Type = "12";
                                Post("CheckMoney/v3",new IsPayParm("12"),FoundPayBean.class);
                            }else{
                                startAnimActivity(LoginActivity.class);
                            }
                            break;
                        case "10"://网课视频
                            if(webBean.getData() == 2){
                                startAnimActivity(WebCourseTypeActivity.class);
                            }else if(webBean.getData() == 1){
                                check_Type = "12";
                                Post("CheckMoney/v3",new IsPayParm("12"),FoundPayBean.class);
                            }else{
                                startAnimActivity(LoginActivity.class);
                            }
                            break;
                        case "66"://直播
                            if(webBean.getData() == 2){
                                goLive();
                            }else if(webBean.getData() == 1){
                                check_Type = "12";
                                Post("CheckMoney/v3",new IsPayParm("12"),FoundPayBean.class);
                            }else{
                                startAnimActivity(LoginActivity.class);
                            }
                            break;
                    }
                } else {
                    ToastInfo(webBean.getMsg());
                }
                break;
            case "UserRead/v1/":
                ReadWebBean webBeans = (ReadWebBean) object;
                if (webBeans.getCode().equals(SUCCESS)) {
                    switch (type) {
                        // In this branch, data 1 opens the feature. Any other value opens
                        // DialogIndexActivity with a feature-specific TYPE_ID, for example type
                        // "5" writes "489" and type "9" writes "493".
                        case "5"://资质市场
                            if(webBeans.getData() == 1){
                                startAnimActivity(AgencyActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","489");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "6":
                            if(webBeans.getData() == 1){
                                startAnimActivity(QuickSignActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","490");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "7":
                            // For "7", and likewise "20" below, a data value of 1 does nothing.
                            // Only other values open the dialog screen.
                            if(webBeans.getData() != 1){
                                kingData.putData("TYPE_ID","491");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "8"://题库宝典
                            if(webBeans.getData() == 2){
                                startAnimActivity(BankSubjectActivity.class);
                            }else if(webBeans.getData() == 1){
                                // Unlike the vip branch, data 1 for code "8" here only shows a
                                // toast and does not start a payment.
                                ToastInfo("还不是VIP，无法做题");
                            }else{
                                startAnimActivity(LoginActivity.class);
                            }
                            break;
                        case "9"://设计
                            if(webBeans.getData() == 1){
                                startAnimActivity(DesignActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","493");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "10"://造价
                            if(webBeans.getData() == 1){
                                startAnimActivity(CostActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","494");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "11"://资质
                            if(webBeans.getData() == 1){
                                startAnimActivity(AptitudeActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","495");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "12"://招标文件编制
                            if(webBeans.getData() == 1){
                                startAnimActivity(TenderWriteActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","496");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "19":
                            if(webBeans.getData() == 1){
                                startAnimActivity(BookActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","503");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "20":
                            if(webBeans.getData() != 1){
                                kingData.putData("TYPE_ID","504");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                    }
                } else if (webBeans.getCode().equals("104")) {
                    ToastInfo(webBeans.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (webBeans.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(webBeans.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialogInterface.dismiss();
                        }
                    });
                    CustomDialog create = builder.create();
                    // Not cancelable, so the back key cannot close the dialog without going
                    // through one of the logout buttons.
                    create.setCancelable(false);
                    create.show();
                } else {
                    ToastInfo(webBeans.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) object;
                if (baseBean.getCode().equals(SUCCESS)) {
                    // On a successful logout, the stored token, phone, password, user info and
                    // U_UID are set to empty, and the chat account and token are cleared as well.
                    // USER_INFO is removed and then written back as an empty string.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");

                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "CheckMoney/v3":
                // The branch depends on check_Type as it was set when the request was posted. In
                // the empty branch, an isPay of "0" opens the pay dialog with BOOK_ADD_VIP "2";
                // any other value opens TenderActivity.
                if(check_Type.equals("")){
                    // Only this branch keeps the result in the payBean field; the other branches
                    // use a local variable of the same name.
                    payBean = (FoundPayBean) object;
                    if (payBean.getCode().equals(SUCCESS)) {
                        if (payBean.getData().getIsPay().equals("0")) {
                            kingData.putData("BOOK_ADD_VIP","2");
                            kingData.putData("ALL_DIALOG_TITLE","招标投资咨询付费服务");
                            // The whole bean is serialized to JSON so the pay dialog screen can
                            // rebuild it from kingData.
                            kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(payBean));
                            startAnimBottomActivity(DialogChoosePayActivity.class);
                        } else {
                            startAnimActivity(TenderActivity.class);
                        }
                    } else {
                        ToastInfo(payBean.getMsg());
                    }
                }else if(check_Type.equals("11")){
                    FoundPayBean payBean = (FoundPayBean) object;
                    if (payBean.getCode().equals(SUCCESS)) {
                        if (payBean.getData().getIsPay().equals("0")) {
                            kingData.putData("BOOK_ADD_VIP","1");
                            kingData.putData("JIANZHI_TYPE",check_Type);
                            kingData.putData("ALL_DIALOG_TITLE","资质圈详情付费服务");
                            kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(payBean));
                            startAnimBottomActivity(DialogChoosePayActivity.class);
                        } else {
                            startAnimActivity(AptitudePlatformActivity.class);
                        }
                    } else if(payBean.getCode().equals("104")){
                        ToastInfo(payBean.getMsg());
                        startAnimActivity(LoginActivity.class);
                    } else if (payBean.getCode().equals("105")) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setTitle("提示");
                        builder.setMessage(payBean.getMsg());
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                dialogInterface.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                dialogInterface.dismiss();
                            }
                        });
                        CustomDialog create = builder.create();
                        // As above, both buttons post a logout and the dialog cannot be dismissed
                        // with the back key.
                        create.setCancelable(false);
                        create.show();
                    } else {
                        ToastInfo(payBean.getMsg());
                    }
                }else if(check_Type.equals("12")){
                    FoundPayBean payBean = (FoundPayBean) object;
                    if (payBean.getCode().equals(SUCCESS)) {
                        kingData.putData("ALL_DIALOG_TITLE","开通会员");
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(payBean));
                        startAnimBottomActivity(DialogChoosePayActivity.class);
                    } else {
                        ToastInfo(payBean.getMsg());
                    }
                }
                break;
        }
    }
}
