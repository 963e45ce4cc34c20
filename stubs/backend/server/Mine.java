// Backend stand-in: the Mine tab's profile (api/member/center/index.do), logout
// (api/member/center/exist.do) and the app's share link (api/common/getShareUrl and its page).
package server;

import com.google.gson.JsonObject;

/**
 * The profile is the member's row with what the stand-in counts for them: the lessons they
 * attended ("bookLessons" ended or over) and the hours they studied ("studyTimes" minutes), the
 * lessons left of their live-lesson package ("lessonAccounts": memberId, lessons, less every
 * lesson booked) and their level ("memberLV", saved by the level test, -1 until then) with its
 * name from "levelReports".
 */
class Mine {

    /** The lessons left of the member's live-lesson package: its lessons less every lesson booked. */
    static int residue(BackendServer server, String memberId) {
        int lessons = 0;
        for (JsonObject account : Exercises.rows(server, "lessonAccounts", "memberId", memberId)) {
            lessons += account.get("lessons").getAsInt();
        }
        return Math.max(0, lessons - Exercises.rows(server, "bookLessons", "memberId", memberId).size());
    }

    static void register(BackendServer server) {
        server.route("api/member/center/index.do", request -> {
            String memberId = request.require("memberId");
            JsonObject member = Dubs.member(server, memberId);
            int attended = 0;
            LiveLessons.settle(server);
            for (JsonObject lesson : Exercises.rows(server, "bookLessons", "memberId", memberId)) {
                if (lesson.get("endState").getAsBoolean() || LiveLessons.over(lesson)) {
                    attended++;
                }
            }
            int minutes = 0;
            for (JsonObject day : Exercises.rows(server, "studyTimes", "memberId", memberId)) {
                minutes += day.get("minutes").getAsInt();
            }
            int level = member.has("memberLV") ? member.get("memberLV").getAsInt() : -1;
            JsonObject user = new JsonObject();
            user.add("memberId", member.get("memberId"));
            user.add("username", member.get("username"));
            user.add("name", member.get("name"));
            // A registered member has no avatar ("") until they upload one.
            String avatar = member.get("avatar").getAsString();
            user.addProperty("avatar", avatar.isEmpty() ? "" : FileStore.url(server, avatar));
            user.add("netteaseAccid", member.get("netteaseAccid"));
            user.addProperty("accountLesson", attended);
            // Hours to one decimal place.
            user.addProperty("accountHours", Math.round(minutes / 6.0) / 10.0);
            user.addProperty("residueHours", residue(server, memberId));
            user.addProperty("memberLV", level);
            user.addProperty("LvName", level < 0 ? "" : Dubs.find(server, "levelReports", "level", String.valueOf(level)).get("name").getAsString());
            return BackendServer.ok(user);
        });
        // Nothing of the session is kept here, so logging out only checks the member.
        server.route("api/member/center/exist.do", request -> {
            Dubs.member(server, request.require("memberId"));
            return BackendServer.ok(new JsonObject());
        });
        server.route("api/common/getShareUrl", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("url", server.baseUrl() + "share/app.html");
            return BackendServer.ok(data);
        });
        // The page the shared link opens.
        server.route("share/app.html", request -> new BackendServer.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>百弗随心学</title></head>"
                + "<body><h1>百弗随心学</h1><p>外教直播课、每日单词、配音和学习报告，随时随地学英语。</p></body></html>"));
    }
}
