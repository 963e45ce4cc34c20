// Backend stand-in: the dubbing endpoints (api/dub/*): a topic with its members and ranking, one
// member's work, likes, the topic's segments to dub, and storing a member's dub.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A topic ("dubTopics") has its videos, cover and segments (fromTime/toTime in integer milliseconds
 * as text, en, ch). A member's dub of it is a record ("dubRecords") with one clip per segment, the
 * time it was submitted and the ids of the members who like it; a member has one record per topic.
 */
class Dubs {

    private static final DateTimeFormatter DUB_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(BackendServer server) {
        server.route("api/dub/index", request ->
                BackendServer.ok(topic(server, find(server, "dubTopics", "dubId", request.require("dubId")), request.require("memberId"))));
        server.route("api/dub/recordInfo", request -> {
            String memberId = request.require("memberId");
            JsonObject record = record(server, request.require("recordId"));
            JsonObject data = topic(server, find(server, "dubTopics", "dubId", record.get("dubId").getAsString()), memberId);
            JsonObject author = member(server, record.get("memberId").getAsString());
            data.addProperty("avatar", FileStore.url(server, author.get("avatar").getAsString()));
            data.add("memberName", author.get("name"));
            data.addProperty("dubIsPraise", indexOf(record.getAsJsonArray("praises"), memberId) >= 0);
            data.add("dubMemberVideo", urls(server, record.getAsJsonArray("clips")));
            return BackendServer.ok(data);
        });
        // type "1" likes the record, "0" takes the like back.
        server.route("api/dub/praise", request -> {
            String memberId = request.require("memberId");
            JsonArray praises = record(server, request.require("recordId")).getAsJsonArray("praises");
            int at = indexOf(praises, memberId);
            if (request.require("type").equals("1")) {
                if (at < 0) {
                    praises.add(Integer.parseInt(memberId));
                }
            } else if (at >= 0) {
                praises.remove(at);
            }
            return BackendServer.ok(new JsonObject());
        });
        server.route("api/dub/ready", request -> {
            String memberId = request.require("memberId");
            JsonObject topic = find(server, "dubTopics", "dubId", request.require("dubId"));
            JsonObject data = header(server, topic);
            JsonArray segments = topic.getAsJsonArray("segments");
            long total = Long.parseLong(segments.get(segments.size() - 1).getAsJsonObject().get("toTime").getAsString());
            data.addProperty("dubTotalTime", String.valueOf(total / 1000D));
            data.addProperty("hasDub", own(server, topic, memberId) != null);
            data.add("dubTimestamp", segments.deepCopy());
            return BackendServer.ok(data);
        });
        // dubs: the uploaded clip paths, one per segment in order, joined with ",".
        server.route("api/dub/submit", request -> {
            String memberId = request.require("memberId");
            JsonObject topic = find(server, "dubTopics", "dubId", request.require("dubId"));
            JsonArray clips = new JsonArray();
            for (String clip : request.require("dubs").split(",")) {
                clips.add(clip);
            }
            JsonObject record = own(server, topic, memberId);
            if (record == null) {
                int recordId = 0;
                for (JsonElement other : server.table("dubRecords")) {
                    recordId = Math.max(recordId, other.getAsJsonObject().get("recordId").getAsInt());
                }
                record = new JsonObject();
                record.addProperty("recordId", recordId + 1);
                record.add("dubId", topic.get("dubId"));
                record.addProperty("memberId", Integer.parseInt(memberId));
                record.add("praises", new JsonArray());
                server.table("dubRecords").add(record);
            }
            record.addProperty("dubTime", LocalDateTime.now().format(DUB_TIME));
            record.add("clips", clips);
            JsonObject data = new JsonObject();
            data.add("recordId", record.get("recordId"));
            return BackendServer.ok(data);
        });
    }

