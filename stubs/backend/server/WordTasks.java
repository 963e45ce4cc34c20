// Backend stand-in: the word-plan endpoints (api/v2/word/*, api/v2/report/word): the dashboard, pages of
// a day's words, the word table, difficult-word review, questions, saving learned and difficult words.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A word task ("wordTasks") belongs to one member and lists its words day by day; "day" is the
 * member's current day of it. What the app saves lands in "savedWords" as rows of member, task,
 * day, word and type (3 learned, 2 difficult).
 */
class WordTasks {

    /** The learn/saveWord types (the app's Config.Type). */
    private static final int NEW_WORD = 1;
    private static final int DIFFICULT = 2;
    private static final int LEARNED = 3;
    /** Difficult words per review group. */
    private static final int GROUP_SIZE = 3;
    /** Wrong options of a choice question. */
    private static final int WRONG_OPTIONS = 3;
    /** An answer group of a fill-blank sentence: "{word}". */
    private static final Pattern GROUP = Pattern.compile("\\{([^}]*)\\}");

    static void register(BackendServer server) {
        server.route("api/v2/word/scorceboard", request -> {
            String memberId = request.require("memberId");
            return BackendServer.ok(summary(server, memberId, task(server, memberId, request)));
        });
        server.route("api/v2/word/pagedLearn", request -> {
            String memberId = request.require("memberId");
            JsonObject task = task(server, memberId, request);
            Set<String> learned = saved(server, memberId, task, LEARNED);
            JsonObject data = new JsonObject();
            data.add("words", wordBeans(server, slice(dayWords(task, request.get("day")), request), learned));
            return BackendServer.ok(data);
        });
        server.route("api/v2/word/learn", request -> {
            String memberId = request.require("memberId");
            JsonObject task = task(server, memberId, request);
            int type = Integer.parseInt(request.require("type"));
            Set<String> learned = saved(server, memberId, task, LEARNED);
            JsonArray ids;
            if (type == NEW_WORD) {
                // The app shows only the first page of today's words, so that page holds all of them.
                ids = pageNumber(request) == 1 ? dayWords(task, request.get("day")) : new JsonArray();
            } else {
                ids = slice(toArray(saved(server, memberId, task, type)), request);
            }
            JsonObject data = ids(task);
            data.add("wordIds", wordBeans(server, ids, learned));
            return BackendServer.ok(data);
        });
        server.route("api/v2/word/review", request -> {
            String memberId = request.require("memberId");
            JsonObject task = task(server, memberId, request);
            Set<String> learned = saved(server, memberId, task, LEARNED);
            JsonArray difficult = toArray(saved(server, memberId, task, DIFFICULT));
            JsonArray groups = new JsonArray();
            for (int i = 0; i < difficult.size(); i += GROUP_SIZE) {
                JsonArray group = new JsonArray();
                for (int j = i; j < difficult.size() && j < i + GROUP_SIZE; j++) {
                    group.add(difficult.get(j));
                }
                JsonObject content = new JsonObject();
                content.addProperty("groupNum", i / GROUP_SIZE + 1);
                content.add("wordIds", wordBeans(server, group, learned));
                groups.add(content);
            }
            JsonObject data = ids(task);
            data.addProperty("tatal", difficult.size());
            data.addProperty("groupCount", groups.size());
            data.addProperty("hasNext", hasNext(server, task));
            data.add("wordIds", groups);
            return BackendServer.ok(data);
        });
        server.route("api/v2/word/info", request -> {
            JsonObject word = Words.find(server, request.require("wordId"));
            if (word == null) {
                throw new BackendServer.ApiError("1", "no such word");
            }
            JsonObject data = new JsonObject();
            data.add("bate", bate(word));
            JsonObject question = new JsonObject();
            for (JsonElement type : request.body.getAsJsonArray("types")) {
                question.add(type.getAsString(), question(server, word, type.getAsInt()));
            }
            data.add("question", question);
            return BackendServer.ok(data);
        });
        server.route("api/v2/word/saveWord", request -> {
            String memberId = request.require("memberId");
            JsonObject task = task(server, memberId, request);
            int type = Integer.parseInt(request.require("type"));
            String day = request.get("day");
            Set<String> done = saved(server, memberId, task, type);
            for (JsonElement wordId : request.body.getAsJsonArray("wordIds")) {
                if (done.add(wordId.getAsString())) {
                    JsonObject row = new JsonObject();
                    row.addProperty("memberId", memberId);
                    row.add("taskAllocationId", task.get("taskAllocationId"));
                    row.addProperty("day", day == null ? task.get("day").getAsInt() : Integer.parseInt(day));
                    row.addProperty("wordId", wordId.getAsString());
                    row.addProperty("type", type);
                    server.table("savedWords").add(row);
                }
            }
            return BackendServer.ok(new JsonObject());
        });
        server.route("api/v2/word/finish", request -> {
            JsonObject task = task(server, request.require("memberId"), request);
            task.addProperty("finish", true);
            JsonObject data = new JsonObject();
            data.addProperty("hasNext", hasNext(server, task));
            return BackendServer.ok(data);
        });
        server.route("api/v2/report/word", request -> {
            String memberId = request.require("memberId");
            JsonArray report = new JsonArray();
            for (JsonElement task : server.table("wordTasks")) {
                if (task.getAsJsonObject().get("memberId").getAsString().equals(memberId)) {
                    report.add(summary(server, memberId, task.getAsJsonObject()));
                }
            }
            return BackendServer.ok(report);
        });
    }

