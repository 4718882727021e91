/*
 * Shows a bottom dialog that lists cities fetched from the server and reports the user's pick
 * through a shared store and a named broadcast. init reads CITY_TYPE, posts the PubConfig/v1/
 * request and sets the list's click handler. onSuccess keeps the response in subjectBean and
 * builds or refreshes the adapter, whose rows read city names from that same bean. A tap stores
 * the chosen city's id and name, sends the broadcast that matches CITY_TYPE and closes the dialog,
 * while the cancel text and the background layout close it without a choice. Rows exist only after
 * subjectBean has been assigned, so clicks arrive only once it holds a response.
 */
package com.brivotor.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.SubjectBean;
import com.brivotor.net.param.BaseParam;

/**
 * 底部弹窗
 */

public class CityDialogActivity extends BaseActivity {

    private String TAG = "choose";
    private RelativeLayout nDialogRl;
    private ListView mListLv;
    /**
     * Holds the latest PubConfig/v1/ response; padData and the click handler both index its city
     * list by row position, so row i means city i of this bean.
     */
    private SubjectBean subjectBean;
    /**
     * Built on the first successful response and reused afterwards; initAreaList refreshes it with
     * a new count instead of creating another one.
     */
    private ComAreaAdapter adaptersArea;
    private TextView nCancelTv;
    /**
     * Read once in init; its value, "1" to "28", picks the broadcast action name sent after a tap.
     */
    private String city_type;

