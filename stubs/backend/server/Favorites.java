// Backend stand-in: the member's collection (api/member/favorite/list) and the page that shows one
// collected article (favorite/html/article.html, with the JSBridge calls of CollectionDetailActivity).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A favourite ("favorites") is an article the member collected: questionId, title, description,
 * its English paragraphs (content) and their translation.
 */
class Favorites {

    static void register(BackendServer server) {
        server.route("api/member/favorite/list", request -> {
            JsonArray questions = new JsonArray();
            for (JsonObject favorite : favorites(server, request.require("memberId"))) {
                JsonObject question = new JsonObject();
                question.add("questionId", favorite.get("questionId"));
                question.add("title", favorite.get("title"));
                question.add("description", favorite.get("description"));
                questions.add(question);
            }
            return BackendServer.page("questions", questions, request);
        });
        server.route("favorite/html/article.html", request -> {
            String questionId = request.require("questionId");
            for (JsonObject favorite : favorites(server, request.require("memberId"))) {
                if (favorite.get("questionId").getAsString().equals(questionId)) {
                    return article(favorite);
                }
            }
            throw new BackendServer.ApiError("1", "no such favorite: " + questionId);
        });
    }

    private static List<JsonObject> favorites(BackendServer server, String memberId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement favorite : server.table("favorites")) {
            if (favorite.getAsJsonObject().get("memberId").getAsString().equals(memberId)) {
                rows.add(favorite.getAsJsonObject());
            }
        }
        return rows;
    }

    /**
     * The article with two buttons: "译文" shows the translation and calls JSBridge.readInfo(),
     * "读完了" calls JSBridge.toast(..) and JSBridge.complete().
     */
    private static BackendServer.Html article(JsonObject favorite) {
        StringBuilder content = new StringBuilder();
        for (JsonElement paragraph : favorite.getAsJsonArray("content")) {
            content.append("<p>").append(paragraph.getAsString()).append("</p>");
        }
        StringBuilder translation = new StringBuilder();
        for (JsonElement paragraph : favorite.getAsJsonArray("translation")) {
            translation.append("<p>").append(paragraph.getAsString()).append("</p>");
        }
        return new BackendServer.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + favorite.get("title").getAsString() + "</title></head>"
                + "<body><h1 id=\"title\">" + favorite.get("title").getAsString() + "</h1>"
                + "<div id=\"content\">" + content + "</div>"
                + "<div id=\"translation\" style=\"display:none\">" + translation + "</div>"
                + "<button id=\"readInfo\" onclick=\"document.getElementById('translation').style.display='block';"
                + "window.JSBridge.readInfo()\">译文</button>"
                + "<button id=\"complete\" onclick=\"window.JSBridge.toast('已读完');window.JSBridge.complete()\">读完了</button>"
                + "</body></html>");
    }
}
