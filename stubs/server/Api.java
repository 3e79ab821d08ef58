// Stand-in for the app's backend: the request handlers, one per path the app calls, working on
// the in-memory Store. Every answer is a JSON object {"sts":1,"msg":"…", payload keys}.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static server.Store.array;
import static server.Store.find;
import static server.Store.list;
import static server.Store.page;
import static server.Store.s;
import static server.Store.where;

class Api {
    private final Store st;
    private final Map<String, Function<Server.Req, JsonObject>> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    Api(Store st) {
        this.st = st;
        // Users; "true" marks requests that work signed out.
        on("/App/Users/login", true, this::login);
        on("/App/Users/add", true, this::register);
        on("/App/Users/get_code", true, this::getCode);
        on("/App/Users/change_pass", true, this::changePass);
        on("/App/Users/change_phone", false, this::changePhone);
        on("/App/Users/userinfo", false, this::userinfo);
        on("/App/Users/get_app_update", true, this::appUpdate);
        on("/App/Users/edit_avatar", false, this::editAvatar);
        on("/App/Users/mybrowses", false, this::myBrowses);
        on("/App/Users/clear_browses", false, this::clearBrowses);
        on("/App/Users/mycollects", false, this::myCollects);
        // Third-party sign-in
        on("/App/Auth/authLogin", true, this::authLogin);
        on("/App/Auth/sendMessage", true, this::sendMessage);
        on("/App/Auth/authReg", true, this::authReg);
        // Index
        on("/App/Index/index_new", true, this::index);
        on("/App/Index/getCitys", true, r -> ok("获取成功", "citys", array(st.citys)));
        on("/App/Index/search_history", true, this::searchHistory);
        on("/App/Index/search", true, this::search);
        on("/App/Index/users_system_message", false, this::systemMessages);
        on("/App/Index/clear_system_message", false, this::clearSystemMessages);
        on("/App/Index/who_see_me", false, this::whoSeeMe);
        on("/App/Index/clear_who_see_me", false, this::clearWhoSeeMe);
        on("/App/Index/my_messages", false, this::myMessages);
        // Companies and jobs
        on("/App/Company/companysList", true, r -> ok("获取成功", "companys", companies(st.companies)));
        on("/App/Company/companyDetail", true, this::companyDetail);
        on("/App/Company/addCollect", false, r -> collect(r, "2", r.p("company_id"), true));
        on("/App/Company/cancleCollect", false, r -> collect(r, "2", r.p("company_id"), false));
        on("/App/Company/getBrandCompany", true, r -> ok("获取成功", "companys",
                companies(page(where(st.companies, c -> s(c, "is_brand").equals("1")), r.p("page")))));
        on("/App/Job/jobsList", true, this::jobsList);
        on("/App/Job/jobDetail", true, this::jobDetail);
        on("/App/Job/addCollect", false, r -> collect(r, "1", r.p("job_id"), true));
        on("/App/Job/cancle_Collect", false, r -> collect(r, "1", r.p("job_id"), false));
        on("/App/Job/cate_list", true, r -> ok("获取成功", "cates_list", array(st.cates)));
        // Resume
        on("/App/Resume/my_resume", false, this::myResume);
        on("/App/Resume/add_resume", false, this::addResume);
        on("/App/Resume/edit_resume", false, this::editResume);
        on("/App/Resume/edit_job_intension", false, this::editIntension);
        on("/App/Resume/edit_work_experience", false, r -> editEntry(r, "work_experience",
                "company_name", "position", "entry_time", "quit_time", "job_description"));
        on("/App/Resume/delete_work_experience", false, r -> deleteEntry(r, "work_experience"));
        on("/App/Resume/edit_educationals", false, r -> editEntry(r, "educationals",
                "school_name", "specialty_name", "graduate_time", "education"));
        on("/App/Resume/delete_educationals", false, r -> deleteEntry(r, "educationals"));
        on("/App/Resume/edit_projects", false, r -> editEntry(r, "projects",
                "project_name", "start_time", "end_time", "project_description"));
        on("/App/Resume/delete_projects", false, r -> deleteEntry(r, "projects"));
        on("/App/Resume/edit_evaluate", false, r -> setResumeText(r, "evaluate"));
        on("/App/Resume/edit_self_description", false, r -> setResumeText(r, "self_description"));
        on("/App/Resume/deliver_resume", false, this::deliverResume);
        on("/App/Resume/my_delivers", false, this::myDelivers);
        on("/App/Resume/delivers_detail", false, this::deliverDetail);
        on("/App/Resume/delivers_delete", false, this::deliverDelete);
        // Salary
        on("/App/Salary/index", false, this::salaryIndex);
        on("/App/Salary/delivers_detail", false, this::employment);
        on("/App/Salary/salary_records", false, this::salaryRecords);
        on("/App/Salary/salary_record_detail", false, this::salaryRecord);
        on("/App/Salary/bankcards", false, r -> ok("获取成功", "list", plain(mine(st.cards, r))));
        on("/App/Salary/add_bankcard", false, this::addBankcard);
        on("/App/Salary/del_bankcard", false, r -> remove(st.cards, r, "银行卡不存在", "删除成功"));
        on("/App/Salary/get_bind_info", false, this::bindInfo);
        on("/App/Salary/bind_alipay", false, r -> bind(r, "alipay_account", "alipay_real_name"));
        on("/App/Salary/bind_wx", false, r -> bind(r, "wx_account", "wx_nickname"));
        on("/App/Salary/del_bind", false, this::deleteBind);
        on("/App/Salary/send_code", false, this::sendCode);
        on("/App/Salary/cash_draw_add", false, this::cashDraw);
    }

