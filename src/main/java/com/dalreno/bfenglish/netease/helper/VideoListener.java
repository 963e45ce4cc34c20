/*
 * Holds no state. The classroom's audio/video code calls one method per event; most carry the
 * account of the member involved, and onReportSpeaker carries a volume for each account.
 */
package com.dalreno.bfenglish.netease.helper;

import java.util.Map;

/**
 * Events of the classroom's audio/video session, passed to the classroom screen and its panels.
 */
public interface VideoListener {

    /**
     * Current speaking volume by account.
     */
    void onReportSpeaker(Map<String, Integer> speakers);

    /**
     * The panel switched between video (true) and whiteboard.
     */
    void onTabChange(boolean isVideo);

    void onUserLeave(String account);

    void onVideoOn(String account);

    void onVideoOff(String account);

    /**
     * The teacher accepted this member's request.
     */
    void onAcceptConfirm();

    void onKickOutSuccess(String account);
}
