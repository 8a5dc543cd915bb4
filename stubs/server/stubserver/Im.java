// Part of the backend stand-in (stubs/server): IM chat groups (members, admins, mute list) and message read markers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.*;

/** Chat groups: members, admins and blacklist as arrays of user ids in the group row. Messages travel in-process (IM stand-in). */
final class Im {
    private final Store db;

    Im(StubServer s) {
        db = s.db;
        s.a("chat/group/create", r -> {
            JsonObject u = r.user();
            JsonArray members = new JsonArray();
            members.add(n(u, "userid"));
            for (JsonElement e : list(tree(r.any("membersList", "userIds")))) {
                JsonObject m = db.user(e.getAsString());
                if (m != null && !contains(members, n(m, "userid"))) members.add(n(m, "userid"));
            }
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < Math.min(3, members.size()); i++) name.append(i > 0 ? "、" : "").append(s(db.user(members.get(i).getAsLong()), "username"));
            JsonObject g = db.insert("chatGroup", obj("name", r.p("name", name.toString()), "icon", r.p("icon", db.base + "/img/group.png"),
                    "notice", "", "userId", n(u, "userid"), "members", members, "admins", new JsonArray(), "blacklist", new JsonArray(),
                    "muteAll", 0, "allowMembersAdd", 0, "isPublic", 0, "newMsgPushSwitch", 1, "type", r.p("type", "0")));
            g.addProperty("updateTime", s(g, "createTime"));
            return obj("name", s(g, "name"), "icon", s(g, "icon"), "id", String.valueOf(n(g, "id")));
        });
        s.a("chat/group/findAll", r -> {
            JsonObject v = r.userOpt();
            long me = v == null ? -1 : n(v, "userid");
            String key = r.p("key");
            boolean mine = "true".equals(r.p("myself"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : db.where("chatGroup", g -> (mine ? contains(g.getAsJsonArray("members"), me) : n(g, "isPublic") == 1 || contains(g.getAsJsonArray("members"), me))
                    && (key == null || key.isEmpty() || String.valueOf(s(g, "name")).contains(key))))
                out.add(summary(g, me));
            return page(out, r);
        });
        s.a("chat/group/getGroupDetails", r -> {
            JsonObject g = group(r);
            JsonObject v = r.userOpt();
            long me = v == null ? -1 : n(v, "userid");
            JsonObject o = summary(g, me);
            o.addProperty("id", String.valueOf(n(g, "id")));
            o.addProperty("userId", String.valueOf(n(g, "userId")));
            if (!o.has("notice")) o.addProperty("notice", "");
            o.add("members", people(g, "members", v));
            for (JsonElement e : o.getAsJsonArray("members")) e.getAsJsonObject().addProperty("isAdmin", role(g, n(e.getAsJsonObject(), "userId")));
            o.add("blacklistMembers", people(g, "blacklist", v));
            o.addProperty("type", n(g, "type"));
            return o;
        });
        s.a("chat/group/update", r -> {
            JsonObject g = group(r);
            requireAdmin(r, g);
            for (String k : new String[]{"name", "icon", "notice", "muteAll", "allowMembersAdd", "isPublic", "newMsgPushSwitch"}) if (r.p(k) != null) g.addProperty(k, r.p(k));
            g.addProperty("updateTime", now());
            return null;
        });
        s.a("chat/group/getMembers", r -> {
            JsonObject g = group(r);
            String name = r.p("name");
            JsonArray ms = new JsonArray(), as = new JsonArray();
            for (JsonElement e : people(g, "members", r.userOpt())) {
                JsonObject p = e.getAsJsonObject();
                if (name != null && !name.isEmpty() && !String.valueOf(s(p, "userName")).contains(name)) continue;
                boolean admin = contains(g.getAsJsonArray("admins"), n(p, "userId")) || n(p, "userId") == n(g, "userId");
                p.addProperty("isAdmin", role(g, n(p, "userId")));
                (admin ? as : ms).add(p);
            }
            return obj("membersUserModels", ms, "adminUserModels", as);
        });
        s.a("chat/group/setAdmin", r -> {
            JsonObject g = group(r);
            if (n(g, "userId") != r.uid()) throw new StubServer.ApiError("2", "只有群主可以设置管理员");
            long uid = r.l("userId");
            JsonArray admins = without(g.getAsJsonArray("admins"), uid);
            if ("1".equals(r.p("isAdmin")) || "true".equals(r.p("isAdmin"))) admins.add(uid);
            g.add("admins", admins);
            return null;
        });
        s.a("chat/group/join", r -> {
            JsonObject g = group(r);
            JsonObject u = r.user();
            JsonArray ids = list(tree(r.p("userIds")));
            if (ids.size() == 0) ids.add(n(u, "userid"));
            boolean self = ids.size() == 1 && ids.get(0).getAsLong() == n(u, "userid");
            if (!self && n(g, "allowMembersAdd") != 0 && !isAdmin(g, n(u, "userid"))) throw new StubServer.ApiError("2", "只有管理员可以邀请");
            if (self && n(g, "isPublic") != 1 && r.p("activityId") == null && !contains(g.getAsJsonArray("members"), n(u, "userid")))
                throw new StubServer.ApiError("2", "该群不公开");
            // joining a public (industry) group by oneself is a member right: code 30 sends the app to VipMemberAct
            if (self && n(g, "isPublic") == 1 && r.p("activityId") == null && !contains(g.getAsJsonArray("members"), n(u, "userid")) && n(u, "vipType") <= 0)
                throw new StubServer.ApiError("30", "开通会员后即可加入行业群聊");
            JsonArray members = g.getAsJsonArray("members");
            for (JsonElement e : ids) if (contains(g.getAsJsonArray("blacklist"), e.getAsLong())) throw new StubServer.ApiError("2", "该用户已被本群管理员移入黑名单");
            for (JsonElement e : ids) { JsonObject m = db.user(e.getAsString()); if (m != null && !contains(members, n(m, "userid"))) members.add(n(m, "userid")); }
            return null;
        });
        s.a("chat/group/remover", r -> {
            JsonObject g = group(r);
            long me = r.uid();
            String type = r.p("type", "0");
            for (JsonElement e : list(tree(r.p("userIds")))) {
                long uid = e.getAsLong();
                if (uid != me || type.equals("1")) requireAdmin(r, g);
                if (type.equals("2")) { g.add("blacklist", without(g.getAsJsonArray("blacklist"), uid)); continue; }
                if (type.equals("1") && !contains(g.getAsJsonArray("blacklist"), uid)) g.getAsJsonArray("blacklist").add(uid); // removed and kept out
                g.add("members", without(g.getAsJsonArray("members"), uid)); g.add("admins", without(g.getAsJsonArray("admins"), uid));
            }
            // the owner leaving dismisses the group
            if (g.getAsJsonArray("members").size() == 0 || !contains(g.getAsJsonArray("members"), n(g, "userId"))) db.remove("chatGroup", n(g, "id"));
            return null;
        });
        s.a("chat/group/shareGroup", r -> {
            JsonObject g = group(r);
            JsonObject o = Accounts.share(r, s(g, "name"), "/share/group.html?groupId=" + n(g, "id"));
            o.addProperty("iconUrl", s(g, "icon"));
            return o;
        });
        // read markers
        s.a("msg/setMsgRead", r -> { markRead(r); return null; });
        s.route("/v1/msg/setMsgRead", r -> { markRead(r); return null; });
        s.route("/v1/msg/getBusinessAssistantMsg", r -> {
            long me = r.uid();
            return obj("list", cursor(db.where("assistantMsg", x -> n(x, "userId") == me), r));
        });
    }

