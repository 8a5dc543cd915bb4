// Part of the backend stand-in (stubs/server): accounts (codes, register, login, passwords, profile, uploads, reference lists).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.*;

/** Users: one row per user with the legacy lower-case fields; {@link #userA} gives the camelCase view of stack A. */
final class Accounts {
    private final StubServer srv;
    private final Store db;
    private final Map<String, String[]> codes = new HashMap<>();   // phone -> {code, action, millis}
    private final Map<String, Long> verified = new HashMap<>();    // phone -> millis of a passed checkCode
    private static final long CODE_TTL = 10 * 60 * 1000L;

    Accounts(StubServer s) {
        srv = s;
        db = s.db;
        // ---- stack B (legacy) ----
        s.route("/system/getVerifyCode", this::sendCode);
        s.route("/user/checkCode", this::checkCode);
        s.route("/vwallet/user/register", this::register);
        s.route("/vwallet/user/wechat_binding_phone", this::wechatBind);
        s.route("/wechat/weixinLogin", this::weixinLogin);
        s.route("/user/login", this::login);
        s.route("/user/resetPassword", this::resetPassword);
        s.route("/user/updatePassword", this::updatePassword);
        s.route("/user/updatePhone", this::updatePhone);
        s.route("/user/loginOut", r -> { r.user(); db.endSession(r.token()); return null; });
        s.route("/user/getUser", r -> userData(r.user()));
        s.route("/v1/user/getUserInfo", r -> userData(r.user()));
        s.route("/v1/user/getOtherUser", r -> {
            JsonObject o = other(r, r.any("otheruserid", "otherUserId")), me = r.userOpt();
            JsonObject pub = publicB(o, me, db);
            pub.addProperty("isfollow", relation(db, me, o) >= 2 ? "1" : "0");
            pub.addProperty("status", String.valueOf(n(o, "authStatus"))); // the legacy profile shows its badge at "2" (certified)
            pub.addProperty("isBlacklist", me != null && db.first("blacklist", b -> n(b, "userId") == n(me, "userid") && n(b, "blackUserId") == n(o, "userid")) != null ? "1" : "2"); // MoreActivity's switch: 1 blocked, 2 not
            JsonObject out = copy(pub);
            out.add("user", pub);
            return out;
        });
        s.route("/user/updateUser", r -> { updateUser(r.user(), r); return userData(r.user()); });
        s.route("/upload/updateUserIcon", this::updateIcon);
        s.route("/upload/initUserIcon", this::updateIcon);
        s.route("/upload/commitAuth", r -> { JsonObject u = r.user(); u.addProperty("authStatus", 1); u.add("authImages", arr(r.uploads));
            put(u, "authCompanyId", r.p("id")); put(u, "authCompanyName", r.p("name"));
            if (eq(u, "companyManager", "Refuse")) u.remove("companyManager"); // a refused applicant applies again: pending for the company once more
            Im.notice(db, n(u, "userid"), "认证审核中", "您的认证资料已提交，请耐心等待审核", "查看认证", "commitauth", null); return obj("authStatus", 1); });
        s.route("/system/getIndustry", r -> industries());
        // back office: the staff's review of a submitted certification (never automatic; a tester or test calls it)
        s.route("/admin/certification/approve", r -> {
            JsonObject u = db.user(r.any("userId", "userid"));
            if (u == null || n(u, "authStatus") != 1) throw new StubServer.ApiError("999999", "没有待审核的认证");
            String name = r.any("companyName") != null ? r.p("companyName") : s(u, "authCompanyName") != null && !s(u, "authCompanyName").isEmpty() ? s(u, "authCompanyName") : s(u, "companyname");
            String cid = s(u, "authCompanyId") != null && !s(u, "authCompanyId").isEmpty() ? s(u, "authCompanyId") : s(u, "companyid");
            if (cid == null || cid.isEmpty()) { JsonObject peer = db.first("user", x -> name != null && eq(x, "companyname", name) && s(x, "companyid") != null && !s(x, "companyid").isEmpty());
                cid = peer != null ? s(peer, "companyid") : String.valueOf(db.nextId()); }
            String companyId = cid;
            boolean hasSuper = db.first("user", x -> eq(x, "companyid", companyId) && eq(x, "companyManager", "SuperAdmin")) != null;
            u.addProperty("companyid", companyId);
            put(u, "companyname", name);
            u.addProperty("companyManager", hasSuper ? "Member" : "SuperAdmin");
            u.addProperty("authStatus", 2);
            Im.notice(db, n(u, "userid"), "认证通过", "您的认证已审核通过", "查看认证", "commitauth", null);
            return obj("userId", n(u, "userid"), "companyId", companyId, "companyManager", s(u, "companyManager"));
        });
        // ---- stack A ----
        s.a("user/updateUser", r -> { updateUser(r.user(), r); return null; });
        s.a("appUser/updateUser", r -> { updateUser(r.user(), r); return null; });
        s.a("user/getUserInfo/{userId}", r -> userInfoBean(other(r, r.p("userId")), r.userOpt()));
        s.a("user/querySelfUserInfo", r -> userA(r.user(), r.user(), db));
        s.a("user/queryUserInfo/{userId}", r -> userA(other(r, r.p("userId")), r.userOpt(), db));
        s.a("user/queryUserSomeInfo", this::someInfo);
        s.a("user/registerShare", r -> share(r, "邀请您加入生意汇", "/invitation/index.html?userId=" + r.uid()));
        s.a("user/getUserShire/{userId}", this::cardShare);
        s.a("user/queryUserNotDisturb/{userId}", r -> notDisturb(r.user()));
        s.a("user/updateUserNotDisturb", r -> {
            JsonObject u = r.user();
            JsonObject nd = notDisturb(u);
            for (String k : new String[]{"isNotDisturb", "startTime", "endTime"}) if (r.p(k) != null) nd.addProperty(k, r.p(k));
            u.add("notDisturb", nd);
            return null;
        });
        s.a("user/authenticate", r -> {
            JsonObject u = r.user();
            for (String k : new String[]{"realName", "idCard", "front", "side", "hand"}) if (r.p(k) != null) u.addProperty(k, r.p(k));
            u.addProperty("personalAuth", 0); // personal certification submitted, waiting for review: the stand-in never approves
            return null;
        });
        s.a("user/queryCompanyAddress", r -> db.refArray("companyAddresses"));
        s.a("system/getServicePhone", r -> db.refArray("servicePhones"));
        s.a("system/queryIndustry", r -> industries());
        s.a("position/findAllPosition", r -> db.refArray("positions"));
        s.a("companyManager/isAuth/{userId}", r -> {
            JsonObject u = other(r, r.p("userId"));
            return obj("isAuth", n(u, "authStatus") == 2 ? "Y" : "N", "authStatus", n(u, "authStatus"), "userId", n(u, "userid"));
        });
        s.a("image/upload", r -> { r.user(); return arr(r.uploads); });
        s.a("image/uploadReturnModel", r -> {
            r.user();
            JsonArray a = new JsonArray();
            for (String url : r.uploads) a.add(obj("imgId", db.nextId(), "imgType", r.p("imgType", "1"), "fkid", r.p("fkid"), "imgurl", url));
            return a;
        });
        s.a("complain/addOrderComplain", r -> { db.insert("complaint", fill(obj("userId", r.uid()), r)); return "投诉成功"; }); // the app toasts data
        s.a("complain/insertFeedback", r -> { db.insert("feedback", fill(obj("userId", r.uid(), "images", arr(r.uploads)), r, "images")); return "提交成功"; });
        s.route("/system/complainOrder", r -> { db.insert("complaint", fill(obj("userId", r.uid()), r, "userid")); return null; });
    }

