// Part of the server stand-in (see ServerStandIn): contracts, members' details, group purchases and urgent demands.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class BidInvitingEndpoints {

    static void register(ServerStandIn s) {
        // A contract by its bid, with its two parties as members
        s.route("getContractDetails", r -> {
            JsonObject contract = s.find("contracts", "bidId", r.required("bidId"));
            if (contract == null) {
                throw new ServerStandIn.ApiError("4002", "合约不存在");
            }
            JsonObject detail = contract.deepCopy();
            detail.add("buyer", party(s, contract.get("buyerId").getAsString()));
            detail.add("seller", party(s, contract.get("sellerId").getAsString()));
            JsonObject answer = new JsonObject();
            answer.add("detail", detail);
            return answer;
        });
        s.route("memberDetails", r -> {
            JsonObject user = s.find("users", "id", r.required("mid"));
            if (user == null) {
                throw new ServerStandIn.ApiError("4002", "会员不存在");
            }
            JsonObject answer = user.deepCopy();
            answer.remove("password");
            answer.remove("token");
            return answer;
        });
        s.route("getPartInGroupInfo", r -> group(s, r.required("groupId")));
        // The group with what the joining holds: acreage, deposit, price, date, pay type and fields
        s.route("getModifyPartInGroupInfo", r -> {
            JsonObject project = project(s, r.required("projectId"));
            JsonObject answer = group(s, project.get("groupId").getAsString());
            for (String field : new String[]{"joinQty", "buyerDeposit", "finishDate", "payType"}) {
                answer.add(field, project.get(field));
            }
            answer.add("price", price(answer, project.get("mainPriceId").getAsString()));
            JsonArray addrs = new JsonArray();
            for (String entry : project.get("addrs").getAsString().split(",")) {
                if (!entry.isEmpty()) {
                    String[] parts = entry.split("-");
                    JsonObject addr = new JsonObject();
                    addr.addProperty("id", parts[0]);
                    addr.addProperty("village", parts[1]);
                    addr.addProperty("aid", parts[2]);
                    addr.addProperty("supplement", parts.length > 3 ? parts[3] : "");
                    addrs.add(addr);
                }
            }
            answer.add("addrs", addrs);
            return answer;
        });
        // A joining: its deposit order waits for payment
        s.route("partInGroupPurchase", r -> {
            JsonObject group = group(s, r.required("groupId"));
            member(s, r.required("mid"));
            JsonObject project = new JsonObject();
            project.addProperty("id", s.newId());
            project.addProperty("groupId", r.param("groupId"));
            project.addProperty("orderId", s.newId());
            project.addProperty("status", "WAIT_PAY");
            fillJoining(group, project, r);
            if (project.get("addrs").getAsString().isEmpty()) {
                throw new ServerStandIn.ApiError("4000", "请选择田块地址");
            }
            s.table("group_projects").add(project);
            JsonObject answer = new JsonObject();
            answer.add("instanceId", project.get("id"));
            answer.add("orderId", project.get("orderId"));
            JsonArray list = new JsonArray();
            list.add(answer);
            return list;
        });
        // A change of the member's own joining: its fields as the change sends them
        s.route("modifyGroupPurchase", r -> {
            JsonObject project = project(s, r.required("projectId"));
            if (!project.get("mid").getAsString().equals(r.required("mid"))) {
                throw new ServerStandIn.ApiError("4006", "无权修改该参团");
            }
            fillJoining(group(s, project.get("groupId").getAsString()), project, r);
            return "修改成功";
        });
        s.route("getFee", r -> {
            JsonObject fee = s.find("fees", "key", r.required("key"));
            if (fee == null) {
                throw new ServerStandIn.ApiError("4002", "费用未设置");
            }
            return fee.get("value").getAsString();
        });
        // An urgent demand with its optional voice note; its fee order waits for payment
        s.route("addEmergDemandGate", r -> {
            member(s, r.required("memberId"));
            JsonObject demand = new JsonObject();
            demand.addProperty("id", s.newId());
            demand.addProperty("code", s.newId());
            demand.addProperty("status", "WAIT_PAY");
            for (String field : new String[]{"memberId", "category", "serviceItem", "serviceContent", "oneMaxSupply",
                    "demandScale", "reward", "urgentStartTime", "urgentEndTime", "payFee", "addrs"}) {
                demand.addProperty(field, r.required(field));
            }
            for (String field : new String[]{"oneMaxUnit", "demandScaleUnit", "rewardUnit", "serviceDesc"}) {
                demand.addProperty(field, r.param(field));
            }
            byte[] media = r.files.get("media");
            if (media != null) {
                try {
                    demand.addProperty("mediaUrl", s.store(r.param("media.filename"), media));
                } catch (java.io.IOException e) {
                    throw new ServerStandIn.ApiError("5000", "语音保存失败");
                }
            }
            s.table("emergency_demands").add(demand);
            JsonObject answer = new JsonObject();
            answer.add("id", demand.get("id"));
            answer.add("code", demand.get("code"));
            JsonArray list = new JsonArray();
            list.add(answer);
            return list;
        });
    }

    private static JsonObject member(ServerStandIn s, String id) {
        JsonObject user = s.find("users", "id", id);
        if (user == null) {
            throw new ServerStandIn.ApiError("4002", "会员不存在");
        }
        return user;
    }

    private static JsonObject group(ServerStandIn s, String id) {
        JsonObject group = s.find("group_purchases", "id", id);
        if (group == null) {
            throw new ServerStandIn.ApiError("4002", "团购不存在");
        }
        return group.deepCopy();
    }

    private static JsonObject project(ServerStandIn s, String id) {
        JsonObject project = s.find("group_projects", "id", id);
        if (project == null) {
            throw new ServerStandIn.ApiError("4002", "参团信息不存在");
        }
        return project;
    }

    /** The group's price step of that id, or the error "4000 团购价格不存在". */
    private static JsonObject price(JsonObject group, String id) {
        for (JsonElement price : group.getAsJsonArray("mainPrices")) {
            if (price.getAsJsonObject().get("id").getAsString().equals(id)) {
                return price.getAsJsonObject();
            }
        }
        throw new ServerStandIn.ApiError("4000", "团购价格不存在");
    }

    /** The joining's contact, acreage (no less than the group's minimum), deposit, price, date, fields and pay type. */
    private static void fillJoining(JsonObject group, JsonObject project, ServerStandIn.Request r) {
        if (Double.parseDouble(r.required("joinQty")) < group.get("startingQty").getAsDouble()) {
            throw new ServerStandIn.ApiError("4000", "不能低于参团亩数");
        }
        price(group, r.required("mainPriceId"));
        for (String field : new String[]{"mid", "name", "mobile", "joinQty", "buyerDeposit", "mainPriceId", "finishDate", "payType"}) {
            project.addProperty(field, r.required(field));
        }
        project.addProperty("addrs", r.param("addrs") == null ? "" : r.param("addrs"));
    }

    /** A member as a contract shows them. */
    private static JsonObject party(ServerStandIn s, String id) {
        JsonObject user = s.find("users", "id", id);
        JsonObject party = new JsonObject();
        party.addProperty("id", id);
        for (String field : new String[]{"realName", "nickname", "headUrl"}) {
            party.add(field, user == null ? null : user.get(field));
        }
        return party;
    }
}
