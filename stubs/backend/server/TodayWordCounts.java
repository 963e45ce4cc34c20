// Backend stand-in: the counts of today's words on the older word page (api/member/learning/today/word.do),
// from the plan and the answers TodayWords keeps.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Today's plan ("todayWordPlans") is the day's target and today's words alike; a word is learned
 * once it has a study answer and complete once it has a right detection answer
 * ("todayWordAnswers", method 0 study, 1 detection). The plan is the day's, so it ends today:
 * one day left.
 */
class TodayWordCounts {

    private static final int STUDY = 0;
    private static final int DETECTION = 1;

    static void register(BackendServer server) {
        server.route("api/member/learning/today/word.do", request -> {
            String memberId = request.require("memberId");
            List<JsonObject> plans = Exercises.rows(server, "todayWordPlans", "memberId", memberId);
            if (plans.isEmpty()) {
                throw new BackendServer.ApiError("1", "暂无今日单词");
            }
            JsonObject plan = plans.get(0);
            int words = plan.getAsJsonArray("words").size();
            int studied = studied(server, memberId).size();
            int complete = complete(server, memberId).size();
            JsonObject today = new JsonObject();
            today.add("id", plan.get("id"));
            today.add("name", plan.get("name"));
            today.add("groupNum", plan.get("groupNum"));
            today.add("restTime", plan.get("restTime"));
            today.addProperty("targetWord", words);
            today.addProperty("todayWord", words);
            today.addProperty("endTime", 1);
            today.addProperty("learnWordTotal", studied);
            today.addProperty("learnWord", studied);
            today.addProperty("unlearnWord", words - studied);
            today.addProperty("completeWord", complete);
            today.addProperty("completeLearnWord", complete);
            today.addProperty("isFirst", studied == 0);
            JsonObject data = new JsonObject();
            data.add("todayWords", today);
            return BackendServer.ok(data);
        });
    }

    /** The todayWordIds the member has studied. */
    static List<String> studied(BackendServer server, String memberId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject row : answers(server, memberId, STUDY)) {
            ids.add(row.get("todayWordId").getAsString());
        }
        return new ArrayList<>(ids);
    }

    /** The todayWordIds with a right detection answer. */
    private static Set<String> complete(BackendServer server, String memberId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject row : answers(server, memberId, DETECTION)) {
            if (row.get("right").getAsBoolean()) {
                ids.add(row.get("todayWordId").getAsString());
            }
        }
        return ids;
    }

    private static List<JsonObject> answers(BackendServer server, String memberId, int method) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.table("todayWordAnswers")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("memberId").getAsString().equals(memberId) && row.get("method").getAsInt() == method) {
                rows.add(row);
            }
        }
        return rows;
    }
}
