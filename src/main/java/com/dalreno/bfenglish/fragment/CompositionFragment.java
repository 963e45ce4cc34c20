/*
 * Shows one composition question from a ChoiceBean in the fragment arguments, takes a typed
 * answer, and submits it to one of four server endpoints chosen by the "from" argument. bindData
 * reads the arguments, fills the counter, title, description and hint views, and makes the answer
 * box read-only when the question is complete or the source screen allows no editing.
 * onViewClicked validates the text and picks a submit method. Each submit method shows a dialog
 * and enqueues a Retrofit call through NetUtils. On success it posts a "CompositionAnswer"
 * EventBus event and locks the box the same way bindData does.
 */
package com.dalreno.bfenglish.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.NewBaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class CompositionFragment extends NewBaseFragment {
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.content_TextView)
    TextView contentTextView;
    @BindView(R.id.tip_TextView)
    TextView tipTextView;
    @BindView(R.id.composition_EditText)
    EditText compositionEditText;
    @BindView(R.id.commit_Button)
    Button commitButton;
    @BindView(R.id.num_TextView)
    TextView numTextView;
    /**
     * Question data deserialized from the "ChoiceBean" argument; its title, description, topic,
     * answer and completion flag drive the display.
     */
    private ChoiceBean choiceBean;
    /**
     * Zero-based position of this question in its set, shown one-based in the counter.
     */
    private int mPosition;
    /**
     * Source-screen tag that every display and submit branch compares with equals, so the "from"
     * argument must be present.
     */
    private String from;
    /**
     * Id sent with every submit request, whichever endpoint is chosen.
     */
    private String practiceId;
    /**
     * Kept as the raw argument string and shown after the slash in the counter.
     */
    private String total;
    private boolean completeStatus;
    Unbinder unbinder;

    @Override
    public Object bindLayout() {
        return R.layout.fragment_composition;
    }

    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle holding these keys.
        choiceBean = (ChoiceBean) getArguments().getSerializable("ChoiceBean");
        practiceId = getArguments().getString("practiceId");
        boolean isCommit = getArguments().getBoolean("isCommit", false);
        from = getArguments().getString("from");
        mPosition = getArguments().getInt("position", 0);
        total = getArguments().getString("total");

        // With position 2 and total "10" this shows "3/10"; MessageFormat applies locale grouping,
        // so position 999 would show as 1,000 in an English locale.
        numTextView.setText(MessageFormat.format("{0}/{1}", mPosition + 1, total));
        if (from.equals("Topic")) {
            // INVISIBLE hides the counter but keeps its space in the layout.
            numTextView.setVisibility(View.INVISIBLE);
        } else {
            numTextView.setVisibility(View.VISIBLE);
        }
        String description = choiceBean.getDescription();
        String title = choiceBean.getTitle();
        String topic = choiceBean.getTopic();
        completeStatus = choiceBean.isCompleteStatus();
        // "Grade" is not in this list, so a Grade question is never locked here even if it is
        // complete.
        if (from.equals("DryRun") || from.equals("Exam") || from.equals("ExamReport") || from.equals("ReportTask") || from.equals("ReportPractice")
                || from.equals("Study")
                || from.equals("Topic")) {
            // A completed question shows the stored answer read-only, and no commit is offered.
            if (completeStatus == true) {
                String answer = choiceBean.getAnswer();
                compositionEditText.setText(answer);
                // Clearing the key listener stops typing while the text stays visible.
                compositionEditText.setKeyListener(null);
                commitButton.setVisibility(View.GONE);
            } else if (isCommit || from.equals("Topic") || from.equals("ReportPractice")) {
                compositionEditText.setKeyListener(null);
                commitButton.setVisibility(View.GONE);

            }
        }

        // Each text is optional; a null or empty value leaves the view's layout default in place.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(Html.fromHtml(title));
        }
        if (!TextUtils.isEmpty(description)) {
            contentTextView.setText(Html.fromHtml(description));
        }
        if (!TextUtils.isEmpty(topic)) {
            // setText followed by append keeps the prefix as plain text and adds the topic's
            // parsed HTML spans after it.
            tipTextView.setText("提示词：");
            tipTextView.append(Html.fromHtml(topic));
        }
    }

    @OnClick(R.id.commit_Button)
    public void onViewClicked() {
        // Checks run in order: an empty answer is refused first, then one with an emoji, before
        // any request is made.
        String string = compositionEditText.getText().toString();
        if (TextUtils.isEmpty(string)) {
            ToastUtils.showToastShort("请输入您的答案");
        } else if (MyUtils.containsEmoji(string)) {
            ToastUtils.showToastShort("不能输入特殊符号");
        } else {
            // DryRun and ReportPractice go to the practice endpoint with the member id, Study and
            // ReportTask to the task endpoint, Exam and ExamReport to the exams endpoint, and
            // Grade to the grade endpoint. Any other value, such as Topic, sends nothing.
            if (from.equals("DryRun")) {
                downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, string);
            } else if (from.equals("Study")) {
                downloadSubmitTaskData(practiceId, string);
            } else if (from.equals("Grade")) {
                downloadSubmitGradeData(MyApp.getMemberId(), practiceId, string);
            } else if (from.equals("Exam")) {
                downloadSubmitExamsData(practiceId, string);
            } else if (from.equals("ExamReport")) {
                downloadSubmitExamsData(practiceId, string);
            } else if (from.equals("ReportTask")) {
                downloadSubmitTaskData(practiceId, string);
            } else if (from.equals("ReportPractice")) {
                downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, string);
            }
        }
    }


    /**
     * All four submit methods share this flow and differ only in which NetworkRequest call they
     * build and whether the member id is included.
     */
    private void downloadSubmitGradeData(String memberId, String practiceId, String answers) {
        Call<BaseObjectModel> baseObjectModelCall = NetworkRequest.getInstance().submitGrade(memberId, practiceId, answers);
        NetUtils<BaseObjectModel> baseObjectModelNetUtils = new NetUtils<>(getActivity(), false);
        // The dialog is shown before enqueueing and hidden first in both callbacks, so every
        // outcome closes it.
        showDialog();
        baseObjectModelNetUtils.enqueue(baseObjectModelCall, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                // A null response only closes the dialog, with no toast and no event.
                if (null == response) {
                    return;
                }
                if (response.success()) {
                    ToastUtils.showToastShort("提交成功");
                    // Subscribers learn through this event that the composition answer was
                    // accepted.
                    EventBus.getDefault().post(new MyEvent("CompositionAnswer"));
                    // If the view fields were cleared before the response arrives, these calls
                    // throw and the exception is only printed, so the callback does not crash.
                    try {
                        commitButton.setVisibility(View.GONE);
                        compositionEditText.setKeyListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a server-side rejection, the server's own message is shown.
                    ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // Transport failures show the timeout string resource whatever the cause.
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });

    }

    /**
     * Used for Study and ReportTask; it sends no member id.
     */
    private void downloadSubmitTaskData(String practiceId, String answers) {
        Call<BaseObjectModel> baseObjectModelCall = NetworkRequest.getInstance().taskSubmit(practiceId, answers);
        NetUtils<BaseObjectModel> baseObjectModelNetUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        baseObjectModelNetUtils.enqueue(baseObjectModelCall, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (null == response) {
                    return;
                }
                if (response.success()) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("CompositionAnswer"));
                    try {
                        commitButton.setVisibility(View.GONE);
                        compositionEditText.setKeyListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(response.getMessage());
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
     * Used for both Exam and ExamReport.
     */
    private void downloadSubmitExamsData(String practiceId, String answers) {
        Call<BaseObjectModel> baseObjectModelCall = NetworkRequest.getInstance().submitExams(practiceId, answers);
        NetUtils<BaseObjectModel> baseObjectModelNetUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        baseObjectModelNetUtils.enqueue(baseObjectModelCall, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (null == response) {
                    return;
                }
                if (response.success()) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("CompositionAnswer"));
                    try {
                        commitButton.setVisibility(View.GONE);
                        compositionEditText.setKeyListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(response.getMessage());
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
     * Used for DryRun and ReportPractice, and sends the member id from MyApp.
     */
    private void downloadSubmitPracticeData(String memberId, String practiceId, String answers) {
        Call<BaseObjectModel> baseObjectModelCall = NetworkRequest.getInstance().practiceSubmit(memberId, practiceId, answers);
        NetUtils<BaseObjectModel> baseObjectModelNetUtils = new NetUtils<>(getActivity(), false);
        showDialog();
        baseObjectModelNetUtils.enqueue(baseObjectModelCall, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (null == response) {
                    return;
                }
                if (response.success()) {
                    ToastUtils.showToastShort("提交成功");
                    EventBus.getDefault().post(new MyEvent("CompositionAnswer"));
                    try {
                        commitButton.setVisibility(View.GONE);
                        compositionEditText.setKeyListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(response.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });

    }

    @Override
    protected boolean userEvent() {
        return false;
    }
}
