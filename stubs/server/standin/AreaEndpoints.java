// Part of the server stand-in (see ServerStandIn): the region tree (province 1, city 2, district 3, town 4, village 5).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class AreaEndpoints {

    static void register(ServerStandIn s) {
        // The areas under aid ("0": the provinces).
        s.route("getChildAreas", r -> children(s, r.required("aid")));
        // The areas of the level asked for, inside the named province, city, district (and town for villages).
        s.route("getlocalAreas", r -> {
            int level = r.intParam("level", 3);
            String[] names = {r.param("province"), r.param("city"), r.param("district"), r.param("town")};
            String pid = "0";
            for (int depth = 0; depth < level - 1; depth++) {
                JsonObject area = named(s, pid, names[depth]);
                if (area == null) {
                    throw new ServerStandIn.ApiError("4000", "未找到该地区");
                }
                pid = area.get("id").getAsString();
            }
            return children(s, pid);
        });
    }

    private static JsonObject children(ServerStandIn s, String pid) {
        JsonArray areas = new JsonArray();
        for (JsonObject area : s.table("areas")) {
            if (area.get("pid").getAsString().equals(pid)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", area.get("id").getAsString());
                item.addProperty("name", area.get("name").getAsString());
                areas.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("areas", areas);
        return answer;
    }

    /** The child of pid with that name, also when one of the two leaves off a suffix ("广东" for "广东省"). */
    private static JsonObject named(ServerStandIn s, String pid, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (JsonObject area : s.table("areas")) {
            String areaName = area.get("name").getAsString();
            if (area.get("pid").getAsString().equals(pid) && (areaName.startsWith(name) || name.startsWith(areaName))) {
                return area;
            }
        }
        return null;
    }
}