    // ---------------------------------------------------------------- codes

    private Object sendCode(Req r) {
        String phone = r.any("phone", "phoneNo");
        if (phone == null || !phone.matches("1\\d{10}")) throw new StubServer.ApiError("999999", "手机号码格式不正确");
        String action = r.p("action", "1");
        JsonObject u = db.userByPhone(phone);
        if ((action.equals("1") || action.equals("4")) && u != null) throw new StubServer.ApiError("100001", "该手机号已注册");
        if (action.equals("2") && u == null) throw new StubServer.ApiError("100005", "该手机号未注册");
        String code = String.format("%06d", RND.nextInt(1000000));
        codes.put(phone, new String[]{code, action, String.valueOf(System.currentTimeMillis())});
        srv.sms(phone, code);
        return obj("phone", phone);
    }

    /** True when the code is the last one sent to the phone and still fresh; a used code is spent. */
    private boolean codeOk(String phone, String code) {
        String[] c = phone == null ? null : codes.get(phone);
        if (c == null || code == null || !c[0].equals(code.trim())) return false;
        if (System.currentTimeMillis() - Long.parseLong(c[2]) > CODE_TTL) return false;
        codes.remove(phone);
        return true;
    }

    private void requireCode(String phone, String code) {
        if (!codeOk(phone, code)) throw new StubServer.ApiError("100002", "验证码错误");
    }