    /** A topic as the viewer sees it: whether they dubbed it, who did (in submitting order) and the ranking by likes. */
    private static JsonObject topic(BackendServer server, JsonObject topic, String viewer) {
        List<JsonObject> records = records(server, topic);
        JsonObject data = header(server, topic);
        data.addProperty("count", records.size());
        data.addProperty("hasDub", own(server, topic, viewer) != null);
        data.add("dubTimestamp", topic.getAsJsonArray("segments").deepCopy());
        JsonArray members = new JsonArray();
        for (JsonObject record : records) {
            JsonObject author = member(server, record.get("memberId").getAsString());
            JsonObject entry = new JsonObject();
            entry.add("memberId", record.get("memberId"));
            entry.add("recordId", record.get("recordId"));
            entry.addProperty("avatar", FileStore.url(server, author.get("avatar").getAsString()));
            entry.add("memberName", author.get("name"));
            entry.add("dubMemberVideo", urls(server, record.getAsJsonArray("clips")));
            entry.add("dubTimestamp", topic.getAsJsonArray("segments").deepCopy());
            members.add(entry);
        }
        data.add("dubMemberList", members);
        List<JsonObject> ranked = new ArrayList<>(records);
        ranked.sort(Comparator.comparingInt((JsonObject record) -> -record.getAsJsonArray("praises").size())
                .thenComparingInt(record -> record.get("recordId").getAsInt()));
        JsonArray ranking = new JsonArray();
        for (JsonObject record : ranked) {
            JsonObject author = member(server, record.get("memberId").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("avatar", FileStore.url(server, author.get("avatar").getAsString()));
            row.add("memberName", author.get("name"));
            row.add("dubTime", record.get("dubTime"));
            row.addProperty("dubPraiseCount", record.getAsJsonArray("praises").size());
            row.addProperty("dubIsPraise", indexOf(record.getAsJsonArray("praises"), viewer) >= 0);
            row.add("recordId", record.get("recordId"));
            row.add("memberId", record.get("memberId"));
            ranking.add(row);
        }
        data.add("dubRankList", ranking);
        return data;
    }

    /** The fields every dub answer starts with, with absolute media URLs. */
    private static JsonObject header(BackendServer server, JsonObject topic) {
        JsonObject data = new JsonObject();
        data.add("dubId", topic.get("dubId"));
        data.add("name", topic.get("name"));
        data.add("level", topic.get("level"));
        data.addProperty("originVedio", FileStore.url(server, topic.get("originVedio").getAsString()));
        data.addProperty("dubVedio", FileStore.url(server, topic.get("dubVedio").getAsString()));
        data.addProperty("dubCover", FileStore.url(server, topic.get("dubCover").getAsString()));
        return data;
    }

    private static List<JsonObject> records(BackendServer server, JsonObject topic) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement record : server.table("dubRecords")) {
            if (record.getAsJsonObject().get("dubId").equals(topic.get("dubId"))) {
                records.add(record.getAsJsonObject());
            }
        }
        return records;
    }

    /** The member's record of the topic, or null. */
    private static JsonObject own(BackendServer server, JsonObject topic, String memberId) {
        for (JsonObject record : records(server, topic)) {
            if (record.get("memberId").getAsString().equals(memberId)) {
                return record;
            }
        }
        return null;
    }

    private static JsonObject record(BackendServer server, String recordId) {
        return find(server, "dubRecords", "recordId", recordId);
    }

    private static JsonArray urls(BackendServer server, JsonArray paths) {
        JsonArray urls = new JsonArray();
        for (JsonElement path : paths) {
            urls.add(FileStore.url(server, path.getAsString()));
        }
        return urls;
    }

    private static int indexOf(JsonArray memberIds, String memberId) {
        for (int i = 0; i < memberIds.size(); i++) {
            if (memberIds.get(i).getAsString().equals(memberId)) {
                return i;
            }
        }
        return -1;
    }

    static JsonObject member(BackendServer server, String memberId) {
        return find(server, "members", "memberId", memberId);
    }

    /** The row of the table whose key has this value, else a refusal. */
    static JsonObject find(BackendServer server, String table, String key, String value) {
        for (JsonElement row : server.table(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError("1", "no such " + key + ": " + value);
    }
}
