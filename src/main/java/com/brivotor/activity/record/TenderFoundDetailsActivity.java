/*
 * Shows one news article with its comment thread and lets the user post comments or reply to a
 * comment. init reads the article id from kingData and sends the detail and first comment-page
 * requests. onSuccess dispatches every reply by its request key: it fills the article views,
 * rebuilds or extends the comment list, and handles codes 104 and 105 the same way in each branch.
 * The comment list, the reply-target fields pid, puid and tid, and the page counter are shared by
 * the adapter, the click handlers and onSuccess. A global layout listener keeps the comment input
 * visible while the soft keyboard is open.
 */
package com.brivotor.activity.record;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.NoScrollListView;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.talvalia.smile.widget.Refreshview.XScrollView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.PingDetailsListBean;
import com.brivotor.net.bean.TenderDetailsFoundBean;
import com.brivotor.net.param.PingDetailsListParam;
import com.brivotor.net.param.ReplyCommentParam;
import com.brivotor.net.param.TenderDetailsFoundParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.richtext.GlideImageGeter;

public class TenderFoundDetailsActivity extends BaseActivity {
    private String TAG = "purchase";

    private TextView mTitleTv;

    private TextView mWebTv;

    private TextView mTimeTv;

    private ComAdapter adapter;

    private NoScrollListView mListLv;

    private TextView mCountTv;

    private TextView nSendTv;

    private TenderDetailsFoundBean detailsFoundBean;

    private PingDetailsListBean pingDetailsListBean;

    private XScrollView mScollSv;

    private EditText mContentEt;

    private LinearLayout mContentLl;

    private LinearLayout mTwoLl;

    private LinearLayout mOneLl;

    private XRefreshView mRefreshRv;

    /**
     * Next comment page to request. onSuccess advances it only after a full page of 10, so
     * load-more asks for the page after the last full one.
     */
    private int page = 1;

    /**
     * Article id read from TENDER_ID; it is used for both the detail and the comment-list
     * requests.
     */
    private String id;

    /**
     * Id of the comment being replied to; "0" means a top-level comment. It is set by a row's
     * reply button and reset after a successful send.
     */
    private String pid = "0";

    /**
     * User id of the author of the comment in pid, kept in step with it.
     */
    private String puid = "0";

    /**
     * Article id as returned by the detail response; a reply sent before that response arrives
     * carries "0".
     */
    private String tid = "0";

    /**
     * Running vertical scroll offset that computePosition applies to mOneLl; it is 0 while the
     * keyboard is closed.
     */
    private int scrollToPosition = 0;

