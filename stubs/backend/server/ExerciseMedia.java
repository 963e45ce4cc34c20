// Backend stand-in: the media of the listening and attachment questions: the image upload host
// (api/common/getImageServer.do, FileStore's upload) and the listening questions' own URLs.
package server;

import com.google.gson.JsonObject;

/**
 * The seed names every file by its path under files/. A listening question (number 7) is played
 * and shown from its "file" (audio) and "image" as they are, so the app gets them as absolute URLs
 * (resolve); its picture options ("as" text) and an attachment question's files ("image":
 * "path,name,bytes,type|...") and answer images stay paths, which the app joins to its image URL
 * or to the question's prefix.
 */
class ExerciseMedia {

    static void register(BackendServer server) {
        server.route("api/common/getImageServer.do", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("image", server.baseUrl() + "api/common/upload.do");
            return BackendServer.ok(data);
        });
    }

    /** Makes a listening question's audio and image (in a copy about to be sent) absolute URLs. */
    static void resolve(BackendServer server, JsonObject bean) {
        if (bean.get("number").getAsInt() != 7) {
            return;
        }
        for (String key : new String[]{"file", "image"}) {
            if (bean.has(key)) {
                bean.addProperty(key, FileStore.url(server, bean.get(key).getAsString()));
            }
        }
    }
}
