// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): an observer of SDK events (online status, RTS data...).
package com.netease.nimlib.sdk;

/**
 * Receives one kind of event; the SDK calls it on the main thread.
 */
public interface Observer<T> {

    void onEvent(T event);
}
