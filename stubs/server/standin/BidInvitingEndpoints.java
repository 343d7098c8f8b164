// Part of the server stand-in (see ServerStandIn): contracts, members' details, group purchases and urgent demands.
package standin;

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