    @Override
    protected void init() {
        super.init();
        initTitle("新闻动态");
        id = kingData.getData("TENDER_ID","");
        Post("InformationDetail/v1/",new TenderDetailsFoundParam(id), TenderDetailsFoundBean.class);
        Post("CommentList/v1/",new PingDetailsListParam(id,String.valueOf(page),"1","1"), PingDetailsListBean.class);
        // A successful ReplyComment broadcasts this key, so posting a comment reloads the list
        // from page 1 through this watcher.
        kingData.registerWatcher("REFRESH_REPLAY", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                page = 1;
                Post("CommentList/v1/",new PingDetailsListParam(id,String.valueOf(page),"1","1"), PingDetailsListBean.class);
            }
        });
        mRefreshRv.setPullRefreshEnable(true);
        // Load-more stays off until a comment page returns exactly 10 items.
        mRefreshRv.setPullLoadEnable(false);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh() {
                super.onRefresh();
                page = 1;
                Post("CommentList/v1/",new PingDetailsListParam(id,String.valueOf(page),"1","1"), PingDetailsListBean.class);
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The separate key "CommentList/v1/page" makes onSuccess append these results
                // instead of replacing the list. page was already advanced by the last full page,
                // so it is sent unchanged.
                Post("CommentList/v1/page","CommentList/v1/",new PingDetailsListParam(id,String.valueOf(page),"1","1"), PingDetailsListBean.class);
            }
        });
        autoScrollView();
    }

    private void autoScrollView() {
        // Each layout pass recomputes the scroll offset, including the passes caused by the
        // keyboard opening or closing.
        mOneLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                computePosition();
            }
        });
    }

    // Scrolls the layout so the input row stays above the soft keyboard
    private void computePosition() {
        Rect rect = new Rect();
        mOneLl.getWindowVisibleDisplayFrame(rect);
        // Height of the window hidden below the visible frame; more than 150 px counts as the
        // keyboard being open. For example, a 1920 px root with visible bottom 1100 hides 820 px,
        // so the keyboard branch runs.
        int rootInvisibleHeight = mOneLl.getRootView().getHeight() - rect.bottom;
        if(rootInvisibleHeight <= 150) {
            scrollToPosition = 0;
        } else {
            int[] location = new int[2];
            mContentLl.getLocationInWindow(location);
            int inputViewBottomY = location[1] + mContentLl.getHeight() ;
            // How far the input row's bottom sits below the visible frame. Continuing the example,
            // an input bottom at 1250 gives 150, which is added to the existing offset so earlier
            // scrolling is kept.
            int value = inputViewBottomY - rect.bottom;
            scrollToPosition += value;
        }
        mOneLl.scrollTo(0, scrollToPosition);
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        if (id == R.id.ay_purchase_send_tv) {
            // tid names the article; pid and puid, when not "0", name the comment and the user
            // being answered.
            Post("ReplyComment/v1/", new ReplyCommentParam(tid, pid, puid, KingText(mContentEt)), BaseBean.class);
        }
    }

    @Override
    public void onSuccess(String method, Object o) {
        super.onSuccess(method, o);
        switch (method){
            case "ReplyComment/v1/":
                BaseBean bean = (BaseBean) o;
                if(bean.getCode().equals(SUCCESS)){
                    kingData.sendBroadCast("REFRESH_REPLAY");
                    // Resetting the target makes the next send a top-level comment again.
                    pid = "0";
                    puid = "0";
                    mContentEt.setText("");
                }else if(bean.getCode().equals("104")){
                    ToastInfo(bean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(bean.getCode().equals("105")){
                    // Code 105 opens a dialog that the back key cannot dismiss; both of its
                    // buttons send the logout request handled under LoginOut/v1.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Post("LoginOut/v1",new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Post("LoginOut/v1",new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else if(bean.getCode().equals("102")){
                    // no message for code 102
                }else {
                    ToastInfo(bean.getMsg());
                }
                break;
            case "CommentList/v1/":
                // The refresh indicator is stopped first so it ends on every outcome, including
                // errors.
                mRefreshRv.stopRefresh();
                // padData reads pingDetailsListBean directly, so the previous list is kept to be
                // restored if this response is not a success.
                PingDetailsListBean previousBean = pingDetailsListBean;
                pingDetailsListBean = (PingDetailsListBean) o;
                if(pingDetailsListBean.getCode().equals(SUCCESS)){
                    if(pingDetailsListBean.getData() != null){
                        // Exactly 10 items counts as a full page, which enables load-more and
                        // advances page; fewer items mean the end was reached.
                        if(pingDetailsListBean.getData().size() == 10){
                            mRefreshRv.setPullLoadEnable(true);
                            page ++;
                        }else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                    }else {
                        ToastInfo("暂无数据");
                        mRefreshRv.setPullLoadEnable(false);
                        // A null list still goes through initList with size 0, so the rows are
                        // cleared.
                        initList(mListLv, 0, R.layout.item_purchase_details);
                    }
                    if(pingDetailsListBean.getData() != null){
                        // The count label shows the number of comments in this response.
                        mCountTv.setText(""+pingDetailsListBean.getData().size());
                        initList(mListLv, pingDetailsListBean.getData().size(), R.layout.item_purchase_details);
                    }
                }else if(pingDetailsListBean.getCode().equals("104")){
                    ToastInfo(pingDetailsListBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(pingDetailsListBean.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(pingDetailsListBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Post("LoginOut/v1",new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Post("LoginOut/v1",new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else if(pingDetailsListBean.getCode().equals("102")){
                    // no message for code 102
                }else {
                    ToastInfo(pingDetailsListBean.getMsg());
                }
                // Restores the previous list so the adapter keeps drawing the rows it already
                // shows.
                if (!pingDetailsListBean.getCode().equals(SUCCESS)) {
                    pingDetailsListBean = previousBean;
                }
                break;
            case "CommentList/v1/page":
                // The load-more animation is ended before any branch runs, so it stops on errors
                // too.
                mRefreshRv.stopLoadMore();
                PingDetailsListBean morePingDetailsListBean = (PingDetailsListBean) o;
                if(morePingDetailsListBean.getCode().equals(SUCCESS)){
                    if(morePingDetailsListBean.getData() != null){
                        if(morePingDetailsListBean.getData().size() == 10){
                            mRefreshRv.setPullLoadEnable(true);
                            page ++;
                        }else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                    }else {
                        ToastInfo("没有更多数据");
                    }
                    if(morePingDetailsListBean.getData() != null){
                        // Appends into the list held by pingDetailsListBean, which the adapter
                        // reads from; the new total is then passed so the adapter's row count
                        // matches.
                        pingDetailsListBean.getData().addAll(morePingDetailsListBean.getData());//在源数据集合上直接继续添加数据
                    }
                    adapter.notifyDataSetChanged(pingDetailsListBean.getData().size());
                }else if(morePingDetailsListBean.getCode().equals("104")){
                    ToastInfo(morePingDetailsListBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(morePingDetailsListBean.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(morePingDetailsListBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Post("LoginOut/v1",new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Post("LoginOut/v1",new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    // Code 102 has no branch here, so unlike the other responses it also shows the
                    // server message.
                    ToastInfo(morePingDetailsListBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean1 = (BaseBean) o;
                if (baseBean1.getCode().equals(SUCCESS)) {
                    // A successful logout clears the stored token, phone, password, user info and
                    // uid, and the chat account and token.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS,"");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO","");
                    SPrefUtil.Function.putData("U_UID","");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else{
                    ToastInfo(baseBean1.getMsg());
                }
                break;
            case "InformationDetail/v1/":
                detailsFoundBean = (TenderDetailsFoundBean) o;
                if(detailsFoundBean.getCode().equals(SUCCESS)){
                    String mHtmlContent = detailsFoundBean.getData().getContent();
                    // The article body is HTML; GlideImageGeter loads its images into mWebTv.
                    mWebTv.setText(Html.fromHtml(mHtmlContent, new GlideImageGeter(mContext, mWebTv), null));
                    // Kept for replies; see tid.
                    tid = detailsFoundBean.getData().getId();
                    mTimeTv.setText(detailsFoundBean.getData().getAddtime());
                    mTitleTv.setText(detailsFoundBean.getData().getTitle());
                }else if(detailsFoundBean.getCode().equals("104")){
                    ToastInfo(detailsFoundBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(detailsFoundBean.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(detailsFoundBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Post("LoginOut/v1",new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Post("LoginOut/v1",new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else if(detailsFoundBean.getCode().equals("102")){
                    // no message for code 102
                }else {
                    ToastInfo(detailsFoundBean.getMsg());
                }
                break;
        }
    }

    private void initList(final ListView mListLv, final int size, final int item) {
        // The adapter is created once, and later calls only update its row count. The list view is
        // reattached on every call.
        if (adapter == null) {
            adapter = new ComAdapter(size,item);
        } else {
            adapter.notifyDataSetChanged(size);
        }
        mListLv.setAdapter(adapter);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_tender_found_details;
    }

    /**
     * The row count is set through the constructor and notifyDataSetChanged. Each row's content is
     * read from pingDetailsListBean at the same position.
     */
    private class ComAdapter extends KingAdapter{

        public ComAdapter(int length, int resource) {
            super(length, resource);
        }

        @Override
        public void padData(final int position,  Object holder) {
            ComViewHolder cv = (ComViewHolder) holder;
            cv.mContentTv.setText(pingDetailsListBean.getData().get(position).getContent());
            cv.mTimeTv.setText(pingDetailsListBean.getData().get(position).getPost_time());
            GlideCircle(pingDetailsListBean.getData().get(position).getHeadimg(),cv.mImgIv);
            // A non-zero pid marks a reply, shown as "@Ta" plus the name of the user replied to;
            // top-level comments show the author's name.
            if(!pingDetailsListBean.getData().get(position).getPid().equals("0")){
                cv.mNameTv.setText("@Ta"+pingDetailsListBean.getData().get(position).getPuname());
            }else {
                cv.mNameTv.setText(pingDetailsListBean.getData().get(position).getUsername());
            }
            cv.mPingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records this comment and its author as the reply target. It then scrolls to
                    // the input, focuses it and toggles the soft keyboard, whose layout change
                    // triggers computePosition.
                    pid = pingDetailsListBean.getData().get(position).getId();
                    puid = pingDetailsListBean.getData().get(position).getUid();
                    mScollSv.fullScroll(View.FOCUS_DOWN);
                    mContentEt.setFocusable(true);
                    mContentEt.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private class ComViewHolder{
        private String TAG = "tender";

        private TextView mContentTv;

        private TextView mNameTv;

        private TextView mTimeTv;

        private TextView mPingTv;

        private ImageView mImgIv;
    }
}
