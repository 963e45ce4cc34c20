// Backend stand-in: the exercise questions of types 0-6 (choice, cloze, reading, read article, translations,
// composition): their lists by mode (today's tasks, class practice, mock exam, the study report, an IM task)
// and the submits that store an answer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A question ("questions") holds what is asked: its type code ("number"), texts, and "options", each with
 * its candidates ("as", the right one "checked"); cloze, reading and read-article questions also have the
 * passage ("content") and, for an article, its "translation", which only the pages show.
 * A member meets a question through a row of one of four tables, each row with its own "id", the
 * questionId, completeStatus and the stored answer:
 * "taskQuestions" (memberId; "date", none for today's tasks), "practiceQuestions" (memberId, scheduleId
 * of the lesson, dated by the member's bookLessons row), "examQuestions" (examId of the mock exam) and
 * "imTaskQuestions" (memberId; a question sent as an IM task; "exam" tells the two kinds apart).
 * An answer to a question with options is one candidate id per option, joined with ",".
 */
class Exercises {

    static final String TASKS = "taskQuestions";
    static final String PRACTICES = "practiceQuestions";
    static final String EXAMS = "examQuestions";
    static final String IM_TASKS = "imTaskQuestions";

    /** The study report sends yyyy-MM-dd or, after a calendar pick, the same without zero padding. */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");

    static void register(BackendServer server) {
        server.route("api/member/learning/questions/list.do", request -> {
            String memberId = request.require("memberId");
            String type = request.require("type");
            JsonArray list = new JsonArray();
            for (JsonObject row : rows(server, TASKS, "memberId", memberId)) {
                if (date(row).equals(LocalDate.now()) && isType(server, row, type)) {
                    list.add(bean(server, row));
                }
            }
            return BackendServer.ok(list);
        });
        server.route("api/member/report/task/question.do", request -> {
            String memberId = request.require("memberId");
            String type = request.require("type");
            LocalDate day = LocalDate.parse(request.require("time"), DAY);
            JsonArray list = new JsonArray();
            for (JsonObject row : rows(server, TASKS, "memberId", memberId)) {
                if (date(row).equals(day) && isType(server, row, type)) {
                    list.add(bean(server, row));
                }
            }
            return BackendServer.ok(list);
        });
        server.route("api/member/lesson/practice/list/id.do", request -> {
            String memberId = request.require("memberId");
            String scheduleId = request.require("scheduleId");
            String type = request.require("type");
            JsonArray list = new JsonArray();
            for (JsonObject row : rows(server, PRACTICES, "memberId", memberId)) {
                if (row.get("scheduleId").getAsString().equals(scheduleId) && isType(server, row, type)) {
                    list.add(bean(server, row));
                }
            }
            return BackendServer.ok(list);
        });
        server.route("api/member/report/practice/question.do", request -> {
            String memberId = request.require("memberId");
            String type = request.require("type");
            LocalDate day = LocalDate.parse(request.require("time"), DAY);
            JsonArray list = new JsonArray();
            for (JsonObject row : rows(server, PRACTICES, "memberId", memberId)) {
                if (day.equals(lessonDay(server, memberId, row.get("scheduleId").getAsString())) && isType(server, row, type)) {
                    list.add(bean(server, row));
                }
            }
            return BackendServer.ok(list);
        });
        server.route("api/member/mock/exam/type/questions.do", request -> {
            String examId = request.require("id");
            String type = request.require("type");
            JsonArray list = new JsonArray();
            for (JsonObject row : rows(server, EXAMS, "examId", examId)) {
                if (isType(server, row, type)) {
                    list.add(bean(server, row));
                }
            }
            return BackendServer.ok(list);
        });
        // isExam "1" names a task sent from a mock exam, "0" an ordinary one.
        server.route("api/member/im/task/questions/info.do", request -> {
            JsonObject row = Dubs.find(server, IM_TASKS, "id", request.require("id"));
            if (row.get("exam").getAsBoolean() != request.require("isExam").equals("1")) {
                throw new BackendServer.ApiError("1", "no such task: " + request.get("id"));
            }
            return BackendServer.ok(bean(server, row));
        });
        server.route("api/member/learning/questions/submit.do", request -> {
            answer(server, Dubs.find(server, TASKS, "id", request.require("id")), request.require("answer"));
            return BackendServer.ok(new JsonObject());
        });
        server.route("api/member/lesson/practice/submit.do", request -> {
            JsonObject row = Dubs.find(server, PRACTICES, "id", request.require("practiceId"));
            if (!row.get("memberId").getAsString().equals(request.require("memberId"))) {
                throw new BackendServer.ApiError("1", "no such practice: " + request.get("practiceId"));
            }
            answer(server, row, request.require("answer"));
            return BackendServer.ok(new JsonObject());
        });
        server.route("api/member/mock/exam/submit.do", request -> {
            answer(server, Dubs.find(server, EXAMS, "id", request.require("id")), request.require("answer"));
            return BackendServer.ok(new JsonObject());
        });
    }

    /** Marks the row done with this answer; a question with right options also gets "correct" (every part right). */
    static void answer(BackendServer server, JsonObject row, String answer) {
        JsonObject question = question(server, row);
        if (hasRightOptions(question)) {
            row.addProperty("correct", rightParts(question, answer) == question.getAsJsonArray("options").size());
        }
        row.addProperty("completeStatus", true);
        // The answer goes in last, so a test that waits for it finds the row complete.
        row.addProperty("answer", answer);
    }

    /** How many options of the question the answer ("A,C,...", one id per option) gets right. */
    static int rightParts(JsonObject question, String answer) {
        String[] ids = answer == null ? new String[0] : answer.split(",", -1);
        JsonArray options = question.getAsJsonArray("options");
        int right = 0;
        for (int i = 0; i < options.size() && i < ids.length; i++) {
            if (ids[i].equals(rightId(options.get(i).getAsJsonObject()))) {
                right++;
            }
        }
        return right;
    }

    /** The id of the option's checked candidate, or null. */
    static String rightId(JsonObject option) {
        for (JsonElement candidate : option.getAsJsonArray("as")) {
            if (candidate.getAsJsonObject().get("checked").getAsBoolean()) {
                return candidate.getAsJsonObject().get("id").getAsString();
            }
        }
        return null;
    }

    private static boolean hasRightOptions(JsonObject question) {
        if (!question.has("options")) {
            return false;
        }
        for (JsonElement option : question.getAsJsonArray("options")) {
            if (rightId(option.getAsJsonObject()) == null) {
                return false;
            }
        }
        return true;
    }

    static JsonObject question(BackendServer server, JsonObject row) {
        return Dubs.find(server, "questions", "questionId", row.get("questionId").getAsString());
    }

    /**
     * The row as the app's ChoiceBean: the question's fields with the row's id, completeStatus and answer,
     * and prefix, the root that a recorded answer's path is joined to.
     */
    static JsonObject bean(BackendServer server, JsonObject row) {
        JsonObject bean = question(server, row).deepCopy();
        bean.remove("content");
        bean.remove("translation");
        bean.add("id", row.get("id"));
        bean.add("completeStatus", row.get("completeStatus"));
        if (row.has("answer")) {
            bean.add("answer", row.get("answer"));
        } else if (bean.has("options")) {
            // unanswered: an empty candidate id per option, the form the app compares and splits
            bean.addProperty("answer", String.join(",", Collections.nCopies(bean.getAsJsonArray("options").size(), "")));
        }
        bean.addProperty("prefix", server.baseUrl() + "files");
        ExerciseMedia.resolve(server, bean);
        return bean;
    }

    private static boolean isType(BackendServer server, JsonObject row, String type) {
        return question(server, row).get("number").getAsString().equals(type);
    }

    static LocalDate date(JsonObject row) {
        return row.has("date") ? LocalDate.parse(row.get("date").getAsString(), DAY) : LocalDate.now();
    }

    /** The day of the member's lesson with this scheduleId, or null. */
    static LocalDate lessonDay(BackendServer server, String memberId, String scheduleId) {
        for (JsonObject lesson : rows(server, "bookLessons", "memberId", memberId)) {
            if (lesson.get("scheduleId").getAsString().equals(scheduleId)) {
                return LocalDate.parse(lesson.get("startTime").getAsString().substring(0, 10));
            }
        }
        return null;
    }

    static List<JsonObject> rows(BackendServer server, String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.table(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }
}
