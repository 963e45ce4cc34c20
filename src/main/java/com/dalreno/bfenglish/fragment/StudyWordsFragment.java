/*
 * Runs the word-study home screen. After the view is inflated and bound, achieveProgress loads the
 * member's study summary, fills the counters and sets the start button's label and visibility.
 * Text typed in the search field sends word searches, and tapping a result opens the word detail
 * screen. The summary response fills learnWord, today, groupNum, restTime and isFirst, and the
 * start-button click reads them later, so that click depends on the summary having arrived.
 * Starting study either opens StudyWordsActivity, after a rest dialog when MainActivity asks for
 * one, or first asks the server to initialize words; an EventBus message reloads the summary.
 */
package com.dalreno.bfenglish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.SearchListAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.InitializationBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.SearchWordsBean;
import com.dalreno.bfenglish.bean.StudyWordsBean;
import com.dalreno.bfenglish.dialog.RestDialog;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.ui.MainActivity;
import com.dalreno.bfenglish.ui.StudyWordsActivity;
import com.dalreno.bfenglish.ui.WordsDetailActivity;
import com.dalreno.bfenglish.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class StudyWordsFragment extends BaseFragment {
    @BindView(R.id.study_EditText)
    EditText studyEditText;
    @BindView(R.id.close_ImageView)
    ImageView closeImageView;
    @BindView(R.id.name_TextView)
    TextView nameTextView;
    @BindView(R.id.target_Words)
    TextView targetWords;
    @BindView(R.id.day_TextView)
    TextView dayTextView;
    @BindView(R.id.already_Words)
    TextView alreadyWords;
    @BindView(R.id.today_Words)
    TextView todayWords;
    @BindView(R.id.complete_Words)
    TextView completeWords;
    @BindView(R.id.search_Button)
    Button searchButton;
    @BindView(R.id.search_LinearLayout)
    LinearLayout searchLinearLayout;
    @BindView(R.id.search_ListView)
    ListView searchListView;
    @BindView(R.id.start_Button)
    Button startButton;
    /**
     * Reused for each study launch; it is assigned only in the start-button branch and in the rest
     * dialog's continue callback.
     */
    private Intent intent;
    /**
     * These summary values keep their Java defaults (false or 0) until a response with a non-null
     * today block arrives, and they keep their old values if a later response lacks that block.
     */
    private boolean isFirst;
    private int groupNum;
    private int restTime;
    private int learnWord;
    private int today;
    private SearchListAdapter adapter;
    /**
     * Set in initContentView and used once in onDestroyView to clear the bound fields.
     */
    Unbinder unbinder;
    /**
     * Holds the most recent successful search list; item clicks index into it by position, so it
     * has to line up with the rows the adapter shows.
     */
    private List<SearchWordsBean> searchList;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_words, container, false);
        // The returned Unbinder is the only handle for clearing the bound view fields later.
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events stop before the bound views
        // are cleared.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void achieveProgress() {
        downloadStudyData(MyApp.getMemberId());
        // The adapter starts empty, and search responses fill it.
        adapter = new SearchListAdapter(getActivity(), new ArrayList<SearchWordsBean>());
        searchListView.setAdapter(adapter);
        // Clearing the field hides the results panel. The second watcher below handles non-empty
        // text, so every change runs both watchers.
        studyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    searchLinearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards item clicks that happen before any search has returned a non-empty list.
                if (searchList == null || searchList.size() == 0) {
                    return;
                }
                int wordId = searchList.get(position).getWordId();
                Intent intent = new Intent(getActivity(), WordsDetailActivity.class);
                // The word id is sent as a string extra, so an id of 42 becomes "42".
                intent.putExtra("wordId", wordId + "");
                startActivity(intent);
            }
        });
        // Every non-empty change sends its own request, so typing "cat" sends three searches, for
        // "c", "ca" and "cat".
        studyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    downloadSearchData(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 查词
     */
    private void downloadSearchData(String words) {
        Call<BaseListModel<SearchWordsBean>> call = NetworkRequest.getInstance().searchWords(words);
        NetUtils<BaseListModel<SearchWordsBean>> netUtils = new NetUtils<>();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<SearchWordsBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<SearchWordsBean> searchWordsListMode) {
                // A null body is ignored without a message, while a transport failure goes to
                // onFailureCallback and shows a timeout toast.
                if (searchWordsListMode == null) {
                    return;
                }
                if (searchWordsListMode.success()) {
                    try {
                        // Rows from each response replace the earlier results in the adapter.
                        searchList = searchWordsListMode.getList();
                        // An empty result leaves the panel and adapter as they were, but
                        // searchList has already been replaced, so item clicks then see an empty
                        // list and return early.
                        if (searchList == null || searchList.size() == 0) {
                            return;
                        }
                        searchLinearLayout.setVisibility(View.VISIBLE);
                        adapter.addAll(searchList);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToastShort(searchWordsListMode.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                ToastUtils.showToastShort(R.string.network_connection_timeout);
            }
        });
    }

    /**
     * 获取学习页面详细数据
     */
    private void downloadStudyData(String memberId) {
        Call<BaseObjectModel<StudyWordsBean>> call = NetworkRequest.getInstance().studyWords(memberId);
        NetUtils netUtils = new NetUtils(getActivity(), false);
        // The progress dialog is shown before the request is sent, and both callbacks hide it
        // first, before any early return, so it closes on every outcome.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<StudyWordsBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StudyWordsBean> studyWordsMode) {
                hideDialog();
                if (studyWordsMode == null) {
                    return;
                }
                if (studyWordsMode.success()) {
                    try {
                        // These local counters stay 0 when the today block is absent; the button
                        // rules below then read complete and noBegin as 0 but read learnWord and
                        // today from the fields.
                        int target = 0;
                        int day = 0;
                        int already = 0;
                        int complete = 0;
                        int noBegin = 0;
                        StudyWordsBean.TodayWordsBean todayWords = studyWordsMode.getData().getTodayWords();
                        if (todayWords != null) {
                            target = todayWords.getTargetWord();
                            // The end-time value is shown in the day counter as a plain number.
                            day = todayWords.getEndTime();
                            already = todayWords.getLearnWordTotal();
                            learnWord = todayWords.getLearnWord();
                            today = todayWords.getTodayWord();
                            complete = todayWords.getCompleteWord();
                            noBegin = todayWords.getUnlearnWord();
                            groupNum = todayWords.getGroupNum();
                            restTime = todayWords.getRestTime();
                            isFirst = todayWords.isIsFirst();
                            String name = todayWords.getName();
                            nameTextView.setText(name);
                            targetWords.setText(target + "");
                            dayTextView.setText(day + "");
                            alreadyWords.setText(already + "");
                            // Qualified with the outer class because the local todayWords bean
                            // hides the TextView field of the same name.
                            StudyWordsFragment.this.todayWords.setText(today + "");
                            completeWords.setText(complete + "");
                        }

                        // The button shows the start label while nothing has been learned yet, and
                        // the continue label once learnWord is non-zero.
                        if (learnWord == 0) {
                            startButton.setText("开始学习");
                        } else {
                            startButton.setText("继续学习");
                        }
                        // The button shows on a first visit or while today's words are unfinished;
                        // for example, with today 20, complete 20 and isFirst false, it is hidden.
                        if (isFirst || today != complete) {
                            startButton.setVisibility(View.VISIBLE);
                        } else {
                            startButton.setVisibility(View.GONE);
                        }
                        // This check runs last and overrides the one above: when learnWord is 0
                        // and noBegin is 0, the button is hidden even on a first visit.
                        if (learnWord == 0 && noBegin == 0) {
                            startButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A server-side failure shows the server's message and does not change the
                    // counters.
                    ToastUtils.showToastShort(studyWordsMode.getMessage());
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
     * 初始化当前单词
     */
    private void downloadInitializationData(String memberId) {
        Call<BaseObjectModel<InitializationBean>> call = NetworkRequest.getInstance().initialization(memberId);
        NetUtils netUtils = new NetUtils(getActivity(), false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<InitializationBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<InitializationBean> initializationMode) {
                hideDialog();
                if (initializationMode == null) {
                    return;
                }
                if (initializationMode.success()) {
                    // A positive count opens the study screen with the count as studyNum, zero
                    // group and rest values, and an empty "from" value instead of "study".
                    int totalCount = initializationMode.getData().getTotalCount();
                    if (totalCount > 0) {
                        Intent intent = new Intent(getActivity(), StudyWordsActivity.class);
                        intent.putExtra("from", "");
                        intent.putExtra("groupNum", 0);
                        intent.putExtra("restTime", 0);
                        intent.putExtra("studyNum", totalCount);
                        startActivity(intent);
                    } else {
                        // With no words to study, the hosting activity is finished; the null check
                        // covers a fragment that is already detached when the response arrives.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                } else {
                    ToastUtils.showToastShort(initializationMode.getMessage());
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
    public void onDestroyView() {
        // The base class's teardown runs before the unsubscribe and unbind steps that follow.
        super.onDestroyView();
        // Unbinding nulls the view fields, so the EventBus subscription ends here as well.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    @OnClick({R.id.search_Button, R.id.start_Button, R.id.close_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_ImageView:
                studyEditText.setText("");
                break;
            case R.id.start_Button:
                // Words remain for today when today is greater than learnWord: for example, 20
                // against 12 goes straight to study. Once learnWord reaches today, the server is
                // asked to initialize words instead.
                if (today > learnWord) {
                    // The rest length comes from a static field on MainActivity, not from this
                    // fragment's restTime, which is only passed on as an extra.
                    final int studyRestTime = MainActivity.studyRestTime;
                    if (studyRestTime > 0) {//需要休息时先弹出休息对话框
                        final RestDialog restDialog = new RestDialog(getActivity(),
                                getActivity().getWindowManager(), studyRestTime, false);
                        restDialog.show();
                        restDialog.setClickListener(new RestDialog.ClickListenerInterface() {
                            @Override
                            public void doRest(int scheduleType, int sizeOfWord) {
                                restDialog.dismiss();
                            }

                            @Override
                            public void doContinue() {
                                // Continuing launches the same intent as the no-rest branch below,
                                // and then closes the dialog.
                                intent = new Intent(getActivity(), StudyWordsActivity.class);
                                intent.putExtra("from", "study");
                                intent.putExtra("groupNum", groupNum);
                                intent.putExtra("restTime", restTime);
                                startActivity(intent);
                                restDialog.dismiss();
                            }
                        });
                    } else {
                        intent = new Intent(getActivity(), StudyWordsActivity.class);
                        intent.putExtra("from", "study");
                        intent.putExtra("groupNum", groupNum);
                        intent.putExtra("restTime", restTime);
                        startActivity(intent);
                    }

                } else {
                    downloadInitializationData(MyApp.getMemberId());
                }
                break;
            case R.id.search_Button:
                // The button searches the current text again, so it repeats the request that the
                // text watcher already sent for that text; empty text shows a prompt instead.
                String searchWords = studyEditText.getText().toString();
                if (TextUtils.isEmpty(searchWords)) {
                    ToastUtils.showToastShort("请输入想要查找的单词");
                } else {
                    downloadSearchData(searchWords);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStudyWord(MyEvent event) {
        if (event != null) {
            // getMsg() must not be null, since equals is called on it; only the updateStudyWord
            // message reloads the summary, and the subscription delivers it on the main thread.
            if (event.getMsg().equals("updateStudyWord")) {
                downloadStudyData(MyApp.getMemberId());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
