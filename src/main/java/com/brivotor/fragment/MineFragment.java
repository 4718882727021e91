/*
 * Drives the user's profile page: avatar, nickname, balance, points and membership status, plus
 * many entry rows that open other screens. Profile data comes from a "Member/v1/" request sent on
 * every onResume and whenever the "USER" watcher fires. onSuccess dispatches each response by its
 * request key and either fills the views, logs out, or falls back to a guest display. Most entry
 * rows first check getUserInfo() and send a signed-out user to LoginActivity instead. Values meant
 * for the next screen are put into kingData under string keys just before startAnimActivity.
 */
package com.brivotor.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.utils.ToastUtil;
import com.talvalia.smile.widget.CircleImageView;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.brivotor.R;
import com.brivotor.activity.AggrementActivity;
import com.brivotor.activity.CompanyInfoActivity;
import com.brivotor.activity.ExameWebDetailsActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.SettingActivity;
import com.brivotor.activity.mine.DepositActivity;
import com.brivotor.activity.mine.MineBidingActivity;
import com.brivotor.activity.mine.MineCompanyRegisterActivity;
import com.brivotor.activity.mine.MineSocialActivity;
import com.brivotor.activity.mine.MineTaxActivity;
import com.brivotor.activity.mine.MineThesisActivity;
import com.brivotor.activity.mine.MyIntegralActivity;
import com.brivotor.activity.person.MineJoinActivity;
import com.brivotor.activity.person.MineJoinWebActivity;
import com.brivotor.activity.person.MinePartActivity;
import com.brivotor.activity.person.MineTestActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.activity.record.RecordPayActivity;
import com.brivotor.base.Application;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.model.AdvertisingModel;
import com.brivotor.net.ActionKey;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.bean.MinePersonBean;
import com.brivotor.net.param.AddVipParam;
import com.brivotor.net.param.PersonInfoPhotoParam;
import com.brivotor.net.param.TypeParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.recruitment.activity.MyRecruitmentActivity;
import com.brivotor.wxapi.WXPayEntryActivity;

public class MineFragment extends BaseFragment {


    /**
     * 设置
     */
    private ImageView nSettingIv;
    private LinearLayout nBiLl;
    private LinearLayout nPublishLl;
    /**
     * 竞标
     */
    private LinearLayout nBidingLl;
    private LinearLayout nJoinLl;
    /**
     * 公司注册
     */
    private LinearLayout nCompanyLl;
    /**
     * 兼职打印
     */
    private LinearLayout nPartLl;
    /**
     * 报税公司
     */
    private LinearLayout nTaxLl;
    /**
     * 认证测试
     */
    private LinearLayout nTestLl;
    /**
     * 发表论文
     */
    private LinearLayout nThesisLl;
    /**
     * 社保共积金
     */
    private LinearLayout nSocialLl;
    private LinearLayout nRechargeLl;
    /**
     * 提现
     */
    private LinearLayout nWithdrawalLl;

    /**
     * 公司认证
     */
    private LinearLayout nAuthorLl;
    /**
     * 头像
     */
    private CircleImageView nHeaderIv;
    /**
     * 邀请
     */
    private LinearLayout nInviteLl;
    private ImageView nShareIv;

    private TextView mNameTv;
    private ImageView ivVip;
    private TextView tvHuiyuan;
    private TextView tvJifen;
    private TextView mBiTv;
    /**
     * Holds the last profile response; it stays null until the first "Member/v1/" reply, and the
     * withdrawal row reads its balance from here.
     */
    private MinePersonBean minePersonBean;

    private String TAG="mine";


