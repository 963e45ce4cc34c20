/*
 * Constants: a preference key string and a nested numeric login-invalid code.
 */
package com.dalreno.bfenglish.utils;


public class NimConfig {
    public static final String IS_STAY_LOGIN="IS_STAY_LOGIN";

    public static class Code {
        public static final int LOGIN_INVALID = 302;

    }
}
