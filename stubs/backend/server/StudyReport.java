// Backend stand-in: one day's study report (api/member/report/today.do), computed from what the
// member answered and what the stand-in stores for that day.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The report of a day ("time": yyyy-MM-dd, or the same without zero padding after a calendar
 * pick) has
 * <ul>
 * <li>the lessons' review videos and the teacher's scores, which only the teacher makes: the seeded
 * "reviewVideos" (memberId, day, image, file: one path or several joined with ",") and
 * "teacherScores" (memberId, day, time and endTime "HH:mm", the ScoresBean fields), "day" counting
 * days from today (0 today, -1 yesterday);</li>
 * <li>the notes taken in that day's lessons ("memberNotes", LiveRooms) and the class practices
 * answered in them;</li>
 * <li>the task questions of the day ("taskQuestions" with that "date", or none for today's): one
 * task row per question type of which one was answered, counting what was done and right, and the
 * answered translations, compositions and attachments with the teacher's reply, if any
 * ("taskReplies": id of the task row, replyType 0 text or 1 voice, replyContent the text or the
 * audio's path, replyStar, times in seconds);</li>
 * <li>today's words once one was studied, the mock exam started that day, and, once a topic was
 * dubbed that day, the dubbing topics with how many were dubbed.</li>
 * </ul>
 */
class StudyReport {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DUB_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The app's type string of each question type code (0-8). */
    private static final String[] TYPES = {"CHOOSE", "GESTALT", "COMPREHENSION", "READING", "ENGLISH", "CHINESE",
            "WRITING", "LISTEN", "ADJUNCT"};
    private static final int READING = 3;
    /** The subjective types: translations, composition, attachment. */
    private static final int[] SUBJECTIVE = {4, 5, 6, 8};

    static void register(BackendServer server) {
        server.route("api/member/report/today.do", request -> {
            String memberId = request.require("memberId");
            LocalDate day = LocalDate.parse(request.require("time"), DAY);
            LiveLessons.settle(server);
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonObject row : Exercises.rows(server, Exercises.TASKS, "memberId", memberId)) {
                if (Exercises.date(row).equals(day)) {
                    tasks.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("ppts", reviews(server, memberId, day));
            data.add("notes", notes(server, memberId, day));
            data.add("practices", practices(server, memberId, day));
            data.add("scores", scores(server, memberId, day));
            data.add("subjective", subjective(server, tasks));
            data.add("task", tasks(server, tasks));
            if (day.equals(LocalDate.now())) {
                data.add("words", words(server, memberId));
            }
            data.add("exma", exam(server, memberId, day));
            dubs(server, memberId, day, data);
            return BackendServer.ok(data);
        });
    }

    private static JsonArray reviews(BackendServer server, String memberId, LocalDate day) {
        JsonArray ppts = new JsonArray();
        for (JsonObject video : seeded(server, "reviewVideos", memberId, day)) {
            List<String> files = new ArrayList<>();
            for (String file : video.get("file").getAsString().split(",")) {
                files.add(FileStore.url(server, file));
            }
            JsonObject ppt = new JsonObject();
            ppt.addProperty("file", String.join(",", files));
            ppt.addProperty("image", FileStore.url(server, video.get("image").getAsString()));
            ppts.add(ppt);
        }
        return ppts;
    }

    private static JsonArray notes(BackendServer server, String memberId, LocalDate day) {
        JsonArray notes = new JsonArray();
        for (JsonObject note : Exercises.rows(server, "memberNotes", "memberId", memberId)) {
            if (day.equals(Exercises.lessonDay(server, memberId, note.get("scheduleId").getAsString()))) {
                JsonObject row = new JsonObject();
                row.addProperty("image", FileStore.url(server, note.get("img").getAsString()));
                notes.add(row);
            }
        }
        return notes;
    }

    /** The class practices answered in the day's lessons, one row per question. */
    private static JsonArray practices(BackendServer server, String memberId, LocalDate day) {
        JsonArray practices = new JsonArray();
        for (JsonObject row : Exercises.rows(server, Exercises.PRACTICES, "memberId", memberId)) {
            if (row.get("completeStatus").getAsBoolean()
                    && day.equals(Exercises.lessonDay(server, memberId, row.get("scheduleId").getAsString()))) {
                JsonObject question = Exercises.question(server, row);
                JsonObject practice = new JsonObject();
                practice.addProperty("type", TYPES[question.get("number").getAsInt()]);
                practice.add("title", question.get("title"));
                practice.add("description", question.get("description"));
                if (question.has("options")) {
                    JsonArray options = new JsonArray();
                    for (JsonElement option : question.getAsJsonArray("options")) {
                        JsonObject q = new JsonObject();
                        q.add("q", option.getAsJsonObject().get("q"));
                        options.add(q);
                    }
                    practice.add("options", options);
                }
                practices.add(practice);
            }
        }
        return practices;
    }

    private static JsonArray scores(BackendServer server, String memberId, LocalDate day) {
        JsonArray scores = new JsonArray();
        for (JsonObject seeded : seeded(server, "teacherScores", memberId, day)) {
            JsonObject score = seeded.deepCopy();
            score.remove("memberId");
            score.remove("day");
            score.remove("time");
            score.addProperty("startTime", day.format(DATE) + " " + seeded.get("time").getAsString());
            score.addProperty("endTime", day.format(DATE) + " " + seeded.get("endTime").getAsString());
            score.addProperty("avatar", FileStore.url(server, seeded.get("avatar").getAsString()));
            if (seeded.has("file")) {
                score.addProperty("file", FileStore.url(server, seeded.get("file").getAsString()));
            }
            scores.add(score);
        }
        return scores;
    }

    /** The answered subjective questions with the teacher's reply; replyType -1 while there is none. */
    private static JsonArray subjective(BackendServer server, List<JsonObject> tasks) {
        JsonArray subjective = new JsonArray();
        for (JsonObject row : tasks) {
            JsonObject question = Exercises.question(server, row);
            int number = question.get("number").getAsInt();
            if (!row.get("completeStatus").getAsBoolean() || !isSubjective(number)) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("type", TYPES[number]);
            bean.add("answerType", question.get("answerType"));
            bean.add("answer", row.get("answer"));
            bean.add("title", question.get("title"));
            bean.add("description", question.get("description"));
            bean.add("image", question.get("image"));
            bean.addProperty("prefix", server.baseUrl() + "files");
            JsonObject reply = reply(server, row);
            bean.addProperty("appearState", reply != null);
            bean.addProperty("replyType", reply == null ? -1 : reply.get("replyType").getAsInt());
            if (reply != null) {
                bean.add("replyContent", reply.get("replyContent"));
                bean.add("replyStar", reply.get("replyStar"));
                bean.add("times", reply.get("times"));
            }
            subjective.add(bean);
        }
        return subjective;
    }

    /**
     * One row per question type with an answered question: done and not done, right and wrong
     * (done and not done again for reading an article, which has no wrong answer), the rate of
     * right among the marked, and the questions' titles.
     */
    private static JsonArray tasks(BackendServer server, List<JsonObject> tasks) {
        Map<Integer, List<JsonObject>> byType = new TreeMap<>();
        for (JsonObject row : tasks) {
            byType.computeIfAbsent(Exercises.question(server, row).get("number").getAsInt(), n -> new ArrayList<>()).add(row);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, List<JsonObject>> entry : byType.entrySet()) {
            int done = 0;
            int right = 0;
            int wrong = 0;
            Set<String> titles = new LinkedHashSet<>();
            for (JsonObject row : entry.getValue()) {
                JsonObject question = Exercises.question(server, row);
                if (question.has("title")) {
                    titles.add(question.get("title").getAsString());
                }
                if (row.get("completeStatus").getAsBoolean()) {
                    done++;
                    if (row.has("correct")) {
                        if (row.get("correct").getAsBoolean()) {
                            right++;
                        } else {
                            wrong++;
                        }
                    }
                }
            }
            if (done == 0) {
                continue;
            }
            int notDone = entry.getValue().size() - done;
            JsonObject task = new JsonObject();
            task.addProperty("type", TYPES[entry.getKey()]);
            task.addProperty("completeStatus", notDone == 0);
            task.addProperty("corrects", entry.getKey() == READING ? done : right);
            task.addProperty("errors", entry.getKey() == READING ? notDone : wrong);
            task.addProperty("correctRate", right + wrong == 0 ? 0 : (double) right / (right + wrong));
            task.addProperty("description", "已完成：" + done + "道题；未完成：" + notDone + "道题");
            task.addProperty("title", String.join("、", titles));
            list.add(task);
        }
        return list;
    }

    /** Today's words (TodayWords' plan) when the member has one, else null. */
    private static JsonObject words(BackendServer server, String memberId) {
        List<JsonObject> plans = Exercises.rows(server, "todayWordPlans", "memberId", memberId);
        if (plans.isEmpty()) {
            return null;
        }
        JsonObject plan = plans.get(0);
        int studied = TodayWordCounts.studied(server, memberId).size();
        JsonObject words = new JsonObject();
        words.add("name", plan.get("name"));
        words.addProperty("learnWord", studied);
        words.addProperty("unlearnWord", plan.getAsJsonArray("words").size() - studied);
        return words;
    }

    /** The member's mock exam started that day, else null. */
    private static JsonObject exam(BackendServer server, String memberId, LocalDate day) {
        for (JsonObject exam : Exercises.rows(server, ExamHall.EXAMS, "memberId", memberId)) {
            if (exam.has("startedAt") && day.equals(Instant.ofEpochMilli(exam.get("startedAt").getAsLong())
                    .atZone(ZoneId.systemDefault()).toLocalDate())) {
                JsonObject exma = new JsonObject();
                exma.add("id", exam.get("id"));
                exma.add("name", exam.get("name"));
                exma.addProperty("completeStatus", ExamHall.isOver(exam));
                return exma;
            }
        }
        return null;
    }

    /**
     * Every dubbing topic is a task of every day; once the member dubbed one that day (their record's
     * dubTime), totalDub counts the topics and surplusDubCount those not dubbed that day.
     */
    private static void dubs(BackendServer server, String memberId, LocalDate day, JsonObject data) {
        JsonArray dubs = new JsonArray();
        for (JsonElement topic : server.table("dubTopics")) {
            JsonObject dub = new JsonObject();
            dub.add("id", topic.getAsJsonObject().get("dubId"));
            dubs.add(dub);
        }
        int dubbed = 0;
        for (JsonObject record : Exercises.rows(server, "dubRecords", "memberId", memberId)) {
            if (LocalDateTime.parse(record.get("dubTime").getAsString(), DUB_TIME).toLocalDate().equals(day)) {
                dubbed++;
            }
        }
        data.addProperty("totalDub", dubbed == 0 ? 0 : dubs.size());
        data.addProperty("surplusDubCount", dubbed == 0 ? 0 : dubs.size() - dubbed);
        data.add("dubs", dubs);
    }

    private static boolean isSubjective(int number) {
        for (int type : SUBJECTIVE) {
            if (type == number) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject reply(BackendServer server, JsonObject row) {
        for (JsonElement reply : server.table("taskReplies")) {
            if (reply.getAsJsonObject().get("id").equals(row.get("id"))) {
                return reply.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member's rows of a seeded table whose "day" (days from today) is this day. */
    private static List<JsonObject> seeded(BackendServer server, String table, String memberId, LocalDate day) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : Exercises.rows(server, table, "memberId", memberId)) {
            if (LocalDate.now().plusDays(row.get("day").getAsInt()).equals(day)) {
                rows.add(row);
            }
        }
        return rows;
    }
}
