// Backend stand-in: the media of the listening and attachment questions: the image upload host
// (api/common/getImageServer.do, FileStore's upload) and the listening questions' own URLs.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The seed names every file by its path under files/. A listening question (number 7) is played
 * and shown from its "file" (audio) and "image" as they are, so the app gets them as absolute URLs
 * (resolve); its picture options ("as" text) and an attachment question's files ("image":
 * "path,name,bytes,type|...", sent with the size in KB) and answer images stay paths, which the
 * app joins to its image URL or to the question's prefix.
 */
class ExerciseMedia {

    static void register(BackendServer server) {
        server.route("api/common/getImageServer.do", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("image", server.baseUrl() + "api/common/upload.do");
            return BackendServer.ok(data);
        });
    }

    /**
     * In a copy about to be sent: gives an attachment question's file sizes in KB, as the app
     * reads them, and makes a listening question's audio and image absolute URLs.
     */
    static void resolve(BackendServer server, JsonObject bean) {
        if (bean.get("number").getAsInt() == 8 && bean.has("image")) {
            List<String> files = new ArrayList<>();
            for (String file : bean.get("image").getAsString().split("\\|")) {
                String[] fields = file.split(",", -1);
                fields[2] = String.valueOf(Long.parseLong(fields[2]) / 1024.0);
                files.add(String.join(",", fields));
            }
            bean.addProperty("image", String.join("|", files));
        }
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