    /** The member's task named by the request's taskAllocationId. */
    private static JsonObject task(BackendServer server, String memberId, BackendServer.Request request) {
        String id = request.require("taskAllocationId");
        for (JsonElement task : server.table("wordTasks")) {
            JsonObject row = task.getAsJsonObject();
            if (row.get("taskAllocationId").getAsString().equals(id) && row.get("memberId").getAsString().equals(memberId)) {
                return row;
            }
        }
        throw new BackendServer.ApiError("1", "no such word task");
    }

    /** Whether the member has an unfinished task after this one. */
    private static boolean hasNext(BackendServer server, JsonObject task) {
        boolean after = false;
        for (JsonElement other : server.table("wordTasks")) {
            JsonObject row = other.getAsJsonObject();
            if (after && row.get("memberId").equals(task.get("memberId")) && !row.get("finish").getAsBoolean()) {
                return true;
            }
            after |= row == task;
        }
        return false;
    }

    /** The dashboard / report entry of a task. */
    static JsonObject summary(BackendServer server, String memberId, JsonObject task) {
        Set<String> learned = saved(server, memberId, task, LEARNED);
        JsonArray today = dayWords(task, null);
        int totalCount = 0;
        for (JsonElement day : task.getAsJsonArray("days")) {
            totalCount += day.getAsJsonArray().size();
        }
        int todayFinish = 0;
        for (JsonElement wordId : today) {
            if (learned.contains(wordId.getAsString())) {
                todayFinish++;
            }
        }
        JsonObject data = ids(task);
        data.add("taskName", task.get("taskName"));
        data.addProperty("planDay", task.getAsJsonArray("days").size());
        data.add("totalDays", task.get("totalDays"));
        data.addProperty("totalCount", totalCount);
        data.addProperty("todayWordsNum", today.size());
        data.addProperty("finishWordNum", learned.size());
        data.addProperty("todayFinishWordNum", todayFinish);
        data.add("finish", task.get("finish"));
        data.addProperty("hasNext", hasNext(server, task));
        return data;
    }

    /** The ids every word-task answer starts with. */
    private static JsonObject ids(JsonObject task) {
        JsonObject data = new JsonObject();
        data.add("wordTaskId", task.get("wordTaskId"));
        data.add("taskAllocationId", task.get("taskAllocationId"));
        data.add("day", task.get("day"));
        return data;
    }

    /** The word ids of a day (1-based; null for the current day), empty past the plan. */
    private static JsonArray dayWords(JsonObject task, String day) {
        int index = (day == null ? task.get("day").getAsInt() : Integer.parseInt(day)) - 1;
        JsonArray days = task.getAsJsonArray("days");
        return index >= 0 && index < days.size() ? days.get(index).getAsJsonArray() : new JsonArray();
    }