    private Object checkCode(Req r) {
        String phone = r.p("phone");
        requireCode(phone, r.p("code"));
        verified.put(phone, System.currentTimeMillis());
        return null;
    }

    // ---------------------------------------------------------------- register / login

    private Object register(Req r) {
        String phone = r.any("phoneNo", "phone");
        String pwd = r.any("userpwd", "password");
        if (phone == null || pwd == null) throw new StubServer.ApiError("999999", "参数错误");
        if (db.userByPhone(phone) != null) throw new StubServer.ApiError("100001", "该手机号已注册");
        Long v = verified.get(phone);
        boolean ok = v != null && System.currentTimeMillis() - v < CODE_TTL || codeOk(phone, r.p("code"));
        if (!ok) throw new StubServer.ApiError("100002", "请先验证手机号");
        verified.remove(phone);
        JsonObject u = newUser(phone, pwd);
        for (String k : new String[]{"jsopenid", "appopenid", "unionid"}) if (r.p(k) != null) u.addProperty(k, r.p(k));
        db.newSession(u);
        return userData(u);
    }

    JsonObject newUser(String phone, String pwdHash) {
        long id = db.nextId();
        JsonObject u = obj("userid", id, "phone", phone, "userpwd", pwdHash,
                "username", "用户" + phone.substring(Math.max(0, phone.length() - 4)), "iconurl", "",
                "isPerfect", 2, "isvip", "0", "isem", "0", "isbadge", "0", "userlevel", "1",
                "cash", "0.00", "validcash", "0.00", "amount", "0.00", "coinamount", "0",
                "isFreeze", "0", "platform", "android", "applyListCount", 0, "contactType", "1",
                "userIdentity", "1", "sex", "1", "authStatus", 0, "impactTotal", 0, "vipType", 0,
                "provinceId", "0", "cityId", "0", "countyId", "0", "industryid", "0", // none chosen yet (the app parses these as numbers)
                "service_phone", s(db.refArray("servicePhones").size() > 0 ? db.refArray("servicePhones").get(0).getAsJsonObject() : null, "phone"),
                "createTime", now());
        db.table("user").put(id, u);
        return u;
    }

    private Object login(Req r) {
        JsonObject u = db.userByPhone(r.p("phone"));
        if (u == null) throw new StubServer.ApiError("100005", "该手机号未注册");
        if (!eq(u, "userpwd", r.p("password"))) throw new StubServer.ApiError("100003", "密码错误");
        if (eq(u, "isFreeze", "1")) throw new StubServer.ApiError("100006", "账号已冻结");
        db.newSession(u);
        return userData(u);
    }

