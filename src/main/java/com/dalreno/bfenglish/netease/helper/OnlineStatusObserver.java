package com.dalreno.bfenglish.netease.helper;

/**
 * Told when the whiteboard channel (re)connects.
 */
public interface OnlineStatusObserver {

    /**
     * isCreator: true when the room's creator reconnected, who then sends the drawing to the
     * others; false for a member, who starts from a clean board and asks the creator for it.
     * Returns whether the observer handled it.
     */
    boolean onNetWorkChange(boolean isCreator);
}
