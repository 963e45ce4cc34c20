// Backend stand-in: the upload service (api/common/getVideoService.do and the upload it names) and the
// served files: the seed's media under stubs/backend/files/ and what the app uploaded.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A file has a path under files/ (e.g. "dub/501/cover.png"); the app gets it as an absolute URL
 * (url()), or, where it joins the path to Config's image or resource URL itself, as "/" + path.
 * Uploads are kept in memory as "upload/&lt;n&gt;.&lt;extension of the sent name&gt;".
 */
class FileStore {

    /** Where the seed's media live, relative to the working directory (the project root). */
    private static final Path ROOT = Paths.get("stubs/backend/files");
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("png", "image/png");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("amr", "audio/amr");
    }

    static void register(BackendServer server) {
        Map<String, BackendServer.Blob> uploads = new HashMap<>();
        server.route("api/common/getVideoService.do", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("file", server.baseUrl() + "api/common/upload.do");
            return BackendServer.ok(data);
        });
        // The app posts one part "file" (StartDubbingActivity2: file.amr).
        server.route("api/common/upload.do", request -> {
            BackendServer.Blob file = request.files.get("file");
            if (file == null) {
                throw new BackendServer.ApiError("1", "file is required");
            }
            String path;
            synchronized (uploads) {
                path = "upload/" + (uploads.size() + 1) + extension(file.name);
                uploads.put(path, file);
            }
            JsonArray url = new JsonArray();
            url.add("/" + path);
            JsonArray urlFull = new JsonArray();
            urlFull.add(url(server, path));
            JsonObject data = new JsonObject();
            data.add("url", url);
            data.add("urlFull", urlFull);
            return BackendServer.ok(data);
        });
        // Answers null (404) for a file that is neither uploaded nor in ROOT.
        server.route("files/", request -> {
            String path = request.path.substring("files/".length());
            BackendServer.Blob upload;
            synchronized (uploads) {
                upload = uploads.get(path);
            }
            if (upload != null) {
                return new BackendServer.Blob(path, type(path), upload.bytes);
            }
            Path file = ROOT.resolve(path);
            if (!Files.isRegularFile(file)) {
                return null;
            }
            try {
                return new BackendServer.Blob(path, type(path), Files.readAllBytes(file));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** The absolute URL of a file path ("dub/501/cover.png" or "/upload/1.amr"); absolute URLs stay as they are. */
    static String url(BackendServer server, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return server.baseUrl() + "files/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.ROOT);
    }

    private static String type(String path) {
        String type = TYPES.get(extension(path).replace(".", ""));
        return type == null ? "application/octet-stream" : type;
    }
}
