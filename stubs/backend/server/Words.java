// Backend stand-in: the word endpoints (search).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Locale;

class Words {

    static void register(BackendServer server) {
        server.route("api/word/search.do", request -> {
            String keyword = request.require("keyword").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement word : server.table("words")) {
                if (word.getAsJsonObject().get("wordName").getAsString().toLowerCase(Locale.ROOT).startsWith(keyword)) {
                    found.add(word);
                }
            }
            return BackendServer.ok(found);
        });
    }
}
