// Stand-in for ShareSDK (cn.sharesdk.framework): a share target that reports the outcome of a share to its listener.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * A share target, got from {@link ShareSDK#getPlatform(String)}. Nothing is sent anywhere: a
 * share is handed to the platform as done, and the listener's onComplete gets the shared fields.
 */
public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Always ends at once in onComplete on the calling thread; ShareSDK performs the share and may
     * report onError or onCancel instead, later.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>(params.values));
        }
    }

    /**
     * What to share: title, text, links, image and share type.
     */
    public static class ShareParams {

        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
