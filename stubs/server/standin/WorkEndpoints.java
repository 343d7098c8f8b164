// Part of the server stand-in (see ServerStandIn): field work, its plots and records, uploads of its media.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A plot (work_plots) is made by createMeasureLand with an order id (oid) and workStatus 2 (in progress); the
 * uploaded work fills it in and sets workStatus 1 (done) and noUpload 1 (to be paid for; 0 while the member's
 * GOLD plan runs). A member may run as many works at the same time as their licence allows: one without a
 * purchase; only a test raises it.
 */
public class WorkEndpoints {
    static final String QUOTA_MSG = "同时作业数超出最大限制，请增加开通同时作业取证数";
    /** A test's purchase: the member may run n works at the same time (kept until the stand-in's reset). */
    public static void setSimultaneousWorkQuota(ServerStandIn s, String mid, int n) {
        JsonObject row = new JsonObject();
        row.addProperty("mid", mid);
        row.addProperty("quota", n);
        s.table("work_quotas").add(row);
    }

    static void register(ServerStandIn s) {
        s.route("getUploadToken", r -> {
            JsonObject user = s.caller(r);
            String token = "up-" + s.newId();
            JsonObject row = new JsonObject();
            row.addProperty("token", token);
            row.addProperty("mid", user.get("id").getAsString());
            s.table("upload_tokens").add(row);
            return token;
        });
        s.route("uploadFile", r -> {
            if (s.find("upload_tokens", "token", r.required("token")) == null) {
                throw new ServerStandIn.ApiError("4010", "上传凭证无效");
            }
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                throw new ServerStandIn.ApiError("4000", "缺少参数file");
            }
            try {
                return s.store(r.param("file.filename"), file);
            } catch (IOException e) {
                throw new ServerStandIn.ApiError("5000", "保存文件失败");
            }
        });
        s.route("createMeasureLand", r -> {
            JsonObject user = s.caller(r);
            JsonObject plot = new JsonObject();
            String id = s.newId();
            plot.addProperty("id", id);
            plot.addProperty("workId", id);
            plot.addProperty("oid", "O" + id);
            plot.addProperty("oidStatus", 0);
            plot.addProperty("mid", user.get("id").getAsString());
            plot.addProperty("workStatus", 2);
            plot.addProperty("noUpload", 0);
            plot.addProperty("workType", r.intParam("workType", 0));
            plot.addProperty("plotPlants", r.intParam("plotPlants", 0));
            for (String k : new String[]{"machId", "name", "cutName", "mobile", "serviceTarget", "serviceMobile",
                    "serviceGroup", "serviceId", "areaId", "address"}) {
                plot.addProperty(k, r.param(k));
            }
            // the names the record shows them under
            plot.addProperty("artelName", r.param("name"));
            plot.addProperty("cutMobile", r.param("mobile"));
            JsonObject region = s.find("work_regions", "id", r.param("areaId"));
            plot.addProperty("city", region == null ? "" : region.get("city").getAsString());
            plot.addProperty("area", region == null ? "" : region.get("area").getAsString());
            plot.addProperty("town", region == null ? r.param("address") : region.get("town").getAsString());
            s.table("work_plots").add(plot);
            return plot;
        });
        s.route("listMeasureLand", r -> {
            JsonObject user = s.caller(r);
            JsonObject params = JsonParser.parseString(r.required("params")).getAsJsonObject();
            String mid = params.get("mid").getAsString();
            if (!mid.equals(user.get("id").getAsString())) {
                throw new ServerStandIn.ApiError("4003", "无权查看");
            }
            String status = params.get("workStatus").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.table("work_plots")) {
                if (mid.equals(str(p, "mid")) && status.equals(str(p, "workStatus"))) {
                    rows.add(row(p));
                }
            }
            rows.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            int page = Math.max(r.intParam("page", 1), 1);
            int size = Math.max(r.intParam("rows", 10), 1);
            JsonObject result = new JsonObject();
            result.addProperty("total", rows.size());
            JsonArray pageRows = new JsonArray();
            long from = (long) (page - 1) * size;
            for (long i = from; i < rows.size() && i < from + size; i++) {
                pageRows.add(rows.get((int) i));
            }
            result.add("rows", pageRows);
            return result;
        });
        s.route("queryList", r -> {
            JsonObject plot = s.find("work_plots", "workId", r.required("bidId"));
            long workStart = r.param("workStart") == null ? 0 : Long.parseLong(r.param("workStart"));
            if (plot == null || (workStart > 0 && (!plot.has("workStart") || plot.get("workStart").getAsLong() < workStart))) {
                throw new ServerStandIn.ApiError("4004", "作业不存在");
            }
            return plot;
        });
        s.route("updateStatus", r -> {
            JsonObject user = s.caller(r);
            JsonObject plot = s.find("work_plots", "oid", r.required("oid"));
            if (plot == null) {
                throw new ServerStandIn.ApiError("4004", "作业不存在");
            }
            int status = r.intParam("oidStatus", 0);
            if (status == 1 && plot.get("oidStatus").getAsInt() != 1) {
                checkQuota(s, str(user, "id"), str(plot, "id"));
            }
            plot.addProperty("oidStatus", status);
            return String.valueOf(status);
        });
        s.route("takePhotoOrVideo", r -> {
            s.caller(r);
            JsonObject device = s.find("devices4g", "cameraNo", r.required("oid"));
            if (device == null) {
                throw new ServerStandIn.ApiError("4004", "终端不存在");
            }
            JsonObject request = new JsonObject();
            request.addProperty("cameraNo", r.param("oid"));
            request.addProperty("machId", r.param("gps"));
            request.addProperty("type", r.required("type"));
            s.table("work_camera_requests").add(request);
            return "0".equals(r.param("type")) ? "拍照请求已发送" : "录像请求已发送";
        });
        s.route("eviDetail", r -> {
            JsonObject evidence = s.find("work_evidences", "eviId", r.required("id"));
            if (evidence == null) {
                throw new ServerStandIn.ApiError("4004", "取证记录不存在");
            }
            return evidence;
        });
        // the online work's record fills in its plot
        s.route("uploadWorkHistory", r -> {
            JsonObject user = s.caller(r);
            JsonObject plot = s.find("work_plots", "id", r.required("areaId"));
            if (plot == null || !str(user, "id").equals(str(plot, "mid"))) {
                throw new ServerStandIn.ApiError("4004", "作业地块不存在");
            }
            checkQuota(s, str(user, "id"), str(plot, "id"));
            fill(s, plot, r);
            return str(plot, "workId");
        });
        // an offline record becomes the plot made for it by createMeasureLand; it counts as a running work
        s.route("uploadLocalWorkHistory", r -> {
            JsonObject user = s.caller(r);
            JsonObject plot = s.find("work_plots", "id", r.required("areaId"));
            if (plot == null || !str(user, "id").equals(str(plot, "mid"))) {
                throw new ServerStandIn.ApiError("4004", "作业地块不存在");
            }
            checkQuota(s, str(user, "id"), null);
            fill(s, plot, r);
            return str(plot, "workId");
        });
    }

    /** Fails when the member already runs as many works (other than the plot given) as allowed. */
    private static void checkQuota(ServerStandIn s, String mid, String exceptPlot) {
        int running = 0;
        for (JsonObject p : s.table("work_plots")) {
            if (mid.equals(str(p, "mid")) && !str(p, "id").equals(exceptPlot) && p.has("oidStatus") && p.get("oidStatus").getAsInt() == 1) {
                running++;
            }
        }
        JsonObject bought = s.find("work_quotas", "mid", mid);
        if (running >= (bought == null ? 1 : bought.get("quota").getAsInt())) {
            throw new ServerStandIn.ApiError("4209", QUOTA_MSG);
        }
    }

    private static void fill(ServerStandIn s, JsonObject plot, ServerStandIn.Request r) {
        for (String k : new String[]{"workStart", "workEnd", "workArea", "calcType", "width", "gpsurl", "machId", "machineCode"}) {
            if (r.param(k) != null) {
                plot.addProperty(k, r.param(k));
            }
        }
        for (String k : new String[]{"gps", "photos", "videos", "depth"}) {
            String v = r.param(k);
            plot.add(k, v == null ? new JsonArray() : JsonParser.parseString(v));
        }
        plot.addProperty("workStatus", 1);
        plot.addProperty("noUpload", MachineEndpoints.gold(s, str(plot, "mid")) ? 0 : 1);
        plot.addProperty("oidStatus", 0);
    }

    /** A plot as a row of the records list. */
    private static JsonObject row(JsonObject p) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"id", "oid", "workId", "plotPlants", "workType", "workStatus", "noUpload",
                "serviceTeamFlag", "town", "addr"}) {
            row.add(k, p.has(k) ? p.get(k) : JsonNull.INSTANCE);
        }
        row.addProperty("acre", p.has("workArea") ? p.get("workArea").getAsDouble() : 0);
        JsonElement start = p.get("workStart");
        JsonElement end = p.get("workEnd");
        row.add("workStart", start == null ? JsonNull.INSTANCE : start);
        row.add("workEnd", end == null ? JsonNull.INSTANCE : end);
        return row;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }
}
