/*
 * Stand-in for the app's backend, which can't be had: the question bank's work. Question categories
 * and questions (options, answer, analysis) come from the seeds topic_categories.json and
 * topics.json. Every answer the app pushes is stored and judged here by comparing its letters with
 * the stored answer (the app judges nothing); answer records, the wrong-question book and reported
 * questions are kept in memory. StandInServer holds the store's lock around every call.
 */
package com.brivotor.server;

import com.brivotor.server.StandInServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

final class QuestionBank {
    private static final String USERS = "users";
    private static final String CATEGORIES = "topic_categories";
    private static final String TOPICS = "topics";
    /** A mock exam's answer record (the app's test_id), with the answers pushed in it. */
    private static final String RECORDS = "answer_records";
    private static final String ANSWERS = "record_answers";
    private static final String ORDER_ANSWERS = "order_answers";
    private static final String WRONG = "wrong_topics";
    private static final String WRONG_ANSWERS = "wrong_answers";
    private static final String PAPER_ANSWERS = "paper_answers";
    private static final String REPORTS = "topic_errors";

    private final Store store;

    QuestionBank(Store store) {
        this.store = store;
    }

    private static Reply ok(String msg, Object data) {
        return new Reply("101", msg, data);
    }

    private static Reply refused(String msg) {
        return new Reply("102", msg, null);
    }

    /** The bank's calls name the user by uid alone: one that is no user is not logged in. */
    StandInServer.Route byUser(StandInServer.Route route) {
        return form -> store.find(USERS, "id", form.get("uid")) == null
                ? new Reply("104", "请先登录", null) : route.answer(form);
    }

    // ---- categories and questions ----

