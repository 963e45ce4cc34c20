/*
 * Shows the outcome of a study, review or detection session and lets the user play word audio or
 * open a word's details. onCreate binds the views and calls achieveProgress. That method reads the
 * "from" extra, sets up empty correct and error adapters, fires one of three result requests and
 * attaches item clicks that open WordsDetailActivity. Each request handler fills the rate, the
 * counts and both lists from a ResultBean and keeps errorArray and correctArray as shared state
 * for row taps, play flags and the start button. Tapping a row's audio flags only that row as
 * playing across both lists, and onPause stops playback and clears every flag.
 */
package com.dalreno.bfenglish.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.WordsCorrectListAdapter;
import com.dalreno.bfenglish.adapter.WordsErrorListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.InitializationBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.ResultBean;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.voice.VoiceManager;
import com.dalreno.bfenglish.widget.SpecialListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 学习/检测/复习结果页
 */
public class ResultActivity extends BaseActivity implements WordsErrorListAdapter.OnWordsErrorListener, WordsCorrectListAdapter.OnWordsCorrectListener {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.correctRate_TextView)
    TextView correctRateTextView;
    @BindView(R.id.num_TextView)
    TextView numTextView;
    @BindView(R.id.correctNum_TextView)
    TextView correctNumTextView;
    @BindView(R.id.errorNum_TextView)
    TextView errorNumTextView;
    @BindView(R.id.error_TextView)
    TextView errorTextView;
    @BindView(R.id.error_ListView)
    SpecialListView errorListView;
    @BindView(R.id.correct_TextView)
    TextView correctTextView;
    @BindView(R.id.correct_ListView)
    SpecialListView correctListView;
    @BindView(R.id.start_Button)
    Button startButton;

    /**
     * Where this screen was opened from, taken from the intent. "study" and "review" each pick
     * their own request and title, and any other value is handled as a detection result.
     * onViewClicked checks it again for "review".
     */
    private String from;
    private VoiceManager voiceManager;
    /**
     * Last lists received from the server. Row taps, play flags and playFinish all read these, and
     * they stay null until a successful response arrives.
     */
    private List<ResultBean.ErrorArrayBean> errorArray;
    private List<ResultBean.CorrectArrayBean> correctArray;
    /**
     * Created once in achieveProgress and reused for every update and redraw.
     */
    private WordsErrorListAdapter wordsErrorListAdapter;
    private WordsCorrectListAdapter wordsCorrectListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // Must follow setContentView, since the views are looked up in the layout just inflated.
        // achieveProgress then relies on these fields.
        ButterKnife.bind(this);

        achieveProgress();
    }

    /**
     * UI展示
     */
    private void achieveProgress() {

        from = getIntent().getStringExtra("from");

        voiceManager = VoiceManager.getInstance(this);

        // Both adapters start with empty lists and get rows only when a result request succeeds,
        // so the lists show nothing while the request is in flight.
        wordsCorrectListAdapter = new WordsCorrectListAdapter(this, new ArrayList<>());
        wordsCorrectListAdapter.setWordsCorrectClickListener(this);
        correctListView.setAdapter(wordsCorrectListAdapter);

        wordsErrorListAdapter = new WordsErrorListAdapter(this, new ArrayList<>());
        wordsErrorListAdapter.setWordsErrorClickListener(this);
        errorListView.setAdapter(wordsErrorListAdapter);

        // Only the study branch makes the start button visible here. The review and detection
        // handlers set its visibility after their response arrives.
        if (from.equals("study")) {

            downloadResultData(MyApp.getMemberId());

            startButton.setVisibility(View.VISIBLE);
            titleTextView.setText("学习结果");

        } else if (from.equals("review")) {

            titleTextView.setText("复习结果");

            // The review count is read as a String and passed unchanged to reviewResult.
            String count = getIntent().getStringExtra("count");
            downloadReviewResult(MyApp.getMemberId(), count);

        } else {

            titleTextView.setText("检测结果");

            downloadDetectionResult(MyApp.getMemberId());

        }

        errorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps before the list has loaded, or when it is empty, are ignored. The tap
                // position i indexes errorArray directly, the same list the adapter was given.
                if (errorArray == null || errorArray.size() == 0) {
                    return;
                }
                int wordId = errorArray.get(i).getWordId();
                Intent intent = new Intent(ResultActivity.this, WordsDetailActivity.class);
                // wordId + "" stores the id as a String extra (id 42 becomes "42"), not an int.
                intent.putExtra("wordId", wordId + "");
                startActivity(intent);
            }
        });

        correctListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same rule as the error list: taps are ignored until correctArray holds rows, and
                // i indexes it directly.
                if (correctArray == null || correctArray.size() == 0) {
                    return;
                }
                int wordId = correctArray.get(i).getWordId();
                Intent intent = new Intent(ResultActivity.this, WordsDetailActivity.class);
                intent.putExtra("wordId", wordId + "");
                startActivity(intent);
            }
        });
    }

    /**
     * Only the back icon and the start button come here. The result lists use their own item
     * listeners.
     */
    @OnClick({R.id.back_ImageView, R.id.start_Button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;

            case R.id.start_Button:

                // From review, the button closes this screen and posts an "updateReview" event for
                // EventBus subscribers. From study or detection it asks the server for the next
                // study batch.
                if (from.equals("review")) {
                    finish();
                    EventBus.getDefault().post(new MyEvent("updateReview"));
                } else {
                    downloadInitializationData(MyApp.getMemberId());
                }
                break;
        }
    }

    /**
     * 初始化数据
     *
     * @param memberId 用户ID
     */
    private void downloadInitializationData(String memberId) {

        // Fetches how many words are ready to study. A positive total opens StudyWordsActivity
        // with an empty from, zero group number and zero rest time; otherwise this screen just
        // closes.
        Call<BaseObjectModel<InitializationBean>> call = NetworkRequest.getInstance().initialization(memberId);
        NetUtils<BaseObjectModel<InitializationBean>> httpUtils = new NetUtils<>(this, false);
        // Both callbacks hide this dialog as their first step, so every outcome dismisses it,
        // including a null model.
        showDialog();
        httpUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<InitializationBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<InitializationBean> model) {
                hideDialog();
                // A null model ends the handling silently, with no toast and the screen left open.
                if (model == null) {
                    return;
                }

                if (model.success()) {

                    int studyNum = model.getData().getTotalCount();

                    // For example, a totalCount of 20 opens the study screen with studyNum 20,
                    // while 0 or a negative value only finishes this activity.
                    if (studyNum > 0) {
                        Intent intent = new Intent(ResultActivity.this, StudyWordsActivity.class);
                        intent.putExtra("from", "");
                        intent.putExtra("groupNum", 0);
                        intent.putExtra("restTime", 0);
                        intent.putExtra("studyNum", studyNum);
                        startActivity(intent);
                        // Finishing after the start removes this result page from the back stack,
                        // so going back from the study screen does not return here.
                        finish();
                    } else {
                        finish();
                    }

                } else {
                    // On a server-reported failure the server's message is shown and the screen
                    // stays open.
                    ToastUtils.showToastShort(model.getMessage());
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                // Any transport failure is reported as a connection timeout, whatever its actual
                // cause.
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });

    }

    /**
     * @param memberId 用户ID
     *                 获取学习结果
     */
    private void downloadResultData(String memberId) {

        // Loads the study result. Unlike the detection and review handlers, this one never touches
        // the start button, which achieveProgress already showed.
        Call<BaseObjectModel<ResultBean>> call = NetworkRequest.getInstance().result(memberId);
        NetUtils<BaseObjectModel<ResultBean>> httpUtils = new NetUtils<>(this, false);
        showDialog();
        httpUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ResultBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ResultBean> model) {
                hideDialog();
                if (model == null) {
                    return;
                }

                if (model.success()) {

                    try {
                        ResultBean resultBean = model.getData();
                        // 正确率转换
                        double correctRate = resultBean.getCorrectRate();
                        int count = resultBean.getCount();
                        int correct = resultBean.getCorrects();
                        int error = resultBean.getErrors();

                        // The rate is multiplied by 100 and cast to int, so it shows as a whole
                        // percentage truncated toward zero after a leading space; for example
                        // 0.876 gives " 87".
                        correctRateTextView.setText(MessageFormat.format(" {0}", (int) (correctRate * 100)));
                        // Counts here are joined to an empty string, so 1234 shows as "1234". The
                        // other handlers use MessageFormat, which applies locale grouping such as
                        // "1,234".
                        numTextView.setText(count + "");
                        correctNumTextView.setText(correct + "");
                        errorNumTextView.setText(error + "");

                        // 错误列表
                        errorArray = resultBean.getErrorArray();
                        // errorArray is replaced with the new list before the empty check, so
                        // later taps and play flags use this response. An empty or missing list
                        // hides both the heading and the list.
                        if (errorArray == null || errorArray.size() == 0) {
                            errorTextView.setVisibility(View.GONE);
                            errorListView.setVisibility(View.GONE);
                        } else {
                            errorTextView.setVisibility(View.VISIBLE);
                            // The adapter is handed the same list that errorArray refers to, and
                            // notifyDataSetChanged asks the list view to redraw its rows.
                            wordsErrorListAdapter.addAll(errorArray);
                            wordsErrorListAdapter.notifyDataSetChanged();
                        }

                        // 正确列表
                        correctArray = resultBean.getCorrectArray();
                        // Same handling for correct words: an empty or missing list hides the
                        // heading and the list, and otherwise the adapter gets the same list held
                        // in correctArray.
                        if (correctArray == null || correctArray.size() == 0) {
                            correctTextView.setVisibility(View.GONE);
                            correctListView.setVisibility(View.GONE);
                        } else {
                            correctTextView.setVisibility(View.VISIBLE);
                            wordsCorrectListAdapter.addAll(correctArray);
                            wordsCorrectListAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {

                    }

                } else {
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
     * 获取检测结果
     */
    private void downloadDetectionResult(String memberId) {
        // Loads the detection result and fills the screen as the study handler does, except that
        // the start button is always made visible here.
        Call<BaseObjectModel<ResultBean>> call = NetworkRequest.getInstance().detectionResult(memberId);
        NetUtils<BaseObjectModel<ResultBean>> httpUtils = new NetUtils<>(this, false);
        showDialog();
        httpUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ResultBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ResultBean> model) {
                hideDialog();
                if (model == null) {
                    return;
                }

                if (model.success()) {

                    try {
                        ResultBean resultBean = model.getData();
                        // 正确率转换
                        double correctRate = resultBean.getCorrectRate();
                        int count = resultBean.getCount();
                        int correct = resultBean.getCorrects();
                        int error = resultBean.getErrors();

                        correctRateTextView.setText(MessageFormat.format(" {0}", (int) (correctRate * 100)));
                        numTextView.setText(MessageFormat.format("{0}", count));
                        correctNumTextView.setText(MessageFormat.format("{0}", correct));
                        errorNumTextView.setText(MessageFormat.format("{0}", error));

                        // 错误列表
                        errorArray = resultBean.getErrorArray();
                        if (errorArray == null || errorArray.size() == 0) {
                            errorTextView.setVisibility(View.GONE);
                            errorListView.setVisibility(View.GONE);
                            // With no mistakes the button is relabelled "已完成". Tapping it still
                            // runs downloadInitializationData, because only "review" finishes
                            // directly.
                            startButton.setVisibility(View.VISIBLE);
                            startButton.setText("已完成");
                        } else {
                            errorTextView.setVisibility(View.VISIBLE);
                            wordsErrorListAdapter.addAll(errorArray);
                            wordsErrorListAdapter.notifyDataSetChanged();
                            // With mistakes the button is shown with whatever label the layout
                            // gives it.
                            startButton.setVisibility(View.VISIBLE);
                        }

                        // 正确列表
                        correctArray = resultBean.getCorrectArray();
                        if (correctArray == null || correctArray.size() == 0) {
                            correctTextView.setVisibility(View.GONE);
                            correctListView.setVisibility(View.GONE);
                        } else {
                            correctTextView.setVisibility(View.VISIBLE);
                            wordsCorrectListAdapter.addAll(correctArray);
                            wordsCorrectListAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {

                    }

                } else {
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
     * 获取复习结果
     */
    private void downloadReviewResult(String memberId, String count) {
        // Same flow as the detection handler, except that the review count extra goes with the
        // request and the button labels differ.
        Call<BaseObjectModel<ResultBean>> call = NetworkRequest.getInstance().reviewResult(memberId, count);
        NetUtils<BaseObjectModel<ResultBean>> httpUtils = new NetUtils<>(this, false);
        showDialog();
        httpUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ResultBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ResultBean> model) {
                hideDialog();
                if (model == null) {
                    return;
                }

                if (model.success()) {

                    try {
                        ResultBean resultBean = model.getData();
                        // 正确率转换
                        double correctRate = resultBean.getCorrectRate();
                        int count = resultBean.getCount();
                        int correct = resultBean.getCorrects();
                        int error = resultBean.getErrors();

                        correctRateTextView.setText(MessageFormat.format(" {0}", (int) (correctRate * 100)));
                        numTextView.setText(MessageFormat.format("{0}", count));
                        correctNumTextView.setText(MessageFormat.format("{0}", correct));
                        errorNumTextView.setText(MessageFormat.format("{0}", error));

                        // 错误列表
                        errorArray = resultBean.getErrorArray();
                        if (errorArray == null || errorArray.size() == 0) {
                            errorTextView.setVisibility(View.GONE);
                            errorListView.setVisibility(View.GONE);
                            startButton.setVisibility(View.VISIBLE);
                            // No errors sets "结束复习" and errors set "继续复习". Both labels lead to the
                            // same tap handling: finish and post "updateReview".
                            startButton.setText("结束复习");
                        } else {
                            errorTextView.setVisibility(View.VISIBLE);
                            wordsErrorListAdapter.addAll(errorArray);
                            wordsErrorListAdapter.notifyDataSetChanged();
                            startButton.setVisibility(View.VISIBLE);
                            startButton.setText("继续复习");
                        }

                        // 正确列表
                        correctArray = resultBean.getCorrectArray();
                        if (correctArray == null || correctArray.size() == 0) {
                            correctTextView.setVisibility(View.GONE);
                            correctListView.setVisibility(View.GONE);
                        } else {
                            correctTextView.setVisibility(View.VISIBLE);
                            wordsCorrectListAdapter.addAll(correctArray);
                            wordsCorrectListAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {

                    }

                } else {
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
     * Called by the error adapter with a word's audio location and its row; a null or empty
     * location does nothing. It calls stopPlay, installs a new play listener, starts the clip,
     * then flags the tapped error row and clears every correct row.
     */
    @Override
    public void onWordsError(String locationUrl, int position) {

        if (TextUtils.isEmpty(locationUrl)) {
            return;
        }

        voiceManager.stopPlay();
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long length, String path) {

            }

            @Override
            public void playStart() {

            }

            @Override
            public void playPause() {

            }

            @Override
            public void playDoing(long progress, String path) {

            }

            @Override
            public void playFinish() {
                // When the clip ends, every error row is marked as not playing and redrawn. The
                // correct list needs no change here, because starting this clip already cleared
                // it.
                if (ResultActivity.this.errorArray == null || ResultActivity.this.errorArray.size() == 0) {
                    return;
                }

                for (int i = 0; i < ResultActivity.this.errorArray.size(); i++) {
                    ResultActivity.this.errorArray.get(i).setErrorPlay(false);
                }
                wordsErrorListAdapter.addAll(ResultActivity.this.errorArray);
                wordsErrorListAdapter.notifyDataSetChanged();
            }
        });
        voiceManager.startPlay(locationUrl, true);
        // Flags are set right after startPlay. Tapping error row 2, for example, leaves only
        // errorArray row 2 flagged and every correct row cleared.
        stopErrorVoice(position);
        stopCorrectVoice(-1);
    }

    /**
     * Mirror of onWordsError for the correct list: it flags the tapped correct row and clears
     * every error row.
     */
    @Override
    public void onWordsCorrect(String locationUrl, int position) {

        if (TextUtils.isEmpty(locationUrl)) {
            return;
        }

        voiceManager.stopPlay();
        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long length, String path) {

            }

            @Override
            public void playStart() {

            }

            @Override
            public void playPause() {

            }

            @Override
            public void playDoing(long progress, String path) {

            }

            @Override
            public void playFinish() {
                // When the clip ends, every correct row is marked as not playing and redrawn. The
                // error list is left as it is.
                if (ResultActivity.this.correctArray == null || ResultActivity.this.correctArray.size() == 0) {
                    return;
                }

                for (int i = 0; i < ResultActivity.this.correctArray.size(); i++) {
                    ResultActivity.this.correctArray.get(i).setCorrectPlay(false);
                }
                wordsCorrectListAdapter.addAll(ResultActivity.this.correctArray);
                wordsCorrectListAdapter.notifyDataSetChanged();
            }
        });
        voiceManager.startPlay(locationUrl, true);
        stopErrorVoice(-1);
        stopCorrectVoice(position);
    }

    // 关闭错误语音
    private void stopErrorVoice(int position) {
        // Does nothing when the list is null or empty. A non-negative position flags only that row
        // and clears the rest; for example, position 1 over three rows gives false, true, false.
        // -1, or a position past the end, clears every row.
        if (errorArray == null || errorArray.size() == 0) {
            return;
        }

        for (int i = 0; i < errorArray.size(); i++) {
            if (position >= 0) {
                if (i == position) {
                    errorArray.get(i).setErrorPlay(true);
                } else {
                    errorArray.get(i).setErrorPlay(false);
                }
            } else {
                errorArray.get(i).setErrorPlay(false);
            }
        }
        wordsErrorListAdapter.addAll(errorArray);
        wordsErrorListAdapter.notifyDataSetChanged();
    }

    // 关闭正确语音
    private void stopCorrectVoice(int position) {
        // Same rule as stopErrorVoice, applied to correctArray and its adapter.
        if (correctArray == null || correctArray.size() == 0) {
            return;
        }

        for (int i = 0; i < correctArray.size(); i++) {
            if (position >= 0) {
                if (i == position) {
                    correctArray.get(i).setCorrectPlay(true);
                } else {
                    correctArray.get(i).setCorrectPlay(false);
                }
            } else {
                correctArray.get(i).setCorrectPlay(false);
            }
        }
        wordsCorrectListAdapter.addAll(correctArray);
        wordsCorrectListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped when the screen leaves the foreground, and -1 for both lists clears
        // every flag so that no row still looks as if it is playing on return.
        voiceManager.stopPlay();
        stopErrorVoice(-1);
        stopCorrectVoice(-1);
    }
}
