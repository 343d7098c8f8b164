// Part of the server stand-in (see ServerStandIn): live video of the 4G terminals and the members' free viewing time.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LiveEndpoints {

    static void register(ServerStandIn s) {
        s.route("baseInfo", r -> timeOf(s, r.required("mid")));
        // Filters by each criterion given; the list says which terminals the caller may watch.
        s.route("device4gGetList", r -> {
            String mid = s.caller(r).get("id").getAsString();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject device : s.table("devices4g")) {
                if (matches(device, "name", r.param("name")) && matches(device, "mobile", r.param("mobile"))
                        && matches(device, "cameraNo", r.param("cameraNo"))) {
                    JsonObject row = device.deepCopy();
                    row.remove("authMids");
                    row.remove("clientId");
                    row.addProperty("auth", device.getAsJsonArray("authMids").contains(new com.google.gson.JsonPrimitive(mid)));
                    list.add(row);
                }
            }
            return list;
        });
        s.route("device4gApply", r -> {
            String mobile = r.param("mobile");
            String cameraNo = r.param("cameraNo");
            JsonObject device = mobile != null && !mobile.isEmpty() ? s.find("devices4g", "mobile", mobile)
                    : s.find("devices4g", "cameraNo", r.required("cameraNo"));
            if (device == null) {
                throw new ServerStandIn.ApiError("4010", "设备不存在");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("id", s.newId());
            apply.addProperty("mid", r.required("mid"));
            apply.addProperty("cameraNo", device.get("cameraNo").getAsString());
            apply.addProperty("status", "APPLYING");
            s.table("device4g_applies").add(apply);
            return "申请已提交";
        });
        s.route("livePreview", r -> {
            JsonObject device = s.find("devices4g", "cameraNo", r.required("cameraNo"));
            if (device == null) {
                throw new ServerStandIn.ApiError("4010", "设备不存在");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("clientId", device.get("clientId").getAsString());
            return answer;
        });
        // Viewing time is taken off the member's free time, never below nothing.
        s.route("device4gtimeUsing", r -> {
            JsonObject time = timeOf(s, r.required("mid"));
            int left = Math.max(0, time.get("deviceTime").getAsInt() - r.intParam("seconds", 0));
            time.addProperty("deviceTime", String.valueOf(left));
            return time;
        });
    }

    /** Grants the member free viewing seconds: only a test's own call does this. */
    public static void grantFreeTime(ServerStandIn s, String mid, int seconds) {
        timeOf(s, mid).addProperty("deviceTime", String.valueOf(seconds));
    }

    /** The member's free time row; a member without one has used it up. */
    private static JsonObject timeOf(ServerStandIn s, String mid) {
        JsonObject time = s.find("device4g_time", "mid", mid);
        if (time == null) {
            time = new JsonObject();
            time.addProperty("mid", mid);
            time.addProperty("deviceTime", "0");
            s.table("device4g_time").add(time);
        }
        return time;
    }

    private static boolean matches(JsonObject row, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || row.get(field).getAsString().contains(wanted);
    }
}
