/*
 * Shows a single-choice list of quality levels fetched from the server and forwards the chosen one
 * to the product screen. The fetch starts in init, and its reply in onSuccess fills typeLevelBean
 * and builds the list through initList. Row clicks and the default first-row choice keep check, id
 * and name in step. The commit button passes id and name through kingData before starting
 * AgencyProductActivity.
 */
package com.brivotor.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.brivotor.R;
import com.brivotor.activity.agency.AgencyProductActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.net.bean.TypeLevelBean;
import com.brivotor.net.param.AgencySelectParam;

public class ContractEffectFragment extends BaseFragment {
	private TextView nCommitTv;
	private ListView mListLv;
	
	private ComAdapter adapters;
	
	private TypeLevelBean typeLevelBean;
	
	private String TAG="total";
	/**
	 * Row index drawn as selected; it starts at 0 so the first row looks chosen, matching the id
	 * and name that onSuccess takes from item 0.
	 */
	private int check = 0;
	private String id,name;
	
	@Override
	protected int loadLayout() {
		return R.layout.fragment_total_effect;
	}
	
	@Override
	protected void init() {
		super.init();

		// The reply arrives in onSuccess under the same api name, which is the case label used
		// there.
		Post("CompQualityList/v1/",new AgencySelectParam("2"),TypeLevelBean.class);
		
		mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {  //项目点击
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores the tapped index and redraws every row, so padData moves the selected
				// icon from the old row to this one.
				ContractEffectFragment.this.check = position;
				adapters.notifyDataSetChanged();
				// Reads typeLevelBean, so a tap is only valid once onSuccess has stored the list
				// that the rows were built from.
				ContractEffectFragment.this.id = typeLevelBean.getData().get(position).getId();
				ContractEffectFragment.this.name = typeLevelBean.getData().get(position).getTitle();
			}
		});
	}
	
	@Override
	public void onSuccess(String apiName, Object data) {
		super.onSuccess(apiName, data);
		switch (apiName){
			case "CompQualityList/v1/":
				typeLevelBean = (TypeLevelBean) data;

				if(typeLevelBean.getCode().equals(SUCCESS)){
					// Defaults the choice to the first item so committing without a tap still
					// sends a valid pair; on an empty list id and name keep their earlier values.
					if(!typeLevelBean.getData().isEmpty()){
						id = typeLevelBean.getData().get(0).getId();
						name = typeLevelBean.getData().get(0).getTitle();
					}
					initList(mListLv,typeLevelBean.getData().size(),R.layout.item_total_list);
				}else{
					ToastInfo(typeLevelBean.getMsg());
				}
				break;
		}
	}
	
	@Override
	protected void onClickSet(int id) {
		super.onClickSet(id);
		if(id==R.id.ft_total_commit_tv){//确定
			// The target activity reads the choice from these kingData keys, so they are written
			// before it starts.
			kingData.putData("PRODUCT_ID",this.id);
			kingData.putData("PRODUCT_NAME",this.name);
			startAnimActivity(AgencyProductActivity.class);
		}
	}

	private void initList(ListView listView,int count,int type) {
		// Builds the adapter once and later only updates its row count, then attaches it to the
		// list again.
		if (adapters == null) {
			adapters = new ComAdapter(count,type);
		} else {
			adapters.notifyDataSetChanged(count);
		}
		listView.setAdapter(adapters);
	}
	
	private class ComAdapter extends KingAdapter {
		public ComAdapter(int count, int res) {
			super(count, res);
		}
		
		@Override
		public void padData(int position, Object holder) {
			ComViewHolder comViewHolder=(ComViewHolder)holder;
			
			// Compares with check on every redraw, so exactly one row shows the selected icon.
			if(position== ContractEffectFragment.this.check){//选中
				comViewHolder.mImgIv.setImageResource(R.mipmap.icon_select_point);
			}else{//未选中
				comViewHolder.mImgIv.setImageResource(R.mipmap.icon_unselect_point);
			}
			comViewHolder.mNameTv.setText(typeLevelBean.getData().get(position).getTitle());
		}
		
		@Override
		public Object newHolder() {
			return new ComViewHolder();
		}
	}
	
	private class ComViewHolder {
		private TextView mNameTv;
		private ImageView mImgIv;
		private String TAG = "total";
	}
	
	
}
