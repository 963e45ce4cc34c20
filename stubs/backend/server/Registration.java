// Backend stand-in: registering a member (api/common/getCode.do, api/member/register/submit.do).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimCloud;

import java.util.UUID;

/**
 * No SMS goes out: the code "sent" to a mobile is always its last six digits (for 13800001234 it is
 * 001234), kept in "smsCodes" (mobile, type, code) until a registration uses it. A registered member
 * logs in with the mobile as username; it gets the next memberId and an IM account ("stu" + memberId,
 * a random token) that the IM stand-in is told of.
 */
class Registration {

    /** The getCode type of a registration (the app's Sms codes: 0 register, 2 find password). */
    private static final String REGISTER = "0";
    private static final int CODE_LENGTH = 6;

    static void register(BackendServer server) {
        server.route("api/common/getCode.do", request -> {
            String mobile = request.require("mobile");
            String type = request.require("type");
            JsonObject row = code(server, mobile, type);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("mobile", mobile);
                row.addProperty("type", type);
                server.table("smsCodes").add(row);
            }
            row.addProperty("code", mobile.substring(Math.max(0, mobile.length() - CODE_LENGTH)));
            return BackendServer.ok(new JsonObject());
        });
        server.route("api/member/register/submit.do", request -> {
            String mobile = request.require("mobile");
            String password = request.require("password");
            JsonObject code = code(server, mobile, REGISTER);
            if (code == null || !code.get("code").getAsString().equals(request.require("code"))) {
                throw new BackendServer.ApiError("1", "验证码错误");
            }
            int memberId = 0;
            for (JsonElement other : server.table("members")) {
                JsonObject member = other.getAsJsonObject();
                if (member.get("username").getAsString().equals(mobile)
                        || (member.has("mobile") && member.get("mobile").getAsString().equals(mobile))) {
                    throw new BackendServer.ApiError("1", "该手机号已注册");
                }
                memberId = Math.max(memberId, member.get("memberId").getAsInt());
            }
            memberId++;
            String name = request.get("name");
            String accid = "stu" + memberId;
            String token = UUID.randomUUID().toString().replace("-", "");
            NimCloud.addAccount(accid, token);
            JsonObject member = new JsonObject();
            member.addProperty("memberId", memberId);
            member.addProperty("username", mobile);
            member.addProperty("mobile", mobile);
            member.addProperty("password", password);
            member.addProperty("name", name == null || name.isEmpty() ? mobile : name);
            member.addProperty("avatar", "");
            member.addProperty("netteaseAccid", accid);
            member.addProperty("netteaseToken", token);
            server.table("members").add(member);
            server.table("smsCodes").remove(code);
            JsonObject login = member.deepCopy();
            login.remove("password");
            return BackendServer.ok(login);
        });
    }

    /** The code row of this mobile and type, or null. */
    private static JsonObject code(BackendServer server, String mobile, String type) {
        for (JsonElement row : server.table("smsCodes")) {
            JsonObject code = row.getAsJsonObject();
            if (code.get("mobile").getAsString().equals(mobile) && code.get("type").getAsString().equals(type)) {
                return code;
            }
        }
        return null;
    }
}
