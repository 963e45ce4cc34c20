/*
 * Shows one translation question, takes a typed answer and sends it to one of three server
 * endpoints. Everything comes in through the fragment arguments. achieveProgress reads them, fills
 * the counter and the question text, and locks the answer box and hides the commit button for
 * read-only modes, completed questions or ones already submitted. A commit click checks the text,
 * then fromType picks the task, exam or practice request. Each request shows a dialog; on success
 * it posts a MyEvent on EventBus and locks the box and button.
 */
package com.dalreno.bfenglish.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.MyUtils;
import com.dalreno.bfenglish.utils.PermissionsUtil;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * <p>描述：中英文翻译题界面</p>
 * <p>
 * 1.输入答案 <br>
 * 2.点击提交 <br>
 * </p>
 */
public class EnglishTranslationFragment extends BaseFragment {


    /**
     * The five view fields are filled by ButterKnife.bind in initContentView and set back to null
     * by unbind in onDestroyView, so they are null outside that window.
     */
    @BindView(R.id.question_TextView)
    TextView questionTextView;
    @BindView(R.id.answer_EditText)
    EditText answerEditText;
    @BindView(R.id.commit_Button)
    Button commitButton;
    @BindView(R.id.num_TextView)
    TextView numTextView;
    @BindView(R.id.english_CoordinatorLayout)
    CoordinatorLayout englishCoordinatorLayout;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, and a second unbind
     * would throw.
     */
    Unbinder unbinder;