    /** A business-assistant notice to that user (what getBusinessAssistantMsg lists); action as AssistantAdapter reads it. */
    static void notice(Store db, long userId, String title, String body, String linkTitle, String action, Object id) {
        db.insert("assistantMsg", obj("userId", userId, "msgtitle", title, "msgbody", body, "linktitle", linkTitle,
                "createtime", now(), "action", obj("action", action, "id", id == null ? null : String.valueOf(id))));
    }

    private void markRead(Req r) {
        long me = r.uid();
        String key = r.p("modulekey", "");
        JsonObject m = db.first("msgRead", x -> n(x, "userId") == me && eq(x, "modulekey", key));
        if (m == null) m = db.insert("msgRead", obj("userId", me, "modulekey", key));
        m.addProperty("readTime", now());
        put(m, "lastid", r.p("lastid"));
    }

    private JsonObject group(Req r) {
        JsonObject g = db.get("chatGroup", r.any("groupId", "id"));
        if (g == null) throw r.notFound("群");
        return g;
    }

    private boolean isAdmin(JsonObject g, long uid) { return n(g, "userId") == uid || contains(g.getAsJsonArray("admins"), uid); }

    /** As GroupSetting and the member lists read isAdmin: 2 the owner, 1 an admin, 0 a member. */
    private static int role(JsonObject g, long uid) { return n(g, "userId") == uid ? 2 : contains(g.getAsJsonArray("admins"), uid) ? 1 : 0; }

    private void requireAdmin(Req r, JsonObject g) { if (!isAdmin(g, r.uid())) throw new StubServer.ApiError("2", "只有管理员可以操作"); }

    static boolean contains(JsonArray a, long id) {
        for (JsonElement e : a) if (e.getAsLong() == id) return true;
        return false;
    }

    private static JsonArray without(JsonArray a, long id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) if (e.getAsLong() != id) out.add(e);
        return out;
    }

    private JsonArray people(JsonArray ids, JsonObject viewer) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ids) { JsonObject u = db.user(e.getAsLong()); if (u != null) out.add(Accounts.person(u, viewer, db)); }
        return out;
    }

    /** The group's people with their status in it, as the member screens read it: 1 a member, 0 not (yet) one (待确认). */
    private JsonArray people(JsonObject g, String list, JsonObject viewer) {
        JsonArray out = people(g.getAsJsonArray(list), viewer);
        for (JsonElement e : out) e.getAsJsonObject().addProperty("status", contains(g.getAsJsonArray("members"), n(e.getAsJsonObject(), "userId")) ? 1 : 0);
        return out;
    }

    private JsonObject summary(JsonObject g, long me) {
        return obj("id", n(g, "id"), "name", s(g, "name"), "icon", s(g, "icon"), "notice", s(g, "notice"), "userId", n(g, "userId"),
                "joined", contains(g.getAsJsonArray("members"), me) ? 1 : 0, "membersCount", g.getAsJsonArray("members").size(),
                "newMsgPushSwitch", n(g, "newMsgPushSwitch"), "isAdmin", role(g, me), "muteAll", n(g, "muteAll"),
                "allowMembersAdd", n(g, "allowMembersAdd"), "isPublic", n(g, "isPublic"), "createTime", s(g, "createTime"),
                "updateTime", s(g, "updateTime"), "type", s(g, "type"));
    }
}
