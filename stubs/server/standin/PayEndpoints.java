// Part of the server stand-in (see ServerStandIn): the area price, the wallet, orders of uploaded work and drying
// records, and the payment of every order (plan orders come from MachineEndpoints' purchase). Nothing is paid unless a
// test's own call (giveBalance) puts money in a wallet; WeChat and Alipay payments are never made here.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;

/**
 * Ordering and paying are separate calls. payByArea, payByAreas and payByHongGan only add an
 * UNPAID row to "orders" and answer its id, and requestPay settles that order later. Only the
 * WALLET mode reaches paid(), which sets the status and marks the plots or drying records as paid.
 * The WX and ALI answers are built here and change nothing, so those orders stay unpaid. The
 * routes that touch a wallet or an order first check, through member(), that the token's user is
 * the mid named in the call.
 */
public class PayEndpoints {
    static void register(ServerStandIn s) {
        s.route("areaUnitPrice", r -> {
            JsonObject price = new JsonObject();
            price.addProperty("unit_price", s.find("pay_settings", "key", "area_unit_price").get("value").getAsString());
            return price;
        });
        s.route("requestWalletInfo", r -> {
            JsonObject wallet = new JsonObject();
            wallet.addProperty("remain", remain(s, member(s, r)));
            return wallet;
        });
        // An order of one uploaded work by its area.
        s.route("payByArea", r -> {
            JsonObject order = order(s, member(s, r), "area", new BigDecimal(r.required("amount")));
            order.addProperty("forensicsId", r.required("orderId"));
            order.addProperty("area", r.required("area"));
            return order.get("id").getAsString();
        });
        // An order of several uploaded works, priced by their total area.
        s.route("payByAreas", r -> {
            JsonArray orders = JsonParser.parseString(r.required("orders")).getAsJsonArray();
            BigDecimal area = BigDecimal.ZERO;
            for (JsonElement o : orders) {
                area = area.add(o.getAsJsonObject().get("area").getAsBigDecimal());
            }
            BigDecimal price = new BigDecimal(s.find("pay_settings", "key", "area_unit_price").get("value").getAsString());
            JsonObject order = order(s, member(s, r), "areas", area.multiply(price));
            order.add("items", orders);
            return order.get("id").getAsString();
        });
        // An order of unpaid drying records, priced by their weight.
        s.route("payByHongGan", r -> {
            JsonArray orders = JsonParser.parseString(r.required("orders")).getAsJsonArray();
            BigDecimal amount = BigDecimal.ZERO;
            for (JsonElement o : orders) {
                JsonObject record = s.find("drying_records", "id", o.getAsJsonObject().get("id").getAsString());
                if (record == null || record.get("paid").getAsBoolean()) {
                    throw new ServerStandIn.ApiError("4000", "烘干记录不存在或已缴费");
                }
                amount = amount.add(record.get("data_value").getAsBigDecimal().multiply(BigDecimal.valueOf(DryingEndpoints.PRICE_PER_TON)));
            }
            JsonObject order = order(s, member(s, r), "honggan", amount);
            order.add("items", orders);
            return order.get("id").getAsString();
        });
        // The wallet pays at once when its balance covers the order; WeChat and Alipay get their pay parameters.
        s.route("requestPay", r -> {
            String mid = member(s, r);
            JsonObject order = s.find("orders", "id", r.required("orderId"));
            if (order == null || !mid.equals(order.get("mid").getAsString())) {
                throw new ServerStandIn.ApiError("4000", "订单不存在");
            }
            if ("PAID".equals(order.get("status").getAsString())) {
                throw new ServerStandIn.ApiError("4000", "订单已支付");
            }
            BigDecimal amount = order.get("amount").getAsBigDecimal();
            String payNo = s.newId();
            JsonObject answer = new JsonObject();
            answer.addProperty("payNo", payNo);
            order.addProperty("payNo", payNo);
            switch (r.required("payMode")) {
                case "WALLET":
                    BigDecimal remain = BigDecimal.valueOf(remain(s, mid));
                    if (remain.compareTo(amount) < 0) {
                        throw new ServerStandIn.ApiError("4000", "钱包余额不足");
                    }
                    wallet(s, mid).addProperty("remain", remain.subtract(amount).doubleValue());
                    paid(s, order);
                    break;
                case "WX":
                    answer.addProperty("appid", "wx_stand_in");
                    answer.addProperty("partnerid", "1900000000");
                    answer.addProperty("prepayid", "wx" + payNo);
                    answer.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                    answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    answer.addProperty("packages", "Sign=WXPay");
                    // The sign is only the hex hash code of payNo joined to the amount, not a
                    // WeChat Pay signature over the parameters with a merchant key.
                    answer.addProperty("sign", Integer.toHexString((payNo + amount).hashCode()));
                    break;
                case "ALI":
                    // The pay string carries no sign or sign_type, unlike an Alipay app-pay order
                    // string, which is signed.
                    answer.addProperty("payStr", "app_id=stand_in&method=alipay.trade.app.pay&out_trade_no=" + payNo
                            + "&total_amount=" + amount.toPlainString());
                    break;
                default:
                    throw new ServerStandIn.ApiError("4000", "不支持的支付方式");
            }
            return answer;
        });
        // "SUCC" once the order is paid; a payment asked for and not made stays "REQ".
        s.route("queryPayResult", r -> {
            JsonObject order = s.find("orders", "payNo", r.required("payNo"));
            if (order == null) {
                return "FAIL";
            }
            return "PAID".equals(order.get("status").getAsString()) ? "SUCC" : "REQ";
        });
    }

