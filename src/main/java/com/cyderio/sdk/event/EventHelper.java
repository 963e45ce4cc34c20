/*
 * Process-wide singleton that wraps each key, with an optional value, in a Messenger and posts it
 * on the default EventBus. The Holder class creates the instance the first time getInstance is
 * called.
 */
package com.cyderio.sdk.event;

import org.greenrobot.eventbus.EventBus;

public class EventHelper {
    private EventHelper() {
    }

    public static synchronized EventHelper getInstance() {
        return EventHelper.Holder.INSTANCE;
    }

    public void sendMessage(int key) {
        EventBus.getDefault().post(Messenger.create().setKey(key));
    }

    public void sendMessage(int key, Object value) {
        EventBus.getDefault().post(Messenger.create().setKey(key).setValue(value));
    }

    private static class Holder {
        private static EventHelper INSTANCE = new EventHelper();
    }
}
