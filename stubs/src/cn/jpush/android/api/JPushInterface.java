// Stand-in for JPush (cn.jpush.android.api): the registration id and the names of the custom-message broadcast.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * The app's side of the push service. A push reaches the app's receivers as an ordinary broadcast
 * with action {@link #ACTION_MESSAGE_RECEIVED} and the EXTRA_* strings. The registration id that
 * the backend keys pushes by is made once per install and kept in SharedPreferences.
 */
public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush";
    private static final String KEY_REGISTRATION_ID = "registrationId";

    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /**
     * Registers this install: makes its registration id if it has none yet.
     */
    public static void init(Context context) {
        // Real JPush init also starts its push service; this stub only makes sure the id exists.
        String id = getRegistrationID(context);
        if (sDebug) {
            Log.d(TAG, "registered, id " + id);
        }
    }

    /**
     * The id of this install, made on first use and the same from then on.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            // Real JPush returns an empty id until its servers assign one; this stub makes a
            // random id at once.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }
}
