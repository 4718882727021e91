/*
 * Shows three groups of check boxes filled from the "Quality/v2/" reply and turns the checked
 * boxes into comma-separated filter strings. init posts the request, and onSuccess keeps the reply
 * in quanTypeBean and binds one grid per data group 0, 1 and 2 through initList, initProList and
 * initAptitudeList. As boxes change, each grid's adapter adds or removes a cid in its group's id
 * string and the matching child value in its child string, so both strings keep the same order.
 * The commit click joins the three pairs into two strings, stores them in kingData and sends the
 * APTITUDE_RE broadcast, while the reset click clears them. Error codes in a reply lead to a
 * toast, the login screen, or a dialog that posts a logout.
 */
package com.brivotor.activity.aptitude;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.NoScrollGridView;
import com.talvalia.smile.xlog.XLog;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.QuanTypeBean;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.UserParam;

import java.util.ArrayList;
import java.util.List;

public class AptitudeScreenActivity extends BaseActivity {
    private String TAG = "screen";
    private TextView nCommitTv,nAgainTv,mTotalTv,mAptitudeTv,mProTv;
    private NoScrollGridView mTotalGv,mAptitudeGv,mProGv;
    /**
     * Set only in onSuccess. Every adapter reads names, cids and child values from it by group
     * index and position, and the grids are bound only after it is set.
     */
    private QuanTypeBean quanTypeBean;
    /**
     * Each of the three adapters is built once by its init method and then reused on later binds.
     */
    private ComAdapter adapter;
    private ComProAdapter adapterPro;
    private ComAptitudeAdapter adapterAptitude;
    /**
     * Holder that ComAdapter.newHolder returns and padData casts back. Its check box shows one
     * entry of group 0.
     */
    private class ComViewHolder{
        private CheckBox mTextTv;
        private String TAG = "interest";
    }

    /**
     * child is the joined result built on commit. childO, childT and childH hold the child values
     * of groups 0, 1 and 2 in the order their boxes were checked.
     */
    private String child = "",childO = "" ,childT = "", childH = "";
    /**
     * Comma-separated cids checked in groups 0, 1 and 2. Each is empty when nothing in its group
     * is checked, and its entries line up one to one with childO, childT or childH.
     */
    private String  total_id="",pro_id="",aptitude_id="";
    @Override
    protected void init() {
        super.init();
        // The reply comes back in onSuccess under this same api string, and that is where the
        // grids are first bound.
        Post("Quality/v2/", new BaseParam(),QuanTypeBean.class);

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_aptitude_screen;
    }

    @Override
    protected void onClickSet(int res) {
        super.onClickSet(res);
        switch (res){
            case R.id.ay_screen_again_tv:
                // Resets the id and child strings and binds the grids again so every box is
                // redrawn from the adapters.
                childO = childT = childH = "";
                aptitude_id = "";
                total_id = "";
                pro_id = "";
                // Rebinding needs the stored reply. With no reply, or with a code other than
                // "101", only the strings are cleared.
                if (quanTypeBean == null || !"101".equals(quanTypeBean.getCode())){
                    break;
                }
                // Each init method reuses its adapter if one was built before, passing it the
                // group's current size, and sets it on the grid again.
                initList(mTotalGv,quanTypeBean.getData().get(0).getList().size(),R.layout.item_aptitude_screen);
                initProList(mProGv,quanTypeBean.getData().get(1).getList().size(),R.layout.item_aptitude_screen);
                initAptitudeList(mAptitudeGv,quanTypeBean.getData().get(2).getList().size(),R.layout.item_aptitude_screen);
                break;
            case R.id.ay_screen_commit_tv:
                // Joins the non-empty group id strings. With total_id "3,5", pro_id "" and
                // aptitude_id "9", ids becomes "3,5,9" once the trailing comma is cut.
                List<String> list = new ArrayList<>();
                String ids = "";
                list.add(total_id);
                list.add(pro_id);
                list.add(aptitude_id);
                for (String item : list){
                    if (!item.equals("")){
                        ids += item+",";
                    }
                }
                // The child values are joined in the same group order as the ids, so entries of
                // child line up with those of ids.
                List<String> list2 = new ArrayList<>();
                list2.add(childO);
                list2.add(childT);
                list2.add(childH);
                // Starts child from empty, so the value is built only from this commit's strings.
                child = "";
                for (String item : list2){
                    if (!item.equals("")){
                        child += item+",";
                    }
                }
                // Cuts the trailing comma. With childO "10,12" and the other two empty, child is
                // "10,12," after the loop and "10,12" here.
                if (!child.equals("")){
                    child = child.substring(0,child.length()-1);
                }else {
                    child = "";
                }
                // Leaves an empty ids as it is, because substring on an empty string would
                // fail.
                if (!ids.equals("")){
                    ids = ids.substring(0,ids.length()-1);
                }
                animBottomFinsh();
                // Both values are stored in kingData before the broadcast is sent.
                kingData.putData("APTITUDE_CHILD",child);
                kingData.putData("APTITUDE_UP",ids);
                kingData.sendBroadCast("APTITUDE_RE");
                break;
        }
    }

