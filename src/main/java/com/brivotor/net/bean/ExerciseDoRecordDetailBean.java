package com.brivotor.net.bean;

/**
 * An answer record with its questions (Topic/answerTopicInfo): the user's answer and the server's
 * judgement on each, the last question answered, and how many were answered and how well; the
 * same shape as ExamDetailDataBean.
 */
public class ExerciseDoRecordDetailBean extends ExamDetailDataBean {
}
