/*
 * Shows a message entry's title and content as a dialog-style screen and acts on the user's
 * answer. Callers build the launch intent with setEntry or call start, and bindData reads the
 * parcelable entry back out of that intent. The back key is swallowed, so the screen closes only
 * through the cancel or sure views. On sure, the entry's numeric type picks the action: open the
 * study report, post an EventBus event, or open a chat session.
 */
package com.dalreno.bfenglish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.NewBaseActivity;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.receiver.MessageEntry;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.netease.nim.uikit.api.NimUIKit;

import org.greenrobot.eventbus.EventBus;

public class MessageDialog extends NewBaseActivity {

    private static final String KEY_ENTRY = "entry";
    @BindView(R.id.content_TextView)
    TextView contentTextView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;

    private MessageEntry entry;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the intent can be started from a Context that is not an
     * Activity, such as a receiver or the application.
     */
    public static Intent setEntry(Context context, MessageEntry entry) {
        Intent intent = new Intent(context, MessageDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_ENTRY, entry);
        return intent;
    }

    public static void start(Context context, MessageEntry param) {
        context.startActivity(setEntry(context, param));
    }

    @Override
    protected boolean useEvent() {
        return false;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        // Registers in both close helpers before the entry is read; the sure branches for types 2,
        // 4 and the default end with OtherActivityClose.finishAll() rather than finish().
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        achieveProgress();
    }

    private void achieveProgress() {

        entry = getIntent().getParcelableExtra(KEY_ENTRY);
        // With no entry extra, the text views keep whatever the layout sets and the sure view does
        // nothing.
        if (entry != null) {
            titleTextView.setText(entry.getTitle());
            contentTextView.setText(entry.getContent());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling that would close the
        // screen never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_other_dialog;
    }

    @OnClick({ R.id.cancel_TextView, R.id.sure_TextView })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_TextView:
                finish();
                break;
            case R.id.sure_TextView:
                // Type trace: 3 opens StudyReportActivity and closes this screen; 2 or 4 post
                // "selectedClass"; 11 opens a peer-to-peer session with the entry's accid; any
                // other value, such as 1, posts "selectedStudy". A null entry leaves the dialog
                // open.
                if (entry != null) {
                    switch (entry.getType()) {
                        case 3:
                            ActivityUtils.startActivity(getActivity(), StudyReportActivity.class);
                            finish();
                            break;
                        case 2:
                        case 4:
                            EventBus.getDefault().post(new MyEvent("selectedClass"));
                            OtherActivityClose.finishAll();
                            break;
                        case 11:
                            String accid = entry.getAccid();
                            NimUIKit.startP2PSession(getActivity(), accid);
                            finish();
                            break;
                        default:
                            EventBus.getDefault().post(new MyEvent("selectedStudy"));
                            OtherActivityClose.finishAll();
                    }
                }
                
        }
    }
}
