/*
 * Binds each exam question into a row showing its title, type label, optional image and a nested
 * list of answer options rendered by ExamAdapter. The option list is rebuilt from options A to E
 * on every bind. Taps on an option's icon update selection inside that nested adapter according to
 * the question type. The question's is_answer and examState values decide whether the commit
 * button or the result and analysis block is visible. Tapping commit hands the row, its nested
 * adapter, the question and its position to the registered ExamCallBack.
 */
package com.brivotor.fragment.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivotor.R;
import com.brivotor.activity.home.ImgPreActivity;
import com.brivotor.net.bean.ExamDetailDataBean;

import java.util.ArrayList;
import java.util.List;

public class ExamFragmentAdapter extends BaseQuickAdapter<ExamDetailDataBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Optional commit listener, set through setExamCallBack. Click handlers read this field when
     * tapped and skip the call while it is null, so rows bound before it is assigned still forward
     * clicks once it is set.
     */
    private ExamCallBack mExamCallBack;

    public ExamFragmentAdapter(int viewType) {
        super(R.layout.item_layout_exam_fragment);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ExamDetailDataBean.DataBean.ListBean item) {

        final TextView answerTv = holder.itemView.findViewById(R.id.item_layout_answer_tv);
        final TextView resultTv = holder.itemView.findViewById(R.id.item_layout_result_tv);
        final TextView commitTv = holder.itemView.findViewById(R.id.item_layout_commit_tv);

        final View answerLl = holder.itemView.findViewById(R.id.item_layout_answer_ll);
        final ImageView imgIv = holder.itemView.findViewById(R.id.item_layout_img_iv);
        final RecyclerView recyclerExam = holder.itemView.findViewById(R.id.recycler_exam);
        // A new layout manager and a new ExamAdapter are attached on every bind, so option
        // selections last only until this row is bound again, when every option starts unselected.
        recyclerExam.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));

        final ExamAdapter mExamAdapter = new ExamAdapter(item);
        recyclerExam.setAdapter(mExamAdapter);


        // Options are appended in order A to E, and any null or empty option is skipped, so
        // positions shift: with only A, B and D present, D sits at position 2. Each ExamBean
        // copies the question's is_answer, correct answer, submitted answer and examState, so the
        // nested rows can render without the parent item.
        List<ExamBean> list = new ArrayList<>();

        if (item.getOption_a() != null && !item.getOption_a().isEmpty()) {
            ExamBean bean = new ExamBean(item.getOption_a());
            bean.setState(item.getIs_answer());
            bean.setAnswer(item.getAnswer());
            bean.setPush_answer(item.getPush_answer());
            bean.setSelect(false);
            bean.setExamState(item.getExamState());
            list.add(bean);
        }

        if (item.getOption_b() != null && !item.getOption_b().isEmpty()) {
            ExamBean bean = new ExamBean(item.getOption_b());
            bean.setState(item.getIs_answer());
            bean.setAnswer(item.getAnswer());
            bean.setPush_answer(item.getPush_answer());
            bean.setSelect(false);
            bean.setExamState(item.getExamState());
            list.add(bean);
        }

        if (item.getOption_c() != null && !item.getOption_c().isEmpty()) {
            ExamBean bean = new ExamBean(item.getOption_c());
            bean.setState(item.getIs_answer());
            bean.setAnswer(item.getAnswer());
            bean.setPush_answer(item.getPush_answer());
            bean.setSelect(false);
            bean.setExamState(item.getExamState());
            list.add(bean);
        }


        if (item.getOption_d() != null && !item.getOption_d().isEmpty()) {
            ExamBean bean = new ExamBean(item.getOption_d());
            bean.setState(item.getIs_answer());
            bean.setAnswer(item.getAnswer());
            bean.setPush_answer(item.getPush_answer());
            bean.setSelect(false);
            bean.setExamState(item.getExamState());
            list.add(bean);
        }

        if (item.getOption_e() != null && !item.getOption_e().isEmpty()) {
            ExamBean bean = new ExamBean(item.getOption_e());
            bean.setState(item.getIs_answer());
            bean.setAnswer(item.getAnswer());
            bean.setPush_answer(item.getPush_answer());
            bean.setSelect(false);
            bean.setExamState(item.getExamState());
            list.add(bean);
        }
        mExamAdapter.setNewData(list);

        // Only taps on the option icon are handled, and their effect depends on question_type.
        // Type 4 and any unlisted type leave selection untouched. A null question_type makes the
        // String switch throw NullPointerException.
        mExamAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final ExamBean bean = mExamAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_layout_a_iv:
                        switch (item.getQuestion_type()) {
                            case "1":
                                //单选
                                for (int i = 0; i < mExamAdapter.getData().size(); i++) {
                                    if (i != position) {
                                        mExamAdapter.getData().get(i).setSelect(false);
                                    } else {
                                        mExamAdapter.getData().get(i).setSelect(true);
                                    }
                                }
                                mExamAdapter.notifyDataSetChanged();
                                break;
                            case "2":
                                //多选
                                bean.setSelect(!bean.getSelect());
                                mExamAdapter.notifyItemChanged(position);
                                break;
                            case "3":
                                //判断
                                for (int i = 0; i < mExamAdapter.getData().size(); i++) {
                                    if (i != position) {
                                        mExamAdapter.getData().get(i).setSelect(false);
                                    } else {
                                        mExamAdapter.getData().get(i).setSelect(true);
                                    }
                                }
                                mExamAdapter.notifyDataSetChanged();
                                break;
                        }

                        break;
                }
            }
        });

        holder.setText(R.id.item_layout_title_tv, item.getSubject());

        // The image is shown only for a non-empty URL. Glide caches the decoded resource on disk
        // and shows the default drawable while loading or on failure. The else branch hides the
        // view again because a recycled row may still show an earlier question's image.
        if (item.getImg_url() != null && !item.getImg_url().isEmpty()) {
            imgIv.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .dontAnimate();
            Glide.with(imgIv).load(item.getImg_url()).apply(options).into(imgIv);
            imgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(item.getImg_url() != null && !item.getImg_url().isEmpty())
                    {
                        ImgPreActivity.start(view.getContext(), item.getImg_url());
                    }
                }
            });
        } else {
            imgIv.setVisibility(View.GONE);
        }

        // is_answer 0 shows only the commit button. Values 1 and 2 show the correct answer, the
        // submitted answer and the analysis, unless examState is 1; then the row keeps the commit
        // button and hides the result. Values outside 0 to 2 change nothing, leaving whatever
        // visibility the recycled view last had.
        switch (item.getIs_answer()) {
            case 0:
                commitTv.setVisibility(View.VISIBLE);
                answerLl.setVisibility(View.GONE);
                resultTv.setVisibility(View.GONE);
                answerTv.setVisibility(View.GONE);
                break;
            case 1:
                //正确
                if (item.getExamState() == 1) {
                    commitTv.setVisibility(View.VISIBLE);
                    answerLl.setVisibility(View.GONE);
                    resultTv.setVisibility(View.GONE);
                    answerTv.setVisibility(View.GONE);
                } else {
                    resultTv.setVisibility(View.VISIBLE);
                    answerLl.setVisibility(View.VISIBLE);
                    resultTv.setText("正确答案： " + item.getAnswer() + "   我的答案： " + item.getPush_answer());
                    commitTv.setVisibility(View.GONE);
                    answerTv.setText(item.getAnalysis());
                    answerTv.setVisibility(View.VISIBLE);
                }


                break;
            case 2:
                //错误
                if (item.getExamState() == 1) {
                    commitTv.setVisibility(View.VISIBLE);
                    answerLl.setVisibility(View.GONE);
                    resultTv.setVisibility(View.GONE);
                    answerTv.setVisibility(View.GONE);
                } else {
                    resultTv.setVisibility(View.VISIBLE);
                    answerLl.setVisibility(View.VISIBLE);
                    answerTv.setText(item.getAnalysis());
                    answerTv.setVisibility(View.VISIBLE);
                    resultTv.setText("正确答案： " + item.getAnswer() + "   我的答案： " + item.getPush_answer());
                    commitTv.setVisibility(View.GONE);
                }

                break;
        }


        // Type codes 1 to 4 map to the single-choice, multiple-choice, true/false and analysis
        // labels. Any other code leaves the label text from the view's previous binding.
        switch (item.getQuestion_type()) {
            case "1":
                holder.setText(R.id.item_layout_type_tv, "单选题");
                break;
            case "2":
                holder.setText(R.id.item_layout_type_tv, "多选题");
                break;
            case "3":
                holder.setText(R.id.item_layout_type_tv, "判断题");
                break;
            case "4":
                holder.setText(R.id.item_layout_type_tv, "解析题");
                break;
        }


        holder.itemView.findViewById(R.id.item_layout_commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mExamCallBack != null) {
                    // The position is read at click time rather than at bind time, so it reflects
                    // the row's current place in the list. The nested adapter is passed so the
                    // callback can read which options are selected.
                    mExamCallBack.OnClick(holder, mExamAdapter, item, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setExamCallBack(ExamCallBack mExamCallBack) {
        this.mExamCallBack = mExamCallBack;
    }

    public interface ExamCallBack {
        void OnClick(BaseViewHolder helper, ExamAdapter adapter, ExamDetailDataBean.DataBean.ListBean bean, int pos);
    }
}
