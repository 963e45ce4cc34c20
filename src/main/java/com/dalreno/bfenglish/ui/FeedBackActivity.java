/*
 * Collects feedback text and posts it with the stored member id. onCreate sets the layout, adds
 * the screen to two close lists, binds the views and sets the title. On submit, empty text is
 * refused locally; otherwise a progress dialog covers the request. A success toasts and closes the
 * screen, a rejection shows the server's message, and a network failure shows the timeout text.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;

import retrofit2.Call;

/**
 * Sends the member's feedback text to the server and closes after it is accepted.
 */
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.feedback_EditText)
    EditText feedbackEditText;
    @BindView(R.id.submit_Button)
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // Binding must follow setContentView, because the views are looked up in the content it
        // sets; bound earlier, the required lookups would throw.
        ButterKnife.bind(this);
        titleTextView.setText("意见反馈");
    }

    @OnClick({R.id.back_ImageView, R.id.submit_Button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.submit_Button:
                // The text is not trimmed, so input made only of spaces passes the empty check and
                // is sent.
                String content = feedbackEditText.getText().toString();
                // An empty field shows a prompt and sends no request, as on the nickname screen.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToastLong("请输入反馈内容");
                } else {
                    submitFeedback(MyApp.getMemberId(), content);
                }
                break;
        }
    }

    private void submitFeedback(String memberId, String content) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().feedback(memberId, content);
        NetUtils<BaseObjectModel> net = new NetUtils<>(this, false);
        // The dialog goes up before the request, and every callback path hides it first, so it
        // closes on every outcome.
        showDialog();
        net.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                // A null response closes the dialog and leaves the screen as it is, with no
                // message.
                if (response == null)
                    return;

                // An api_code of "0" means the text was stored; any other code shows the server's
                // api_message and keeps the text for another try.
                if (response.success()) {
                    ToastUtils.showToastLong("提交成功");
                    finish();
                } else {
                    // The screen stays open with the text kept, so the member can send it again.
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // Every transport failure shows the same timeout text, whatever the cause.
                ToastUtils.showToastLong(R.string.network_connection_timeout);
            }
        });
    }
}
