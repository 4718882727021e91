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
import java.util.ArrayList;
import java.util.Base64;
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
    private static final String CERTIFICATIONS = "certifications";
    private static final String VERSIONS = "versions";
    private static final List<String> PERSON_FIELDS = List.of("username", "sex", "address", "userphone", "idcard",
            "idcard_front", "idcard_back");
    private static final List<String> COMPANY_FIELDS = List.of("company", "address", "businessscope", "username",
            "userphone", "businesslicense", "agentcert", "agentautho", "status");
    private static final String UPLOAD_URL = "http://img.example/uploads/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Markets markets = new Markets(store);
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
        // issue 4: articles, exam notices, industries, messages, information, schools, practical exams
        routes.put("Again/getArticleList", list("articles"));
        routes.put("Again/getTestCategoryList", list("test_categories"));
        routes.put("Again/getTestList", list("tests"));
        routes.put("exam/cate", list("industries"));
        routes.put("System/v1", needsLogin(inList(list("messages"))));
        routes.put("UserMessageDetail/v1", needsLogin(detail("messages")));
        routes.put("UserMessageDelete/v1", needsLogin(delete("messages")));
        routes.put("InformationDetail/v1", detail("information"));
        routes.put("CommentList/v1", listBy("comments", "tid"));
        routes.put("Live/schoollist", list("schools"));
        routes.put("Live/actual", list("practical_exams"));
        routes.put("Live/actualNext", list("practical_switches"));
        routes.put("JisuBaoming/v1", needsLogin(add("quick_signs")));
        routes.put("Uploads/v1", this::uploadBase64);
        routes.put("MemberUploads/v1", needsLogin(this::uploadBase64));
        routes.put("UserEdit/v1", needsLogin(this::editUser));
        routes.put("Member/delUser", this::deleteUser);
        routes.put("RegisterExp/v1", this::registerDetails);
        routes.put("MemberRenzheng/v1", needsLogin(this::certification));
        routes.put("index/getVersion", this::version);
        QuestionBank bank = new QuestionBank(store);
        routes.put("Topic/getTopicCategory", bank::categories);
        routes.put("Topic/getTopicAllList", bank.byUser(bank::allQuestions));
        routes.put("Topic/getTopicList", bank.byUser(bank::newRecord));
        routes.put("Topic/pushAnswer", bank.byUser(bank::recordAnswer));
        routes.put("Topic/pushAnswerOrder", bank.byUser(bank::orderAnswer));
        routes.put("Topic/answerTopicList", bank.byUser(bank::records));
        routes.put("Topic/answerTopicInfo", bank.byUser(bank::recordInfo));
        routes.put("Topic/delAnswerRecord", bank.byUser(bank::deleteRecord));
        routes.put("Topic/wrongRecordList", bank.byUser(bank::wrongCategories));
        routes.put("Topic/delWrongRecord", bank.byUser(bank::deleteWrongCategory));
        routes.put("Topic/wrongTopicList", bank.byUser(bank::wrongQuestions));
        routes.put("Topic/wrongPushAnswer", bank.byUser(bank::wrongAnswer));
        routes.put("topic/pushTopicError", bank.byUser(bank::report));
        routes.put("ConstruSub/v2", needsLogin(bank::paper));
        routes.put("ErrorList/v2", needsLogin(bank::wrongPaper));
        routes.put("ConstruAnswer/v1", needsLogin(bank::paperAnswer));
        routes.put("ad/v2", list("ads"));
        // issue 8: the qualification, talent and part-time markets, and the paywall check
        routes.put("CheckMoney/v3", needsLogin(this::payCheck));
        routes.put("QualityTransfer/v1", needsLogin(markets::transfer));
        routes.put("Purchase/v1", needsLogin(markets::purchase));
        routes.put("QualityTransferList/v1", markets.market(Markets.TRANSFERS, "city", "city", true, null));
        routes.put("QualityTransferDetail/v1", markets.detail(Markets.TRANSFERS, "id", null, "city"));
        routes.put("PurchaseInfo/v1", markets.detail(Markets.TRANSFERS, "id", null, "area"));
        routes.put("CompQualityList/v1", markets::compQualities);
        routes.put("CompQualityDetail/v1", markets::compQualityPosts);
        routes.put("CompQualityAdd/v1", needsLogin(add("comp_quality_orders")));
        routes.put("Quality/v2", markets::qualityTypes);
        routes.put("Quality/v1", needsLogin(markets.publish(Markets.QUALITIES)));
        routes.put("QualityList/v1", markets::qualityList);
        routes.put("QualityDetail/v1", markets.detail(Markets.QUALITIES, "id", null, "companyaddress"));
        for (String market : List.of("Constru", "Eightmem", "Engineer", "Techno")) {
            String section = market.toLowerCase();
            routes.put(market + "/v1", needsLogin(markets.publish(section, "address", "useraddress")));
            routes.put(market + "List/v1", markets.market(section, "cityCode", "city",
                    section.equals("constru") || section.equals("engineer"), section));
            routes.put(market + "Detail/v1", markets.detail(section, "cid", section, "city"));
        }
        routes.put("Costpart/v1", needsLogin(markets.publish("costpart")));
        routes.put("Designpart/v1", needsLogin(markets.publish("designpart")));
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

    /** Copies of the records the server keeps in the collection, in order. */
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

    /** The last SMS code made for the phone and not yet used, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return smsCodes.get(phone);
        }
    }

    /** Adds a record to a collection as the backend's other users would (a comment, …); answers its id. */
    public String addRecord(String collection, Map<String, Object> record) {
        synchronized (store) {
            return store.add(collection, new LinkedHashMap<>(record));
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

    /** As list, filtered by the named request fields only (records may hold the other fields for other uses). */
    Route listBy(String collection, String... fields) {
        Route list = list(collection);
        return form -> {
            Map<String, String> only = new LinkedHashMap<>();
            for (String field : fields) {
                only.put(field, form.getOrDefault(field, ""));
            }
            only.put("page", form.getOrDefault("page", "1"));
            return list.answer(only);
        };
    }

    /** A list's answer with its records under data.list, as paged lists of some screens read it. */
    static Route inList(Route list) {
        return form -> {
            Reply reply = list.answer(form);
            return new Reply(reply.code(), reply.msg(), Map.of("list", reply.data()));
        };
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
        data.put("auth", store.find(CERTIFICATIONS, "uid", user.get("id").toString()) == null ? 0 : 1);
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

    /** The shared config: its city list [{id, name}] and each market's option lists. */
    private Reply config() {
        List<Map<String, Object>> cities = new ArrayList<>();
        for (Map<String, Object> city : store.records(CITIES)) {
            cities.add(Map.of("id", city.get("id"), "name", city.get("name")));
        }
        Map<String, Object> data = new LinkedHashMap<>(markets.configSections());
        data.put("city", cities);
        return ok("获取成功", data);
    }

    /** Billing: whether the user is paid (a member; only test code can make one so) and the services on sale. */
    private Reply payCheck(Map<String, String> form) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isPay", "1".equals(loggedInUser(form).get("paid")) ? "1" : "0");
        data.put("services", store.records("vip_services"));
        return ok("获取成功", data);
    }
    /** A base64 picture in the form field "uimages" (of type "utype"), kept; its URL in data. */
    private Reply uploadBase64(Map<String, String> form) {
        String picture = form.get("uimages");
        if (picture == null || picture.isEmpty()) {
            return refused("没有图片");
        }
        byte[] content;
        try {
            content = Base64.getDecoder().decode(picture);
        } catch (IllegalArgumentException e) {
            return refused("图片格式错误");
        }
        return ok("上传成功", UPLOAD_URL + keepUpload("image." + form.getOrDefault("utype", "jpg"), content));
    }

    /** The nickname and photo sent are stored on the user. */
    private Reply editUser(Map<String, String> form) {
        Map<String, Object> user = loggedInUser(form);
        for (String field : List.of("nickname", "photo")) {
            if (form.containsKey(field)) {
                user.put(field, form.get(field));
            }
        }
        return ok("修改成功", null);
    }

    /** Removes the user named by uid and its company certification; data holds the message. */
    private Reply deleteUser(Map<String, String> form) {
        String uid = form.get("uid");
        if (!store.delete(USERS, uid)) {
            return new Reply("102", "用户不存在", "用户不存在");
        }
        Map<String, Object> certification = store.find(CERTIFICATIONS, "uid", uid);
        if (certification != null) {
            store.delete(CERTIFICATIONS, certification.get("id").toString());
        }
        return ok("注销成功", "注销成功");
    }

    /**
     * The user named by uid: type "1" personal details stored on the user; type "2" the company
     * certification, stored as the user's one certification record.
     */
    private Reply registerDetails(Map<String, String> form) {
        Map<String, Object> user = store.find(USERS, "id", form.get("uid"));
        if (user == null) {
            return new Reply("104", "请先登录", null);
        }
        if ("1".equals(form.get("type"))) {
            PERSON_FIELDS.forEach(field -> user.put(field, form.get(field)));
            return ok("提交成功", null);
        }
        if ("2".equals(form.get("type"))) {
            Map<String, Object> certification = store.find(CERTIFICATIONS, "uid", form.get("uid"));
            if (certification == null) {
                certification = new LinkedHashMap<>();
                certification.put("uid", form.get("uid"));
                store.add(CERTIFICATIONS, certification);
            }
            for (String field : COMPANY_FIELDS) {
                certification.put(field, form.get(field));
            }
            return ok("提交成功", null);
        }
        return refused("认证类型错误");
    }

    private Reply certification(Map<String, String> form) {
        Map<String, Object> certification = store.find(CERTIFICATIONS, "uid", form.get("uid"));
        return certification == null ? refused("尚未认证") : ok("获取成功", certification);
    }

    /** The newest version of the form's type (platform), from the seeded records. */
    private Reply version(Map<String, String> form) {
        Map<String, Object> version = store.find(VERSIONS, "type", form.get("type"));
        if (version == null) {
            return refused("没有版本信息");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : List.of("version", "isShow", "url")) {
            data.put(field, version.get(field));
        }
        return ok("获取成功", data);
    }
}
