/*
 * Shows a cloze exercise page in a ScrollWebView and passes page actions to the rest of the app
 * over EventBus. bindData registers on the bus and then runs achieveProgress. achieveProgress
 * stores the arguments, initWebView sets up the progress bar, the load listener and the
 * JavascriptObject bridge, and showWebView builds the page address for the "from" source with
 * LinkUrlHelper. A "updateCloze" message reloads the page through showWebView alone. A matching
 * MyAnswerBean registers HostJsScope under the same bridge name and loads the graded page.
 * onDestroyView unregisters from the bus.
 */
package com.dalreno.bfenglish.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.cyderio.sdk.utils.LinkUrlHelper;
import com.cyderio.sdk.widget.ScrollWebView;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyAnswerBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.net.Interfaces;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  完型填空
 */

public class ClozeFragment2 extends NewBaseFragment implements ScrollWebView.OnWebViewPageLoadStateListener {
    /**
     * webView 浏览器控件
     */

    @BindView(R.id.cloze_WebView)
    ScrollWebView mWebView;

    /**
     * Both bridge objects are added under this one name, so the page reaches whichever object was
     * added last.
     */
    private static final String KEY_JSBRIDGE = "JSBridge";
    private String practiceId;
    private boolean isCommit;
    private String from;
    private String questionId;
    private String total;

    private int mPosition;

    /**
     * Only the "Topic" source reads isExam: "1" selects the imexam page, and any other value
     * selects imtask.
     */
    private String isExam;
    //批改用
    private String answer;
    private boolean isComplete;


    @Override
    public Object bindLayout() {
        return R.layout.fragment_cloze2;
    }

