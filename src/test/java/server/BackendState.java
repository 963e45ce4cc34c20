package server;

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

    private static BackendServer shared() {
        try {
            return BackendServer.shared();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
