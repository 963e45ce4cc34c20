// Stand-in for ShareSDK (cn.sharesdk.framework): the listener told how an action on a platform ended.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how an action (e.g. {@link Platform#ACTION_SHARE}) on a platform ended.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
