/*
 * Integer constants that tell registration SMS requests apart from password-recovery ones.
 */
package com.dalreno.bfenglish.utils;


public class Sms {
    public static final int REGISTER = 0;
    public static final int FIND_PASSWORD = 2;

}
