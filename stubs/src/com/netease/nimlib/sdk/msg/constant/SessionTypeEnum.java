// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.constant): the kind of conversation a message belongs to.
package com.netease.nimlib.sdk.msg.constant;

/**
 * P2P: with one account; Team: with a group.
 */
public enum SessionTypeEnum {
    P2P,
    Team
}
