// Part of the server stand-in (see ServerStandIn): the member's own account (profile, avatar, cancellation), their dealer
// certification, service station, evidence plot traces and the village's check of a farmer's records.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

class MineEndpoints {

    static void register(ServerStandIn s) {
        certification(s);
        serviceStation(s);
        plotTrace(s);
        villageCheck(s);
        s.route("cancelAccount", r -> {
            s.table("users").remove(self(s, r, "id"));
            return "注销成功";
        });
        // Changes only the fields sent filled.
        s.route("upUserInfo", r -> {
            JsonObject user = self(s, r, "id");
            for (String field : new String[]{"headUrl", "nickname", "birthday", "sex"}) {
                String value = r.param(field);
                if (value != null && !value.isEmpty()) {
                    if (field.equals("sex") && !value.matches("MALE|FEMALE|UNKNOW")) {
                        throw new ServerStandIn.ApiError("4000", "性别不对");
                    }
                    user.addProperty(field, value);
                }
            }
            return "修改成功";
        });
        s.route("getHeaderImgData", r -> {
            JsonObject user = self(s, r, "id");
            byte[] image = r.files.get("file");
            if (image == null || image.length == 0) {
                throw new ServerStandIn.ApiError("4000", "请选择头像");
            }
            try {
                String url = s.store(r.param("file.filename"), image);
                user.addProperty("headUrl", url);
                return url;
            } catch (IOException e) {
                throw new ServerStandIn.ApiError("5000", "保存失败");
            }
        });
    }

