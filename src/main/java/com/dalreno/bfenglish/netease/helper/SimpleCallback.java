/*
 * Single-method callback used by ChatRoomMemberCache.fetchRoomMembers; there a failure gives false
 * with a null result.
 */
package com.dalreno.bfenglish.netease.helper;

/**
 * The result of an asynchronous IM request: whether it succeeded, and its result.
 */
public interface SimpleCallback<T> {

    void onResult(boolean success, T result);
}
