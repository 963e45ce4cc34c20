/*
 * Callback interface that the host screen implements. The chat panel calls it to send a message,
 * report that its input panel expanded, ask for a collapse, and check whether long presses are
 * handled.
 */
package com.dalreno.bfenglish.netease.utils;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the classroom chat panel asks of its host screen.
 */
public interface ModuleProxy {

    /**
     * Sends a message typed in the panel; true when it was sent.
     */
    boolean sendMessage(IMMessage message);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    /**
     * Whether a long press on a message opens its menu.
     */
    boolean isLongClickEnabled();
}