    /**
     * Builds ComAdapter only on the first call and afterwards passes the new size to the existing
     * one. The adapter is set on the grid on every call.
     */
    private void initList(GridView view, int size, int id) {
        if (adapter == null) {
            adapter = new ComAdapter(size, id);
        } else {
            adapter.notifyDataSetChanged(size);
        }
        view.setAdapter(adapter);
    }
    /**
     * Same pattern as initList, for group 1 and ComProAdapter.
     */
    private void initProList(GridView view, int size, int id) {
        if (adapterPro == null) {
            adapterPro = new ComProAdapter(size, id);
        } else {
            adapterPro.notifyDataSetChanged(size);
        }
        view.setAdapter(adapterPro);
    }
    /**
     * Same pattern as initList, for group 2 and ComAptitudeAdapter.
     */
    private void initAptitudeList(GridView view, int size, int id) {
        if (adapterAptitude == null) {
            adapterAptitude = new ComAptitudeAdapter(size, id);
        } else {
            adapterAptitude.notifyDataSetChanged(size);
        }
        view.setAdapter(adapterAptitude);
    }
    /**
     * Adapter for group 0. padData labels each box with its entry's cname and edits total_id and
     * childO when that box changes.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int size, int layRes) {
            super(size, layRes);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(final int position, Object tag) {
            ComViewHolder holder = (ComViewHolder) tag;
            holder.mTextTv.setText(quanTypeBean.getData().get(0).getList().get(position).getCname());
            holder.mTextTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking appends: the first cid starts the string and later ones follow a
                    // comma, so checking 3 then 5 gives total_id "3,5". childO grows the same way.
                    if (isChecked){
                        if (total_id.isEmpty()){
                            total_id = quanTypeBean.getData().get(0).getList().get(position).getCid()+"";
                            childO = quanTypeBean.getData().get(0).getList().get(position).getChild()+"";
                        }else {
                            total_id = total_id + "," + quanTypeBean.getData().get(0).getList().get(position).getCid();
                            childO = childO + "," + quanTypeBean.getData().get(0).getList().get(position).getChild();
                        }
                    }else {
                        // On uncheck, the first case handles a cid at the front. "3,5" becomes "5"
                        // by removing "3,", and a lone "3" becomes empty. The child string is
                        // then edited below by the same rules, so the two stay in step.
                        boolean atFront = (total_id+",").startsWith(quanTypeBean.getData()
                                .get(0).getList().get(position).getCid()+",");
                        if (atFront){
                            if (total_id.contains(",")){
                                total_id = total_id.substring((quanTypeBean.
                                        getData().get(0).getList().get(position).getCid()+",").length());
                                XLog.i("-->"+total_id);
                            }else {
                                total_id = "";
                                XLog.i("-->"+total_id);
                            }
                        }
                        // The child string is edited where the cid stood: its front entry here,
                        // else by the same end and middle rules below.
                        if (atFront){
                            if (childO.contains(",")){
                                childO = childO.substring((quanTypeBean.getData()
                                        .get(0).getList().get(position).getChild()+",").length());
                                XLog.i("-->"+childO);
                            }else {
                                childO = "";
                                XLog.i("-->"+childO);
                            }
                            return;
                        }
                        // A cid that is not at the front is cut from the end together with its
                        // leading comma. With total_id "3,5,7", unchecking 7 matches ",3,5,7"
                        // against ",7" and leaves "3,5". The prefixed comma keeps a cid such as 17
                        // from matching 7.
                        if ((","+total_id).endsWith(","+quanTypeBean.getData()
                                .get(0).getList().get(position).getCid())){
                            total_id = total_id.substring(0, total_id.length() - (","+quanTypeBean.
                                    getData().get(0).getList().get(position).getCid()).length());
                            XLog.i("-->"+total_id);
                        }
                        // A cid in the middle, with the commas around it, is replaced by one
                        // comma, so unchecking 5 in "3,5,7" gives "3,7".
                        total_id = total_id.replace(","+quanTypeBean.
                                getData().get(0).getList().get(position).getCid()+",",",");
                        // childO is tested against its own end. With childO "10,12,14", unchecking
                        // the entry whose child is 14 removes ",14", leaving "10,12", and returns.
                        // replace removes every occurrence of that comma and value.
                        if (childO.endsWith(quanTypeBean.
                                getData().get(0).getList().get(position).getChild()+"")){
                            childO = childO.replace(","+quanTypeBean.
                                    getData().get(0).getList().get(position).getChild(),"");
                            XLog.i("-->"+childO);
                            return;
                        }
                        // Otherwise a middle child value goes the same way as a middle cid:
                        // "10,12,14" without 12 becomes "10,14".
                        childO = childO.replace(","+quanTypeBean.
                                getData().get(0).getList().get(position).getChild()+",",",");
                    }
                }
            });
        }
    }


    /**
     * Same as ComAdapter but for group 1: it edits pro_id and childT and uses ComProViewHolder as
     * its holder.
     */
    private class ComProAdapter extends KingAdapter {

