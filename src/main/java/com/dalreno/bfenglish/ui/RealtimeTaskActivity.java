/*
 * Shows a list of real-time tasks fetched from the network for the current member. It also hands a
 * picked question back to the screen that started it. onCreate registers with EventBus, binds
 * views, then builds a header row and an adapter before starting the download. On success the
 * download fills the shared list field, which the item click listener reads to open TopicActivity
 * for a task. A GuessBean posted on EventBus ends this screen with RESULT_OK and the question's
 * fields as the result. onDestroy unregisters from EventBus to balance the registration made in
 * onCreate.
 */
package com.dalreno.bfenglish.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.TaskListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.GuessBean;
import com.dalreno.bfenglish.bean.PracticeBean;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class RealtimeTaskActivity extends BaseActivity {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.head_LinearLayout)
    RelativeLayout headLinearLayout;
    @BindView(R.id.task_ListView)
    ListView taskListView;

    /**
     * Header-row views, looked up from the inflated header rather than bound by annotation.
     */
    private TextView nameTextView;
    private TextView topicTextView;
    private CountdownView countdown;
    private ImageView startImageView;
    private TaskListAdapter taskListAdapter;
    /**
     * Null until a successful response arrives, and then the same list handed to the adapter; the
     * click listener indexes into it.
     */
    private List<PracticeBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_task);
        // Registering this early means a GuessBean can reach sendDataToGuess as soon as the screen
        // exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        achieveProgress();
    }

    private void achieveProgress() {
        titleTextView.setText(R.string.input_panel_guess);
        // The header is inflated with no parent, so it takes its layout params from the ListView
        // once it is added.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_dry_run_header, null);
        nameTextView = (TextView) headerView.findViewById(R.id.name_TextView);
        topicTextView = (TextView) headerView.findViewById(R.id.topic_TextView);
        countdown = (CountdownView) headerView.findViewById(R.id.countdown);
        startImageView = (ImageView) headerView.findViewById(R.id.start_ImageView);
        // Added before setAdapter, which older ListView versions require. It occupies position 0,
        // which shifts every task row down by one.
        taskListView.addHeaderView(headerView);

        nameTextView.setText(R.string.input_panel_guess);


        // Starts with an empty adapter; rows are added only when the download succeeds.
        taskListAdapter = new TaskListAdapter(this, new ArrayList<>());
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        taskListView.setEmptyView(emptyView);
        taskListView.setAdapter(taskListAdapter);
        //实时任务
        downloadRealTaskData(MyApp.getMemberId());

        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored until a non-empty list has been received.
                if (list != null && list.size() != 0){
                    // Position 0 is the header, so it opens nothing.
                    if (position != 0) {
                            // Subtracting one undoes the header offset; for example, clicking
                            // position 3 reads list index 2.
                            int number = list.get(position -1).getNumber();
                            Intent intent = new Intent(RealtimeTaskActivity.this, TopicActivity.class);
                            // The task number is sent as a string, for example 7 becomes "7".
                            intent.putExtra("type", number + "");
                            startActivity(intent);

                    }
                }

            }
        });
    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        finish();
    }


    //下载实时任务
    private void downloadRealTaskData(String memberId) {
        Call<BaseListModel<PracticeBean>> realTask = NetworkRequest.getInstance().realTask(memberId);
        // NetUtils wraps the enqueue; the two callbacks below handle its outcomes.
        NetUtils retrofitUtils = new NetUtils(this, false);
        // Shown before the request and hidden first in both callbacks, so the dialog always closes
        // whichever way the call ends.
        showDialog();
        retrofitUtils.enqueue(realTask, new ResponseCallBack<BaseListModel<PracticeBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<PracticeBean> practiceBeanBaseModel) {
                hideDialog();
                // A null body is dropped silently with no message.
                if (practiceBeanBaseModel == null) {
                    return;
                }
                String api_code = practiceBeanBaseModel.api_code;

            Log.e("==========", "====code=====" + api_code);

            // An api_code of "0" is treated as success; any other code shows the server's
            // api_message.
            if (api_code.equals("0")) {
                List<PracticeBean> dryRunList = practiceBeanBaseModel.getList();
                // Assigned before the emptiness check, so an empty result still leaves the list
                // non-null but size 0, and clicks stay ignored.
                list = dryRunList;
                if (dryRunList == null || dryRunList.size() == 0) {
                    return;
                } else {
                    //显示列表
                    taskListAdapter.addAll(list);
                    taskListAdapter.notifyDataSetChanged();
                }
            } else {
                // Shows the server's own message text for a non-zero code.
                ToastUtils.showToastShort(practiceBeanBaseModel.api_message);
            }
        }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // Any failure, timeout or not, shows the timeout message.
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }

        });
    }

    /**
     * Runs on the main thread whatever thread posted the event, so setResult and finish are called
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendDataToGuess(GuessBean guessBean){
        // A null event is ignored and the screen stays open.
        if (guessBean != null){
            String title = guessBean.getTitle();
            String content = guessBean.getContent();
            String url = guessBean.getUrl();
            String questionType = guessBean.getQuestionType();
            boolean exam = guessBean.isExam();
            int questionId = guessBean.getQuestionId();
            // The extra keys here are what the starting screen reads back from the result intent.
            Intent intent = new Intent();
            intent.putExtra("title",title);
            intent.putExtra("content",content);
            intent.putExtra("url",url);
            intent.putExtra("questionType",questionType);
            intent.putExtra("isExam",exam);
            intent.putExtra("questionId", questionId);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding and calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