    /**
     * Hidden by the "ad/v2" response when a type-5 ad has an unrecognised mode.
     */
    private FrameLayout mExpressContainer;

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches the profile each time the page returns to the foreground, so changes made on
        // other screens show up without a manual refresh.
        Post("Member/v1/", new PersonInfoPhotoParam("1"), MinePersonBean.class);
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        super.init();
        ivVip = mRootView.findViewById(R.id.iv_vip);
        tvHuiyuan = mRootView.findViewById(R.id.tv_huiyuan);
        tvJifen = mRootView.findViewById(R.id.tv_jifen);
        mExpressContainer = mRootView.findViewById(R.id.mExpressContainer);
        // When the application-wide hide flag is set, the publish row and the score area are
        // removed from the layout.
        if (Application.isIsHideWork()){
            nPublishLl.setVisibility(View.GONE);
            mRootView.findViewById(R.id.lyScore).setVisibility(View.GONE);
        }
        // Ad request whose reply is handled in the "ad/v2" branch of onSuccess.
        Post("ad/v2", new TypeParam("1","2"), AdvertisingModel.class);
        // Any change signalled under the "USER" key triggers the same profile reload as onResume.
        kingData.registerWatcher("USER", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                Post("Member/v1/", new PersonInfoPhotoParam("1"), MinePersonBean.class);
            }
        });
        tvJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points, name and membership labels all use the same gate: with no stored user
                // info, a tap opens login instead.
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                }else {
                    startAnimActivity(MyIntegralActivity.class);
                }
            }
        });
        mNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                }
            }
        });
        tvHuiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                }else {
                    // Asks the server for the membership payment info; the "CheckMoney/v3" branch
                    // of onSuccess opens the payment dialog only if the reply reports success.
                    Post("CheckMoney/v3", new AddVipParam(), FoundPayBean.class);
                }
            }
        });
        mRootView.findViewById(R.id.ft_mine_hyqy_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web-page activity reads its title and address from the WEB_TITLE and WEB_URL
                // kingData keys, so both must be set before it starts.
                kingData.putData("WEB_TITLE","会员权益");
                kingData.putData("WEB_URL","http://app.example/news/intro.php?id=1262");
                startAnimActivity(MineJoinWebActivity.class);
            }
        });
        mRootView.findViewById(R.id.ft_mine_kf_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the support hotline to the clipboard and confirms it with a toast;
                // nothing is dialled here.
                ClipboardUtil.clipboardCopyText(v.getContext(),"13800000000");
                ToastUtil.ToastInfo("客服热线13800000000已复制");
            }
        });
        mRootView.findViewById(R.id.ft_mine_jifen_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kingData.putData("WEB_TITLE","积分说明");
                kingData.putData("WEB_URL","http://app.example/home/award/rule");
                startAnimActivity(MineJoinWebActivity.class);
            }
        });
        mRootView.findViewById(R.id.ft_mine_policy_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimActivity(AggrementActivity.class);
            }
        });
        mRootView.findViewById(R.id.ft_mine_bmjl_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kingData.putData("WEB_TITLE","报名记录");
                kingData.putData("WEB_URL", ActionKey.EXAM_NAME);
                // "N" tells the exam web screen not to show its ad, alongside the title and URL
                // set above.
                kingData.putData("WEB_IS_SHOW_AD","N");
                startAnimActivity(ExameWebDetailsActivity.class);
            }
        });
    }

    @Override
    public void onSuccess(String key, Object t) {
        super.onSuccess(key, t);
        // Each case string must match the key passed to Post exactly, since that key is how a
        // response reaches its branch.
        switch (key) {
            case "Member/v1/":
                minePersonBean = (MinePersonBean) t;
                if (minePersonBean.getCode().equals(SUCCESS)) {
                    // Level "2" counts as a member, and the expiry is shown; the IS_VIP preference
                    // is written in both branches, so it always reflects the latest response.
                    if (minePersonBean.getData().getLevel().equals("2")){//会员
                        tvHuiyuan.setText("会员："+minePersonBean.getData().getExpire());
                        SPrefUtil.Function.putData(SPrefUtil.Key.IS_VIP,true);
                    }else {
                        SPrefUtil.Function.putData(SPrefUtil.Key.IS_VIP,false);
                        tvHuiyuan.setText("开通会员");
                    }
                    tvJifen.setText("积分："+minePersonBean.getData().getIntegral());
                    GlideCircle(minePersonBean.getData().getPhoto(), nHeaderIv);
                    mNameTv.setText(minePersonBean.getData().getNickname());
                    // Concatenating with an empty string turns the balance into a string, whatever
                    // type getUsermoney returns.
                    mBiTv.setText("" + minePersonBean.getData().getUsermoney());
                } else if (minePersonBean.getCode().equals("105")) {
                    // On code 105 a logout request is sent, and its reply clears the stored
                    // credentials in the "LoginOut/v1" branch.
                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                } else if (minePersonBean.getCode().equals("104")) {
                    ToastInfo(minePersonBean.getMsg());
                } else {
                    // Any code other than success, 105 or 104 resets the page to guest mode: empty
                    // avatar, a login prompt as the name, zero balance and zero points.
                    GlideCircle("", nHeaderIv);
                    mNameTv.setText("游客模式  点击登录");
                    mBiTv.setText("0.00");
                    tvHuiyuan.setText("开通会员");
                    tvJifen.setText("0");
                }
                break;
            case "LoginOut/v1":
                BaseBean bean = (BaseBean) t;
                // A successful logout clears the token, phone, password, stored user info, user
                // id, and the chat account and token, leaving empty strings behind.
                if (bean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(bean.getMsg());
                }
                break;
            case "CheckMoney/v3":
                FoundPayBean founPayBean = (FoundPayBean) t;
                if (founPayBean.getCode().equals(SUCCESS)){
                    kingData.putData("ALL_DIALOG_TITLE","开通会员");
                    // The whole payment bean is serialised to JSON under FOUND_PAY_INFO so the
                    // bottom dialog can rebuild it.
                    kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(founPayBean));
                    startAnimBottomActivity(DialogChoosePayActivity.class);
                }else {
                    ToastInfo(founPayBean.getMsg());
                }
                break;
            case "ad/v2":
                AdvertisingModel mLaunchModel = (AdvertisingModel) t;
                // An empty ad list returns at once and leaves the container as it is.
                if (mLaunchModel.getData().size()==0){
                    return;
                }
                for (AdvertisingModel.DataBean dataBean:mLaunchModel.getData()){
                    // Only type-5 ads matter here; for example, an entry with mode "104" hides the
                    // container, while modes "101", "102" or "103" leave its visibility unchanged.
                    if (dataBean.getAdTypeId()==5){
                        if (dataBean.getAdMode().equals("101")||dataBean.getAdMode().equals("102")||dataBean.getAdMode().equals("103")){

                        }else {
                            mExpressContainer.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        // Rows are dispatched by view id; the header, join and recharge rows open without the
        // login check that the other rows apply.
        switch (id) {
            case R.id.ft_mine_setting_iv:
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                    return;
                }
                // Sets WEB_TYPE to "1" before opening settings, but only from the settings icon;
                // the header path opens the same activity without it.
                kingData.putData("WEB_TYPE", "1");
                startAnimActivity(SettingActivity.class);
                break;
            case R.id.ft_mine_header_iv:
                startAnimActivity(SettingActivity.class);
                break;
            case R.id.ft_mine_bi_ll://账户充值
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                    return;
                }
                startAnimActivity(RecordPayActivity.class);
                break;
            case R.id.ft_mine_publish_ll:
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                    return;
                }
                startAnimActivity(MyRecruitmentActivity.class);
                break;
            case R.id.ft_mine_biding_ll:
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                    return;
                }
                startAnimActivity(MineBidingActivity.class);
                break;
            case R.id.ft_mine_join_ll:
                startAnimActivity(MineJoinActivity.class);
                break;
            case R.id.ft_mine_company_ll:
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                    return;
                }
                startAnimActivity(MineCompanyRegisterActivity.class);
                break;
            case R.id.ft_mine_part_ll:
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                    return;
                }
                startAnimActivity(MinePartActivity.class);
                break;
            case R.id.ft_mine_tax_ll:
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                    return;
                }
                startAnimActivity(MineTaxActivity.class);
                break;
            case R.id.ft_mine_test_ll:
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                    return;
                }
                startAnimActivity(MineTestActivity.class);
                break;
            case R.id.ft_mine_thesis_ll:
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                    return;
                }
                startAnimActivity(MineThesisActivity.class);
                break;
            case R.id.ft_mine_social_ll:
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                    return;
                }
                startAnimActivity(MineSocialActivity.class);
                break;
            case R.id.ft_mine_author_ll:
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                    return;
                }
                startAnimActivity(CompanyInfoActivity.class);
                break;
            case R.id.ft_mine_recharge_ll:
                // PAY_TYPE "2" is stored for the payment entry activity to read when it starts.
                kingData.putData("PAY_TYPE","2");
                startAnimActivity(WXPayEntryActivity.class);
                break;
            case R.id.ft_mine_withdrawal_ll:
                if (getUserInfo()==null){
                    startAnimActivity(LoginActivity.class);
                    return;
                }
                // Reads the balance from the last profile response; until the first "Member/v1/"
                // answer there is none, and the tap does nothing.
                if (minePersonBean == null) return;
                // The current balance goes to the deposit screen through the DEPOSIT_BI key.
                kingData.putData("DEPOSIT_BI",minePersonBean.getData().getUsermoney());
                startAnimActivity(DepositActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Request code that ties a permission reply back to the dial request in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CALL_PERMISSION = 1;

    /**
     * Returns true only if the permission is already granted; otherwise it starts the system
     * prompt and returns false, and the user's answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkReadPermission(String readPermission, int requestCode) {
        boolean result = true;
        int permission = ContextCompat.checkSelfPermission(getActivity(), readPermission);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            result = false;
            ActivityCompat.requestPermissions(getActivity(), new String[]{ readPermission }, requestCode);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // When the grant arrives, call() is tried again; it checks the permission once
                // more and now goes on to dial, while a denial shows a toast instead.
                if (permissions.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    call("tel:13800000000");
                } else {
                    Toast.makeText(getActivity(), "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The argument must be a full "tel:" URI; ACTION_DIAL opens the dialer with that number filled
     * in, and the intent is only sent once checkReadPermission reports the permission granted.
     */
    public void call(String number) {
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
            startActivity(call);
        }
    }
}
