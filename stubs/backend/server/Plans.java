// Backend stand-in: the study plan (api/member/plan/*), the purchased video courses
// (api/lesson/member/buy/vedios.do and vedio.do) and the class tab's recorded lessons (api/lesson/member/list.do).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The plan lists the member's book lessons ("bookLessons", by startDateTime; endState = taken) and
 * the video courses they bought ("lessonPurchases" of "shopLessons"). A course's episodes are its
 * lessonVedios; loading one counts as watching it ("lessonViews": member, course, episode, times),
 * which makes the member's progress (watched episodes / episodes) and the course's viewers.
 */
class Plans {

    /** Rows of each list on the plan's first screen (the app asks for page 2 of size 2 next). */
    private static final int FIRST_PAGE_SIZE = 2;

    static void register(BackendServer server) {
        server.route("api/member/plan/index", request -> {
            String memberId = request.require("memberId");
            JsonObject member = Dubs.member(server, memberId);
            List<JsonObject> lessons = bookLessons(server, memberId);
            int taken = 0;
            double takenHours = 0;
            double hours = 0;
            String current = null;
            for (JsonObject lesson : lessons) {
                hours += lesson.get("hours").getAsDouble();
                if (lesson.get("endState").getAsBoolean()) {
                    taken++;
                    takenHours += lesson.get("hours").getAsDouble();
                } else if (current == null) {
                    current = lesson.get("name").getAsString();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("avatar", FileStore.url(server, member.get("avatar").getAsString()));
            data.add("name", member.get("name"));
            data.addProperty("accountLesson", taken);
            data.addProperty("accountHours", takenHours);
            data.addProperty("memberLessionHours", hours);
            data.addProperty("lessonName", current);
            data.addProperty("offLineTask", offLineTask(server, memberId));
            data.addProperty("totalCount", lessons.size());
            addBookLessons(data, lessons, 1, FIRST_PAGE_SIZE);
            addVideoLessons(data, server, memberId, 1, FIRST_PAGE_SIZE);
            return BackendServer.ok(data);
        });
        // type "0" book lessons, "1" video courses.
        server.route("api/member/plan/list", request -> {
            String memberId = request.require("memberId");
            int page = Integer.parseInt(request.require("pageNumber"));
            int size = Integer.parseInt(request.require("pageSize"));
            JsonObject data = new JsonObject();
            if (request.require("type").equals("0")) {
                addBookLessons(data, bookLessons(server, memberId), page, size);
            } else {
                addVideoLessons(data, server, memberId, page, size);
            }
            return BackendServer.ok(data);
        });
        // The class tab's lists: type "0" the live lessons (LiveLessons), "1" the recorded lessons (the video courses bought).
        server.route("api/lesson/member/list.do", request -> {
            String memberId = request.require("memberId");
            if (request.require("type").equals("0")) {
                return LiveLessons.list(server, request);
            }
            if (!request.require("type").equals("1")) {
                throw new BackendServer.ApiError("1", "unsupported type: " + request.require("type"));
            }
            int page = Integer.parseInt(request.require("pageNumber"));
            int size = Integer.parseInt(request.require("pageSize"));
            JsonObject data = new JsonObject();
            data.add("MemberVideoLessons", videoLessonRows(server, memberId, page, size));
            return BackendServer.ok(data);
        });
        server.route("api/lesson/member/buy/vedios.do", request -> {
            String memberId = request.require("memberId");
            JsonObject course = purchased(server, memberId, request.require("shopLessonId"));
            JsonArray episodes = new JsonArray();
            for (JsonElement episode : course.getAsJsonArray("lessonVedios")) {
                JsonObject row = new JsonObject();
                row.add("lessonVedioId", episode.getAsJsonObject().get("lessonVedioId"));
                row.addProperty("isPlay", false);
                episodes.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("image", FileStore.url(server, course.get("image").getAsString()));
            data.addProperty("progress", progress(server, memberId, course));
            data.addProperty("videoCount", episodes.size());
            data.add("lessonVedios", episodes);
            return BackendServer.ok(data);
        });
        server.route("api/lesson/member/buy/vedio.do", request -> {
            String memberId = request.require("memberId");
            JsonObject course = purchased(server, memberId, request.require("shopLessonId"));
            String episodeId = request.require("lessonVideoId");
            JsonObject episode = null;
            for (JsonElement row : course.getAsJsonArray("lessonVedios")) {
                if (row.getAsJsonObject().get("lessonVedioId").getAsString().equals(episodeId)) {
                    episode = row.getAsJsonObject();
                }
            }
            if (episode == null) {
                throw new BackendServer.ApiError("1", "no such lessonVideoId: " + episodeId);
            }
            JsonObject view = watch(server, memberId, course, episode);
            JsonObject data = new JsonObject();
            data.addProperty("file", FileStore.url(server, episode.get("file").getAsString()));
            data.add("description", episode.get("description"));
            data.addProperty("schedule", progress(server, memberId, course));
            data.add("times", view.get("times"));
            data.add("pictureAndWords", episode.getAsJsonArray("pictureAndWords").deepCopy());
            return BackendServer.ok(data);
        });
    }

    private static List<JsonObject> bookLessons(BackendServer server, String memberId) {
        LiveLessons.settle(server);
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement lesson : server.table("bookLessons")) {
            if (lesson.getAsJsonObject().get("memberId").getAsString().equals(memberId)) {
                lessons.add(lesson.getAsJsonObject());
            }
        }
        lessons.sort(Comparator.comparingLong(lesson -> lesson.get("startDateTime").getAsLong()));
        return lessons;
    }

    private static void addBookLessons(JsonObject data, List<JsonObject> lessons, int page, int size) {
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < lessons.size() && i < page * size; i++) {
            JsonObject row = new JsonObject();
            row.add("name", lessons.get(i).get("name"));
            row.add("teacher", lessons.get(i).get("teacher"));
            row.add("startTime", lessons.get(i).get("startTime"));
            rows.add(row);
        }
        data.add("memberBookLessons", rows);
        data.addProperty("hasMoreBookLesson", page * size < lessons.size());
    }

    private static void addVideoLessons(JsonObject data, BackendServer server, String memberId, int page, int size) {
        data.add("memberVideoLessons", videoLessonRows(server, memberId, page, size));
        data.addProperty("hasMoreVideoLesson", page * size < purchases(server, memberId).size());
    }

    /** One page (1-based) of the video courses the member bought, as list rows. */
    private static JsonArray videoLessonRows(BackendServer server, String memberId, int page, int size) {
        List<JsonObject> courses = purchases(server, memberId);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < courses.size() && i < page * size; i++) {
            JsonObject course = courses.get(i);
            JsonObject row = new JsonObject();
            row.add("shopLessonId", course.get("shopLessonId"));
            row.add("name", course.get("name"));
            row.addProperty("image", FileStore.url(server, course.get("image").getAsString()));
            row.addProperty("videoCount", course.getAsJsonArray("lessonVedios").size());
            row.addProperty("viewCount", viewers(server, course));
            rows.add(row);
        }
        return rows;
    }

