/*
 * Runs a paged reading exercise. It reads a mode string from the launching intent and fetches one
 * ChoiceBean, or a list of them, from the endpoint for that mode. It then builds one ReadFragment2
 * per item inside a NoScrollViewPager. It talks to the fragments and to other screens only through
 * EventBus MyEvent messages keyed by string: it posts "readInitData" plus the page index when a
 * page becomes current, moves forward on "readAnswer", and finishes on "PracticeClose" or
 * "teacherLeave". The seek bar shows the share of pages reached, and a refresh event chosen by the
 * mode is posted after the last answer and again on destroy.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.HomeViewPagerAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.fragment.ReadFragment2;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.widget.BFSeekBar;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The class is its own page-change listener, but each loader adds it to the pager only after a
 * successful load, so no page events arrive before the fragment list exists.
 */
public class ReadActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.study_SeekBar)
    BFSeekBar studySeekBar;
    @BindView(R.id.read_ViewPager)
    NoScrollViewPager readViewPager;
    /**
     * Mode string from the intent extra "from". It picks the loader in achieveProgress and the
     * refresh event posted at the last page and on destroy. It is compared with equals and no null
     * check, so the intent has to carry it.
     */
    private String from;
    /**
     * Read from the intent, but only the DryRun loader sends it to the server.
     */
    private String scheduleId;
    /**
     * Passed unchanged to every fragment built from a list; the Topic loader passes false instead.
     */
    private boolean isCommit;
    /**
     * Index of the current page. onPageSelected sets it and readAnswer reads it to decide whether
     * to move forward or post the end event. Its start value 0 matches the first page shown.
     */
    private int myPosition;
    private HomeViewPagerAdapter viewPagerAdapter;
    /**
     * Rebuilt from scratch on each successful load and handed to a new adapter.
     */
    private List<Fragment> fragments;
    /**
     * Reassigned for each fragment in the build loops, so afterwards it refers to the last one
     * created.
     */
    private ReadFragment2 readFragment;
    /**
     * Items from the last successful response. Its size is the progress denominator and the bound
     * for moving forward in readAnswer.
     */
    private List<ChoiceBean> list;
    /**
     * Gate for readAnswer; it is cleared when an answer is taken and set back by a delayed task in
     * setCanReceiver.
     */
    private boolean isCanReceiver = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        AllActivityClose.addActivity(this);
        OtherActivityClose.addActivity(this);
        // Registered before any request starts, so the subscribers below are live once pages
        // exist; onDestroy undoes this.
        EventBus.getDefault().register(this);
        // Binding has to happen before achieveProgress, which writes titleTextView and may hide
        // studySeekBar.
        ButterKnife.bind(this);
        achieveProgress();
    }

    /**
     * Dispatches on the mode to exactly one loader. Every list loader passes the constant "3" as
     * type, and Topic passes "0" with a topic id. A mode matching no branch starts no request and
     * leaves the pager empty.
     */
    private void achieveProgress() {
        titleTextView.setText("读文章");
        scheduleId = getIntent().getStringExtra("scheduleId");
        isCommit = getIntent().getBooleanExtra("isCommit", false);
        from = getIntent().getStringExtra("from");
        // Only the Grade branch uses mockId; the two Report branches read an extra "time" instead.
        String mockId = getIntent().getStringExtra("mockId");
        if (from.equals("DryRun")) {
            downloadPracticeData(MyApp.getMemberId(), scheduleId, "3");
        } else if (from.equals("Study")) {
            downloadTaskData(MyApp.getMemberId(), "3");
        } else if (from.equals("Grade")) {
            downloadGradePracticeData(MyApp.getMemberId(), "3", mockId);
        } else if (from.equals("ReportTask")) {
            String time = getIntent().getStringExtra("time");
            downloadReportTaskData(MyApp.getMemberId(), "3", time);
        } else if (from.equals("ReportPractice")) {
            String time = getIntent().getStringExtra("time");
            downloadReportPracticeData(MyApp.getMemberId(), "3", time);
        } else if (from.equals("Topic")) {
            String topicId = getIntent().getStringExtra("topicId");
            // Topic shows a single page, so the progress bar is hidden instead of being set.
            studySeekBar.setVisibility(View.GONE);
            downloadTopicDetailData(topicId, "0");
        }
    }

    /**
     * Posts "readBack" only while the static MyApp.isReadBack is false, then sets it true. A later
     * click or back press therefore posts nothing, and nothing here resets the flag. The click
     * does not finish this activity itself.
     */
    @OnClick({R.id.back_ImageView})
    public void onViewClicked() {
        if (!MyApp.isReadBack) {
            EventBus.getDefault().post(new MyEvent("readBack"));
        }
        MyApp.isReadBack = true;
    }

    /**
     * Applies the same readBack rule as onViewClicked, then returns the superclass result, so the
     * back key keeps its inherited handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!MyApp.isReadBack) {
                EventBus.getDefault().post(new MyEvent("readBack"));
            }
            MyApp.isReadBack = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the single item for Topic mode and wraps it in a one-element list, so readAnswer and
     * onPageSelected see a size of 1. Under "ChoiceBean" the fragment gets an empty string instead
     * of the item, with position "0", total "1" and empty isEnd and isOnly. practiceId and
     * questionId are what identify the item.
     */
    private void downloadTopicDetailData(String practiceId, String type) {
        Call<BaseObjectModel<ChoiceBean>> call = NetworkRequest.getInstance().topicDetail(practiceId, type);
        NetUtils netUtils = new NetUtils(this, false);
        // The dialog is shown before enqueue and hidden first thing in both callbacks, so it also
        // closes on the null-response early return.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ChoiceBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    try {
                        ChoiceBean choiceBeanList = response.getData();
                        list = new ArrayList<>();
                        list.add(choiceBeanList);
                        fragments = new ArrayList<Fragment>();
                        readFragment = new ReadFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean", "");
                        // Concatenating with "" turns each id into text whatever its type; an
                        // object id that is null would become the text "null".
                        bundle.putString("practiceId", choiceBeanList.getId() + "");
                        bundle.putBoolean("isCommit", false);
                        bundle.putString("questionId", choiceBeanList.getQuestionId() + "");
                        bundle.putString("isEnd", "");
                        bundle.putString("isOnly", "");
                        bundle.putString("position", "0");
                        bundle.putString("total", "1");
                        bundle.putString("from", from);
                        readFragment.setArguments(bundle);
                        fragments.add(readFragment);
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        readViewPager.setAdapter(viewPagerAdapter);
                        readViewPager.setOffscreenPageLimit(1);
                        readViewPager.setCurrentItem(0);
                        readViewPager.addOnPageChangeListener(ReadActivity.this);
                        // Topic passes false here, where the list loaders pass true.
                        readViewPager.setNoScroll(false);
                        // The page-change listener is added after setCurrentItem(0), so page 0
                        // never reaches onPageSelected. This post sends the first page's init
                        // event by hand, as every loader does.
                        EventBus.getDefault().post(new MyEvent("readInitData0"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a failed result the server's api_message is shown, and the pager stays
                    // empty.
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
     * ReportPractice loader. Here success means api_code equals "0", not success(), and the error
     * toast shows api_message. The build matches the other list loaders except that each bundle
     * also carries "isComplete" from its item, and the build runs outside any try block.
     */
    private void downloadReportPracticeData(String memberId, String type, String time) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportPractice(memberId, type, time);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                String code = response.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    list = response.getList();
                    if (list == null || list.size() == 0)
                        return;
                    // The starting progress counts the first page as reached. With 4 items, 1.0 /
                    // 4 = 0.25 shows as 25; with 3 items, 33.33 truncates to 33.
                    double everyProgress = 1.0 / list.size();
                    studySeekBar.setProgress((int) (everyProgress * 100));
                    fragments = new ArrayList<Fragment>();
                    // One fragment per item, in list order, with its index. The flags are strings:
                    // isEnd is "1" only for the last index and isOnly is "1" only when there is a
                    // single item. For 3 items, isEnd runs "0", "0", "1" and isOnly stays "0".
                    for (int i = 0; i < list.size(); i++) {
                        readFragment = new ReadFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean", list.get(i));
                        bundle.putString("practiceId", list.get(i).getId() + "");
                        bundle.putBoolean("isCommit", isCommit);
                        bundle.putString("questionId", list.get(i).getQuestionId() + "");
                        bundle.putBoolean("isComplete", list.get(i).isCompleteStatus());
                        if (i == list.size() - 1) {
                            bundle.putString("isEnd", "1");
                        } else {
                            bundle.putString("isEnd", "0");
                        }
                        if (list.size() == 1) {
                            bundle.putString("isOnly", "1");
                        } else {
                            bundle.putString("isOnly", "0");
                        }
                        bundle.putString("position", i + "");
                        bundle.putString("from", from);
                        bundle.putString("total", list.size() + "");
                        readFragment.setArguments(bundle);
                        fragments.add(readFragment);
                    }
                    // A new adapter replaces any previous one, and an offscreen limit of 1 keeps
                    // the pages next to the current one alive.
                    viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                    readViewPager.setAdapter(viewPagerAdapter);
                    readViewPager.setOffscreenPageLimit(1);
                    readViewPager.setCurrentItem(0);
                    readViewPager.addOnPageChangeListener(ReadActivity.this);
                    // List modes pass true. Moving between pages is driven by readAnswer calling
                    // setCurrentItem.
                    readViewPager.setNoScroll(true);
                    EventBus.getDefault().post(new MyEvent("readInitData0"));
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
     * ReportTask loader. It uses the same api_code "0" test as ReportPractice but sends no
     * isComplete. The build sits in a try with an empty catch, so an exception there leaves the
     * pager empty with no log and no toast.
     */
    private void downloadReportTaskData(String memberId, String type, String time) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().reportTask(memberId, type, time);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                String code = response.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    try {
                        list = response.getList();
                        if (list == null || list.size() == 0)
                            return;
                        double everyProgress = 1.0 / list.size();
                        studySeekBar.setProgress((int) (everyProgress * 100));
                        fragments = new ArrayList<Fragment>();
                        for (int i = 0; i < list.size(); i++) {
                            readFragment = new ReadFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i));
                            bundle.putString("practiceId", list.get(i).getId() + "");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("questionId", list.get(i).getQuestionId() + "");
                            if (i == list.size() - 1) {
                                bundle.putString("isEnd", "1");
                            } else {
                                bundle.putString("isEnd", "0");
                            }
                            if (list.size() == 1) {
                                bundle.putString("isOnly", "1");
                            } else {
                                bundle.putString("isOnly", "0");
                            }
                            bundle.putString("position", i + "");
                            bundle.putString("from", from);
                            bundle.putString("total", list.size() + "");
                            readFragment.setArguments(bundle);
                            fragments.add(readFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        readViewPager.setAdapter(viewPagerAdapter);
                        readViewPager.setOffscreenPageLimit(1);
                        readViewPager.setCurrentItem(0);
                        readViewPager.addOnPageChangeListener(ReadActivity.this);
                        readViewPager.setNoScroll(true);
                        EventBus.getDefault().post(new MyEvent("readInitData0"));
                    } catch (Exception e) {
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
     * Study loader. Success is judged by success() and the error toast uses getMessage(), unlike
     * the loaders that test api_code. Exceptions during the build are printed.
     */
    private void downloadTaskData(String memberId, String type) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().taskChoice(memberId, type);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    try {
                        list = response.getList();
                        if (list == null || list.size() == 0)
                            return;
                        double everyProgress = 1.0 / list.size();
                        studySeekBar.setProgress((int) (everyProgress * 100));
                        fragments = new ArrayList<Fragment>();
                        for (int i = 0; i < list.size(); i++) {
                            readFragment = new ReadFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i));
                            bundle.putString("practiceId", list.get(i).getId() + "");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("questionId", list.get(i).getQuestionId() + "");
                            if (i == list.size() - 1) {
                                bundle.putString("isEnd", "1");
                            } else {
                                bundle.putString("isEnd", "0");
                            }
                            if (list.size() == 1) {
                                bundle.putString("isOnly", "1");
                            } else {
                                bundle.putString("isOnly", "0");
                            }
                            bundle.putString("position", i + "");
                            bundle.putString("from", from);
                            bundle.putString("total", list.size() + "");
                            readFragment.setArguments(bundle);
                            fragments.add(readFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        readViewPager.setAdapter(viewPagerAdapter);
                        readViewPager.setOffscreenPageLimit(1);
                        readViewPager.setCurrentItem(0);
                        readViewPager.addOnPageChangeListener(ReadActivity.this);
                        readViewPager.setNoScroll(true);
                        EventBus.getDefault().post(new MyEvent("readInitData0"));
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
     * Grade loader. It adds mockId to the request, tests api_code "0" and builds outside any try
     * block. At the end it posts the same "updateDryRun" event as DryRun.
     */
    private void downloadGradePracticeData(String memberId, String type, String mockId) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().gradePractice(memberId, type, mockId);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                String code = response.api_code;
                Log.e("==========", "====code=====" + code);
                if (code.equals("0")) {
                    list = response.getList();
                    if (list == null || list.size() == 0)
                        return;
                    double everyProgress = 1.0 / list.size();
                    studySeekBar.setProgress((int) (everyProgress * 100));
                    fragments = new ArrayList<Fragment>();
                    for (int i = 0; i < list.size(); i++) {
                        readFragment = new ReadFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChoiceBean", list.get(i));
                        bundle.putString("practiceId", list.get(i).getId() + "");
                        bundle.putBoolean("isCommit", isCommit);
                        bundle.putString("questionId", list.get(i).getQuestionId() + "");
                        if (i == list.size() - 1) {
                            bundle.putString("isEnd", "1");
                        } else {
                            bundle.putString("isEnd", "0");
                        }
                        if (list.size() == 1) {
                            bundle.putString("isOnly", "1");
                        } else {
                            bundle.putString("isOnly", "0");
                        }
                        bundle.putString("position", i + "");
                        bundle.putString("from", from);
                        bundle.putString("total", list.size() + "");
                        readFragment.setArguments(bundle);
                        fragments.add(readFragment);
                    }
                    viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                    readViewPager.setAdapter(viewPagerAdapter);
                    readViewPager.setOffscreenPageLimit(1);
                    readViewPager.setCurrentItem(0);
                    readViewPager.addOnPageChangeListener(ReadActivity.this);
                    readViewPager.setNoScroll(true);
                    EventBus.getDefault().post(new MyEvent("readInitData0"));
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
     * DryRun loader, the only one that sends scheduleId. It uses the success() test and the
     * getMessage() toast, and the build sits in a try with an empty catch.
     */
    private void downloadPracticeData(String memberId, String scheduleId, String type) {
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().practice(memberId, scheduleId, type);
        NetUtils netUtils = new NetUtils(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                if (response.success()) {
                    try {
                        list = response.getList();
                        if (list == null || list.size() == 0)
                            return;
                        double everyProgress = 1.0 / list.size();
                        studySeekBar.setProgress((int) (everyProgress * 100));
                        fragments = new ArrayList<Fragment>();
                        for (int i = 0; i < list.size(); i++) {
                            readFragment = new ReadFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ChoiceBean", list.get(i));
                            bundle.putString("practiceId", list.get(i).getId() + "");
                            bundle.putBoolean("isCommit", isCommit);
                            bundle.putString("questionId", list.get(i).getQuestionId() + "");
                            if (i == list.size() - 1) {
                                bundle.putString("isEnd", "1");
                            } else {
                                bundle.putString("isEnd", "0");
                            }
                            if (list.size() == 1) {
                                bundle.putString("isOnly", "1");
                            } else {
                                bundle.putString("isOnly", "0");
                            }
                            bundle.putString("position", i + "");
                            bundle.putString("from", from);
                            bundle.putString("total", list.size() + "");
                            readFragment.setArguments(bundle);
                            fragments.add(readFragment);
                        }
                        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
                        readViewPager.setAdapter(viewPagerAdapter);
                        readViewPager.setOffscreenPageLimit(1);
                        readViewPager.setCurrentItem(0);
                        readViewPager.addOnPageChangeListener(ReadActivity.this);
                        readViewPager.setNoScroll(true);
                        EventBus.getDefault().post(new MyEvent("readInitData0"));
                    } catch (Exception e) {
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
     * Left empty; only page selection is acted on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs when the pager changes page, including the forward moves made by readAnswer, but not
     * for the first page, which is shown before the listener is added.
     */
    @Override
    public void onPageSelected(int i) {
        myPosition = i;
        // Posted before the list check, so the init event goes out even when list is null or
        // empty.
        EventBus.getDefault().post(new MyEvent("readInitData" + i));
        if (list == null || list.size() == 0)
            return;
        // Progress is pages reached over the total. For index 1 of 3, 2 * 1.0 / 3 * 100 = 66.67,
        // truncated to 66; the last index always gives 1.0, shown as 100.
        double progress = (i + 1) * 1.0 / list.size();
        studySeekBar.setProgress((int) (progress * 100));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * EventBus hands every MyEvent to each of the three subscribers, so each one filters on its
     * own message string. This one finishes the screen on "PracticeClose", and onDestroy then
     * posts the mode's refresh event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PracticeClose(MyEvent myEvent) {
        if (myEvent != null && myEvent.getMsg().equals("PracticeClose")) {
            finish();
        }
    }

    /**
     * Answers are debounced. Only "readAnswer" passes the gate: while isCanReceiver is false,
     * each one is dropped for 2000 ms after the last that passed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readAnswer(MyEvent myEvent) {
        if (myEvent != null) {
            if (myEvent.getMsg().equals("readAnswer")) {
                if (!isCanReceiver) {
                    return;
                } else {
                    setCanReceiver();
                }
                // list is read without a null check, so an accepted "readAnswer" needs a load to
                // have filled it. Before the last page, the pager moves forward one page and
                // onPageSelected updates myPosition and progress. On the last page it posts the
                // mode's event and neither moves nor finishes.
                if (myPosition + 1 < list.size()) {
                    readViewPager.setCurrentItem(myPosition + 1);
                } else {
                    // This mode-to-event mapping matches the one in onDestroy, so the two have to
                    // change together. Topic matches none of the branches, so its answer on the
                    // single page posts nothing.
                    if (from.equals("DryRun") || from.equals("Grade")) {
                        EventBus.getDefault().post(new MyEvent("updateDryRun"));
                    } else if (from.equals("Study")) {
                        EventBus.getDefault().post(new MyEvent("updateStudyWord"));
                    } else if (from.equals("ReportTask") || from.equals("ReportPractice")) {
                        EventBus.getDefault().post(new MyEvent("updateStudyReport"));
                    }
                }
            }
        }
    }

    /**
     * readAnswer runs in MAIN thread mode, so this Handler is created on the main thread. The
     * reset therefore runs on the same thread that reads the flag and needs no locking. Each
     * accepted answer schedules its own reset 2000 ms later.
     */
    private void setCanReceiver() {
        isCanReceiver = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanReceiver = true;
            }
        }, 2000);
    }

    /**
     * Finishes the screen like PracticeClose, but keyed on "teacherLeave".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherLeave(MyEvent myEvent) {
        if (myEvent != null && myEvent.getMsg().equals("teacherLeave")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before posting keeps this activity from receiving its own refresh event. A
        // screen that reached its last answer and is then closed sends its mode's event twice:
        // once from readAnswer and again here.
        EventBus.getDefault().unregister(this);
        if (from.equals("DryRun") || from.equals("Grade")) {
            EventBus.getDefault().post(new MyEvent("updateDryRun"));
        } else if (from.equals("Study")) {
            EventBus.getDefault().post(new MyEvent("updateStudyWord"));
        } else if (from.equals("ReportTask") || from.equals("ReportPractice")) {
            EventBus.getDefault().post(new MyEvent("updateStudyReport"));
        }
    }
}
