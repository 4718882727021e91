/*
 * Stand-in for the app's backend, which can't be had: the section screens' work. The service
 * prices (price_config.json), the fees of the sign-ups and services (service_fees.json), the
 * publish forms' options (config_options.json, named by their ids) and the old question bank's chapter trees
 * (chapters.json) come from the seeds. The order forms (tender writing, company registration, tax
 * services, theses, social insurance, qualification maintenance, exam sign-ups) and the cost and
 * design demands are kept as the user's records, where the user's own pages list them; each order
 * is answered with its id, its amount and its kind, unpaid. StandInServer holds the store's lock
 * around every call.
 */
package com.brivotor.server;

import com.brivotor.server.StandInServer.Reply;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Sections {
    private static final String CITIES = "cities";
    private static final String PRICES = "price_config";
    private static final String FEES = "service_fees";
    private static final String OPTIONS = "config_options";
    private static final String CHAPTERS = "chapters";
    private static final String COST_DEMANDS = "costdemands";
    private static final String COST_BIDS = "costorders";
    private static final String DESIGN_DEMANDS = "designdemands";
    private static final String DESIGN_BIDS = "designorders";
    /** The names of the tender form's category (leibie) and form (biaoshu) ids, 1 to 4. */
    private static final List<String> TENDER_KINDS = List.of("采购类", "服务类", "工程类", "微采商城");
    private static final List<String> TENDER_FORMS = List.of("商务技术综合标", "商务标", "技术标", "商务标+技术标");

    private final Store store;

    Sections(Store store) {
        this.store = store;
    }

    private static Reply ok(String msg, Object data) {
        return new Reply("101", msg, data);
    }

    private static Reply refused(String msg) {
        return new Reply("102", msg, null);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static String text(Map<String, ?> record, String field) {
        Object value = record.get(field);
        return value == null ? "" : value.toString();
    }

    /** A number of the form; 0 when empty or not a number. */
    private static double number(String value) {
        try {
            return Double.parseDouble(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An amount as the app shows it: whole numbers without decimals. */
    private static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format("%.2f", amount);
    }

    // ---- prices and choices ----

    /** PriceConf/v1/: the service prices. */
    Reply priceConfig(Map<String, String> form) {
        List<Map<String, Object>> records = store.records(PRICES);
        if (records.isEmpty()) {
            return refused("暂无价格");
        }
        Map<String, Object> prices = new LinkedHashMap<>(records.get(0));
        prices.remove("id");
        return ok("获取成功", prices);
    }

    /** The name of the option of PubConfig/v1/ (config_options.json) in the section's list. */
    private String choiceName(String market, String list, String id) {
        for (Map<String, Object> choice : store.records(OPTIONS)) {
            if (text(choice, "section").equals(market) && text(choice, "list").equals(list)
                    && text(choice, "id").equals(id)) {
                return text(choice, "name");
            }
        }
        return "";
    }

    private String cityName(String id) {
        Map<String, Object> city = store.find(CITIES, "id", id);
        return city == null ? "" : text(city, "name");
    }

    /** A city filter matches its own city; a province code (ending in 0000) matches its cities. */
    private static boolean inCity(String filter, String city) {
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        return filter.equals(city) || filter.endsWith("0000") && city.length() == 6
                && city.startsWith(filter.substring(0, 2));
    }

    private Map<String, Object> fee(String service, String type) {
        for (Map<String, Object> fee : store.records(FEES)) {
            if (text(fee, "service").equals(service) && (type == null || text(fee, "type").equals(type))) {
                return fee;
            }
        }
        return null;
    }

    // ---- orders of the service forms ----

    /** The user's order kept in the collection: the form's fields, pending (statue/status "3"), made now. */
    private String keep(String collection, Map<String, String> form, Map<String, Object> more) {
        Map<String, Object> record = new LinkedHashMap<>(form);
        record.remove("login_token");
        record.put("statue", "3");
        record.put("status", "3");
        record.put("creattime", now());
        record.putAll(more);
        return store.add(collection, record);
    }

    /** An order to pay: {id, title, info, type, amount, smoney}, as TenderWriteBen reads it. */
    private static Map<String, Object> order(String id, String title, String info, String kind, double amount) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("title", title);
        order.put("info", info);
        order.put("type", kind);
        order.put("amount", money(amount));
        order.put("smoney", "0");
        return order;
    }

    private static int index(String id, int size) {
        int index = (int) number(id) - 1;
        return index >= 0 && index < size ? index : -1;
    }

    /** Biaoshu/v1/: a tender-writing order of so many sets at the price of one set. */
    Reply tenderOrder(Map<String, String> form) {
        int kind = index(form.get("leibie"), TENDER_KINDS.size());
        int shape = index(form.get("biaoshu"), TENDER_FORMS.size());
        if (kind < 0 || shape < 0) {
            return refused("请选择标书类别和形式");
        }
        double sets = number(form.get("taoshu"));
        if (sets <= 0) {
            return refused("请填写套数");
        }
        double amount = number(form.get("money")) * sets;
        Map<String, Object> more = new LinkedHashMap<>();
        more.put("leibie", TENDER_KINDS.get(kind));
        more.put("biaoshu", TENDER_FORMS.get(shape));
        String id = keep("biaoshu", form, more);
        return ok("提交成功", order(id, "标书代写", TENDER_KINDS.get(kind) + " " + TENDER_FORMS.get(shape)
                + " " + money(sets) + "套", "14", amount));
    }

    /** CompanyReg/v1/: a company-registration order at the registration fee. */
    Reply companyOrder(Map<String, String> form) {
        String id = keep("companyreg", form, Map.of());
        return ok("提交成功", order(id, "公司注册", text(form, "companyname"), "11", number(form.get("money"))));
    }

    /** TaxServices/v1/: a tax-service order at the price shown, for taxpayer kind (guimo) 1 general or 2 small-scale. */
    Reply taxOrder(Map<String, String> form) {
        String id = keep("taxservices", form, Map.of("guimo", "2".equals(form.get("guimo")) ? "小规模纳税人" : "一般纳税人"));
        return ok("提交成功", order(id, "财税服务", text(form, "companyname"), "12", number(form.get("money"))));
    }

    /** Thesis/v1/: a thesis order, type 1 graduation thesis, 2 publication, at the price shown. */
    Reply thesisOrder(Map<String, String> form) {
        String title = "2".equals(form.get("type")) ? "发表论文" : "毕业论文";
        String id = keep("thesis", form, Map.of());
        return ok("提交成功", order(id, title, text(form, "major"), "15", number(form.get("price"))));
    }

    /**
     * SocialAgency/v1/: a social-insurance agency order; a person's (type 1) at the fee shown, a
     * company's (type 2) at the company fee plus the fee per employee for each employee.
     */
    Reply socialOrder(Map<String, String> form) {
        boolean company = "2".equals(form.get("type"));
        double amount = number(form.get("money"));
        if (company) {
            amount += number(form.get("price")) * number(form.get("members"));
        }
        String title = company ? "企业社保代理" : "个人社保代理";
        String id = keep("socialagency", form, Map.of("socialtype", title));
        return ok("提交成功", order(id, title, company ? text(form, "companyname") : text(form, "username"), "13", amount));
    }

    /** An order of a fee kept in service_fees.json: {id, title, info, type, amount, total}. */
    private static Map<String, Object> feeOrder(String id, Map<String, Object> fee, String info, double amount) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("title", text(fee, "title"));
        order.put("info", info);
        order.put("type", text(fee, "kind"));
        order.put("amount", money(amount));
        order.put("total", money(amount));
        return order;
    }

    /** Maintain/v1/: a qualification-maintenance order of so many items (price) at the fee of one. */
    Reply maintainOrder(Map<String, String> form) {
        Map<String, Object> fee = fee("Maintain", null);
        double items = number(form.get("price"));
        if (items <= 0) {
            return refused("请选择维护项数");
        }
        double amount = number(text(fee, "price")) * items;
        String id = keep("maintain", form, Map.of("cityname", cityName(form.get("area"))));
        return ok("提交成功", feeOrder(id, fee, cityName(form.get("area")) + " " + money(items) + "项", amount));
    }

    /**
     * An exam sign-up (ConstruExam/v1/, EngineerExam/v1/ by the form's type; EightmemExam/v1/,
     * TechnoExam/v1/): kept with the user's sign-ups, its fee's kind as tabid, the form's type as
     * typetab and its picks named; answered as an order of the fee per subject
     * times the subjects (nums) plus the service fee, with the rows the order screen lists.
     */
    StandInServer.Route examOrder(String service) {
        return form -> {
            Map<String, Object> fee = fee(service, form.containsKey("type") ? form.get("type") : null);
            if (fee == null) {
                return refused("报名类型错误");
            }
            double subjects = Math.max(1, number(form.get("nums")));
            double amount = number(text(fee, "price")) * subjects;
            double serviceFee = number(text(fee, "smoney"));
            String[] picks = examPicks(fee, text(form, "examNum"));
            Map<String, Object> more = new LinkedHashMap<>();
            more.put("tabid", text(fee, "kind"));
            more.put("typetab", text(form, "type"));
            more.put("title", text(fee, "title"));
            more.put("examtype", text(fee, "title"));
            more.put("examname", text(form, "userName"));
            more.put("descs", picks[0]);
            more.put("profession", picks[0]);
            more.put("subject", picks[1]);
            more.put("examtime", now());
            more.put("paystatus", "0");
            String id = keep("baokao", form, more);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", id);
            order.put("title", text(fee, "title"));
            order.put("info", text(form, "userName") + " " + text(form, "userPhone"));
            order.put("type", text(fee, "kind"));
            order.put("amount", money(amount));
            order.put("smoney", money(serviceFee));
            order.put("total", money(amount + serviceFee));
            order.put("subject", List.of(
                    Map.of("name", "姓名", "value", text(form, "userName")),
                    Map.of("name", "报考科目数", "value", money(subjects)),
                    Map.of("name", "联系电话", "value", text(form, "userPhone"))));
            return ok("提交成功", order);
        };
    }

    /**
     * A sign-up's picks (examNum) named, {major, subjects}: "subjects|major", the subjects places 1 to
     * 3 of the fee's subjects ("0" none) and the major a place of its majors; or an option of the
     * config's list the fee names (choices "section/list"); or, for a fee with neither, as typed.
     */
    @SuppressWarnings("unchecked")
    private String[] examPicks(Map<String, Object> fee, String examNum) {
        if (fee.containsKey("choices")) {
            String[] choices = text(fee, "choices").split("/");
            String name = choiceName(choices[0], choices[1], examNum);
            return new String[]{name, name};
        }
        if (!fee.containsKey("subjects")) {
            return new String[]{examNum, examNum};
        }
        String[] parts = examNum.split("\\|", 2);
        List<String> subjects = (List<String>) fee.get("subjects");
        List<String> names = new ArrayList<>();
        for (String place : parts[0].split(",")) {
            if (index(place, subjects.size()) >= 0) {
                names.add(subjects.get(index(place, subjects.size())));
            }
        }
        List<String> majors = (List<String>) fee.getOrDefault("majors", List.of());
        int major = parts.length > 1 ? index(parts[1], majors.size()) : -1;
        String subject = String.join("、", names);
        return new String[]{major < 0 ? subject : majors.get(major), subject};
    }

    // ---- cost and design demands ----

    /**
     * Costdemand/v1/: the user's cost demand, with the names of its building type (zaojia leibie),
     * major (zaojia zhuanye) and city; answered as the deposit order to pay.
     */
    Reply costDemand(Map<String, String> form) {
        Map<String, Object> demand = new LinkedHashMap<>();
        demand.put("uid", form.get("uid"));
        demand.put("buildtypeid", text(form, "buildType"));
        demand.put("buildtype", choiceName("zaojia", "leibie", form.get("buildType")));
        demand.put("buildarea", text(form, "buildArea"));
        demand.put("citycode", text(form, "city"));
        demand.put("city", cityName(form.get("city")));
        demand.put("majorid", text(form, "major"));
        demand.put("major", choiceName("zaojia", "zhuanye", form.get("major")));
        demand.put("zhuanye", demand.get("major"));
        demand.put("costnum", text(form, "costNum"));
        demand.put("prices", text(form, "prices"));
        demand.put("kongzhijia", text(form, "prices"));
        demand.put("requirement", text(form, "requirement"));
        demand.put("costpublish", text(form, "costPublish"));
        return publish(COST_DEMANDS, "Costdemand", demand);
    }

    /**
     * Designdemand/v1/: the user's design demand, with the names of its design type and major
     * (sheji zhuanye) and city; answered as the deposit order to pay.
     */
    Reply designDemand(Map<String, String> form) {
        Map<String, Object> demand = new LinkedHashMap<>();
        demand.put("uid", form.get("uid"));
        demand.put("designtype", choiceName("sheji", "zhuanye", form.get("designType")));
        demand.put("buildarea", text(form, "buildArea"));
        demand.put("citycode", text(form, "city"));
        demand.put("city", cityName(form.get("city")));
        demand.put("majorid", text(form, "zhuanye"));
        demand.put("zhuanye", choiceName("sheji", "zhuanye", form.get("zhuanye")));
        demand.put("kongzhijia", text(form, "kongzhijia"));
        demand.put("requirement", text(form, "requirement"));
        demand.put("costpublish", text(form, "costPublish"));
        return publish(DESIGN_DEMANDS, "Designdemand", demand);
    }

    private Reply publish(String collection, String service, Map<String, Object> demand) {
        Map<String, Object> fee = fee(service, null);
        demand.put("paystatue", "0");
        demand.put("status", "0");
        demand.put("creattime", now());
        String id = store.add(collection, demand);
        demand.put("bianhao", "D" + id);
        demand.put("ordersn", "D" + id);
        return ok("发布成功", feeOrder(id, fee, text(demand, "city") + " " + text(demand, "buildarea") + "㎡",
                number(text(fee, "price"))));
    }

    /** Open (3) to the user, already bid on by the user (2), or taken: a bid was chosen (1). */
    private int marketStatus(Map<String, Object> demand, String bids, String uid) {
        if ("1".equals(text(demand, "paystatue"))) {
            return 1;
        }
        for (Map<String, Object> bid : store.records(bids)) {
            if (text(bid, "did").equals(text(demand, "id")) && uid != null && uid.equals(text(bid, "zbuid"))) {
                return 2;
            }
        }
        return 3;
    }

    /**
     * MemberJianzhi/v1/: a page of the user's part-time work of the tab's type: 1 the user's
     * part-time profiles (given), 2 the user's bids on design demands, 3 on cost demands, each bid
     * with its demand and its status: 0 taking part, 1 another bid chosen, 2 chosen (also once its
     * work is confirmed done, 3).
     */
    Reply myPartTimes(Map<String, String> form, List<Map<String, Object>> profiles) {
        String type = text(form, "type");
        boolean design = type.equals("2");
        List<Map<String, Object>> rows = type.equals("1") ? profiles : new ArrayList<>();
        List<Map<String, Object>> bids = design || type.equals("3") ? store.records(design ? DESIGN_BIDS : COST_BIDS)
                : List.of();
        for (Map<String, Object> bid : bids) {
            Map<String, Object> demand = store.find(design ? DESIGN_DEMANDS : COST_DEMANDS, "id", text(bid, "did"));
            if (demand != null && text(bid, "zbuid").equals(form.get("uid"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String field : List.of("bianhao", "buildarea", "city", "zhuanye", "kongzhijia")) {
                    row.put(field, text(demand, field));
                }
                row.put("prices", text(bid, "prices"));
                row.put("times", text(bid, "times"));
                row.put("status", "3".equals(text(bid, "status")) ? "2" : text(bid, "status"));
                rows.add(row);
            }
        }
        return ok("获取成功", Map.of("list", Store.page(rows, form)));
    }

    /** CostdemandList/v1/: the cost demands of the city (or province) and building type, a page. */
    Reply costDemands(Map<String, String> form) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> demand : store.records(COST_DEMANDS)) {
            String type = text(form, "type");
            if (inCity(form.get("city"), text(demand, "citycode"))
                    && (type.isEmpty() || type.equals(text(demand, "buildtypeid")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", demand.get("id"));
                row.put("cname", text(demand, "buildtype"));
                row.put("city", text(demand, "city"));
                row.put("major", text(demand, "major"));
                row.put("buildarea", text(demand, "buildarea"));
                row.put("paystatus", marketStatus(demand, COST_BIDS, form.get("uid")));
                rows.add(row);
            }
        }
        return ok("获取成功", Map.of("list", Store.page(rows, form)));
    }

    /** DesigndemandList/v1/: the design demands of the city (or province) and major, a page. */
    Reply designDemands(Map<String, String> form) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> demand : store.records(DESIGN_DEMANDS)) {
            String type = text(form, "type");
            if (inCity(form.get("cityCode"), text(demand, "citycode"))
                    && (type.isEmpty() || type.equals(text(demand, "majorid")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", demand.get("id"));
                row.put("designtype", text(demand, "designtype"));
                row.put("city", text(demand, "city"));
                row.put("buildarea", text(demand, "buildarea"));
                row.put("kongzhijia", text(demand, "kongzhijia"));
                row.put("paystatus", marketStatus(demand, DESIGN_BIDS, form.get("uid")));
                rows.add(row);
            }
        }
        return ok("获取成功", Map.of("list", Store.page(rows, form)));
    }

    /** CostdemandDetail/v1/ and DesigndemandDetail/v1/: the demand of the form's cid. */
    StandInServer.Route demand(String collection) {
        return form -> {
            Map<String, Object> demand = store.find(collection, "id", form.get("cid"));
            return demand == null ? refused("需求不存在") : ok("获取成功", demand);
        };
    }

    // ---- the old question bank's chapter trees ----

    private int level(Map<String, Object> chapter) {
        int level = 1;
        for (Map<String, Object> parent = store.find(CHAPTERS, "id", text(chapter, "pid")); parent != null;
                parent = store.find(CHAPTERS, "id", text(parent, "pid"))) {
            level++;
        }
        return level;
    }

    private int deepest(Map<String, Object> chapter) {
        int deepest = level(chapter);
        for (Map<String, Object> child : store.records(CHAPTERS)) {
            if (text(child, "pid").equals(text(chapter, "id"))) {
                deepest = Math.max(deepest, deepest(child));
            }
        }
        return deepest;
    }

    /**
     * ConstruSub/v1/, EngineerSub/v1/, EightmemSub/v1/, TechnoSub/v1/: the chapters under the
     * form's id, and as step the level of its tree's last chapters (where the papers are).
     */
    Reply chapters(Map<String, String> form) {
        Map<String, Object> chapter = store.find(CHAPTERS, "id", form.get("id"));
        if (chapter == null) {
            return refused("暂无章节");
        }
        Map<String, Object> root = chapter;
        for (Map<String, Object> parent = store.find(CHAPTERS, "id", text(root, "pid")); parent != null;
                parent = store.find(CHAPTERS, "id", text(parent, "pid"))) {
            root = parent;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> child : store.records(CHAPTERS)) {
            if (text(child, "pid").equals(text(chapter, "id"))) {
                list.add(Map.of("id", child.get("id"), "name", text(child, "name")));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("step", deepest(root));
        data.put("list", list);
        return ok("获取成功", data);
    }

    /** MySubjects/v1/: the user's question banks (kept as mysubjects records), a page, in data.list. */
    Reply mySubjects(Map<String, String> form) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> subject : store.records("mysubjects")) {
            if (text(subject, "uid").equals(form.get("uid"))) {
                mine.add(subject);
            }
        }
        return ok("获取成功", Map.of("list", Store.page(mine, form)));
    }
}
