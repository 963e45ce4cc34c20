// Backend stand-in: the word endpoints (search) and the word details pages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        // The app's word details (LearnUtils.getWordInfoBaseUrl: NEW and OLD) show the same page.
        server.route("word/html/info.html", request -> details(server, request.require("wordId")));
        server.route("word/html/word.html", request -> details(server, request.require("wordId")));
    }

    static JsonObject find(BackendServer server, String wordId) {
        for (JsonElement word : server.table("words")) {
            if (word.getAsJsonObject().get("wordId").getAsString().equals(wordId)) {
                return word.getAsJsonObject();
            }
        }
        return null;
    }

    /** A small page with the word, its pronunciation and meanings. */
    private static BackendServer.Html details(BackendServer server, String wordId) {
        JsonObject word = find(server, wordId);
        if (word == null) {
            throw new BackendServer.ApiError("1", "no such word");
        }
        StringBuilder meanings = new StringBuilder();
        for (JsonElement meaning : word.getAsJsonArray("meanings")) {
            meanings.append("<li>").append(meaning.getAsString()).append("</li>");
        }
        return new BackendServer.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + word.get("wordName").getAsString() + "</title></head>"
                + "<body><h1 id=\"name\">" + word.get("wordName").getAsString() + "</h1>"
                + "<p id=\"pronunciation\">" + word.get("phonogram").getAsString() + "</p>"
                + "<ul id=\"meanings\">" + meanings + "</ul></body></html>");
    }
}
