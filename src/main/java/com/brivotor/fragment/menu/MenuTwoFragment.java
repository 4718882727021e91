/*
 * Shows a grid of ten service entries and sends each tap to the login screen, to a server check,
 * or straight to a screen. init hands the two parallel arrays to initList, which builds the grid
 * adapter and a click listener. When a user is logged in, the listener records a type code in the
 * shared field type and, for most entries, posts UserRead/v1/. onSuccess reads that same field to
 * pick the destination: the service's own screen when the reply carries data 1, otherwise
 * DialogIndexActivity with a TYPE_ID. Other reply codes show the server message, reopen login, or
 * raise a dialog that posts LoginOut/v1, whose success handler wipes the stored credentials.
 */
package com.brivotor.fragment.menu;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.NoScrollGridView;
import com.brivotor.R;
import com.brivotor.activity.BookActivity;
import com.brivotor.activity.DialogIndexActivity;
import com.brivotor.activity.FirmRegisterActivity;
import com.brivotor.activity.LawActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.PaperActivity;
import com.brivotor.activity.RiskActivity;
import com.brivotor.activity.SocialManagerActivity;
import com.brivotor.activity.TaxServicesActivity;
import com.brivotor.activity.TenderWriteActivity;
import com.brivotor.activity.aptitude.AptitudeActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ReadWebBean;
import com.brivotor.net.param.ReadWebDialogParam;
import com.brivotor.net.param.UserParam;

/**
 * getUserInfo, Post, startAnimActivity and the onSuccess callback are not declared here, so they
 * come from BaseFragment.
 */
public class MenuTwoFragment extends BaseFragment {
    private NoScrollGridView mGridGv;
    /**
     * Created on the first initList call and reused afterwards, so later calls only refresh the
     * item count.
     */
    private ComAdapter adapter;
    /**
     * Icon for each grid position. padData indexes this array and itemName by the same position,
     * and this array's length sets the item count, so both arrays must keep the same length and
     * order.
     */
    private int[] imag={R.mipmap.zizhicircle_category,
            R.mipmap.daixie_category,
            R.mipmap.register_category,
            R.mipmap.tax_category,
            R.mipmap.shebao_categroy,R.mipmap.thesis_category,
            R.mipmap.index_jiangongxian,R.mipmap.index_fawu,R.mipmap.index_book,R.mipmap.index_shop};
    /**
     * Label for each position, ten entries matching imag; the trailing comma adds no element.
     */
    private String[] itemName={"资质圈","标书代写","企业注册","财税服务","社保代理","论文","建工险","建筑法务","电子书","信用商城",};
    /**
     * Type code of the most recent logged-in tap. The click listener writes it and onSuccess reads
     * it when the UserRead reply arrives, so a reply is routed by whichever tap came last.
     */
    private String type;
    private String TAG = "menu";
    @Override
    protected void init() {
        super.init();
        // The item count is imag.length, which is 10, so the grid shows one cell per icon.
        initList(mGridGv, imag.length, R.layout.item_menu_grid);
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_menu;
    }
    private void initList(NoScrollGridView gv, int size, int layoutId) {
        // Only the first call creates the adapter; a repeat call keeps it and passes the new size
        // to its notifyDataSetChanged overload.
        if (adapter == null) {
            gv.setAdapter(adapter = new ComAdapter(size, layoutId));
        } else {
            adapter.notifyDataSetChanged(size);
        }
        // The listener is attached on every call and replaces any earlier one. Each position maps
        // to a fixed type code equal to 11 plus the position, from "11" for position 0 to "20" for
        // position 9.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        // Every entry checks getUserInfo first; with no user, the login screen
                        // opens and type keeps its previous value.
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "11";
                            // The request carries the type code, and the reply comes back through
                            // onSuccess under the same api string.
                            Post("UserRead/v1/", new ReadWebDialogParam(type,""), ReadWebBean.class);
                        }

