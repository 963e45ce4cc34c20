// Backend stand-in: the class tab's live lessons (api/lesson/member/list.do type "0", through Plans),
// cancelling a booking (api/lesson/member/cancel.do) and a lesson's courseware (api/lesson/av/list.do).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A live lesson is a row of "bookLessons" (one member's booking of a class, scheduleId). It is
 * listed until it is over (startDateTime + hours); it may be cancelled while it starts on a later
 * day than today. The class's room ("liveRooms": scheduleId, lessonId, teacherId, roomid,
 * meetingId) names the lesson whose courseware ("lessonCourseware": lessonId, videos, audios,
 * listen, ppts) is downloaded before class. Seed rows may give their start relative to the time
 * the seed is first used: "minutes" from now, or "day" days after today at "time" (settle()).
 */
class LiveLessons {

    private static final DateTimeFormatter START = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** How many avatars a row carries (the list shows them only when there are exactly four). */
    private static final int AVATARS = 4;

    static void register(BackendServer server) {
        server.route("api/lesson/member/cancel.do", request -> {
            settle(server);
            String memberId = request.require("memberId");
            String bookLessonId = request.require("bookLessonId");
            for (JsonElement element : server.table("bookLessons")) {
                JsonObject lesson = element.getAsJsonObject();
                if (lesson.get("bookLessonId").getAsString().equals(bookLessonId) && lesson.get("memberId").getAsString().equals(memberId)) {
                    if (!supportCancel(lesson)) {
                        throw new BackendServer.ApiError("1", "开课当天及之前的课程不能取消");
                    }
                    server.table("bookLessons").remove(element);
                    return BackendServer.ok(null);
                }
            }
            throw new BackendServer.ApiError("1", "没有该预约");
        });
        server.route("api/lesson/av/list.do", request -> {
            String memberId = request.require("memberId");
            String scheduleId = request.require("scheduleId");
            if (!booked(server, memberId, scheduleId)) {
                throw new BackendServer.ApiError("1", "未预约该课程");
            }
            JsonObject courseware = courseware(server, scheduleId);
            JsonObject data = new JsonObject();
            int count = 0;
            for (String kind : new String[]{"videos", "audios", "listen"}) {
                JsonArray files = new JsonArray();
                for (JsonElement element : courseware.getAsJsonArray(kind)) {
                    JsonObject file = new JsonObject();
                    file.add("id", element.getAsJsonObject().get("id"));
                    file.addProperty("file", FileStore.url(server, element.getAsJsonObject().get("file").getAsString()));
                    files.add(file);
                }
                data.add(kind, files);
                count += files.size();
            }
            JsonArray ppts = new JsonArray();
            for (JsonElement element : courseware.getAsJsonArray("ppts")) {
                JsonObject page = new JsonObject();
                page.add("id", element.getAsJsonObject().get("id"));
                page.add("pptId", element.getAsJsonObject().get("pptId"));
                page.addProperty("image", FileStore.url(server, element.getAsJsonObject().get("image").getAsString()));
                ppts.add(page);
            }
            data.add("ppts", ppts);
            data.addProperty("count", count + ppts.size());
            return BackendServer.ok(data);
        });
    }

