/*
 * Binds each answer-option row of one exam question to a list item: its title text, one letter
 * image and whether that image is enabled. For each row, convert first asks letterOf which option
 * letter the row stands for, by matching the row's title against the question's option texts in
 * mData and counting earlier rows with the same title in the adapter's own list. The row's state
 * then picks the image from the student's pick, the submitted answer string or both, and examState
 * decides enabled or disabled. mData is set once at construction and read on every bind.
 */
package com.brivotor.fragment.exam;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivotor.R;
import com.brivotor.net.bean.ExamDetailDataBean;

import java.util.Arrays;
import java.util.List;

/**
 * 考试选项列表适配器，按每行所示的选项显示 A~F 选项的状态图
 */
public class ExamAdapter extends BaseQuickAdapter<ExamBean, BaseViewHolder> {
    /**
     * The question being shown, whose option_a to option_e texts letterOf matches row titles
     * against. It is set only in the constructor and dereferenced on every bind, so a null
     * question makes convert throw.
     */
    private ExamDetailDataBean.DataBean.ListBean mData;
    /**
     * Only the item layout goes to the base class; the rows live in the base adapter's data list,
     * the same list letterOf scans through getData().
     */
    public ExamAdapter(ExamDetailDataBean.DataBean.ListBean data) {
        super(R.layout.item_frament_exam_item_adapter);
        mData = data;
    }

