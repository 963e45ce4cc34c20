/*
 * Computes a keyed signature. Key and data are both encoded as UTF-8, and the 20-byte HMAC-SHA1
 * digest of the data is Base64 encoded.
 */
package com.cyderio.sdk.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 of a text with a key, Base64 encoded.
 */
public class HMACSHA1 {

    private static final String ALGORITHM = "HmacSHA1";

    public static String getSignature(String data, String key) throws Exception {
        Charset utf8 = Charset.forName("UTF-8");
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(new SecretKeySpec(key.getBytes(utf8), ALGORITHM));
        // NO_WRAP keeps the 28-character result on one line with no trailing newline.
        return Base64.encodeToString(mac.doFinal(data.getBytes(utf8)), Base64.NO_WRAP);
    }
}
