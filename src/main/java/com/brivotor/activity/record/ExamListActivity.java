/*
 * Shows a paged, pull-to-refresh list of exams for the type id stored in kingData under
 * EXAM_TYPE_ID. init sends the first page request, and each refresh or load-more gesture posts the
 * same endpoint with an updated page. onSuccess replaces the rows for page 1, appends them for
 * later pages, and closes whichever SmartRefreshLayout animation is running. Tapping a row or
 * running a search writes a detail type, an id and an optional keyword to kingData, then opens
 * PurchaseDetailsActivity, which reads those keys back.
 */
package com.brivotor.activity.record;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivotor.R;
import com.brivotor.adapter.ExamListAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.ExamListBean;
import com.brivotor.net.param.ExamListParam;
import com.brivotor.utils.ToastUtil;

public class ExamListActivity extends BaseActivity {

	private ImageView mBackIv;
	private RecyclerView mRecycler;
	private EditText mEt;
	private TextView mSearch;
	private SmartRefreshLayout mSmartRefresh;

	private String TAG = "exam_list";

	/**
	 * Next page to request, starting at 1. onSuccess compares it with 1 to choose between
	 * replacing and appending, so it must match the request in flight.
	 */
	private int page = 1;
	private ExamListAdapter mAdapter;

	private String typeID;

	@Override
	protected int loadLayout() {
		return R.layout.activity_exam_list;
	}

	@Override
	protected void init() {
		super.init();

		typeID = kingData.getData("EXAM_TYPE_ID", "");
		// The first page is requested with page 1, and onSuccess dispatches on this same path
		// string.
		Post("Again/getTestList/", new ExamListParam(typeID, page), ExamListBean.class);

		mAdapter = new ExamListAdapter();
		mRecycler.setLayoutManager(new LinearLayoutManager(this));
		mRecycler.setAdapter(mAdapter);

		// The adapter shows this view when it holds no rows, for example when the first page
		// returns no data.
		mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.item_layout_empty, null));

		event();
	}

	private void event() {
		mBackIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty query only shows a toast and opens no screen.
				if (mEt.getText().toString().isEmpty()) {
					ToastUtil.show(ExamListActivity.this, "请输入内容");
				} else {
					// Type 3 makes PurchaseDetailsActivity build its search URL from the exam type
					// id and this keyword.
					kingData.putData("ZIXUN_TYPE", 3);
					kingData.putData("ZIZHI_DETAILS_ID", typeID);
					kingData.putData("KEY_WORDS", mEt.getText().toString());
					startAnimActivity(PurchaseDetailsActivity.class);
				}
			}
		});

		mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Resetting to 1 makes the response replace the current rows instead of appending
				// to them.
				page = 1;
				Post("Again/getTestList/", new ExamListParam(typeID, page), ExamListBean.class);
			}
		});

		mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// The page is incremented before the request. If the server then reports failure,
				// onSuccess steps it back: a failed page 3 leaves page at 2, so the next load-more
				// asks for 3 again.
				page++;
				Post("Again/getTestList/", new ExamListParam(typeID, page), ExamListBean.class);
			}
		});

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ExamListBean.DataBean item = (ExamListBean.DataBean) adapter.getData().get(position);
				// Type 2 opens the exam notice page for the tapped row's id, and that URL does not
				// use the keyword.
				kingData.putData("ZIXUN_TYPE", 2);
				kingData.putData("ZIZHI_DETAILS_ID", item.getId());
				startAnimActivity(PurchaseDetailsActivity.class);
			}
		});
	}

	@Override
	public void onSuccess(String url, Object bean) {
		super.onSuccess(url, bean);
		switch (url) {
			case "Again/getTestList/":
				ExamListBean mBean = (ExamListBean) bean;
				if (mBean.getCode().equals(SUCCESS)) {
					// A null data list leaves the rows unchanged, and page is not rolled back in
					// that case.
					if (page == 1) {
						if (mBean.getData() != null) {
							mAdapter.setNewData(mBean.getData());
						}
					} else {
						if (mBean.getData() != null) {
							mAdapter.addData(mBean.getData());
						}
					}
				} else if (page > 1) {
					page--;
				}
				// Runs for both success and failure codes, so the spinner closes after every
				// response handled here.
				finishRefresh();
				break;
		}
	}

	/**
	 * Closes only the animation that matches the layout's current state; in any other state
	 * nothing is called.
	 */
	private void finishRefresh() {
		if (mSmartRefresh != null) {
			if (mSmartRefresh.getState() == RefreshState.Refreshing) {
				mSmartRefresh.finishRefresh();
			} else if (mSmartRefresh.getState() == RefreshState.Loading) {
				mSmartRefresh.finishLoadMore();
			}
		}
	}
}
