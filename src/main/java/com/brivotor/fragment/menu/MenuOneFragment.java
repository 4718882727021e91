/*
 * Shows a ten-cell grid of icons and labels and turns a tap into a server check before opening a
 * section. A tap by a user with no stored user info opens the login screen. Otherwise the cell's
 * one-based number is saved in the shared type field and posted to UserRead/v1/. When the reply
 * arrives, onSuccess reads that same field: data 1 opens that section's activity in most cases,
 * and any other value stores a TYPE_ID in kingData and opens DialogIndexActivity. Reply codes 104
 * and 105 lead to login or a logout dialog, and a successful LoginOut/v1 clears the stored
 * credentials.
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
import com.brivotor.activity.DialogIndexActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.QuickSignActivity;
import com.brivotor.activity.agency.AgencyActivity;
import com.brivotor.activity.bank.BankSubjectActivity;
import com.brivotor.activity.constructor.ConstructorActivity;
import com.brivotor.activity.cost.CostActivity;
import com.brivotor.activity.design.DesignActivity;
import com.brivotor.activity.eight.EightShotsActivity;
import com.brivotor.activity.engineer.EngineerActivity;
import com.brivotor.activity.special.SpecialActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ReadWebBean;
import com.brivotor.net.param.ReadWebDialogParam;
import com.brivotor.net.param.UserParam;

public class MenuOneFragment extends BaseFragment {

    // bound by field name
    private NoScrollGridView mGridGv;
    private String TAG = "menu";
    /**
     * Icons in cell order, where index i pairs with itemName[i]. Its length sets the grid's cell
     * count in init, so both arrays must keep the same length and the same order as the cases in
     * the click listener and onSuccess.
     */
    private int[] img = new int[]{R.mipmap.constru_category, R.mipmap.engineer_categrory, R.mipmap.eight_category, R.mipmap.technology_categroy, R.mipmap.zizhiproxy_categroy, R.mipmap.quick_category, R.mipmap.ketang_categroy, R.mipmap.test_category, R.mipmap.design_category, R.mipmap.zaojia_category};
    /**
     * Labels shown by padData; cell position p corresponds to type string p + 1, so position 0
     * sends type "1" and position 9 sends "10".
     */
    private String[] itemName = new String[]{"建造师", "工程师", "八大员", "特种工", "资质代理", "快速报名", "皖建通课堂", "考试题库", "设计圈", "造价圈"};

    @Override
    protected int loadLayout() {
        return R.layout.fragment_menu;
    }

    @Override
    protected void init() {
        super.init();
        // The cell count comes from img.length, which is 10, so only positions 0 to 9 reach the
        // click switch.
        initList(mGridGv, img.length, R.layout.item_menu_grid);
    }

    /**
     * Fills each grid cell from the parallel img and itemName arrays, using ComViewHolder as its
     * holder type.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int count, int resId) {
            super(count, resId);
        }

        @Override
        public void padData(int position, Object view) {
            // The cast holds because newHolder only ever creates ComViewHolder objects; position
            // must stay below 10, the length of both arrays.
            ComViewHolder holder = (ComViewHolder) view;
            holder.mImgIv.setImageResource(img[position]);
            holder.mNameTv.setText(itemName[position]);

        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

    }

    /**
     * Created by the first initList call and reused on any later call.
     */
    private ComAdapter adapter;
    private String itemId;

    /**
     * On the first call this creates the adapter; on later calls it reuses it and calls
     * notifyDataSetChanged(count) instead. Either way the adapter is set on the grid and the click
     * listener is replaced.
     */
    private void initList(NoScrollGridView gridView, int count, int resId) {
        if (adapter == null) {
            adapter = new ComAdapter(count, resId);
        } else {
            adapter.notifyDataSetChanged(count);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every position follows one pattern: a signed-out user goes to login, otherwise
                // type becomes position + 1 as a string and UserRead/v1/ is posted with an empty
                // second argument. The reply is routed in onSuccess.
                switch (position) {
                    // 1-建造师  2-工程师  3-八大员  4-特种工 5-资质代理  6-快速报名 7-课堂 8-考试题库 9-设计圈 10-造价圈
                    case 0:
                        // A null getUserInfo sends the user to LoginActivity, and no request is
                        // sent for this tap.
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            //建造师
                            type = "1";
                            // The reply does not carry the type back, so onSuccess routes by
                            // whatever value the most recent tap stored in the field.
                            Post("UserRead/v1/", new ReadWebDialogParam(type, ""), ReadWebBean.class);

                        }
                        break;
                    case 1:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "2";
                            Post("UserRead/v1/", new ReadWebDialogParam(type, ""), ReadWebBean.class);

                        }
                        break;
                    case 2:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "3";
                            Post("UserRead/v1/", new ReadWebDialogParam(type, ""), ReadWebBean.class);

                        }
                        break;
                    case 3:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "4";
                            Post("UserRead/v1/", new ReadWebDialogParam(type, ""), ReadWebBean.class);

                        }
                        break;
                    case 4:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "5";
                            Post("UserRead/v1/", new ReadWebDialogParam(type, ""), ReadWebBean.class);

                        }
                        break;
                    case 5:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "6";
                            Post("UserRead/v1/", new ReadWebDialogParam(type, ""), ReadWebBean.class);

                        }
                        break;
                    case 6:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "7";
                            Post("UserRead/v1/", new ReadWebDialogParam(type, ""), ReadWebBean.class);

                        }
                        break;
                    case 7:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "8";
                            Post("UserRead/v1/", new ReadWebDialogParam(type, ""), ReadWebBean.class);

                        }
                        break;
                    case 8:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "9";
                            Post("UserRead/v1/", new ReadWebDialogParam(type, ""), ReadWebBean.class);

                        }
                        break;
                    case 9:
                        if (getUserInfo() == null) {
                            startAnimActivity(LoginActivity.class);
                        } else {
                            type = "10";
                            Post("UserRead/v1/", new ReadWebDialogParam(type, ""), ReadWebBean.class);

                        }
                        break;
                    // Not reached while the grid holds exactly ten cells.
                    default:
                        break;
                }

            }
        });

    }

    // views bound by field name
    private class ComViewHolder {
        private String TAG = "menu";
        private ImageView mImgIv;
        private TextView mNameTv;
        private LinearLayout mCheckLl;
    }

    /**
     * Shared by the click listener and onSuccess. It holds "1" to "10" for the last signed-in tap
     * and stays null until the first one.
     */
    private String type;

    @Override
    public void onSuccess(String uri, Object result) {
        // uri is the same string that was passed to Post, so each case must match it exactly:
        // UserRead/v1/ keeps its trailing slash and LoginOut/v1 has none.
        super.onSuccess(uri, result);
        switch (uri) {
            case "UserRead/v1/":
                ReadWebBean readWebBean = (ReadWebBean) result;
                // Only SUCCESS reaches the routing switch. Codes 104 and 105 are handled below,
                // and any other code just shows the server message.
                if (readWebBean.getCode().equals(SUCCESS)) {
                    // When data is 1 the section opens directly. Any other value stores a per-type
                    // TYPE_ID and opens DialogIndexActivity; for example, type "3" with data 0
                    // stores "487". The ids run from 485 to 494 for types 1 to 10.
                    switch (type) {
                        // 1-建造师  2-工程师  3-八大员  4-特种工 5-资质代理  6-快速报名 7-课堂 8-考试题库 9-设计圈 10-造价圈
                        case "1":
                            if (readWebBean.getData() == 1) {
                                startAnimActivity(ConstructorActivity.class);

                            } else {
                                // TYPE_ID is put into kingData before the activity starts, which
                                // is how DialogIndexActivity receives it.
                                kingData.putData("TYPE_ID", "485");
                                startAnimActivity(DialogIndexActivity.class);

                            }
                            break;
                        case "2":
                            if (readWebBean.getData() == 1) {
                                startAnimActivity(EngineerActivity.class);

                            } else {
                                kingData.putData("TYPE_ID", "486");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "3":
                            if (readWebBean.getData() == 1) {
                                startAnimActivity(EightShotsActivity.class);

                            } else {
                                kingData.putData("TYPE_ID", "487");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "4":
                            if (readWebBean.getData() == 1) {
                                startAnimActivity(SpecialActivity.class);

                            } else {
                                kingData.putData("TYPE_ID", "488");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "5":
                            if (readWebBean.getData() == 1) {
                                startAnimActivity(AgencyActivity.class);

                            } else {
                                kingData.putData("TYPE_ID", "489");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "6":
                            if (readWebBean.getData() == 1) {
                                startAnimActivity(QuickSignActivity.class);

                            } else {
                                kingData.putData("TYPE_ID", "490");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "7":
                            if (readWebBean.getData() == 1) {

                            } else {
                                kingData.putData("TYPE_ID", "491");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "8":
                            if (readWebBean.getData() == 1) {
                                startAnimActivity(BankSubjectActivity.class);

                            } else {
                                kingData.putData("TYPE_ID", "492");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "9":
                            if (readWebBean.getData() == 1) {
                                startAnimActivity(DesignActivity.class);

                            } else {
                                kingData.putData("TYPE_ID", "493");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;
                        case "10":
                            if (readWebBean.getData() == 1) {
                                startAnimActivity(CostActivity.class);

                            } else {
                                kingData.putData("TYPE_ID", "494");
                                startAnimActivity(DialogIndexActivity.class);
                            }
                            break;

                    }
                } else if (readWebBean.getCode().equals("104")) {
                    // Code 104 shows the server message, then opens login.
                    ToastInfo(readWebBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (readWebBean.getCode().equals("105")) {//单点登录
                    // Code 105 shows a dialog with the server message. Both buttons post
                    // LoginOut/v1, so either choice logs the user out.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(readWebBean.getMsg());
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    //退出登录
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                }

                            });
                    CustomDialog dialog = builder.create();
                    // With cancelable set to false, the back button cannot close the dialog; only
                    // the two buttons can.
                    dialog.setCancelable(false);
                    dialog.show();

                } else {
                    ToastInfo(readWebBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean loginOutBean = (BaseBean) result;
                if (loginOutBean.getCode().equals(SUCCESS)) {
                    // A successful logout blanks the stored token, phone, password, user info and
                    // uid, then the chat account and token. On failure the local values stay and
                    // only the message is shown.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // USER_INFO is removed and then written as empty, so it ends as an empty
                    // string rather than absent.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(loginOutBean.getMsg());

                }

                break;
        }
    }
}