    /** The video courses the member bought, in purchase order. */
    private static List<JsonObject> purchases(BackendServer server, String memberId) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement purchase : server.table("lessonPurchases")) {
            if (purchase.getAsJsonObject().get("memberId").getAsString().equals(memberId)) {
                courses.add(Dubs.find(server, "shopLessons", "shopLessonId", purchase.getAsJsonObject().get("shopLessonId").getAsString()));
            }
        }
        return courses;
    }

    private static String offLineTask(BackendServer server, String memberId) {
        for (JsonElement plan : server.table("memberPlans")) {
            if (plan.getAsJsonObject().get("memberId").getAsString().equals(memberId)) {
                return plan.getAsJsonObject().get("offLineTask").getAsString();
            }
        }
        return "";
    }

    /** The course, if the member bought it; else a refusal. */
    private static JsonObject purchased(BackendServer server, String memberId, String shopLessonId) {
        for (JsonElement purchase : server.table("lessonPurchases")) {
            JsonObject row = purchase.getAsJsonObject();
            if (row.get("memberId").getAsString().equals(memberId) && row.get("shopLessonId").getAsString().equals(shopLessonId)) {
                return Dubs.find(server, "shopLessons", "shopLessonId", shopLessonId);
            }
        }
        throw new BackendServer.ApiError("1", "未购买该课程");
    }

    /** Counts one more viewing of the episode by the member; returns their view row. */
    private static JsonObject watch(BackendServer server, String memberId, JsonObject course, JsonObject episode) {
        for (JsonElement view : server.table("lessonViews")) {
            JsonObject row = view.getAsJsonObject();
            if (row.get("memberId").getAsString().equals(memberId) && row.get("lessonVedioId").equals(episode.get("lessonVedioId"))) {
                row.addProperty("times", row.get("times").getAsInt() + 1);
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("memberId", Integer.parseInt(memberId));
        row.add("shopLessonId", course.get("shopLessonId"));
        row.add("lessonVedioId", episode.get("lessonVedioId"));
        row.addProperty("times", 1);
        server.table("lessonViews").add(row);
        return row;
    }

    /** The share of the course's episodes the member has watched, 0 to 1. */
    private static double progress(BackendServer server, String memberId, JsonObject course) {
        int watched = 0;
        for (JsonElement view : server.table("lessonViews")) {
            JsonObject row = view.getAsJsonObject();
            if (row.get("memberId").getAsString().equals(memberId) && row.get("shopLessonId").equals(course.get("shopLessonId"))) {
                watched++;
            }
        }
        return (double) watched / course.getAsJsonArray("lessonVedios").size();
    }

    /** How many members have watched some episode of the course. */
    private static int viewers(BackendServer server, JsonObject course) {
        List<String> members = new ArrayList<>();
        for (JsonElement view : server.table("lessonViews")) {
            JsonObject row = view.getAsJsonObject();
            if (row.get("shopLessonId").equals(course.get("shopLessonId")) && !members.contains(row.get("memberId").getAsString())) {
                members.add(row.get("memberId").getAsString());
            }
        }
        return members.size();
    }
}
