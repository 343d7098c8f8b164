// Part of the server stand-in (see ServerStandIn): a member's messages, notices or demands, newest first.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MessageEndpoints {

    static void register(ServerStandIn s) {
        s.route("getlistNotice", r -> page(s, r, true));
        s.route("getlistDemand", r -> page(s, r, false));
        s.route("deleteMessage", r -> {
            String mid = r.required("mid");
            JsonObject message = s.find("messages", "id", r.required("id"));
            if (message == null || !message.get("mid").getAsString().equals(mid)) {
                throw new ServerStandIn.ApiError("4002", "消息不存在");
            }
            s.table("messages").remove(message);
            return "删除成功";
        });
    }

    /** One page (from 1) of the member's notices, or of their other messages. */
    private static JsonObject page(ServerStandIn s, ServerStandIn.Request r, boolean notices) {
        String mid = r.required("mid");
        int pageSize = r.intParam("pageSize", 10);
        int page = r.intParam("page", 1);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject message : s.table("messages")) {
            if (message.get("mid").getAsString().equals(mid) && "NOTICE".equals(message.get("category").getAsString()) == notices) {
                mine.add(message);
            }
        }
        mine.sort(Comparator.comparing((JsonObject m) -> m.get("createTime").getAsString()).reversed());
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(mine.size(), page * pageSize); i++) {
            rows.add(mine.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.addProperty("total", mine.size());
        answer.add("rows", rows);
        return answer;
    }
}
