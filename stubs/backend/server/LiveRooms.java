// Backend stand-in: the live classroom: entering a lesson's room (api/room/lesson/enter.do), the
// people in it (api/room/lesson/userInofs), notes (api/member/notes/submit.do) and marked slides
// (api/room/sign/submit.do).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A booking (bookLessonId, the app's lessonMeetingId) opens its class's room from ten minutes
 * before the start until the lesson is over. The room is taught by one of "teachers" (teacherId,
 * name, avatar, netteaseAccid, netteaseToken); people are known to the room by their IM accounts
 * (members' and teachers' netteaseAccid). A member's notes are image paths ("memberNotes":
 * memberId, scheduleId, img) and their marks are slide ids ("pptMarks": memberId, videoId).
 */
class LiveRooms {

    /** How long before the start the room opens. */
    private static final long OPENS_BEFORE = 10 * 60 * 1000;

    static void register(BackendServer server) {
        server.route("api/room/lesson/enter.do", request -> {
            LiveLessons.settle(server);
            String bookLessonId = request.require("lessonMeetingId");
            JsonObject lesson = null;
            for (JsonElement element : server.table("bookLessons")) {
                if (element.getAsJsonObject().get("bookLessonId").getAsString().equals(bookLessonId)) {
                    lesson = element.getAsJsonObject();
                }
            }
            if (lesson == null) {
                throw new BackendServer.ApiError("1", "会议号错误");
            }
            if (lesson.get("endState").getAsBoolean() || LiveLessons.over(lesson)) {
                throw new BackendServer.ApiError("1", "课程已结束");
            }
            if (lesson.get("startDateTime").getAsLong() - System.currentTimeMillis() > OPENS_BEFORE) {
                throw new BackendServer.ApiError("1", "开课前10分钟才能进入教室");
            }
            String scheduleId = lesson.get("scheduleId").getAsString();
            JsonObject room = LiveLessons.room(server, scheduleId);
            if (room == null) {
                throw new BackendServer.ApiError("1", "教室未开放");
            }
            JsonObject teacher = Dubs.find(server, "teachers", "teacherId", room.get("teacherId").getAsString());
            String memberId = lesson.get("memberId").getAsString();
            JsonArray ppts = new JsonArray();
            for (JsonElement element : LiveLessons.courseware(server, scheduleId).getAsJsonArray("ppts")) {
                JsonObject page = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("title", page.get("title"));
                row.add("keyword", page.get("keyword"));
                row.add("videoId", page.get("id"));
                row.addProperty("status", mark(server, memberId, page.get("id").getAsString()) != null);
                ppts.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("roomid", room.get("roomid"));
            data.add("scheduleId", lesson.get("scheduleId"));
            data.add("teacher", teacher.get("teacherId"));
            data.add("lessonId", room.get("lessonId"));
            data.add("teacherUsername", teacher.get("netteaseAccid"));
            data.add("name", teacher.get("name"));
            data.addProperty("avatar", FileStore.url(server, teacher.get("avatar").getAsString()));
            data.add("ppts", ppts);
            return BackendServer.ok(data);
        });
        // tokens: IM accounts joined by ","; unknown ones are left out.
        server.route("api/room/lesson/userInofs", request -> {
            JsonArray people = new JsonArray();
            for (String accid : request.require("tokens").split(",")) {
                JsonObject person = person(server, "members", accid.trim());
                if (person == null) {
                    person = person(server, "teachers", accid.trim());
                }
                if (person != null) {
                    JsonObject row = new JsonObject();
                    row.add("accid", person.get("netteaseAccid"));
                    row.add("name", person.get("name"));
                    row.addProperty("avatar", FileStore.url(server, person.get("avatar").getAsString()));
                    people.add(row);
                }
            }
            return BackendServer.ok(people);
        });
        server.route("api/member/notes/submit.do", request -> {
            String memberId = request.require("memberId");
            Dubs.member(server, memberId);
            JsonObject note = new JsonObject();
            note.addProperty("memberId", Integer.parseInt(memberId));
            note.addProperty("scheduleId", Integer.parseInt(request.require("scheduleId")));
            note.addProperty("img", request.require("img"));
            server.table("memberNotes").add(note);
            return BackendServer.ok(null);
        });
        // type "1" marks the slide, "0" clears the mark.
        server.route("api/room/sign/submit.do", request -> {
            String memberId = request.require("memberId");
            String videoId = request.require("videoId");
            String type = request.require("type");
            JsonObject mark = mark(server, memberId, videoId);
            if (type.equals("1")) {
                if (mark == null) {
                    mark = new JsonObject();
                    mark.addProperty("memberId", Integer.parseInt(memberId));
                    mark.addProperty("videoId", Integer.parseInt(videoId));
                    server.table("pptMarks").add(mark);
                }
            } else if (type.equals("0")) {
                if (mark != null) {
                    server.table("pptMarks").remove(mark);
                }
            } else {
                throw new BackendServer.ApiError("1", "no such type: " + type);
            }
            return BackendServer.ok(null);
        });
    }

    /** The member's mark on the slide, or null. */
    private static JsonObject mark(BackendServer server, String memberId, String videoId) {
        for (JsonElement element : server.table("pptMarks")) {
            JsonObject mark = element.getAsJsonObject();
            if (mark.get("memberId").getAsString().equals(memberId) && mark.get("videoId").getAsString().equals(videoId)) {
                return mark;
            }
        }
        return null;
    }

    /** The row of the table (members or teachers) with this IM account, or null. */
    private static JsonObject person(BackendServer server, String table, String accid) {
        for (JsonElement element : server.table(table)) {
            if (element.getAsJsonObject().get("netteaseAccid").getAsString().equals(accid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
