// Backend stand-in: the hub lists of a lesson's practice (api/member/lesson/practice/list.do) and of a
// mock exam (api/member/mock/exam/type.do), and a mock exam's start, hand-in and answers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * A mock exam ("mockExams": id, memberId, name, "times" allowed in seconds) is started once
 * ("startedAt", epoch milliseconds) and ends when it is handed in ("ended") or its time is up.
 * Its questions are the "examQuestions" rows with its examId; they can be answered only while it
 * runs, so a handed-in exam keeps the answers it had.
 * This class answers api/member/mock/exam/submit.do in place of Exercises, so it registers after it.
 */
class ExamHall {

    static final String EXAMS = "mockExams";

    /** The app's type string of each question type code (0-8). */
    private static final String[] TYPES = {"CHOOSE", "GESTALT", "COMPREHENSION", "READING", "ENGLISH", "CHINESE",
            "WRITING", "LISTEN", "ADJUNCT"};

    static void register(BackendServer server) {
        server.route("api/member/lesson/practice/list.do", request -> {
            String scheduleId = request.require("scheduleId");
            JsonArray rows = new JsonArray();
            for (JsonObject row : Exercises.rows(server, Exercises.PRACTICES, "memberId", request.require("memberId"))) {
                if (row.get("scheduleId").getAsString().equals(scheduleId)) {
                    rows.add(row);
                }
            }
            return BackendServer.ok(types(server, rows));
        });
        server.route("api/member/mock/exam/type.do", request -> {
            JsonObject exam = exam(server, request.require("id"));
            String memberId = request.require("memberId");
            JsonArray rows = new JsonArray();
            for (JsonObject row : Exercises.rows(server, Exercises.EXAMS, "examId", exam.get("id").getAsString())) {
                if (row.get("memberId").getAsString().equals(memberId)) {
                    rows.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("questions", types(server, rows));
            data.addProperty("times", remaining(exam));
            data.addProperty("first", !exam.has("startedAt") && !isOver(exam));
            return BackendServer.ok(data);
        });
        server.route("api/member/mock/exam/start.do", request -> {
            JsonObject exam = exam(server, request.require("id"));
            if (isOver(exam)) {
                throw new BackendServer.ApiError("1", "考试已结束");
            }
            if (!exam.has("startedAt")) {
                exam.addProperty("startedAt", System.currentTimeMillis());
            }
            return BackendServer.ok(new JsonObject());
        });
        // Handing in (or the app's timeout) ends the exam; ending it again changes nothing.
        server.route("api/member/mock/exam/end.do", request -> {
            exam(server, request.require("id")).addProperty("ended", true);
            return BackendServer.ok(new JsonObject());
        });
        server.route("api/member/mock/exam/submit.do", request -> {
            JsonObject row = Dubs.find(server, Exercises.EXAMS, "id", request.require("id"));
            JsonObject exam = exam(server, row.get("examId").getAsString());
            if (!exam.has("startedAt") && !isOver(exam)) {
                throw new BackendServer.ApiError("1", "请先开始模考");
            }
            if (isOver(exam)) {
                throw new BackendServer.ApiError("1", "考试已结束，不能再作答");
            }
            Exercises.answer(server, row, request.require("answer"));
            return BackendServer.ok(new JsonObject());
        });
    }

    static JsonObject exam(BackendServer server, String id) {
        return Dubs.find(server, EXAMS, "id", id);
    }

    /** Handed in, or started and out of time. */
    static boolean isOver(JsonObject exam) {
        return (exam.has("ended") && exam.get("ended").getAsBoolean()) || (exam.has("startedAt") && remaining(exam) == 0);
    }

    /** Seconds left: all of "times" before the start, none once handed in. */
    static int remaining(JsonObject exam) {
        if (exam.has("ended") && exam.get("ended").getAsBoolean()) {
            return 0;
        }
        int times = exam.get("times").getAsInt();
        if (!exam.has("startedAt")) {
            return times;
        }
        long used = (System.currentTimeMillis() - exam.get("startedAt").getAsLong()) / 1000;
        return (int) Math.max(0, times - used);
    }

    /** One entry per question type among the rows, by type code: {type, number, completed, unCompleted}. */
    static JsonArray types(BackendServer server, JsonArray rows) {
        Map<Integer, int[]> counts = new TreeMap<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            int number = Exercises.question(server, row).get("number").getAsInt();
            int[] count = counts.computeIfAbsent(number, n -> new int[2]);
            count[row.get("completeStatus").getAsBoolean() ? 0 : 1]++;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, int[]> entry : counts.entrySet()) {
            JsonObject type = new JsonObject();
            type.addProperty("type", TYPES[entry.getKey()]);
            type.addProperty("number", entry.getKey());
            type.addProperty("completed", entry.getValue()[0]);
            type.addProperty("unCompleted", entry.getValue()[1]);
            list.add(type);
        }
        return list;
    }
}