    /** The member's lessons that are not over, by start time, one page of them (Plans answers type "0" with it). */
    static JsonObject list(BackendServer server, BackendServer.Request request) {
        settle(server);
        String memberId = request.require("memberId");
        int page = Integer.parseInt(request.require("pageNumber"));
        int size = Integer.parseInt(request.require("pageSize"));
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement element : server.table("bookLessons")) {
            JsonObject lesson = element.getAsJsonObject();
            if (lesson.get("memberId").getAsString().equals(memberId) && !over(lesson)) {
                lessons.add(lesson);
            }
        }
        lessons.sort(Comparator.comparingLong(lesson -> lesson.get("startDateTime").getAsLong()));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < lessons.size() && i < page * size; i++) {
            JsonObject lesson = lessons.get(i);
            JsonObject room = room(server, lesson.get("scheduleId").getAsString());
            JsonObject row = new JsonObject();
            row.add("scheduleId", lesson.get("scheduleId"));
            row.add("bookLessonId", lesson.get("bookLessonId"));
            row.add("name", lesson.get("name"));
            row.add("teacher", lesson.get("teacher"));
            row.addProperty("meetingId", room == null ? "" : room.get("meetingId").getAsString());
            row.add("images", avatars(server, lesson.get("scheduleId").getAsString()));
            row.add("startDateTime", lesson.get("startDateTime"));
            row.add("startTime", lesson.get("startTime"));
            row.addProperty("supportCancel", supportCancel(lesson));
            row.add("endState", lesson.get("endState"));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("memberBookLessons", rows);
        return BackendServer.ok(data);
    }

    /** Gives the seed's relative rows of "bookLessons" their startDateTime and startTime, the first time they are read. */
    static void settle(BackendServer server) {
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        for (JsonElement element : server.table("bookLessons")) {
            JsonObject lesson = element.getAsJsonObject();
            if (lesson.has("startDateTime")) {
                continue;
            }
            LocalDateTime start = lesson.has("minutes")
                    ? now.plusMinutes(lesson.get("minutes").getAsInt())
                    : LocalDate.now().plusDays(lesson.get("day").getAsInt()).atTime(LocalTime.parse(lesson.get("time").getAsString()));
            lesson.addProperty("startDateTime", start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            lesson.addProperty("startTime", start.format(START));
        }
    }

    /** Over once its hours have passed since the start. */
    static boolean over(JsonObject lesson) {
        long end = lesson.get("startDateTime").getAsLong() + (long) (lesson.get("hours").getAsDouble() * 3600000);
        return System.currentTimeMillis() >= end;
    }

    /** Cancellable while it starts on a day after today. */
    private static boolean supportCancel(JsonObject lesson) {
        LocalDate day = Instant.ofEpochMilli(lesson.get("startDateTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
        return day.isAfter(LocalDate.now());
    }

    private static boolean booked(BackendServer server, String memberId, String scheduleId) {
        for (JsonElement element : server.table("bookLessons")) {
            JsonObject lesson = element.getAsJsonObject();
            if (lesson.get("memberId").getAsString().equals(memberId) && lesson.get("scheduleId").getAsString().equals(scheduleId)) {
                return true;
            }
        }
        return false;
    }

    /** The avatar URLs of the class's first four members, padded with "" to four. */
    private static JsonArray avatars(BackendServer server, String scheduleId) {
        JsonArray images = new JsonArray();
        for (JsonElement element : server.table("bookLessons")) {
            JsonObject lesson = element.getAsJsonObject();
            if (lesson.get("scheduleId").getAsString().equals(scheduleId) && images.size() < AVATARS) {
                JsonObject member = Dubs.member(server, lesson.get("memberId").getAsString());
                images.add(FileStore.url(server, member.get("avatar").getAsString()));
            }
        }
        while (images.size() < AVATARS) {
            images.add("");
        }
        return images;
    }

    /** The class's room, or null. */
    static JsonObject room(BackendServer server, String scheduleId) {
        for (JsonElement element : server.table("liveRooms")) {
            if (element.getAsJsonObject().get("scheduleId").getAsString().equals(scheduleId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The courseware of the class's lesson; empty lists when it has none. */
    static JsonObject courseware(BackendServer server, String scheduleId) {
        JsonObject room = room(server, scheduleId);
        if (room != null) {
            for (JsonElement element : server.table("lessonCourseware")) {
                if (element.getAsJsonObject().get("lessonId").equals(room.get("lessonId"))) {
                    return element.getAsJsonObject();
                }
            }
        }
        JsonObject none = new JsonObject();
        for (String kind : new String[]{"videos", "audios", "listen", "ppts"}) {
            none.add(kind, new JsonArray());
        }
        return none;
    }
}
