/*
 * Lists the questions of one question type for the current member and lets each row either open
 * the question or send it back as a task. Both the title and the request come from the "type"
 * extra. The list starts empty and fills when topicList answers. Three parallel tables, keyed by
 * position, map a TopicBean's type text to its display name and its exercise screen, so all three
 * must keep the same order.
 */
package com.dalreno.bfenglish.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.TopicListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.GuessBean;
import com.dalreno.bfenglish.bean.TopicBean;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 实时任务：一种题型的题目。Extra "type": the type's number (PracticeBean.number) as a String.
 * A row opens its question read-only (from "Topic"); its send button posts a GuessBean, which
 * RealtimeTaskActivity hands back to the chat as the picked task, and closes this screen.
 */
public class TopicActivity extends BaseActivity {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.topic_ListView)
    ListView topicListView;

    /** The question types by number, as TopicBean.type names them, with their names and screens. */
    private static final List<String> TYPES = Arrays.asList("CHOOSE", "GESTALT", "COMPREHENSION", "READING",
            "ENGLISH", "CHINESE", "WRITING", "LISTEN", "ADJUNCT");
    /**
     * Same order as TYPES: index 3 ("READING") is named "读文章" and opens ReadActivity from SCREENS.
     */
    private static final String[] NAMES = {"单选题", "完形填空", "阅读理解", "读文章", "英译汉", "汉译英", "作文", "听力题", "附件题"};
    private static final Class<?>[] SCREENS = {ChoiceActivity.class, ClozeActivity.class, ComprehensionActivity.class,
            ReadActivity.class, EnglishTranslationActivity.class, ChineseTranslationActivity.class,
            CompositionActivity.class, AuditionActivity.class, EnclosureActivity.class};

    private TopicListAdapter topicListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        ButterKnife.bind(this);
        achieveProgress();
    }

    private void achieveProgress() {
        String type = getIntent().getStringExtra("type");
        // type must be a decimal index into NAMES, e.g. "2" titles the screen "阅读理解". A non-number
        // makes parseInt throw, and a number outside 0-8 fails the array lookup.
        titleTextView.setText(NAMES[Integer.parseInt(type)]);
        // The adapter is set before the request goes out, so the reply can simply append to it.
        topicListAdapter = new TopicListAdapter(this, new ArrayList<TopicBean>());
        topicListAdapter.setTopicClickListener(new TopicListAdapter.OnTopicListener() {
            @Override
            public void onTopic(boolean isSend, boolean isDetail, TopicBean topicBean) {
                // Only isSend chooses the action: the send button posts the task, and any other
                // tap opens the question.
                if (isSend) {
                    send(topicBean);
                } else {
                    openTopic(topicBean);
                }
            }
        });
        topicListView.setAdapter(topicListAdapter);
        downloadTopicData(MyApp.getMemberId(), type);
    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        finish();
    }

    /** Opens the question in its exercise screen in Topic mode, as the chat's task card does. */
    private void openTopic(TopicBean topicBean) {
        // The row's type text is looked up in TYPES; a type not listed there gives -1, and the
        // array lookup fails.
        Intent intent = new Intent(this, SCREENS[TYPES.indexOf(topicBean.getType())]);
        // No schedule, mock or commit is attached: both ids are empty and isCommit is false, so
        // only topicId and isExam identify the question.
        intent.putExtra("scheduleId", "");
        intent.putExtra("isCommit", false);
        intent.putExtra("mockId", "");
        intent.putExtra("from", "Topic");
        intent.putExtra("topicId", topicBean.getId() + "");
        intent.putExtra("isExam", topicBean.isExam());
        startActivity(intent);
    }

    /** The task card: the type's name as title, the question's title (else its description) as content, the task id as url. */
    private void send(TopicBean topicBean) {
        GuessBean guessBean = new GuessBean();
        guessBean.setTitle(NAMES[TYPES.indexOf(topicBean.getType())]);
        // TextUtils.isEmpty covers both null and "", so a question with no title shows its
        // description instead.
        guessBean.setContent(TextUtils.isEmpty(topicBean.getTitle()) ? topicBean.getDescription() : topicBean.getTitle());
        guessBean.setUrl(topicBean.getId() + "");
        guessBean.setQuestionType(topicBean.getType());
        guessBean.setExam(topicBean.isExam());
        guessBean.setQuestionId(topicBean.getQuestionId());
        // The GuessBean goes out before finish(), so any subscriber registered elsewhere gets it
        // while this screen closes.
        EventBus.getDefault().post(guessBean);
        finish();
    }

    private void downloadTopicData(String memberId, String type) {
        Call<BaseListModel<TopicBean>> call = NetworkRequest.getInstance().topicList(memberId, type);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<TopicBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<TopicBean> response) {
                hideDialog();
                // A null response ends the call silently once the dialog is hidden.
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    List<TopicBean> list = response.getList();
                    if (list != null) {
                        // addAll appends, so the list holds one set of results only as long as
                        // this download runs once per screen.
                        topicListAdapter.addAll(list);
                        topicListAdapter.notifyDataSetChanged();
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
}