        public ComProAdapter(int size, int layRes) {
            super(size, layRes);
        }

        @Override
        public Object newHolder() {
            return new ComProViewHolder();
        }

        @Override
        public void padData(final int position, Object tag) {
            ComProViewHolder holder = (ComProViewHolder) tag;
            holder.mTextTv.setText(quanTypeBean.getData().get(1).getList().get(position).getCname());
            holder.mTextTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Appends the cid to pro_id and the child value to childT. Each string starts
                    // fresh while pro_id is empty.
                    if (isChecked){
                        if (pro_id.isEmpty()){
                            pro_id = quanTypeBean.getData().get(1).getList().get(position).getCid()+"";
                            childT = quanTypeBean.getData().get(1).getList().get(position).getChild()+"";
                        }else {
                            pro_id = pro_id + "," + quanTypeBean.getData().get(1).getList().get(position).getCid();
                            childT = childT + "," + quanTypeBean.getData().get(1).getList().get(position).getChild();
                        }
                    }else {
                        // Unchecking follows the group 0 rules. A front entry is stripped from
                        // both strings, and then the method returns.
                        boolean atFront = (pro_id+",").startsWith(quanTypeBean.getData()
                                .get(1).getList().get(position).getCid()+",");
                        if (atFront){
                            if (pro_id.contains(",")){
                                pro_id = pro_id.substring((quanTypeBean.
                                        getData().get(1).getList().get(position).getCid()+",").length());
                                XLog.i("-->"+pro_id);
                            }else {
                                pro_id = "";
                                XLog.i("-->"+pro_id);
                            }
                        }
                        if (atFront){
                            if (childT.contains(",")){
                                childT = childT.substring((quanTypeBean.getData()
                                        .get(1).getList().get(position).getChild()+",").length());
                                XLog.i("-->"+childT);
                            }else {
                                childT = "";
                                XLog.i("-->"+childT);
                            }
                            return;
                        }
                        // End rule: with pro_id "4,8", unchecking 8 finds ",8" at the end of
                        // ",4,8" and leaves "4".
                        if ((","+pro_id).endsWith(","+quanTypeBean.getData()
                                .get(1).getList().get(position).getCid())){
                            pro_id = pro_id.substring(0, pro_id.length() - (","+quanTypeBean.
                                    getData().get(1).getList().get(position).getCid()).length());
                            XLog.i("-->"+pro_id);
                        }
                        // Middle rule: with pro_id "4,8,11", unchecking 8 replaces ",8," with ","
                        // and gives "4,11".
                        pro_id = pro_id.replace(","+quanTypeBean.
                                getData().get(1).getList().get(position).getCid()+",",",");
                        // childT's end is tested on its own. Because of the return, the log line
                        // below runs only after a check or a middle removal.
                        if (childT.endsWith(quanTypeBean.
                                getData().get(1).getList().get(position).getChild()+"")){
                            childT = childT.replace(","+quanTypeBean.
                                    getData().get(1).getList().get(position).getChild(),"");
                            XLog.i("-->"+childT);
                            return;
                        }
                        childT = childT.replace(","+quanTypeBean.
                                getData().get(1).getList().get(position).getChild()+",",",");
                    }
                    XLog.i("-->"+childT);
                }
            });
        }
    }
    /**
     * Holder for group 1's boxes, created by ComProAdapter.newHolder and cast back in its padData.
     */
    private class ComProViewHolder{
        private CheckBox mTextTv;
        private String TAG = "interest";
    }

    /**
     * Same as ComAdapter but for group 2: it edits aptitude_id and childH and uses
     * ComAptitudeViewHolder as its holder.
     */
    private class ComAptitudeAdapter extends KingAdapter {

        public ComAptitudeAdapter(int size, int layRes) {
            super(size, layRes);
        }

        @Override
        public Object newHolder() {
            return new ComAptitudeViewHolder();
        }

        @Override
        public void padData(final int position, Object tag) {
            ComAptitudeViewHolder holder = (ComAptitudeViewHolder) tag;
            holder.mTextTv.setText(quanTypeBean.getData().get(2).getList().get(position).getCname());
            holder.mTextTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Appends the cid to aptitude_id and the child value to childH, starting both
                    // fresh while aptitude_id is empty.
                    if (isChecked){
                        if (aptitude_id.isEmpty()){
                            aptitude_id = quanTypeBean.getData().get(2).getList().get(position).getCid()+"";
                            childH = quanTypeBean.getData().get(2).getList().get(position).getChild()+"";
                        }else {
                            aptitude_id = aptitude_id + "," + quanTypeBean.getData().get(2).getList().get(position).getCid();
                            childH = childH + "," + quanTypeBean.getData().get(2).getList().get(position).getChild();
                        }
                    }else {
                        // Front case: with aptitude_id "9" alone, "9," starts with "9,", and with
                        // no comma in the string both aptitude_id and childH become empty before
                        // the return.
                        boolean atFront = (aptitude_id+",").startsWith(quanTypeBean.getData()
                                .get(2).getList().get(position).getCid()+",");
                        if (atFront){
                            if (aptitude_id.contains(",")){
                                aptitude_id = aptitude_id.substring((quanTypeBean.
                                        getData().get(2).getList().get(position).getCid()+",").length());
                                XLog.i("-->"+aptitude_id);
                            }else {
                                aptitude_id = "";
                                XLog.i("-->"+aptitude_id);
                            }
                        }
                        if (atFront){
                            if (childH.contains(",")){
                                childH = childH.substring((quanTypeBean.getData()
                                        .get(2).getList().get(position).getChild()+",").length());
                                XLog.i("-->"+childH);
                            }else {
                                childH = "";
                                XLog.i("-->"+childH);
                            }
                            return;
                        }
                        // End rule as in group 0: "2,9" without 9 becomes "2".
                        if ((","+aptitude_id).endsWith(","+quanTypeBean.getData()
                                .get(2).getList().get(position).getCid())){
                            aptitude_id = aptitude_id.substring(0, aptitude_id.length() - (","+quanTypeBean.
                                    getData().get(2).getList().get(position).getCid()).length());
                            XLog.i("-->"+aptitude_id);
                        }
                        // Middle rule: "2,9,6" without 9 becomes "2,6".
                        aptitude_id = aptitude_id.replace(","+quanTypeBean.
                                getData().get(2).getList().get(position).getCid()+",",",");
                        // childH's end is tested separately from aptitude_id's, with the same
                        // replace as in the other groups.
                        if (childH.endsWith(quanTypeBean.
                                getData().get(2).getList().get(position).getChild()+"")){
                            childH = childH.replace(","+quanTypeBean.
                                    getData().get(2).getList().get(position).getChild(),"");
                            XLog.i("-->"+childH);
                            return;
                        }
                        childH = childH.replace(","+quanTypeBean.
                                getData().get(2).getList().get(position).getChild()+",",",");
                    }
                    // Reached only after a check or a middle removal, because the other uncheck
                    // paths have already returned.
                    XLog.i("-->"+aptitude_id);
                }
            });
        }
    }
    /**
     * Holder for group 2's boxes, created by ComAptitudeAdapter.newHolder and cast back in its
     * padData.
     */
    private class ComAptitudeViewHolder{
        private CheckBox mTextTv;
        private String TAG = "interest";
    }
    @Override
    public void onSuccess(String api, Object e) {
        super.onSuccess(api, e);
        switch (api){
            case "Quality/v2/":
                // Kept even when the code is not SUCCESS. The reset click checks its code before
                // rebinding.
                quanTypeBean = (QuanTypeBean) e;
                // Groups 0, 1 and 2 are read by fixed index, so a successful reply has to carry at
                // least three groups, each with a list.
                if (quanTypeBean.getCode().equals(SUCCESS)){
                    mTotalTv.setText(quanTypeBean.getData().get(0).getName());
                    mProTv.setText(quanTypeBean.getData().get(1).getName());
                    mAptitudeTv.setText(quanTypeBean.getData().get(2).getName());
                    initList(mTotalGv,quanTypeBean.getData().get(0).getList().size(),R.layout.item_aptitude_screen);
                    initProList(mProGv,quanTypeBean.getData().get(1).getList().size(),R.layout.item_aptitude_screen);
                    initAptitudeList(mAptitudeGv,quanTypeBean.getData().get(2).getList().size(),R.layout.item_aptitude_screen);
                }else  if (quanTypeBean.getCode().equals("104")){
                    ToastInfo(quanTypeBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (quanTypeBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(quanTypeBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1",new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1",new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    // The back key cannot dismiss the dialog, so one of the two buttons has to be
                    // pressed.
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    ToastInfo(quanTypeBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                // On a successful logout, the stored token, phone, pass, USER_INFO and U_UID are
                // blanked, and the account and token in Preferences are set to empty strings.
                BaseBean baseBean = (BaseBean) e;
                if (baseBean.getCode().equals(SUCCESS)){
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS,"");
                    // USER_INFO is removed first and then written as an empty string.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO","");
                    SPrefUtil.Function.putData("U_UID","");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    // Any other logout code only shows the reply's message, and the stored values
                    // are kept.
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }
}
