/*
 * Lets the user change their nickname. The sure button checks the field, then downloadNickData
 * sends the name with the member id from MyApp to the server. A result code of "0" posts
 * "updateMine", copies the name into the NIM user profile and closes the screen, while any other
 * code shows the server's message. A progress dialog is shown before the request and hidden first
 * in each callback. The cancel image only empties the field.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class NickNameActivity extends BaseActivity {
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.nick_EditText)
    EditText nickEditText;
    @BindView(R.id.cancel_ImageView)
    ImageView cancelImageView;
    @BindView(R.id.sure_Button)
    Button sureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        ButterKnife.bind(this);
        achieveProgress();
    }

    private void achieveProgress() {

        titleTextView.setText("昵称修改");
    }

    @OnClick({R.id.back_ImageView, R.id.cancel_ImageView, R.id.sure_Button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.cancel_ImageView:
                nickEditText.setText("");
                break;
            case R.id.sure_Button:

                String nameString = nickEditText.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so a name made of
                // spaces passes and is sent.
                if (TextUtils.isEmpty(nameString)) {
                    ToastUtils.showToastLong("请输入昵称");
                } else {
                    downloadNickData(MyApp.getMemberId(), nameString);
                }
                break;
        }
    }

    /**
     * nickName is final because the anonymous callback reads it when the response arrives.
     */
    private void downloadNickData(String memberId, final String nickName) {
        // The name goes in the third argument; the other string arguments are passed empty.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().changeData(memberId, "", nickName,"");
        NetUtils<BaseObjectModel> net = new NetUtils<>(this, false);
        // Shown before enqueue; both callbacks hide it first, so it does not stay up after any
        // reply.
        showDialog();
        net.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                // A null response closes the dialog and leaves the screen open with no message.
                if (response == null)
                    return;

                String code = response.api_code;
                Log.e("==========", "====code=====" + code);
                // Only the exact string "0" counts as success.
                if (code.equals("0")) {
                    ToastUtils.showToastLong("修改成功");
                    EventBus.getDefault().post(new MyEvent("updateMine"));
                    Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                    fields.put(UserInfoFieldEnum.Name, nickName);

                    // Updates the NIM profile name asynchronously; the outcome is only logged and
                    // does not undo the server change already made.
                    NIMClient.getService(UserService.class).updateUserInfo(fields)
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    Log.e("==========", "=====替换成功====");
                                }

                                @Override
                                public void onFailed(int code) {
                                    Log.e("==========", "=====替换失败====");
                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                    // Runs right after the profile update is started, without waiting for its
                    // callback.
                    finish();
                } else {
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // Any transport failure shows the same timeout message and leaves the typed name
                // in place.
                ToastUtils.showToastLong(R.string.network_connection_timeout);
            }
        });
    }




}