                        break;
                    case 1:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "12";
                            Post("UserRead/v1/", new ReadWebDialogParam(type,""), ReadWebBean.class);

                        }
                        break;
                    case 2:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "13";
                            Post("UserRead/v1/", new ReadWebDialogParam(type,""), ReadWebBean.class);
                        }
                        break;
                    case 3:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "14";
                            Post("UserRead/v1/", new ReadWebDialogParam(type,""), ReadWebBean.class);
                        }
                        break;
                    case 4:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "15";
                            Post("UserRead/v1/", new ReadWebDialogParam(type,""), ReadWebBean.class);
                        }
                        break;
                    case 5:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "16";
                            Post("UserRead/v1/", new ReadWebDialogParam(type,""), ReadWebBean.class);
                        }
                        break;
                    // From here on no request is posted, except for entry 8. Entries 6 and 7 open
                    // their screens directly, without the server check.
                    case 6:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "17";
                            startAnimBottomActivity(RiskActivity.class);
                        }
                        break;
                    case 7:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {

                            type = "18";
                            startAnimBottomActivity(LawActivity.class);

                        }
                        break;
                    case 8:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            // Entry 8 goes back to the server-check path, so its reply, with type
                            // "19", opens BookActivity or DialogIndexActivity.
                            type = "19";
                            Post("UserRead/v1/", new ReadWebDialogParam(type,""), ReadWebBean.class);
                        }
                        break;
                    case 9:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "20";
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccess(String api, Object data) {
        // The base class handles the reply first; the switch below then handles only the two api
        // strings this fragment posts.
        super.onSuccess(api, data);
        switch (api){
            case "UserRead/v1/":
                ReadWebBean readWebBean=(ReadWebBean)data;
                // The reply must carry a code, because equals is called on it. A SUCCESS code
                // routes by type, and the branches below handle "104", "105" and any other code.
                if(readWebBean.getCode().equals(SUCCESS)){

                    // Traced example: a logged-in tap on position 2 sets type "13". A SUCCESS
                    // reply with data 1 then opens FirmRegisterActivity, while any other data
                    // value stores TYPE_ID "497" and opens DialogIndexActivity.
                    switch (type){
                        case "11":
                            if(readWebBean.getData()==1){
                                startAnimActivity(AptitudeActivity.class);
                            }else{
                                // The TYPE_ID is stored before the activity is started. The ids
                                // run one apart, from "495" for type "11" to "504" for type "20".
                                kingData.putData("TYPE_ID","495");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "12":
                            if(readWebBean.getData()==1){
                                startAnimActivity(TenderWriteActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","496");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "13":
                            if(readWebBean.getData()==1){
                                startAnimActivity(FirmRegisterActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","497");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "14":
                            if(readWebBean.getData()==1){
                                startAnimActivity(TaxServicesActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","498");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "15":
                            if(readWebBean.getData()==1){
                                startAnimActivity(SocialManagerActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","499");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "16":
                            if(readWebBean.getData()==1){
                                startAnimActivity(PaperActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","500");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "17":
                            if(readWebBean.getData()==1){
                                startAnimActivity(RiskActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","501");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "18":
                            if(readWebBean.getData()==1){
                                startAnimActivity(LawActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","502");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "19":
                            if(readWebBean.getData()==1){
                                startAnimActivity(BookActivity.class);
                            }else{
                                kingData.putData("TYPE_ID","503");
                                startAnimActivity(DialogIndexActivity.class);
                            }

                            break;
                        case "20":
                            if(readWebBean.getData()==1){

                            }else{
                                kingData.putData("TYPE_ID","504");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                    }

                }else if(readWebBean.getCode().equals("104")){
                    // For code "104", the server message is shown and the login screen opens; no
                    // stored data is changed here.
                    ToastInfo(readWebBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(readWebBean.getCode().equals("105")){
                    // For code "105", a dialog shows the server message; both of its buttons post
                    // LoginOut/v1 and then close it.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(readWebBean.getMsg());
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    // With cancelling turned off, a back press does not dismiss the dialog, so it
                    // closes through one of its buttons and each of them sends the logout request.
                    dialog.setCancelable(false);
                    dialog.show();
                } else{
                    ToastInfo(readWebBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean message = (BaseBean)data;
                // Only a SUCCESS reply clears the stored session; any other code shows the server
                // message and leaves everything in place.
                if (message.getCode().equals(SUCCESS)) {

                    // Token, phone and password are overwritten in shared preferences, then the
                    // user info is removed and rewritten blank and the uid is blanked too.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS,"");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO","");
                    SPrefUtil.Function.putData("U_UID","");
                    // The chat module's saved account and token are cleared as well, so both
                    // stores are reset together.
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");

                } else {
                    ToastInfo(message.getMsg());

                }

                break;
        }

    }

    /**
     * newHolder returns a fresh ComViewHolder, and padData casts the holder it receives back to
     * that type, so the two methods must stay matched.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(int position, Object obj) {
            ComViewHolder holder = (ComViewHolder) obj;
                // The position indexes imag and itemName directly, so the count given to the
                // adapter must not exceed either array's length.
                holder.mImgIv.setImageResource(imag[position]);
                holder.mNameTv.setText(itemName[position]);


        }

    }

    /**
     * Holder for one grid cell; padData writes the icon and the label through mImgIv and mNameTv.
     */
    private class ComViewHolder {
        private ImageView mImgIv;
        private LinearLayout mCheckLl;
        private  TextView mNameTv;
        private String TAG = "menu";
    }


}