    /** A service site's members, filtered by type and paged, with the totals of the filtered ones. */
    private static void serviceStation(ServerStandIn s) {
        s.route("querySiteMems", r -> {
            String siteId = r.required("siteId");
            String memType = r.param("memType");
            List<JsonObject> rows = new ArrayList<>();
            BigDecimal brkg = BigDecimal.ZERO;
            for (JsonObject row : s.table("site_members")) {
                if (row.get("siteId").getAsString().equals(siteId) && (memType == null || memType.isEmpty() || row.get("memType").getAsString().equals(memType))) {
                    rows.add(row);
                    brkg = brkg.add(new BigDecimal(row.get("brkgAmount").getAsString()));
                }
            }
            int page = r.intParam("page", 1);
            int size = r.intParam("rows", 10);
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                pageRows.add(rows.get(i));
            }
            JsonObject pager = new JsonObject();
            pager.addProperty("total", String.valueOf(rows.size()));
            pager.add("rows", pageRows);
            JsonObject answer = new JsonObject();
            answer.add("pagerResult", pager);
            answer.addProperty("totalBrkg", brkg.setScale(2).toPlainString());
            return answer;
        });
        s.route("shareForSite", r -> {
            JsonObject site = s.find("service_sites", "id", r.required("siteId"));
            if (site == null) {
                throw new ServerStandIn.ApiError("4009", "合作社不存在");
            }
            JsonObject share = new JsonObject();
            share.addProperty("url", s.baseUrl() + "share/site/" + site.get("id").getAsString());
            share.addProperty("title", "邀请您加入合作社" + site.get("number").getAsString());
            share.addProperty("desc", site.get("contactName").getAsString() + "邀请您加入合作社");
            return share;
        });
        // The site the member runs, or nothing.
        s.route("detailByMid", r -> s.find("service_sites", "mid", r.required("mid")));
    }

    /**
     * Tracing an evidence record's plot: with an id, trackParams answers the record's sampling interval and photo
     * places; without one it is the work screens' call (WorkEndpoints) and answers the same as there.
     */
    private static void plotTrace(ServerStandIn s) {
        s.route("trackParams", r -> {
            if (r.param("id") == null) {
                List<JsonObject> params = s.table("work_track_params");
                return params.isEmpty() ? new JsonObject() : params.get(0);
            }
            JsonObject evidence = s.find("evidences", "eviId", r.required("id"));
            if (evidence == null) {
                throw new ServerStandIn.ApiError("4004", "取证记录不存在");
            }
            return evidence;
        });
        // An evidence picture of the given type (TRACK: the traced plot) with its area and place.
        s.route("addForensic", r -> {
            self(s, r, "mid");
            JsonObject evidence = s.find("evidences", "eviId", r.required("eviId"));
            if (evidence == null) {
                throw new ServerStandIn.ApiError("4004", "取证记录不存在");
            }
            if (!r.files.containsKey("file")) {
                throw new ServerStandIn.ApiError("4000", "请上传图片");
            }
            JsonObject media = new JsonObject();
            try {
                media.addProperty("url", s.store(r.param("file.filename"), r.files.get("file")));
            } catch (IOException e) {
                throw new ServerStandIn.ApiError("5000", "保存失败");
            }
            JsonObject part = new JsonObject();
            part.add("media", media);
            part.addProperty("fullAddr", r.required("province") + r.required("city") + r.required("area") + r.param("addr"));
            for (String field : new String[]{"lng", "lat", "addr"}) {
                part.addProperty(field, r.param(field));
            }
            evidence.add(r.required("eviType").toLowerCase(), part);
            evidence.addProperty("acreage", r.required("acreage"));
            evidence.addProperty("unit", r.required("unit"));
            return "上传成功";
        });
    }

    /** The village's check of a farmer's evidence records: the list with totals, the checked area and the signatures. */
    private static void villageCheck(ServerStandIn s) {
        s.route("farmerEviList", r -> {
            String farmerId = r.required("eviFarmerId");
            List<JsonObject> rows = new ArrayList<>();
            BigDecimal pre = BigDecimal.ZERO;
            BigDecimal checked = BigDecimal.ZERO;
            for (JsonObject row : s.table("farmer_evis")) {
                if (row.get("eviFarmerId").getAsString().equals(farmerId)) {
                    rows.add(row);
                    pre = pre.add(new BigDecimal(row.get("preCheckAcre").getAsString()));
                    checked = checked.add(new BigDecimal(row.get("checkedAcre").getAsString()));
                }
            }
            int page = r.intParam("page", 1);
            int size = r.intParam("rows", 10);
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                pageRows.add(rows.get(i));
            }
            JsonObject total = new JsonObject();
            total.addProperty("totalBlock", String.valueOf(rows.size()));
            total.addProperty("totalPreCheckAcre", pre.setScale(2).toPlainString());
            total.addProperty("totalCheckedAcre", checked.setScale(2).toPlainString());
            JsonObject evis = new JsonObject();
            evis.add("rows", pageRows);
            JsonObject answer = new JsonObject();
            answer.add("totalInfo", total);
            answer.add("evis", evis);
            return answer;
        });
        s.route("verifyAcre", r -> {
            JsonObject row = openRecord(s, r);
            String acre = r.required("checkedAcre");
            if (!acre.matches("\\d+(\\.\\d+)?") || Double.parseDouble(acre) <= 0) {
                throw new ServerStandIn.ApiError("4000", "请输入正确的面积");
            }
            row.addProperty("checkedAcre", new BigDecimal(acre).setScale(2, RoundingMode.HALF_UP).toPlainString());
            return "修改成功";
        });
        // The group's signature keeps the record open; the committee's decides it.
        s.route("verifySign", r -> {
            JsonObject row = openRecord(s, r);
            String type = r.required("signType");
            if (!type.matches("SIGN_CHECK|SIGN_CONFIRM") || !r.files.containsKey("file")) {
                throw new ServerStandIn.ApiError("4000", "签名不对");
            }
            JsonObject pic = new JsonObject();
            pic.addProperty("useType", type);
            try {
                pic.addProperty("url", s.store(r.param("file.filename"), r.files.get("file")));
            } catch (IOException e) {
                throw new ServerStandIn.ApiError("5000", "保存失败");
            }
            JsonArray pics = row.getAsJsonArray("signPics");
            for (int i = pics.size() - 1; i >= 0; i--) {
                if (pics.get(i).getAsJsonObject().get("useType").getAsString().equals(type)) {
                    pics.remove(i);
                }
            }
            pics.add(pic);
            if (type.equals("SIGN_CONFIRM")) {
                row.addProperty("step", 2);
            }
            return "签字成功";
        });
    }

    /** The signed-in member's record that is still open to changes. */
    private static JsonObject openRecord(ServerStandIn s, ServerStandIn.Request r) {
        self(s, r, "mid");
        JsonObject row = s.find("farmer_evis", "verifyId", r.required("verifyId"));
        if (row == null) {
            throw new ServerStandIn.ApiError("4004", "取证记录不存在");
        }
        if (row.get("step").getAsInt() > 1) {
            throw new ServerStandIn.ApiError("4008", "面积已判定，不可修改");
        }
        return row;
    }

    /** A dealer certification: a new one waits for the audit; a refused one may be sent again. */
    private static void certification(ServerStandIn s) {
        s.route("distributorCertification", r -> {
            String mid = self(s, r, "mid").get("id").getAsString();
            if (s.find("dealers", "mid", mid) != null) {
                throw new ServerStandIn.ApiError("4006", "已提交过认证");
            }
            if (!r.files.containsKey("license")) {
                throw new ServerStandIn.ApiError("4000", "营业执照不能为空");
            }
            JsonObject dealer = new JsonObject();
            dealer.addProperty("id", s.newId());
            fillDealer(s, r, dealer);
            s.table("dealers").add(dealer);
            return "提交成功";
        });
        s.route("distributorCertificationUpdate", r -> {
            JsonObject dealer = s.find("dealers", "id", r.required("id"));
            if (dealer == null || !dealer.get("mid").getAsString().equals(self(s, r, "mid").get("id").getAsString())) {
                throw new ServerStandIn.ApiError("4007", "认证信息不存在");
            }
            if (!"UNPASS".equals(dealer.get("status").getAsString())) {
                throw new ServerStandIn.ApiError("4008", "认证审核中");
            }
            fillDealer(s, r, dealer);
            return "提交成功";
        });
    }

    private static void fillDealer(ServerStandIn s, ServerStandIn.Request r, JsonObject dealer) {
        for (String field : new String[]{"mid", "name", "realName", "idNumber", "province", "city", "area", "town", "village", "addr", "lng", "lat"}) {
            dealer.addProperty(field, field.matches("town|village") ? r.param(field) : r.required(field));
        }
        dealer.addProperty("status", "AUDITING");
        for (String image : new String[]{"idFace", "license"}) {
            if (r.files.containsKey(image)) {
                JsonObject media = new JsonObject();
                try {
                    media.addProperty("url", s.store(r.param(image + ".filename"), r.files.get(image)));
                } catch (IOException e) {
                    throw new ServerStandIn.ApiError("5000", "保存失败");
                }
                dealer.add(image, media);
            }
        }
    }

    /** The caller, who must be the member the field names. */
    static JsonObject self(ServerStandIn s, ServerStandIn.Request r, String field) {
        JsonObject user = s.caller(r);
        if (!user.get("id").getAsString().equals(r.required(field))) {
            throw new ServerStandIn.ApiError("4003", "无权操作");
        }
        return user;
    }
}
