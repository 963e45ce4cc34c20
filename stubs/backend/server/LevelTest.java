// Backend stand-in: the level test's questions (api/member/level/all/questions.do), a level's report
// (api/member/report/level.do) and the profile update that saves the level (api/member/center/update.do).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Each test level (0-6) asks the questions of its "levelQuestions" rows (id, level, questionId), in
 * row order; the app scores them itself, so nothing is stored but the level it reaches, which goes
 * on the member as "memberLV" (no member has one until tested). "levelReports" holds what the
 * report says about each level (0-7).
 */
class LevelTest {

    static void register(BackendServer server) {
        server.route("api/member/level/all/questions.do", request -> {
            String level = request.require("level");
            JsonArray list = new JsonArray();
            for (JsonObject row : Exercises.rows(server, "levelQuestions", "level", level)) {
                JsonObject asked = row.deepCopy();
                asked.addProperty("completeStatus", false);
                list.add(Exercises.bean(server, asked));
            }
            return BackendServer.ok(list);
        });
        server.route("api/member/report/level.do", request -> {
            JsonObject report = Dubs.find(server, "levelReports", "level", request.require("level")).deepCopy();
            return BackendServer.ok(report);
        });
        // Empty fields are left as they are: the level test sends only the level, the profile only
        // the avatar ("avator") or the name.
        server.route("api/member/center/update.do", request -> {
            JsonObject member = Dubs.member(server, request.require("memberId"));
            String avatar = request.get("avator");
            String name = request.get("name");
            String level = request.get("level");
            if (avatar != null && !avatar.isEmpty()) {
                member.addProperty("avatar", avatar);
            }
            if (name != null && !name.isEmpty()) {
                member.addProperty("name", name);
            }
            if (level != null && !level.isEmpty()) {
                member.addProperty("memberLV", Integer.parseInt(level));
            }
            return BackendServer.ok(new JsonObject());
        });
    }
}
