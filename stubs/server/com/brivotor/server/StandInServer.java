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
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiPredicate;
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
    private static final String JOBS = "jobs";
    private static final String JOB_CONFIG = "job_config";
    private static final String VIDEO_CATEGORIES = "video_categories";
    private static final String VIDEO_COURSES = "video_courses";
    private static final String PLAY_POSITIONS = "play_positions";
    private static final String ROOMS = "rooms";
    private static final String GROUP_MEMBERS = "group_members";
    private static final String SETTINGS = "app_settings";
    private static final String INTRO_READS = "intro_reads";
    private static final String UPLOAD_URL = "http://img.example/uploads/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Sections sections = new Sections(store);
    private final Markets markets = new Markets(store);
    private final Billing billing = new Billing(store);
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
        // a guest's profile (no uid) is no ended login: refused, so the Mine tab shows the guest
        routes.put("Member/v1", form -> form.getOrDefault("uid", "").isEmpty() ? refused("未登录")
                : needsLogin(this::memberInfo).answer(form));
        routes.put("LoginOut/v1", needsLogin(this::logout));
        routes.put("Uploads/upload", this::upload);
        routes.put("CityCode/v1", form -> citiesByInitial());
        routes.put("PubConfig/v1", form -> config());
        // articles, exam notices, industries, messages, information, schools, practical exams
        routes.put("Again/getArticleList", list("articles"));
        routes.put("Again/getTestCategoryList", list("test_categories"));
        routes.put("Again/getTestList", list("tests"));
        routes.put("exam/cate", list("industries"));
        routes.put("System/v1", needsLogin(inList(list("messages", this::forUser))));
        routes.put("UserMessageDetail/v1", needsLogin(detail("messages")));
        routes.put("UserMessageDelete/v1", needsLogin(this::deleteMessage));
        routes.put("InformationDetail/v1", detail("information"));
        routes.put("CommentList/v1", listBy("comments", "tid"));
        routes.put("ReplyComment/v1", needsLogin(this::addComment));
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
        routes.put("Job/getJobConfig", form -> jobConfig());
        routes.put("Job/addData", needsLogin(this::addJob));
        routes.put("Job/getList", this::jobs);
        routes.put("Job/getInfo", detail(JOBS));
        routes.put("Job/getMyList", needsLogin(this::myJobs));
        // membership, orders, payments and the live rooms
        routes.put("UserRead/vip", needsLogin(billing::memberCheck));
        routes.put("CheckMoney/v3", needsLogin(billing::payCheck));
        routes.put("LevelRecharge/v1", needsLogin(billing::membershipOrder));
        routes.put("MallOrder/v1", needsLogin(billing::mallOrder));
        routes.put("MallOrderGoods/v1", needsLogin(billing::mallOrder));
        routes.put("CostOrder/v1", needsLogin(billing.bid("costorders", "2")));
        routes.put("DesignOrder/v1", needsLogin(billing.bid("designorders", "1")));
        routes.put("Payment/v1", needsLogin(billing::payOrder));
        routes.put("UserChong/v1", needsLogin(billing::topUp));
        routes.put("MallPayment/v1", needsLogin(billing::payMallOrder));
        routes.put("Live/liveList", billing::liveRooms);
        routes.put("Again/getVideoCategoryList", this::videoCategories);
        routes.put("Again/getVideoList", this::videoCourses);
        routes.put("Again/getVideoInfo", needsLogin(this::videoCourse));
        routes.put("Again/setPlaySpeed", needsLogin(this::savePlayPosition));
        routes.put("Course/getCourseDetail", needsLogin(this::courseRoom));
        routes.put("AddInGroup/v1", this::joinLessonGroup);
        routes.put("Course/live", needsLogin(this::roomLive));
        routes.put("Course/back", needsLogin(this::roomReplay));
        // the section screens: service orders, exam sign-ups, demands, the old chapter trees
        routes.put("PriceConf/v1", sections::priceConfig);
        routes.put("Biaoshu/v1", needsLogin(sections::tenderOrder));
        routes.put("CompanyReg/v1", needsLogin(sections::companyOrder));
        routes.put("TaxServices/v1", needsLogin(sections::taxOrder));
        routes.put("Thesis/v1", needsLogin(sections::thesisOrder));
        routes.put("SocialAgency/v1", needsLogin(sections::socialOrder));
        routes.put("Maintain/v1", needsLogin(sections::maintainOrder));
        routes.put("ConstruExam/v1", needsLogin(sections.examOrder("ConstruExam")));
        routes.put("EngineerExam/v1", needsLogin(sections.examOrder("EngineerExam")));
        routes.put("EightmemExam/v1", needsLogin(sections.examOrder("EightmemExam")));
        routes.put("TechnoExam/v1", needsLogin(sections.examOrder("TechnoExam")));
        routes.put("Costdemand/v1", needsLogin(sections::costDemand));
        routes.put("Designdemand/v1", needsLogin(sections::designDemand));
        routes.put("CostdemandList/v1", sections::costDemands);
        routes.put("DesigndemandList/v1", sections::designDemands);
        routes.put("CostdemandDetail/v1", sections.demand("costdemands"));
        routes.put("DesigndemandDetail/v1", sections.demand("designdemands"));
        routes.put("ConstruSub/v1", sections::chapters);
        routes.put("EngineerSub/v1", sections::chapters);
        routes.put("EightmemSub/v1", sections::chapters);
        routes.put("TechnoSub/v1", sections::chapters);
        routes.put("EngineerSub/v2", needsLogin(bank::paper));
        routes.put("EightmemSub/v2", needsLogin(bank::paper));
        routes.put("TechnoSub/v2", needsLogin(bank::paper));
        routes.put("MySubjects/v1", needsLogin(sections::mySubjects));
        // the splash's and home's settings, banners, the Found page's information, intro reads
        routes.put("Again/getPay", form -> ok("获取成功", Map.of("pay_show", setting("pay_show"))));
        routes.put("index/v1", form -> ok("获取成功", Map.of("serivce_phone", setting("serivce_phone"))));
        routes.put("Again/getBannerList", form -> homeBanners());
        routes.put("Again/getIndexArticleList", list("articles", byCity("city_id")));
        routes.put("Info/v1", form -> ok("获取成功", Map.of("banner", store.records("found_banners"))));
        routes.put("InformationList/v1", this::informationList);
        routes.put("UserRead/v1", needsLogin(this::introRead));
        // the web pages the app opens
        routes.put("home/Article/index", form -> page(store.find("articles", "id", form.get("id"))));
        routes.put("home/test/index", form -> page(store.find("tests", "id", form.get("id"))));
        routes.put("home/Test/search", this::noticeSearch);
        for (String path : List.of("news/intro.php", "news/xieyi.php", "home/MallGetClause/index")) {
            routes.put(path, form -> page(store.find("web_pages", "path",
                    form.containsKey("id") ? path + "?id=" + form.get("id") : path)));
        }
        addMineRoutes();
        addShopRoutes();
        // the qualification, talent and part-time markets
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
    public String addRecord(String collection, Map<String, ?> record) {
        synchronized (store) {
            return store.add(collection, new LinkedHashMap<>(record));
        }
    }

    /** Runs the action while answers wait, as a screen draws its first frame before a network answer comes. */
    public void holdAnswers(Runnable action) {
        synchronized (store) {
            action.run();
        }
    }

    /** The only way to make a user paid (a member, for a year from today); billing otherwise answers unpaid. */
    public void setPaid(String uid, boolean paid) {
        synchronized (store) {
            Map<String, Object> user = store.find(USERS, "id", uid);
            if (user == null) {
                throw new IllegalArgumentException("no user with id " + uid);
            }
            billing.setPaid(uid, paid);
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
            if (answer instanceof String html) {
                send(exchange, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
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

    /** A page sent as it is, as plain HTML: the title as its heading, then the body. */
    private static Reply html(String title, String body) {
        return new Reply(null, title, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    /** A stored record's title and content as a page, or 102 without the record. */
    private static Reply page(Map<String, Object> record) {
        return record == null ? refused("记录不存在")
                : html(record.get("title").toString(), record.get("content").toString());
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
        return list(collection, StandInServer::matches);
    }

    /** As list, of the records the filter keeps for the request. */
    Route list(String collection, BiPredicate<Map<String, Object>, Map<String, String>> keep) {
        return form -> {
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Map<String, Object> record : store.records(collection)) {
                if (keep.test(record, form)) {
                    matching.add(record);
                }
            }
            return ok("获取成功", Store.page(matching, form));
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

    /** Keeps the records whose city (the field named as the request names it) is the request's city or in its province. */
    private static BiPredicate<Map<String, Object>, Map<String, String>> byCity(String field) {
        return (record, form) -> Markets.inCity(String.valueOf(record.get(field)), form.getOrDefault(field, ""));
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
        for (String field : List.of("id", "accid", "login_token", "token", "nickname", "photo", "phone")) {
            data.put(field, user.get(field));
        }
        data.put("auth", store.find(CERTIFICATIONS, "uid", user.get("id").toString()) == null ? 0 : 1);
        data.put("userName", user.get("username"));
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
        data.put("level", billing.paid(form.get("uid")) ? "2" : "0");
        data.put("expire", billing.expiry(form.get("uid")));
        data.put("integral", String.valueOf(billing.points(form.get("uid"))));
        data.put("usermoney", String.format(Locale.ROOT, "%.2f", balance(form.get("uid"))));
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

    /** The shared config: its city list [{id, name}] and the markets' and forms' option lists by section. */
    private Reply config() {
        List<Map<String, Object>> cities = new ArrayList<>();
        for (Map<String, Object> city : store.records(CITIES)) {
            cities.add(Map.of("id", city.get("id"), "name", city.get("name")));
        }
        Map<String, Object> data = new LinkedHashMap<>(markets.configSections());
        data.put("city", cities);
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
        Map<String, Object> version = null; // the latest published version of the type
        for (Map<String, Object> record : store.records(VERSIONS)) {
            version = String.valueOf(record.get("type")).equals(form.get("type")) ? record : version;
        }
        if (version == null) {
            return refused("没有版本信息");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : List.of("version", "isShow", "url")) {
            data.put(field, version.get(field));
        }
        return ok("获取成功", data);
    }

    // ---- routes of the ads and the recruitment board ----

    /** The option lists of the board's filters and publish forms (seed), without the record's id. */
    private Reply jobConfig() {
        Map<String, Object> config = new LinkedHashMap<>(store.records(JOB_CONFIG).get(0));
        config.remove("id");
        return ok("获取成功", config);
    }

    /**
     * A posting of the user: the form's fields, a salary range "min-max" split into min_salary and
     * max_salary, a job type 1/2 named, the uploaded pictures (comma-separated URLs) kept as paths
     * on the image host, and the day it was added.
     */
    private Reply addJob(Map<String, String> form) {
        Map<String, Object> record = new LinkedHashMap<>(form);
        record.remove("login_token");
        if (form.containsKey("salary")) {
            String[] salary = form.get("salary").split("-", 2);
            record.put("min_salary", salary[0]);
            record.put("max_salary", salary.length > 1 ? salary[1] : "");
        }
        if (form.containsKey("job_type")) {
            record.put("job_type", Map.of("1", "全职", "2", "兼职").getOrDefault(form.get("job_type"), form.get("job_type")));
        }
        record.put("img_url", paths(form.getOrDefault("img_url", "")));
        record.put("add_time", LocalDate.now().toString());
        return ok("发布成功", Map.of("id", store.add(JOBS, record)));
    }

    /** Comma-separated picture URLs as paths on their host (a path stays as it is). */
    private static List<String> paths(String urls) {
        List<String> paths = new ArrayList<>();
        for (String url : urls.split(",")) {
            if (!url.isEmpty()) {
                paths.add(url.startsWith("http") ? URI.create(url).getPath() : url);
            }
        }
        return paths;
    }

    /**
     * Postings of the form's type, newest first, 10 a page (page from 1), narrowed by each filter
     * the form gives (work, salary, years, province, city, area); an empty filter or "不限" is none.
     */
    private Reply jobs(Map<String, String> form) {
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> job : newestFirst(form.get("type"))) {
            boolean matches = true;
            for (String filter : List.of("work", "salary", "years", "province", "city", "area")) {
                String value = form.getOrDefault(filter, "");
                matches &= value.isEmpty() || value.equals("不限") || value.equals(job.get(filter));
            }
            if (matches) {
                matching.add(job);
            }
        }
        return ok("获取成功", Store.page(matching, form));
    }

    /** The logged-in user's own postings of the form's type, newest first. */
    private Reply myJobs(Map<String, String> form) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> job : newestFirst(form.get("type"))) {
            if (form.get("uid").equals(job.get("uid"))) {
                own.add(job);
            }
        }
        return ok("获取成功", own);
    }

    private List<Map<String, Object>> newestFirst(String type) {
        List<Map<String, Object>> jobs = new ArrayList<>();
        for (Map<String, Object> job : store.records(JOBS)) {
            if (String.valueOf(type).equals(job.get("type"))) {
                jobs.add(0, job);
            }
        }
        return jobs;
    }

    // ---- video courses ----

    /** The categories under the parent id (none: the top level), is_child 1 when some lie under one. */
    private Reply videoCategories(Map<String, String> form) {
        String parent = form.getOrDefault("id", "").isEmpty() ? "0" : form.get("id");
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, Object> category : store.records(VIDEO_CATEGORIES)) {
            if (parent.equals(String.valueOf(category.get("pid")))) {
                boolean hasChildren = store.find(VIDEO_CATEGORIES, "pid", (String) category.get("id")) != null;
                categories.add(Map.of("id", category.get("id"), "title", category.get("title"),
                        "is_child", hasChildren ? 1 : 0));
            }
        }
        return ok("获取成功", categories);
    }

    /** The courses of the category id, 10 a page. */
    private Reply videoCourses(Map<String, String> form) {
        List<Map<String, Object>> courses = new ArrayList<>();
        for (Map<String, Object> course : store.records(VIDEO_COURSES)) {
            if (String.valueOf(course.get("cid")).equals(form.get("id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String field : List.of("id", "title", "cover", "study_num")) {
                    row.put(field, course.get(field));
                }
                row.put("open_num", lessons(course).size());
                courses.add(row);
            }
        }
        return ok("获取成功", Store.page(courses, form));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lessons(Map<String, Object> course) {
        return (List<Map<String, Object>>) course.get("lessons");
    }

    /** The user's saved position (seconds) in the lesson, or null. */
    private Map<String, Object> playPosition(String uid, Object lessonId) {
        for (Map<String, Object> saved : store.records(PLAY_POSITIONS)) {
            if (saved.get("uid").equals(uid) && saved.get("lesson").equals(String.valueOf(lessonId))) {
                return saved;
            }
        }
        return null;
    }

    /** The part of the lesson watched at the position, in percent with two decimals. */
    private static double watchedPercent(Map<String, Object> lesson, long seconds) {
        double duration = ((Number) lesson.get("duration")).doubleValue();
        return Math.round(Math.min(100, seconds * 100 / duration) * 100) / 100.0;
    }

    /**
     * A course with its lessons: the one to play is the lesson the user watched last (else the
     * first), from the user's saved position; each lesson carries the user's position and the part
     * watched ("" when never watched), and is_pay 1 marks the one to play.
     */
    private Reply videoCourse(Map<String, String> form) {
        Map<String, Object> course = store.find(VIDEO_COURSES, "id", form.get("id"));
        if (course == null) {
            return refused("课程不存在");
        }
        String uid = form.get("uid");
        Map<String, Object> play = lessons(course).get(0);
        for (Map<String, Object> saved : store.records(PLAY_POSITIONS)) {
            for (Map<String, Object> lesson : lessons(course)) {
                if (saved.get("uid").equals(uid) && saved.get("lesson").equals(String.valueOf(lesson.get("id")))) {
                    play = lesson;
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> playing = null;
        for (Map<String, Object> lesson : lessons(course)) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String field : List.of("id", "title", "url", "cover", "addtime", "study_num")) {
                row.put(field, lesson.get(field));
            }
            Map<String, Object> saved = playPosition(uid, lesson.get("id"));
            long seconds = saved == null ? 0 : (Long) saved.get("speed_time");
            row.put("speed_time", seconds);
            row.put("speed_per", saved == null ? "" : String.valueOf(watchedPercent(lesson, seconds)));
            row.put("is_pay", lesson == play ? 1 : 0);
            list.add(row);
            if (lesson == play) {
                playing = Map.of("id", row.get("id"), "url", row.get("url"), "cover", row.get("cover"),
                        "speed_time", seconds);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("play", playing);
        for (String field : List.of("title", "info", "course_num", "study_num")) {
            data.put(field, course.get(field));
        }
        data.put("open_num", lessons(course).size());
        data.put("list", list);
        return ok("获取成功", data);
    }

    /** Keeps the user's position (seconds) in the lesson id as the latest watched; answers the part watched. */
    private Reply savePlayPosition(Map<String, String> form) {
        Map<String, Object> lesson = null;
        for (Map<String, Object> course : store.records(VIDEO_COURSES)) {
            for (Map<String, Object> candidate : lessons(course)) {
                if (String.valueOf(candidate.get("id")).equals(form.get("id"))) {
                    lesson = candidate;
                }
            }
        }
        long seconds;
        try {
            seconds = Math.max(0, Long.parseLong(form.getOrDefault("speed_time", "")));
        } catch (NumberFormatException e) {
            return refused("播放进度有误");
        }
        if (lesson == null) {
            return refused("视频不存在");
        }
        Map<String, Object> saved = playPosition(form.get("uid"), lesson.get("id"));
        if (saved != null) {
            store.delete(PLAY_POSITIONS, (String) saved.get("id"));
        }
        Map<String, Object> position = new LinkedHashMap<>();
        position.put("uid", form.get("uid"));
        position.put("lesson", form.get("id"));
        position.put("speed_time", seconds);
        store.add(PLAY_POSITIONS, position);
        return ok("保存成功", Map.of("speed_per", watchedPercent(lesson, seconds)));
    }

    // ---- course rooms ----

    /** A course room: its page URL, its lessons (live ones, or replays under back) and the other rooms (hot). */
    private Reply courseRoom(Map<String, String> form) {
        Map<String, Object> room = store.find(ROOMS, "id", form.get("id"));
        if (room == null) {
            return refused("课程不存在");
        }
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Map<String, Object> other : store.records(ROOMS)) {
            if (other != room) {
                hot.add(Map.of("pid", other.get("id"), "title", other.get("title"),
                        "image_url", other.get("image_url"), "type", other.get("type")));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", Map.of("url", room.get("url")));
        data.put("list", room.get("lessons"));
        data.put("hot", hot);
        return ok("获取成功", data);
    }

    /** The room's lesson with the field's value, or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> roomLesson(String roomId, String field, String value) {
        for (Map<String, Object> room : store.records(ROOMS)) {
            if (roomId == null || room.get("id").equals(roomId)) {
                for (Map<String, Object> lesson : (List<Map<String, Object>>) room.get("lessons")) {
                    if (String.valueOf(lesson.get(field)).equals(value)) {
                        return lesson;
                    }
                }
            }
        }
        return null;
    }

    /** Joins the user (uid: the phone) to a lesson's group, once. */
    private Reply joinLessonGroup(Map<String, String> form) {
        if (store.find(USERS, "phone", form.get("uid")) == null) {
            return new Reply("104", "请先登录", null);
        }
        if (roomLesson(null, "group_id", form.get("group_id")) == null) {
            return refused("班级不存在");
        }
        for (Map<String, Object> member : store.records(GROUP_MEMBERS)) {
            if (member.get("group_id").equals(form.get("group_id")) && member.get("phone").equals(form.get("uid"))) {
                return ok("已在班级中", null);
            }
        }
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("group_id", form.get("group_id"));
        member.put("teacher_id", form.get("teacher_id"));
        member.put("phone", form.get("uid"));
        store.add(GROUP_MEMBERS, member);
        return ok("加入班级成功", null);
    }

    /** A live lesson's stream; nothing streams here, so the answer only says whether it is live. */
    private Reply roomLive(Map<String, String> form) {
        Map<String, Object> lesson = roomLesson(form.get("id"), "id", form.get("video_id"));
        if (lesson == null) {
            return refused("课程不存在");
        }
        return ((Number) lesson.get("islive")).intValue() == 1 ? ok("获取成功", null) : refused("直播未开始");
    }

    /** A replay of the room pid by its id bid. */
    @SuppressWarnings("unchecked")
    private Reply roomReplay(Map<String, String> form) {
        Map<String, Object> room = store.find(ROOMS, "id", form.get("pid"));
        if (room != null) {
            for (Map<String, Object> lesson : (List<Map<String, Object>>) room.get("lessons")) {
                for (Map<String, Object> replay : (List<Map<String, Object>>) lesson.getOrDefault("back", List.of())) {
                    if (String.valueOf(replay.get("id")).equals(form.get("bid"))) {
                        return ok("获取成功", null);
                    }
                }
            }
        }
        return refused("视频不存在");
    }

    // ---- routes of the start chain, the home and Found pages and the member checks ----

    /** A field of the one seeded settings record (pay switch, service phone). */
    private Object setting(String field) {
        List<Map<String, Object>> settings = store.records(SETTINGS);
        return settings.isEmpty() ? null : settings.get(0).get(field);
    }

    /** The home page's banners, split by their place: {topList, middleList}. */
    private Reply homeBanners() {
        List<Map<String, Object>> top = new ArrayList<>();
        List<Map<String, Object>> middle = new ArrayList<>();
        for (Map<String, Object> banner : store.records("home_banners")) {
            ("top".equals(banner.get("place")) ? top : middle).add(banner);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("topList", top);
        data.put("middleList", middle);
        return ok("获取成功", data);
    }

    /** A page of information, each item with the count of its comments. */
    private Reply informationList(Map<String, String> form) {
        Reply page = list("information", byCity("city_code")).answer(form);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object record : (List<?>) page.data()) {
            Map<String, Object> item = new LinkedHashMap<>((Map<? extends String, ?>) record);
            long comments = store.records("comments").stream()
                    .filter(comment -> item.get("id").equals(String.valueOf(comment.get("tid")))).count();
            item.put("comments", String.valueOf(comments));
            items.add(item);
        }
        return ok(page.msg(), items);
    }

    /** A message is the user's when it names the user or no one (a notice to all) and the user hasn't deleted it. */
    private boolean forUser(Map<String, Object> message, Map<String, String> form) {
        String uid = form.get("uid");
        return (message.get("uid") == null || uid.equals(message.get("uid").toString()))
                && store.records("deleted_messages").stream().noneMatch(deleted -> uid.equals(deleted.get("uid"))
                        && message.get("id").equals(deleted.get("message")));
    }

    /** Deletes one of the user's messages for this user only: a notice to all stays for the others. */
    private Reply deleteMessage(Map<String, String> form) {
        Map<String, Object> message = store.find("messages", "id", form.get("id"));
        if (message == null || !forUser(message, form)) {
            return refused("记录不存在");
        }
        Map<String, Object> deleted = new LinkedHashMap<>();
        deleted.put("uid", form.get("uid"));
        deleted.put("message", message.get("id"));
        store.add("deleted_messages", deleted);
        return ok("删除成功", null);
    }

    /** The notices of the category in id whose title holds the keyword, as a page of links to them. */
    private Reply noticeSearch(Map<String, String> form) {
        Map<String, Object> category = store.find("test_categories", "id", form.get("id"));
        StringBuilder links = new StringBuilder("<ul>");
        for (Map<String, Object> notice : store.records("tests")) {
            if (notice.get("cate_id").equals(form.get("id"))
                    && notice.get("title").toString().contains(form.getOrDefault("keyword", ""))) {
                links.append("<li><a href=\"/home/test/index?id=").append(notice.get("id")).append("\">")
                        .append(notice.get("title")).append("</a></li>");
            }
        }
        return category == null ? refused("记录不存在") : html(category.get("title").toString(), links + "</ul>");
    }

    /**
     * A comment on an information item (tid) by the logged-in user, or with pid a reply to that
     * comment, named by its author as puname; it lists with the item's comments.
     */
    private Reply addComment(Map<String, String> form) {
        if (store.find("information", "id", form.get("tid")) == null) {
            return refused("资讯不存在");
        }
        if (form.getOrDefault("content", "").trim().isEmpty()) {
            return refused("请输入评论内容");
        }
        Map<String, Object> user = loggedInUser(form);
        Map<String, Object> parent = store.find("comments", "id", form.get("pid"));
        Map<String, Object> comment = new LinkedHashMap<>();
        for (String field : List.of("tid", "uid", "pid", "puid", "content")) {
            comment.put(field, form.get(field));
        }
        comment.put("username", user.get("nickname"));
        comment.put("puname", parent == null ? "" : parent.get("username"));
        comment.put("headimg", user.get("photo"));
        comment.put("post_time", now());
        return ok("评论成功", Map.of("id", store.add("comments", comment)));
    }

    /**
     * Whether the user has read the intro page of the service type (data 1) or not (0); read "1"
     * records the reading first.
     */
    private Reply introRead(Map<String, String> form) {
        String uid = form.get("uid");
        String type = form.get("type");
        boolean read = false;
        for (Map<String, Object> record : store.records(INTRO_READS)) {
            read |= uid.equals(record.get("uid")) && String.valueOf(type).equals(record.get("type"));
        }
        if ("1".equals(form.get("read")) && !read) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("uid", uid);
            record.put("type", type);
            store.add(INTRO_READS, record);
            read = true;
        }
        return ok("获取成功", read ? 1 : 0);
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
        routes.put("MemberJianzhi/v1", needsLogin(form -> sections.myPartTimes(form, markets.partTimes(form.get("uid")))));
        routes.put("MemberBaokao/v1", needsLogin(list("baokao")));
        routes.put("ExamDetail/v1", needsLogin(detail("baokao")));
        routes.put("Jiameng/v1", needsLogin(add("jiameng")));
        routes.put("UserCenter/v1", needsLogin(markets::releases));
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

    static double amount(Object value) {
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
        return ok("获取成功", Map.of("list", Store.page(matching, form)));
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
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("integral", String.valueOf(billing.points(form.get("uid"))));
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

    /**
     * The review of the user's order (the form's id), kept with the reviews of the good of its spec
     * (gaid): the user's name and photo, contents, stars (whole), delivery stars, today and the
     * image URLs as paths on the shop's domain.
     */
    @SuppressWarnings("unchecked")
    private Reply addEvaluation(Map<String, String> form) {
        Map<String, Object> order = owned("mall_orders", form);
        if (order == null) {
            return refused("订单不存在");
        }
        Map<String, Object> user = loggedInUser(form);
        Map<String, Object> comment = new LinkedHashMap<>();
        for (Map<String, Object> good : store.records("goods")) {
            for (Map<String, Object> spec : (List<Map<String, Object>>) good.get("attr")) {
                if (String.valueOf(spec.get("a_ids")).equals(String.valueOf(order.get("gaid")))) {
                    comment.put("gid", good.get("id"));
                    comment.put("gname", good.get("gname") + " " + spec.get("aname"));
                }
            }
        }
        comment.put("uid", form.get("uid"));
        comment.put("order_id", form.get("id"));
        comment.put("nickname", user.get("nickname"));
        comment.put("photo", user.get("photo"));
        comment.put("content", form.get("contents"));
        comment.put("create_at", LocalDate.now().toString());
        comment.put("star", String.valueOf(Math.round(amount(form.get("stars")))));
        comment.put("wl_stars", form.get("wl_stars"));
        comment.put("images", paths(form.getOrDefault("images", "")));
        store.add("goods_comments", comment);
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
