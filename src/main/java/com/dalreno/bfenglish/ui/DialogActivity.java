/*
 * Shows a modal message screen that the back key cannot dismiss and whose single button acts
 * according to a type. Callers build it through getIntent or start, passing a title, content and
 * an int type. Type 0 is a login prompt whose button starts LoginActivity and calls
 * AllActivityClose.finishAll; other types post a MyEvent on the default EventBus and finish.
 * achieveProgress stores the type in a field so that the click handler can branch on it.
 */
package com.dalreno.bfenglish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;

import org.greenrobot.eventbus.EventBus;

public class DialogActivity extends AppCompatActivity {

    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.content_TextView)
    TextView contentTextView;
    @BindView(R.id.login_TextView)
    TextView loginTextView;

    private static final String KEY_CONTENT = "content";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TYPE = "type";
    private int type;

    public static Intent getIntent(Context context, String title, String content, int type) {
        Intent intent = new Intent(context, DialogActivity.class);
        // NEW_TASK allows the screen to be started from a Context that is not an Activity, such as
        // an application or receiver context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    public static void start(Context context, String title, String content, int type) {
        context.startActivity(getIntent(context, title, content, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        AllActivityClose.addActivity(this);
        OtherActivityClose.addActivity(this);
        ButterKnife.bind(this);
        achieveProgress();

    }

    private void achieveProgress() {
        String content = getIntent().getStringExtra(KEY_CONTENT);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // MyReceiver puts the type as a String, the helpers above as an int: both are read.
        type = Integer.parseInt(String.valueOf(getIntent().getExtras().get(KEY_TYPE)));
        // For type 0 the title extra is ignored and the button keeps its layout text; for any
        // other type the title extra and the fixed button text 知道了 are shown, with the content
        // shown in both cases. An absent type extra reaches parseInt as the text "null" and throws
        // NumberFormatException.
        if (type == 0) {
            titleTextView.setText("登录提示");
            contentTextView.setText(content);
        } else {
            titleTextView.setText(title);
            contentTextView.setText(content);
            loginTextView.setText("知道了");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, which leaves the button as the only way out of the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.login_TextView)
    public void onViewClicked() {
        // Types 3 and 4 post their own event names; every other nonzero type, for example 1 or 2,
        // falls to default and posts selectedStudy.
        switch (type) {
            case 0:
                // LoginActivity is started before AllActivityClose.finishAll runs, and this branch
                // does not call finish() itself.
                startActivity(new Intent(this, LoginActivity.class));
                AllActivityClose.finishAll();
                break;
            case 3:
                EventBus.getDefault().post(new MyEvent("updateStudyReport"));
                finish();
                break;
            case 4:
                EventBus.getDefault().post(new MyEvent("selectedClass"));
                finish();
                break;
            default:
                EventBus.getDefault().post(new MyEvent("selectedStudy"));
                finish();
                break;
        }

    }
}
