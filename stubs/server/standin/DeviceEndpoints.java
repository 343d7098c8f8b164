// Part of the server stand-in (see ServerStandIn): the member's data-collection device (gate/mem queryMac, saveMac).
package standin;

import com.google.gson.JsonObject;

import java.util.Map;

class DeviceEndpoints {
    static void register(ServerStandIn s) {
        // The saved choice: setInfo 1 wireless, 2 wired, 3 GPS sensor, 4 the phone; none for a Beidou device.
        s.route("app/gate/mem/queryMac", r -> s.find("device_settings", "mid", r.required("mid")));
        // Replaces the member's choice with the one sent.
        s.route("app/gate/mem/saveMac", r -> {
            String mid = r.required("mid");
            s.table("device_settings").removeIf(row -> mid.equals(row.get("mid").getAsString()));
            JsonObject row = new JsonObject();
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                row.addProperty(p.getKey(), p.getValue());
            }
            s.table("device_settings").add(row);
            return "保存成功";
        });
    }
}
