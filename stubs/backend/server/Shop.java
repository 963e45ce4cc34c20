// Backend stand-in: the course shop (api/shop/lesson/list.do and the course page question/html/shop.html),
// buying a course (api/order/createOrder.do) and the Mine tab's feedback (api/feedback/submit.do).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.UUID;

/**
 * The courses for sale are the "shopLessons" (price, hours, description, content, discount; price 0
 * is free). An order ("orders": orderId, memberId, shopLessonId, payMethod, price, paid, prepayId)
 * for a free course is paid at once and the course goes into the member's "lessonPurchases"; any
 * other order stays unpaid and answers with the signed WeChat request, since no payment result ever
 * reaches this server. Feedback texts go into "feedbacks" (memberId, content, time).
 */
class Shop {

    /** The WeChat app and merchant the signed requests name, and the merchant key that signs them. */
    private static final String APP_ID = "wx0123456789abcdef";
    private static final String PARTNER_ID = "1230000109";
    private static final String PAY_KEY = "standinmerchantkey00000000000000";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(BackendServer server) {
        server.route("api/shop/lesson/list.do", request -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.table("shopLessons")) {
                JsonObject lesson = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("shopLessonId", lesson.get("shopLessonId"));
                row.add("name", lesson.get("name"));
                JsonArray image = new JsonArray();
                image.add(FileStore.url(server, lesson.get("image").getAsString()));
                row.add("image", image);
                row.add("price", lesson.get("price"));
                row.add("hours", lesson.get("hours"));
                row.add("description", lesson.get("description"));
                row.add("content", lesson.get("content"));
                row.add("discount", lesson.get("discount"));
                rows.add(row);
            }
            return BackendServer.page(rows, Integer.parseInt(request.require("pageNumber")), Integer.parseInt(request.require("pageSize")));
        });
        server.route("question/html/shop.html", request -> {
            JsonObject lesson = Dubs.find(server, "shopLessons", "shopLessonId", request.require("shopLessonId"));
            return page(server, lesson, bought(server, request.require("memberId"), lesson));
        });
        // The app sends payMethod "1" (WeChat) and isFree = (its price == 0); the course's own price decides.
        server.route("api/order/createOrder.do", request -> {
            String memberId = request.require("memberId");
            Dubs.member(server, memberId);
            JsonObject lesson = Dubs.find(server, "shopLessons", "shopLessonId", request.require("shopLessonId"));
            if (bought(server, memberId, lesson)) {
                throw new BackendServer.ApiError("1", "已购买该课程");
            }
            double price = lesson.get("price").getAsDouble();
            JsonObject order = new JsonObject();
            order.addProperty("orderId", server.table("orders").size() + 1);
            order.addProperty("memberId", Integer.parseInt(memberId));
            order.add("shopLessonId", lesson.get("shopLessonId"));
            order.addProperty("payMethod", request.require("payMethod"));
            order.addProperty("price", price);
            order.addProperty("createTime", LocalDateTime.now().format(TIME));
            JsonObject data = new JsonObject();
            if (price == 0) {
                order.addProperty("paid", true);
                JsonObject purchase = new JsonObject();
                purchase.addProperty("memberId", Integer.parseInt(memberId));
                purchase.add("shopLessonId", lesson.get("shopLessonId"));
                server.table("lessonPurchases").add(purchase);
            } else {
                order.addProperty("paid", false);
                JsonObject sign = wxSign();
                order.add("prepayId", sign.get("prepayId"));
                data.add("WXSign", sign);
            }
            server.table("orders").add(order);
            return BackendServer.ok(data);
        });
        server.route("api/feedback/submit.do", request -> {
            String memberId = request.require("memberId");
            Dubs.member(server, memberId);
            JsonObject feedback = new JsonObject();
            feedback.addProperty("memberId", Integer.parseInt(memberId));
            feedback.addProperty("content", request.require("content"));
            feedback.addProperty("time", LocalDateTime.now().format(TIME));
            server.table("feedbacks").add(feedback);
            return BackendServer.ok(new JsonObject());
        });
    }

    private static boolean bought(BackendServer server, String memberId, JsonObject lesson) {
        for (JsonElement purchase : server.table("lessonPurchases")) {
            JsonObject row = purchase.getAsJsonObject();
            if (row.get("memberId").getAsString().equals(memberId) && row.get("shopLessonId").equals(lesson.get("shopLessonId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new prepay id with the fields the app's PayReq takes, signed as WeChat Pay signs them: MD5 of
     * the sorted "key=value" pairs and the merchant key, in upper case.
     */
    private static JsonObject wxSign() {
        // The prepay id is made up here, unlike WeChat Pay, where the merchant gets a prepay id
        // only from WeChat's own order call, so no real WeChat order stands behind this signed
        // request.
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        long timestamp = System.currentTimeMillis() / 1000;
        String signed = "appid=" + APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + PARTNER_ID
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + PAY_KEY;
        JsonObject sign = new JsonObject();
        sign.addProperty("appId", APP_ID);
        sign.addProperty("partnerId", PARTNER_ID);
        sign.addProperty("prepayId", prepayId);
        sign.addProperty("wPackage", "Sign=WXPay");
        sign.addProperty("noncestr", nonce);
        sign.addProperty("timestamp", timestamp);
        sign.addProperty("sign", md5(signed).toUpperCase(Locale.ROOT));
        return sign;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The course: cover, name, price, hours, description, content and episodes, with a "立即购买"
     * button that calls JSBridge.shopInfo() (CurriculumDetailActivity1 then opens the checkout), or
     * "已购买" once the member has the course.
     */
    private static BackendServer.Html page(BackendServer server, JsonObject lesson, boolean bought) {
        double price = lesson.get("price").getAsDouble();
        String name = lesson.get("name").getAsString();
        String discount = lesson.get("discount").getAsString();
        StringBuilder episodes = new StringBuilder();
        for (JsonElement episode : lesson.getAsJsonArray("lessonVedios")) {
            episodes.append("<li>").append(episode.getAsJsonObject().get("description").getAsString()).append("</li>");
        }
        String buy = bought ? "<p id=\"bought\">已购买</p>"
                : "<button id=\"buy\" onclick=\"window.JSBridge.shopInfo()\">立即购买</button>";
        return new BackendServer.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + name + "</title>"
                + "<style>body{color:#333333;font-size:15px;padding:8px}img{width:100%}.price{color:#FF5722;font-size:20px}"
                + "button{width:100%;padding:12px;font-size:16px}</style></head>"
                + "<body><img id=\"cover\" src=\"" + FileStore.url(server, lesson.get("image").getAsString()) + "\">"
                + "<h3 id=\"name\">" + name + "</h3>"
                + "<p id=\"price\" class=\"price\">" + (price == 0 ? "免费" : "¥ " + String.format(Locale.ROOT, "%.2f", price)) + "</p>"
                + (discount.isEmpty() ? "" : "<p id=\"discount\">" + discount + "</p>")
                + "<p id=\"hours\">" + lesson.get("hours").getAsInt() + "课时</p>"
                + "<p id=\"description\">" + lesson.get("description").getAsString() + "</p>"
                + "<div id=\"content\"><p>" + lesson.get("content").getAsString() + "</p></div>"
                + "<ol id=\"episodes\">" + episodes + "</ol>"
                + buy + "</body></html>");
    }
}