    /** A test's own call: puts money in the member's wallet. */
    public static void giveBalance(ServerStandIn s, String mid, double amount) {
        wallet(s, mid).addProperty("remain", BigDecimal.valueOf(remain(s, mid)).add(BigDecimal.valueOf(amount)).doubleValue());
    }

    /** What the machine's drying orders made and not yet paid come to. */
    static BigDecimal unpaidHongGanAmount(ServerStandIn s, String machId) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject order : s.table("orders")) {
            if (!order.has("kind") || !"honggan".equals(order.get("kind").getAsString()) || "PAID".equals(order.get("status").getAsString())) {
                continue;
            }
            for (JsonElement item : order.getAsJsonArray("items")) {
                JsonObject record = s.find("drying_records", "id", item.getAsJsonObject().get("id").getAsString());
                if (record != null && machId.equals(record.get("mach_id").getAsString())) {
                    total = total.add(record.get("data_value").getAsBigDecimal().multiply(BigDecimal.valueOf(DryingEndpoints.PRICE_PER_TON)));
                }
            }
        }
        return total;
    }

    /** The caller, who must be the member the call names. */
    private static String member(ServerStandIn s, ServerStandIn.Request r) {
        String mid = s.caller(r).get("id").getAsString();
        if (!mid.equals(r.required("mid"))) {
            throw new ServerStandIn.ApiError("4001", "请先登录");
        }
        return mid;
    }

    private static JsonObject wallet(ServerStandIn s, String mid) {
        JsonObject wallet = s.find("wallets", "mid", mid);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("mid", mid);
            wallet.addProperty("remain", 0.0);
            s.table("wallets").add(wallet);
        }
        return wallet;
    }

    private static double remain(ServerStandIn s, String mid) {
        JsonObject wallet = s.find("wallets", "mid", mid);
        return wallet == null ? 0 : wallet.get("remain").getAsDouble();
    }

    private static JsonObject order(ServerStandIn s, String mid, String kind, BigDecimal amount) {
        JsonObject order = new JsonObject();
        order.addProperty("id", s.newId());
        order.addProperty("mid", mid);
        order.addProperty("kind", kind);
        order.addProperty("amount", amount);
        order.addProperty("status", "UNPAID");
        s.table("orders").add(order);
        return order;
    }

    /**
     * The order is paid: a plan takes effect; the plots of an area order are paid (noUpload 0); drying records in it
     * are marked paid with their share and the time.
     */
    private static void paid(ServerStandIn s, JsonObject order) {
        order.addProperty("status", "PAID");
        if (order.has("level")) {
            MachineEndpoints.pay(s, order.get("id").getAsString());
        } else if ("area".equals(order.get("kind").getAsString())) {
            s.find("work_plots", "id", order.get("forensicsId").getAsString()).addProperty("noUpload", 0);
        } else if ("areas".equals(order.get("kind").getAsString())) {
            for (JsonElement item : order.getAsJsonArray("items")) {
                s.find("work_plots", "id", item.getAsJsonObject().get("id").getAsString()).addProperty("noUpload", 0);
            }
        } else if ("honggan".equals(order.get("kind").getAsString())) {
            for (JsonElement item : order.getAsJsonArray("items")) {
                JsonObject record = s.find("drying_records", "id", item.getAsJsonObject().get("id").getAsString());
                record.addProperty("paid", true);
                record.addProperty("pAmount", record.get("data_value").getAsBigDecimal().multiply(BigDecimal.valueOf(DryingEndpoints.PRICE_PER_TON)));
                record.addProperty("update_time", System.currentTimeMillis() / 1000);
            }
        }
    }
}
