/*
 * Shows which video areas are in use: the room creator's account gets the large area, and up to
 * three other accounts get the small ones, tracked by position in studentAccounts. The video and
 * audio buttons flip a local flag and pass it to AVChatManager, and the flag decides the button's
 * look. initLiveVideo must be called before onVideoOn and onVideoOff, since without roomInfo no
 * account is seen as the creator and the creator would take a small area.
 */
package com.dalreno.bfenglish.netease.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.NewBaseFragment;
import com.dalreno.bfenglish.netease.utils.ModuleProxy;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

/**
 * The live-video panel of a classroom: the teacher's video area and three for the students who
 * speak, this device's camera and microphone switches (over AVChatManager), full-screen mode and
 * the connection status.
 */
public class ChatRoomFragment2 extends NewBaseFragment {

    @BindView(R.id.view_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.back_layout)
    ViewGroup backLayout;
    @BindView(R.id.full_screen_view)
    ViewGroup fullScreenView;
    @BindView(R.id.full_screen_layout)
    ViewGroup fullScreenLayout;
    @BindView(R.id.video_permission_btn)
    ImageView videoPermissionBtn;
    @BindView(R.id.audio_permission_btn)
    ImageView audioPermissionBtn;
    @BindView(R.id.close_apply_btn)
    TextView interactionStartCloseBtn;
    @BindView(R.id.online_status)
    TextView statusText;
    @BindView(R.id.room_id)
    TextView roomIdText;
    @BindView(R.id.master_video_layout)
    ViewGroup masterVideoLayout;
    @BindView(R.id.first_video_layout)
    ViewGroup firstRightVideoLayout;
    @BindView(R.id.second_video_layout)
    ViewGroup secondLeftVideoLayout;
    @BindView(R.id.third_video_layout)
    ViewGroup thirdRightVideoLayout;
    @BindView(R.id.full_screen_image)
    ImageView fullScreenImage;
    @BindView(R.id.cancel_full_screen_image)
    ImageView cancelFullScreenImage;

    /**
     * Set by initLiveVideo; its creator decides which account counts as the teacher.
     */
    private ChatRoomInfo roomInfo;
    /** The account shown in each student video area, by position. */
    private final String[] studentAccounts = new String[3];
    /**
     * Both start false, meaning camera and microphone on; each click flips one of them.
     */
    private boolean videoOff;
    private boolean audioOff;

    @Override
    public Object bindLayout() {
        return R.layout.fragment_chat_room_video;
    }

    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected boolean userEvent() {
        return false;
    }

    /**
     * Shows the room's name or id. The creator's video goes to the large area (onVideoOn);
     * isCreator, shareUrl and the module proxy (chat input) have no part in this panel.
     */
    public void initLiveVideo(ChatRoomInfo roomInfo, String roomName, boolean isCreator, String shareUrl,
                              ModuleProxy moduleProxy) {
        // Only roomName is shown; the other arguments are not kept.
        this.roomInfo = roomInfo;
        roomIdText.setText(roomName);
    }

    /**
     * A click on the video area enters full screen, and the back arrow leaves it.
     */
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.view_layout:
                setFullScreen(true);
                break;
            case R.id.back_arrow:
                setFullScreen(false);
                break;
            case R.id.video_permission_btn:
                // The flag is flipped first, so the call and the button state follow its new
                // value.
                videoOff = !videoOff;
                if (videoOff) {
                    AVChatManager.getInstance().disableVideo();
                } else {
                    AVChatManager.getInstance().enableVideo();
                }
                // The selected state means the camera is off.
                videoPermissionBtn.setSelected(videoOff);
                break;
            case R.id.audio_permission_btn:
                audioOff = !audioOff;
                AVChatManager.getInstance().muteLocalAudio(audioOff);
                // The microphone icon shows the new muted state.
                audioPermissionBtn.setImageResource(audioOff ? R.mipmap.icon_mic_close : R.mipmap.icon_mic_open);
                break;
            default:
                break;
        }
    }

    /**
     * This device left the room: every video area is emptied and the microphone muted.
     */
    public void onKickOut() {
        AVChatManager.getInstance().muteLocalAudio(true);
        masterVideoLayout.setVisibility(View.GONE);
        for (int i = 0; i < studentAccounts.length; i++) {
            // Every slot is freed, so later onVideoOn calls fill the areas from the first one
            // again.
            studentAccounts[i] = null;
            studentLayout(i).setVisibility(View.GONE);
        }
        setFullScreen(false);
    }

    /**
     * account's video started: the teacher's shows in the large area, a student's in the first
     * free small one.
     */
    public void onVideoOn(String account) {
        if (roomInfo != null && TextUtils.equals(account, roomInfo.getCreator())) {
            masterVideoLayout.setVisibility(View.VISIBLE);
            return;
        }
        // One pass both finds the first free slot and returns early if the account already has a
        // slot, so a repeated call changes nothing.
        int free = -1;
        for (int i = 0; i < studentAccounts.length; i++) {
            if (TextUtils.equals(studentAccounts[i], account)) {
                return;
            }
            if (free < 0 && studentAccounts[i] == null) {
                free = i;
            }
        }
        // With all three slots taken the account is not shown; e.g. a fourth student stays hidden
        // until a slot is freed.
        if (free >= 0) {
            studentAccounts[free] = account;
            studentLayout(free).setVisibility(View.VISIBLE);
        }
    }

    public void onVideoOff(String account) {
        if (roomInfo != null && TextUtils.equals(account, roomInfo.getCreator())) {
            masterVideoLayout.setVisibility(View.GONE);
            return;
        }
        // The loop does not stop at the first match, so every slot holding the account is freed.
        for (int i = 0; i < studentAccounts.length; i++) {
            if (TextUtils.equals(studentAccounts[i], account)) {
                studentAccounts[i] = null;
                studentLayout(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The classroom switched between the video panel (true) and the whiteboard.
     */
    public void onTabChange(boolean isVideo) {
        videoLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
    }

    public void onOnlineStatusChanged(boolean online) {
        // The text is always the broken-network message; only its visibility follows online.
        statusText.setText(R.string.net_broken);
        statusText.setVisibility(online ? View.GONE : View.VISIBLE);
    }

    /**
     * Slot 0 is the first area, slot 1 the second, and any other index the third.
     */
    private ViewGroup studentLayout(int position) {
        switch (position) {
            case 0:
                return firstRightVideoLayout;
            case 1:
                return secondLeftVideoLayout;
            default:
                return thirdRightVideoLayout;
        }
    }

    /**
     * The full-screen and back views show together while the two images swap, so only one of the
     * full-screen and cancel images is visible.
     */
    private void setFullScreen(boolean fullScreen) {
        fullScreenLayout.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        backLayout.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        fullScreenImage.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        cancelFullScreenImage.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
    }
}
