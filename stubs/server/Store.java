// Stand-in for the app's backend: the in-memory state (a fresh copy of /server/data.json per
// server), the SMS gateway stand-in, and the JSON shapes the app reads (JOB, COMPANY, resume).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

class Store {
    static final String[] EDUCATION = {"其他", "初中", "中技", "高中", "大专", "本科", "硕士", "博士"};
    static final String[] DELIVER_STATUS = {"不合适", "已投递", "已查看", "邀请面试", "已录用", "已完结"};

    final JsonObject seed;
    final List<JsonObject> citys, cates, companies, jobs, banners;
    final List<JsonObject> users = new ArrayList<>(), resumes = new ArrayList<>(), delivers = new ArrayList<>(),
            records = new ArrayList<>(), messages = new ArrayList<>(), seen = new ArrayList<>(),
            chats = new ArrayList<>(), cards = new ArrayList<>(), collects = new ArrayList<>(),
            browses = new ArrayList<>(), searches = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();   // token -> user id
    final Map<String, String> codes = new HashMap<>();    // phone -> last SMS code
    final Map<String, String> binds = new HashMap<>();    // "logintype:openid" -> user id
    final Map<String, byte[]> uploads = new HashMap<>();  // file name -> bytes
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/server/data.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /server/data.json", e);
        }
        citys = list(seed, "citys");
        cates = list(seed, "cates");
        companies = list(seed, "companies");
        jobs = list(seed, "jobs");
        banners = list(seed, "banners");
        for (JsonObject a : list(seed, "accounts")) {
            String uid = s(a, "id");
            JsonObject resume = a.remove("resume").getAsJsonObject();
            resume.addProperty("uid", uid);
            resumes.add(resume);
            own(uid, a.remove("delivers"), delivers);
            own(uid, a.remove("salary_records"), records);
            own(uid, a.remove("messages"), messages);
            own(uid, a.remove("who_see_me"), seen);
            own(uid, a.remove("chats"), chats);
            own(uid, a.remove("bankcards"), cards);
            users.add(a);
        }
        for (JsonObject d : delivers) {
            d.addProperty("resume_id", s(resume(s(d, "uid")), "resume_id"));
            d.addProperty("company_id", s(find(jobs, "id", s(d, "job_id")), "company_id"));
        }
    }

    private void own(String uid, JsonElement rows, List<JsonObject> table) {
        for (JsonElement e : rows.getAsJsonArray()) {
            e.getAsJsonObject().addProperty("uid", uid);
            table.add(e.getAsJsonObject());
        }
    }

    // ---- small JSON helpers ----

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The text of a field; "" when missing or null. */
    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject find(List<JsonObject> table, String key, String value) {
        for (JsonObject o : table) if (s(o, key).equals(value)) return o;
        return null;
    }

    static List<JsonObject> where(List<JsonObject> table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table) if (test.test(o)) out.add(o);
        return out;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** One page of rows, 10 a page, page counted from 0; a bad page number reads as 0. */
    static <T> List<T> page(List<T> rows, String page) {
        int p;
        try {
            p = Math.max(0, Integer.parseInt(page.trim()));
        } catch (NumberFormatException e) {
            p = 0;
        }
        int from = Math.min(rows.size(), p * 10);
        return rows.subList(from, Math.min(rows.size(), from + 10));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- SMS gateway stand-in ----

    /** Makes a fresh code for the phone and "sends" it by writing it to the log. */
    void sms(String phone) {
        // The code only goes to standard output and into codes, where lastCode reads it back. No
        // text message reaches the phone, unlike a real SMS gateway, which delivers the code to
        // the handset.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** True when the code is the last one sent to the phone; a matching code is used up. */
    boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    // ---- lookups ----

    JsonObject userByPhone(String phone) {
        return find(users, "phone", phone);
    }

    JsonObject userByToken(String token) {
        String uid = tokens.get(token);
        return uid == null ? null : find(users, "id", uid);
    }

    JsonObject resume(String uid) {
        return find(resumes, "uid", uid);
    }

    String cityName(String cityId) {
        return s(find(citys, "id", cityId), "city");
    }

    /** The top-level category of a category id, or the id itself when it is top-level. */
    String parentCate(String cateId) {
        for (JsonObject c : cates) {
            if (s(c, "cate_id").equals(cateId)) return cateId;
            for (JsonObject child : list(c, "childs")) if (s(child, "cate_id").equals(cateId)) return s(c, "cate_id");
        }
        return "";
    }

    String cateName(String cateId) {
        for (JsonObject c : cates) {
            if (s(c, "cate_id").equals(cateId)) return s(c, "name");
            for (JsonObject child : list(c, "childs")) if (s(child, "cate_id").equals(cateId)) return s(child, "name");
        }
        return "";
    }

    // ---- shapes the app reads ----

    /** COMPANY: the stored company plus the city name and its number of jobs. */
    JsonObject company(JsonObject c) {
        if (c == null) return new JsonObject();
        JsonObject o = c.deepCopy();
        String city = cityName(s(c, "city_id"));
        o.addProperty("city_name", city);
        o.addProperty("city_area_name", city + s(c, "area_name"));
        o.addProperty("job_number", where(jobs, j -> s(j, "company_id").equals(s(c, "company_id"))).size());
        return o;
    }

    JsonObject company(String companyId) {
        return company(find(companies, "company_id", companyId));
    }

    /**
     * JOB. Lists split welfare on commas, the detail screen parses it as a JSON array, so detail
     * rows carry the array and list rows the comma text.
     */
    JsonObject job(JsonObject j, boolean detail, boolean withCompany) {
        if (j == null) return new JsonObject();
        JsonObject c = find(companies, "company_id", s(j, "company_id"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "company_id", "cate_id", "type", "title", "work_year", "education",
                "description", "add_time", "sort"}) {
            o.add(k, j.get(k));
        }
        String min = s(j, "salary_min"), max = s(j, "salary_max");
        o.addProperty("salary", (min.equals(max) ? min : min + "-" + max) + s(j, "unit"));
        o.addProperty("salary_type", s(j, "unit"));
        o.addProperty("image", "/img/job_" + s(j, "id") + ".png");
        o.addProperty("introduce", "<p>" + s(j, "description") + "</p><p>学历：" + s(j, "education")
                + "，经验：" + s(j, "work_year") + "</p>");
        List<String> welfare = new ArrayList<>();
        j.getAsJsonArray("welfare").forEach(w -> welfare.add(w.getAsString()));
        if (detail) o.addProperty("welfare", j.get("welfare").toString());
        else o.addProperty("welfare", String.join(",", welfare));
        String city = cityName(s(c, "city_id"));
        o.addProperty("city_id", s(c, "city_id"));
        o.addProperty("city_name", city);
        o.addProperty("area_ids", s(c, "area_ids"));
        o.addProperty("area_name", s(c, "area_name"));
        o.addProperty("city_area_name", city + s(c, "area_name"));
        o.addProperty("address", s(c, "address"));
        o.addProperty("status", 1);
        if (withCompany) o.add("company", company(c));
        return o;
    }

    JsonObject jobRow(JsonObject j) {
        return job(j, false, true);
    }

    JsonObject jobRow(String jobId) {
        return jobRow(find(jobs, "id", jobId));
    }

    /** RESUME_INFO: the resume with its entries, each entry carrying resume_id. */
    JsonObject resumeInfo(JsonObject r, JsonObject user) {
        JsonObject o = r.deepCopy();
        o.remove("uid");
        o.addProperty("headimg", s(user, "headimg"));
        String rid = s(r, "resume_id");
        if (o.has("job_intension")) o.getAsJsonObject("job_intension").addProperty("resume_id", rid);
        else o.add("job_intension", new JsonObject());
        for (String k : new String[]{"work_experience", "educationals", "projects"}) {
            if (!o.has(k)) o.add(k, new JsonArray());
            for (JsonElement e : o.getAsJsonArray(k)) e.getAsJsonObject().addProperty("resume_id", rid);
        }
        return o;
    }

    /** A delivery as my_delivers lists it, with its company and job. */
    JsonObject deliver(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "resume_id", "job_id", "company_id", "status", "type", "add_time",
                "see_time", "face_time", "employ_time", "complate_time"}) {
            o.addProperty(k, s(d, k));
        }
        o.addProperty("type", d.get("type").getAsInt());
        o.addProperty("status_name", DELIVER_STATUS[Integer.parseInt(s(d, "status")) + 1]);
        o.add("company", company(s(d, "company_id")));
        o.add("job_detail", job(find(jobs, "id", s(d, "job_id")), false, false));
        return o;
    }
}