    /** The categories under superior_id (empty: the top level), or 102 when there are none. */
    Reply categories(Map<String, String> form) {
        String parent = form.getOrDefault("superior_id", "");
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, Object> category : where(CATEGORIES, record -> parent.equals(text(record, "superior_id")))) {
            categories.add(fields(category, "id", "title"));
        }
        return categories.isEmpty() ? refused("暂无下级分类") : ok("获取成功", categories);
    }

    /** Sequential practice: every question of the category, none answered. */
    Reply allQuestions(Map<String, String> form) {
        List<Map<String, Object>> topics = topicsOf(form.get("id"));
        return topics.isEmpty() ? refused("暂无题目") : ok("获取成功", questionSet(topics, null));
    }

    /** A mock exam: an answer record over the category's questions. */
    Reply newRecord(Map<String, String> form) {
        List<Map<String, Object>> topics = topicsOf(form.get("id"));
        if (topics.isEmpty()) {
            return refused("暂无题目");
        }
        return ok("获取成功", questionSet(topics, openRecord(form, topics)));
    }

    /**
     * An answer record of the user (uid) over the category's (id) questions. The reader and the
     * exercise screen ask for the same paper in turn, so the user's record of it with no answer
     * yet is handed out again; else a new one is opened.
     */
    private Map<String, Object> openRecord(Map<String, String> form, List<Map<String, Object>> topics) {
        for (Map<String, Object> open : where(RECORDS, open -> text(open, "uid").equals(form.get("uid"))
                && text(open, "cid").equals(form.get("id")))) {
            if (answersOf(open).isEmpty()) {
                return open;
            }
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("uid", form.get("uid"));
        record.put("cid", form.get("id"));
        record.put("title", text(store.find(CATEGORIES, "id", form.get("id")), "title"));
        record.put("num", String.valueOf(topics.size()));
        record.put("last_tid", "");
        store.add(RECORDS, record);
        return record;
    }

    /** One of the user's answer records with its questions and the answers pushed so far. */
    Reply recordInfo(Map<String, String> form) {
        Map<String, Object> record = recordOf(form);
        return record == null ? refused("记录不存在") : ok("获取成功", questionSet(topicsOf(text(record, "cid")), record));
    }

    /** The user's answer records, newest first, 10 a page; data null past the last page. */
    Reply records(Map<String, String> form) {
        List<Map<String, Object>> records = where(RECORDS, record -> text(record, "uid").equals(form.get("uid")));
        Collections.reverse(records);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> record : Store.page(records, form)) {
            Map<String, Object> row = fields(record, "title", "num");
            row.put("test_id", record.get("id"));
            row.put("complete_num", String.valueOf(answersOf(record).size()));
            page.add(row);
        }
        return ok("获取成功", page.isEmpty() ? null : page);
    }

    Reply deleteRecord(Map<String, String> form) {
        Map<String, Object> record = recordOf(form);
        if (record == null) {
            return refused("记录不存在");
        }
        store.records(ANSWERS).removeIf(answer -> record.get("id").equals(answer.get("test_id")));
        store.delete(RECORDS, text(record, "id"));
        return ok("删除成功", null);
    }

    // ---- answers ----

    /** An answer in a record: stored (replacing an earlier one to the same question) and judged. */
    Reply recordAnswer(Map<String, String> form) {
        Map<String, Object> record = recordOf(form);
        Map<String, Object> topic = store.find(TOPICS, "id", form.get("id"));
        if (record == null || topic == null) {
            return refused("题目不存在");
        }
        store.records(ANSWERS).removeIf(answer -> record.get("id").equals(answer.get("test_id"))
                && topic.get("id").equals(answer.get("tid")));
        int judged = judge(form.get("uid"), topic, form.get("push_answer"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("test_id", record.get("id"));
        answer.put("tid", topic.get("id"));
        answer.put("push_answer", form.get("push_answer"));
        answer.put("is_answer", judged);
        store.add(ANSWERS, answer);
        record.put("last_tid", topic.get("id"));
        List<Map<String, Object>> answers = answersOf(record);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("answers_num", String.valueOf(answers.size()));
        data.put("accuracy", accuracy(answers));
        data.put("is_answer", judged);
        data.put("is_end", isEnd(record, answers));
        data.put("push_answer", form.get("push_answer"));
        return ok("提交成功", data);
    }

    /** An answer in sequential practice: stored and judged. */
    Reply orderAnswer(Map<String, String> form) {
        Map<String, Object> topic = store.find(TOPICS, "id", form.get("id"));
        if (topic == null) {
            return refused("题目不存在");
        }
        int judged = judge(form.get("uid"), topic, form.get("push_answer"));
        store.add(ORDER_ANSWERS, answer(form, topic, judged));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("push_answer", form.get("push_answer"));
        data.put("is_answer", judged);
        return ok("提交成功", data);
    }

    /**
     * 1 when the pushed letters are the stored answer's letters, else 2; a wrong answer goes into
     * the user's wrong-question book.
     */
    private int judge(String uid, Map<String, Object> topic, String pushed) {
        boolean right = letters(pushed).equals(letters(text(topic, "answer")));
        if (!right && where(WRONG, wrong -> uid.equals(wrong.get("uid")) && topic.get("id").equals(wrong.get("tid"))).isEmpty()) {
            Map<String, Object> wrong = new LinkedHashMap<>();
            wrong.put("uid", uid);
            wrong.put("tid", topic.get("id"));
            wrong.put("cid", text(topic, "cid"));
            store.add(WRONG, wrong);
        }
        return right ? 1 : 2;
    }

    /** The form as a stored answer: the question as tid (the record gets its own id), the judgement. */
    private static Map<String, Object> answer(Map<String, String> form, Map<String, Object> topic, int judged) {
        Map<String, Object> answer = new LinkedHashMap<>(form);
        answer.remove("login_token");
        answer.remove("id");
        answer.put("tid", topic.get("id"));
        answer.put("is_answer", judged);
        return answer;
    }

    private static Set<Character> letters(String answer) {
        Set<Character> letters = new TreeSet<>();
        for (char c : String.valueOf(answer).toUpperCase().toCharArray()) {
            if (c >= 'A' && c <= 'Z') {
                letters.add(c);
            }
        }
        return letters;
    }

    /** Whole percent of right answers among those given. */
    private static int accuracy(List<Map<String, Object>> answers) {
        long right = answers.stream().filter(answer -> Integer.valueOf(1).equals(answer.get("is_answer"))).count();
        return answers.isEmpty() ? 0 : Math.round(right * 100f / answers.size());
    }

    private static int isEnd(Map<String, Object> record, List<Map<String, Object>> answers) {
        return answers.size() >= Integer.parseInt(text(record, "num")) ? 1 : 0;
    }

    // ---- the wrong-question book ----

    /** The categories in which the user has wrong questions, in the order they first went wrong. */
    Reply wrongCategories(Map<String, String> form) {
        Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
        for (Map<String, Object> wrong : wrongOf(form.get("uid"), null)) {
            String cid = text(wrong, "cid");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cid", cid);
            row.put("title", text(store.find(CATEGORIES, "id", cid), "title"));
            categories.putIfAbsent(cid, row);
        }
        return ok("获取成功", new ArrayList<>(categories.values()));
    }

    Reply deleteWrongCategory(Map<String, String> form) {
        List<Map<String, Object>> wrongs = wrongOf(form.get("uid"), form.get("cid"));
        if (wrongs.isEmpty()) {
            return refused("记录不存在");
        }
        store.records(WRONG).removeAll(wrongs);
        return ok("删除成功", null);
    }

    /** The user's wrong questions of a category, 10 a page, to answer again. */
    Reply wrongQuestions(Map<String, String> form) {
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> wrong : Store.page(wrongOf(form.get("uid"), form.get("cid")), form)) {
            topics.add(question(store.find(TOPICS, "id", text(wrong, "tid")), null));
        }
        return topics.isEmpty() ? refused("暂无错题") : ok("获取成功", topics);
    }

    /** An answer to a wrong question, stored and judged. */
    Reply wrongAnswer(Map<String, String> form) {
        Map<String, Object> topic = store.find(TOPICS, "id", form.get("id"));
        if (topic == null) {
            return refused("题目不存在");
        }
        int judged = judge(form.get("uid"), topic, form.get("push_answer"));
        store.add(WRONG_ANSWERS, answer(form, topic, judged));
        return ok("提交成功", Map.of("is_answer", judged));
    }

    /** A question reported as wrong, with the reason typed; a report needs a reason. */
    Reply report(Map<String, String> form) {
        if (store.find(TOPICS, "id", form.get("tid")) == null) {
            return refused("题目不存在");
        }
        if (form.getOrDefault("content", "").trim().isEmpty()) {
            return refused("请填写纠错内容");
        }
        store.add(REPORTS, new LinkedHashMap<>(form));
        return ok("提交成功，感谢您的反馈", null);
    }

    // ---- the old API: papers, their wrong questions and answers ----

    /**
     * A paper (ConstruSub/v2/, EngineerSub/v2/, EightmemSub/v2/, TechnoSub/v2/): its category's
     * title, time allowed and question count, and its questions as a question set in an answer
     * record of the user, none answered.
     */
    Reply paper(Map<String, String> form) {
        Map<String, Object> category = store.find(CATEGORIES, "id", form.get("id"));
        List<Map<String, Object>> topics = topicsOf(form.get("id"));
        if (category == null || topics.isEmpty()) {
            return refused("暂无试卷");
        }
        Map<String, Object> paper = questionSet(topics, openRecord(form, topics));
        paper.put("title", text(category, "title"));
        paper.put("allTime", text(category, "all_time"));
        paper.put("count", String.valueOf(topics.size()));
        return ok("获取成功", paper);
    }

    /** The user's wrong questions of a paper's category (ErrorList/v2), as a paper. */
    Reply wrongPaper(Map<String, String> form) {
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> wrong : wrongOf(form.get("uid"), form.get("id"))) {
            topics.add(store.find(TOPICS, "id", text(wrong, "tid")));
        }
        Map<String, Object> category = store.find(CATEGORIES, "id", form.get("id"));
        return topics.isEmpty() ? refused("暂无错题") : ok("获取成功", paperOf(text(category, "title"), text(category, "all_time"), topics));
    }

    /**
     * An answer of the old API (ConstruAnswer/v1/), stored and judged, with the score of the
     * user's answers to the paper so far; isClose "1" is the user leaving, which stores nothing.
     */
    Reply paperAnswer(Map<String, String> form) {
        if (!"1".equals(form.get("isClose"))) {
            Map<String, Object> topic = store.find(TOPICS, "id", form.get("id"));
            if (topic == null) {
                return refused("题目不存在");
            }
            store.add(PAPER_ANSWERS, answer(form, topic, judge(form.get("uid"), topic, form.get("answer"))));
        }
        List<Map<String, Object>> answers = where(PAPER_ANSWERS, answer -> form.get("uid").equals(answer.get("uid"))
                && form.get("cid").equals(answer.get("cid")));
        Map<String, Object> score = new LinkedHashMap<>();
        int corrects = (int) answers.stream().filter(answer -> Integer.valueOf(1).equals(answer.get("is_answer"))).count();
        score.put("score", accuracy(answers));
        score.put("corrects", corrects);
        score.put("errors", answers.size() - corrects);
        return ok("提交成功", score);
    }

    private static Map<String, Object> paperOf(String title, String allTime, List<Map<String, Object>> topics) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> topic : topics) {
            Map<String, Object> question = new LinkedHashMap<>();
            question.put("id", topic.get("id"));
            question.put("type", text(topic, "question_type"));
            question.put("title", text(topic, "subject"));
            question.put("litpic", text(topic, "img_url"));
            String[] options = {"option_a", "option_b", "option_c", "option_d", "option_e", "option_f"};
            for (int i = 0; i < options.length; i++) {
                question.put("option" + (i + 1), text(topic, options[i]));
            }
            question.put("answer", text(topic, "answer"));
            question.put("answerdesc", text(topic, "analysis"));
            list.add(question);
        }
        Map<String, Object> paper = new LinkedHashMap<>();
        paper.put("title", title);
        paper.put("allTime", allTime);
        paper.put("count", String.valueOf(list.size()));
        paper.put("list", list);
        return paper;
    }

    // ---- helpers ----

    /**
     * The questions as the app reads them, with the record's answers so far (none without a
     * record), the last question answered, the count answered, accuracy and whether all are.
     */
    private Map<String, Object> questionSet(List<Map<String, Object>> topics, Map<String, Object> record) {
        List<Map<String, Object>> answers = record == null ? List.of() : answersOf(record);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> topic : topics) {
            Map<String, Object> given = null;
            for (Map<String, Object> answer : answers) {
                if (topic.get("id").equals(answer.get("tid"))) {
                    given = answer;
                }
            }
            list.add(question(topic, given));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("test_id", record == null ? "" : record.get("id"));
        data.put("last_tid", record == null ? "" : text(record, "last_tid"));
        data.put("is_end", record == null ? 0 : isEnd(record, answers));
        data.put("complete_num", answers.size());
        data.put("accuracy", String.valueOf(accuracy(answers)));
        return data;
    }

    private static Map<String, Object> question(Map<String, Object> topic, Map<String, Object> answer) {
        Map<String, Object> question = new LinkedHashMap<>();
        for (String field : List.of("id", "question_type", "subject", "option_a", "option_b", "option_c", "option_d",
                "option_e", "answer", "analysis", "img_url")) {
            question.put(field, text(topic, field));
        }
        question.put("is_answer", answer == null ? 0 : answer.get("is_answer"));
        question.put("push_answer", answer == null ? "" : answer.get("push_answer"));
        return question;
    }

    private List<Map<String, Object>> topicsOf(String cid) {
        return where(TOPICS, topic -> text(topic, "cid").equals(cid));
    }

    /** The user's answer record named by the form's test_id. */
    private Map<String, Object> recordOf(Map<String, String> form) {
        Map<String, Object> record = store.find(RECORDS, "id", form.get("test_id"));
        return record != null && text(record, "uid").equals(form.get("uid")) ? record : null;
    }

    private List<Map<String, Object>> answersOf(Map<String, Object> record) {
        return where(ANSWERS, answer -> record.get("id").equals(answer.get("test_id")));
    }

    /** The user's wrong questions, of one category or (cid null) all. */
    private List<Map<String, Object>> wrongOf(String uid, String cid) {
        return where(WRONG, wrong -> text(wrong, "uid").equals(uid) && (cid == null || text(wrong, "cid").equals(cid)));
    }

    private List<Map<String, Object>> where(String collection, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : store.records(collection)) {
            if (test.test(record)) {
                found.add(record);
            }
        }
        return found;
    }

    private static Map<String, Object> fields(Map<String, Object> record, String... names) {
        Map<String, Object> picked = new LinkedHashMap<>();
        for (String name : names) {
            picked.put(name, text(record, name));
        }
        return picked;
    }

    /** A field as text, "" when the record or the field is missing. */
    private static String text(Map<String, Object> record, String field) {
        Object value = record == null ? null : record.get(field);
        return value == null ? "" : value.toString();
    }
}