    /** The ids the member saved with this type for the task, in saving order. */
    private static Set<String> saved(BackendServer server, String memberId, JsonObject task, int type) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement saved : server.table("savedWords")) {
            JsonObject row = saved.getAsJsonObject();
            if (row.get("memberId").getAsString().equals(memberId)
                    && row.get("taskAllocationId").equals(task.get("taskAllocationId"))
                    && row.get("type").getAsInt() == type) {
                ids.add(row.get("wordId").getAsString());
            }
        }
        return ids;
    }

    private static JsonArray toArray(Set<String> ids) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            array.add(id);
        }
        return array;
    }

    private static int pageNumber(BackendServer.Request request) {
        return request.body.getAsJsonObject("pageable").get("pageNumber").getAsInt();
    }

    /** The page (1-based) of items that the request's pageable asks for. */
    private static JsonArray slice(JsonArray items, BackendServer.Request request) {
        int size = request.body.getAsJsonObject("pageable").get("pageSize").getAsInt();
        int page = pageNumber(request);
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < items.size() && i < page * size; i++) {
            slice.add(items.get(i));
        }
        return slice;
    }

    /** The app's WordBean of each id; finish = saved as learned. */
    private static JsonArray wordBeans(BackendServer server, JsonArray ids, Set<String> learned) {
        JsonArray beans = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject word = Words.find(server, id.getAsString());
            JsonObject bean = new JsonObject();
            bean.addProperty("id", id.getAsString());
            bean.add("name", word.get("wordName"));
            bean.add("audio", word.get("wordAudio"));
            bean.addProperty("description", String.join("；", strings(word.getAsJsonArray("meanings"))));
            bean.add("pronunciation", word.get("phonogram"));
            bean.addProperty("finish", learned.contains(id.getAsString()));
            beans.add(bean);
        }
        return beans;
    }

    private static JsonObject bate(JsonObject word) {
        JsonArray interpretation = new JsonArray();
        for (JsonElement meaning : word.getAsJsonArray("meanings")) {
            JsonObject text = new JsonObject();
            text.add("text", meaning);
            interpretation.add(text);
        }
        JsonObject bate = new JsonObject();
        bate.add("name", word.get("wordName"));
        bate.add("interpretation", interpretation);
        return bate;
    }

    /**
     * One question of the word: 1 hear it and pick its meaning, 2 see it and pick its meaning (the
     * app adds the right meaning to the wrong ones), 3 put it together from its pieces and one piece of
     * another word, 4 fill the {…} groups of a sentence with exactly those words.
     */
    private static JsonObject question(BackendServer server, JsonObject word, int type) {
        JsonObject question = new JsonObject();
        JsonElement meaning = word.getAsJsonArray("meanings").get(0);
        switch (type) {
            case 1:
                question.add("text", meaning);
                question.add("audio", word.get("wordAudio"));
                question.add("optionals", wrongMeanings(server, word));
                break;
            case 2:
                question.add("text", word.get("wordName"));
                question.add("optionals", wrongMeanings(server, word));
                break;
            case 3:
                JsonArray pieces = word.getAsJsonArray("pieces");
                JsonArray optionals = pieces.deepCopy();
                for (JsonElement piece : others(server, word)[0].getAsJsonArray("pieces")) {
                    if (!pieces.contains(piece)) {
                        optionals.add(piece);
                        break;
                    }
                }
                question.addProperty("text", String.join("；", strings(word.getAsJsonArray("meanings"))));
                question.addProperty("groups", pieces.size());
                question.add("optionals", optionals);
                break;
            case 4:
                String sentence = word.get("sentence").getAsString();
                JsonArray answers = new JsonArray();
                for (Matcher matcher = GROUP.matcher(sentence); matcher.find(); ) {
                    answers.add(matcher.group(1));
                }
                question.addProperty("text", sentence);
                question.add("optionals", answers);
                break;
            default:
                throw new BackendServer.ApiError("1", "no such question type: " + type);
        }
        return question;
    }

    /** The first meanings of the words that follow this one. */
    private static JsonArray wrongMeanings(BackendServer server, JsonObject word) {
        JsonArray meanings = new JsonArray();
        for (JsonObject other : others(server, word)) {
            meanings.add(other.getAsJsonArray("meanings").get(0));
        }
        return meanings;
    }

    /** The WRONG_OPTIONS words after this one in the word table, wrapping round. */
    private static JsonObject[] others(BackendServer server, JsonObject word) {
        JsonArray words = server.table("words");
        int at = 0;
        while (words.get(at) != word) {
            at++;
        }
        JsonObject[] others = new JsonObject[WRONG_OPTIONS];
        for (int i = 0; i < WRONG_OPTIONS; i++) {
            others[i] = words.get((at + 1 + i) % words.size()).getAsJsonObject();
        }
        return others;
    }

    private static String[] strings(JsonArray array) {
        String[] strings = new String[array.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = array.get(i).getAsString();
        }
        return strings;
    }
}