    /**
     * Runs after the base class's init; mListLv is dereferenced here, so it must already refer to
     * the list view by this point. The request is posted before the listener is set, but the
     * listener cannot fire until onSuccess has given the list rows.
     */
    @Override
    protected void init() {
        super.init();
        // An empty default makes a missing CITY_TYPE fall through to the switch's default branch.
        city_type = kingData.getData("CITY_TYPE", "");
        // The url string is also the key that onSuccess switches on, so both must change together.
        Post("PubConfig/v1/", new BaseParam(), SubjectBean.class);
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's CITY_TYPE decides which broadcast carries the chosen city
                switch (city_type) {
                    // Every case does the same three things and differs only in the action name.
                    // For example, CITY_TYPE "3" and a tap on row 0 store the id and name of city
                    // 0, send "CHOOSE_CITY_EI" and close the dialog. The id and name are written
                    // before the broadcast so they are in place when it goes out. A new caller
                    // type needs its own case here.
                    case "1":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("CHOOSE_CITY");
                        animBottomFinsh();
                        break;
                    case "2":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("CHOOSE_CITY_EN");
                        animBottomFinsh();
                        break;
                    case "3":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("CHOOSE_CITY_EI");
                        animBottomFinsh();
                        break;
                    case "4":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("CHOOSE_CITY_SP");
                        animBottomFinsh();
                        break;
                    case "5":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("AGENCY_M");
                        animBottomFinsh();
                        break;
                    case "6":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("CONSTRUCTOR_M");
                        animBottomFinsh();
                        break;
                    case "7":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("EIGHT_M");
                        animBottomFinsh();
                        break;
                    case "8":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("ENGINEER_M");
                        animBottomFinsh();
                        break;
                    case "9":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("SPECIAL_M");
                        animBottomFinsh();
                        break;
                    case "10":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("TRANSFER_T");
                        animBottomFinsh();
                        break;
                    case "11":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("DESIGN_S");
                        animBottomFinsh();
                        break;
                    case "12":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("DESIGN_P");
                        animBottomFinsh();
                        break;
                    case "13":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("DESIGN_M");
                        animBottomFinsh();
                        break;
                    case "14":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("COST_P");
                        animBottomFinsh();
                        break;
                    case "15":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("COST_R");
                        animBottomFinsh();
                        break;
                    case "16":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("COST_M");
                        animBottomFinsh();
                        break;
                    case "17":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("CONTACT_D");
                        animBottomFinsh();
                        break;
                    case "18":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("OPTITUDE_E");
                        animBottomFinsh();
                        break;
                    case "19":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("APTITUDE_MARK");
                        animBottomFinsh();
                        break;
                    case "20":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("JOIN_AAD");
                        animBottomFinsh();
                        break;
                    case "21":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("BUY");
                        animBottomFinsh();
                        break;
                    case "22":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("PRESERVE");
                        animBottomFinsh();
                        break;
                    case "23":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("FOUND_CITY");
                        animBottomFinsh();
                        break;
                    case "24":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("FOUND_TENDER");
                        animBottomFinsh();
                        break;
                    case "25":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("EIGHT_CHOOSE_CITY");
                        animBottomFinsh();
                        break;
                    case "26":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("SPICAL_CHOOSE_CITY");
                        animBottomFinsh();
                        break;
                    case "27":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("ZIZHIQIUGOU");
                        animBottomFinsh();
                        break;
                    case "28":
                        kingData.putData("CITY_ID", subjectBean.getData().getCity().get(position).getId());
                        kingData.putData("CITY_NAME", subjectBean.getData().getCity().get(position).getName());
                        kingData.sendBroadCast("DAILI");
                        animBottomFinsh();
                        break;

                    // Unrecognised types, including the empty default, store nothing, send nothing
                    // and leave the dialog open.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Base handling runs first; only the PubConfig/v1/ url is handled here, and other urls pass
     * through untouched.
     */
    @Override
    public void onSuccess(String url, Object data) {
        super.onSuccess(url, data);
        switch (url) {
            case "PubConfig/v1/":
                // Assigned before initAreaList because the adapter reads names from this field
                // when it binds rows.
                subjectBean = (SubjectBean) data;
                // The response code is compared with the base class's SUCCESS constant; any other
                // code shows the server's message as a toast and adds no rows to the list.
                if (subjectBean.getCode().equals(SUCCESS)) {
                    // The row count is the size of the city list, which keeps every position
                    // passed to padData and to the click handler inside that list; for example, 5
                    // cities give rows 0 to 4.
                    initAreaList(mListLv, subjectBean.getData().getCity().size(), R.layout.item_city_choose);
                } else {
                    ToastInfo(subjectBean.getMsg());
                }
                break;
        }
    }

    /**
     * The cancel text and the dialog's outer layout both close the dialog the same way, so tapping
     * outside the list dismisses it without a choice; other ids only get the base handling.
     */
    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_choose_cancel_tv:
                animBottomFinsh();
                break;
            case R.id.ay_choose_dialog_rl:
                animBottomFinsh();
                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter on the first call and on later calls passes the new count to
     * notifyDataSetChanged; setAdapter runs either way, so the list stays bound to the single
     * adapter instance.
     */
    private void initAreaList(ListView lv, int dataSize, int layoutId) {
        if (adaptersArea == null) {
            adaptersArea = new ComAreaAdapter(dataSize, layoutId);
        } else {
            adaptersArea.notifyDataSetChanged(dataSize);
        }
        lv.setAdapter(adaptersArea);
    }

    /**
     * Its row count is fixed at construction or by notifyDataSetChanged; it holds no data of its
     * own and reads city names from the activity's subjectBean.
     */
    private class ComAreaAdapter extends KingAdapter {

        public ComAreaAdapter(int dataSize, int resid) {
            super(dataSize, resid);
        }

        /**
         * Fills one row by indexing the current city list with the row position, so the list must
         * still have at least that many entries when rows are bound.
         */
        @Override
        public void padData(int positon, Object holder) {
            ((ComAreaViewHolder) holder).mCityTv.setText(subjectBean.getData().getCity().get(positon).getName());
        }

        /**
         * Supplies a fresh holder for each new row view; padData casts the holder back to
         * ComAreaViewHolder, so the two must stay in step.
         */
        @Override
        public Object newHolder() {
            return new ComAreaViewHolder();
        }
    }

    /**
     * Per-row holder; mCityTv is the only field that padData uses.
     */
    private class ComAreaViewHolder {
        private String TAG = "area";
        private TextView mCityTv;
    }


    /**
     * Supplies the layout resource that the base class uses for this dialog.
     */
    @Override
    protected int loadLayout() {
        return R.layout.activity_city_dialog;
    }
}