    /**
     * Question data from the ChoiceBean argument: the description, the saved answer and the
     * completion flag.
     */
    private ChoiceBean choiceBean;
    /**
     * Sent as the id in all three submit requests, whichever endpoint fromType selects.
     */
    private String practiceId;
    /**
     * After a successful submit, the value "english" selects the englishAnswer event and any other
     * value selects ChineseAnswer.
     */
    private String from;
    /**
     * Screen mode; it decides which controls achieveProgress locks and which request onViewClicked
     * sends.
     */
    private String fromType;
    /**
     * Zero-based question index; the counter shows it plus one.
     */
    private int mPosition;
    /**
     * Question count kept as the raw argument String and printed unchanged.
     */
    private String total;
    /**
     * Read from the ChoiceBean only for the modes listed in achieveProgress and false otherwise;
     * when true, a click only shows a toast.
     */
    private boolean completeStatus;
    // 是否被提交
    private boolean isCommit;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the caller attaches the returned view; binding must follow
        // inflation since ButterKnife looks the views up inside this layout.
        View view = inflater.inflate(R.layout.fragment_english_translation, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void achieveProgress() {

        // If either permission check returns false, the host activity is finished.
        if (!PermissionsUtil.requsetVoice(getActivity(), englishCoordinatorLayout)) {
            getActivity().finish();
        }
        if (!PermissionsUtil.requsetScan(getActivity(), englishCoordinatorLayout)) {
            getActivity().finish();
        }

        // String keys are read without defaults, so a missing key leaves that field null.
        Bundle bundle = getArguments();
        choiceBean = (ChoiceBean) bundle.getSerializable("ChoiceBean");
        isCommit = bundle.getBoolean("isCommit", false);
        practiceId = bundle.getString("practiceId");
        from = bundle.getString("from");
        mPosition = bundle.getInt("position", 0);
        fromType = bundle.getString("fromType");
        total = bundle.getString("total");
        String desText = choiceBean.getDescription();
        // With position 0 and total "10" this gives "1/10"; MessageFormat formats the int by
        // locale, so 1000 can print as "1,000", while total, a String, is printed as given.
        String num = MessageFormat.format("{0}/{1}", mPosition + 1, total);
        numTextView.setText(num);

        // Description markup is rendered through Html.fromHtml; a null or empty description leaves
        // the layout's own text.
        if (!TextUtils.isEmpty(desText)) {
            questionTextView.setText(Html.fromHtml(desText));
        }

        if (from.equals("english")) {
        }

        // Topic is a viewing mode: a null key listener stops the box from taking typed input, and
        // both the commit button and the counter are hidden.
        if (fromType.equals("Topic")) {
            answerEditText.setKeyListener(null);
            commitButton.setVisibility(View.GONE);
            numTextView.setVisibility(View.GONE);
        }
        // For these modes the saved ChoiceBean state decides. A completed question shows its
        // stored answer read-only. An uncompleted one is still locked when opened from
        // ReportPractice or when the isCommit argument is true. Any other fromType skips this
        // block, leaves completeStatus false and keeps the box editable.
        if (fromType.equals("DryRun") || fromType.equals("Grade") || fromType.equals("Exam") || fromType.equals("ExamReport") || fromType.equals("ReportTask") || fromType.equals("ReportPractice") || fromType.equals("Study") ||
                fromType.equals("Topic")) {
            completeStatus = choiceBean.isCompleteStatus();
            if (completeStatus) {
                answerEditText.setText(choiceBean.getAnswer());
                answerEditText.setKeyListener(null);
                commitButton.setVisibility(View.GONE);
            } else {
                if (fromType.equals("ReportPractice")) {
                    answerEditText.setKeyListener(null);
                    commitButton.setVisibility(View.GONE);
                }
                if (isCommit) {
                    answerEditText.setKeyListener(null);
                    commitButton.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The checks run in order: completed question, empty text, then emoji through
     * MyUtils.containsEmoji; only text that passes all three is sent.
     */
    @OnClick(R.id.commit_Button)
    public void onViewClicked() {
        if (completeStatus) {
            ToastUtils.showToastShort("不能修改已做过的题目");
        } else {
            String answer = answerEditText.getText().toString();
            if (TextUtils.isEmpty(answer)) {
                ToastUtils.showToastShort("请输入答案");
            } else if (MyUtils.containsEmoji(answer)) {
                ToastUtils.showToastShort("不能输入特殊符号");
            } else {
                // DryRun and ReportPractice go to practiceSubmit with the member id, Study and
                // ReportTask go to taskSubmit, and Exam and ExamReport go to submitExams; Grade
                // and Topic have no case, so nothing is sent for them.
                switch (fromType) {
                    case "DryRun":
                        downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, answer);
                        break;
                    case "Study":
                        downloadSubmitTaskData(practiceId, answer);
                        break;
                    case "Exam":
                        downloadSubmitExamsData(practiceId, answer);
                        break;
                    case "ExamReport":
                        downloadSubmitExamsData(practiceId, answer);
                        break;
                    case "ReportTask":
                        downloadSubmitTaskData(practiceId, answer);
                        break;
                    case "ReportPractice":
                        downloadSubmitPracticeData(MyApp.getMemberId(), practiceId, answer);
                        break;
                }
            }
        }
    }

    /**
     * Sends the answer through taskSubmit; the dialog is shown before enqueue, and both callback
     * paths hide it first.
     */
    private void downloadSubmitTaskData(String practiceTaskId, String exerciseAnswer) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().taskSubmit(practiceTaskId, exerciseAnswer);
        NetUtils netUtils = new NetUtils(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel message) {
                hideDialog();
                // A null body ends the callback without a message; the dialog is already hidden.
                if (message == null) {
                    return;
                }
                if (message.success()) {
                    ToastUtils.showToastShort("提交成功");
                    // Listeners tell the two kinds of answer apart by the MyEvent text.
                    if (from.equals("english")) {
                        EventBus.getDefault().post(new MyEvent("englishAnswer"));
                    } else {
                        EventBus.getDefault().post(new MyEvent("ChineseAnswer"));
                    }
                    // The response can arrive after onDestroyView has nulled the bound views, so
                    // the button is checked before either view is touched.
                    if (commitButton != null) {
                        commitButton.setVisibility(View.GONE);
                        answerEditText.setKeyListener(null);
                    }
                } else {
                    // If the server rejects the answer, its message is shown and the controls stay
                    // enabled so the user can try again.
                    ToastUtils.showToastShort(message.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // A network failure shows the timeout string resource and leaves the controls as
                // they were.
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }


    /**
     * Same flow as downloadSubmitTaskData but through submitExams; practiceTaskId receives
     * practiceId.
     */
    private void downloadSubmitExamsData(String practiceTaskId, String exerciseAnswer) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().submitExams(practiceTaskId, exerciseAnswer);
        NetUtils netUtils = new NetUtils(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel message) {
                hideDialog();
                if (message == null) {
                    return;
                }
                if (message.success()) {
                    ToastUtils.showToastShort("提交成功");
                    if (from.equals("english")) {
                        EventBus.getDefault().post(new MyEvent("englishAnswer"));
                    } else {
                        EventBus.getDefault().post(new MyEvent("ChineseAnswer"));
                    }
                    if (commitButton != null) {
                        commitButton.setVisibility(View.GONE);
                        answerEditText.setKeyListener(null);
                    }
                } else {
                    ToastUtils.showToastShort(message.getMessage());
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
     * The practice submit also sends MyApp.getMemberId(); success and failure are handled as in
     * the other two requests.
     */
    private void downloadSubmitPracticeData(String memberId, String practiceid, String exerciseAnswer) {
        Call<BaseObjectModel> call = NetworkRequest.getInstance().practiceSubmit(memberId, practiceid, exerciseAnswer);
        NetUtils netUtils = new NetUtils(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel message) {
                hideDialog();
                if (message == null) {
                    return;
                }
                if (message.success()) {
                    // The view updates here are wrapped in try/catch, so an exception from them,
                    // such as from views already cleared by unbind, is printed and goes no
                    // further.
                    try {
                        ToastUtils.showToastShort("提交成功");
                        if (from.equals("english")) {
                            EventBus.getDefault().post(new MyEvent("englishAnswer"));
                        } else {
                            EventBus.getDefault().post(new MyEvent("ChineseAnswer"));
                        }
                        commitButton.setVisibility(View.GONE);
                        answerEditText.setKeyListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(message.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });

    }
}
