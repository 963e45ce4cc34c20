// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): a pending request that could be called off (login, enter room).
package com.netease.nimlib.sdk;

/**
 * A longer request (login, entering a chat room); the app only sets its callback.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
}
