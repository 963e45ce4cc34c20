// Backend stand-in: the member endpoints (login).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Members {

    static void register(BackendServer server) {
        server.route("api/member/login/submit.do", request -> {
            JsonObject member = find(server, request.require("username"));
            if (member == null || !member.get("password").getAsString().equals(request.require("password"))) {
                throw new BackendServer.ApiError("1", "用户名或密码错误");
            }
            JsonObject login = member.deepCopy();
            login.remove("password");
            return BackendServer.ok(login);
        });
    }

    static JsonObject find(BackendServer server, String username) {
        for (JsonElement member : server.table("members")) {
            if (member.getAsJsonObject().get("username").getAsString().equals(username)) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }
}
