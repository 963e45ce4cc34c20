/*
 * Groups constants: integer player states under DubbPlayer and string codes for the Android and
 * iOS device types.
 */
package com.dalreno.bfenglish.utils;


public class StatePool {

    public static class DubbPlayer {
        public static final int READY_PLAY = 169;
        public static final int PLAYING = 620;
        public static final int INVALID = 406;
    }

    public static class DeviceType {
        /**
         * These device types are the strings "0" and "1" rather than ints, so compare them with
         * equals.
         */
        public static final String ANDROID = "0";
        public static final String IOS = "1";

    }

}