    private void on(String path, boolean signedOut, Function<Server.Req, JsonObject> handler) {
        String key = path.toLowerCase(Locale.ROOT);
        routes.put(key, handler);
        if (signedOut) open.add(key);
    }

    JsonObject call(String path, Server.Req r) {
        Function<Server.Req, JsonObject> handler = routes.get(path);
        if (handler == null) return fail("接口不存在");
        r.user = st.userByToken(r.p("token"));
        if (r.user == null && !open.contains(path)) {
            JsonObject out = fail("登录已失效，请重新登录");
            out.addProperty("sts", 10);
            return out;
        }
        return handler.apply(r);
    }

    /** The plain pages the app opens in its WebView, or null. */
    String html(String path) {
        if (path.equals("/user_rule.html") || path.equals("/user_rules.html")) {
            return Server.page("用户服务协议", "<p>" + s(st.seed, "rules") + "</p>");
        }
        if (path.equals("/update.html")) {
            JsonObject u = st.seed.getAsJsonObject("update");
            return Server.page("版本 " + s(u, "version_name"), "<p>" + s(u, "content") + "</p>");
        }
        JsonObject banner = find(st.banners, "url", path);
        if (banner != null) return Server.page(s(banner, "title"), "<p>" + s(banner, "content") + "</p>");
        if (path.startsWith("/share/job/")) {
            JsonObject j = find(st.jobs, "id", path.substring(11, path.length() - 5));
            if (j == null) return null;
            JsonObject o = st.jobRow(j);
            return Server.page(s(o, "title"), "<p>" + s(o, "salary") + " · " + s(o, "city_area_name") + "</p><p>"
                    + s(o.getAsJsonObject("company"), "name") + "</p>" + s(o, "introduce"));
        }
        return null;
    }

    // ---- envelope ----

