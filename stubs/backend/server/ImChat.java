// Backend stand-in: what the IM chats call: the real-time task picker's types and tasks
// (api/member/im/task/types.do, questions/list.do; a task's question is questions/info.do in Exercises)
// and the class group chat's team (api/member/chat/submitTeam.do).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimCloud;

import java.util.TreeMap;

/**
 * A member's tasks are their rows of "imTaskQuestions" (Exercises), listed and counted by their
 * question's type code ("number", 0-8, named as TYPES). A class team ("chatTeams": teamId, name,
 * teacherId, memberIds) is an IM team of the NetEase stand-in, made with the class's teacher and
 * all its members when the stand-in is seeded; submitTeam tells a member their class's team.
 */
class ImChat {

    /** The type names of the question type codes 0-8, as the app's task cards name them. */
    static final String[] TYPES = {"CHOOSE", "GESTALT", "COMPREHENSION", "READING", "ENGLISH", "CHINESE", "WRITING",
            "LISTEN", "ADJUNCT"};

    static void register(BackendServer server) {
        // One row per type that has tasks, with how many of them are done.
        server.route("api/member/im/task/types.do", request -> {
            String memberId = request.require("memberId");
            Dubs.member(server, memberId);
            TreeMap<Integer, JsonObject> types = new TreeMap<>();
            for (JsonObject row : Exercises.rows(server, Exercises.IM_TASKS, "memberId", memberId)) {
                int number = Exercises.question(server, row).get("number").getAsInt();
                JsonObject type = types.get(number);
                if (type == null) {
                    type = new JsonObject();
                    type.addProperty("type", TYPES[number]);
                    type.addProperty("number", number);
                    type.addProperty("completed", 0);
                    type.addProperty("unCompleted", 0);
                    types.put(number, type);
                }
                String count = row.get("completeStatus").getAsBoolean() ? "completed" : "unCompleted";
                type.addProperty(count, type.get(count).getAsInt() + 1);
            }
            JsonArray list = new JsonArray();
            for (JsonObject type : types.values()) {
                list.add(type);
            }
            return BackendServer.ok(list);
        });
        // The tasks of one type code, each as its question (Exercises.bean) with the type's name and exam.
        server.route("api/member/im/task/questions/list.do", request -> {
            String memberId = request.require("memberId");
            Dubs.member(server, memberId);
            String type = request.require("type");
            JsonArray list = new JsonArray();
            for (JsonObject row : Exercises.rows(server, Exercises.IM_TASKS, "memberId", memberId)) {
                JsonObject question = Exercises.question(server, row);
                if (question.get("number").getAsString().equals(type)) {
                    JsonObject topic = Exercises.bean(server, row);
                    topic.addProperty("type", TYPES[question.get("number").getAsInt()]);
                    topic.add("exam", row.get("exam"));
                    list.add(topic);
                }
            }
            return BackendServer.ok(list);
        });
        // The member's class team id as netteaseAccid.
        server.route("api/member/chat/submitTeam.do", request -> {
            String memberId = request.require("memberId");
            Dubs.member(server, memberId);
            for (JsonElement element : server.table("chatTeams")) {
                JsonObject team = element.getAsJsonObject();
                for (JsonElement id : team.getAsJsonArray("memberIds")) {
                    if (id.getAsString().equals(memberId)) {
                        JsonObject data = new JsonObject();
                        data.add("netteaseAccid", team.get("teamId"));
                        return BackendServer.ok(data);
                    }
                }
            }
            throw new BackendServer.ApiError("1", "还没有加入班级");
        });
    }

    /** Makes each class team in the IM cloud with the class's teacher and all its members. */
    static void createTeams(BackendServer server) {
        for (JsonElement element : server.table("chatTeams")) {
            JsonObject team = element.getAsJsonObject();
            String teamId = team.get("teamId").getAsString();
            NimCloud.createTeam(teamId, team.get("name").getAsString());
            JsonObject teacher = Dubs.find(server, "teachers", "teacherId", team.get("teacherId").getAsString());
            NimCloud.addTeamMember(teamId, teacher.get("netteaseAccid").getAsString());
            for (JsonElement id : team.getAsJsonArray("memberIds")) {
                NimCloud.addTeamMember(teamId, Dubs.member(server, id.getAsString()).get("netteaseAccid").getAsString());
            }
        }
    }
}
