/*
 * Stand-in for the app's backend, which can't be had: the qualification, talent and part-time
 * markets. The publish forms' fields (their pictures already uploaded) are stored as records under
 * the names the detail screens read; the market lists show those records, newest first, filtered by
 * the request's city (a province code such as 340000 takes in all its cities) and type, ten a page.
 * Answers name what the records hold by code: city ids, the config's options (the PubConfig seeds
 * config_options.json), education and yes/no codes. The staffing tables (comp_qualities.json,
 * comp_quality_posts.json) and the qualification kinds and levels (quality_types.json) are seeds.
 * The user's own part-time profiles and qualification releases are listed for the user's pages.
 * StandInServer holds the store's lock around every call.
 */
package com.brivotor.server;

import com.brivotor.server.StandInServer.Reply;
import com.brivotor.server.StandInServer.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Markets {
    static final String TRANSFERS = "quality_transfers";
    static final String QUALITIES = "qualities";
    private static final String OPTIONS = "config_options";
    private static final String COMP_QUALITIES = "comp_qualities";
    private static final String COMP_POSTS = "comp_quality_posts";
    private static final String QUALITY_TYPES = "quality_types";
    private static final Map<String, String> EDUCATION = Map.of("1", "高中", "2", "大专", "3", "本科", "4", "本科以上");
    private static final Map<String, String> HAVE = Map.of("1", "有", "2", "无");
    private static final Map<String, String> YES = Map.of("1", "是", "2", "否");
    private static final Map<String, String> CONSTRUCTORS = Map.of("1", "一级建造师", "2", "二级建造师", "3", "建造师");
    private static final Map<String, String> ENGINEERS = Map.of("1", "消防工程师", "2", "造价工程师", "3", "职称工程师");

    private final Store store;

    Markets(Store store) {
        this.store = store;
    }

    private static Reply ok(String msg, Object data) {
        return new Reply("101", msg, data);
    }

    private static String text(Map<String, ?> record, String field) {
        Object value = record.get(field);
        return value == null ? "" : value.toString();
    }

    // ---- storing what the forms post ----

    /** Stores the form's fields, named in lower case and renamed as given (posted name, stored name). */
    Route publish(String collection, String... renames) {
        return form -> {
            store.add(collection, record(form, renames));
            return ok("发布成功", null);
        };
    }

    private static Map<String, Object> record(Map<String, String> form, String... renames) {
        Map<String, Object> record = new LinkedHashMap<>();
        form.forEach((field, value) -> record.put(field.toLowerCase(), value));
        for (int i = 0; i < renames.length; i += 2) {
            if (record.containsKey(renames[i])) {
                record.put(renames[i + 1], record.remove(renames[i]));
            }
        }
        record.remove("login_token");
        return record;
    }

    /** A purchase request joins the transfers as type 2, its area as its city and its requirement as summary. */
    Reply purchase(Map<String, String> form) {
        Map<String, Object> record = record(form);
        record.put("type", "2");
        record.put("city", record.get("area"));
        record.put("zizhiremark", record.get("requirement"));
        store.add(TRANSFERS, record);
        return ok("提交成功", null);
    }

    /** A transfer is type 1 of the qualification market. */
    Reply transfer(Map<String, String> form) {
        Map<String, Object> record = record(form, "usernam", "username", "zizh", "zizhi");
        record.put("type", "1");
        store.add(TRANSFERS, record);
        return ok("发布成功", null);
    }

    // ---- lists and details ----

    /**
     * The collection's records of the request's city (cityField in the request, city in the
     * record) and, when named, of its type, newest first, a page of ten under data.list.
     */
    Route market(String collection, String cityField, String recordCity, boolean byType, String section) {
        return form -> {
            String city = form.getOrDefault(cityField, "");
            String type = byType ? form.getOrDefault("type", "") : "";
            return page(collection, form, record -> inCity(text(record, recordCity), city)
                    && (type.isEmpty() || type.equals(text(record, "type"))), section, recordCity);
        };
    }

    private Reply page(String collection, Map<String, String> form, Predicate<Map<String, Object>> keep,
                       String section, String cityField) {
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> record : store.records(collection)) {
            if (keep.test(record)) {
                matching.add(shown(record, section, cityField));
            }
        }
        Collections.reverse(matching);
        return ok("获取成功", Map.of("list", Store.page(matching, form)));
    }

    /** An empty request city takes in every city, a province code (xx0000) every city of the province. */
    static boolean inCity(String recordCity, String city) {
        if (city.isEmpty() || city.equals(recordCity)) {
            return true;
        }
        return city.endsWith("0000") && city.length() == 6 && recordCity.startsWith(city.substring(0, 2));
    }

    /** The record of the request's id field, as the lists show it (its cities in cityFields). */
    Route detail(String collection, String idField, String section, String... cityFields) {
        return form -> {
            Map<String, Object> record = store.find(collection, "id", form.get(idField));
            return record == null ? new Reply("102", "记录不存在", null)
                    : ok("获取成功", shown(record, section, cityFields));
        };
    }

    /** The company profiles of the request's city whose qualifications hold one of the levels in cid. */
    Reply qualityList(Map<String, String> form) {
        String city = form.getOrDefault("cityCode", "");
        List<String> levels = form.getOrDefault("cid", "").isEmpty() ? List.of()
                : Arrays.asList(form.get("cid").split(","));
        return page(QUALITIES, form, record -> inCity(text(record, "companyaddress"), city)
                && (levels.isEmpty() || levels.stream().anyMatch(levelsOf(record)::contains)), null, "companyaddress");
    }

    /** The level ids of a profile's qualifications, posted as "typeId,levelId|typeId,levelId|". */
    private static List<String> levelsOf(Map<String, Object> record) {
        List<String> levels = new ArrayList<>();
        for (String quality : text(record, "quality").split("\\|")) {
            String[] parts = quality.split(",");
            if (parts.length == 2) {
                levels.add(parts[1]);
            }
        }
        return levels;
    }

    /** A copy of the record with its codes named: its cities, and the options of the config's section. */
    private Map<String, Object> shown(Map<String, Object> record, String section, String... cityFields) {
        Map<String, Object> shown = new LinkedHashMap<>(record);
        for (String field : cityFields) {
            if (shown.containsKey(field)) {
                shown.put(field, cityName(text(record, field)));
            }
        }
        name(shown, "edu", EDUCATION);
        name(shown, "shebao", HAVE);
        name(shown, "bcard", HAVE);
        name(shown, "isbcart", YES);
        if ("constru".equals(section) || "engineer".equals(section)) {
            Map<String, String> kinds = "constru".equals(section) ? CONSTRUCTORS : ENGINEERS;
            shown.put("ztype", kinds.getOrDefault(text(record, "type"), ""));
            shown.put("profession", option(section, "zhuanye", text(record, "profession")));
        } else if (section != null) {
            String kinds = "eightmem".equals(section) ? "zhuanye" : "jibie";
            shown.put("ztype", option(section, kinds, text(record, "ztype")));
            shown.put("profession", "");
        }
        if (section != null) {
            shown.put("parttype", option(section, "jianzhiType", text(record, "parttype")));
        }
        if (record.containsKey("contacts")) {
            String[] contact = text(record, "contacts").split("\\|")[0].split(",", 4);
            shown.put("contacts", contact.length == 4 ? contact[1] : "");
            shown.put("tel", contact.length == 4 ? contact[2] : "");
        }
        return shown;
    }

    private static void name(Map<String, Object> record, String field, Map<String, String> names) {
        if (record.containsKey(field)) {
            record.put(field, names.getOrDefault(text(record, field), ""));
        }
    }

    private String cityName(String id) {
        Map<String, Object> city = store.find("cities", "id", id);
        return city == null ? id : text(city, "name");
    }

    private String option(String section, String list, String id) {
        for (Map<String, Object> option : store.records(OPTIONS)) {
            if (section.equals(option.get("section")) && list.equals(option.get("list"))
                    && id.equals(text(option, "id"))) {
                return text(option, "name");
            }
        }
        return "";
    }

    /** The config's option lists by section: {constru: {zhuanye: [{id, name}], jianzhiType: […]}, …}. */
    Map<String, Object> configSections() {
        Map<String, Object> sections = new LinkedHashMap<>();
        for (Map<String, Object> option : store.records(OPTIONS)) {
            @SuppressWarnings("unchecked")
            Map<String, List<Map<String, Object>>> lists = (Map<String, List<Map<String, Object>>>)
                    sections.computeIfAbsent(text(option, "section"), key -> new LinkedHashMap<>());
            lists.computeIfAbsent(text(option, "list"), key -> new ArrayList<>())
                    .add(Map.of("id", text(option, "id"), "name", text(option, "name")));
        }
        return sections;
    }

    // ---- the user's own ----

    /**
     * The user's own part-time profiles of the four markets, as My part-time lists them: the kind
     * as title and the part time offered as longtime; no company (cname) has taken one up here.
     */
    List<Map<String, Object>> partTimes(String uid) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (String section : List.of("constru", "eightmem", "engineer", "techno")) {
            for (Map<String, Object> record : store.records(section)) {
                if (text(record, "uid").equals(uid)) {
                    mine.add(Map.of("title", shown(record, section).get("ztype"), "cname", "",
                            "longtime", text(record, "parttime")));
                }
            }
        }
        return mine;
    }

    /**
     * UserCenter/v1/: the user's own releases in the qualification market, {fabu: [{typetab, descs}]}:
     * transfers and purchase requests with their summary, company profiles with the company.
     */
    Reply releases(Map<String, String> form) {
        List<Map<String, Object>> fabu = new ArrayList<>();
        for (Map<String, Object> record : store.records(TRANSFERS)) {
            if (text(record, "uid").equals(form.get("uid"))) {
                fabu.add(Map.of("typetab", "1".equals(text(record, "type")) ? "资质转让" : "资质求购",
                        "descs", text(record, "zizhiremark")));
            }
        }
        for (Map<String, Object> record : store.records(QUALITIES)) {
            if (text(record, "uid").equals(form.get("uid"))) {
                fabu.add(Map.of("typetab", "企业资质发布", "descs", text(record, "companyname")));
            }
        }
        return ok("获取成功", Map.of("fabu", fabu));
    }

    // ---- the qualification agency's staffing tables and the qualification kinds ----

    /** The qualifications of the contract kind in type: [{id, title}]. */
    Reply compQualities(Map<String, String> form) {
        List<Map<String, Object>> qualities = new ArrayList<>();
        for (Map<String, Object> quality : store.records(COMP_QUALITIES)) {
            if (text(quality, "type").equals(form.getOrDefault("type", ""))) {
                qualities.add(Map.of("id", text(quality, "id"), "title", text(quality, "title")));
            }
        }
        return ok("获取成功", qualities);
    }

    /** The staffing table of the qualification in id: {list: [{id, cid, title, person, money, status, type}]}. */
    Reply compQualityPosts(Map<String, String> form) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> post : store.records(COMP_POSTS)) {
            if (text(post, "cid").equals(form.getOrDefault("id", ""))) {
                posts.add(post);
            }
        }
        return ok("获取成功", Map.of("list", posts));
    }

    /** The qualification kinds, each with its levels: [{id, name, list: [{cid, cname, child}]}]. */
    Reply qualityTypes(Map<String, String> form) {
        return ok("获取成功", store.records(QUALITY_TYPES));
    }
}
