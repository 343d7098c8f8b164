// Part of the server stand-in (see ServerStandIn): drying machines' records, series, photos and the paid-records sheet.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class DryingEndpoints {
    static final double PRICE_PER_TON = 5.0;

    static void register(ServerStandIn s) {
        // One machine's drying (or seedling) figures for the range of epoch seconds, and its totals.
        s.route("dryingSearchData", r -> {
            String machId = r.required("machId");
            long start = Long.parseLong(r.required("startTime"));
            long end = Long.parseLong(r.required("endTime"));
            BigDecimal weight = BigDecimal.ZERO, mu = BigDecimal.ZERO, sumForYear = BigDecimal.ZERO;
            BigDecimal uploaded = BigDecimal.ZERO, unUploaded = BigDecimal.ZERO, paidAmount = BigDecimal.ZERO;
            BigDecimal muTotal = BigDecimal.ZERO;
            long dish = 0, circle = 0, dishTotal = 0, circleTotal = 0;
            int count = 0;
            JsonArray dayList = new JsonArray();
            for (JsonObject row : s.table("drying_records")) {
                if (!machId.equals(row.get("mach_id").getAsString())) {
                    continue;
                }
                long time = row.get("time").getAsLong();
                BigDecimal value = row.get("data_value").getAsBigDecimal();
                boolean paid = row.get("paid").getAsBoolean();
                if (time <= end) {
                    sumForYear = sumForYear.add(value);
                    muTotal = muTotal.add(num(row, "mu"));
                    dishTotal += num(row, "dish").longValue();
                    circleTotal += num(row, "circle").longValue();
                }
                if (paid) {
                    uploaded = uploaded.add(value);
                    paidAmount = paidAmount.add(row.get("pAmount").getAsBigDecimal());
                } else {
                    unUploaded = unUploaded.add(value);
                }
                if (time >= start && time <= end) {
                    weight = weight.add(value);
                    count += row.get("flips").getAsInt();
                    mu = mu.add(num(row, "mu"));
                    dish += num(row, "dish").longValue();
                    circle += num(row, "circle").longValue();
                    JsonObject day = new JsonObject();
                    for (String key : new String[]{"id", "data_value", "timestr", "paid", "update_time", "pAmount", "confirm"}) {
                        day.add(key, row.get(key));
                    }
                    dayList.add(day);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("weight", weight.setScale(2, RoundingMode.HALF_UP).toPlainString());
            data.addProperty("count", count);
            data.addProperty("yuyangMu", mu.stripTrailingZeros().toPlainString());
            data.addProperty("yuyangDish", String.valueOf(dish));
            data.addProperty("yuyangCircle", String.valueOf(circle));
            data.addProperty("yuyangMuTotal", muTotal.stripTrailingZeros().toPlainString());
            data.addProperty("yuyangDishTotal", String.valueOf(dishTotal));
            data.addProperty("yuyangCircleTotal", String.valueOf(circleTotal));
            data.addProperty("weightSumForYear", sumForYear.setScale(2, RoundingMode.HALF_UP).toPlainString());
            data.addProperty("uploadedWeight", uploaded.setScale(2, RoundingMode.HALF_UP).toPlainString());
            data.addProperty("unUploadedWeight", unUploaded.doubleValue());
            data.addProperty("unPaidAmount", PayEndpoints.unpaidHongGanAmount(s, machId).setScale(2, RoundingMode.HALF_UP).toPlainString());
            data.addProperty("paidAmount", paidAmount.doubleValue());
            data.addProperty("useType", 0);
            data.add("dayList", dayList);
            data.add("shiduList", series(s, machId, "shidu", start, end));
            data.add("wenduList", series(s, machId, "wendu", start, end));
            JsonArray photos = new JsonArray();
            for (JsonObject row : s.table("drying_photos")) {
                long time = row.get("time").getAsLong();
                if (machId.equals(row.get("mach_id").getAsString()) && time >= start && time <= end) {
                    JsonObject photo = new JsonObject();
                    photo.addProperty("id", row.get("id").getAsString());
                    photo.addProperty("fileurl", s.baseUrl() + "files/" + row.get("file").getAsString());
                    photo.addProperty("timestr", row.get("timestr").getAsString());
                    photo.addProperty("mach_id", machId);
                    photos.add(photo);
                }
            }
            data.add("photos", photos);
            return data;
        });
        // The sheet of the machine's paid records, stored as a file; its URL is the answer.
        s.route("requestPrintHongGan", r -> {
            String machId = r.required("shortCode");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            StringBuilder sheet = new StringBuilder("日期,重量(吨),金额(元)\n");
            int lines = 0;
            for (JsonObject row : s.table("drying_records")) {
                if (machId.equals(row.get("mach_id").getAsString()) && row.get("paid").getAsBoolean()) {
                    sheet.append(day.format(new Date(row.get("update_time").getAsLong() * 1000))).append(',')
                            .append(row.get("data_value").getAsString()).append(',')
                            .append(row.get("pAmount").getAsString()).append('\n');
                    lines++;
                }
            }
            if (lines == 0) {
                throw new ServerStandIn.ApiError("4000", "");
            }
            try {
                return s.store("honggan-" + machId + ".csv", sheet.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new ServerStandIn.ApiError("5000", "文件生成失败");
            }
        });
    }

    private static BigDecimal num(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static JsonArray series(ServerStandIn s, String machId, String kind, long start, long end) {
        JsonArray list = new JsonArray();
        List<JsonObject> rows = s.table("drying_series");
        for (JsonObject row : rows) {
            long time = row.get("update_time").getAsLong();
            if (machId.equals(row.get("mach_id").getAsString()) && kind.equals(row.get("kind").getAsString())
                    && time >= start && time <= end) {
                JsonObject point = new JsonObject();
                point.addProperty("update_time", time);
                point.add("data_value", row.get("data_value"));
                list.add(point);
            }
        }
        return list;
    }
}
