// Backend stand-in: the study tab's list of today's tasks (api/member/learning/v2/type.do) and the
// study-time heartbeat (api/member/accumulative/time).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Today's tasks are read off what the other modules store: the member's word tasks (learned words in
 * "savedWords"), today's "taskQuestions" by type, every dub topic (done once the member has a
 * record of it), the member's mock exam and, until the member has a level ("memberLV"), the level
 * test. Each heartbeat adds the app's beat to the member's minutes of the day in "studyTimes"
 * (memberId, date, minutes).
 */
class StudyTasks {

    /** Minutes between two heartbeats of the app. */
    private static final int BEAT_MINUTES = 15;

    static void register(BackendServer server) {
        server.route("api/member/learning/v2/type.do", request -> {
            String memberId = request.require("memberId");
            JsonObject member = Dubs.member(server, memberId);
            // done and total over all the rows, for progress
            int done = 0;
            int total = 0;

            JsonArray todayWords = new JsonArray();
            for (JsonObject task : Exercises.rows(server, "wordTasks", "memberId", memberId)) {
                JsonObject summary = WordTasks.summary(server, memberId, task);
                done += summary.get("todayFinishWordNum").getAsInt();
                total += summary.get("todayWordsNum").getAsInt();
                todayWords.add(summary);
            }

            JsonArray questions = new JsonArray();
            for (JsonObject row : Exercises.rows(server, Exercises.TASKS, "memberId", memberId)) {
                if (Exercises.date(row).equals(LocalDate.now())) {
                    questions.add(row);
                }
            }
            JsonArray todayQuestions = ExamHall.types(server, questions);
            for (JsonElement type : todayQuestions) {
                int completed = type.getAsJsonObject().get("completed").getAsInt();
                done += completed;
                total += completed + type.getAsJsonObject().get("unCompleted").getAsInt();
            }

            JsonArray dubs = new JsonArray();
            int surplusDub = 0;
            for (JsonElement topic : server.table("dubTopics")) {
                JsonObject dub = new JsonObject();
                dub.add("id", topic.getAsJsonObject().get("dubId"));
                dubs.add(dub);
                if (!dubbed(server, topic.getAsJsonObject(), memberId)) {
                    surplusDub++;
                }
            }
            done += dubs.size() - surplusDub;
            total += dubs.size();

            JsonObject data = new JsonObject();
            JsonObject exam = exam(server, memberId);
            if (exam != null) {
                boolean over = ExamHall.isOver(exam);
                JsonObject exams = new JsonObject();
                exams.add("id", exam.get("id"));
                exams.add("name", exam.get("name"));
                exams.addProperty("limitTime", exam.get("times").getAsInt() / 60);
                exams.addProperty("completeStatus", over);
                data.add("exams", exams);
                done += over ? 1 : 0;
                total++;
            }
            data.addProperty("levelExams", !member.has("memberLV"));
            data.addProperty("progress", total == 0 ? 0 : (double) done / total);
            data.addProperty("totalDub", dubs.size());
            data.addProperty("surplusDub", surplusDub);
            data.add("todayWords", todayWords);
            data.add("dubs", dubs);
            data.add("todayQuestions", todayQuestions);
            return BackendServer.ok(data);
        });
        server.route("api/member/accumulative/time", request -> {
            String memberId = request.require("memberId");
            Dubs.member(server, memberId);
            String today = LocalDate.now().toString();
            JsonObject day = null;
            for (JsonObject row : Exercises.rows(server, "studyTimes", "memberId", memberId)) {
                if (row.get("date").getAsString().equals(today)) {
                    day = row;
                }
            }
            if (day == null) {
                day = new JsonObject();
                day.addProperty("memberId", Integer.parseInt(memberId));
                day.addProperty("date", today);
                day.addProperty("minutes", 0);
                server.table("studyTimes").add(day);
            }
            day.addProperty("minutes", day.get("minutes").getAsInt() + BEAT_MINUTES);
            return BackendServer.ok(new JsonObject());
        });
    }

    /** Whether the member has a dub of the topic. */
    private static boolean dubbed(BackendServer server, JsonObject topic, String memberId) {
        for (JsonObject record : Exercises.rows(server, "dubRecords", "dubId", topic.get("dubId").getAsString())) {
            if (record.get("memberId").getAsString().equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    /** The member's first mock exam still to sit, else the one started last, else null. */
    private static JsonObject exam(BackendServer server, String memberId) {
        JsonObject last = null;
        for (JsonObject exam : Exercises.rows(server, ExamHall.EXAMS, "memberId", memberId)) {
            if (!ExamHall.isOver(exam)) {
                return exam;
            }
            if (last == null || started(exam) >= started(last)) {
                last = exam;
            }
        }
        return last;
    }

    private static long started(JsonObject exam) {
        return exam.has("startedAt") ? exam.get("startedAt").getAsLong() : 0;
    }
}
