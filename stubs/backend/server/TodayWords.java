// Backend stand-in: today's words of the older word screens (api/today/word/*): the word book, and
// the study, detection and review sessions, each answer checked against its word, and their results.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A member's plan ("todayWordPlans") lists today's words, each with its own id (the app's
 * todayWordId), and the group size (groupNum) and rest seconds (restTime) of a study session. Every
 * answer the app submits lands in "todayWordAnswers" as member, todayWordId, method (0 study,
 * 1 detection, 2 review), exercise type, answer and whether it was right, in submission order.
 * <ul>
 * <li>Study goes through the words not yet studied; its result is the session just studied: the
 * last groupNum words studied (a session studies groupNum words, after any number before it).</li>
 * <li>test.do starts a detection round over the studied words that have not passed one; the round
 * serves each of them once, and its result is their answers in that round.</li>
 * <li>Review unit "count" is the count-th group of studied words (the list gives each unit's word
 * names); each request serves the unit's word answered least often in review, and the result is
 * each word's latest review answer.</li>
 * <li>The word book: complete = passed a detection, hard = answered wrongly and not complete, new =
 * the others.</li>
 * </ul>
 */
class TodayWords {

    private static final int STUDY = 0;
    private static final int DETECTION = 1;
    private static final int REVIEW = 2;
    /** The exercise types of detection and review (the app's detectionMethodNumber). */
    private static final int FILL_SENTENCE = 0;
    private static final int SPELL = 1;
    private static final int HEAR_AND_CHOOSE = 2;
    private static final int SEE_AND_CHOOSE = 3;
    private static final int TYPES = 4;
    /** Options of a choice question: the word's first meaning and those of the words after it. */
    private static final int OPTIONS = 4;
    /** The blank of a sentence as the app shows it. */
    private static final String BLANK = "______";
    /** An answer group of a fill-in sentence: "{word}". */
    private static final Pattern GROUP = Pattern.compile("\\{([^}]*)\\}");

