/*
 * Picks one qualification type and one level from server-supplied lists and hands the pair back to
 * the screen that opened it. init requests the type data, and onSuccess keeps the response in
 * quanTypeBean and fills type with the type names. Picking a type sets type_id and fills choose
 * with that type's level names, which the level picker then shows; picking a level sets choose_id.
 * On commit the pair is packed into a ChooseBean, stored as JSON under CHOOSE_INFO and announced
 * with the CHOOSE_SEND broadcast before the activity closes.
 */
package com.brivotor.activity.aptitude;

import android.widget.TextView;

import com.talvalia.smile.picker.view.NumberPickView;
import com.talvalia.smile.utils.GsonUtil;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.ChooseBean;
import com.brivotor.net.bean.QuanTypeBean;
import com.brivotor.net.param.BaseParam;

import java.util.ArrayList;

public class AptitudeDialogActivity extends BaseActivity {

    private String TAG = "app";

    private NumberPickView pickView; //选择器
    private TextView nTypeTv; //类型
    private TextView nChooseTv; //级别
    private TextView nCommitTv; //提交

    /**
     * Type names in server order; only onSuccess fills it, and the type picker shows it.
     */
    private ArrayList<String> type = new ArrayList<>();
    /**
     * Level names of the currently picked type; cleared when the type picker opens and refilled
     * when a type is picked.
     */
    private ArrayList<String> choose = new ArrayList<>();

    private QuanTypeBean quanTypeBean;
    private ChooseBean chooseBean = new ChooseBean();
    /**
     * An empty string means no type has been picked yet; the level button and isInputError both
     * test for it.
     */
    private String type_id = "";
    /**
     * Reset to empty whenever a new type is picked, so a level from an earlier type can't be
     * submitted with the new one.
     */
    private String choose_id = "";
    private int status;

    @Override
    protected int loadLayout() {
        return R.layout.activity_aptitude_dialog;
    }

    @Override
    protected void init() {
        super.init();
        //获取类型集合
        Post("Quality/v2/", new BaseParam(), QuanTypeBean.class);
    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        switch (viewId){
            case R.id.ay_app_type_tv:
                //选择类型
                showPickView(1);
                break;
            case R.id.ay_app_choose_tv:
                //选择级别
                if (type_id.equals("")){
                    ToastInfo("请先选择资质");
                }else {
                    showPickView(2);
                }

                break;
            case R.id.ay_app_commit_tv:
                //提交
                if (!isInputError()) {
                    chooseBean.setId(type_id);
                    chooseBean.setCid(choose_id);
                    chooseBean.setName(nTypeTv.getText().toString());
                    chooseBean.setCname(nChooseTv.getText().toString());
                    // Ids joined by a comma, e.g. type 2 and level 7 give "2,7";
                    // AptitudeEnterActivity later chains these results with "|".
                    String result=type_id + "," + choose_id;
                    chooseBean.setResult(result);
                    // The JSON must be stored before the broadcast, because the CHOOSE_SEND
                    // watcher reads CHOOSE_INFO when it fires.
                    kingData.putData("CHOOSE_INFO", GsonUtil.Bean2Str(chooseBean));
                    kingData.sendBroadCast("CHOOSE_SEND");
                    animBottomFinsh();

                }else {
                    ToastInfo("资质类型或者资质级别不能为空");
                }
                break;
        }
    }

    /**
     * @param type_status 1-类型；2-级别；
     */
    private void showPickView(int type_status) {

        switch (type_status){
            case 1:
                choose.clear();
                pickView = new NumberPickView(mActivity, type);
                pickView.setCyclic(false);
                pickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {

                    @Override
                    public void onTimeSelect(String time) {
                        nTypeTv.setText(time);
                        choose_id = "";
                        nChooseTv.setText("");
                        // Matches the picked name back to its entry to get the id; if several
                        // entries share a name, the last match sets type_id and the levels of
                        // every match are appended to choose.
                        for (int i = 0; i < quanTypeBean.getData().size(); i++) {
                            if (time.equals(quanTypeBean.getData().get(i).getName())) {
                                type_id = quanTypeBean.getData().get(i).getId();

                                //如果选定了，准备选择
                                if (type_id.equals(quanTypeBean.getData().get(i).getId())) {

                                    for (int j = 0; j < quanTypeBean.getData().get(i).getList().size(); j++) {
                                        String choosei = quanTypeBean.getData().get(i).getList().get(j).getCname();
                                        choose.add(choosei);
                                    }
                                }
                            }
                        }
                    }
                });
                pickView.show();

                break;
            case 2:
                //级别
                pickView = new NumberPickView(mActivity, choose);
                pickView.setCyclic(false);
                pickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        nChooseTv.setText(time);
                        // Looks up the level's cid in the type entry at position 0, 1 or 2 for
                        // type_id "1", "2" or "3"; any other type_id matches no case, so choose_id
                        // stays empty and commit is rejected.
                        switch (type_id) {
                            case "1":
                                for (int i = 0; i < quanTypeBean.getData().get(0).getList().size(); i++) {
                                    if (time.equals(quanTypeBean.getData().get(0).getList().get(i).getCname())) {
                                        choose_id = quanTypeBean.getData().get(0).getList().get(i).getCid();
                                    }
                                }
                                break;
                            case "2":
                                for (int i = 0; i < quanTypeBean.getData().get(1).getList().size(); i++) {
                                    if (time.equals(quanTypeBean.getData().get(1).getList().get(i).getCname())) {
                                        choose_id = quanTypeBean.getData().get(1).getList().get(i).getCid();
                                    }
                                }
                                break;
                            case "3":
                                for (int i = 0; i < quanTypeBean.getData().get(2).getList().size(); i++) {
                                    if (time.equals(quanTypeBean.getData().get(2).getList().get(i).getCname())) {
                                        choose_id = quanTypeBean.getData().get(2).getList().get(i).getCid();
                                    }
                                }
                                break;
                        }
                    }
                });
                pickView.show();
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object bean) {
        super.onSuccess(url, bean);
        if (url.equals("Quality/v2/")) {

            // Cleared before parsing, so a repeated response replaces the names instead of
            // appending to them.
            type.clear();
            quanTypeBean = (QuanTypeBean) bean;
            if (quanTypeBean.getCode().equals(SUCCESS)) {
                for (int i = 0; i < quanTypeBean.getData().size(); i++) {
                    String typei = quanTypeBean.getData().get(i).getName();
                    type.add(typei);
                }
            } else {
                ToastInfo(quanTypeBean.getMsg());
            }

        }
    }

    //验证是否为空
    @Override
    public boolean isInputError() {
        // The type is checked before the level, so only the first missing field is reported; when
        // both are set the base class decides.
        if (type_id.equals("")) {
            ToastInfo("资质类型不能为空");
            return true;
        }

        if (choose_id.equals("")) {
            ToastInfo("资质级别不能为空");
            return true;
        }
        return super.isInputError();
    }
}