    static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("sts", 1);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject ok(String msg, String key, com.google.gson.JsonElement value) {
        JsonObject o = ok(msg);
        o.add(key, value);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("sts", 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static List<JsonObject> mine(List<JsonObject> table, Server.Req r) {
        return where(table, o -> s(o, "uid").equals(s(r.user, "id")));
    }

    /** Removes the caller's row whose id is the "id" parameter. */
    private JsonObject remove(List<JsonObject> table, Server.Req r, String missing, String done) {
        JsonObject row = find(mine(table, r), "id", r.p("id"));
        if (row == null) return fail(missing);
        table.remove(row);
        return ok(done);
    }

    /** Copies of the caller's rows without the owner field. */
    private static JsonArray plain(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject o = row.deepCopy();
            o.remove("uid");
            a.add(o);
        }
        return a;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, "add_time"))
                .thenComparing(o -> Integer.parseInt(s(o, "id"))).reversed());
        return rows;
    }

    private JsonArray companies(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(c -> a.add(st.company(c)));
        return a;
    }

    private JsonArray jobRows(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(j -> a.add(st.jobRow(j)));
        return a;
    }

    private List<JsonObject> sortedJobs() {
        List<JsonObject> rows = new ArrayList<>(st.jobs);
        rows.sort(Comparator.comparing((JsonObject j) -> j.get("sort").getAsInt())
                .thenComparing(j -> Integer.parseInt(s(j, "id"))).reversed());
        return rows;
    }

    private String absolute(Server.Req r, String url) {
        return url.startsWith("/") ? r.base + url : url;
    }

    // ---- accounts ----

    private JsonObject newUser(String phone, String password, String nickname, String headimg) {
        JsonObject u = new JsonObject();
        u.addProperty("id", st.newId());
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("nickname", nickname);
        u.addProperty("headimg", headimg);
        u.addProperty("status", 1);
        u.addProperty("expense", "0.00");
        for (String k : new String[]{"alipay_account", "alipay_real_name", "wx_account", "wx_nickname"}) {
            u.addProperty(k, "");
        }
        st.users.add(u);
        return u;
    }

    private String signIn(JsonObject user) {
        String token = st.newToken();
        st.tokens.put(token, s(user, "id"));
        return token;
    }

    private JsonObject login(Server.Req r) {
        JsonObject u = st.userByPhone(r.p("phone"));
        if (u == null) return fail("该手机号未注册");
        if (!s(u, "password").equals(r.p("password"))) return fail("密码错误");
        JsonObject out = ok("登录成功");
        out.addProperty("token", signIn(u));
        return out;
    }

    private JsonObject register(Server.Req r) {
        String phone = r.p("phone");
        if (!isPhone(phone)) return fail("手机号格式不正确");
        if (st.userByPhone(phone) != null) return fail("该手机号已注册");
        if (r.p("password").length() < 6) return fail("密码不能少于6位");
        if (!st.useCode(phone, r.p("code"))) return fail("验证码错误");
        newUser(phone, r.p("password"), "", "");
        return ok("注册成功");
    }

    /** type 1 register and 3 new phone need a free number; 4 (change or forgotten password) a registered one. */
    private JsonObject getCode(Server.Req r) {
        String phone = r.p("phone"), type = r.p("type");
        if (!isPhone(phone)) return fail("手机号格式不正确");
        boolean known = st.userByPhone(phone) != null;
        if ((type.equals("1") || type.equals("3")) && known) return fail("该手机号已注册");
        if (type.equals("4") && !known) return fail("该手机号未注册");
        st.sms(phone);
        return ok("验证码已发送");
    }

    private JsonObject changePass(Server.Req r) {
        String phone = r.p("phone").isEmpty() && r.user != null ? s(r.user, "phone") : r.p("phone");
        JsonObject u = st.userByPhone(phone);
        if (u == null) return fail("该手机号未注册");
        if (r.user != null && r.user != u) return fail("手机号与当前账号不符");
        if (r.p("password").length() < 6) return fail("密码不能少于6位");
        if (!st.useCode(phone, r.p("code"))) return fail("验证码错误");
        u.addProperty("password", r.p("password"));
        return ok("密码修改成功");
    }

    private JsonObject changePhone(Server.Req r) {
        String phone = r.p("phone");
        if (!isPhone(phone)) return fail("手机号格式不正确");
        if (st.userByPhone(phone) != null) return fail("该手机号已被使用");
        if (!st.useCode(phone, r.p("code"))) return fail("验证码错误");
        r.user.addProperty("phone", phone);
        return ok("手机号更换成功");
    }

    private JsonObject userinfo(Server.Req r) {
        JsonObject info = new JsonObject();
        for (String k : new String[]{"id", "phone", "nickname", "headimg", "status", "expense"}) {
            info.add(k, r.user.get(k));
        }
        JsonObject out = ok("获取成功", "userinfo", info);
        out.addProperty("resume_id", s(st.resume(s(r.user, "id")), "resume_id"));
        return out;
    }

    /** The update entry when it is newer than the version_code sent (none sent reads as 0). */
    private JsonObject appUpdate(Server.Req r) {
        JsonObject u = st.seed.getAsJsonObject("update");
        int mine;
        try {
            mine = Integer.parseInt(r.p("version_code").isEmpty() ? r.p("version") : r.p("version_code"));
        } catch (NumberFormatException e) {
            mine = 0;
        }
        if (u.get("version_code").getAsInt() <= mine) return ok("已是最新版本");
        JsonObject out = ok(s(u, "content"));
        out.add("version_code", u.get("version_code"));
        out.add("version_name", u.get("version_name"));
        out.add("forceUpdate", u.get("forceUpdate"));
        out.addProperty("url", absolute(r, s(u, "url")));
        return out;
    }

    private JsonObject editAvatar(Server.Req r) {
        byte[] image = r.files.get("headimg");
        if (image == null || image.length == 0) return fail("请选择头像");
        String name = "avatar_" + s(r.user, "id") + "_" + st.newId() + ".jpg";
        st.uploads.put(name, image);
        r.user.addProperty("headimg", "/upload/" + name);
        JsonObject data = new JsonObject();
        data.addProperty("headimg", "/upload/" + name);
        return ok("头像修改成功", "data", data);
    }

    /** Browse and collect rows: type "1" a job, "2" a company, wrapped as the app reads them. */
    private JsonArray marks(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject m : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(m, "id"));
            o.addProperty("add_time", s(m, "add_time"));
            if (s(m, "type").equals("1")) {
                o.addProperty("job_id", s(m, "target"));
                o.add("job_detail", st.jobRow(s(m, "target")));
            } else {
                o.addProperty("company_id", s(m, "target"));
                o.add("company_detail", st.company(s(m, "target")));
            }
            a.add(o);
        }
        return a;
    }

    private JsonObject mark(JsonObject user, String type, String target) {
        JsonObject m = new JsonObject();
        m.addProperty("id", st.newId());
        m.addProperty("uid", s(user, "id"));
        m.addProperty("type", type);
        m.addProperty("target", target);
        m.addProperty("add_time", Store.now());
        return m;
    }

    private void browse(Server.Req r, String type, String target) {
        if (r.user == null) return;
        st.browses.removeIf(b -> s(b, "uid").equals(s(r.user, "id")) && s(b, "type").equals(type)
                && s(b, "target").equals(target));
        st.browses.add(mark(r.user, type, target));
    }

    private JsonObject myBrowses(Server.Req r) {
        String type = r.p("type");
        return ok("获取成功", "data", marks(newestFirst(where(mine(st.browses, r), b -> s(b, "type").equals(type)))));
    }

    private JsonObject clearBrowses(Server.Req r) {
        st.browses.removeIf(b -> s(b, "uid").equals(s(r.user, "id")) && s(b, "type").equals(r.p("type")));
        return ok("清除成功");
    }

    private JsonObject myCollects(Server.Req r) {
        String type = r.p("type");
        List<JsonObject> rows = newestFirst(where(mine(st.collects, r), c -> s(c, "type").equals(type)));
        return ok("获取成功", "data", marks(page(rows, r.p("page"))));
    }

    private JsonObject findCollect(JsonObject user, String type, String target) {
        if (user == null) return null;
        for (JsonObject c : st.collects) {
            if (s(c, "uid").equals(s(user, "id")) && s(c, "type").equals(type) && s(c, "target").equals(target)) return c;
        }
        return null;
    }

    private JsonObject collect(Server.Req r, String type, String target, boolean add) {
        boolean exists = type.equals("1") ? find(st.jobs, "id", target) != null
                : find(st.companies, "company_id", target) != null;
        if (!exists) return fail(type.equals("1") ? "职位不存在" : "企业不存在");
        JsonObject c = findCollect(r.user, type, target);
        if (add) {
            if (c != null) return fail("您已收藏过");
            st.collects.add(mark(r.user, type, target));
            return ok("收藏成功");
        }
        if (c == null) return fail("您还没有收藏");
        st.collects.remove(c);
        return ok("已取消收藏");
    }

    // ---- third-party sign-in ----

    private JsonObject authLogin(Server.Req r) {
        if (r.p("openid").isEmpty()) {
            JsonObject out = fail("授权信息有误");
            out.addProperty("sts", -1);
            return out;
        }
        String uid = st.binds.get(r.p("logintype") + ":" + r.p("openid"));
        if (uid == null) return fail("请绑定手机号");
        JsonObject u = find(st.users, "id", uid);
        JsonObject out = ok("登录成功");
        out.addProperty("token", signIn(u));
        out.addProperty("phone", s(u, "phone"));
        return out;
    }

    private JsonObject sendMessage(Server.Req r) {
        String phone = r.p("phone");
        if (!isPhone(phone)) return fail("手机号格式不正确");
        st.sms(phone);
        JsonObject out = ok("验证码已发送");
        out.addProperty("regsts", st.userByPhone(phone) == null ? "0" : "1");
        return out;
    }

    private JsonObject authReg(Server.Req r) {
        String phone = r.p("phone"), openid = r.p("openid");
        if (openid.isEmpty() || r.p("logintype").isEmpty()) return fail("授权信息有误");
        if (!isPhone(phone)) return fail("手机号格式不正确");
        JsonObject u = st.userByPhone(phone);
        if (u == null && r.p("password").length() < 6) return fail("请设置不少于6位的密码");
        if (!st.useCode(phone, r.p("code"))) return fail("验证码错误");
        if (u == null) u = newUser(phone, r.p("password"), r.p("nickname"), r.p("heading"));
        st.binds.put(r.p("logintype") + ":" + openid, s(u, "id"));
        JsonObject out = ok("绑定成功");
        out.addProperty("token", signIn(u));
        out.addProperty("phone", phone);
        return out;
    }

    // ---- home, search, messages ----

    private JsonObject index(Server.Req r) {
        JsonObject city = find(st.citys, "id", r.p("city_id"));
        if (city == null) city = find(st.citys, "is_default", "1");
        String cityId = s(city, "id");
        JsonObject out = ok("获取成功");
        JsonArray menu = new JsonArray();
        for (JsonObject c : st.cates) {
            JsonObject m = new JsonObject();
            m.addProperty("name", s(c, "name"));
            m.addProperty("cate_id", s(c, "cate_id"));
            m.addProperty("image", s(c, "image"));
            menu.add(m);
        }
        out.add("menu", menu);
        out.add("index_job_ads", jobRows(where(sortedJobs(), j -> s(j, "ad").equals("1"))));
        JsonArray banner = new JsonArray();
        for (JsonObject b : st.banners) {
            JsonObject o = new JsonObject();
            o.addProperty("image", s(b, "image"));
            o.addProperty("url", absolute(r, s(b, "url")));
            banner.add(o);
        }
        out.add("banner", banner);
        out.add("companys", companies(where(st.companies, b -> s(b, "is_brand").equals("1"))));
        JsonObject c = new JsonObject();
        c.addProperty("id", cityId);
        c.addProperty("city", s(city, "city"));
        out.add("city", c);
        out.add("job", jobRows(page(where(sortedJobs(), j -> cityOf(j).equals(cityId)), r.p("page"))));
        return out;
    }

    private String cityOf(JsonObject job) {
        return s(find(st.companies, "company_id", s(job, "company_id")), "city_id");
    }

    private String owner(Server.Req r) {
        return r.user == null ? "" : s(r.user, "id");
    }

    private JsonObject searchHistory(Server.Req r) {
        List<JsonObject> rows = newestFirst(where(st.searches, q -> s(q, "uid").equals(owner(r))));
        Set<String> seen = new HashSet<>();
        JsonArray history = new JsonArray();
        for (JsonObject q : rows) {
            if (seen.add(s(q, "keyword")) && history.size() < 10) {
                JsonObject o = new JsonObject();
                o.addProperty("keyword", s(q, "keyword"));
                history.add(o);
            }
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        st.searches.forEach(q -> counts.merge(s(q, "keyword"), 1, Integer::sum));
        List<String> hot = new ArrayList<>(counts.keySet());
        hot.sort(Comparator.comparing(counts::get).reversed());
        for (com.google.gson.JsonElement e : st.seed.getAsJsonArray("search_hot")) {
            if (!hot.contains(e.getAsString())) hot.add(e.getAsString());
        }
        JsonArray hots = new JsonArray();
        hot.subList(0, Math.min(6, hot.size())).forEach(hots::add);
        JsonObject out = ok("获取成功", "search_history", history);
        out.add("search_hot", hots);
        return out;
    }

    private JsonObject search(Server.Req r) {
        String key = r.p("keywords");
        if (key.isEmpty()) return fail("请输入搜索内容");
        JsonObject q = new JsonObject();
        q.addProperty("id", st.newId());
        q.addProperty("uid", owner(r));
        q.addProperty("keyword", key);
        q.addProperty("add_time", Store.now());
        st.searches.add(q);
        List<JsonObject> jobs = where(sortedJobs(), j -> s(j, "title").contains(key)
                || st.cateName(s(j, "cate_id")).contains(key)
                || s(find(st.companies, "company_id", s(j, "company_id")), "name").contains(key));
        JsonArray companys = new JsonArray();
        for (JsonObject c : st.companies) {
            if (s(c, "name").contains(key) || s(c, "description").contains(key)) {
                JsonObject o = new JsonObject();
                o.add("company_detail", st.company(c));
                companys.add(o);
            }
        }
        JsonObject out = ok("搜索成功", "jobs", jobRows(jobs));
        out.add("companys", companys);
        return out;
    }

    private JsonObject systemMessages(Server.Req r) {
        List<JsonObject> rows = newestFirst(mine(st.messages, r));
        rows.forEach(m -> m.addProperty("is_read", 1));
        return ok("获取成功", "data", plain(rows));
    }

    private JsonObject clearSystemMessages(Server.Req r) {
        st.messages.removeAll(mine(st.messages, r));
        return ok("清除成功");
    }

    private JsonObject whoSeeMe(Server.Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject w : newestFirst(mine(st.seen, r))) {
            w.addProperty("is_read", 1);
            JsonObject o = new JsonObject();
            o.addProperty("id", s(w, "id"));
            o.addProperty("add_time", s(w, "add_time"));
            o.add("company", st.company(s(w, "company_id")));
            data.add(o);
        }
        return ok("获取成功", "data", data);
    }

    private JsonObject clearWhoSeeMe(Server.Req r) {
        List<JsonObject> rows = where(mine(st.seen, r), w -> s(w, "company_id").equals(r.p("company_id")));
        if (rows.isEmpty()) return fail("记录不存在");
        st.seen.removeAll(rows);
        return ok("删除成功");
    }

    private JsonObject myMessages(Server.Req r) {
        List<JsonObject> sys = newestFirst(mine(st.messages, r)), seen = newestFirst(mine(st.seen, r));
        int sysUnread = where(sys, m -> !s(m, "is_read").equals("1")).size();
        int seenUnread = where(seen, m -> !s(m, "is_read").equals("1")).size();
        JsonObject out = ok("获取成功");
        out.addProperty("system_messages_number", sysUnread);
        out.addProperty("resume_messages_number", seenUnread);
        out.addProperty("all_noread_number", sysUnread + seenUnread);
        JsonObject last = new JsonObject();
        if (!sys.isEmpty()) {
            last.addProperty("add_time", s(sys.get(0), "add_time"));
            last.addProperty("content", s(sys.get(0), "content"));
        }
        out.add("system_messages_last", last);
        last = new JsonObject();
        if (!seen.isEmpty()) {
            last.addProperty("add_time", s(seen.get(0), "add_time"));
            last.addProperty("content", s(find(st.companies, "company_id", s(seen.get(0), "company_id")), "name")
                    + "查看了您的简历");
        }
        out.add("resume_messages_last", last);
        JsonArray chats = new JsonArray();
        for (JsonObject c : newestFirst(mine(st.chats, r))) {
            JsonObject o = plain(List.of(c)).get(0).getAsJsonObject();
            o.addProperty("add_time_str", s(c, "add_time"));
            o.add("company", st.company(s(c, "company_id")));
            chats.add(o);
        }
        out.add("chats", chats);
        return out;
    }

    // ---- companies and jobs ----

    private JsonObject companyDetail(Server.Req r) {
        JsonObject c = find(st.companies, "company_id", r.p("company_id"));
        if (c == null) return fail("企业不存在");
        browse(r, "2", r.p("company_id"));
        JsonObject out = ok("获取成功", "company", st.company(c));
        out.add("jobs", jobRows(where(sortedJobs(), j -> s(j, "company_id").equals(s(c, "company_id")))));
        out.addProperty("is_collect", findCollect(r.user, "2", s(c, "company_id")) == null ? 0 : 1);
        return out;
    }

    /** A salary bound: the app sends the open end as the two characters "" or leaves it out. */
    private static Double bound(String v) {
        try {
            return Double.valueOf(v.replace("\"", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** type is "2" full-time, "1" part-time, or a category id from a home menu. */
    private JsonObject jobsList(Server.Req r) {
        String type = r.p("type"), city = r.p("city_id"), cate = r.p("cate_ids"), company = r.p("company_id");
        Double start = bound(r.p("salary_start")), end = bound(r.p("salary_end"));
        List<JsonObject> rows = where(sortedJobs(), j -> {
            String cateId = s(j, "cate_id");
            if (type.equals("1") || type.equals("2")) {
                if (!s(j, "type").equals(type)) return false;
            } else if (!type.isEmpty() && !cateId.equals(type) && !st.parentCate(cateId).equals(type)) {
                return false;
            }
            if (!city.isEmpty() && !cityOf(j).equals(city)) return false;
            if (!cate.isEmpty() && !cateId.equals(cate) && !st.parentCate(cateId).equals(cate)) return false;
            if (!company.isEmpty() && !s(j, "company_id").equals(company)) return false;
            if (start != null && j.get("salary_max").getAsDouble() < start) return false;
            return end == null || j.get("salary_min").getAsDouble() <= end;
        });
        return ok("获取成功", "job", jobRows(page(rows, r.p("page"))));
    }

    private JsonObject jobDetail(Server.Req r) {
        JsonObject j = find(st.jobs, "id", r.p("job_id"));
        if (j == null) return fail("职位不存在");
        String id = s(j, "id");
        browse(r, "1", id);
        String parent = st.parentCate(s(j, "cate_id"));
        List<JsonObject> like = where(sortedJobs(), o -> !s(o, "id").equals(id)
                && (st.parentCate(s(o, "cate_id")).equals(parent) || s(o, "company_id").equals(s(j, "company_id"))));
        JsonObject out = ok("获取成功", "job", st.job(j, true, false));
        out.add("company", st.company(s(j, "company_id")));
        out.add("like_jobs", jobRows(like.subList(0, Math.min(4, like.size()))));
        out.addProperty("is_collect", findCollect(r.user, "1", id) == null ? 0 : 1);
        boolean delivered = r.user != null && find(mine(st.delivers, r), "job_id", id) != null;
        out.addProperty("is_deliver", delivered ? 1 : 0);
        out.addProperty("share_url", r.base + "/share/job/" + id + ".html");
        return out;
    }

    // ---- resume ----

    /** Education arrives as text (add_resume) or as an id "0".."7"; it is kept as text. */
    private static String education(String value, String old) {
        if (value.isEmpty()) return old;
        if (value.matches("[0-7]")) return Store.EDUCATION[Integer.parseInt(value)];
        return value;
    }

    private JsonObject myResume(Server.Req r) {
        JsonObject resume = st.resume(s(r.user, "id"));
        if (resume == null) return fail("您还没有创建简历");
        return ok("获取成功", "resume_info", st.resumeInfo(resume, r.user));
    }

    private JsonObject addResume(Server.Req r) {
        if (st.resume(s(r.user, "id")) != null) return fail("您已创建过简历");
        if (r.p("name").isEmpty()) return fail("请填写姓名");
        JsonObject resume = new JsonObject();
        resume.addProperty("resume_id", st.newId());
        resume.addProperty("uid", s(r.user, "id"));
        for (String k : new String[]{"name", "sex", "birthday", "work_year", "phone", "email", "city"}) {
            resume.addProperty(k, r.p(k));
        }
        resume.addProperty("education", education(r.p("education"), ""));
        resume.addProperty("status", 1);
        resume.addProperty("self_description", "");
        resume.addProperty("evaluate", "");
        st.resumes.add(resume);
        return ok("简历创建成功");
    }

    /** Runs the edit on the caller's resume, or fails when there is none. */
    private JsonObject withResume(Server.Req r, Function<JsonObject, JsonObject> edit) {
        JsonObject resume = st.resume(s(r.user, "id"));
        return resume == null ? fail("请先创建简历") : edit.apply(resume);
    }

    /** Every field takes the value sent; "null" (the app's unset value) stores an empty one. */
    private JsonObject editResume(Server.Req r) {
        return withResume(r, resume -> {
            for (String k : new String[]{"name", "sex", "birthday", "work_year", "phone", "email", "city"}) {
                resume.addProperty(k, r.p(k));
            }
            resume.addProperty("education", education(r.p("education"), ""));
            return ok("保存成功");
        });
    }

    /** Every field takes the value sent; "null" (the app's unset value) stores an empty one. */
    private JsonObject editIntension(Server.Req r) {
        return withResume(r, resume -> {
            if (!resume.has("job_intension")) {
                JsonObject created = new JsonObject();
                created.addProperty("id", st.newId());
                resume.add("job_intension", created);
            }
            JsonObject in = resume.getAsJsonObject("job_intension");
            for (String k : new String[]{"type", "position", "position_id", "salary", "city", "city_id", "job_status",
                    "post_time"}) {
                in.addProperty(k, r.p(k));
            }
            return ok("保存成功");
        });
    }

    /** Adds an entry to the resume named by "resume_id", or edits the entry named by "id". */
    private JsonObject editEntry(Server.Req r, String listKey, String... keys) {
        return withResume(r, resume -> {
            if (!r.p("resume_id").equals(s(resume, "resume_id"))) return fail("简历不存在");
            if (!resume.has(listKey)) resume.add(listKey, new JsonArray());
            JsonObject entry;
            if (r.p("id").isEmpty()) {
                entry = new JsonObject();
                entry.addProperty("id", st.newId());
                resume.getAsJsonArray(listKey).add(entry);
            } else {
                entry = find(list(resume, listKey), "id", r.p("id"));
                if (entry == null) return fail("记录不存在");
            }
            for (String k : keys) {
                entry.addProperty(k, k.equals("education") ? education(r.p(k), s(entry, k)) : r.p(k));
            }
            return ok("保存成功");
        });
    }

    private JsonObject deleteEntry(Server.Req r, String listKey) {
        return withResume(r, resume -> {
            JsonArray rows = resume.has(listKey) ? resume.getAsJsonArray(listKey) : new JsonArray();
            JsonObject entry = find(list(resume, listKey), "id", r.p("id"));
            if (entry == null) return fail("记录不存在");
            rows.remove(entry);
            return ok("删除成功");
        });
    }

    private JsonObject setResumeText(Server.Req r, String key) {
        return withResume(r, resume -> {
            resume.addProperty(key, r.p(key));
            return ok("保存成功");
        });
    }

    // ---- deliveries ----

    private JsonObject deliverResume(Server.Req r) {
        JsonObject job = find(st.jobs, "id", r.p("job_id"));
        if (job == null) return fail("职位不存在");
        JsonObject resume = st.resume(s(r.user, "id"));
        if (resume == null) return fail("请先创建简历");
        if (find(mine(st.delivers, r), "job_id", s(job, "id")) != null) return fail("您已申请过该职位");
        JsonObject d = new JsonObject();
        d.addProperty("id", st.newId());
        d.addProperty("uid", s(r.user, "id"));
        d.addProperty("resume_id", s(resume, "resume_id"));
        d.addProperty("job_id", s(job, "id"));
        d.addProperty("company_id", s(job, "company_id"));
        d.addProperty("status", "0");
        d.addProperty("type", 1);
        d.addProperty("add_time", Store.now());
        st.delivers.add(d);
        return ok("申请成功");
    }

    /** type "1" in progress, "2" finished, anything else all. */
    private JsonObject myDelivers(Server.Req r) {
        String type = r.p("type");
        List<JsonObject> rows = newestFirst(where(mine(st.delivers, r),
                d -> !(type.equals("1") || type.equals("2")) || s(d, "type").equals(type)));
        JsonArray data = new JsonArray();
        page(rows, r.p("page")).forEach(d -> data.add(st.deliver(d)));
        return ok("获取成功", "data", data);
    }

    private JsonObject deliverDetail(Server.Req r) {
        JsonObject d = find(mine(st.delivers, r), "id", r.p("id"));
        return d == null ? fail("投递记录不存在") : ok("获取成功", "data", st.deliver(d));
    }

    private JsonObject deliverDelete(Server.Req r) {
        return remove(st.delivers, r, "投递记录不存在", "删除成功");
    }

    // ---- salary ----

    private static boolean hired(JsonObject d) {
        return s(d, "status").equals("3") || s(d, "status").equals("4");
    }

    /** Hired (3) and finished (4) work, or only the status asked for. */
    private JsonObject salaryIndex(Server.Req r) {
        String status = r.p("status");
        JsonArray rows = new JsonArray();
        for (JsonObject d : newestFirst(where(mine(st.delivers, r), Api::hired))) {
            if (!status.isEmpty() && !s(d, "status").equals(status)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", s(d, "id"));
            o.addProperty("status", Integer.parseInt(s(d, "status")));
            o.addProperty("employ_time", s(d, "employ_time"));
            o.addProperty("complate_time", s(d, "complate_time"));
            o.add("job_info", st.jobRow(s(d, "job_id")));
            rows.add(o);
        }
        JsonObject out = ok("获取成功", "delivers", rows);
        out.addProperty("expense", s(r.user, "expense"));
        return out;
    }

    /** The app sends the job id (job_info.id) here, not a delivery id. */
    private JsonObject employment(Server.Req r) {
        List<JsonObject> rows = where(mine(st.delivers, r), d -> s(d, "job_id").equals(r.p("id")));
        rows.sort(Comparator.comparing((JsonObject d) -> !hired(d)));
        return rows.isEmpty() ? fail("录用记录不存在") : ok("获取成功", "data", st.deliver(rows.get(0)));
    }

    private static JsonObject bill(JsonObject rec) {
        JsonObject o = plain(List.of(rec)).get(0).getAsJsonObject();
        o.addProperty("salary", (s(rec, "type").equals("1") ? "+" : "-") + s(rec, "salary"));
        return o;
    }

    /** in_add "1" income, "2" expense, anything else all. */
    private JsonObject salaryRecords(Server.Req r) {
        String inAdd = r.p("in_add");
        List<JsonObject> rows = newestFirst(where(mine(st.records, r),
                b -> !(inAdd.equals("1") || inAdd.equals("2")) || s(b, "type").equals(inAdd)));
        JsonArray data = new JsonArray();
        page(rows, r.p("page")).forEach(b -> data.add(bill(b)));
        return ok("获取成功", "salary_records", data);
    }

    private JsonObject salaryRecord(Server.Req r) {
        JsonObject rec = find(mine(st.records, r), "id", r.p("id"));
        return rec == null ? fail("记录不存在") : ok("获取成功", "salary_records", bill(rec));
    }

    private JsonObject addBankcard(Server.Req r) {
        String account = r.p("account").replace(" ", "");
        if (r.p("username").isEmpty() || r.p("bank_name").isEmpty() || account.isEmpty()) return fail("请填写完整");
        if (!account.matches("\\d{12,19}")) return fail("银行卡号格式不正确");
        List<JsonObject> cards = mine(st.cards, r);
        if (find(cards, "account", account) != null) return fail("该银行卡已添加");
        if (cards.size() >= 5) return fail("最多添加5张银行卡");
        JsonObject card = new JsonObject();
        card.addProperty("id", st.newId());
        card.addProperty("uid", s(r.user, "id"));
        card.addProperty("username", r.p("username"));
        card.addProperty("type", r.p("type").isEmpty() ? "3" : r.p("type"));
        card.addProperty("account", account);
        card.addProperty("bank_name", r.p("bank_name"));
        st.cards.add(card);
        return ok("添加成功");
    }

    private JsonObject bindInfo(Server.Req r) {
        JsonObject out = ok("获取成功");
        for (String k : new String[]{"alipay_account", "alipay_real_name", "wx_account", "wx_nickname"}) {
            out.addProperty(k, s(r.user, k));
        }
        out.addProperty("expense", new BigDecimal(s(r.user, "expense")));
        return out;
    }

    /** The app sends account and name; they are kept under the names get_bind_info returns. */
    private JsonObject bind(Server.Req r, String accountKey, String nameKey) {
        if (r.p("account").isEmpty() || r.p("name").isEmpty()) return fail("请填写完整");
        r.user.addProperty(accountKey, r.p("account"));
        r.user.addProperty(nameKey, r.p("name"));
        return ok("绑定成功");
    }

    private JsonObject deleteBind(Server.Req r) {
        String prefix = r.p("type").equals("1") ? "alipay_" : r.p("type").equals("2") ? "wx_" : null;
        if (prefix == null) return fail("解绑类型有误");
        if (s(r.user, prefix + "account").isEmpty()) return fail("尚未绑定");
        r.user.addProperty(prefix + "account", "");
        r.user.addProperty(prefix.equals("wx_") ? "wx_nickname" : "alipay_real_name", "");
        return ok("解绑成功");
    }

    private JsonObject sendCode(Server.Req r) {
        String phone = s(r.user, "phone");
        st.sms(phone);
        return ok("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
    }

    /** type 1 Alipay, 2 WeChat, 3 bank card; the code is the one send_code sent to the account phone. */
    private JsonObject cashDraw(Server.Req r) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.p("salary")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return fail("请输入正确的提现金额");
        }
        if (amount.signum() <= 0) return fail("提现金额必须大于0");
        BigDecimal balance = new BigDecimal(s(r.user, "expense"));
        if (amount.compareTo(balance) > 0) return fail("提现金额不能超过可提现余额");
        String account, explain;
        switch (r.p("type")) {
            case "1":
                account = s(r.user, "alipay_account");
                explain = "提现到支付宝";
                break;
            case "2":
                account = s(r.user, "wx_nickname").isEmpty() ? s(r.user, "wx_account") : s(r.user, "wx_nickname");
                explain = "提现到微信";
                break;
            case "3":
                JsonObject card = find(mine(st.cards, r), "id", r.p("bank_card_id"));
                account = card == null ? "" : s(card, "bank_name") + "（" + s(card, "account")
                        .substring(Math.max(0, s(card, "account").length() - 4)) + "）";
                explain = "提现到银行卡";
                break;
            default:
                return fail("请选择提现方式");
        }
        if (account.isEmpty()) return fail("请先绑定提现账户");
        if (!st.useCode(s(r.user, "phone"), r.p("code"))) return fail("验证码错误");
        r.user.addProperty("expense", balance.subtract(amount).toPlainString());
        JsonObject rec = new JsonObject();
        String id = st.newId();
        rec.addProperty("id", id);
        rec.addProperty("uid", s(r.user, "id"));
        rec.addProperty("type", "2");
        rec.addProperty("salary", amount.toPlainString());
        rec.addProperty("explain", explain);
        rec.addProperty("account", account);
        rec.addProperty("type_name", "提现");
        rec.addProperty("add_time", Store.now());
        rec.addProperty("order_id", "CD" + System.currentTimeMillis() + id);
        st.records.add(rec);
        return ok("提现申请已提交");
    }
}
