// Backend stand-in: the exercise pages the app's web views load: {mode}/html/gestalt.html (cloze),
// {mode}/html/reading.html (reading comprehension) and {mode}/html/common.html (read article), each
// posting its answer to the mode's submit endpoint and calling window.JSBridge as the app expects.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The path's first part is the app's mode: question (DryRun), todayPractice (ReportPractice), task
 * (Study), todayTaskReport (ReportTask), exam (Exam), todayExam (ExamReport), imtask/imexam (Topic:
 * view only) and level (Grade: scored in the page from the question's right options, nothing stored).
 * A page can be answered while its row is not done (and, where the app sends isCanDo, that is "1");
 * otherwise it shows the stored answer, the right one and the analysis (an exam only the answer), with
 * a button to go on (none in Topic mode: the app has no list there to go on in).
 */
class ExercisePages {

    private static final String[] MODES = {"question", "task", "level", "exam", "todayExam", "todayTaskReport",
            "imexam", "imtask", "todayPractice"};
    private static final String[] READ_MODES = {"task", "question", "imtask"};

    private static final Gson GSON = new Gson();

    static void register(BackendServer server) {
        for (String mode : MODES) {
            server.route(mode + "/html/gestalt.html", request -> optionsPage(server, mode, false, request));
            server.route(mode + "/html/reading.html", request -> optionsPage(server, mode, true, request));
        }
        for (String mode : READ_MODES) {
            server.route(mode + "/html/common.html", request -> articlePage(server, mode, request));
        }
    }

    /** The mode's row table, or null for level, whose pages name a question. */
    private static String table(String mode) {
        switch (mode) {
            case "question":
            case "todayPractice":
                return Exercises.PRACTICES;
            case "task":
            case "todayTaskReport":
                return Exercises.TASKS;
            case "exam":
            case "todayExam":
                return Exercises.EXAMS;
            case "imtask":
            case "imexam":
                return Exercises.IM_TASKS;
            default:
                return null;
        }
    }

    /** The row the page is about: practice pages name it by practiceId, the others by id. */
    private static JsonObject row(BackendServer server, String mode, BackendServer.Request request) {
        String table = table(mode);
        String id = table.equals(Exercises.PRACTICES) ? request.require("practiceId") : request.require("id");
        return Dubs.find(server, table, "id", id);
    }

    /**
     * JavaScript that sends the answer held in the variable "answer" to the mode's submit endpoint and
     * then calls done(ok, message); empty for view-only modes.
     */
    private static String sendScript(BackendServer server, String mode, JsonObject row) {
        String table = table(mode);
        String call;
        if (table.equals(Exercises.PRACTICES)) {
            call = "x.open('GET', " + js(server.baseUrl() + "api/member/lesson/practice/submit.do?memberId=")
                    + " + encodeURIComponent(" + js(row.get("memberId").getAsString()) + ") + '&practiceId=' + " + js(row.get("id").getAsString())
                    + " + '&answer=' + encodeURIComponent(answer));x.send();";
        } else if (table.equals(Exercises.TASKS) || table.equals(Exercises.EXAMS)) {
            String path = table.equals(Exercises.TASKS) ? "api/member/learning/questions/submit.do" : "api/member/mock/exam/submit.do";
            call = "x.open('POST', " + js(server.baseUrl() + path) + ");"
                    + "x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');"
                    + "x.send('id=' + " + js(row.get("id").getAsString()) + " + '&answer=' + encodeURIComponent(answer));";
        } else {
            return "";
        }
        return "function send(answer) {var x = new XMLHttpRequest();"
                + "x.onload = function () {var r = JSON.parse(x.responseText); done(r.api_code === '0', r.api_message);};"
                + "x.onerror = function () {done(false, '网络连接超时');};" + call + "}";
    }

    /** A cloze (gestalt) or reading page: the passage, then each option's candidates as radio buttons. */
    private static BackendServer.Html optionsPage(BackendServer server, String mode, boolean reading, BackendServer.Request request) {
        JsonObject question;
        String answer;
        boolean open;
        boolean done;
        String send;
        if (mode.equals("level")) {
            question = Dubs.find(server, "questions", "questionId", request.require("questionId"));
            answer = request.get("answers");
            open = !"1".equals(request.get("completeState"));
            done = !open;
            // Grade mode scores in the page: right, total, wrong, unanswered.
            send = "var rights = " + GSON.toJson(rights(question)) + ";"
                    + "function send(answer) {var ids = answer.split(','), right = 0;"
                    + "for (var i = 0; i < rights.length; i++) {if (ids[i] === rights[i]) {right++;}}"
                    + "window.JSBridge.correctTotal(String(right), String(rights.length), String(rights.length - right), '0');}";
        } else {
            JsonObject row = row(server, mode, request);
            question = Exercises.question(server, row);
            done = row.get("completeStatus").getAsBoolean();
            answer = done ? row.get("answer").getAsString() : null;
            send = sendScript(server, mode, row);
            open = !done && !send.isEmpty() && !"0".equals(request.get("isCanDo"));
        }
        boolean topic = mode.startsWith("im");
        boolean reveal = done && !mode.equals("exam");
        String[] ids = answer == null ? new String[0] : answer.split(",", -1);
        JsonArray options = question.getAsJsonArray("options");
        StringBuilder parts = new StringBuilder();
        for (int i = 0; i < options.size(); i++) {
            JsonObject option = options.get(i).getAsJsonObject();
            String right = Exercises.rightId(option);
            String given = i < ids.length ? ids[i] : "";
            parts.append("<div class=\"part\"><p>").append(option.get("q").getAsString()).append("</p>");
            for (JsonElement element : option.getAsJsonArray("as")) {
                JsonObject candidate = element.getAsJsonObject();
                String id = candidate.get("id").getAsString();
                parts.append("<label><input type=\"radio\" name=\"p").append(i).append("\" value=\"").append(id).append('"')
                        .append(id.equals(given) ? " checked" : "").append(open ? "" : " disabled")
                        // The cloze bridge lets the page hide and show the app's own views around an answer.
                        .append(reading ? "" : " onfocus=\"window.JSBridge.hideView()\" onblur=\"window.JSBridge.showView()\"")
                        .append("> ").append(id).append(". ").append(candidate.get("text").getAsString()).append("</label><br>");
            }
            if (done) {
                parts.append("<p class=\"").append(given.equals(right) ? "right" : "wrong").append("\">你的答案：").append(given);
                if (reveal) {
                    parts.append("　正确答案：").append(right).append("</p><p>").append(option.has("analysis") ? option.get("analysis").getAsString() : "");
                }
                parts.append("</p>");
            }
            parts.append("</div>");
        }
        String onDone = reading ? "window.JSBridge.topicInfo(ok, message);"
                : "if (ok) {window.JSBridge.gestalt();} else {window.JSBridge.toast(message);}";
        String next = reading ? "window.JSBridge.topicInfo(true, '');" : "window.JSBridge.gestalt();";
        String button = open ? "<button id=\"submit\" onclick=\"submitAnswer()\">提交</button>"
                : topic || mode.equals("level") ? "" : "<button id=\"next\" onclick=\"next()\">下一题</button>";
        String script = "var parts = " + options.size() + ";"
                + "function answers() {var ids = [];"
                + "for (var i = 0; i < parts; i++) {var c = document.querySelector('input[name=\"p' + i + '\"]:checked');"
                + "ids.push(c ? c.value : '');} return ids;}"
                + "function submitAnswer() {var ids = answers();"
                + "if (ids.indexOf('') >= 0) {window.JSBridge.toast('请完成所有题目'); return;} send(ids.join(','));}"
                + "function done(ok, message) {" + onDone + "}"
                + "function next() {" + next + "}"
                + send;
        return page(question, counter(request), paragraphs(question, "content"), parts + button, script);
    }

    /** The right candidate's id of each option. */
    private static JsonArray rights(JsonObject question) {
        JsonArray rights = new JsonArray();
        for (JsonElement option : question.getAsJsonArray("options")) {
            rights.add(Exercises.rightId(option.getAsJsonObject()));
        }
        return rights;
    }

    /** A read-article page: the article, its translation behind a button, and "读完了" while not read. */
    private static BackendServer.Html articlePage(BackendServer server, String mode, BackendServer.Request request) {
        JsonObject row = row(server, mode, request);
        JsonObject question = Exercises.question(server, row);
        boolean done = row.get("completeStatus").getAsBoolean();
        String send = sendScript(server, mode, row);
        boolean open = !done && !send.isEmpty() && !"0".equals(request.get("isCanDo"));
        boolean topic = mode.equals("imtask");
        // Study pages say endState, practice pages end; isOnly marks a list of one.
        String end = mode.equals("task") ? request.get("endState") : request.get("end");
        boolean last = "1".equals(end) || "1".equals(request.get("isOnly"));
        String body = "<div id=\"translation\" style=\"display:none\">" + paragraphs(question, "translation") + "</div>"
                + "<button id=\"translate\" onclick=\"document.getElementById('translation').style.display='block'\">译文</button>"
                + (done ? "<p id=\"state\">已读</p>" : "")
                + (open ? "<button id=\"read\" onclick=\"send('1')\">读完了</button>"
                : topic ? "" : "<button id=\"next\" onclick=\"next()\">下一篇</button>");
        // readInfo goes on to the next article; complete closes the screen (on the last one, and on leaving).
        String script = "var last = " + last + ";"
                + "function next() {if (last) {window.JSBridge.complete();} else {window.JSBridge.readInfo();}}"
                + "function done(ok, message) {if (ok) {next();} else {window.JSBridge.toast(message);}}"
                + "function leaves() {window.JSBridge.complete();}"
                + send;
        String description = question.has("description") ? "<p id=\"description\">" + question.get("description").getAsString() + "</p>" : "";
        return page(question, "", description + paragraphs(question, "content"), body, script);
    }

    /** "branch/total" when the app sends them. */
    private static String counter(BackendServer.Request request) {
        String branch = request.get("branch");
        String total = request.get("total");
        return branch == null || total == null ? "" : "<p id=\"branch\">" + branch + "/" + total + "</p>";
    }

    private static String paragraphs(JsonObject question, String field) {
        StringBuilder text = new StringBuilder();
        if (question.has(field)) {
            for (JsonElement paragraph : question.getAsJsonArray(field)) {
                text.append("<p>").append(paragraph.getAsString()).append("</p>");
            }
        }
        return text.toString();
    }

    private static BackendServer.Html page(JsonObject question, String counter, String content, String body, String script) {
        String title = question.has("title") ? question.get("title").getAsString() : "";
        return new BackendServer.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title>"
                + "<style>body{color:#333333;font-size:15px;padding:8px}.right{color:#2e7d32}.wrong{color:#c62828}</style></head>"
                + "<body>" + counter + "<h3 id=\"title\">" + title + "</h3><div id=\"content\">" + content + "</div>"
                + body + "<script>" + script + "</script></body></html>");
    }

    /** A JavaScript string literal. */
    private static String js(String text) {
        return GSON.toJson(text);
    }
}
