// Part of the server stand-in (see ServerStandIn): members, sign-in and verification codes.
package standin;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

class AccountEndpoints {
    private static final Random RANDOM = new Random();

    static void register(ServerStandIn s) {
        s.route("getLoginData", r -> {
            JsonObject user = s.find("users", "mobile", r.required("mobile"));
            if (user == null) {
                throw new ServerStandIn.ApiError("4002", "会员不存在");
            }
            if (!user.get("password").getAsString().equals(r.param("password"))) {
                throw new ServerStandIn.ApiError("4003", "密码错误");
            }
            return signIn(user);
        });
        // The place the member signed in from, kept on the member.
        s.route("getUploadLocationData", r -> {
            JsonObject user = MineEndpoints.self(s, r, "mid");
            for (String field : new String[]{"province", "city", "area", "town", "village", "addr", "lng", "lat"}) {
                user.addProperty(field, r.param(field));
            }
            return "上传成功";
        });
        // Answers whether the number is a member; both answers go the fail way, as the binding screen reads them.
        s.route("getVerifyUserExitData", r -> {
            if (s.find("users", "mobile", r.required("mobile")) == null) {
                throw new ServerStandIn.ApiError("4002", "会员不存在");
            }
            throw new ServerStandIn.ApiError("4004", "会员已存在");
        });
        s.route("getVerifyCodeData", r -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.codes.put(r.required("mobile"), code);
            return "验证码已发送";
        });
        // Binds a WeChat account to the number: a member keeps their password, a new number becomes a member.
        s.route("getWeiXinLoginData", r -> {
            String mobile = r.required("mobile");
            if (!r.required("code").equals(s.codes.get(mobile))) {
                throw new ServerStandIn.ApiError("4005", "验证码错误");
            }
            s.codes.remove(mobile);
            JsonObject user = s.find("users", "mobile", mobile);
            if (user == null) {
                String password = r.param("password");
                if (password == null || password.length() < 6) {
                    throw new ServerStandIn.ApiError("4000", "请设置6位以上密码");
                }
                user = new JsonObject();
                user.addProperty("id", s.newId());
                user.addProperty("mobile", mobile);
                user.addProperty("password", password);
                user.addProperty("nickname", mobile);
                user.addProperty("sex", "UNKNOW");
                s.table("users").add(user);
            }
            user.addProperty("openId", r.required("openId"));
            return signIn(user);
        });
    }

    /** A new token for the member, and the member as the app reads it (no password). */
    static JsonObject signIn(JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString());
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        return answer;
    }
}
