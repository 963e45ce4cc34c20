/*
 * OkHttp interceptor that signs GET and POST requests with HMAC-SHA1 through
 * HMACSHA1.getSignature. Each request gets a fresh random UUID nonce, and the signing key is that
 * nonce followed by KEY_TEXT. A GET signs its query string, and a POST signs its body read as text
 * when the content type is one parseParams can read. The nonce and the signature go out as the
 * nonce and sign headers. Other methods, a GET with an empty query and a POST with no body or an
 * unreadable type pass through unchanged.
 */
package com.cyderio.sdk.network.interceptor;

import android.text.TextUtils;

import com.cyderio.sdk.utils.HMACSHA1;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignatureInterceptor implements Interceptor {
    private static final String TAG = "SignatureInterceptor";
    private static final String KEY_TEXT = "SIGNATURE_KEY_PLACEHOLDER";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Random
        String nonce = UUID.randomUUID().toString();
        // The key changes on every request because the nonce is random. The same nonce is sent in
        // the nonce header next to sign.
        String key = nonce + KEY_TEXT;

        Request originRequest = chain.request();
        String method = originRequest.method();
        // Matches the HTTP method exactly against the enum names GET and POST.
        if (TextUtils.equals(Method.GET.name(), method)) {
            String url = originRequest.url().toString();
            // For example, ".../path?a=1&b=2" yields "a=1&b=2", and that text is what gets signed.
            String paramStr = getParamStr(url);
            if (!TextUtils.isEmpty(paramStr)) {
                Request newRequest = null;
                try {
                    String sign = HMACSHA1.getSignature(paramStr, key);
                    newRequest = originRequest
                            .newBuilder()
                            .addHeader("nonce", nonce)
                            .addHeader("sign", sign)
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return chain.proceed(newRequest);
            }
        } else if (TextUtils.equals(Method.POST.name(), method)) {
            // 请求体不为空
            // 判断请求体是否能解析
            // 目前，暂不支持解析MultipartBody
            RequestBody body = originRequest.body();
            // A multipart body such as "multipart/form-data" matches none of the checks, so it is
            // sent unsigned.
            if (body != null && isParseable(body.contentType())) {
                // The whole body is read into memory as a string before signing.
                String paramStr = parseParams(originRequest);
                Request newRequest = null;
                try {
                    String sign = HMACSHA1.getSignature(paramStr, key);
                    newRequest = originRequest
                            .newBuilder()
                            .addHeader("nonce", nonce)
                            .addHeader("sign", sign)
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return chain.proceed(newRequest);
            }
        }
        return chain.proceed(originRequest);
    }

    /**
     * Copies the request, writes its body into an okio Buffer and decodes it with the charset
     * named in the content type, or UTF-8 when none is given. Returns "" when there is no body or
     * the write fails.
     */
    private static String parseParams(Request request) throws UnsupportedEncodingException {
        try {
            Request originRequest = request.newBuilder().build();
            RequestBody body = originRequest.body();
            if (body == null) {
                return "";
            }
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // For example, "application/json; charset=UTF-16" is decoded as UTF-16.
                charset = contentType.charset(charset);
            }
            return buffer.readString(charset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True when the main type is "text" or the subtype contains plain, json,
     * x-www-form-urlencoded, html or xml. Because the subtype is checked with contains,
     * "application/problem+json" also counts as JSON.
     */
    private static boolean isParseable(MediaType mediaType) {
        if (mediaType == null || mediaType.type() == null) {
            return false;
        }
        return isText(mediaType) || isPlain(mediaType)
                || isJson(mediaType) || isForm(mediaType)
                || isHtml(mediaType) || isXml(mediaType);
    }

    private static boolean isText(MediaType mediaType) {
        if (mediaType != null && mediaType.type() != null) {
            return mediaType.type().equals("text");
        }
        return false;
    }

    private static boolean isPlain(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null) {
            String subtype = mediaType.subtype();
            // Lowercasing lets a subtype such as "JSON" match as well.
            subtype = subtype.toLowerCase();
            return subtype.contains("plain");
        }
        return false;
    }

    private static boolean isJson(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null) {
            String subtype = mediaType.subtype();
            subtype = subtype.toLowerCase();
            return subtype.contains("json");
        }
        return false;
    }

    private static boolean isXml(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null) {
            String subtype = mediaType.subtype();
            subtype = subtype.toLowerCase();
            return subtype.contains("xml");
        }
        return false;
    }

    private static boolean isHtml(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null) {
            String subtype = mediaType.subtype();
            subtype = subtype.toLowerCase();
            return subtype.contains("html");
        }
        return false;
    }

    private static boolean isForm(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null) {
            String subtype = mediaType.subtype();
            subtype = subtype.toLowerCase();
            return subtype.contains("x-www-form-urlencoded");
        }
        return false;
    }

    /**
     * Returns everything after the first "?", or "" when there is none. A URL ending in "?" also
     * gives "", which leaves the GET unsigned.
     */
    private static String getParamStr(String url) {
        int index = url.indexOf("?");
        if (index >= 0) {
            return url.substring(index + 1);
        } else {
            return "";
        }
    }

    /**
     * Used only for its constant names, which are compared against the request method.
     */
    public enum Method {
        GET, POST
    }
}