    static void register(BackendServer server) {
        // type 0 new, 1 hard, 2 complete.
        server.route("api/today/word/learn.do", request -> {
            String memberId = request.require("memberId");
            JsonObject plan = plan(server, memberId);
            int type = Integer.parseInt(request.require("type"));
            JsonArray rows = new JsonArray();
            for (JsonElement entry : plan.getAsJsonArray("words")) {
                if (bookType(server, memberId, entry.getAsJsonObject()) == type) {
                    rows.add(wordRow(server, entry.getAsJsonObject()));
                }
            }
            return BackendServer.page(rows, Integer.parseInt(request.require("pageNumber")),
                    Integer.parseInt(request.require("pageSize")));
        });
        server.route("api/today/word/start/learn.do", request -> {
            String memberId = request.require("memberId");
            JsonObject plan = plan(server, memberId);
            List<String> studied = studied(server, memberId);
            for (JsonElement element : plan.getAsJsonArray("words")) {
                JsonObject entry = element.getAsJsonObject();
                if (!studied.contains(entry.get("id").getAsString())) {
                    JsonObject word = word(server, entry);
                    JsonObject data = wordRow(server, entry);
                    data.addProperty("targetWord", plan.getAsJsonArray("words").size());
                    data.addProperty("learnWord", studied.size());
                    data.add("option", options(server, word));
                    data.add("wordLearnAudio", data.get("wordAudio"));
                    return BackendServer.ok(data);
                }
            }
            throw new BackendServer.ApiError("1", "今日单词已学完");
        });
        // type is the exercise type of detection and review, "" in study.
        server.route("api/today/word/start/learn/submit.do", request -> {
            String memberId = request.require("memberId");
            JsonObject entry = entry(plan(server, memberId), request.require("todayWordId"));
            int method = Integer.parseInt(request.require("method"));
            if (method < STUDY || method > REVIEW) {
                throw new BackendServer.ApiError("1", "no such method: " + method);
            }
            int type = method == STUDY ? HEAR_AND_CHOOSE : Integer.parseInt(request.require("type"));
            String answer = request.require("answer");
            JsonObject row = new JsonObject();
            row.addProperty("memberId", memberId);
            row.add("todayWordId", entry.get("id"));
            row.addProperty("method", method);
            row.addProperty("type", type);
            row.addProperty("answer", answer);
            row.addProperty("right", right(word(server, entry), type, answer));
            server.table("todayWordAnswers").add(row);
            return BackendServer.ok(new JsonObject());
        });
        server.route("api/today/word/learn/result.do", request -> {
            String memberId = request.require("memberId");
            JsonObject plan = plan(server, memberId);
            List<String> studied = studied(server, memberId);
            int size = plan.get("groupNum").getAsInt();
            int from = size <= 0 ? 0 : Math.max(0, studied.size() - size);
            return BackendServer.ok(result(server, plan, studied.subList(from, studied.size()), answers(server, memberId, STUDY, 0)));
        });
        server.route("api/today/word/test.do", request -> {
            String memberId = request.require("memberId");
            JsonObject plan = plan(server, memberId);
            Set<String> passed = passed(server, memberId);
            JsonArray round = new JsonArray();
            for (String id : studied(server, memberId)) {
                if (!passed.contains(id)) {
                    round.add(id);
                }
            }
            plan.add("detectionRound", round);
            plan.addProperty("detectionFrom", server.table("todayWordAnswers").size());
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", round.size());
            return BackendServer.ok(data);
        });
        server.route("api/today/word/examine.do", request -> {
            String memberId = request.require("memberId");
            JsonObject plan = plan(server, memberId);
            List<JsonObject> answered = answers(server, memberId, DETECTION, detectionFrom(plan));
            for (String id : round(plan)) {
                if (latest(answered, id) == null) {
                    return BackendServer.ok(detection(server, memberId, entry(plan, id), DETECTION));
                }
            }
            throw new BackendServer.ApiError("1", "本轮检测已完成");
        });
        server.route("api/today/word/examine/result.do", request -> {
            String memberId = request.require("memberId");
            JsonObject plan = plan(server, memberId);
            return BackendServer.ok(result(server, plan, round(plan), answers(server, memberId, DETECTION, detectionFrom(plan))));
        });
        server.route("api/today/word/review/list.do", request -> {
            String memberId = request.require("memberId");
            JsonObject plan = plan(server, memberId);
            int size = plan.get("groupNum").getAsInt();
            List<String> studied = studied(server, memberId);
            JsonArray units = new JsonArray();
            for (int count = 1; size > 0 && (count - 1) * size < studied.size(); count++) {
                JsonArray words = new JsonArray();
                for (String id : unit(studied, size, count)) {
                    words.add(word(server, entry(plan, id)).get("wordName"));
                }
                JsonObject row = new JsonObject();
                row.addProperty("count", count);
                row.add("words", words);
                units.add(row);
            }
            return BackendServer.page("units", units, request);
        });
        // The start of a unit's review: the unit must be there.
        server.route("api/today/word/units/counts.do", request -> {
            String memberId = request.require("memberId");
            unit(server, memberId, plan(server, memberId), request.require("count"));
            return BackendServer.ok(new JsonObject());
        });
        server.route("api/today/word/units/words.do", request -> {
            String memberId = request.require("memberId");
            JsonObject plan = plan(server, memberId);
            List<JsonObject> reviewed = answers(server, memberId, REVIEW, 0);
            String next = null;
            int fewest = Integer.MAX_VALUE;
            for (String id : unit(server, memberId, plan, request.require("count"))) {
                int times = count(reviewed, id);
                if (times < fewest) {
                    next = id;
                    fewest = times;
                }
            }
            return BackendServer.ok(detection(server, memberId, entry(plan, next), REVIEW));
        });
        server.route("api/today/word/units/result.do", request -> {
            String memberId = request.require("memberId");
            JsonObject plan = plan(server, memberId);
            return BackendServer.ok(result(server, plan, unit(server, memberId, plan, request.require("count")),
                    answers(server, memberId, REVIEW, 0)));
        });
    }

