// Backend stand-in: booking a live class (api/lesson/schedule/list.do, time.do and api/lesson/member/submit.do).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The classes open for booking ("schedules": id, lessonId, name, teacher, avatar, total seats,
 * hours, and "day" days after today at "time"). A member's list leaves out what they booked and
 * what has begun; booking one, which takes one of the member's remaining lessons, adds a row to
 * "bookLessons", which also makes the class's count.
 */
class Schedules {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter START = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(BackendServer server) {
        // Without startDateTime every open class; with it, those starting at that moment.
        server.route("api/lesson/schedule/list.do", request -> {
            String memberId = request.require("memberId");
            String at = request.get("startDateTime");
            JsonArray rows = new JsonArray();
            for (JsonObject schedule : open(server, memberId)) {
                if (at == null || at.isEmpty() || startDateTime(schedule) == Long.parseLong(at)) {
                    JsonObject row = new JsonObject();
                    row.add("id", schedule.get("id"));
                    row.add("lessonId", schedule.get("lessonId"));
                    row.add("name", schedule.get("name"));
                    row.add("teacher", schedule.get("teacher"));
                    row.addProperty("avatar", FileStore.url(server, schedule.get("avatar").getAsString()));
                    row.addProperty("count", booked(server, schedule).size());
                    row.add("total", schedule.get("total"));
                    rows.add(row);
                }
            }
            return BackendServer.page(rows, Integer.parseInt(request.require("pageNumber")), Integer.parseInt(request.require("pageSize")));
        });
        // The start times of the classes open to the member on the day startTime ("yyyy-MM-dd").
        server.route("api/lesson/schedule/time.do", request -> {
            String memberId = request.require("memberId");
            LocalDate day = LocalDate.parse(request.require("startTime"), DAY);
            List<Long> times = new ArrayList<>();
            for (JsonObject schedule : open(server, memberId)) {
                long start = startDateTime(schedule);
                if (date(schedule).equals(day) && !times.contains(start)) {
                    times.add(start);
                }
            }
            JsonArray rows = new JsonArray();
            for (long start : times) {
                JsonObject row = new JsonObject();
                row.addProperty("startDateTime", start);
                rows.add(row);
            }
            return BackendServer.ok(rows);
        });
        server.route("api/lesson/member/submit.do", request -> {
            String memberId = request.require("memberId");
            JsonObject schedule = Dubs.find(server, "schedules", "id", request.require("scheduleId"));
            List<JsonObject> booked = booked(server, schedule);
            for (JsonObject lesson : booked) {
                if (lesson.get("memberId").getAsString().equals(memberId)) {
                    throw new BackendServer.ApiError("1", "已预约该课程");
                }
            }
            if (booked.size() >= schedule.get("total").getAsInt()) {
                throw new BackendServer.ApiError("1", "该课程已约满");
            }
            if (startDateTime(schedule) <= System.currentTimeMillis()) {
                throw new BackendServer.ApiError("1", "该课程已开始");
            }
            if (Mine.residue(server, memberId) == 0) {
                throw new BackendServer.ApiError("1", "剩余课时不足");
            }
            int bookLessonId = 0;
            for (JsonElement lesson : server.table("bookLessons")) {
                bookLessonId = Math.max(bookLessonId, lesson.getAsJsonObject().get("bookLessonId").getAsInt());
            }
            JsonObject lesson = new JsonObject();
            lesson.addProperty("bookLessonId", bookLessonId + 1);
            lesson.add("scheduleId", schedule.get("id"));
            lesson.addProperty("memberId", Integer.parseInt(memberId));
            lesson.add("name", schedule.get("name"));
            lesson.add("teacher", schedule.get("teacher"));
            lesson.addProperty("startDateTime", startDateTime(schedule));
            lesson.addProperty("startTime", date(schedule).atTime(time(schedule)).format(START));
            lesson.addProperty("endState", false);
            lesson.add("hours", schedule.get("hours"));
            server.table("bookLessons").add(lesson);
            return BackendServer.ok(null);
        });
    }

    /** The classes the member may still book, by start time. */
    private static List<JsonObject> open(BackendServer server, String memberId) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonElement element : server.table("schedules")) {
            JsonObject schedule = element.getAsJsonObject();
            boolean mine = false;
            for (JsonObject lesson : booked(server, schedule)) {
                mine |= lesson.get("memberId").getAsString().equals(memberId);
            }
            if (!mine && startDateTime(schedule) > System.currentTimeMillis()) {
                open.add(schedule);
            }
        }
        open.sort(Comparator.comparingLong(Schedules::startDateTime));
        return open;
    }

    /** The book lessons of the class. */
    private static List<JsonObject> booked(BackendServer server, JsonObject schedule) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement lesson : server.table("bookLessons")) {
            if (lesson.getAsJsonObject().get("scheduleId").equals(schedule.get("id"))) {
                lessons.add(lesson.getAsJsonObject());
            }
        }
        return lessons;
    }

    private static LocalDate date(JsonObject schedule) {
        return LocalDate.now().plusDays(schedule.get("day").getAsInt());
    }

    private static LocalTime time(JsonObject schedule) {
        return LocalTime.parse(schedule.get("time").getAsString());
    }

    private static long startDateTime(JsonObject schedule) {
        return date(schedule).atTime(time(schedule)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