    /**
     * Registers before achieveProgress starts a page load, so bus events that follow from the page
     * arrive once the fragment is subscribed.
     */
    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        achieveProgress();
    }

    @Override
    protected boolean userEvent() {
        return false;
    }


    protected void achieveProgress() {
        // With no arguments, nothing is read and no page loads. questionId then stays null.
        if (getArguments() != null) {
            ChoiceBean choiceBean = (ChoiceBean) getArguments().getSerializable("ChoiceBean");
            practiceId = getArguments().getString("practiceId");
            isCommit = getArguments().getBoolean("isCommit", false);
            from = getArguments().getString("from");
            total = getArguments().getString("total");
            mPosition = getArguments().getInt("position", 0);
            isExam = getArguments().getString("isExam");

            questionId = getArguments().getString("questionId");
            answer = getArguments().getString("answer");
            isComplete = getArguments().getBoolean("isComplete");
            initWebView();
            showWebView();
        }
    }

    private void initWebView() {
        // With no attached context, the WebView gets no progress bar, no listener and no bridge
        // object, though showWebView still runs.
        if (getContext() != null) {
            // 设置进度条是否可见
            mWebView.setTopProgressBarVisibility(true);
            // 设置进度条颜色
            mWebView.setTopProgressBarColor(ContextCompat.getColor(getContext(), R.color.color_00838F));
            mWebView.setOnWebViewPageLoadStateListener(this);
            // 添加js交互接口类，并起别名 'JSBridge'
            mWebView.addJavascriptInterface(new JavascriptObject(), KEY_JSBRIDGE);
        }
    }

    private void showWebView() {
        // An empty or null practiceId loads nothing for any source, including "Grade", whose
        // address does not use practiceId.
        if (!TextUtils.isEmpty(practiceId)) {
            switch (from) {
                case "DryRun":
                    // Submitted practices send isCanDo "0", and others send "1". The branch value
                    // is position + 1, so position 0 becomes "1".
                    String url1 = LinkUrlHelper.create()
                            .baseUrl(Interfaces.BASE_URL.concat("question/html/gestalt.html"))
                            .addParams("practiceId", practiceId)
                            .addParams("memberId", MyApp.getMemberId())
                            .addParams("total", total)
                            .addParams("isCanDo", isCommit ? "0" : "1")
                            .addParams("branch", String.valueOf(mPosition + 1))
                            .build();
                    mWebView.loadUrl(url1);
                    break;
                case "Study":
                    String url2 = LinkUrlHelper.create()
                            .baseUrl(Interfaces.BASE_URL.concat("task/html/gestalt.html"))
                            .addParams("id", practiceId)
                            .addParams("total", total)
                            .addParams("branch", String.valueOf(mPosition + 1))
                            .build();
                    mWebView.loadUrl(url2);
                    break;
                case "Grade":
                    String url3 = LinkUrlHelper.create()
                            .baseUrl(Interfaces.BASE_URL.concat("level/html/gestalt.html"))
                            .addParams("questionId", questionId)
                            .addParams("answers", answer)
                            .addParams("completeState", "0")
                            .build();
                    mWebView.loadUrl(url3);
                    break;
                case "Exam":
                    String url4 = LinkUrlHelper.create()
                            .baseUrl(Interfaces.BASE_URL.concat("exam/html/gestalt.html"))
                            .addParams("id", practiceId)
                            .addParams("total", total)
                            .addParams("branch", String.valueOf(mPosition + 1))
                            .build();
                    mWebView.loadUrl(url4);
                    break;
                case "ExamReport":
                    String url5 = LinkUrlHelper.create()
                            .baseUrl(Interfaces.BASE_URL.concat("todayExam/html/gestalt.html"))
                            .addParams("id", practiceId)
                            .addParams("total", total)
                            .addParams("branch", String.valueOf(mPosition + 1))
                            .build();
                    mWebView.loadUrl(url5);
                    break;
                case "ReportTask":
                    String url6 = LinkUrlHelper.create()
                            .baseUrl(Interfaces.BASE_URL.concat("todayTaskReport/html/gestalt.html"))
                            .addParams("id", practiceId)
                            .addParams("total", total)
                            .addParams("branch", String.valueOf(mPosition + 1))
                            .build();
                    mWebView.loadUrl(url6);
                    break;
                case "Topic":
                    // The exam and task pages receive only the id, with no total or branch.
                    if (isExam.equals("1")) {
                        String url7 = LinkUrlHelper.create()
                                .baseUrl(Interfaces.BASE_URL.concat("imexam/html/gestalt.html"))
                                .addParams("id",practiceId)
                                .build();
                        mWebView.loadUrl(url7);
                    } else {
                        String url7 = LinkUrlHelper.create()
                                .baseUrl(Interfaces.BASE_URL.concat("imtask/html/gestalt.html"))
                                .addParams("id",practiceId)
                                .build();
                        mWebView.loadUrl(url7);
                    }
                    break;
                case "ReportPractice":
                    // Unlike "DryRun", this source always sends isCanDo "0", whatever the value of
                    // isCommit.
                    String url8 = LinkUrlHelper.create()
                            .baseUrl(Interfaces.BASE_URL.concat("todayPractice/html/gestalt.html"))
                            .addParams("memberId",MyApp.getMemberId())
                            .addParams("practiceId",practiceId)
                            .addParams("isCanDo","0")
                            .addParams("total",total)
                            .addParams("branch",String.valueOf(mPosition + 1))
                            .build();
                    mWebView.loadUrl(url8);
                    break;
            }
        }
    }

    /**
     * Implemented for OnWebViewPageLoadStateListener. Link loads, page starts and page finishes
     * trigger no extra work here.
     */
    @Override
    public void shouldOverrideUrlLoading(WebView view, String url) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    /**
     * Calls only showWebView, so the bridge object added last stays in place across the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCloze(MyEvent msg) {
        if (msg != null) {
            if (msg.getMsg().equals("updateCloze")) {
                showWebView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void myAnswerBean(MyAnswerBean myAnswerBean) {
        if (myAnswerBean != null) {
            // questionId comes from the arguments, and only a bean carrying the same id reloads
            // this page.
            if (questionId.equals(myAnswerBean.getQuestionId())) {
                // Adding HostJsScope under the same name replaces JavascriptObject before the
                // graded page loads. After that, page calls reach topicInfo and the grading
                // methods, not gestalt.
                mWebView.addJavascriptInterface(new HostJsScope(), KEY_JSBRIDGE);
                String url = LinkUrlHelper.create()
                        .baseUrl(Interfaces.BASE_URL.concat("level/html/gestalt.html"))
                        .addParams("questionId", questionId)
                        .addParams("answers", myAnswerBean.getAnswer())
                        .addParams("completeState", "1")
                        .build();
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private static class JavascriptObject {

        @JavascriptInterface
        public void hideView() {
        }

        @JavascriptInterface
        public void showView() {
        }

        @JavascriptInterface
        public void gestalt() {
            // Posts "ClozeAnswer" so that other bus subscribers can respond to the page's answer
            // request.
            EventBus.getDefault().post(new MyEvent("ClozeAnswer"));
        }

        /**
         * 批改题
         *
         * @param correctNumber 正确数
         * @param totalNumber 总共数
         */
        @JavascriptInterface
        public void correctTotal(String correctNumber, String totalNumber, String number3, String number4) {
            // A non-numeric string throws NumberFormatException before any event is posted. With
            // valid numbers, correct "4" and total "6" post four "gradeAnswerCorrect", two
            // "gradeAnswerError" and one "selectedTestAnswer".
            Integer validNumber = Integer.valueOf(correctNumber);
            Integer invalidNumber = Integer.valueOf(totalNumber);
            if (validNumber > 0) {
                for (int i = 0; i < validNumber; i++) {
                    EventBus.getDefault().post(new MyEvent("gradeAnswerCorrect"));
                }
            }
            if (invalidNumber - validNumber > 0) {
                for (int i = 0; i < invalidNumber - validNumber; i++) {
                    EventBus.getDefault().post(new MyEvent("gradeAnswerError"));
                }
            }
            EventBus.getDefault().post(new MyEvent("selectedTestAnswer"));

        }

        @JavascriptInterface
        public void toast(String msg) {
            ToastUtils.showToastShort(msg);
        }
    }

    /**
     * Bridge for the graded page that myAnswerBean loads. It replaces JavascriptObject under
     * KEY_JSBRIDGE.
     */
    public static class HostJsScope {

        @JavascriptInterface
        public void topicInfo(boolean canCommit, String examId) {
            // If the page reports it can commit, this posts "ComprehensionAnswer". Otherwise it
            // only shows a short failure toast and posts nothing.
            if (canCommit) {
                EventBus.getDefault().post(new MyEvent("ComprehensionAnswer"));
            } else {
                ToastUtils.showToastShort("提交失败");
            }
        }

        @JavascriptInterface
        public void correctTotal(String correctNumber, String totalNumber, String number3, String number4) {
            // Counts events the same way as JavascriptObject.correctTotal: one event per correct
            // item, one per remaining item, then "selectedTestAnswer". For example, "2" of "2"
            // posts two correct events and no error events.
            Integer validNumber = Integer.valueOf(correctNumber);
            Integer invalidNumber = Integer.valueOf(totalNumber);
            if (validNumber > 0) {
                for (int i = 0; i < validNumber; i++) {
                    EventBus.getDefault().post(new MyEvent("gradeAnswerCorrect"));
                }
            }
            if (invalidNumber - validNumber > 0) {
                for (int i = 0; i < invalidNumber - validNumber; i++) {
                    EventBus.getDefault().post(new MyEvent("gradeAnswerError"));
                }
            }
            EventBus.getDefault().post(new MyEvent("selectedTestAnswer"));
        }

        @JavascriptInterface
        public void toast(String msg) {
            ToastUtils.showToastShort(msg);
        }
    }

}