    private static JsonObject plan(BackendServer server, String memberId) {
        for (JsonElement plan : server.table("todayWordPlans")) {
            if (plan.getAsJsonObject().get("memberId").getAsString().equals(memberId)) {
                return plan.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError("1", "暂无今日单词");
    }

    /** The plan's word of this todayWordId. */
    private static JsonObject entry(JsonObject plan, String id) {
        for (JsonElement entry : plan.getAsJsonArray("words")) {
            if (entry.getAsJsonObject().get("id").getAsString().equals(id)) {
                return entry.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError("1", "no such word of today");
    }

    private static JsonObject word(BackendServer server, JsonObject entry) {
        return Words.find(server, entry.get("wordId").getAsString());
    }

    /** The member's answers of one method from the index-th answer on, in submission order. */
    private static List<JsonObject> answers(BackendServer server, String memberId, int method, int index) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray table = server.table("todayWordAnswers");
        for (int i = index; i < table.size(); i++) {
            JsonObject row = table.get(i).getAsJsonObject();
            if (row.get("memberId").getAsString().equals(memberId) && row.get("method").getAsInt() == method) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The last of the answers to this todayWordId, or null. */
    private static JsonObject latest(List<JsonObject> answers, String id) {
        JsonObject latest = null;
        for (JsonObject row : answers) {
            if (row.get("todayWordId").getAsString().equals(id)) {
                latest = row;
            }
        }
        return latest;
    }

    private static int count(List<JsonObject> answers, String id) {
        int count = 0;
        for (JsonObject row : answers) {
            if (row.get("todayWordId").getAsString().equals(id)) {
                count++;
            }
        }
        return count;
    }

    /** The todayWordIds the member has studied, in the order of their first study answer. */
    private static List<String> studied(BackendServer server, String memberId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject row : answers(server, memberId, STUDY, 0)) {
            ids.add(row.get("todayWordId").getAsString());
        }
        return new ArrayList<>(ids);
    }

    /** The todayWordIds with a right detection answer. */
    private static Set<String> passed(BackendServer server, String memberId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject row : answers(server, memberId, DETECTION, 0)) {
            if (row.get("right").getAsBoolean()) {
                ids.add(row.get("todayWordId").getAsString());
            }
        }
        return ids;
    }

    /** The word book type of a word: 2 complete, 1 hard, 0 new. */
    private static int bookType(BackendServer server, String memberId, JsonObject entry) {
        String id = entry.get("id").getAsString();
        if (passed(server, memberId).contains(id)) {
            return 2;
        }
        for (int method = STUDY; method <= REVIEW; method++) {
            for (JsonObject row : answers(server, memberId, method, 0)) {
                if (row.get("todayWordId").getAsString().equals(id) && !row.get("right").getAsBoolean()) {
                    return 1;
                }
            }
        }
        return 0;
    }

    private static List<String> round(JsonObject plan) {
        List<String> ids = new ArrayList<>();
        if (plan.has("detectionRound")) {
            for (JsonElement id : plan.getAsJsonArray("detectionRound")) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    private static int detectionFrom(JsonObject plan) {
        return plan.has("detectionFrom") ? plan.get("detectionFrom").getAsInt() : 0;
    }

    /** Review unit count (1-based): the count-th group of groupNum studied words. */
    private static List<String> unit(BackendServer server, String memberId, JsonObject plan, String count) {
        return unit(studied(server, memberId), plan.get("groupNum").getAsInt(), Integer.parseInt(count));
    }

    /** The count-th group (1-based) of size words of the studied ones. */
    private static List<String> unit(List<String> studied, int size, int count) {
        int from = (count - 1) * size;
        if (size <= 0 || from < 0 || from >= studied.size()) {
            throw new BackendServer.ApiError("1", "没有这个复习单元");
        }
        return studied.subList(from, Math.min(from + size, studied.size()));
    }

    /** The app's row of a word (WordsBean; also the start of StartStudyBean and the result rows). */
    private static JsonObject wordRow(BackendServer server, JsonObject entry) {
        JsonObject word = word(server, entry);
        JsonObject row = new JsonObject();
        row.add("id", entry.get("id"));
        row.add("wordId", word.get("wordId"));
        row.add("wordName", word.get("wordName"));
        row.add("phonogram", word.get("phonogram"));
        row.add("wordChs", word.get("wordChs"));
        row.addProperty("wordAudio", FileStore.url(server, word.get("wordAudio").getAsString()));
        return row;
    }

    /** The result (ResultBean) of these todayWordIds by their latest answer; unanswered ones are left out. */
    private static JsonObject result(BackendServer server, JsonObject plan, List<String> ids, List<JsonObject> answers) {
        JsonArray corrects = new JsonArray();
        JsonArray errors = new JsonArray();
        for (String id : ids) {
            JsonObject latest = latest(answers, id);
            if (latest != null) {
                (latest.get("right").getAsBoolean() ? corrects : errors).add(wordRow(server, entry(plan, id)));
            }
        }
        int count = corrects.size() + errors.size();
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        data.addProperty("corrects", corrects.size());
        data.addProperty("errors", errors.size());
        data.addProperty("correctRate", count == 0 ? 0 : (double) corrects.size() / count);
        data.add("errorArray", errors);
        data.add("correctArray", corrects);
        return data;
    }

    /**
     * A detection or review exercise (DetectionBean) of a word; its type turns with the word's
     * earlier answers of that method, so a word asked again comes in the next type.
     */
    private static JsonObject detection(BackendServer server, String memberId, JsonObject entry, int method) {
        JsonObject word = word(server, entry);
        int type = (word.get("wordId").getAsInt() + count(answers(server, memberId, method, 0), entry.get("id").getAsString())) % TYPES;
        JsonObject data = new JsonObject();
        data.addProperty("detectionMethodNumber", type);
        data.add("id", entry.get("id"));
        String audio = FileStore.url(server, word.get("wordAudio").getAsString());
        switch (type) {
            case FILL_SENTENCE:
                data.addProperty("wordExample", GROUP.matcher(word.get("sentence").getAsString()).replaceAll(BLANK));
                data.addProperty("wordExampleAudio", audio);
                data.add("fills", reversed(groups(word)));
                break;
            case SPELL:
                data.add("wordCh", word.get("wordChs"));
                data.add("wordSpilt", reversed(word.getAsJsonArray("pieces")));
                break;
            case HEAR_AND_CHOOSE:
                data.addProperty("wordAudio", audio);
                data.add("options", options(server, word));
                break;
            default:
                data.add("wordName", word.get("wordName"));
                data.add("options", options(server, word));
                break;
        }
        return data;
    }

    /** Whether the answer is right for the word in that exercise type (study is a hear-and-choose). */
    private static boolean right(JsonObject word, int type, String answer) {
        switch (type) {
            case FILL_SENTENCE:
                List<String> groups = new ArrayList<>();
                for (JsonElement group : groups(word)) {
                    groups.add(group.getAsString());
                }
                return String.join(",", groups).equals(answer);
            case SPELL:
                return word.get("wordName").getAsString().equals(answer);
            case HEAR_AND_CHOOSE:
            case SEE_AND_CHOOSE:
                for (JsonElement meaning : word.getAsJsonArray("meanings")) {
                    if (meaning.getAsString().equals(answer)) {
                        return true;
                    }
                }
                return false;
            default:
                throw new BackendServer.ApiError("1", "no such exercise type: " + type);
        }
    }

    /** The words of the sentence's {…} groups, in order. */
    private static JsonArray groups(JsonObject word) {
        JsonArray groups = new JsonArray();
        for (Matcher matcher = GROUP.matcher(word.get("sentence").getAsString()); matcher.find(); ) {
            groups.add(matcher.group(1));
        }
        return groups;
    }

    private static JsonArray reversed(JsonArray array) {
        JsonArray reversed = new JsonArray();
        for (int i = array.size() - 1; i >= 0; i--) {
            reversed.add(array.get(i));
        }
        return reversed;
    }

    /**
     * The word's first meaning among the first meanings of the OPTIONS - 1 words after it in the word
     * table (wrapping round), at a place that turns with the word id.
     */
    private static JsonArray options(BackendServer server, JsonObject word) {
        JsonArray words = server.table("words");
        int at = 0;
        while (words.get(at) != word) {
            at++;
        }
        JsonArray options = new JsonArray();
        for (int i = 1; i < OPTIONS; i++) {
            options.add(words.get((at + i) % words.size()).getAsJsonObject().getAsJsonArray("meanings").get(0));
        }
        JsonArray placed = new JsonArray();
        int right = word.get("wordId").getAsInt() % OPTIONS;
        for (int i = 0, j = 0; i < OPTIONS; i++) {
            placed.add(i == right ? word.getAsJsonArray("meanings").get(0) : options.get(j++));
        }
        return placed;
    }
}