    /**
     * WeChat's code for ids exchange: no WeChat is here, so the authorization code stands for the WeChat account
     * (its unionid/appopenid derive from it). A bound account signs in; a signed-in caller sending its userid binds it; an unknown one
     * answers 100005 with the ids, which the app sends on with the phone it binds.
     */
    private Object weixinLogin(Req r) {
        String code = r.p("code");
        if (code == null || code.isEmpty()) throw new StubServer.ApiError("999999", "微信授权失败");
        String unionid = "wxu-" + code, appopenid = "wxo-" + code;
        JsonObject owner = db.first("user", x -> eq(x, "unionid", unionid));
        JsonObject me = r.p("userid") != null ? r.user() : null; // binding sends the user; a login only the code
        if (me != null) {
            if (owner != null && owner != me) throw new StubServer.ApiError("999999", "该微信已绑定其他账号");
            me.addProperty("unionid", unionid);
            me.addProperty("appopenid", appopenid);
            return userData(me);
        }
        if (owner == null) return new StubServer.Raw("application/json; charset=utf-8", StubServer.envelope(false, "100005", "该微信未绑定手机号",
                obj("unionid", unionid, "appopenid", appopenid)).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        if (eq(owner, "isFreeze", "1")) throw new StubServer.ApiError("100006", "账号已冻结");
        db.newSession(owner);
        return userData(owner);
    }

    private Object wechatBind(Req r) {
        String phone = r.any("phoneNo", "phone");
        if (r.p("code") != null) { requireCode(phone, r.p("code")); verified.put(phone, System.currentTimeMillis()); }
        JsonObject u = db.userByPhone(phone);
        if (u == null) throw new StubServer.ApiError("100005", "该手机号未注册");
        for (String k : new String[]{"jsopenid", "appopenid", "unionid"}) if (r.p(k) != null) u.addProperty(k, r.p(k));
        db.newSession(u);
        return userData(u);
    }

    private Object resetPassword(Req r) {
        JsonObject u = db.userByPhone(r.p("phone"));
        if (u == null) throw new StubServer.ApiError("100005", "该手机号未注册");
        requireCode(r.p("phone"), r.p("code"));
        u.addProperty("userpwd", r.p("password"));
        db.endAllSessions(n(u, "userid"));
        return null;
    }

    private Object updatePassword(Req r) {
        JsonObject u = r.user();
        requireCode(s(u, "phone"), r.p("code"));
        u.addProperty("userpwd", r.p("password"));
        return null;
    }

    private Object updatePhone(Req r) {
        JsonObject u = r.user();
        String phone = r.p("phone");
        if (db.userByPhone(phone) != null) throw new StubServer.ApiError("100001", "该手机号已注册");
        requireCode(phone, r.p("code"));
        u.addProperty("phone", phone);
        return null;
    }

    private Object updateIcon(Req r) {
        JsonObject u = r.user();
        if (r.uploads.isEmpty()) throw new StubServer.ApiError("999999", "没有图片");
        u.addProperty("iconurl", r.uploads.get(0));
        return userData(u);
    }

    /** Profile update from either spelling (legacy lower-case or stack-A camelCase). */
    void updateUser(JsonObject u, Req r) {
        String oldName = s(u, "companyname");
        String[][] map = {{"username", "userName", "username"}, {"companyname", "companyName", "companyname"},
                {"iconurl", "iconUrl", "iconurl"}, {"industryid", "industryId", "industryid"}, {"job", "job"},
                {"sex", "sex"}, {"email", "email"}, {"contactType", "contactType"}, {"provinceId", "provinceId"},
                {"cityId", "cityId"}, {"countyId", "countyId", "countryId"}, {"detailAddress", "detailAddress"},
                {"businessScope", "businessScope"}, {"address", "address", "changeAddress"}, {"companyid", "companyId", "companyid"}};
        for (String[] m : map) {
            String[] keys = java.util.Arrays.copyOfRange(m, m.length > 1 ? 1 : 0, m.length);
            String v = r.any(keys);
            if (v != null) u.addProperty(m[0], v);
        }
        // a company name without a company id joins that company (its id, as a certified peer holds it) or opens a new one (the app reads companyid back)
        String co = s(u, "companyname");
        if (r.any("companyId", "companyid") == null && co != null && !co.isEmpty() && (s(u, "companyid") == null || s(u, "companyid").isEmpty() || !co.equals(oldName))) {
            JsonObject peer = db.first("user", x -> x != u && eq(x, "companyname", co) && s(x, "companyid") != null && !s(x, "companyid").isEmpty());
            u.addProperty("companyid", peer != null ? s(peer, "companyid") : String.valueOf(db.nextId()));
            u.remove("companyManager");
        }
        if (u.has("industryid")) put(u, "industryname", db.industryName(s(u, "industryid")));
        if (r.any("provinceId", "cityId", "countyId", "countryId") != null) {
            StringBuilder a = new StringBuilder();
            for (String k : new String[]{"provinceId", "cityId", "countyId"}) { String nm = db.regionName(s(u, k)); if (nm != null) a.append(nm); }
            if (a.length() > 0) u.addProperty("address", a.toString());
        }
        if (u.has("companyname") && !s(u, "companyname").isEmpty() && u.has("industryname")) u.addProperty("isPerfect", 1);
    }

    // ---------------------------------------------------------------- views

    /** The legacy user object: flat, and also nested under "user" (login reads it flat, getUser/register nested). */
    static JsonObject userData(JsonObject u) {
        JsonObject flat = userB(u);
        flat.addProperty("status", String.valueOf(n(u, "authStatus"))); // the legacy certification state (UserBean1 status): 0 none, 1 under review, 2 certified
        JsonObject out = copy(flat);
        out.add("user", flat);
        out.add("company", obj("name", s(u, "companyname"))); // UserBean1's company: the user's company, by name
        return out;
    }

    static JsonObject userB(JsonObject u) {
        JsonObject o = copy(u);
        o.remove("notDisturb");
        return o;
    }

    /** Another user's legacy view: no secrets, and the phone only for the user, or once unlocked. */
    static JsonObject publicB(JsonObject u, JsonObject viewer, Store db) {
        JsonObject o = userB(u);
        for (String k : new String[]{"userpwd", "token", "imtoken", "idCard", "realName", "jsopenid", "appopenid", "unionid", "cash", "validcash", "amount", "coinamount", "deposit", "front", "side", "hand", "authImages"})
            o.remove(k);
        if (!phoneVisible(db, viewer, u)) o.remove("phone");
        return o;
    }

    /** A phone number is shown to the user, and to a viewer who has unlocked it (coins) . */
    static boolean phoneVisible(Store db, JsonObject viewer, JsonObject u) {
        if (viewer == null || u == null) return false;
        long a = n(viewer, "userid"), b = n(u, "userid");
        return a == b || db.first("unlock", x -> n(x, "userId") == a && n(x, "otherUserId") == b) != null;
    }

    JsonObject other(Req r, String id) {
        JsonObject u = id == null ? r.user() : db.user(id);
        if (u == null) u = db.userByPhone(id);
        if (u == null) throw r.notFound("用户");
        return u;
    }

    /** Follow relation of viewer to other: 0 none, 1 viewer follows, 2 mutual, 3 other follows viewer. */
    static int relation(Store db, JsonObject viewer, JsonObject other) {
        if (viewer == null || other == null) return 0;
        long a = n(viewer, "userid"), b = n(other, "userid");
        boolean ab = db.first("follow", f -> n(f, "userId") == a && n(f, "followUserId") == b) != null;
        boolean ba = db.first("follow", f -> n(f, "userId") == b && n(f, "followUserId") == a) != null;
        return ab && ba ? 3 : ab ? 2 : 1; // the app's friendType: 1 not followed, 2 followed, 3 mutual
    }

    /** Stack-A camelCase view of a user (XUserInfo and most embedded user fields). */
    static JsonObject userA(JsonObject u, JsonObject viewer, Store db) {
        if (u == null) return null;
        long id = n(u, "userid");
        JsonObject home = db.first("website", w -> n(w, "userId") == id && eq(w, "homePage", 1));
        if (home == null) home = db.first("website", w -> n(w, "userId") == id);
        boolean self = viewer != null && n(viewer, "userid") == id;
        return obj("userId", id, "userName", s(u, "username"), "phone", phoneVisible(db, viewer, u) ? s(u, "phone") : null, "companyId", s(u, "companyid"),
                "companyName", s(u, "companyname"), "industryName", s(u, "industryname"), "industryId", s(u, "industryid"),
                "industry", s(u, "industryname"), "iconUrl", s(u, "iconurl"), "userRelation", self ? 0 : relation(db, viewer, u),
                "job", s(u, "job"), "address", s(u, "address"), "sex", s(u, "sex"), "email", s(u, "email"),
                "provinceName", orEmpty(db.regionName(s(u, "provinceId"))), "cityName", orEmpty(db.regionName(s(u, "cityId"))), // no region: empty text, as the editor shows and checks it
                "countryName", orEmpty(db.regionName(s(u, "countyId"))), "provinceId", s(u, "provinceId"), "cityId", s(u, "cityId"),
                "countyId", s(u, "countyId"), "detailAddress", s(u, "detailAddress"), "businessScope", s(u, "businessScope"),
                "vipType", n(u, "vipType"), "isVip", n(u, "vipType") > 0 ? 1 : 0, "vipEndDate", s(u, "vipenddate"),
                "vipOfflineEndDate", s(u, "vipOfflineEndDate"), "impactTotal", n(u, "impactTotal"),
                "fans", db.where("follow", f -> n(f, "followUserId") == id).size(),
                "follows", db.where("follow", f -> n(f, "userId") == id).size(),
                "enterpriseCardModel", home == null ? null : Website.card(home, db),
                "authStatus", u.has("personalAuth") ? n(u, "personalAuth") : 3, "realName", s(u, "realName"), "lastLoginTime", s(u, "lastLoginTime"));
    }

    /** Person (lists of people): userId, userName, companyName, iconUrl, job, address, industry, friendType, ... */
    static JsonObject person(JsonObject u, JsonObject viewer, Store db) {
        if (u == null) return null;
        String name = s(u, "username");
        // Person's userName, companyName, iconUrl, job and address are non-null strings: absent ones go as ""
        return obj("userId", n(u, "userid"), "userName", orEmpty(name), "companyName", orEmpty(s(u, "companyname")), "iconUrl", orEmpty(s(u, "iconurl")),
                "job", orEmpty(s(u, "job")), "address", orEmpty(s(u, "address")), "industry", s(u, "industryname"),
                "friendType", relation(db, viewer, u), "isVip", n(u, "vipType") > 0 ? 1 : 0, "vipType", n(u, "vipType"),
                "lastLoginTime", s(u, "lastLoginTime"), "firstLetterOfName", name == null || name.isEmpty() ? "#" : name.substring(0, 1),
                "impactTotal", n(u, "impactTotal"), "updateTime", s(u, "createTime"), "sex", s(u, "sex"));
    }

    private static String orEmpty(String v) { return v == null ? "" : v; }

    private JsonObject userInfoBean(JsonObject u, JsonObject viewer) {
        JsonObject o = userA(u, viewer, db);
        o.addProperty("friendType", relation(db, viewer, u));
        return o;
    }

    private Object someInfo(Req r) {
        JsonObject u = r.user();
        long id = n(u, "userid");
        String today = now().substring(0, 10);
        return obj("visitors", db.where("visit", v -> n(v, "otherUserId") == id).size(),
                "fanFollowNumber", db.where("follow", f -> n(f, "followUserId") == id).size(),
                "vipType", n(u, "vipType"), "impactTotal", n(u, "impactTotal"), "isVip", n(u, "vipType") > 0 ? 1 : 0,
                "isSign", db.first("impact", i -> n(i, "userId") == id && eq(i, "type", "sign") && s(i, "createTime").startsWith(today)) != null ? 1 : 0);
    }

    private Object cardShare(Req r) {
        JsonObject u = other(r, r.p("userId"));
        return obj("userId", n(u, "userid"), "userName", s(u, "username"), "iconUrl", s(u, "iconurl"), "companyName", s(u, "companyname"),
                "job", s(u, "job"), "phone", phoneVisible(db, r.userOpt(), u) ? s(u, "phone") : null, "title", s(u, "username") + "的名片", "desc", s(u, "companyname"),
                "url", r.srv.baseUrl() + "/page/personalCard/index.html?userid=" + n(u, "userid"));
    }

    static JsonObject share(Req r, String title, String path) {
        return obj("iconUrl", r.srv.baseUrl() + "/512.png", "title", title, "desc", title, "url", r.srv.baseUrl() + path);
    }

    private JsonObject notDisturb(JsonObject u) {
        if (!u.has("notDisturb")) u.add("notDisturb", obj("userId", n(u, "userid"), "isNotDisturb", "N", "startTime", "22:00:00", "endTime", "08:00:00"));
        return u.getAsJsonObject("notDisturb");
    }

    /** Industries with their categories under "children" (top level: {id, name, canEdit, isSelected, children}). */
    private JsonArray industries() {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.refArray("industries")) {
            JsonObject o = copy(e.getAsJsonObject());
            o.addProperty("canEdit", false);
            o.addProperty("isSelected", false);
            out.add(o);
        }
        return out;
    }

    static List<JsonObject> users(Store db) { return db.where("user", u -> true); }
}
