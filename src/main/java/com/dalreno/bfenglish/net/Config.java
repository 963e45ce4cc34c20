/*
 * Provides fixed build flags and server roots. The base, image and resource URL getters return a
 * JVM system property when it is set and their built-in default otherwise, while the OSS root and
 * the flags never vary.
 */
package com.dalreno.bfenglish.net;

public class Config {

    public static String getEnvironment() {
        return "produce";
    }

    public static String getBaseUrl() {
        // The property is read anew on every call, but Interfaces copies this result into a
        // constant only once.
        return System.getProperty("bfenglish.baseUrl", "http://dl.learning.example/app-api/");
    }

    public static String getImageUrl() {
        return System.getProperty("bfenglish.imageUrl", "http://dl.learning.example/app-image");
    }

    public static String getResUrl() {
        return System.getProperty("bfenglish.resUrl", "http://asset.dl.learning.example/app-image");
    }

    public static String getOSSUrl() {
        return "http://asset.ele.learning.example";
    }

    public static String getFlavor() {
        return "produce";
    }

    public static boolean isSysMode() {
        return false;
    }

    public static boolean isPrintLog() {
        return false;
    }
}
