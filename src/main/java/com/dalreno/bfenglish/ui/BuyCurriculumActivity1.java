/*
 * Shows the price of a lesson passed in by intent and lets the user pick a payment method from a
 * radio group. The pay button sends an order request to the server, but only for the WeChat
 * choice; the other choices show a "not yet open" toast. The server's reply either completes a
 * free purchase at once or is turned into a WeChat PayReq. Completion can come straight from that
 * reply, from the EventBus messages "wxchatSuccessPay"/"wxchatFailedPay", or from mHandler on the
 * Alipay path. Each success path shows a toast, posts "buyCurriculumSuccess" and calls
 * ActivityClose.finishAll().
 */
package com.dalreno.bfenglish.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseActivity;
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

public class BuyCurriculumActivity1 extends NewBaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rg_pay)
    RadioGroup mPayRadioGroup;
    @BindView(R.id.price_TextView)
    TextView mPriceTextView;
    @BindView(R.id.title_TextView)
    TextView mTitleTextView;

    /**
     * init() fills shopLessonId and price from the intent, and the pay request sends both; price
     * also decides whether the order takes the free path.
     */
    private String shopLessonId;
    private double price = 0.0;

    /**
     * start() and init() share these intent extra keys; BUY_SUCCESS is the message posted on
     * EventBus after each successful purchase.
     */
    private static final String SHOPLESSON_ID = "shopLessonId";
    private static final String PRICE = "price";
    private static final String BUY_SUCCESS = "buyCurriculumSuccess";

    /**
     * These payment codes are also sent to the server as strings, so WeChat goes out as "1".
     */
    private static final int PAY_ALIPAY = 0;
    private static final int PAY_WECHAT = 1;
    private static final int PAY_BANK = 2;

    /**
     * The default is WeChat, which matches the radio button that init() checks.
     */
    private int payMethod = PAY_WECHAT;

    @Override
    protected boolean useEvent() {
        return true;
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_buy_curriculum1;
    }

    /**
     * Launching through this method makes the extras use the same keys that init() reads; price
     * travels as a double extra.
     */
    public static void start(Context me, String shopLessonId, double price) {
        Intent intent = new Intent(me, BuyCurriculumActivity1.class);

        intent.putExtra(SHOPLESSON_ID, shopLessonId);
        intent.putExtra(PRICE, price);

        me.startActivity(intent);
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        // The screen is added to three activity lists; ActivityClose is the one whose finishAll()
        // each success path below calls.
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        ActivityClose.addActivity(this);

        init();
    }

    private void init() {
        mTitleTextView.setText("我的订单");

        shopLessonId = getIntent().getStringExtra(SHOPLESSON_ID);
        // A missing price extra reads as 0.0, and the pay flow then treats the lesson as free.
        price = getIntent().getDoubleExtra(PRICE, 0.0);

        mPriceTextView.setText(MessageFormat.format("¥ {0}", MyUtils.bigDecimal(price)));

        // The listener is attached before check(), so the initial selection also passes through
        // onCheckedChanged and keeps payMethod in step with the checked button.
        mPayRadioGroup.setOnCheckedChangeListener(this);
        mPayRadioGroup.check(R.id.rb_wechat);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_alipay:
                payMethod = PAY_ALIPAY;
                break;
            case R.id.rb_wechat:
                payMethod = PAY_WECHAT;
                break;
            case R.id.rb_unionpay:
                payMethod = PAY_BANK;
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.back_ImageView, R.id.pay_Button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.pay_Button:
                // Only WeChat sends a request; Alipay and bank card go no further than the toast.
                switch (payMethod) {
                    case PAY_ALIPAY:
                        ToastUtils.showToastShort("暂未开通");
                        break;
                    case PAY_WECHAT:
                        pay();
                        break;
                    case PAY_BANK:
                        ToastUtils.showToastShort("暂未开通");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void pay() {
        // The last argument marks a free order: a price of 0.0 sends true, and 29.9 sends false.
        Call<BaseObjectModel<PayBean>> call = NetworkRequest.getInstance().pay(MyApp.getMemberId(),
                shopLessonId, String.valueOf(payMethod), price == 0.0);
        // The loading dialog is shown before the call is enqueued and is hidden in both callbacks.
        NetUtils<BaseObjectModel<PayBean>> utils = new NetUtils<>(this, false);
        showDialog();
        utils.enqueue(call, new ResponseCallBack<BaseObjectModel<PayBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<PayBean> model) {
                hideDialog();
                // A null model returns quietly once the dialog is hidden, with no toast.
                if (model == null) return;
                if (model.success()) {
                    PayBean data = model.getData();
                    // payMethod is read again when the reply arrives, so the branch follows the
                    // radio selection at that moment, not at the time of the request.
                    switch (payMethod) {
                        case PAY_ALIPAY:
                            ToastUtils.showToastShort("暂未开通");
                            break;
                        case PAY_WECHAT:
                            // A free order involves no payment app: the server's success alone
                            // completes the purchase.
                            if (price == 0.0) {
                                ToastUtils.showToastShort("购买成功");
                                EventBus.getDefault().post(new MyEvent(BUY_SUCCESS));
                                ActivityClose.finishAll();
                            } else {
                                // A paid order needs the WeChat client installed; without it only
                                // a toast appears and the server's sign data goes unused.
                                if (MyUtils.isWeixinAvilible(getActivity())) {
                                    PayBean.WXSignBean wxSign = data.getWXSign();
                                    weChatPay(wxSign);
                                } else {
                                    ToastUtils.showToastShort("请安装微信客户端");
                                }
                            }
                            break;
                        case PAY_BANK:
                            ToastUtils.showToastShort("暂未开通");
                            break;
                        default:
                            break;
                    }
                } else {
                    // For a non-success reply, the server's message is shown as it is.
                    ToastUtils.showToastShort(model.getMessage());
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
     * The handler is built while the activity is constructed, so handleMessage runs on that
     * thread; it takes the Alipay result map sent under code 3.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3:
                    // msg.obj holds the map returned by PayTask.payV2, and only its status string
                    // decides the outcome.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastShort("支付成功");
                        EventBus.getDefault().post(new MyEvent(BUY_SUCCESS));
                        ActivityClose.finishAll();
                    } else {
                        ToastUtils.showToastShort("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //支付宝支付
    private void doAliPay(final String sign) {
        // payV2 blocks until the Alipay flow returns, so it runs on a new thread and passes the
        // result back through mHandler as a Message with what set to 3.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(sign, true);

                Message msg = new Message();
                msg.what = 3;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    //微信支付
    private void weChatPay(PayBean.WXSignBean weChat) {
        // A null sign bean does nothing: no request, no toast.
        if (weChat != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, weChat.getAppId());
            api.registerApp(weChat.getAppId());
            PayReq request = new PayReq();
            request.appId = weChat.getAppId();
            request.partnerId = weChat.getPartnerId();
            request.prepayId = weChat.getPrepayId();
            request.packageValue = weChat.getwPackage();
            request.nonceStr = weChat.getNoncestr();
            // PayReq takes the timestamp as a String, so the value is joined with "" to convert
            // it.
            request.timeStamp = weChat.getTimestamp() + "";
            request.sign = weChat.getSign();
            // Nothing here waits for the outcome; on this screen it is handled only by the two
            // MyEvent subscribers below.
            api.sendReq(request);
        }
    }

    /**
     * Both subscribers receive every MyEvent on the main thread, and each acts only when the
     * message text matches its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxchatSuccessPay(MyEvent event) {
        if (event != null && event.getMsg().equals("wxchatSuccessPay")) {
            ToastUtils.showToastShort("支付成功");
            EventBus.getDefault().post(new MyEvent(BUY_SUCCESS));
            ActivityClose.finishAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxchatFailedPay(MyEvent event) {
        if (event != null && event.getMsg().equals("wxchatFailedPay")) {
            ToastUtils.showToastShort("支付失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity unregisters from the default EventBus after the base teardown, so the
        // subscribers stop getting events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
