// Part of the server stand-in (see ServerStandIn): the member's own account: profile, avatar and cancellation.
package standin;

import com.google.gson.JsonObject;

import java.io.IOException;

class MineEndpoints {

    static void register(ServerStandIn s) {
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

    /** The caller, who must be the member the field names. */
    static JsonObject self(ServerStandIn s, ServerStandIn.Request r, String field) {
        JsonObject user = s.caller(r);
        if (!user.get("id").getAsString().equals(r.required(field))) {
            throw new ServerStandIn.ApiError("4003", "无权操作");
        }
        return user;
    }
}
