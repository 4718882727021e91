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
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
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
        addShopRoutes();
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

    /**
     * For tests: stores a record the backend makes by itself and no screen of the app creates (a
     * user's refund, bill, coin record or credit line); answers its id.
     */
    public String addRecord(String collection, Map<String, Object> record) {
        synchronized (store) {
            return store.add(collection, new LinkedHashMap<>(record));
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

    // ---- routes of the credit shop ----

    private static final String SHOP_DOMAIN = "http://img.example";

    private void addShopRoutes() {
        routes.put("MallGetCategoryByPid/v1", form -> ok("获取成功",
                Map.of("list", matching("shop_categories", "pid", form.get("pid")))));
        routes.put("MallGetAllGoodsByCid/v1", this::goodsOfCategory);
        routes.put("MallGetSearchList/v1", form -> ok("获取成功", Map.of("list", store.records("goods_filters"))));
        routes.put("MallGoodsDetail/v1", this::goodsDetail);
        routes.put("MallCouponRecordAdd/v1", needsLogin(this::claimCoupon));
        routes.put("MallMyCoupon/v1", needsLogin(this::myCoupons));
        routes.put("MallGoodsCommentList/v1", this::comments);
        routes.put("MallCommentDetail/v1", this::comment);
        routes.put("MallGoodsCommentAdd/v2", needsLogin(this::addEvaluation));
        routes.put("MallAddressList/v1", needsLogin(form -> ok("获取成功",
                Map.of("list", matching("addresses", "uid", form.get("uid"))))));
        routes.put("MallAddressAdd/v1", needsLogin(form -> saveAddress(form, new LinkedHashMap<>())));
        routes.put("MallAddressEdit/v1", needsLogin(form -> {
            Map<String, Object> address = owned("addresses", form);
            return address == null ? refused("地址不存在") : saveAddress(form, address);
        }));
        routes.put("MallAddressDel/v1", needsLogin(form -> owned("addresses", form) != null
                && store.delete("addresses", form.get("id")) ? ok("删除成功", 1) : refused("地址不存在")));
        routes.put("MallMyRefund/v1", needsLogin(form -> ok("获取成功",
                Map.of("list", matching("refunds", "uid", form.get("uid"))))));
        routes.put("MallRefundDetail/v1", needsLogin(form -> {
            Map<String, Object> refund = owned("refunds", form);
            return refund == null ? refused("记录不存在") : ok("获取成功", Map.of("info", refund));
        }));
        routes.put("MallLogistics/v1", form -> {
            Map<String, Object> shipment = store.find("shipments", "order_id", form.get("id"));
            return shipment == null ? refused("暂无物流信息") : ok("获取成功", shipment);
        });
        routes.put("MallMyBill/v1", needsLogin(form -> ok("获取成功",
                Map.of("list", matching("bills", "uid", form.get("uid"))))));
        routes.put("MallPayRecord/v1", needsLogin(this::coinRecords));
        routes.put("MallCreditLimit/v1", needsLogin(this::creditLine));
        routes.put("MallCheckWorkInfo/v1", needsLogin(form -> {
            Map<String, Object> work = store.find("work_infos", "uid", form.get("uid"));
            return work == null ? refused("暂无工作信息") : ok("获取成功", Map.of("list", List.of(work)));
        }));
        routes.put("MallWorkInfo/v1", needsLogin(form -> saveForm("work_infos", form, form)));
        routes.put("MallCheckRelation/v1", needsLogin(form -> {
            Map<String, Object> relation = store.find("relations", "uid", form.get("uid"));
            return relation == null ? refused("暂无联系人信息") : ok("获取成功", Map.of("list", relation.get("list")));
        }));
        routes.put("MallRelationship/v1", needsLogin(this::saveRelations));
        routes.put("MallQualificate/v1", needsLogin(form -> {
            saveForm("qualifications", form, form);
            return ok("提交成功", null);
        }));
    }

    /** The records of the collection whose field equals the value. */
    private List<Map<String, Object>> matching(String collection, String field, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : store.records(collection)) {
            if (String.valueOf(record.get(field)).equals(value)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The record with the form's id if it belongs to the form's user, or null. */
    private Map<String, Object> owned(String collection, Map<String, String> form) {
        Map<String, Object> record = store.find(collection, "id", form.get("id"));
        return record != null && String.valueOf(record.get("uid")).equals(form.get("uid")) ? record : null;
    }

    /** The goods of a category (the form's id), as the grid shows them: [{id, gname, image, is_jf, price, y_price}]. */
    private Reply goodsOfCategory(Map<String, String> form) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> good : matching("goods", "cid", form.get("id"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String field : List.of("id", "gname", "image", "is_jf", "price", "y_price")) {
                row.put(field, good.get(field));
            }
            goods.add(row);
        }
        return ok("获取成功", Map.of("domain", SHOP_DOMAIN, "list", goods));
    }

    /** A good's specs, info and coupons, each coupon with is_have 1 when the logged-in user holds it. */
    private Reply goodsDetail(Map<String, String> form) {
        Map<String, Object> good = store.find("goods", "id", form.get("gid"));
        if (good == null) {
            return refused("商品不存在");
        }
        Map<String, Object> user = loggedInUser(form);
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> coupon : matching("coupons", "gid", form.get("gid"))) {
            Map<String, Object> row = new LinkedHashMap<>(coupon);
            row.put("is_have", user != null && couponRecord(user.get("id"), coupon.get("id")) != null ? 1 : 0);
            coupons.add(row);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("is_jf", good.get("is_jf"));
        info.put("explain", good.get("explain"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("attr", good.get("attr"));
        data.put("info", info);
        data.put("coupon", coupons);
        return ok("获取成功", data);
    }

    private Map<String, Object> couponRecord(Object uid, Object couponId) {
        for (Map<String, Object> record : matching("coupon_records", "uid", String.valueOf(uid))) {
            if (record.get("coupon_id").equals(couponId)) {
                return record;
            }
        }
        return null;
    }

    /** data 1 when the coupon is now the user's, 0 when the user already held it. */
    private Reply claimCoupon(Map<String, String> form) {
        if (store.find("coupons", "id", form.get("id")) == null) {
            return refused("优惠券不存在");
        }
        if (couponRecord(form.get("uid"), form.get("id")) != null) {
            return ok("已领取", 0);
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("uid", form.get("uid"));
        record.put("coupon_id", form.get("id"));
        record.put("status", "0");
        store.add("coupon_records", record);
        return ok("领取成功", 1);
    }

    /** The user's coupons: unused and still valid (using), used, and unused past their end date (nuse). */
    private Reply myCoupons(Map<String, String> form) {
        String today = LocalDate.now().toString();
        Map<String, List<Map<String, Object>>> data = new LinkedHashMap<>();
        for (String state : List.of("using", "used", "nuse")) {
            data.put(state, new ArrayList<>());
        }
        for (Map<String, Object> record : matching("coupon_records", "uid", form.get("uid"))) {
            Map<String, Object> coupon = store.find("coupons", "id", record.get("coupon_id").toString());
            String state = "1".equals(record.get("status")) ? "used"
                    : coupon.get("etime").toString().compareTo(today) < 0 ? "nuse" : "using";
            data.get(state).add(coupon);
        }
        return ok("获取成功", data);
    }

    /** A page (page, num) of a good's reviews, with their average stars, share of 4 and 5 stars (percent) and count. */
    private Reply comments(Map<String, String> form) {
        List<Map<String, Object>> all = matching("goods_comments", "gid", form.get("gid"));
        int stars = 0;
        int nice = 0;
        for (Map<String, Object> comment : all) {
            int star = Integer.parseInt(comment.get("star").toString());
            stars += star;
            nice += star >= 4 ? 1 : 0;
        }
        int size = Integer.parseInt(form.getOrDefault("num", String.valueOf(PAGE_SIZE)));
        int from = Math.min((Integer.parseInt(form.getOrDefault("page", "1")) - 1) * size, all.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("star", all.isEmpty() ? 0 : (float) stars / all.size());
        data.put("nice", String.valueOf(all.isEmpty() ? 0 : Math.round(100f * nice / all.size())));
        data.put("count", String.valueOf(all.size()));
        data.put("domain", SHOP_DOMAIN);
        data.put("list", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        return ok("获取成功", data);
    }

    private Reply comment(Map<String, String> form) {
        Map<String, Object> comment = store.find("goods_comments", "id", form.get("id"));
        return comment == null ? refused("评价不存在") : ok("获取成功", Map.of("domain", SHOP_DOMAIN, "info", comment));
    }

    /** The review of a bought order (the form's id): contents, stars, delivery stars and image URLs. */
    private Reply addEvaluation(Map<String, String> form) {
        Map<String, Object> evaluation = new LinkedHashMap<>();
        evaluation.put("uid", form.get("uid"));
        evaluation.put("order_id", form.get("id"));
        for (String field : List.of("contents", "stars", "wl_stars", "images")) {
            evaluation.put(field, form.get(field));
        }
        store.add("evaluations", evaluation);
        return ok("评价成功", Map.of("msg", "评价成功"));
    }

    /** Fills the address from the form (uname, uphone, dft as the app sends them); a default one makes the others not default. */
    private Reply saveAddress(Map<String, String> form, Map<String, Object> address) {
        address.put("uid", form.get("uid"));
        address.put("u_name", form.get("uname"));
        address.put("u_phone", form.get("uphone"));
        for (String field : List.of("province", "city", "area", "address", "latitude", "longitude")) {
            address.put(field, form.get(field));
        }
        address.put("default", form.get("dft"));
        if ("1".equals(form.get("dft"))) {
            for (Map<String, Object> other : matching("addresses", "uid", form.get("uid"))) {
                other.put("default", "0");
            }
            address.put("default", "1");
        }
        if (address.get("id") == null) {
            return ok("添加成功", Long.parseLong(store.add("addresses", address)));
        }
        return ok("修改成功", 1);
    }

    /** The user's coin balance (the records' signed sum) and coin records. */
    private Reply coinRecords(Map<String, String> form) {
        List<Map<String, Object>> records = matching("coin_records", "uid", form.get("uid"));
        BigDecimal balance = BigDecimal.ZERO;
        for (Map<String, Object> record : records) {
            BigDecimal money = new BigDecimal(record.get("money").toString());
            balance = "-".equals(record.get("icon")) ? balance.subtract(money) : balance.add(money);
        }
        return ok("获取成功", Map.of("balance", balance.toPlainString(), "list", records));
    }

    /** The user's credit line; none yet is all zero. */
    private Reply creditLine(Map<String, String> form) {
        Map<String, Object> line = store.find("credit_lines", "uid", form.get("uid"));
        return ok("获取成功", line != null ? line
                : Map.of("status", "0", "loaning", "0.00", "loaned", "0.00", "loan", "0.00"));
    }

    /** Keeps the user's one record of a credit form (replacing an earlier one) from the fields given. */
    private Reply saveForm(String collection, Map<String, String> form, Map<String, ?> fields) {
        Map<String, Object> record = store.find(collection, "uid", form.get("uid"));
        if (record == null) {
            record = new LinkedHashMap<>();
            record.put("uid", form.get("uid"));
            store.add(collection, record);
        }
        for (Map.Entry<String, ?> field : fields.entrySet()) {
            if (!List.of("uid", "login_token", "version", "id").contains(field.getKey())) {
                record.put(field.getKey(), field.getValue());
            }
        }
        return ok("提交成功", Map.of("status", 1, "msg", "提交成功"));
    }

    /** The two contacts (name, phone, relation and name1, phone1, relation1) as one list. */
    private Reply saveRelations(Map<String, String> form) {
        List<Map<String, Object>> contacts = new ArrayList<>();
        for (String suffix : List.of("", "1")) {
            Map<String, Object> contact = new LinkedHashMap<>();
            for (String field : List.of("name", "phone", "relation")) {
                contact.put(field, form.get(field + suffix));
            }
            contacts.add(contact);
        }
        return saveForm("relations", form, Map.of("list", contacts));
    }
}
