// Part of the backend stand-in (stubs/server): red packets (stack C) — lists, receipt, cash records, real-name check, withdrawals.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.Store.*;

/**
 * Red packets are rows of the "redPacket" table (status 19 unclaimed, 20 claimed), issued by the
 * back office for a friend's registration through the user's invitation; receiving one credits its
 * price to the user's cash, withdrawals need the real-name check and enough cash, and are recorded
 * as requests (no money moves).
 */
final class RedPacket {
    private final Store db;

    RedPacket(StubServer s) {
        db = s.db;
        s.route("/redPacket/getRedPacketList", r -> {
            long me = r.uid();
            int start = r.i("starRow", 0);
            List<JsonObject> all = db.where("redPacket", x -> n(x, "userId") == me);
            JsonArray a = new JsonArray();
            for (int i = start; i < Math.min(all.size(), start + 10); i++) a.add(all.get(i));
            return obj("starRow", start + a.size(), "redPackets", a);
        });
        // back office: a friend registered through the user's invitation page (not in the app), so a red packet is issued to the user
        s.route("/admin/redPacket/issue", r -> {
            JsonObject u = db.user(r.any("userId", "userid"));
            if (u == null || parse(r.p("price")) <= 0) throw new StubServer.ApiError("999999", "用户或金额有误");
            JsonObject p = db.insert("redPacket", obj("userId", n(u, "userid"), "inviteUserId", r.p("inviteUserId"), "price", String.format("%.2f", parse(r.p("price"))),
                    "type", 1, "status", 19, "title", "好友注册红包", "remark", "好友通过您的邀请注册生意汇", "unopenedTitle", "好友注册红包",
                    "unopenedContent", "好友通过您的邀请注册，送您一个红包", "openTitle", "恭喜您获得红包", "openContent", "红包金额已存入红包钱包"));
            p.addProperty("rpId", n(p, "id"));
            return p;
        });
        s.route("/redPacket/receiveRedPacket", r -> {
            JsonObject u = r.user();
            JsonObject p = db.first("redPacket", x -> eq(x, "rpId", r.p("rpId")) || eq(x, "id", r.p("rpId")));
            if (p == null || n(p, "userId") != n(u, "userid")) throw new StubServer.ApiError("999999", "红包不存在");
            if (n(p, "status") != 19) throw new StubServer.ApiError("999999", "红包已领取");
            p.addProperty("status", 20);
            p.addProperty("updateTime", now());
            double cash = parse(s(u, "cash")) + parse(s(p, "price"));
            u.addProperty("cash", String.format("%.2f", cash));
            cashRecord(u, s(p, "price"), 1, "领取红包");
            return obj("cash", s(u, "cash"), "price", s(p, "price"));
        });
        s.route("/cashRecord/getCashRecordList", r -> {
            long me = r.uid();
            int start = r.i("starRow", 0);
            List<JsonObject> all = db.where("cashLog", x -> n(x, "userId") == me);
            JsonArray a = new JsonArray();
            for (int i = start; i < Math.min(all.size(), start + 10); i++) a.add(all.get(i));
            return obj("starRow", start + a.size(), "cashRecords", a);
        });
        s.route("/vwallet/user/getIsUserCheck", r -> obj("isUserCheck", r.user().has("idCard") && n(r.user(), "realNameChecked") == 1 ? "1" : "2"));
        s.route("/vwallet/user/userCheck", r -> {
            JsonObject u = r.user();
            String id = r.p("idCard"), name = r.p("realName");
            if (name == null || name.trim().isEmpty() || id == null || !id.matches("\\d{17}[\\dXx]")) throw new StubServer.ApiError("999999", "身份信息有误");
            u.addProperty("idCard", id);
            u.addProperty("realName", name);
            u.addProperty("realNameChecked", 1);
            return obj("isUserCheck", "1");
        });
        s.route("/vwallet/user/userWithdrawCash", r -> {
            JsonObject u = r.user();
            if (n(u, "realNameChecked") != 1) throw new StubServer.ApiError("999999", "请先实名认证");
            double amount = parse(r.p("cash")), cash = parse(s(u, "cash"));
            if (amount <= 0) throw new StubServer.ApiError("999999", "金额错误");
            if (amount > cash) throw new StubServer.ApiError("200001", "余额不足");
            u.addProperty("cash", String.format("%.2f", cash - amount));
            db.insert("withdraw", obj("userId", n(u, "userid"), "cash", r.p("cash"), "alipay", r.p("alipay"), "realName", r.p("realName"), "status", 0));
            cashRecord(u, r.p("cash"), 2, "提现申请"); // type 2 is outgoing: the records screen adds the "-"
            return obj("isUserCheck", "1", "cash", s(u, "cash"));
        });
    }

    private static double parse(String v) { try { return Double.parseDouble(v); } catch (Exception e) { return 0; } }

    private void cashRecord(JsonObject u, String cash, int type, String remark) {
        JsonObject rec = db.insert("cashLog", obj("userId", n(u, "userid"), "cash", cash, "type", type, "cashBalance", s(u, "cash"), "remark", remark));
        rec.addProperty("recordId", n(rec, "id"));
    }
}
