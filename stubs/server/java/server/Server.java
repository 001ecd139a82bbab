/*
 * Stand-in for the company's platform server (company verification) and the company server (everything
 * else), which can't be had. One process plays both: the verification reply's operationUrl points back at
 * this server. It answers the app's ApiService calls from state kept in memory, seeded at start from
 * server-data.json (class path, or stubs/server/resources/ as a fallback). Loopback only.
 * It can answer over TLS too (tls(port)), with the key that the build makes in target/tls/server.p12.
 * Run alone: java -cp <gson.jar>:<classes> server.Server [port [tls port]]   (8089 and 8443 by default)
 */
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Charset UTF = Charset.forName("UTF-8");
    static final String CHOICE = "Platform/HY/Choice/", ROWS = "Platform/HY/ChildTable/";

    final HttpServer http;
    HttpsServer https;
    final JsonObject d;
    final Map<String, JsonObject> users = new LinkedHashMap<>(), flows = new HashMap<>(), items = new LinkedHashMap<>(),
            rows = new HashMap<>();
    final Map<String, Object[]> files = new HashMap<>();   // id -> {name, content type, bytes}
    final Map<String, String> tokens = new HashMap<>();
    final JsonArray signs = new JsonArray();
    String current, base;
    int seq;

    /** Error reply with an HTTP status. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    public static Server start(int port) throws IOException { return new Server(port); }

    public int getPort() { return http.getAddress().getPort(); }

    /** http://127.0.0.1:port/ */
    public String url() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() {
        http.stop(0);
        if (https != null) https.stop(0);
    }

    /** Answers over TLS as well, on the given port (the visitor server's setting names 8443). */
    public Server tls(int port) throws IOException {
        char[] pass = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("server.keystore", "target/tls/server.p12"))) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        https.createContext("/", this::handle);
        https.start();
        return this;
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).tls(args.length > 1 ? Integer.parseInt(args[1]) : 8443);
        System.out.println("Server listening on " + s.url() + " and https://127.0.0.1:" + s.https.getAddress().getPort() + "/");
    }

    Server(int port) throws IOException {
        InputStream in = Server.class.getResourceAsStream("/server-data.json");
        if (in == null) in = new FileInputStream(new File("stubs/server/resources/server-data.json"));
        try (InputStreamReader r = new InputStreamReader(in, UTF)) { d = GSON.fromJson(r, JsonObject.class); }
        for (JsonObject u : list(d, "staff")) users.put(s(u, "id"), u);
        for (JsonObject p : list(d, "packages"))
            for (JsonObject f : list(p, "flows")) {
                f.addProperty("pkg", s(p, "WorkFlowPackage"));
                flows.put(s(f, "WorkFlowName"), f);
            }
        for (JsonObject k : list(d, "knowledge"))
            files.put(s(k, "id"), new Object[]{s(k, "fileName") + s(k, "fileType"), null, s(k, "content").getBytes(UTF)});
        for (JsonObject it : list(d, "items")) {
            String id = "W" + (++seq);
            it.addProperty("id", id);
            it.addProperty("pkg", s(flows.get(s(it, "flow")), "pkg"));
            if (!it.has("assignee")) it.addProperty("assignee", "");
            it.add("comments", new JsonObject());
            it.add("files", new JsonArray());
            it.add("handlers", new JsonArray());
            it.getAsJsonArray("handlers").add(s(it, "applicant"));
            items.put(id, it);
        }
        for (JsonObject r : list(d, "repairs"))
            if ("2".equals(s(r, "status"))) route(r);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    synchronized void handle(HttpExchange x) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String host = x.getRequestHeaders().getFirst("Host");
            base = (x instanceof HttpsExchange ? "https://" : "http://") + (host == null ? "127.0.0.1:" + getPort() : host) + "/";
            byte[] body = read(x.getRequestBody());
            Map<String, String> q = form(x.getRequestURI().getRawQuery());
            String ct = x.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded"))
                q.putAll(form(new String(body, UTF)));
            String p = x.getRequestURI().getPath().replaceAll("/+", "/");
            int i = p.indexOf("Platform/");
            String path = i < 0 ? p : p.substring(i);
            if (path.startsWith("Platform/Files/") || path.startsWith("Platform/Icon/") || path.startsWith("Platform/Page/")) {
                Object[] f = raw(path);
                type = (String) f[1];
                out = (byte[]) f[2];
            } else {
                Object r = api(path, q, body, ct, x);
                out = GSON.toJson(r instanceof JsonElement ? (JsonElement) r : GSON.toJsonTree(r)).getBytes(UTF);
            }
        } catch (Fail e) {
            code = e.code;
            out = GSON.toJson(o("code", e.code, "msg", e.getMessage())).getBytes(UTF);
        } catch (RuntimeException e) {
            code = 400;
            out = GSON.toJson(o("code", 400, "msg", String.valueOf(e))).getBytes(UTF);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = x.getResponseBody()) { os.write(out); }
    }

    /** Files, icons and pages the server itself serves: {name, content type, bytes}. */
    Object[] raw(String path) {
        String name = path.substring(path.indexOf('/', 9) + 1);
        if (path.startsWith("Platform/Icon/"))
            return new Object[]{name, "image/png", Base64.getDecoder().decode(s(d, "icon"))};
        if (path.startsWith("Platform/Page/")) {
            String html = s(d.getAsJsonObject("pages"), name);
            for (JsonObject n : list(d, "news"))
                if (s(n, "id").equals(name))
                    html = "<html><head><meta charset=\"utf-8\"><title>" + s(n, "title") + "</title></head><body><h3>" + s(n, "title")
                            + "</h3><p>" + s(n, "dept") + " " + s(n, "releaseTime") + "</p><p>" + s(n, "content") + "</p></body></html>";
            if (html.isEmpty()) throw new Fail(404, "no such page");
            return new Object[]{name, "text/html; charset=utf-8", html.getBytes(UTF)};
        }
        Object[] f = files.get(name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
        if (f == null) throw new Fail(404, "no such file");
        String t;
        try { t = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream((byte[]) f[2])); } catch (IOException e) { t = null; }
        if (t == null) t = URLConnection.guessContentTypeFromName((String) f[0]);
        if (t == null && f[1] != null && !((String) f[1]).startsWith("multipart")) t = (String) f[1];
        if (t == null) t = "application/octet-stream";
        return new Object[]{f[0], t.startsWith("text/") ? t + "; charset=utf-8" : t, f[2]};
    }

    Object api(String path, Map<String, String> q, byte[] body, String ct, HttpExchange x) {
        if (path.endsWith("/ceditUser")) return editUser(q, x);
        if (path.startsWith(CHOICE)) return choice(path.substring(CHOICE.length()), q);
        if (path.startsWith(ROWS + "SaveRow/") || path.startsWith(ROWS + "DeleteRow/")) return row(path, json(body).getAsJsonObject());
        switch (path) {
            case "Platform/APPCompany/VerificationCompany": {
                JsonObject c = d.getAsJsonObject("company");
                boolean ok = s(c, "code").equals(q.get("enterpriseCode"));
                return o("code", ok ? "0" : "1", "message", ok ? s(c, "name") : "企业码不存在",
                        "result", o("operationUrl", ok ? base : "", "isExist", ok));
            }
            case "Platform/HY/Account/loginByMobile":
                for (JsonObject u : users.values())
                    if (s(u, "phone").equals(q.get("phone")) && s(u, "password").equals(q.get("password"))) {
                        String t = UUID.randomUUID().toString();
                        tokens.put(t, current = s(u, "id"));
                        return userInfo(u, t);
                    }
                throw new Fail(401, "手机号或密码错误");
            case "Platform/HY/Account/autoLogin": {
                String id = tokens.get(q.get("token"));
                if (id != null) current = id;
                return id != null;
            }
            case "Platform/HY/Account/getClerkList": {
                JsonArray r = new JsonArray();
                for (JsonObject u : users.values())
                    r.add(o("id", s(u, "id"), "name", s(u, "name"), "orgname", s(d.getAsJsonObject("company"), "name"),
                            "profession", s(u, "profession"), "deptname", s(u, "dept"), "userGender", s(u, "gender"),
                            "userIcon", base + "Platform/Icon/" + s(u, "id") + ".png", "qq", s(u, "qq"), "phone", s(u, "phone"),
                            "mail", s(u, "mail"), "weixin", s(u, "weixin")));
                return r;
            }
            case "Platform/HY/Account/getMenus": {
                JsonArray menus = new JsonArray(), msgs = new JsonArray();
                for (JsonObject m : list(d, "menus"))
                    menus.add(o("icon_url", base + "Platform/Icon/" + s(m, "type") + ".png", "title", s(m, "title"), "type", s(m, "type"),
                            "data", m.has("page") ? base + "Platform/Page/" + s(m, "page") : ""));
                for (JsonObject m : list(d, "messages")) if (msgs.size() < 5) msgs.add(o("title", s(m, "title")));
                return o("menus", menus, "messages", msgs, "workTodos", work(me(x, q), true, ""));
            }
            case "Platform/MessageCorrelation/getpersonalNews":
                return paged("personalNews", list(d, "messages"), q);
            case "Platform/MessageCorrelation/getcompanyNews": {
                List<JsonObject> r = new ArrayList<>();
                for (JsonObject n : list(d, "news"))
                    if (has(s(n, "title"), q.get("titleName")))
                        r.add(o("openUrl", base + "Platform/Page/" + s(n, "id"), "title", s(n, "title"), "dept", s(n, "dept"),
                                "releaseTime", s(n, "releaseTime"), "type", s(n, "type")));
                return paged("companyNews", r, q);
            }
            case "Platform/HY/Knowledge/getKnowledgeList": {
                List<JsonObject> r = new ArrayList<>();
                for (JsonObject k : list(d, "knowledge"))
                    if (has(s(k, "fileName"), q.get("fileName"))) r.add(o("id", s(k, "id"), "fileName", s(k, "fileName")));
                return paged("knowledges", r, q);
            }
            case "Platform/HY/Knowledge/getKnowledgeDetail":
                for (JsonObject k : list(d, "knowledge"))
                    if (s(k, "id").equals(q.get("id"))) {
                        int n = ((byte[]) files.get(s(k, "id"))[2]).length;
                        return o("result", o("id", s(k, "id"), "fileName", s(k, "fileName"), "fileType", s(k, "fileType"),
                                "fileSize", n < 1024 ? n + "B" : String.format("%.1fKB", n / 1024.0), "uploadUser", s(k, "uploadUser"),
                                "uploadTime", s(k, "uploadTime"), "fileUrl", base + "Platform/Files/" + s(k, "id") + s(k, "fileType")));
                    }
                throw new Fail(404, "no such file");
            case "Platform/HY/WorkFow/getWorkToDo":
                return paged("workFlowToDos", work(me(x, q), true, q.get("title")), q);
            case "Platform/HY/WorkFow/getWorkQuery":
                return paged("workFlowToDos", work(me(x, q), false, q.get("title")), q);
            case "Platform/HY/WorkFow/getWorkFowPackagesList": {
                JsonArray r = new JsonArray();
                for (JsonObject p : list(d, "packages"))
                    r.add(o("WorkFlowPackage", s(p, "WorkFlowPackage"), "PackageDisplayName", s(p, "PackageDisplayName")));
                return o("WorkFlowPackages", r);
            }
            case "Platform/HY/WorkFow/getWorkFowInfoList": {
                JsonArray r = new JsonArray();
                for (JsonObject p : list(d, "packages"))
                    if (s(p, "WorkFlowPackage").equals(q.get("workFlowPackage")))
                        for (JsonObject f : list(p, "flows"))
                            r.add(o("WorkFlowName", s(f, "WorkFlowName"), "WorkFlowPackage", s(p, "WorkFlowPackage"),
                                    "PackageDisplayName", s(p, "PackageDisplayName"), "DisplayName", s(f, "DisplayName"), "DefaultVersion", 1));
                return o("WorkFlowInfos", r);
            }
            case "Platform/HY/WorkFow/StartWorkFlow": {
                JsonObject f = flows.get(q.get("workflowName")), u = me(x, q);
                if (f == null || q.get("workflowPackage") != null && !s(f, "pkg").equals(q.get("workflowPackage")))
                    throw new Fail(404, "no such workflow");
                JsonObject it = o("id", "W" + (++seq), "flow", s(f, "WorkFlowName"), "pkg", s(f, "pkg"), "step", 0, "status", "draft",
                        "applicant", s(u, "id"), "assignee", s(u, "id"), "time", now("yyyy-MM-dd HH:mm"), "values", new JsonObject(),
                        "comments", new JsonObject(), "files", new JsonArray(), "handlers", new JsonArray());
                items.put(s(it, "id"), it);
                return o("workflowName", s(f, "WorkFlowName"), "workflowPackage", s(f, "pkg"), "fields", form(it, u));
            }
            case "Platform/HY/WorkFow/WorkItem": {
                JsonObject it = item(q.get("workItemId")), u = me(x, q);
                String st = s(it, "status");
                return o("activityName", "closed".equals(st) ? "结束" : s(flow(it).getAsJsonArray("steps").get(it.get("step").getAsInt())),
                        "workItemId", s(it, "id"), "workFlowStatue", "draft".equals(st) ? "草稿" : "open".equals(st) ? "审批中"
                                : "closed".equals(st) ? "已完成" : "已退回", "fields", form(it, u));
            }
            case "Platform/HY/WorkFow/WorkFlowDrafts": {
                JsonArray fs = json(body).getAsJsonArray();
                apply(item(value(fs, "workItemId")), fs, me(x, q));
                return o("code", 0, "msg", "保存成功");
            }
            case "Platform/HY/WorkFow/FinshWorkItem":
                return finish(json(body).getAsJsonArray(), me(x, q));
            case "Platform/HY/ChildTable/GetChildTable": {
                JsonObject it = item(q.get("workItemId"));
                JsonObject ct2 = flow(it).getAsJsonObject("childTables");
                String t = q.get("childType");
                if (ct2 == null || !ct2.has(t)) throw new Fail(404, "no such child table");
                JsonArray fs = new JsonArray();
                for (JsonObject def : list(ct2, t)) fs.add(field(def, true, "", null));
                String tail = s(it, "id") + "/" + t;
                return o("saveUrl", ROWS + "SaveRow/" + tail, "deleteUrl", ROWS + "DeleteRow/" + tail, "fields", fs);
            }
            case "Platform/HY/WorkFow/UploadFile": {
                List<String> ids = new ArrayList<>(), names = new ArrayList<>();
                for (Object[] part : parts(ct, body))
                    if (part[1] != null) {
                        ids.add(store(part));
                        names.add((String) part[1]);
                    }
                return o("msg", "上传成功", "fileIds", String.join(",", ids), "fileNames", String.join(",", names));
            }
            case "Platform/HY/Sign/UploadSign": {
                String uid = s(me(x, q), "id");
                for (Object[] part : parts(ct, body))
                    if ("file".equals(part[0])) {
                        boolean first = true;
                        for (JsonObject sg : list(signs)) if (s(sg, "userId").equals(uid) && sg.get("defaultSign").getAsBoolean()) first = false;
                        signs.add(o("id", "S" + (++seq), "userId", uid, "file", store(part), "defaultSign", first));
                        return o("code", 0, "msg", "上传成功");
                    }
                throw new Fail(400, "no file part");
            }
            case "Platform/HY/Sign/MySignature": {
                JsonArray r = new JsonArray();
                for (JsonObject sg : mySigns(me(x, q)))
                    r.add(o("id", s(sg, "id"), "url", fileUrl(s(sg, "file")), "defaultSign", sg.get("defaultSign").getAsBoolean()));
                return o("message", "", "signs", r);
            }
            case "Platform/HY/Sign/setDefault":
            case "Platform/HY/Sign/disableSign": {
                String id = s(json(body).getAsJsonObject(), "signId");
                List<JsonObject> mine = mySigns(me(x, q));
                JsonObject sg = null;
                for (JsonObject m : mine) if (s(m, "id").equals(id)) sg = m;
                if (sg == null) throw new Fail(404, "no such signature");
                if (path.endsWith("setDefault")) {
                    for (JsonObject m : mine) m.addProperty("defaultSign", m == sg);
                } else {
                    signs.remove(sg);
                    mine.remove(sg);
                    if (sg.get("defaultSign").getAsBoolean() && !mine.isEmpty()) mine.get(0).addProperty("defaultSign", true);
                }
                return o("code", 0, "msg", "成功");
            }
            case "Platform/HY/CheckWorkByApp/CheckWorkButton": {
                boolean in = today(me(x, q)) != null;
                return o("info", d.get("workTime"), "CheckButton", Arrays.asList(o("buttonType", "1", "isEnable", !in),
                        o("buttonType", "2", "isEnable", in), o("buttonType", "3", "isEnable", true)));
            }
            case "Platform/HY/CheckWorkByApp/CheckByMobile": {
                JsonObject b = json(body).getAsJsonObject(), u = me(x, q), r = today(u);
                if (s(b, "deviceId").isEmpty()) throw new Fail(400, "未知设备");
                String place = s(b, "accuracy") + "," + s(b, "dimension");
                String k = r == null ? "checkIn" : "checkOut";
                if (r == null) {
                    r = o("id", "D" + (++seq), "userId", s(u, "id"), "punchCardDate", now("yyyy-MM-dd"));
                    d.getAsJsonArray("checkRecords").add(r);
                }
                r.addProperty(k + "Time", now("HH:mm:ss"));
                r.addProperty(k.equals("checkIn") ? "checkInPlace" : "checkPlace", place);
                r.addProperty(k + "X", num(s(b, "accuracy")));
                r.addProperty(k + "Y", num(s(b, "dimension")));
                return o("code", 0, "msg", "打卡成功");
            }
            case "Platform/HY/CheckWorkByApp/CheckWorkRecord": {
                List<JsonObject> r = new ArrayList<>();
                String uid = s(me(x, q), "id");
                for (JsonObject c : list(d, "checkRecords")) if (s(c, "userId").equals(uid)) r.add(c);
                Collections.reverse(r);
                r.sort((a, b) -> s(b, "punchCardDate").compareTo(s(a, "punchCardDate")));
                return paged("CheckWorkRecord", r, q);
            }
            case "Platform/HY/CheckWorkByApp/RepairCheckWorkList": {
                JsonArray r = new JsonArray();
                String uid = s(me(x, q), "id");
                for (JsonObject c : list(d, "repairs"))
                    if (s(c, "userId").equals(uid))
                        r.add(o("repairCheckId", s(c, "id"), "repairCheckTime", s(c, "time"), "repairCheckText", s(c, "text"),
                                "repairCheckStatu", s(c, "status")));
                return o("RepairCheckList", r);
            }
            case "Platform/HY/CheckWorkByApp/RepairCheckWorkApply":
                return o("RepairCheckWork", repairView(repair("id", q.get("id"))));
            case "Platform/HY/CheckWorkByApp/RepairCheckWorkApproval":
                return o("RepairCheckWork", repairView(repair("approvalId", q.get("id"))));
            case "Platform/HY/CheckWorkByApp/RepairCheckWorkSave": {
                JsonObject b = json(body).getAsJsonObject(), r = repair("id", s(b, "id"));
                if (!"3".equals(s(r, "status"))) throw new Fail(409, "该补卡已申请");
                r.addProperty("status", "2");
                r.addProperty("reason", s(b, "noRecordReason"));
                if (!s(b, "deptName").isEmpty()) r.addProperty("dept", s(b, "deptName"));
                route(r);
                return o("code", 0, "msg", "提交成功");
            }
            case "Platform/HY/CheckWorkByApp/RepairCheckWorkApprovalList": {
                List<JsonObject> r = new ArrayList<>();
                String uid = s(me(x, q), "id");
                for (JsonObject c : list(d, "repairs"))
                    if ("2".equals(s(c, "status")) && s(c, "approver").equals(uid)) {
                        JsonObject v = repairView(c);
                        r.add(o("repairCheckApprovalId", s(c, "approvalId"), "repairCheckApprovalTime", s(c, "applyTime"),
                                "repairCheckApprovalName", s(v, "repairCheckName") + " " + s(c, "text"),
                                "repairCheckApprovalDept", s(v, "deptName")));
                    }
                r.sort((m, n) -> Integer.parseInt(s(n, "repairCheckApprovalId").substring(1)) - Integer.parseInt(s(m, "repairCheckApprovalId").substring(1)));
                return paged("RepairCheckWorkApprovalList", r, q);
            }
            case "Platform/HY/CheckWorkByApp/RepairCheckWorkApprovalSave": {
                JsonObject b = json(body).getAsJsonObject(), r = repair("id", s(b, "id"));
                if (!"2".equals(s(r, "status"))) throw new Fail(409, "该补卡不在审核中");
                r.addProperty("status", "1".equals(s(b, "auditStatu")) ? "1" : "4");
                r.addProperty("auditor", s(me(x, q), "name"));
                r.addProperty("opinion", s(b, "auditOpinion"));
                return o("code", 0, "msg", "提交成功");
            }
        }
        throw new Fail(404, "no such endpoint: " + path);
    }

    // ---- users --------------------------------------------------------------------------------

    /** The caller: a token sent as header or parameter, else the last login, else the first staff member. */
    JsonObject me(HttpExchange x, Map<String, String> q) {
        String t = x.getRequestHeaders().getFirst("token");
        if (t == null) t = q.get("token");
        String id = t == null ? null : tokens.get(t);
        JsonObject u = users.get(id != null ? id : current);
        return u != null ? u : users.values().iterator().next();
    }

    JsonObject userInfo(JsonObject u, String token) {
        return o("id", s(u, "id"), "userName", s(u, "name"), "userSign", s(u, "sign"), "userGender", s(u, "gender"),
                "userIcon", u.has("icon") ? s(u, "icon") : base + "Platform/Icon/" + s(u, "id") + ".png", "token", token,
                "userMobile", s(u, "phone"), "binded", true);
    }

    Object editUser(Map<String, String> q, HttpExchange x) {
        JsonObject u = me(x, q);
        String[][] keys = {{"userIconUrl", "icon"}, {"userName", "name"}, {"userGender", "gender"}, {"userSign", "sign"}};
        for (String[] k : keys) if (q.get(k[0]) != null) u.addProperty(k[1], q.get(k[0]));
        return userInfo(u, "");
    }

    // ---- attendance ---------------------------------------------------------------------------

    JsonObject today(JsonObject u) {
        for (JsonObject c : list(d, "checkRecords"))
            if (s(c, "userId").equals(s(u, "id")) && s(c, "punchCardDate").equals(now("yyyy-MM-dd"))) return c;
        return null;
    }

    JsonObject repair(String key, String id) {
        for (JsonObject c : list(d, "repairs")) if (s(c, key).equals(id)) return c;
        throw new Fail(404, "no such request");
    }

    /** A pending request goes to the applicant's leader, or to the applicant when there is none. */
    void route(JsonObject r) {
        JsonObject u = users.get(s(r, "userId"));
        r.addProperty("approver", u != null && u.has("leader") ? s(u, "leader") : s(r, "userId"));
        r.addProperty("approvalId", "A" + (++seq));
        if (!r.has("applyTime")) r.addProperty("applyTime", now("yyyy-MM-dd HH:mm"));
    }

    JsonObject repairView(JsonObject r) {
        JsonObject u = users.get(s(r, "userId"));
        return o("repairCheckId", s(r, "id"), "repairCheckTime", s(r, "time"), "currentTime", now("yyyy-MM-dd HH:mm"),
                "repairCheckStatu", s(r, "status"), "repairCheckName", s(u, "name"), "repairCheckText", s(r, "text"),
                "deptName", r.has("dept") ? s(r, "dept") : s(u, "dept"), "auditOpinion", s(r, "opinion"), "auditor", s(r, "auditor"),
                "noRecordReason", s(r, "reason"));
    }

    // ---- workflow -----------------------------------------------------------------------------

    JsonObject item(String id) {
        JsonObject it = id == null ? null : items.get(id);
        if (it == null) throw new Fail(404, "no such work item");
        return it;
    }

    JsonObject flow(JsonObject it) { return flows.get(s(it, "flow")); }

    /** To-do (open or sent-back items assigned to u) or look-up (items u started or handled, not drafts), newest first. */
    List<JsonObject> work(JsonObject u, boolean todo, String title) {
        List<JsonObject> r = new ArrayList<>();
        String uid = s(u, "id");
        List<JsonObject> all = new ArrayList<>(items.values());
        Collections.reverse(all);
        all.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
        for (JsonObject it : all) {
            String st = s(it, "status");
            boolean in = todo ? ("open".equals(st) || "returned".equals(st)) && s(it, "assignee").equals(uid)
                    : !"draft".equals(st) && (s(it, "applicant").equals(uid) || it.getAsJsonArray("handlers").contains(new JsonPrimitive(uid)));
            String t = s(it.getAsJsonObject("values"), "title");
            if (t.isEmpty()) t = s(flow(it), "DisplayName") + "-" + s(users.get(s(it, "applicant")), "name");
            if (in && has(t, title))
                r.add(o("workId", s(it, "id"), "workTitle", t, "workType", s(flow(it), "DisplayName"), "workLaunchTime", s(it, "time")));
        }
        return r;
    }

    JsonObject field(JsonObject def, boolean editable, String value, JsonArray comments) {
        JsonObject f = def.deepCopy();
        f.remove("step");
        if (!f.has("DefaultValue")) f.addProperty("DefaultValue", "");
        if (!f.has("Visible")) f.addProperty("Visible", true);
        if (!f.has("Required")) f.addProperty("Required", false);
        f.addProperty("Editable", editable);
        f.addProperty("Value", value);
        if (comments != null) f.add("Comments", comments);
        return f;
    }

    /** The item's form: hidden identity fields, then the flow's fields with values, comments and uploaded images. */
    JsonArray form(JsonObject it, JsonObject u) {
        String st = s(it, "status");
        boolean act = !"closed".equals(st) && s(it, "assignee").equals(s(u, "id"));
        int step = it.get("step").getAsInt();
        JsonArray fs = new JsonArray();
        fs.add(hidden("workItemId", s(it, "id")));
        fs.add(hidden("submit_participants", ""));
        for (JsonObject def : list(flow(it), "fields")) {
            String n = s(def, "DataFieldName"), t = s(def, "Type");
            boolean disc = "Discussion".equals(t);
            JsonArray cs = it.getAsJsonObject("comments").getAsJsonArray(n);
            JsonObject f = field(def, act && (disc || (def.has("step") ? def.get("step").getAsInt() : 0) == step),
                    disc ? "" : s(it.getAsJsonObject("values"), n), disc ? (cs == null ? new JsonArray() : cs) : null);
            if (t.startsWith("ChildTable")) f.addProperty("DefaultValue", s(it, "id"));
            if ("AttachmentId".equals(t)) {
                List<String> urls = new ArrayList<>();
                for (JsonElement e : it.getAsJsonArray("files")) urls.add(fileUrl(e.getAsString()));
                f.addProperty("DefaultValue", String.join(",", urls));
            }
            fs.add(f);
        }
        return fs;
    }

    /** Keeps the posted values of the flow's fields; a Discussion value becomes a comment; uploaded file ids attach. */
    void apply(JsonObject it, JsonArray fs, JsonObject u) {
        JsonObject defs = new JsonObject();
        for (JsonObject def : list(flow(it), "fields")) defs.add(s(def, "DataFieldName"), def);
        for (JsonObject f : list(fs)) {
            String n = s(f, "DataFieldName"), v = s(f, "Value");
            JsonObject def = defs.getAsJsonObject(n);
            if (def == null) continue;
            String t = s(def, "Type");
            if ("Discussion".equals(t)) {
                if (v.isEmpty()) continue;
                JsonObject cs = it.getAsJsonObject("comments");
                if (!cs.has(n)) cs.add(n, new JsonArray());
                cs.getAsJsonArray(n).add(o("UserName", s(u, "name"), "Text", v, "SignTime", now("yyyy-MM-dd HH:mm")));
                continue;
            }
            it.getAsJsonObject("values").addProperty(n, v);
            if (t.startsWith("Attachment"))
                for (String id : v.split(","))
                    if (files.containsKey(id) && !it.getAsJsonArray("files").contains(new JsonPrimitive(id)))
                        it.getAsJsonArray("files").add(id);
        }
    }

    Object finish(JsonArray fs, JsonObject u) {
        JsonObject it = item(value(fs, "workItemId"));
        String st = s(it, "status"), dest = value(fs, "destActivity"), sp = value(fs, "submit_participants");
        if (dest != null && dest.isEmpty()) dest = null;
        if ("closed".equals(st)) throw new Fail(409, "流程已结束");
        JsonArray steps = flow(it).getAsJsonArray("steps");
        int step = it.get("step").getAsInt();
        boolean last = step >= steps.size() - 1;
        if (dest == null && !last && (sp == null || sp.isEmpty())) {
            JsonArray su = new JsonArray();
            for (JsonObject p : users.values())
                su.add(o("Name", s(p, "name"), "UserId", s(p, "id"), "Alias", s(p, "profession"), "Dept", s(p, "dept")));
            if (sp == null)
                fs.add(hidden("submit_participants", ""));
            return o("SelectUser", su, "FlowData", fs);
        }
        if (dest == null && !last && !users.containsKey(sp)) throw new Fail(400, "no such participant");
        apply(it, fs, u);
        JsonArray hs = it.getAsJsonArray("handlers");
        if (!hs.contains(new JsonPrimitive(s(u, "id")))) hs.add(s(u, "id"));
        if ("填写申请".equals(dest)) {
            it.addProperty("status", "returned");
            it.addProperty("step", 0);
            it.addProperty("assignee", s(it, "applicant"));
        } else if (dest != null || last) {
            it.addProperty("status", "closed");
            it.addProperty("assignee", "");
        } else {
            if ("draft".equals(st)) it.addProperty("time", now("yyyy-MM-dd HH:mm"));
            it.addProperty("status", "open");
            it.addProperty("step", step + 1);
            it.addProperty("assignee", sp);
        }
        return dest != null ? o("code", 0, "msg", "办理成功") : new JsonObject();
    }

    /** Child-table rows: SaveRow/<item>/<type> stores the posted object; DeleteRow/<item>/<type> removes {"id"}. */
    Object row(String path, JsonObject b) {
        String[] p = path.split("/");
        item(p[4]);
        if (p[3].equals("SaveRow")) {
            String id = "C" + (++seq);
            rows.put(id, o("id", id, "workItemId", p[4], "childType", p.length > 5 ? p[5] : "", "values", b));
            return o("id", id);
        }
        if (rows.remove(s(b, "id")) == null) throw new Fail(404, "no such row");
        return o("code", 0, "msg", "删除成功");
    }

    /** A choice list: "users" is the staff, other names come from the data file; filtered by name, then paged. */
    Object choice(String name, Map<String, String> q) {
        List<JsonObject> src = new ArrayList<>();
        if ("users".equals(name)) {
            for (JsonObject u : users.values())
                src.add(o("id", s(u, "id"), "values", s(u, "name") + "," + s(u, "dept"), "displayNames", "姓名,部门"));
        } else {
            JsonObject cs = d.getAsJsonObject("choices");
            if (!cs.has(name)) throw new Fail(404, "no such choice list");
            src = list(cs, name);
        }
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : src) if (has(s(c, "values").split(",")[0], q.get("name"))) r.add(c);
        return paged("Comment", r, q);
    }

    // ---- files --------------------------------------------------------------------------------

    String store(Object[] part) {
        String id = "F" + (++seq);
        files.put(id, new Object[]{part[1] == null ? id : part[1], part[2], part[3]});
        return id;
    }

    String fileUrl(String id) {
        String n = (String) files.get(id)[0];
        return base + "Platform/Files/" + id + (n.contains(".") ? n.substring(n.lastIndexOf('.')) : "");
    }

    List<JsonObject> mySigns(JsonObject u) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject sg : list(signs)) if (s(sg, "userId").equals(s(u, "id"))) r.add(sg);
        return r;
    }

    /** Multipart parts as {name, filename, content type, bytes}. */
    static List<Object[]> parts(String ct, byte[] body) {
        List<Object[]> r = new ArrayList<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct == null ? "" : ct);
        if (!bm.find()) throw new Fail(400, "not multipart");
        byte[] sep = ("\r\n--" + bm.group(1)).getBytes(Charset.forName("ISO-8859-1")), all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        for (int i = find(all, sep, 0); i >= 0 && i + sep.length + 1 < all.length && all[i + sep.length] != '-'; ) {
            int h = find(all, "\r\n\r\n".getBytes(Charset.forName("ISO-8859-1")), i + sep.length), e = find(all, sep, h + 4);
            if (h < 0 || e < 0) break;
            String head = new String(all, i + sep.length, h - i - sep.length, UTF);
            r.add(new Object[]{attr(head, "[; ]name=\"([^\"]*)\""), attr(head, "filename=\"([^\"]*)\""),
                    attr(head, "(?i)content-type:\\s*([^\\r\\n]+)"), Arrays.copyOfRange(all, h + 4, e)});
            i = e;
        }
        return r;
    }

    static String attr(String head, String re) {
        Matcher m = Pattern.compile(re).matcher(head);
        return m.find() ? m.group(1).trim() : null;
    }

    static int find(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- helpers ------------------------------------------------------------------------------

    static JsonObject paged(String key, List<JsonObject> l, Map<String, String> q) {
        int no = (int) num(q.get("pageNo")), size = (int) num(q.get("pageSize"));
        if (size <= 0) size = 20;
        JsonArray page = new JsonArray();
        for (int i = Math.max(no, 0) * size; i < l.size() && i < (Math.max(no, 0) + 1) * size; i++) page.add(l.get(i));
        return o("info", o("pageTotal", (l.size() + size - 1) / size, "pageNo", no, "pageSize", size), key, page);
    }

    static boolean has(String text, String kw) {
        return kw == null || kw.isEmpty() || text.toLowerCase().contains(kw.toLowerCase());
    }

    static String value(JsonArray fs, String name) {
        for (JsonObject f : list(fs)) if (name.equals(s(f, "DataFieldName"))) return s(f, "Value");
        return null;
    }

    static double num(String v) {
        try { return Double.parseDouble(v); } catch (RuntimeException e) { return 0; }
    }

    static String now(String pattern) { return new SimpleDateFormat(pattern).format(new Date()); }

    static String s(JsonElement o, String k) {
        JsonElement e = o == null || !o.isJsonObject() ? null : o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String s(JsonElement e) { return e == null || e.isJsonNull() ? "" : e.getAsString(); }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            r.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return r;
    }

    /** A hidden field the app submits back unchanged (identity, next participant). */
    static JsonObject hidden(String name, String value) {
        return o("DataFieldName", name, "DisplayName", "", "Type", "Hidden", "DefaultValue", "", "Value", value,
                "Visible", false, "Editable", false, "Required", false);
    }

    static List<JsonObject> list(JsonObject o, String k) { return list(o.getAsJsonArray(k)); }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> r = new ArrayList<>();
        if (a != null) for (JsonElement e : a) r.add(e.getAsJsonObject());
        return r;
    }

    static JsonElement json(byte[] b) { return GSON.fromJson(new String(b, UTF), JsonElement.class); }

    static Map<String, String> form(String s) {
        Map<String, String> r = new HashMap<>();
        if (s == null || s.isEmpty()) return r;
        try {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                r.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return r;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }
}
