// Stand-in for the school's API server, which can't be had: this is not the real server. It answers
// the calls of the app's AjaxFactory.AjaxContract from an in-memory state seeded from
// stubs/server/data.json, and serves the files of stubs/server/files and the uploads under /files/.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class StandInServer {

    // Seed and state, named as in data.json. Paths of stored files are relative to files/.
    static class User {
        int id;
        String userId, password, studentNo, nickName, userName, imagesUrl, sex, age;
        int provinces, cities, areas;
    }

    static class Course {
        int id, lessons;
        String courseTitle, courseContent, courseCoverUrl, videoCoverUrl, expertId;
        /** sequence -> [title, video path] */
        Map<String, List<String>> videos;
        /** sequence -> number of questions */
        Map<String, Integer> questions;
        /** sequence -> [paper path, attachment path or ""] */
        Map<String, List<String>> papers;
        float courseTotalScore;
    }

    static class Order {
        int courseOrderId, userId, courseId;
        String status, createTime;
    }

    /** A student's record of one lesson of an order: wrong question numbers, homework, report. */
    static class Record {
        int courseOrderId, courseSequence;
        List<Integer> wrong;
        List<String> works;
        String report;
    }

    static class Work {
        int id;
        String path, createTime;
    }

    static class Comment {
        int id, userId, courseOrderId, courseId, score;
        String commentContent, commentTime, commentNickName, commentUserName, commentUserImage;
    }

    static class Articles {
        String firstTime;
        List<String> pics, titles;
    }

    static class Article {
        int id;
        String title, page, pic, createTime;
    }

    static class Version {
        String packageName, versionUrl, versionDescribe;
        int versionCode, baseVersionCode;
    }

    static class Data {
        List<User> users;
        List<Course> courses;
        List<Order> orders;
        List<Record> records;
        List<Comment> comments;
        Articles articles;
        JsonObject dict;
        List<Version> versions;
    }

    /** Answered with HTTP 404 and status 0, for what the app can only show as a load error. */
    static class NotFound extends RuntimeException {
        NotFound(String message) {
            super(message);
        }
    }

    private static final String ROOT = "stubs/server/";
    /** The bytes of every placeholder video: an MP4 "ftyp" box, nothing to play. */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Data data;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Record> records = new HashMap<>();
    private final Map<String, List<Work>> works = new HashMap<>();
    private final List<Article> articles = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> madeCodes = new HashMap<>();
    private int nextId = 1000;
    /** "http://<host of the request>/files/", set for each request under the lock. */
    private String filesBase;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private StandInServer(int port) throws IOException, ParseException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(ROOT + "data.json")), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        final Path fileRoot = Paths.get(ROOT + "files");
        try (Stream<Path> stream = Files.walk(fileRoot)) {
            for (Path path : (Iterable<Path>) stream.filter(Files::isRegularFile)::iterator) {
                files.put(fileRoot.relativize(path).toString().replace('\\', '/'), Files.readAllBytes(path));
            }
        }
        for (Record record : data.records) {
            String key = record.courseOrderId + "-" + record.courseSequence;
            records.put(key, record);
            for (String path : record.works) {
                works(key).add(newWork(path));
            }
        }
        for (Course course : data.courses) {
            for (Map.Entry<String, Integer> entry : course.questions.entrySet()) {
                for (int q = 1; q <= entry.getValue(); q++) {
                    files.put(questionPath(course, Integer.parseInt(entry.getKey()), q), VIDEO);
                }
            }
        }
        for (Comment comment : data.comments) {
            User user = user(comment.userId);
            comment.courseId = order(comment.courseOrderId).courseId;
            comment.commentNickName = user.nickName;
            comment.commentUserName = user.userName;
            comment.commentUserImage = user.imagesUrl;
        }
        for (Course course : data.courses) {
            rescore(course);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        long first = format.parse(data.articles.firstTime).getTime();
        for (int i = 0; i < data.articles.titles.size(); i++) {
            Article article = new Article();
            article.id = i + 1;
            article.title = data.articles.titles.get(i);
            article.pic = data.articles.pics.get(i % data.articles.pics.size());
            article.createTime = format.format(new Date(first + i * 86400000L));
            article.page = "page/a" + article.id + ".html";
            files.put(article.page, ("<html><head><meta charset=\"utf-8\"><title>" + article.title + "</title></head><body><h1>"
                    + article.title + "</h1><p>" + article.createTime + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            articles.add(article);
        }
        // newest first; "yyyy/MM/dd HH:mm:ss" sorts as text
        Collections.sort(articles, new Comparator<Article>() {
            @Override
            public int compare(Article a, Article b) {
                return b.createTime.compareTo(a.createTime);
            }
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on the port (0 = a free one) with a fresh state from stubs/server/data.json. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The code last made for that number, as the log shows it. */
    public synchronized String identifyingCode(String mobile) {
        return madeCodes.get(mobile);
    }

    /** Takes every article away, as for a school that has published none. */
    public synchronized void clearArticles() {
        articles.clear();
    }

    /** Sets the newest version of the app and the lowest one still allowed to run. */
    public synchronized void setAppVersion(int versionCode, int baseVersionCode) {
        data.versions.get(0).versionCode = versionCode;
        data.versions.get(0).baseVersionCode = baseVersionCode;
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in API server listening on 127.0.0.1:" + server.port());
        System.out.println("Point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            byte[] file;
            synchronized (this) {
                file = path.startsWith("/files/") ? files.get(path.substring(7)) : null;
            }
            if (file != null) {
                send(exchange, 200, contentTypeOf(path), file);
                return;
            }
            Object reply;
            int code = 200;
            synchronized (this) {
                filesBase = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/files/";
                try {
                    reply = route(path, params, contentType, body);
                } catch (NotFound e) {
                    code = 404;
                    reply = reply(0, e.getMessage());
                }
            }
            send(exchange, code, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object route(String path, Map<String, String> p, String contentType, byte[] body) {
        switch (path) {
            case "/api_Login1Action":
                return login(p);
            case "/admin/api_addUser1Action":
                return register(p);
            case "/admin/api_sendIdentifyingCodeAction":
                return sendIdentifyingCode(p);
            case "/user/api_UpdateUserPasswordAction":
                return updatePassword(p);
            case "/admin/api_editUserAction":
                return editUser(p);
            case "/course/api_GetCourseSignUpListByUserIdAction":
                return courseSignUpList(p);
            case "/course/api_GetCourseSignUpByOrderIdAction":
                return courseSignUp(p);
            case "/course/api_GetCourseDetailBySequenceAction":
                return courseDetail(p);
            case "/admin/api_UploadWorkAction":
                return uploadWork(p, contentType, body);
            case "/course/api_DeleteStudentWorkAction":
                return deleteWork(p);
            case "/course/api_AddCourseCommentAction":
                return addComment(p);
            case "/article/api_GetArticleListAction":
                return articleList(p);
            case "/api_GetDictVersionUpdateAction":
                return dictVersion(p);
            case "/api_GetAppVersionUpdateAction":
                return appVersion(p);
            default:
                throw new NotFound(path.startsWith("/files/") ? "文件不存在" : "没有这个接口: " + path);
        }
    }

    private Map<String, Object> login(Map<String, String> p) {
        User user = userByMobile(p.get("mobile"));
        if (user == null || !user.password.equals(p.get("password"))) {
            return reply(0, "手机号或密码错误");
        }
        Map<String, Object> reply = reply(1, "登录成功");
        reply.put("users", userJson(user));
        return reply;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (isEmpty(mobile) || isEmpty(p.get("password"))) {
            return reply(0, "手机号和密码不能为空");
        }
        if (userByMobile(mobile) != null) {
            return reply(0, "该手机号已注册");
        }
        User user = new User();
        for (User other : data.users) {
            user.id = Math.max(user.id, other.id);
        }
        user.id++;
        user.userId = mobile;
        user.password = p.get("password");
        user.studentNo = "S" + (2016000 + user.id);
        user.nickName = p.containsKey("nickname") ? p.get("nickname") : "";
        user.userName = user.imagesUrl = user.sex = user.age = "";
        data.users.add(user);
        return reply(1, "注册成功");
    }

    private Map<String, Object> sendIdentifyingCode(Map<String, String> p) {
        String mobile = p.get("userId");
        if (isEmpty(mobile)) {
            return reply(0, "手机号不能为空");
        }
        if ("2".equals(p.get("paramType")) && userByMobile(mobile) == null) {
            return reply(0, "该手机号尚未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        madeCodes.put(mobile, code);
        System.out.println("identifying code for " + mobile + ": " + code);
        return reply(1, "验证码已发送");
    }

    private Map<String, Object> updatePassword(Map<String, String> p) {
        String mobile = p.get("cellphone");
        String code = p.get("identifyingCode");
        User user = userByMobile(mobile);
        if (user == null) {
            return reply(0, "该手机号尚未注册");
        }
        if (code == null || !code.equals(codes.get(mobile))) {
            return reply(0, "验证码错误");
        }
        if (!md5(mobile + code + "YOUR_TOKEN_SALT").equals(p.get("token"))) {
            return reply(0, "校验失败");
        }
        if (isEmpty(p.get("password"))) {
            return reply(0, "密码不能为空");
        }
        user.password = p.get("password");
        codes.remove(mobile);
        return reply(1, "密码已重置");
    }

    private Map<String, Object> editUser(Map<String, String> p) {
        User user = user(toInt(p.get("id"), 0));
        String value = p.get("itemValue");
        if (user == null) {
            return reply(0, "用户不存在");
        }
        if (value == null) {
            return reply(0, "修改内容无效");
        }
        // the edit is made on a copy, which replaces the user only when every part is valid
        User edited = gson.fromJson(gson.toJson(user), User.class);
        if ("head_sculpture".equals(p.get("itemColumn"))) {
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(value.startsWith("data:") ? value.substring(value.indexOf(',') + 1) : value);
            } catch (IllegalArgumentException e) {
                picture = new byte[0];
            }
            String type = imageType(picture);
            if (type == null) {
                return reply(0, "头像不是图片");
            }
            edited.imagesUrl = "head/u" + user.id + "-" + (++nextId) + type;
            files.put(edited.imagesUrl, picture);
        } else {
            Map<String, String> values = parseAssignments(value);
            if (values == null || values.isEmpty()) {
                return reply(0, "修改内容无效");
            }
            try {
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    String v = entry.getValue();
                    switch (entry.getKey()) {
                        case "NICK_NAME":
                            edited.nickName = v;
                            break;
                        case "USER_NAME":
                            edited.userName = v;
                            break;
                        case "SEX":
                            edited.sex = v;
                            break;
                        case "AGE":
                            edited.age = v;
                            break;
                        case "PROVINCES":
                            edited.provinces = Integer.parseInt(v);
                            break;
                        case "CITIES":
                            edited.cities = Integer.parseInt(v);
                            break;
                        case "AREAS":
                            edited.areas = Integer.parseInt(v);
                            break;
                        default:
                            return reply(0, "不能修改 " + entry.getKey());
                    }
                }
            } catch (NumberFormatException e) {
                return reply(0, "修改内容无效");
            }
        }
        data.users.set(data.users.indexOf(user), edited);
        Map<String, Object> reply = reply(1, "修改成功");
        reply.put("users", userJson(edited));
        return reply;
    }

    private Map<String, Object> courseSignUpList(Map<String, String> p) {
        User user = user(toInt(p.get("userId"), 0));
        int judge = toInt(p.get("judgeParam"), 0);
        int upMax = toInt(p.get("upMax"), 0);
        // pageNow counts from 1; 0 is taken as the first page too, as the caller's first value is
        // not known (MainActivity is not written yet). upMax 0 or less gives all on one page.
        int page = Math.max(toInt(p.get("pageNow"), 1), 1) - 1;
        List<Order> orders = new ArrayList<>();
        for (Order order : data.orders) {
            if (user != null && order.userId == user.id && (judge != 1 && judge != 2 || order.status.equals(String.valueOf(judge)))) {
                orders.add(order);
            }
        }
        // equal statuses adjacent, "1" (studying) first; newest first within a status
        Collections.sort(orders, new Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                int c = a.status.compareTo(b.status);
                return c != 0 ? c : b.createTime.compareTo(a.createTime);
            }
        });
        int from = upMax > 0 ? Math.min(page * upMax, orders.size()) : 0;
        int to = upMax > 0 ? Math.min(from + upMax, orders.size()) : orders.size();
        List<Object> list = new ArrayList<>();
        for (Order order : orders.subList(from, to)) {
            list.add(orderJson(order));
        }
        Map<String, Object> reply = user == null ? reply(0, "用户不存在") : reply(1, "查询成功");
        reply.put("userId", p.get("userId"));
        reply.put("upMax", upMax);
        reply.put("courseSignUpList", list);
        return reply;
    }

    private Map<String, Object> courseSignUp(Map<String, String> p) {
        Order order = order(toInt(p.get("courseOrderId"), 0));
        if (order == null) {
            throw new NotFound("课程订单不存在");
        }
        Course course = course(order.courseId);
        Map<String, Object> signUp = orderJson(order);
        List<Object> lessons = new ArrayList<>();
        for (int sequence = 1; sequence <= course.lessons; sequence++) {
            lessons.add(lessonJson(order, course, sequence));
        }
        signUp.put("courseDetailsList", lessons);
        List<Object> comments = new ArrayList<>();
        for (int i = data.comments.size() - 1; i >= 0; i--) {
            Comment comment = data.comments.get(i);
            if (comment.courseId == course.id) {
                comments.add(commentJson(comment));
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("courseOrderId", String.valueOf(order.courseOrderId));
        reply.put("courseSignUp", signUp);
        reply.put("courseCommentList", comments);
        return reply;
    }

    private Map<String, Object> courseDetail(Map<String, String> p) {
        Order order = order(toInt(p.get("courseOrderId"), 0));
        int sequence = toInt(p.get("courseSequence"), 0);
        if (order == null || order.userId != toInt(p.get("userId"), 0)
                || sequence < 1 || sequence > course(order.courseId).lessons) {
            throw new NotFound("课时不存在");
        }
        Course course = course(order.courseId);
        String s = String.valueOf(sequence);
        List<String> video = course.videos.get(s);
        Record record = records.get(order.courseOrderId + "-" + sequence);
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("id", lessonId(order, sequence));
        details.put("courseOrderId", String.valueOf(order.courseOrderId));
        Map<String, Object> courseVideo = new LinkedHashMap<>();
        courseVideo.put("videoTitle", video != null ? video.get(0) : "第" + sequence + "课");
        courseVideo.put("videoCoverUrl", video != null ? url(course.videoCoverUrl) : "");
        courseVideo.put("videoUrl", video != null ? url(video.get(1)) : "");
        courseVideo.put("videoFileUrl", video != null ? url(video.get(1)) : "");
        details.put("courseVideo", courseVideo);
        if (record != null && !isEmpty(record.report)) {
            details.put("studentReport", Collections.singletonMap("reportUrl", url(record.report)));
        }
        List<String> paper = course.papers.get(s);
        Map<String, Object> testPaper = new LinkedHashMap<>();
        testPaper.put("practiseUrl", paper != null ? url(paper.get(0)) : "");
        if (paper != null && !isEmpty(paper.get(1))) {
            testPaper.put("courseAttachment", Collections.singletonMap("attachmentUrl1", url(paper.get(1))));
        }
        details.put("courseTestPaper", testPaper);
        List<Object> questions = new ArrayList<>();
        Integer count = course.questions.get(s);
        for (int q = 1; count != null && q <= count; q++) {
            Map<String, Object> question = new LinkedHashMap<>();
            question.put("questionNumber", String.valueOf(q));
            question.put("questionUrl", url(questionPath(course, sequence, q)));
            questions.add(question);
        }
        details.put("courseQuestionList", questions);
        List<Object> errors = new ArrayList<>();
        if (record != null) {
            for (Integer number : record.wrong) {
                errors.add(Collections.singletonMap("errorNumber", String.valueOf(number)));
            }
        }
        details.put("studentErrorList", errors);
        details.put("studentWorkList", worksJson(order, sequence));
        Map<String, Object> reply = reply(1, "查询成功");
        reply.put("courseDetails", details);
        return reply;
    }

    private Map<String, Object> uploadWork(Map<String, String> p, String contentType, byte[] body) {
        Order order = order(toInt(p.get("courseOrderId"), 0));
        int sequence = order == null ? 0 : toInt(p.get("courseDetailsId"), 0) - lessonId(order, 0);
        if (order == null || order.userId != toInt(p.get("userId"), 0)
                || sequence < 1 || sequence > course(order.courseId).lessons) {
            return reply(0, "课时不存在");
        }
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        String[] part = boundary.find() ? part(body, boundary.group(1), "pic") : null;
        if (part == null || part[1].isEmpty()) {
            return reply(0, "没有收到作业文件");
        }
        String name = part[0];
        String type = name != null && name.matches(".*\\.[A-Za-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
        Work work = newWork(String.format("work/w-%d-%02d-%d%s", order.courseOrderId, sequence, nextId + 1, type));
        files.put(work.path, part[1].getBytes(StandardCharsets.ISO_8859_1));
        works(order.courseOrderId + "-" + sequence).add(work);
        Map<String, Object> reply = reply(1, "上传成功");
        reply.put("picUrl", url(work.path));
        return reply;
    }

    private Map<String, Object> deleteWork(Map<String, String> p) {
        String workUrl = String.valueOf(p.get("workUrl"));
        String path = workUrl.contains("/files/") ? workUrl.substring(workUrl.indexOf("/files/") + 7) : workUrl;
        for (List<Work> list : works.values()) {
            for (Iterator<Work> it = list.iterator(); it.hasNext(); ) {
                if (it.next().path.equals(path)) {
                    it.remove();
                    files.remove(path);
                    return reply(1, "删除成功");
                }
            }
        }
        return reply(0, "作业不存在");
    }

    private Map<String, Object> addComment(Map<String, String> p) {
        User user = user(toInt(p.get("userId"), 0));
        Order order = order(toInt(p.get("courseOrderId"), 0));
        int score = toInt(p.get("score"), -1);
        if (user == null || order == null || order.userId != user.id) {
            return reply(0, "课程订单不存在");
        }
        if (isEmpty(p.get("commentContent"))) {
            return reply(0, "评论内容不能为空");
        }
        if (score < 0 || score > 10) {
            return reply(0, "评分无效");
        }
        Comment comment = new Comment();
        comment.id = ++nextId;
        comment.userId = user.id;
        comment.courseOrderId = order.courseOrderId;
        comment.courseId = order.courseId;
        comment.score = score;
        comment.commentContent = p.get("commentContent");
        comment.commentTime = now();
        comment.commentNickName = user.nickName;
        comment.commentUserName = user.userName;
        comment.commentUserImage = user.imagesUrl;
        data.comments.add(comment);
        rescore(course(order.courseId));
        return reply(1, "评论成功");
    }

    private Map<String, Object> articleList(Map<String, String> p) {
        int from = Math.max(toInt(p.get("pageNow"), 0), 0) * 10;
        List<Object> list = new ArrayList<>();
        for (int i = from; i < from + 10 && i < articles.size(); i++) {
            Article article = articles.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", article.id);
            item.put("articleTitle", article.title);
            item.put("articleUrl", url(article.page));
            item.put("picUrl", url(article.pic));
            item.put("createTime", article.createTime);
            list.add(item);
        }
        Map<String, Object> reply = reply(1, "查询成功");
        // a page with no articles carries no list, which the app reads as none
        if (!list.isEmpty()) {
            reply.put("articleShareList", list);
        }
        return reply;
    }

    private Map<String, Object> dictVersion(Map<String, String> p) {
        int version = data.dict.get("version").getAsInt();
        if (version <= toInt(p.get("versionCode"), 0)) {
            Map<String, Object> reply = reply(0, "字典已是最新版本");
            reply.put("version", version);
            return reply;
        }
        Map<String, Object> reply = reply(1, "字典有更新");
        for (Map.Entry<String, JsonElement> entry : data.dict.entrySet()) {
            reply.put(entry.getKey(), entry.getValue());
        }
        return reply;
    }

    private Map<String, Object> appVersion(Map<String, String> p) {
        for (Version version : data.versions) {
            if (version.packageName.equals(p.get("packageName"))) {
                Map<String, Object> update = new LinkedHashMap<>();
                update.put("versionCode", version.versionCode);
                update.put("baseVersionCode", version.baseVersionCode);
                update.put("versionUrl", url(version.versionUrl));
                update.put("versionDescribe", version.versionDescribe);
                Map<String, Object> reply = reply(1, "查询成功");
                reply.put("versionUpdate", update);
                return reply;
            }
        }
        return reply(0, "没有该应用的版本信息");
    }

    private Map<String, Object> userJson(User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("userId", user.userId);
        json.put("studentNo", user.studentNo);
        json.put("nickName", user.nickName);
        json.put("userName", user.userName);
        json.put("imagesUrl", url(user.imagesUrl));
        json.put("sex", user.sex);
        json.put("age", user.age);
        json.put("provinces", user.provinces);
        json.put("cities", user.cities);
        json.put("areas", user.areas);
        return json;
    }

    /** A sign-up entry; the course inside carries the current score. */
    private Map<String, Object> orderJson(Order order) {
        Course course = course(order.courseId);
        User user = user(order.userId);
        Map<String, Object> courseJson = new LinkedHashMap<>();
        courseJson.put("id", course.id);
        courseJson.put("courseTitle", course.courseTitle);
        courseJson.put("courseContent", course.courseContent);
        courseJson.put("courseCoverUrl", url(course.courseCoverUrl));
        courseJson.put("courseTotalScore", course.courseTotalScore);
        courseJson.put("expertId", course.expertId);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("courseOrderId", order.courseOrderId);
        json.put("courseId", String.valueOf(course.id));
        json.put("expertId", course.expertId);
        json.put("userId", String.valueOf(order.userId));
        json.put("studentName", user.userName);
        json.put("status", order.status);
        json.put("createTime", order.createTime);
        json.put("courseCount", course.lessons);
        json.put("course", courseJson);
        return json;
    }

    /** A lesson of an order; one without a video has an empty courseVideoId, which disables it. */
    private Map<String, Object> lessonJson(Order order, Course course, int sequence) {
        List<String> video = course.videos.get(String.valueOf(sequence));
        Record record = records.get(order.courseOrderId + "-" + sequence);
        List<Object> workList = worksJson(order, sequence);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", lessonId(order, sequence));
        json.put("courseId", String.valueOf(course.id));
        json.put("courseOrderId", String.valueOf(order.courseOrderId));
        json.put("courseSequence", String.valueOf(sequence));
        json.put("courseVideoId", video != null ? String.valueOf(course.id * 100 + sequence) : "");
        if (video != null) {
            json.put("videoTitle", video.get(0));
            json.put("videoCoverUrl", url(course.videoCoverUrl));
            json.put("videoUrl", url(video.get(1)));
            json.put("videoFileUrl", url(video.get(1)));
        }
        json.put("errorSum", record != null ? record.wrong.size() : 0);
        json.put("hasUploaded", !workList.isEmpty());
        json.put("studentWorkList", workList);
        return json;
    }

    private List<Object> worksJson(Order order, int sequence) {
        List<Object> list = new ArrayList<>();
        for (Work work : works(order.courseOrderId + "-" + sequence)) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", work.id);
            json.put("workUrl", url(work.path));
            json.put("courseOrderId", String.valueOf(order.courseOrderId));
            json.put("courseDetailId", String.valueOf(lessonId(order, sequence)));
            json.put("createTime", work.createTime);
            list.add(json);
        }
        return list;
    }

    private Map<String, Object> commentJson(Comment comment) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", comment.id);
        json.put("userId", String.valueOf(comment.userId));
        json.put("courseOrderId", String.valueOf(comment.courseOrderId));
        json.put("commentContent", comment.commentContent);
        json.put("commentNickName", comment.commentNickName);
        json.put("commentUserName", comment.commentUserName);
        json.put("commentUserImage", url(comment.commentUserImage));
        json.put("commentTime", comment.commentTime);
        json.put("score", String.valueOf(comment.score));
        return json;
    }

    /** courseTotalScore: the average of the course's comment scores, to one decimal; 0 without any. */
    private void rescore(Course course) {
        int sum = 0;
        int count = 0;
        for (Comment comment : data.comments) {
            if (comment.courseId == course.id) {
                sum += comment.score;
                count++;
            }
        }
        course.courseTotalScore = count == 0 ? 0f : Math.round(sum * 10f / count) / 10f;
    }

    /** Lesson (course detail) ids are per order: order id * 100 + sequence. */
    private static int lessonId(Order order, int sequence) {
        return order.courseOrderId * 100 + sequence;
    }

    private static String questionPath(Course course, int sequence, int question) {
        return String.format("video/q-c%d-%02d-%02d.mp4", course.id, sequence, question);
    }

    private List<Work> works(String key) {
        List<Work> list = works.get(key);
        if (list == null) {
            works.put(key, list = new ArrayList<>());
        }
        return list;
    }

    private Work newWork(String path) {
        Work work = new Work();
        work.id = ++nextId;
        work.path = path;
        work.createTime = now();
        return work;
    }

    private User user(int id) {
        for (User user : data.users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    private User userByMobile(String mobile) {
        for (User user : data.users) {
            if (user.userId.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private Order order(int id) {
        for (Order order : data.orders) {
            if (order.courseOrderId == id) {
                return order;
            }
        }
        return null;
    }

    private Course course(int id) {
        for (Course course : data.courses) {
            if (course.id == id) {
                return course;
            }
        }
        return null;
    }

    private String url(String path) {
        return isEmpty(path) ? "" : filesBase + path;
    }

    private static Map<String, Object> reply(int status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }

    /**
     * Reads the app's COLUMN='value',COLUMN='value' list as values ('' stands for one quote, commas
     * may sit inside quotes); null when it is not of that form. Nothing of it is run as SQL.
     */
    static Map<String, String> parseAssignments(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        int i = 0;
        int n = text.length();
        while (true) {
            int equals = text.indexOf('=', i);
            if (equals < 0) {
                return null;
            }
            String column = text.substring(i, equals).trim();
            for (i = equals + 1; i < n && text.charAt(i) == ' '; i++) {
            }
            if (i >= n || text.charAt(i) != '\'') {
                return null;
            }
            StringBuilder value = new StringBuilder();
            for (i++; ; i++) {
                if (i >= n) {
                    return null;
                }
                if (text.charAt(i) == '\'') {
                    if (i + 1 < n && text.charAt(i + 1) == '\'') {
                        i++;
                    } else {
                        break;
                    }
                }
                value.append(text.charAt(i));
            }
            values.put(column, value.toString());
            for (i++; i < n && text.charAt(i) == ' '; i++) {
            }
            if (i == n) {
                return values;
            }
            if (text.charAt(i) != ',') {
                return null;
            }
            i++;
        }
    }

    /** The part of that name in a multipart/form-data body: {file name or null, bytes as ISO-8859-1}. */
    private static String[] part(byte[] body, String boundary, String name) {
        for (String chunk : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int end = chunk.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = chunk.substring(0, end);
            Matcher partName = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (partName.find() && partName.group(1).equals(name)) {
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String content = chunk.substring(end + 4);
                return new String[]{
                        fileName.find() ? new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null,
                        content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content};
            }
        }
        return null;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (isEmpty(text)) {
            return;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            into.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                    equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
    }

    private static String imageType(byte[] bytes) {
        if (bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return ".png";
        }
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return ".jpg";
        }
        return null;
    }

    private static String contentTypeOf(String path) {
        String type = path.substring(path.lastIndexOf('.') + 1);
        switch (type) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "mp4":
                return "video/mp4";
            case "pdf":
                return "application/pdf";
            case "apk":
                return "application/vnd.android.package-archive";
            case "html":
                return "text/html; charset=utf-8";
            default:
                return "application/octet-stream";
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
