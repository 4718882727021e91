/*
 * Holds the display and answer state of one option row: its title, the student's pick, the
 * submitted answer string, and the state and examState codes that ExamAdapter's convert switches
 * on to pick the image and enabled flag.
 */
package com.brivotor.fragment.exam;

/**
 * 学员答题的实体类型
 */
public class ExamBean{
    /**
     * Also the key ExamAdapter matches against the question's option texts to find the letter.
     */
    private String title;

    private String answer;//标准答案

    private Boolean isCheck = false;//条目是否选择状态

    private Boolean isEnable = true;//条目是否可点击状态

    private int state  = 0;//选项状态  0为正常状态、1为选中状态、2为正确与否状态
    /**
     * In adapter states 1 and 2, only the value 1 keeps the option enabled; the default 0 disables
     * it.
     */
    private int examState  = 0;
    /**
     * Read by the adapter with contains(), so it may hold several letters, such as "AC".
     */
    private String push_answer;//提交的答案
    /**
     * Has no initializer, so it stays null until setSelect is called; the adapter unboxes it.
     */
    private Boolean isSelect;//用来判断是学生考试，选的还是批卷选择的

    public ExamBean(String s) {
        this.title = s;
        this.isCheck = isCheck;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public Boolean getEnable() {
        return isEnable;
    }

    public void setEnable(Boolean enable) {
        isEnable = enable;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPush_answer() {
        return push_answer;
    }

    public void setPush_answer(String push_answer) {
        this.push_answer = push_answer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public int getExamState() {
        return examState;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }
}
