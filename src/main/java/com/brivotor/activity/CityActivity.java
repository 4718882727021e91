/*
 * Shows a searchable city picker and reports the chosen city to the rest of the app. init reads a
 * selection mode from kingData, requests the city list and wires up the side bar and the list. The
 * response arrives in onSuccess, which flattens the grouped cities into parallel name and key
 * lists, turns them into SortModel rows through filledData and attaches the SortAdapter. Tapping a
 * row finds the matching city in the response, stores its name (and, for modes "2" and "3", its
 * id) in kingData, sends a broadcast chosen by the mode and closes the screen.
 */
package com.brivotor.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.widget.Sortlistview.CharacterParser;
import com.talvalia.smile.widget.Sortlistview.PinyinComparator;
import com.talvalia.smile.widget.Sortlistview.SideBar;
import com.talvalia.smile.widget.Sortlistview.SortAdapter;
import com.talvalia.smile.widget.Sortlistview.SortModel;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.CityChooseBean;
import com.brivotor.net.param.BaseParam;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity {
    private String TAG = "city";
    private int count = 0;
    private CharacterParser characterParser;//汉字转换成拼音的类
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;//根据拼音来排列ListView里面的数据类
    private ArrayList<String> datas;
    private CityChooseBean cityBean;
    /**
     * Selection mode; only "1", "2" and "3" make a tapped row do anything, so any other value
     * leaves the screen open.
     */
    private String type = "";
    private LinearLayout nCurrentLl;
    private TextView mLocationTv, mDialogTv, mHotTv;
    private SideBar mSidrbarSb;
    private ListView mListLv;
    private SortAdapter sortAdapter;
    /**
     * Group keys kept parallel to datas, one entry per city, so firsts.get(i) belongs to
     * datas.get(i).
     */
    private ArrayList<String> firsts = new ArrayList<>();

    @Override
    protected void init() {
        super.init();
        initTitle("选择城市");// 初始化头部
        // The mode read here decides which broadcast onItemClick sends later.
        type = kingData.getData("CHOOSE_CITY", "");// 读取选择城市的类型
        nCurrentLl.setVisibility(View.VISIBLE);
        // The result comes back through onSuccess, matched on this same URL string.
        Post("CityCode/v1/", new BaseParam(), CityChooseBean.class);
        pinyinComparator = new PinyinComparator();
        characterParser = CharacterParser.getInstance();
        mSidrbarSb.setTextView(mDialogTv);
        mSidrbarSb.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter exists only after the city list has arrived, so touching a letter
                // before then does nothing.
                if (sortAdapter == null) {
                    return;
                }
                // A result of -1 means no row has that letter, so the list keeps its current
                // position.
                int index = sortAdapter.getPositionForSection(s.charAt(0));
                // 该字母首次出现的位置
                if (index != -1) {
                    mListLv.setSelection(index);
                }
            }
        });
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 这里要利用adapter.getItem(position)来获取当前position所对应的对象
                for (int i = 0; i < cityBean.getData().size(); i++) {
                    for (int j = 0; j < cityBean.getData().get(i).getCity().size(); j++) {
                        if (((SortModel) sortAdapter.getItem(position)).getName().equals(cityBean.getData().get(i).getCity().get(j).getCityName())) {
                            // Mode "1" stores only the name, while modes "2" and "3" also store
                            // the id and differ only in the broadcast key.
                            if (type.equals("1")) {
                                kingData.putData("CITY_INDEX", cityBean.getData().get(i).getCity().get(j).getCityName());
                                kingData.sendBroadCast("INDEX_CITY");
                                animFinsh();
                            } else if (type.equals("2")) {
                                kingData.putData("CITY_INDEX", cityBean.getData().get(i).getCity().get(j).getCityName());//城市名称
                                kingData.putData("CREDIT_CITY_ID", cityBean.getData().get(i).getCity().get(j).getCityId());// 城市id
                                kingData.sendBroadCast("CREDIT_CITY");//征信城市
                                animFinsh();
                            } else if (type.equals("3")) {//保存工作城市
                                kingData.putData("CITY_INDEX", cityBean.getData().get(i).getCity().get(j).getCityName());//城市名称
                                kingData.putData("CREDIT_CITY_ID", cityBean.getData().get(i).getCity().get(j).getCityId());// 城市id
                                kingData.sendBroadCast("CREDIT_WORK_CITY");//工作城市
                                animFinsh();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(String url, Object obj) {
        switch (url) {
            case "CityCode/v1/":
                cityBean = (CityChooseBean) obj;//选择城市
                if (cityBean.getCode().equals(SUCCESS)) {// 成功
                    if (datas == null) {
                        datas = new ArrayList<>();
                    } else {
                        datas.clear();
                    }
                    // Flattens the groups; for example, group A with two cities and group B with
                    // one give datas [a1, a2, b1] and firsts [A, A, B].
                    for (int i = 0; i < cityBean.getData().size(); i++) {
                        for (int j = 0; j < cityBean.getData().get(i).getCity().size(); j++) {
                            datas.add(cityBean.getData().get(i).getCity().get(j).getCityName());
                            firsts.add(cityBean.getData().get(i).getCityKey());
                        }
                    }
                    // An empty group list shows a toast and leaves the list without an adapter.
                    if (cityBean.getData().size() != 0) {
                        if (sortAdapter == null) {
                            sortAdapter = new SortAdapter(mContext, filledData(datas, firsts));
                        } else {
                            sortAdapter.notifyDataSetChanged();
                        }
                        // The adapter is attached on both paths, whether it was just built or only
                        // refreshed.
                        mListLv.setAdapter(sortAdapter);
                    } else {
                        ToastInfo("未获取到城市信息");
                    }
                } else {
                    ToastInfo(cityBean.getMsg());// 信息
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ay_city_current_ll:
                // While the location text contains the failure marker, tapping the
                // current-location row keeps the screen open; otherwise this branch only closes
                // the screen.
                if (KingText(mLocationTv).contains("定位失败")) {
                    ToastInfo("正在重新定位，请稍后");
                } else {
                    animFinsh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 为ListView填充数据
     *
     * @param date  城市名称
     * @param first 城市名称对应的首字母
     * @return 填充好的数据列表
     */
    private List<SortModel> filledData(ArrayList<String> date, ArrayList<String> first) {
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i));
            sortModel.setImage("");
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i));
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(first.get(i));
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }


    @Override
    protected int loadLayout() {
        // Supplies the layout that holds the list, the side bar, its letter dialog and the
        // current-location row.
        return R.layout.activity_choose_city;
    }


}
