/*
 * Lets the user choose a payment channel for a lesson and start paying. The lesson id and price
 * come from the launching Intent. Tapping a channel row updates the radio icons and payMethod, and
 * the pay button asks the server for payment data for that method. For WeChat, the returned
 * signature fills a PayReq that is sent through the WeChat SDK. The outcome arrives later as an
 * EventBus MyEvent. On success, both the WeChat subscriber and mHandler's Alipay branch post
 * buyCurriculumSuccess and call ActivityClose.finishAll().
 */
package com.dalreno.bfenglish.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.PayBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.ActivityClose;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.PayResult;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.MessageFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@Deprecated
public class BuyCurriculumActivity extends BaseActivity {

    // Message code for the Alipay result
    private static final int ALI_PAY = 3;

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.alipay_LinearLayout)
    LinearLayout alipayLinearLayout;
    @BindView(R.id.unionPay_LinearLayout)
    LinearLayout unionPayLinearLayout;
    @BindView(R.id.wechat_LinearLayout)
    LinearLayout wechatLinearLayout;
    @BindView(R.id.pay_Button)
    Button payButton;
    @BindView(R.id.alipay_ImageView)
    ImageView alipayImageView;
    @BindView(R.id.unionPay_ImageView)
    ImageView unionPayImageView;
    @BindView(R.id.wechat_ImageView)
    ImageView wechatImageView;
    @BindView(R.id.price_TextView)
    TextView priceTextView;

    /**
     * Starts at 2. It is sent to the server as a decimal string, so 1 becomes "1".
     */
    private int payMethod = 2;//1 微信 0 支付宝 2 云闪付
    private String shopLessonId;

    /**
     * Created during construction on the main thread, so handleMessage runs there. doAliPay's
     * worker thread uses it to hand the SDK result back for toasts and EventBus posting.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY:
                    // msg.obj holds the Map that payV2 returned in doAliPay, which is why this
                    // cast matches what was sent.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    @SuppressWarnings("unused") String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success. Any other status, including null,
                    // shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastShort("支付成功");
                        EventBus.getDefault().post(new MyEvent("buyCurriculumSuccess"));
                        ActivityClose.finishAll();
                    } else {
                        ToastUtils.showToastShort("支付失败");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_curriculum);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        ActivityClose.addActivity(this);
        // Registered before any payment can start, so WeChat result events posted later reach the
        // @Subscribe methods. onDestroy() unregisters.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        achieveProgress();
    }

    private void achieveProgress() {
        titleTextView.setText("我的订单");
        Intent intent = getIntent();
        // If the extra is absent, shopLessonId stays null and is sent as null when the user pays.
        shopLessonId = intent.getStringExtra("shopLessonId");
        // A missing price becomes 0. The value passes through MyUtils.bigDecimal before it is
        // placed after the currency sign.
        double price = intent.getDoubleExtra("price", 0);
        priceTextView.setText(MessageFormat.format("¥ {0}", MyUtils.bigDecimal(price)));
    }

    @OnClick({R.id.back_ImageView, R.id.alipay_LinearLayout, R.id.unionPay_LinearLayout, R.id.wechat_LinearLayout, R.id.pay_Button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
            // Each channel row marks its own icon as selected, resets the other two, and sets
            // payMethod to that row's code.
            case R.id.alipay_LinearLayout:
                alipayImageView.setImageResource(R.mipmap.btn_radio_selected);
                unionPayImageView.setImageResource(R.mipmap.btn_radio_normal);
                wechatImageView.setImageResource(R.mipmap.btn_radio_normal);
                payMethod = 0;
                break;
            case R.id.unionPay_LinearLayout:
                unionPayImageView.setImageResource(R.mipmap.btn_radio_selected);
                alipayImageView.setImageResource(R.mipmap.btn_radio_normal);
                wechatImageView.setImageResource(R.mipmap.btn_radio_normal);
                payMethod = 2;
                break;
            case R.id.wechat_LinearLayout:
                wechatImageView.setImageResource(R.mipmap.btn_radio_selected);
                alipayImageView.setImageResource(R.mipmap.btn_radio_normal);
                unionPayImageView.setImageResource(R.mipmap.btn_radio_normal);
                payMethod = 1;
                break;
            case R.id.pay_Button:
                // The current payMethod is turned into a string here, and the response callback
                // compares against "0", "1" and "2".
                downloadPayData(MyApp.getMemberId(), shopLessonId, payMethod + "");
                break;
        }
    }

    private void downloadPayData(String memberId, String shopLessonId, final String payMethod) {
        Call<BaseObjectModel<PayBean>> call = NetworkRequest.getInstance().pay(memberId, shopLessonId, payMethod, false);
        NetUtils<BaseObjectModel<PayBean>> netUtils = new NetUtils<>(this, false);
        // The dialog is shown before enqueue, and both callbacks hide it first, so it closes
        // whether the call succeeds or fails.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<PayBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<PayBean> response) {
                hideDialog();
                // A null response ends here with the dialog already hidden and no toast.
                if (response == null) return;
                // api_code "0" leads to the channel branches. Any other code shows the server's
                // api_message.
                if (response.api_code.equals("0")) {
                    PayBean data = response.api_data;
                    // payMethod here is the parameter captured when pay was tapped, not the field.
                    // Changing the channel while the request is in flight therefore does not
                    // change how this response is handled.
                    if (payMethod.equals("0")) {//支付宝支付
                        ToastUtils.showToastShort("暂未开通");
                    } else if (payMethod.equals("1")) {//微信支付
                        // WeChat must be installed before the signed request is sent; otherwise
                        // the user is asked to install it.
                        boolean isInstallWeChat = MyUtils.isWeixinAvilible(BuyCurriculumActivity.this);
                        if (isInstallWeChat) {
                            PayBean.WXSignBean wxSign = data.getWXSign();
                            weChatPay(wxSign);
                        } else {
                            ToastUtils.showToastShort("请安装微信客户端");
                        }
                    } else if (payMethod.equals("2")) {//云闪付
                        ToastUtils.showToastShort("暂未开通");
                    }
                } else {
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });

    }

    /**
     * 支付宝支付
     */
    private void doAliPay(final String sign) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyCurriculumActivity.this);
                // payV2 waits for the Alipay flow to finish, which is why it runs on a new thread.
                // Its result goes back through mHandler instead of touching views here.
                Map<String, String> result = alipay.payV2(sign, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = ALI_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void weChatPay(PayBean.WXSignBean wxSignBean) {
        // A null signature from the server skips the payment with no message.
        if (wxSignBean != null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(BuyCurriculumActivity.this, wxSignBean.getAppId());
            // The app is registered with the same app id that goes into the request, before
            // sendReq is called.
            msgApi.registerApp(wxSignBean.getAppId());
            PayReq request = new PayReq();
            request.appId = wxSignBean.getAppId();
            request.partnerId = wxSignBean.getPartnerId();
            request.prepayId = wxSignBean.getPrepayId();
            request.packageValue = wxSignBean.getwPackage();
            request.nonceStr = wxSignBean.getNoncestr();
            // Appending "" turns the timestamp into the String that PayReq.timeStamp holds.
            request.timeStamp = wxSignBean.getTimestamp() + "";
            request.sign = wxSignBean.getSign();
            // sendReq only hands the request to WeChat. The result arrives later as one of the
            // MyEvent messages handled below.
            msgApi.sendReq(request);
        }
    }

    /**
     * 微信支付成功的回调
     *
     * @param myEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxchatSuccessPay(MyEvent myEvent) {
        // Every MyEvent reaches both subscribers, so each one filters on its own message text.
        if (myEvent != null && myEvent.getMsg().equals("wxchatSuccessPay")) {
            ToastUtils.showToastShort("支付成功");
            EventBus.getDefault().post(new MyEvent("buyCurriculumSuccess"));
            // This matches the Alipay success path: it notifies other screens and then finishes
            // the tracked activities, including this one.
            ActivityClose.finishAll();
        }
    }

    /**
     * 微信支付失败的回调
     *
     * @param myEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxchatFailedPay(MyEvent myEvent) {
        if (myEvent != null && myEvent.getMsg().equals("wxchatFailedPay")) {
            ToastUtils.showToastShort("支付失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register() call in onCreate(), so events stop reaching this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
