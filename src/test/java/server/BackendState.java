package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Test access to the backend stand-in's state: back to the seed, and what the app saved there. */
public final class BackendState {

    private BackendState() {
    }

    /** Starts the shared stand-in and puts its state back to stubs/backend/seed.json. */
    public static BackendServer seeded() throws IOException {
        BackendServer server = BackendServer.shared();
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/backend/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            for (String key : seed.keySet()) {
                server.state.add(key, seed.get(key));
            }
        }
        server.seedNimAccounts();
        return server;
    }

    /** The word ids the member saved for the task with this type (3 learned, 2 difficult), in saving order. */
    public static List<String> savedWordIds(int memberId, int taskAllocationId, int type) {
        List<String> ids = new ArrayList<>();
        for (JsonElement element : shared().table("savedWords")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("memberId").getAsInt() == memberId && row.get("taskAllocationId").getAsInt() == taskAllocationId
                    && row.get("type").getAsInt() == type) {
                ids.add(row.get("wordId").getAsString());
            }
        }
        return ids;
    }

    /** Whether the app called finish for the task. */
    public static boolean isFinished(int taskAllocationId) {
        for (JsonElement task : shared().table("wordTasks")) {
            if (task.getAsJsonObject().get("taskAllocationId").getAsInt() == taskAllocationId) {
                return task.getAsJsonObject().get("finish").getAsBoolean();
            }
        }
        throw new AssertionError("no task " + taskAllocationId);
    }

    /** A seed word: wordName, meanings, pieces (its spelling groups), sentence (with {…} blanks). */
    public static JsonObject word(String wordId) {
        JsonObject word = Words.find(shared(), wordId);
        if (word == null) {
            throw new AssertionError("no word " + wordId);
        }
        return word;
    }

    /** The pieces of a seed word, in spelling order. */
    public static List<String> pieces(String wordId) {
        List<String> pieces = new ArrayList<>();
        for (JsonElement piece : word(wordId).getAsJsonArray("pieces")) {
            pieces.add(piece.getAsString());
        }
        return pieces;
    }

    /** The member's dub of the topic (recordId, clips, praises...), or null. */
    public static JsonObject dub(int memberId, int dubId) {
        for (JsonElement element : shared().table("dubRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("memberId").getAsInt() == memberId && record.get("dubId").getAsInt() == dubId) {
                return record;
            }
        }
        return null;
    }

    /** How many members like the dub record. */
    public static int praises(int recordId) {
        for (JsonElement element : shared().table("dubRecords")) {
            if (element.getAsJsonObject().get("recordId").getAsInt() == recordId) {
                return element.getAsJsonObject().getAsJsonArray("praises").size();
            }
        }
        throw new AssertionError("no dub record " + recordId);
    }

    /** How many times the member has loaded the episode of a video course (0 if never). */
    public static int views(int memberId, int lessonVedioId) {
        for (JsonElement element : shared().table("lessonViews")) {
            JsonObject view = element.getAsJsonObject();
            if (view.get("memberId").getAsInt() == memberId && view.get("lessonVedioId").getAsInt() == lessonVedioId) {
                return view.get("times").getAsInt();
            }
        }
        return 0;
    }

    /** The row of the table with this id (an exercise row: answer, completeStatus, correct...). */
    public static JsonObject row(String table, int id) {
        for (JsonElement element : shared().table(table)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + table + " row " + id);
    }

    /** A table of the stand-in's state, live: a test changes it as another client of the backend would. */
    public static JsonArray table(String name) {
        return shared().table(name);
    }

    /** Gives the rows of these tables whose field holds the id the new id instead, as the backend would number them. */
    public static void renumber(String field, long id, long newId, String... tables) {
        for (String table : tables) {
            for (JsonElement row : table(table)) {
                if (row.getAsJsonObject().get(field).getAsLong() == id) {
                    row.getAsJsonObject().addProperty(field, newId);
                }
            }
        }
    }

    /** The stand-in's base URL (…/app-api/). */
    public static String baseUrl() {
        return shared().baseUrl();
    }

    private static BackendServer shared() {
        try {
            return BackendServer.shared();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
