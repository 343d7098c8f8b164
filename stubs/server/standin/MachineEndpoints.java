// Part of the server stand-in (see ServerStandIn): machine owners ("servicers"), their machines, free status and
// switches, a station's members, collections, and the plans an owner buys (orders stay unpaid until a test pays).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MachineEndpoints {
    private static final String[][] TITLES = {{"SHOUGE", "收割机"}, {"GENGDI", "拖拉机"}, {"ZHIBAO", "无人机植保"},
            {"WEIGENG", "微耕机"}, {"CHAYANG", "插秧机"}};

    static void register(ServerStandIn s) {
        s.route("getUpgradeRenewals", r -> s.table("plans"));
        s.route("purchase", r -> {
            s.caller(r);
            return order(s, r.required("mid"), r.required("level"), r.required("term"),
                    new java.math.BigDecimal(r.required("amount")).intValueExact(), r.param("multiId"));
        });

        // A number may join a station's members unless it is a station itself (4207); an owner already in the
        // directory answers 4206 with their member id, for the station to relate them.
        s.route("checkBeforeRegist", r -> {
            s.caller(r);
            JsonObject user = s.find("users", "mobile", r.required("mobile"));
            if (user == null) {
                return "可以注册";
            }
            if ("YES".equals(str(user, "isStation"))) {
                throw new ServerStandIn.ApiError("4207", "该手机号为服务站账号，不支持注册");
            }
            if (s.find("servicers", "mid", str(user, "id")) != null) {
                throw new ServerStandIn.ApiError("4206", "该号码已加入过目录", str(user, "id"));
            }
            return "可以注册";
        });
        s.route("relateBySiteMid", r -> {
            s.caller(r);
            relate(s, r.required("siteMid"), r.required("mid"));
            return "关联成功";
        });
        // A station registers a new member with their first machine.
        s.route("registMacher", r -> {
            s.caller(r);
            String mobile = r.required("mobile");
            if (s.find("users", "mobile", mobile) != null) {
                throw new ServerStandIn.ApiError("4207", "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", s.newId());
            user.addProperty("mobile", mobile);
            user.addProperty("password", "");
            user.addProperty("nickname", r.required("name"));
            user.addProperty("realName", r.required("name"));
            user.addProperty("isStation", "NO");
            user.addProperty("isCutServicer", "YES");
            user.addProperty("isRelate", "YES");
            s.table("users").add(user);
            JsonObject servicer = servicer(s, str(user, "id"), r);
            addMachine(s, servicer, r);
            relate(s, r.required("mid"), str(user, "id"));
            return "注册成功";
        });
        // The caller registers as an owner with their address and a machine (an owner without an address gives it
        // here); adding to the directory needs the owner record.
        s.route("registMachine", r -> {
            JsonObject user = s.caller(r);
            JsonObject servicer = s.find("servicers", "mid", str(user, "id"));
            if (servicer == null) {
                servicer = servicer(s, str(user, "id"), r);
            }
            for (String key : new String[]{"province", "city", "area"}) {
                servicer.addProperty(key, r.required(key));
            }
            user.addProperty("isCutServicer", "YES");
            user.addProperty("isRelate", "YES");
            user.addProperty("sid", str(servicer, "id"));
            addMachine(s, servicer, r);
            return groups(s, str(servicer, "id"));
        });
        s.route("addMachineDirectory", r -> {
            JsonObject servicer = own(s, r);
            addMachine(s, servicer, r);
            return groups(s, str(servicer, "id"));
        });
        s.route("deleteMachie", r -> {
            JsonObject servicer = own(s, r);
            List<JsonObject> gone = new ArrayList<>();
            for (String id : r.required("ids").split(",")) {
                JsonObject machine = s.find("machines", "id", id);
                if (machine == null || !str(machine, "sid").equals(str(servicer, "id"))) {
                    throw new ServerStandIn.ApiError("4000", "农机不存在");
                }
                gone.add(machine);
            }
            s.table("machines").removeAll(gone);
            return "删除成功";
        });

        s.route("machinerForOwnerDetail", r -> ownerDetail(s, servicerById(s, r.required("sid"))));
        s.route("machinerDetails", r -> {
            JsonObject servicer = servicerById(s, r.required("id"));
            JsonObject detail = new JsonObject();
            detail.add("member", member(s, servicer));
            for (String key : new String[]{"showPhone", "level", "expire", "province", "city", "area"}) {
                detail.addProperty(key, str(servicer, key));
            }
            detail.addProperty("collected", collect(s, r.param("mid"), str(servicer, "id")) != null);
            detail.add("machines", groups(s, str(servicer, "id")));
            return detail;
        });
        s.route("queryBindWorkInfo", r -> {
            JsonObject servicer = servicerById(s, r.required("sid"));
            if (str(servicer, "contact").isEmpty()) {
                throw new ServerStandIn.ApiError("4008", "未绑定作业对象");
            }
            JsonObject target = new JsonObject();
            target.addProperty("name", str(servicer, "contact"));
            target.addProperty("mobile", str(servicer, "mobile"));
            return target;
        });
        s.route("lookWorkInfo", r -> {
            JsonObject servicer = servicerById(s, r.required("id"));
            JsonObject info = new JsonObject();
            info.addProperty("contact", str(servicer, "contact"));
            info.addProperty("mobile", str(servicer, "mobile"));
            return info;
        });
        s.route("bindWorkInfo", r -> {
            JsonObject servicer = mine(s, r, "sid");
            servicer.addProperty("contact", r.required("contact"));
            servicer.addProperty("mobile", r.required("mobile"));
            return "绑定成功";
        });
        s.route("updateShowPhone", r -> {
            mine(s, r, "id").addProperty("showPhone", Boolean.parseBoolean(r.required("isShow")) ? "YES" : "NO");
            return "修改成功";
        });
        s.route("updateAutoRep", r -> {
            mine(s, r, "sid").addProperty("autoRep", "YES".equals(r.required("flag")) ? "YES" : "NO");
            return "修改成功";
        });
        // Turning a day on is a professional owner's feature (the free trial is used up); tomorrow and the day
        // after also need the categories and where the owner is.
        s.route("configFreeStatus", r -> {
            JsonObject servicer = mine(s, r, "sid");
            String type = r.required("type");
            JsonObject conf = new JsonObject();
            conf.addProperty("status", "YES".equals(r.required("flag")) ? "YES" : "NO");
            JsonArray categorys = new JsonArray();
            if ("YES".equals(str(conf, "status"))) {
                if (!professional(servicer)) {
                    throw new ServerStandIn.ApiError("4209", "免费试用已结束，请开通职业机手");
                }
                if (!"TODAY".equals(type)) {
                    for (String category : r.required("categorys").split(",")) {
                        categorys.add(category);
                    }
                    conf.addProperty("province", r.required("province"));
                    conf.addProperty("city", r.param("city"));
                    conf.addProperty("area", r.param("area"));
                }
            }
            conf.add("categorys", categorys);
            servicer.getAsJsonObject("freeConfs").add(type, conf);
            return "设置成功";
        });

        s.route("addCollect", r -> {
            JsonObject user = s.caller(r);
            if (collect(s, str(user, "id"), r.required("bizId")) != null) {
                throw new ServerStandIn.ApiError("4000", "已收藏");
            }
            JsonObject row = new JsonObject();
            row.addProperty("mid", str(user, "id"));
            row.addProperty("bizType", r.required("bizType"));
            row.addProperty("bizId", r.required("bizId"));
            s.table("collects").add(row);
            return "收藏成功";
        });
        s.route("cancelCollect", r -> {
            JsonObject row = collect(s, str(s.caller(r), "id"), r.required("bizId"));
            if (row == null) {
                throw new ServerStandIn.ApiError("4000", "未收藏");
            }
            s.table("collects").remove(row);
            return "已取消收藏";
        });
    }

    /**
     * An unpaid order for count terms of a plan's level at its price; the amount must be the price times a count
     * of 1 to 100. Its id is answered.
     */
    public static String order(ServerStandIn s, String mid, String level, String term, int amount, String multiId) {
        int price = -1;
        for (JsonObject plan : s.table("plans")) {
            if (str(plan, "levelCode").equals(level)) {
                for (JsonElement p : plan.getAsJsonArray("prices")) {
                    if (str(p.getAsJsonObject(), "term").equals(term)) {
                        price = p.getAsJsonObject().get("amount").getAsInt();
                    }
                }
            }
        }
        if (price <= 0 || amount % price != 0 || amount / price < 1 || amount / price > 100) {
            throw new ServerStandIn.ApiError("4000", "套餐或金额不正确");
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", s.newId());
        order.addProperty("mid", mid);
        order.addProperty("level", level);
        order.addProperty("term", term);
        order.addProperty("count", amount / price);
        order.addProperty("amount", amount);
        order.addProperty("multiId", multiId == null ? "" : multiId);
        order.addProperty("status", "UNPAID");
        s.table("orders").add(order);
        return str(order, "id");
    }

    /**
     * The payment of an order arrives (only a test calls this): PROFESSION makes the owner professional for count
     * terms more; GOLD gives the member the gold plan (goldExpire) for count terms more and pays their plots;
     * MULTI adds count work numbers of one term each, or renews the order's one by count terms.
     */
    public static void pay(ServerStandIn s, String orderId) {
        JsonObject order = s.find("orders", "id", orderId);
        JsonObject servicer = s.find("servicers", "mid", str(order, "mid"));
        order.addProperty("status", "PAID");
        String term = str(order, "term");
        int termMonths = "ONE_MONTH".equals(term) ? 1 : "HALF_YEAR".equals(term) ? 6 : 12;
        int months = termMonths * order.get("count").getAsInt();
        if ("PROFESSION".equals(str(order, "level"))) {
            servicer.addProperty("level", "PROFESSION");
            servicer.addProperty("expire", later(str(servicer, "expire"), months));
        } else if ("GOLD".equals(str(order, "level"))) {
            JsonObject member = s.find("users", "id", str(order, "mid"));
            member.addProperty("goldExpire", later(str(member, "goldExpire"), months));
            // the member's work is paid while the plan runs
            for (JsonObject plot : s.table("work_plots")) {
                if (str(member, "id").equals(str(plot, "mid"))) {
                    plot.addProperty("noUpload", 0);
                }
            }
        } else if (!str(order, "multiId").isEmpty()) {
            JsonObject multi = s.find("servicer_multis", "id", str(order, "multiId"));
            multi.addProperty("expire", later(str(multi, "expire"), months));
        } else {
            for (int i = 0; i < order.get("count").getAsInt(); i++) {
                JsonObject multi = new JsonObject();
                multi.addProperty("id", s.newId());
                multi.addProperty("sid", str(servicer, "id"));
                multi.addProperty("expire", later("", termMonths));
                s.table("servicer_multis").add(multi);
            }
        }
    }

    /** The date months after the later of today and the given date (yyyy-MM-dd, "" for none). */
    private static String later(String date, int months) {
        LocalDate from = LocalDate.now();
        if (!date.isEmpty() && LocalDate.parse(date).isAfter(from)) {
            from = LocalDate.parse(date);
        }
        return from.plusMonths(months).toString();
    }

    /** Whether the member's GOLD plan is in force today. */
    static boolean gold(ServerStandIn s, String mid) {
        String expire = str(s.find("users", "id", mid), "goldExpire");
        return !expire.isEmpty() && !LocalDate.parse(expire).isBefore(LocalDate.now());
    }

    private static boolean professional(JsonObject servicer) {
        return "PROFESSION".equals(str(servicer, "level")) && !LocalDate.parse(str(servicer, "expire")).isBefore(LocalDate.now());
    }

    private static JsonObject ownerDetail(ServerStandIn s, JsonObject servicer) {
        String sid = str(servicer, "id");
        JsonObject detail = new JsonObject();
        detail.add("member", member(s, servicer));
        for (String key : new String[]{"province", "city", "area", "level", "expire", "showPhone", "autoRep", "contact", "mobile"}) {
            detail.addProperty(key, str(servicer, key));
        }
        detail.add("machines", groups(s, sid));
        // Only the days the owner has set are listed: a new owner has none.
        JsonArray freeConfs = new JsonArray();
        for (String type : new String[]{"TODAY", "TOM", "AFTOM"}) {
            JsonObject saved = servicer.getAsJsonObject("freeConfs").getAsJsonObject(type);
            if (saved == null) {
                continue;
            }
            JsonObject conf = new JsonObject();
            conf.addProperty("type", type);
            conf.addProperty("status", str(saved, "status"));
            JsonArray categorys = new JsonArray();
            for (JsonElement code : saved.getAsJsonArray("categorys")) {
                JsonObject category = new JsonObject();
                category.addProperty("code", code.getAsString());
                category.addProperty("label", title(code.getAsString()));
                categorys.add(category);
            }
            conf.add("categorys", categorys);
            freeConfs.add(conf);
        }
        detail.add("freeConfs", freeConfs);
        JsonArray multis = new JsonArray();
        for (JsonObject multi : s.table("servicer_multis")) {
            if (str(multi, "sid").equals(sid)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.parseInt(str(multi, "id")));
                item.addProperty("expire", str(multi, "expire"));
                multis.add(item);
            }
        }
        detail.add("servicerMulti", multis);
        detail.addProperty("registerNum", multis.size());
        detail.addProperty("loginNum", servicer.get("loginNum").getAsInt());
        return detail;
    }

    private static JsonObject member(ServerStandIn s, JsonObject servicer) {
        JsonObject user = s.find("users", "id", str(servicer, "mid"));
        JsonObject member = new JsonObject();
        member.addProperty("id", str(user, "id"));
        member.addProperty("name", str(user, "realName").isEmpty() ? str(user, "nickname") : str(user, "realName"));
        member.addProperty("mobile", str(user, "mobile"));
        member.addProperty("headUrl", str(user, "headUrl"));
        return member;
    }

    /** The owner's machines grouped by category, each group with its work months. */
    private static JsonArray groups(ServerStandIn s, String sid) {
        JsonObject months = s.find("servicers", "id", sid).getAsJsonObject("months");
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (JsonObject machine : s.table("machines")) {
            if (str(machine, "sid").equals(sid)) {
                JsonObject item = machine.deepCopy();
                item.addProperty("id", Long.parseLong(str(machine, "id")));
                byCategory.computeIfAbsent(str(machine, "category"), key -> new JsonArray()).add(item);
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byCategory.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("category", entry.getKey());
            group.add("months", months.has(entry.getKey()) ? months.get(entry.getKey()) : new JsonArray());
            group.add("machines", entry.getValue());
            groups.add(group);
        }
        return groups;
    }

    private static JsonObject servicer(ServerStandIn s, String mid, ServerStandIn.Request r) {
        JsonObject servicer = new JsonObject();
        servicer.addProperty("id", s.newId());
        servicer.addProperty("mid", mid);
        for (String key : new String[]{"province", "city", "area"}) {
            servicer.addProperty(key, r.param(key) == null ? "" : r.param(key));
        }
        servicer.addProperty("level", "ORDINARY");
        servicer.addProperty("expire", "");
        servicer.addProperty("showPhone", "YES");
        servicer.addProperty("autoRep", "NO");
        servicer.addProperty("contact", "");
        servicer.addProperty("mobile", "");
        servicer.addProperty("loginNum", 0);
        servicer.add("months", new JsonObject());
        servicer.add("freeConfs", new JsonObject());
        s.table("servicers").add(servicer);
        return servicer;
    }

    /** A machine from the call's fields, with its uploaded pictures; months given replace its category's. */
    private static void addMachine(ServerStandIn s, JsonObject servicer, ServerStandIn.Request r) {
        JsonObject machine = new JsonObject();
        String category = r.required("category");
        machine.addProperty("id", s.newId());
        machine.addProperty("sid", str(servicer, "id"));
        machine.addProperty("category", category);
        for (String key : new String[]{"brand", "model", "plate", "equipmentId"}) {
            machine.addProperty(key, r.param(key) == null ? "" : r.param(key));
        }
        JsonArray pics = new JsonArray();
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            JsonObject pic = new JsonObject();
            try {
                pic.addProperty("url", s.store(r.param(file.getKey() + ".filename"), file.getValue()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            pics.add(pic);
        }
        machine.add("pics", pics);
        s.table("machines").add(machine);
        String months = r.param("months");
        if (months != null && !months.isEmpty()) {
            servicer.getAsJsonObject("months").add(category, JsonParser.parseString("[" + months + "]"));
        }
    }

    private static void relate(ServerStandIn s, String siteMid, String mid) {
        JsonObject row = new JsonObject();
        row.addProperty("siteMid", siteMid);
        row.addProperty("mid", mid);
        s.table("station_members").add(row);
    }

    private static JsonObject collect(ServerStandIn s, String mid, String bizId) {
        for (JsonObject row : s.table("collects")) {
            if (str(row, "mid").equals(mid) && str(row, "bizId").equals(bizId)) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject servicerById(ServerStandIn s, String sid) {
        JsonObject servicer = s.find("servicers", "id", sid);
        if (servicer == null) {
            throw new ServerStandIn.ApiError("4000", "机手不存在");
        }
        return servicer;
    }

    /** The caller's own owner record. */
    private static JsonObject own(ServerStandIn s, ServerStandIn.Request r) {
        JsonObject servicer = s.find("servicers", "mid", str(s.caller(r), "id"));
        if (servicer == null) {
            throw new ServerStandIn.ApiError("4000", "请先登记农机");
        }
        return servicer;
    }

    /** The owner record the call names under that key, which must be the caller's. */
    private static JsonObject mine(ServerStandIn s, ServerStandIn.Request r, String key) {
        JsonObject servicer = servicerById(s, r.required(key));
        if (!str(servicer, "mid").equals(str(s.caller(r), "id"))) {
            throw new ServerStandIn.ApiError("4003", "无权修改");
        }
        return servicer;
    }

    private static String title(String code) {
        for (String[] title : TITLES) {
            if (title[0].equals(code)) {
                return title[1];
            }
        }
        return "其他";
    }

    private static String str(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }
}
