/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server that the app reaches
 * through the JVM's http.proxyHost / http.proxyPort settings, answering by the request's path for
 * every host (app-backend.example/Api/<endpoint>, the upload host, image hosts). It does the work
 * from the app's own input: users, SMS codes, tokens, uploads and records are kept in memory.
 * Answers use the app's envelope {"code","msg","data"}: "101" success, "102" refused,
 * "103" unknown endpoint, "104" not logged in, "105" logged in elsewhere.
 */
package com.brivotor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    /** One endpoint's work: from the request's form fields to the answer. */
    interface Route {
        Reply answer(Map<String, String> form);
    }

    record Reply(String code, String msg, Object data) {
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final int PAGE_SIZE = 10;
    private static final String USERS = "users";
    private static final String CITIES = "cities";
    private static final String UPLOAD_URL = "http://img.example/uploads/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] placeholderPng = greySquarePng();

    private StandInServer(HttpServer server) {
        this.server = server;
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        store.loadSeeds(Path.of(System.getProperty("standin.seed", "stubs/server/seed")));
        addRoutes();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Endpoints without the leading "Api/" and without a trailing slash. */
    private void addRoutes() {
        routes.put("Sms/v1", this::sendSmsCode);
        routes.put("Register/v2", this::register);
        routes.put("Login/v2", form -> login(form, false));
        routes.put("MandLogin/v1", form -> login(form, true));
        routes.put("UserReset/v1", this::resetPassword);
        routes.put("Member/updateToken", this::renewImToken);
        routes.put("Member/v1", needsLogin(this::memberInfo));
        routes.put("LoginOut/v1", needsLogin(this::logout));
        routes.put("Uploads/upload", this::upload);
        routes.put("CityCode/v1", form -> citiesByInitial());
        routes.put("PubConfig/v1", form -> config());
        addMineRoutes();
    }

    /** Starts the server on 127.0.0.1 at the port (0 = a free port). */
    public static StandInServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StandInServer standIn = new StandInServer(server);
            server.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("[stand-in] serving on port " + standIn.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points every http:// request of this JVM at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The form fields received for the endpoint (with or without "Api/" and trailing slash), in order. */
    public List<Map<String, String>> requests(String endpoint) {
        synchronized (store) {
            return new ArrayList<>(requests.getOrDefault(routeKey(endpoint), List.of()));
        }
    }

    /** A copy of the stored user record for the phone, or null. */
    public Map<String, String> user(String phone) {
        synchronized (store) {
            Map<String, Object> user = store.find(USERS, "phone", phone);
            if (user == null) {
                return null;
            }
            Map<String, String> copy = new LinkedHashMap<>();
            user.forEach((field, value) -> copy.put(field, value == null ? null : value.toString()));
            return copy;
        }
    }

    /** The last SMS code made for the phone and not yet used, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return smsCodes.get(phone);
        }
    }

    /**
     * Adds a record as another part of the app would have made it (a past payment, an order, a
     * demand and its bids); answers its id.
     */
    public String addRecord(String collection, Map<String, ?> fields) {
        synchronized (store) {
            return store.add(collection, new LinkedHashMap<>(fields));
        }
    }

    /** Copies of the records of a collection, in the order they were added. */
    public List<Map<String, String>> records(String collection) {
        synchronized (store) {
            List<Map<String, String>> copies = new ArrayList<>();
            for (Map<String, Object> record : store.records(collection)) {
                Map<String, String> copy = new LinkedHashMap<>();
                record.forEach((field, value) -> copy.put(field, value == null ? null : value.toString()));
                copies.add(copy);
            }
            return copies;
        }
    }

    /** The only way to make a user paid (a member); billing otherwise answers unpaid. */
    public void setPaid(String uid, boolean paid) {
        synchronized (store) {
            Map<String, Object> user = store.find(USERS, "id", uid);
            if (user == null) {
                throw new IllegalArgumentException("no user with id " + uid);
            }
            user.put("paid", paid ? "1" : "0");
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            if (exchange.getRequestMethod().equals("GET") && path.matches("(?i).*\\.(png|jpe?g|gif)")) {
                System.out.println("[stand-in] GET " + uri + " -> placeholder png");
                synchronized (store) {
                    requests.computeIfAbsent(routeKey(path.substring(1)), key -> new ArrayList<>()).add(new LinkedHashMap<>());
                }
                send(exchange, "image/png", placeholderPng);
                return;
            }
            String endpoint = path.startsWith("/Api/") ? path.substring("/Api/".length()) : path.substring(1);
            Map<String, String> form = new LinkedHashMap<>();
            readFields(uri.getRawQuery(), form);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Reply reply;
            synchronized (store) {
                if (contentType.startsWith("multipart/form-data")) {
                    readMultipart(body, contentType, form);
                } else {
                    readFields(new String(body, StandardCharsets.UTF_8), form);
                }
                requests.computeIfAbsent(routeKey(endpoint), key -> new ArrayList<>()).add(form);
                Route route = routes.get(routeKey(endpoint));
                reply = route != null ? route.answer(form) : new Reply("103", "未知接口: " + endpoint, null);
            }
            System.out.println("[stand-in] " + exchange.getRequestMethod() + " " + endpoint + " " + shown(form)
                    + " -> " + reply.code() + " " + reply.msg());
            Object answer = reply.code() == null ? reply.data() : reply;
            send(exchange, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        }
    }

    private static void send(HttpExchange exchange, String contentType, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, content.length);
        exchange.getResponseBody().write(content);
    }

    private static String routeKey(String endpoint) {
        String key = endpoint.startsWith("/") ? endpoint.substring(1) : endpoint;
        key = key.startsWith("Api/") ? key.substring("Api/".length()) : key;
        return key.endsWith("/") ? key.substring(0, key.length() - 1) : key;
    }

    /** The form for the log, with password fields hidden. */
    private static Map<String, String> shown(Map<String, String> form) {
        Map<String, String> shown = new LinkedHashMap<>(form);
        shown.replaceAll((field, value) -> field.toLowerCase().contains("password")
                || field.toLowerCase().contains("pwd") ? "***" : value);
        return shown;
    }

    /** Adds the fields of an application/x-www-form-urlencoded text (or query string). */
    private static void readFields(String encoded, Map<String, String> form) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Adds the parts of a multipart body: text parts as fields, file parts kept as uploads (field = name). */
    private void readMultipart(byte[] body, String contentType, Map<String, String> form) {
        String boundary = headerParameter(contentType, "boundary");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            String name = headersEnd < 0 ? null : headerParameter(part.substring(0, headersEnd), "name");
            if (name == null) {
                continue;
            }
            String fileName = headerParameter(part.substring(0, headersEnd), "filename");
            int contentEnd = part.endsWith("\r\n") ? part.length() - 2 : part.length();
            byte[] content = part.substring(headersEnd + 4, contentEnd).getBytes(StandardCharsets.ISO_8859_1);
            form.put(name, fileName == null ? new String(content, StandardCharsets.UTF_8) : keepUpload(fileName, content));
        }
    }

    private static String headerParameter(String header, String parameter) {
        Matcher matcher = Pattern.compile("(?:^|[;\\s])" + parameter + "=\"?([^\";\\r\\n]*)\"?").matcher(header);
        return matcher.find() ? matcher.group(1) : null;
    }

    private String keepUpload(String fileName, byte[] content) {
        int dot = fileName.lastIndexOf('.');
        String name = "upload" + (uploads.size() + 1) + (dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase());
        uploads.put(name, content);
        return name;
    }

    private static byte[] greySquarePng() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.LIGHT_GRAY);
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    // ---- answers ----

    private static Reply ok(String msg, Object data) {
        return new Reply("101", msg, data);
    }

    private static Reply refused(String msg) {
        return new Reply("102", msg, null);
    }

    /** An answer sent as it is, without the envelope (the upload host's {status, url}). */
    private static Reply bare(String msg, Map<String, Object> body) {
        return new Reply(null, msg, body);
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The user whose id is the form's uid and whose current login token is the form's login_token. */
    private Map<String, Object> loggedInUser(Map<String, String> form) {
        Map<String, Object> user = store.find(USERS, "id", form.get("uid"));
        String token = form.get("login_token");
        return user != null && token != null && !token.isEmpty() && token.equals(user.get("login_token")) ? user : null;
    }

    private Route needsLogin(Route route) {
        return form -> loggedInUser(form) == null ? new Reply("104", "请先登录", null) : route.answer(form);
    }

    // ---- generic operations on collections, for the routes of later issues ----

    /** Records whose fields equal the request's non-empty fields of the same name, 10 a page (page from 1). */
    Route list(String collection) {
        return form -> {
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Map<String, Object> record : store.records(collection)) {
                if (matches(record, form)) {
                    matching.add(record);
                }
            }
            int page;
            try {
                page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
            } catch (NumberFormatException e) {
                page = 1;
            }
            int from = Math.min((page - 1) * PAGE_SIZE, matching.size());
            return ok("获取成功", new ArrayList<>(matching.subList(from, Math.min(from + PAGE_SIZE, matching.size()))));
        };
    }

    private static boolean matches(Map<String, Object> record, Map<String, String> form) {
        for (Map.Entry<String, String> field : form.entrySet()) {
            Object value = record.get(field.getKey());
            if (!field.getKey().equals("page") && !field.getValue().isEmpty() && value != null
                    && !value.toString().equals(field.getValue())) {
                return false;
            }
        }
        return true;
    }

    Route detail(String collection) {
        return form -> {
            Map<String, Object> record = store.find(collection, "id", form.get("id"));
            return record == null ? refused("记录不存在") : ok("获取成功", record);
        };
    }

    Route add(String collection) {
        return form -> {
            Map<String, Object> record = new LinkedHashMap<>(form);
            record.remove("login_token");
            return ok("提交成功", Map.of("id", store.add(collection, record)));
        };
    }

    Route delete(String collection) {
        return form -> store.delete(collection, form.get("id")) ? ok("删除成功", null) : refused("记录不存在");
    }

    // ---- routes of users, SMS codes and uploads ----

    private Reply sendSmsCode(Map<String, String> form) {
        String phone = form.get("phone");
        boolean registered = store.find(USERS, "phone", phone) != null;
        if ("1".equals(form.get("type")) && registered) {
            return refused("该手机号已注册");
        }
        if ("2".equals(form.get("type")) && !registered) {
            return refused("用户不存在");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return ok("发送成功", null);
    }

    /** Uses up the phone's last SMS code if the form's code equals it. */
    private boolean useCode(Map<String, String> form) {
        String code = smsCodes.get(form.get("phone"));
        if (code == null || !code.equals(form.get("code"))) {
            return false;
        }
        smsCodes.remove(form.get("phone"));
        return true;
    }

    private Reply register(Map<String, String> form) {
        String phone = form.get("phone");
        if (store.find(USERS, "phone", phone) != null) {
            return refused("该手机号已注册");
        }
        if (!useCode(form)) {
            return refused("验证码错误");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("phone", phone);
        user.put("password", form.get("password"));
        String id = store.add(USERS, user);
        user.put("accid", "acc" + id);
        user.put("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.put("photo", "");
        user.put("token", "");
        user.put("paid", "0");
        return ok("注册成功", Map.of("id", id));
    }

    /**
     * A user with a live session elsewhere gets 105 unless the login is forced (MandLogin); the IM
     * token stays empty until Member/updateToken makes one.
     */
    private Reply login(Map<String, String> form, boolean forced) {
        Map<String, Object> user = store.find(USERS, "phone", form.get("phone"));
        if (user == null) {
            return refused("用户不存在");
        }
        if (!user.get("password").equals(form.get("password"))) {
            return refused("密码错误");
        }
        if (!forced && user.get("login_token") != null) {
            return new Reply("105", "账号已在其他设备登录", null);
        }
        user.put("login_token", newToken());
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : List.of("id", "accid", "login_token", "token", "nickname", "photo")) {
            data.put(field, user.get(field));
        }
        data.put("auth", "0");
        return ok("登录成功", data);
    }

    private Reply resetPassword(Map<String, String> form) {
        Map<String, Object> user = store.find(USERS, "phone", form.get("phone"));
        if (user == null) {
            return refused("用户不存在");
        }
        if (!useCode(form)) {
            return refused("验证码错误");
        }
        user.put("password", form.get("password"));
        return ok("修改成功", null);
    }

    private Reply renewImToken(Map<String, String> form) {
        Map<String, Object> user = store.find(USERS, "id", form.get("uid"));
        if (user == null) {
            return refused("用户不存在");
        }
        user.put("token", newToken());
        return ok("获取成功", Map.of("token", user.get("token")));
    }

    private Reply memberInfo(Map<String, String> form) {
        Map<String, Object> user = loggedInUser(form);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : List.of("id", "nickname", "photo", "phone")) {
            data.put(field, user.get(field));
        }
        data.put("level", "0");
        data.put("expire", "");
        data.put("integral", "0");
        data.put("usermoney", "0");
        return ok("获取成功", data);
    }

    private Reply logout(Map<String, String> form) {
        loggedInUser(form).remove("login_token");
        return ok("退出成功", null);
    }

    /**
     * A multipart file part (kept when read) or a form field "file"; answers as the upload host
     * does, {"status":1,"url":…} with the kept file's URL, or status 0 without a file.
     */
    private Reply upload(Map<String, String> form) {
        String name = form.values().stream().filter(uploads::containsKey).findFirst().orElse(null);
        if (name == null && form.containsKey("file")) {
            name = keepUpload("file", form.get("file").getBytes(StandardCharsets.UTF_8));
        }
        if (name == null) {
            return bare("没有文件", Map.of("status", 0, "msg", "没有文件"));
        }
        return bare("ok", Map.of("status", 1, "url", UPLOAD_URL + name));
    }

    // ---- routes of the cities and the shared config ----

    /** The cities under their pinyin initials, A to Z: [{cityKey, city[{cityName, cityId}]}]. */
    private Reply citiesByInitial() {
        Map<String, List<Map<String, Object>>> groups = new TreeMap<>();
        for (Map<String, Object> city : store.records(CITIES)) {
            groups.computeIfAbsent(city.get("initial").toString(), key -> new ArrayList<>())
                    .add(Map.of("cityName", city.get("name"), "cityId", city.get("id")));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        groups.forEach((initial, cities) -> data.add(Map.of("cityKey", initial, "city", cities)));
        return ok("获取成功", data);
    }

    /** The shared config: its city list [{id, name}]. */
    private Reply config() {
        List<Map<String, Object>> cities = new ArrayList<>();
        for (Map<String, Object> city : store.records(CITIES)) {
            cities.add(Map.of("id", city.get("id"), "name", city.get("name")));
        }
        return ok("获取成功", Map.of("city", cities));
    }

    // ---- routes of the user's own pages: money, points, orders, franchise, releases, certificates ----

    private static final String PAY_RECORDS = "payrecords";
    private static final String COST_DEMANDS = "costdemands";
    private static final String COST_BIDS = "costorders";
    private static final String DESIGN_DEMANDS = "designdemands";
    private static final String DESIGN_BIDS = "designorders";
    private static final String CERTIFICATES = "certificates";

    private void addMineRoutes() {
        routes.put("PayRecord/v1", needsLogin(this::payRecords));
        routes.put("MemberTixian/v1", needsLogin(this::withdraw));
        routes.put("Member/getIntegralRecord", needsLogin(this::points));
        routes.put("BiaoshuList/v1", needsLogin(inField("list", list("biaoshu"))));
        routes.put("CompanyRegList/v1", needsLogin(inField("list", list("companyreg"))));
        routes.put("TaxServicesList/v1", needsLogin(inField("list", list("taxservices"))));
        routes.put("SocialAgencyList/v1", needsLogin(inField("list", list("socialagency"))));
        routes.put("ThesisList/v1", needsLogin(inField("list", list("thesis"))));
        routes.put("MemberJianzhi/v1", needsLogin(inField("list", list("jianzhi"))));
        routes.put("MemberBaokao/v1", needsLogin(list("baokao")));
        routes.put("ExamDetail/v1", needsLogin(detail("baokao")));
        routes.put("Jiameng/v1", needsLogin(add("jiameng")));
        routes.put("UserCenter/v1", needsLogin(inField("fabu", list("fabu"))));
        routes.put("MemberCost/v1", needsLogin(list(COST_DEMANDS)));
        routes.put("MemberDesign/v1", needsLogin(list(DESIGN_DEMANDS)));
        routes.put("CostOrderAllSure/v1", needsLogin(form -> bids(COST_BIDS, form)));
        routes.put("DesignOrderAllSure/v1", needsLogin(form -> bids(DESIGN_BIDS, form)));
        routes.put("CostOrderSure/v1", form -> chooseBid(COST_DEMANDS, COST_BIDS, form));
        routes.put("DesignOrderSure/v1", form -> chooseBid(DESIGN_DEMANDS, DESIGN_BIDS, form));
        routes.put("CostOrderSucess/v1", needsLogin(form -> finishBid(COST_BIDS, form)));
        routes.put("DesignOrderSucess/v1", needsLogin(form -> finishBid(DESIGN_BIDS, form)));
        routes.put("Live/certificateAdd", needsLogin(this::addCertificate));
        routes.put("Live/certificateList", needsLogin(this::certificates));
        routes.put("Live/certificateDel", needsLogin(this::deleteCertificate));
        routes.put("Live/liveList", form -> ok("获取成功", store.records("liverooms")));
    }

    /** The route's answer with its data under a field: {field: data}. */
    private static Route inField(String field, Route route) {
        return form -> {
            Reply reply = route.answer(form);
            return new Reply(reply.code(), reply.msg(), Map.of(field, reply.data()));
        };
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static double amount(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's money log, newest first; type 1 recharge, 2 withdrawal, 3 platform fee, 0 or none all. */
    private Reply payRecords(Map<String, String> form) {
        Map<String, String> filter = new LinkedHashMap<>(form);
        if ("0".equals(filter.get("type"))) {
            filter.remove("type");
        }
        List<Map<String, Object>> newestFirst = new ArrayList<>(store.records(PAY_RECORDS));
        Collections.reverse(newestFirst);
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> record : newestFirst) {
            if (matches(record, filter)) {
                matching.add(record);
            }
        }
        int page = Math.max(1, (int) amount(form.getOrDefault("page", "1")));
        int from = Math.min((page - 1) * PAGE_SIZE, matching.size());
        return ok("获取成功", Map.of("list", matching.subList(from, Math.min(from + PAGE_SIZE, matching.size()))));
    }

    /** The sum of the user's money log. */
    private double balance(String uid) {
        double balance = 0;
        for (Map<String, Object> record : store.records(PAY_RECORDS)) {
            if (uid.equals(record.get("uid"))) {
                balance += amount(record.get("umoney"));
            }
        }
        return balance;
    }

    /** A withdrawal of a positive amount up to the balance: kept, and written to the money log. */
    private Reply withdraw(Map<String, String> form) {
        double money = amount(form.get("money"));
        if (money <= 0) {
            return refused("提现金额有误");
        }
        if (money > balance(form.get("uid"))) {
            return refused("余额不足");
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("uid", form.get("uid"));
        record.put("type", "2");
        record.put("tablename", "提现到" + form.get("cardType"));
        record.put("umoney", "-" + form.get("money"));
        record.put("creattime", now());
        record.put("cardNum", form.get("cardNum"));
        record.put("userName", form.get("userName"));
        record.put("status", "0");
        store.add(PAY_RECORDS, record);
        return ok("提现申请已提交", null);
    }

    /** A page of the user's points record and the points in all: type_status 1 earned, else spent. */
    private Reply points(Map<String, String> form) {
        long total = 0;
        for (Map<String, Object> record : store.records("integral")) {
            if (form.get("uid").equals(record.get("uid"))) {
                long points = (long) amount(record.get("integral"));
                total += "1".equals(String.valueOf(record.get("type_status"))) ? points : -points;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("integral", String.valueOf(total));
        data.put("list", list("integral").answer(form).data());
        return ok("获取成功", data);
    }

    /** The bids on the user's demand (the form's id). */
    private Reply bids(String collection, Map<String, String> form) {
        List<Map<String, Object>> bids = new ArrayList<>();
        for (Map<String, Object> bid : store.records(collection)) {
            if (String.valueOf(bid.get("did")).equals(form.get("id"))) {
                bids.add(bid);
            }
        }
        return ok("获取成功", bids);
    }

    /** The demand's winning bid chosen: that bid status 2, the others 1, the demand paystatue 1. */
    private Reply chooseBid(String demands, String bids, Map<String, String> form) {
        Map<String, Object> demand = store.find(demands, "id", form.get("did"));
        Map<String, Object> winner = null;
        for (Map<String, Object> bid : store.records(bids)) {
            if (String.valueOf(bid.get("did")).equals(form.get("did"))
                    && String.valueOf(bid.get("zbuid")).equals(form.get("zbuid"))) {
                winner = bid;
            }
        }
        if (demand == null || winner == null) {
            return refused("没有这个投标");
        }
        for (Map<String, Object> bid : store.records(bids)) {
            if (String.valueOf(bid.get("did")).equals(form.get("did"))) {
                bid.put("status", bid == winner ? "2" : "1");
            }
        }
        demand.put("paystatue", "1");
        return ok("已选定中标", null);
    }

    /** The chosen bid's work confirmed done: status 3. */
    private Reply finishBid(String bids, Map<String, String> form) {
        Map<String, Object> bid = store.find(bids, "id", form.get("id"));
        if (bid == null || !"2".equals(bid.get("status"))) {
            return refused("该投标不能确认完成");
        }
        bid.put("status", "3");
        return ok("确认完成", null);
    }

    private Reply addCertificate(Map<String, String> form) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (String field : List.of("uid", "user_name", "title", "title_msg", "cover", "end_time")) {
            record.put(field, form.get(field));
        }
        record.put("create_time", now());
        return ok("添加成功", Map.of("id", store.add(CERTIFICATES, record)));
    }

    /** The user's certificates, each with the URLs of its files (cover, comma-separated) as imageurl. */
    private Reply certificates(Map<String, String> form) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> record : store.records(CERTIFICATES)) {
            if (form.get("uid").equals(record.get("uid"))) {
                Map<String, Object> certificate = new LinkedHashMap<>(record);
                String cover = String.valueOf(record.get("cover"));
                certificate.put("imageurl", cover.isEmpty() ? List.of() : List.of(cover.split(",")));
                data.add(certificate);
            }
        }
        return ok("获取成功", data);
    }

    private Reply deleteCertificate(Map<String, String> form) {
        Map<String, Object> record = store.find(CERTIFICATES, "id", form.get("zhengshu_id"));
        if (record == null || !form.get("uid").equals(record.get("uid"))) {
            return refused("证书不存在");
        }
        store.delete(CERTIFICATES, form.get("zhengshu_id"));
        return ok("删除成功", null);
    }
}
