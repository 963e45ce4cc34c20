/*
 * Shows a dialog-style screen whose title and message come from the launching Intent, and whose
 * confirm button acts on a "type" extra. In onCreate the screen registers with OtherActivityClose
 * and AllActivityClose. Because of that, the confirm paths that call OtherActivityClose.finishAll
 * close it along with the other screens registered there, while cancel closes only this one. Back
 * presses are swallowed, so the user has to pick a button.
 */
package com.dalreno.bfenglish.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.netease.nim.uikit.api.NimUIKit;

import org.greenrobot.eventbus.EventBus;

public class OtherDialogActivity extends AppCompatActivity {

    @BindView(R.id.content_TextView)
    TextView contentTextView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;
    @BindView(R.id.sure_TextView)
    TextView sureTextView;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_dialog);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        ButterKnife.bind(this);
        // This must run after ButterKnife.bind, because it writes into the bound text views.
        achieveProgress();

    }

    private void achieveProgress() {
        String content = getIntent().getStringExtra("content");
        // The type is kept in a field because it is read only later, when the confirm button is
        // pressed.
        type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        titleTextView.setText(title);
        contentTextView.setText(content);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键
                // Returning true consumes the key before the superclass sees it, so back neither
                // finishes the screen nor passes the key on.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.cancel_TextView, R.id.sure_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_TextView:
                finish();
                break;
            case R.id.sure_TextView:
                // Type "3" opens StudyReportActivity and closes this screen. Type "2" or "4" posts
                // "selectedClass". Type "11" opens a chat with the "accid" extra. Any other value
                // posts "selectedStudy".
                if (type.equals("3")) {
                    startActivity(new Intent(this, StudyReportActivity.class));
                    finish();
                } else if (type.equals("4") || type.equals("2")) {
                    EventBus.getDefault().post(new MyEvent("selectedClass"));
                    // finishAll closes every screen registered with OtherActivityClose, including
                    // this one, so no separate finish call is needed here.
                    OtherActivityClose.finishAll();
                } else if(type.equals("11")){
                    NimUIKit.startP2PSession(this, getIntent().getStringExtra("accid"));
                    finish();
                }else {
                    EventBus.getDefault().post(new MyEvent("selectedStudy"));
                    OtherActivityClose.finishAll();
                }
                break;
        }
    }
}
