/*
 * Eager singleton that names the Activity classes to start: getMainClass always returns
 * MainActivity and getLoginClass always returns LoginActivity. LoginActivity uses getMainClass to
 * open the main screen after IM login.
 */
package com.dalreno.bfenglish.netease.inject;

import android.app.Activity;

import com.dalreno.bfenglish.ui.LoginActivity;
import com.dalreno.bfenglish.ui.MainActivity;

/**
 * The screens this build starts from: the main screen after a login and the login screen.
 */
public class FlavorDependent {

    private static final FlavorDependent INSTANCE = new FlavorDependent();

    public static FlavorDependent getInstance() {
        return INSTANCE;
    }

    public Class<? extends Activity> getMainClass() {
        return MainActivity.class;
    }

    public Class<? extends Activity> getLoginClass() {
        return LoginActivity.class;
    }
}