    /**
     * Draws one answer option. The option the row shows decides the letter: the index of its title
     * among the question's options A to E, as ExamPageFragment sends it, with earlier rows of the
     * same title taking the earlier matching options, so a row after an empty
     * option still gets its own letter. Within a letter, getState() picks the mode: 0 shows the
     * student's own pick, 1 shows the submitted answer, and 2 shows the marked result. In modes 1 and 2, an examState
     * of exactly 1 leaves the option enabled, and any other value disables it.
     */
    @Override
    protected void convert(BaseViewHolder helper,  ExamBean exam_bean) {
        // The title is set before the letter switch, so every row shows its text even when no
        // image case matches.
        helper.setText(R.id.item_layout_a_tv,exam_bean.getTitle());
        // Logged on every bind before a letter is chosen, so the value also shows for rows that
        // match no letter.
        Log.i("考试状态","" + exam_bean.getExamState());
        // Only letters 0 to 5 and states 0 to 2 are styled. A row outside those ranges keeps the
        // image and enabled state of the view it was recycled from. All six letters draw into the
        // same image view, item_layout_a_iv, and only the drawable chosen shows which letter it
        // is.
        switch (letterOf(exam_bean)) {
            // Letter 0 is option A. State 0 reads only the student's Boolean pick, which is
            // unboxed, so setSelect must have stored a non-null value before a row in state 0 is
            // bound; ExamBean leaves it null by default.
            case 0:
                switch (exam_bean.getState()) {
                    case 0:
                        if (exam_bean.getSelect()) {//学生考试，选A的状态
                            helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.a_sel);
                        }else{
                            helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.a_nor);
                        }
                        // Enabled is set explicitly even in state 0, because the view may be
                        // recycled from a row that a state 1 or 2 bind had disabled.
                        helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);
                        break;
                    // State 1 ignores the student's pick and draws from push_answer alone, which
                    // must be non-null here since contains() is called on it. Both examState
                    // branches pick the same image and differ only in setEnabled.
                    case 1:
                        if (exam_bean.getExamState() == 1){
                            // contains() is a substring test, so a multi-letter answer lights
                            // every letter in it: with push_answer "AC" this row draws a_sel and
                            // the C row c_sel, while "B" draws a_nor here.
                            if (exam_bean.getPush_answer().contains("A")) {//批卷选A的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.a_sel);
                            }else{
                                helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.a_nor);
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);

                        }else {
                            if (exam_bean.getPush_answer().contains("A")) {//批卷选A的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.a_sel);
                            } else {
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.a_nor);
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(false);
                        }
                        break;
                    // State 2 shows a_n when A is in the submitted answer or in the student's own
                    // pick, and a_nor only when it is in neither; the sel image is not used in
                    // this state.
                    case 2:
                        if (exam_bean.getExamState() == 1){
                            // Worked cases: push_answer "A" with getSelect() false gives a_n; "B"
                            // with getSelect() true also gives a_n; "B" with getSelect() false
                            // gives a_nor. getSelect() is read only when the letter is absent, so
                            // a null pick does not throw when the answer contains A.
                            if (exam_bean.getPush_answer().contains("A")) {//批卷选A的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.a_n);
                            }else{
                                if (exam_bean.getSelect()) {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.a_n);
                                }else{
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.a_nor);
                                }
                            }
                            // examState 1 keeps the image clickable after marking; the else branch
                            // below draws the same images but disables the view.
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);


                        }else {
                            if (exam_bean.getPush_answer().contains("A")) {//批卷选A的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.a_n);
                            } else {
                                if (exam_bean.getSelect()) {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.a_n);
                                } else {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.a_nor);
                                }
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(false);
                        }
                        break;
                }
                break;
                // Letters 1 to 5 repeat the letter 0 logic exactly, changing only the letter
                // passed to contains() and the image set used (b_, c_, d_, e_, f_). A rule change
                // for one letter has to be made in all six cases to keep them consistent.
                case 1:
                    switch (exam_bean.getState() ) {
                        case 0:
                            // Student mode for B: a pick of true gives b_sel, false gives b_nor,
                            // and null throws on unboxing.
                            if (exam_bean.getSelect()){//学生考试，选B的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.b_sel);
                            }else{
                                helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.b_nor);
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);
                            break;
                        case 1:
                            if (exam_bean.getExamState() == 1){
                                // With push_answer "BD" this row draws b_sel; with "AC" it draws
                                // b_nor. A lowercase "b" would not match, since contains() is
                                // case-sensitive.
                                if (exam_bean.getPush_answer().contains("B")) {//批卷选B的状态
                                    helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.b_sel);
                                }else{
                                    helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.b_nor);
                                }
                                helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);


                            }else {
                                if (exam_bean.getPush_answer().contains("B")) {//批卷选B的状态
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.b_sel);
                                } else {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.b_nor);
                                }
                                // Reached for any examState other than 1, including ExamBean's
                                // default 0, so a row in state 1 is disabled unless
                                // setExamState(1) was called.
                                helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(false);
                            }
                            break;
                        case 2:
                            // Marked mode for B follows the same rule as A: either "B" in the
                            // answer or the student's pick leads to b_n.
                            if (exam_bean.getExamState() == 1){

                            if (exam_bean.getPush_answer().contains("B")) {//批卷选B的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.b_n);
                            }else{
                                if (exam_bean.getSelect()) {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.b_n);
                                }else{
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.b_nor);
                                }
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);


                        }else {
                            if (exam_bean.getPush_answer().contains("B")) {//批卷选B的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.b_n);
                            } else {
                                if (exam_bean.getSelect()) {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.b_n);
                                } else {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.b_nor);
                                }
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(false);
                        }
                            break;
                    }
                    break;
                case 2:
                    switch (exam_bean.getState() ) {
                        case 0:
                            if (exam_bean.getSelect()){//学生考试，选C的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.c_sel);
                            }else{
                                helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.c_nor);
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);
                            break;
                        case 1:
                            if (exam_bean.getExamState() == 1){
                                // With push_answer "AB" the C row draws c_nor here, since "C" is
                                // not a substring of it.
                                if (exam_bean.getPush_answer().contains("C")) {//批卷选C的状态
                                    helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.c_sel);
                                }else{
                                    helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.c_nor);
                                }
                                helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);


                            }else {
                                if (exam_bean.getPush_answer().contains("C")) {//批卷选C的状态
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.c_sel);
                                } else {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.c_nor);
                                }
                                helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(false);
                            }
                            break;
                        case 2:
                            if (exam_bean.getExamState() == 1){

                            // With push_answer "AB" and the student having picked C, this row
                            // still draws c_n through the getSelect() branch below; with no pick
                            // it draws c_nor.
                            if (exam_bean.getPush_answer().contains("C")) {//批卷选C的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.c_n);
                            }else{
                                if (exam_bean.getSelect()) {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.c_n);
                                }else{
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.c_nor);
                                }
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);


                        }else {
                            if (exam_bean.getPush_answer().contains("C")) {//批卷选C的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.c_n);
                            } else {
                                if (exam_bean.getSelect()) {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.c_n);
                                } else {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.c_nor);
                                }
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(false);
                        }
                            break;
                    }
                    break;
                // Letter 3 is option D, the fourth entry of the list letterOf builds.
                case 3:
                    switch (exam_bean.getState() ) {
                        case 0:
                            if (exam_bean.getSelect()){//学生考试，选D的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.d_sel);
                            }else{
                                helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.d_nor);
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);
                            break;
                        case 1:
                            if (exam_bean.getExamState() == 1){
                                // With push_answer "ABCD" every letter row from A to D draws its
                                // sel image in state 1, D included.
                                if (exam_bean.getPush_answer().contains("D")) {//批卷选D的状态
                                    helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.d_sel);
                                }else{
                                    helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.d_nor);
                                }
                                helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);


                            }else {
                                if (exam_bean.getPush_answer().contains("D")) {//批卷选D的状态
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.d_sel);
                                } else {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.d_nor);
                                }
                                helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(false);
                            }
                            break;
                        case 2:
                            // A row in state 2 with examState 2 lands in the else branch below:
                            // same image rule, but the view ends up disabled.
                            if (exam_bean.getExamState() == 1){

                            if (exam_bean.getPush_answer().contains("D")) {//批卷选D的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.d_n);
                            }else{
                                if (exam_bean.getSelect()) {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.d_n);
                                }else{
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.d_nor);
                                }
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);


                        }else {
                            if (exam_bean.getPush_answer().contains("D")) {//批卷选D的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.d_n);
                            } else {
                                if (exam_bean.getSelect()) {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.d_n);
                                } else {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.d_nor);
                                }
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(false);
                        }
                            break;
                    }
                    break;
                // Letter 4 is option E, index 4 of the list letterOf builds.
                case 4:
                    switch (exam_bean.getState() ) {
                        case 0:
                            if (exam_bean.getSelect()){//学生考试，选E的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.e_sel);
                            }else{
                                helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.e_nor);
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);
                            break;
                        case 1:
                            if (exam_bean.getExamState() == 1){
                                // With push_answer "E" this row draws e_sel and, in state 2, e_n
                                // regardless of the student's pick.
                                if (exam_bean.getPush_answer().contains("E")) {//批卷选E的状态
                                    helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.e_sel);
                                }else{
                                    helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.e_nor);
                                }
                                helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);


                            }else {
                                if (exam_bean.getPush_answer().contains("E")) {//批卷选E的状态
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.e_sel);
                                } else {

                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.e_nor);
                                }
                                helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(false);
                            }
                            break;
                        case 2:
                            if (exam_bean.getExamState() == 1){

                            if (exam_bean.getPush_answer().contains("E")) {//批卷选E的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.e_n);
                            }else{
                                if (exam_bean.getSelect()) {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.e_n);
                                }else{
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.e_nor);
                                }
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);


                        }else {
                            if (exam_bean.getPush_answer().contains("E")) {//批卷选E的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.e_n);
                            } else {
                                if (exam_bean.getSelect()) {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.e_n);
                                } else {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.e_nor);
                                }
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(false);
                        }
                            break;
                    }
                    break;
                case 5:
                    switch (exam_bean.getState() ) {
                        case 0:
                            if (exam_bean.getSelect()){//学生考试，选F的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.f_sel);
                            }else{
                                helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.f_nor);
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);
                            break;
                        case 1:
                            if (exam_bean.getExamState() == 1){
                                if (exam_bean.getPush_answer().contains("F")) {//批卷选F的状态
                                    helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.f_sel);
                                }else{
                                    helper.setBackgroundRes(R.id.item_layout_a_iv,R.mipmap.f_nor);
                                }
                                helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);


                            }else {
                                if (exam_bean.getPush_answer().contains("F")) {//批卷选F的状态
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.f_sel);
                                } else {

                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.f_nor);
                                }

                                helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(false);

                            }
                            break;
                        case 2:
                            if (exam_bean.getExamState() == 1){

                            if (exam_bean.getPush_answer().contains("F")) {//批卷选F的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.f_n);
                            }else{
                                if (exam_bean.getSelect()) {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.f_n);
                                }else{
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.f_nor);
                                }
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(true);


                        }else {
                            if (exam_bean.getPush_answer().contains("F")) {//批卷选F的状态
                                helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.f_n);
                            } else {
                                if (exam_bean.getSelect()) {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.f_n);
                                } else {
                                    helper.setBackgroundRes(R.id.item_layout_a_iv, R.mipmap.f_nor);
                                }
                            }
                            helper.itemView.findViewById(R.id.item_layout_a_iv).setEnabled(false);
                        }
                            break;
                    }
                    break;

        }
        // Registered on every bind, after the image and enabled state are set, so it covers the
        // image view whatever letter it shows; the base adapter passes the tap to its item child
        // click listener, and a view disabled above does not deliver the click.
        helper.addOnClickListener(R.id.item_layout_a_iv);

        // Logs the layout position of the row just bound, at error level.
        Log.e("位置",helper.getLayoutPosition()+"");
    }

    /**
     * Finds a row's letter index: count the rows before it in getData() that carry the same title,
     * then return the index of the option whose text equals the title after skipping that many
     * matches. Returns -1 when the title matches no option text, or when earlier same-titled rows
     * have used up every match, and convert's switch then draws no image.
     */
    int letterOf(ExamBean exam_bean) {
        // Rebuilt on every bind from mData in the order option_a to option_e, so index 0 is A.
        // Entries may be null; the matching below is null-aware.
        List<String> options = Arrays.asList(mData.getOption_a(), mData.getOption_b(), mData.getOption_c(), mData.getOption_d(), mData.getOption_e());
        String title = exam_bean.getTitle();
        int skip = 0;
        for (ExamBean bean : getData()) {
            // Reference comparison stops at this exact instance even when another row has an equal
            // title; a row absent from the list would count every same-titled row.
            if (bean == exam_bean) break;
            // A null title matches only null titles, so equals() is never called on null.
            if (title == null ? bean.getTitle() == null : title.equals(bean.getTitle())) skip++;
        }
        for (int i = 0; i < options.size(); i++) {
            // skip-- runs only when the text matches, because && short-circuits. Trace with
            // options "X", "", "", "Y", "" and rows in the same order: for the third row (title
            // "") skip is 1, so i=1 matches but fails the 1==0 test and skip drops to 0, then i=2
            // matches and 2 is returned.
            if ((title == null ? options.get(i) == null : title.equals(options.get(i))) && skip-- == 0) return i;
        }
        return -1;
    }
}
