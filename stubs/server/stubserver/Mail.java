// Part of the backend stand-in (stubs/server): micro-mail (微邮) — send, boxes, read/collect/delete state, replies.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.*;

/** A mail row plus one "mailBox" row per recipient (read, collect, deleted) and sender flags on the mail. */
final class Mail {
    private final Store db;

    Mail(StubServer s) {
        db = s.db;
        s.a("microEmail/senderEmail", this::send);
        s.a("microEmail/findEmail", this::listMails);
        s.a("microEmail/findCollectEmailList", r -> {
            long me = r.uid();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : db.where("mailBox", b -> n(b, "userId") == me && eq(b, "collect", "Y") && !eq(b, "collectDeleted", "Y"))) {
                JsonObject m = db.get("mail", n(b, "mailId"));
                if (m != null) out.add(item(m, b));
            }
            return page(out, r);
        });
        // MailTypeBean: data.email.{common, important, urgent, important_Urgent} = the unread received mails of each priority
        s.a("microEmail/findEmailBySort/{sortType}", r -> {
            long me = r.uid();
            JsonArray[] c = {new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray()};
            for (JsonObject b : db.where("mailBox", b -> n(b, "userId") == me && !eq(b, "deleted", "Y") && !eq(b, "read", "Y"))) {
                JsonObject m = db.get("mail", n(b, "mailId"));
                if (m == null) continue;
                boolean imp = eq(m, "important", "Y"), urg = eq(m, "urgent", "Y");
                c[imp && urg ? 3 : imp ? 1 : urg ? 2 : 0].add(item(m, b));
            }
            return obj("email", obj("common", c[0], "important", c[1], "urgent", c[2], "important_Urgent", c[3]));
        });
        s.a("microEmail/findEmailById/{emailId}", r -> {
            long me = r.uid();
            JsonObject m = db.get("mail", r.p("emailId"));
            if (m == null) throw r.notFound("邮件");
            JsonObject b = box(m, me);
            if (b == null && n(m, "senderId") != me) throw r.notFound("邮件");
            if (b != null) b.addProperty("read", "Y");
            JsonObject o = item(m, b);
            JsonArray replies = new JsonArray();
            for (JsonObject x : db.where("mailReply", x -> n(x, "microEmailId") == n(m, "id")))
                replies.add(obj("id", n(x, "id"), "replyContent", s(x, "replyContent"), "createTime", s(x, "createTime"), "user", user(db.user(n(x, "userId")))));
            o.add("microEmailReplyList", replies);
            return o;
        });
        s.a("microEmail/replyEmail", r -> {
            long me = r.uid();
            JsonObject m = db.get("mail", r.p("microEmailId"));
            if (m == null || box(m, me) == null && n(m, "senderId") != me) throw r.notFound("邮件");
            String c = r.p("replyContent");
            if (c == null || c.trim().isEmpty()) throw new StubServer.ApiError("2", "请输入回复内容");
            db.insert("mailReply", obj("microEmailId", n(m, "id"), "userId", me, "replyContent", c));
            return null;
        });
        s.a("microEmail/collectEmail/{emailId}", r -> {
            long me = r.uid();
            JsonObject m = db.get("mail", r.p("emailId"));
            JsonObject b = m == null ? null : box(m, me);
            if (b == null) throw r.notFound("邮件");
            boolean on = !eq(b, "collect", "Y");
            b.addProperty("collect", on ? "Y" : "N");
            b.remove("collectDeleted");
            return obj("collect", on ? "Y" : "N", "createTime", now());
        });
        s.a("microEmail/deleteEmail/{type}", r -> {
            long me = r.uid();
            String type = r.p("type");
            JsonArray ids = r.jsonArray().size() > 0 ? r.jsonArray() : list(tree(r.any("ids", "id")));
            for (JsonElement e : ids) {
                JsonObject m = db.get("mail", e.isJsonObject() ? s(e.getAsJsonObject(), "id") : e.getAsString());
                if (m == null) continue;
                if (type.equals("sender") && n(m, "senderId") == me) m.addProperty("senderDeleted", "Y");
                JsonObject b = box(m, me);
                if (b == null) continue;
                if (type.equals("receive")) b.addProperty("deleted", "Y");
                if (type.equals("collect")) { b.addProperty("collect", "N"); b.addProperty("collectDeleted", "Y"); }
            }
            return obj("createTime", now());
        });
        s.a("microEmail/findEmailAssistantMessageById/{id}", r -> {
            long me = r.uid();
            return arr(db.where("mailAssistant", x -> n(x, "userId") == me && eq(x, "mailId", r.p("id"))));
        });
        // true (MailActivityFragment reads a bare Boolean) while the user has no mail at all: the fragment then shows its empty panel
        s.a("microEmail/isShowEmailWindow", r -> {
            long me = r.uid();
            return db.first("mail", m -> n(m, "senderId") == me) == null && db.first("mailBox", b -> n(b, "userId") == me) == null;
        });
    }

    private JsonObject box(JsonObject m, long userId) {
        return db.first("mailBox", b -> n(b, "mailId") == n(m, "id") && n(b, "userId") == userId);
    }

    private static JsonObject user(JsonObject u) {
        if (u == null) return null;
        return obj("userId", n(u, "userid"), "userName", s(u, "username"), "iconUrl", s(u, "iconurl"), "companyName", s(u, "companyname"), "job", s(u, "job"));
    }

    private Object send(Req r) {
        JsonObject u = r.user();
        JsonArray to = list(tree(r.p("receiveUsersId")));
        if (to.size() == 0) throw new StubServer.ApiError("2", "请选择收件人");
        String title = r.p("title");
        if (title == null || title.trim().isEmpty()) throw new StubServer.ApiError("2", "请输入主题");
        JsonArray imgs = list(r.json().has("image") ? r.json().get("image") : tree(r.p("image")));
        for (String x : r.uploads) imgs.add(x);
        JsonObject m = db.insert("mail", obj("senderId", n(u, "userid"), "receiveUsersId", r.p("receiveUsersId"), "title", title,
                "content", r.p("content", ""), "image", imgs, "important", r.p("important", "N"), "urgent", r.p("urgent", "N"),
                "forward", r.p("forward"), "type", "email"));
        for (JsonElement e : to) {
            JsonObject rcpt = db.user(e.getAsString());
            if (rcpt != null) db.insert("mailBox", obj("mailId", n(m, "id"), "userId", n(rcpt, "userid"), "read", "N", "collect", "N"));
        }
        return obj("id", n(m, "id"));
    }

    private JsonObject item(JsonObject m, JsonObject b) {
        // image as the screens read it: the URLs joined by ","
        List<String> imgs = new ArrayList<>();
        for (JsonElement e : list(m.get("image"))) imgs.add(e.getAsString());
        JsonObject o = obj("id", n(m, "id"), "title", s(m, "title"), "content", s(m, "content"), "image", String.join(",", imgs),
                "important", s(m, "important"), "urgent", s(m, "urgent"), "receiveUsersId", s(m, "receiveUsersId"),
                "createTime", s(m, "createTime"), "type", s(m, "type"), "senderUser", user(db.user(n(m, "senderId"))),
                "read", b == null ? "Y" : s(b, "read"), "collect", b == null ? "N" : s(b, "collect"), "forward", s(m, "forward"));
        JsonArray names = new JsonArray();
        List<String> shown = new ArrayList<>();
        for (JsonElement e : list(tree(s(m, "receiveUsersId")))) { JsonObject ru = db.user(e.getAsString()); if (ru != null) { names.add(user(ru)); shown.add(s(ru, "username")); } }
        o.add("receiveUsers", names);
        // the outbox list (WmainAdapterAdapter) and EmailDetailActivity ("收件人:") show receiveUsersId: the recipients' names
        o.addProperty("receiveUsersId", String.join("、", shown));
        return o;
    }

    private Object listMails(Req r) {
        long me = r.uid();
        // the screens send isSender "true" for the inbox (收件箱) and "false" for the outbox (发件箱)
        boolean sent = "false".equals(r.p("isSender")) || "0".equals(r.p("isSender"));
        String read = r.p("read"), imp = r.p("important"), urg = r.p("urgent"), title = r.p("title");
        List<JsonObject> out = new ArrayList<>();
        if (sent) {
            for (JsonObject m : db.where("mail", m -> n(m, "senderId") == me && !eq(m, "senderDeleted", "Y"))) out.add(item(m, null));
        } else {
            for (JsonObject b : db.where("mailBox", b -> n(b, "userId") == me && !eq(b, "deleted", "Y"))) {
                JsonObject m = db.get("mail", n(b, "mailId"));
                if (m != null) out.add(item(m, b));
            }
        }
        out.removeIf(o -> read != null && !read.isEmpty() && !read.equals(s(o, "read"))
                || imp != null && !imp.isEmpty() && !imp.equals(s(o, "important"))
                || urg != null && !urg.isEmpty() && !urg.equals(s(o, "urgent"))
                || title != null && !title.isEmpty() && !String.valueOf(s(o, "title")).contains(title));
        return page(out, r);
    }
}
