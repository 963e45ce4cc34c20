package com.dalreno.bfenglish.netease.fragment;

/**
 * The live-video panel of the first classroom screen (ClassRoomActivity); the same panel as
 * ChatRoomFragment2, bound through its _ViewBinding.
 */
@Deprecated
public class ChatRoomFragment extends ChatRoomFragment2 {
}
