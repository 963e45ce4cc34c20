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
 * The tasks are the rows of "imTaskQuestions" (Exercises), listed by their question's type code
 * ("number", 0-8, named as TYPES). A class team ("chatTeams": teamId, name, teacherId, memberIds)
 * is an IM team of the NetEase stand-in; submitTeam puts the member and the class's teacher in it.
 */
class ImChat {

    /** The type names of the question type codes 0-8, as the app's task cards name them. */
    static final String[] TYPES = {"CHOOSE", "GESTALT", "COMPREHENSION", "READING", "ENGLISH", "CHINESE", "WRITING",
            "LISTEN", "ADJUNCT"};

    static void register(BackendServer server) {
        // One row per type that has tasks, with how many of them are done.
        server.route("api/member/im/task/types.do", request -> {
            Dubs.member(server, request.require("memberId"));
            TreeMap<Integer, JsonObject> types = new TreeMap<>();
            for (JsonElement element : server.table(Exercises.IM_TASKS)) {
                JsonObject row = element.getAsJsonObject();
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
            Dubs.member(server, request.require("memberId"));
            String type = request.require("type");
            JsonArray list = new JsonArray();
            for (JsonElement element : server.table(Exercises.IM_TASKS)) {
                JsonObject row = element.getAsJsonObject();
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
        // The member's class team id as netteaseAccid; the team is made in the IM cloud if need be.
        server.route("api/member/chat/submitTeam.do", request -> {
            String memberId = request.require("memberId");
            JsonObject member = Dubs.member(server, memberId);
            for (JsonElement element : server.table("chatTeams")) {
                JsonObject team = element.getAsJsonObject();
                for (JsonElement id : team.getAsJsonArray("memberIds")) {
                    if (id.getAsString().equals(memberId)) {
                        String teamId = team.get("teamId").getAsString();
                        JsonObject teacher = Dubs.find(server, "teachers", "teacherId", team.get("teacherId").getAsString());
                        NimCloud.createTeam(teamId, team.get("name").getAsString());
                        NimCloud.addTeamMember(teamId, teacher.get("netteaseAccid").getAsString());
                        NimCloud.addTeamMember(teamId, member.get("netteaseAccid").getAsString());
                        JsonObject data = new JsonObject();
                        data.addProperty("netteaseAccid", teamId);
                        return BackendServer.ok(data);
                    }
                }
            }
            throw new BackendServer.ApiError("1", "还没有加入班级");
        });
    }
}
