/*
 * Runs a placement test across levels. For the current level it fetches a question list, turns
 * each question into a page in a pager, and tallies the right and wrong answer events that arrive
 * through EventBus. Each answer event moves to the next page. After the last page, the level's
 * score decides whether the next level is fetched or the reached level is submitted. Submitting
 * saves the level, notifies subscribers, opens the report screen and closes this one. The
 * counters, the level and the page position are shared state that the event handlers and the
 * network callbacks update in turn.
 */
package com.dalreno.bfenglish.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.HomePageAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.dialog.PromptDialog;
import com.dalreno.bfenglish.fragment.AuditionFragment;
import com.dalreno.bfenglish.fragment.AuditionPictureFragment;
import com.dalreno.bfenglish.fragment.AuditionWriteFragment;
import com.dalreno.bfenglish.fragment.ChoiceFragment;
import com.dalreno.bfenglish.fragment.ClozeFragment2;
import com.dalreno.bfenglish.fragment.ComprehensionFragment2;
import com.dalreno.bfenglish.net.BaseListModel;
import com.dalreno.bfenglish.net.BaseObjectModel;
import com.dalreno.bfenglish.net.NetUtils;
import com.dalreno.bfenglish.net.NetworkRequest;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;
import com.dalreno.bfenglish.utils.ToastUtils;
import com.dalreno.bfenglish.widget.NoScrollViewPager;
import com.dalreno.bfenglish.widget.snapping.SwipeGestureHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Also acts as the pager's page listener, so each selected index is recorded in myPosition for the
 * advancing logic.
 */
public class TestActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.test_ViewPager)
    NoScrollViewPager testViewPager;
    private ChoiceFragment choiceFragment;
    private AuditionFragment auditionFragment;
    private ClozeFragment2 clozeFragment;
    private AuditionPictureFragment auditionPictureFragment;
    private ComprehensionFragment2 comprehensionFragment;
    private AuditionWriteFragment auditionWriteFragment;

    private List<Fragment> fragments;//存放Fragment
    private HomePageAdapter viewPagerAdapter;//适配器
    private Bundle bundle;
    private PromptDialog promptDialog;
    /**
     * Questions of the level currently loaded; it is replaced on each successful fetch.
     */
    private List<ChoiceBean> list;
    /**
     * Level being tested, starting at 0. It is sent to the server and rises by one each time a
     * level is passed, up to 7.
     */
    private int level = 0;
    /**
     * Passed to every page as its "from" argument.
     */
    private String from = "Grade";
    /**
     * Correct answers in the current level; it is reset together with errorNum when a level ends.
     */
    private int currentNum = 0;
    private int errorNum = 0;
    /**
     * Index of the page last selected; selectedTestAnswer advances from it.
     */
    private int myPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Registered before any fetch so that no answer event from the pages is missed; the
        // registration is ended in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // The test always starts at level 0.
        achieveProgress();
    }

    private void achieveProgress() {
        titleTextView.setText("等级测试");
        downloadTestData(level);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The prompt tells the user that leaving discards the answers given. Only the confirm
            // button finishes the activity, so the key is consumed here.
            promptDialog = new PromptDialog(this, getWindowManager(), "确认退出？", "退出后做题记录将消失", "取消", "确认");
            promptDialog.show();
            promptDialog.setClickListener(new PromptDialog.ClickListenerInterface() {
                @Override
                public void doPrompt() {
                    finish();
                    promptDialog.dismiss();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        // Same confirmation as the back key: cancel leaves the test as it is, and only confirm
        // finishes the activity.
        promptDialog = new PromptDialog(this, getWindowManager(), "确认退出？", "退出后做题记录将消失", "取消", "确认");
        promptDialog.show();
        promptDialog.setClickListener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doPrompt() {
                finish();
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 获取等级测试数据
     */
    private void downloadTestData(int testLevel) {
        // The level travels as a string, e.g. level 3 is sent as "3".
        Call<BaseListModel<ChoiceBean>> call = NetworkRequest.getInstance().testLevel(testLevel + "");
        NetUtils<BaseListModel<ChoiceBean>> netUtils = new NetUtils<>(this, false);
        // The progress dialog stays up until one of the two callbacks hides it.
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<ChoiceBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChoiceBean> response) {
                hideDialog();
                // A null response ends here with the dialog hidden and the current pages
                // unchanged.
                if (response == null) {
                    return;
                }
                String code = response.api_code;
                Log.e("==========", "====code=====" + code);

                // Only api_code "0" builds pages; any other code shows the server's message
                // instead.
                if (code.equals("0")) {
                    list = response.getList();
                    // An empty list leaves the previous level's pages, if any, in place.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // Built fresh for each level, so page indices restart at 0.
                    fragments = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        int number = list.get(i).getNumber();
                        // The page type follows getNumber(). Only 0, 1, 2 and 7 produce a page.
                        // Any other number adds nothing, so fragments can end up shorter than list.
                        // Page advancing is measured against fragments.size().
                        switch (number) {
                            // Multiple-choice pages also get their list index and the list size as
                            // "total", a count that includes questions which produce no page.
                            case 0:
                                choiceFragment = new ChoiceFragment();
                                bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", list.get(i).getId() + "");
                                bundle.putInt("position", i);
                                bundle.putBoolean("isCommit", false);
                                bundle.putString("from", from);
                                bundle.putString("total", list.size() + "");
                                choiceFragment.setArguments(bundle);
                                fragments.add(choiceFragment);
                                break;

                            // Cloze and comprehension pages additionally receive the question id,
                            // the stored answer and the completion flag from the bean.
                            case 1:
                                clozeFragment = new ClozeFragment2();
                                bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", list.get(i).getId() + "");
                                bundle.putBoolean("isCommit", false);
                                bundle.putString("from", from);
                                bundle.putString("questionId", list.get(i).getQuestionId() + "");
                                bundle.putString("answer", list.get(i).getAnswer());
                                bundle.putBoolean("isComplete", list.get(i).isCompleteStatus());
                                clozeFragment.setArguments(bundle);
                                fragments.add(clozeFragment);
                                break;

                            case 2:
                                comprehensionFragment = new ComprehensionFragment2();
                                bundle = new Bundle();
                                bundle.putSerializable("ChoiceBean", list.get(i));
                                bundle.putString("practiceId", list.get(i).getId() + "");
                                bundle.putBoolean("isCommit", false);
                                bundle.putString("from", from);
                                bundle.putString("questionId", list.get(i).getQuestionId() + "");
                                bundle.putString("answer", list.get(i).getAnswer());
                                bundle.putBoolean("isComplete", list.get(i).isCompleteStatus());
                                comprehensionFragment.setArguments(bundle);
                                fragments.add(comprehensionFragment);
                                break;

                            // Listening questions choose their page by the type of the first
                            // option. "0" and "1" get their own page classes, and every other
                            // type, "2" included, gets the write page. The type is also passed on
                            // as practiceType.
                            case 7:
                                String wordLevel = list.get(i).getOptions().get(0).getType();
                                if (wordLevel.equals("0")) {
                                    auditionFragment = new AuditionFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", list.get(i));
                                    bundle.putString("practiceId", list.get(i).getId() + "");
                                    bundle.putBoolean("isCommit", false);
                                    bundle.putString("from", from);
                                    bundle.putString("practiceType", wordLevel);
                                    auditionFragment.setArguments(bundle);
                                    fragments.add(auditionFragment);
                                } else if (wordLevel.equals("1")) {
                                    auditionPictureFragment = new AuditionPictureFragment();
                                    bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", list.get(i));
                                    bundle.putString("practiceId", list.get(i).getId() + "");
                                    bundle.putBoolean("isCommit", false);
                                    bundle.putString("from", from);
                                    bundle.putString("practiceType", wordLevel);
                                    auditionPictureFragment.setArguments(bundle);
                                    fragments.add(auditionPictureFragment);
                                } else if (wordLevel.equals("2")) {
                                    auditionWriteFragment = new AuditionWriteFragment();
                                    bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", list.get(i));
                                    bundle.putString("practiceId", list.get(i).getId() + "");
                                    bundle.putBoolean("isCommit", false);
                                    bundle.putString("from", from);
                                    bundle.putString("practiceType", wordLevel);
                                    auditionWriteFragment.setArguments(bundle);
                                    fragments.add(auditionWriteFragment);
                                } else {
                                    auditionWriteFragment = new AuditionWriteFragment();
                                    bundle = new Bundle();
                                    bundle.putSerializable("ChoiceBean", list.get(i));
                                    bundle.putString("practiceId", list.get(i).getId() + "");
                                    bundle.putBoolean("isCommit", false);
                                    bundle.putString("from", from);
                                    bundle.putString("practiceType", wordLevel);
                                    auditionWriteFragment.setArguments(bundle);
                                    fragments.add(auditionWriteFragment);
                                }
                                break;
                        }
                    }
                    Log.e("=========", "====fragments.size()======" + fragments.size());
                    // Clears child views left from a previous level's pages before the new adapter
                    // is attached.
                    testViewPager.removeAllViewsInLayout();
                    viewPagerAdapter = new HomePageAdapter(TestActivity.this, getSupportFragmentManager(), fragments);
                    testViewPager.setAdapter(viewPagerAdapter);
                    testViewPager.addOnPageChangeListener(TestActivity.this);
                    // Puts the pager in no-scroll mode; moving between pages is driven by
                    // selectedTestAnswer.
                    testViewPager.setNoScroll(true);
                    // Sets a static flag on SwipeGestureHelper once the pages are in place.
                    SwipeGestureHelper.isComplete = true;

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
     * 提交测试得出的等级
     */
    private void downloadNickData(String memberId, String memberLV) {
        // Sends the member id and the level, with empty strings for the two other fields.
        Call<BaseObjectModel> call = NetworkRequest.getInstance().changeData(memberId, "", "", memberLV);
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(this, false);
        showDialog();
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {
                hideDialog();
                if (response == null) {
                    return;
                }
                String code = response.api_code;
                Log.e("==========", "====code=====" + code);

                // On success, two update messages go out over EventBus to other subscribers. The
                // report screen then opens and this activity finishes, so the user does not return
                // to the finished test.
                if (code.equals("0")) {
                    ToastUtils.showToastShort("测试完成");
                    EventBus.getDefault().post(new MyEvent("updateMine"));
                    EventBus.getDefault().post(new MyEvent("updateStudyWord"));

                    Intent intent = new Intent(TestActivity.this, TestReportActivity.class);
                    // memberLV is always numeric here because it comes from level + "" or "7".
                    intent.putExtra("memberLV", Integer.valueOf(memberLV));
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToastShort(response.api_message);
                }
            }

            @Override
            public void onFailureCallback() {
                hideDialog();
                ToastUtils.showToastLong(R.string.network_connection_timeout);
            }
        });
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page change posts "stopAuditionVoice" and then "selected" plus the new index, e.g.
        // "selected2", for any subscriber. The index is kept for advancing.
        EventBus.getDefault().post(new MyEvent("stopAuditionVoice"));
        EventBus.getDefault().post(new MyEvent("selected" + position));
        myPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * EventBus hands every MyEvent to each subscriber method here, so each method checks the
     * message text and ignores the others.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gradeAnswerCorrect(MyEvent myEvent) {
        if (myEvent != null) {
            if (myEvent.getMsg().equals("gradeAnswerCorrect")) {
                currentNum++;
                Log.e("==========", "====currentNum=====" + currentNum);
            }
        }
    }

    /**
     * Counts one wrong answer in the current level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gradeAnswerError(MyEvent myEvent) {
        if (myEvent != null) {
            if (myEvent.getMsg().equals("gradeAnswerError")) {
                errorNum++;
                Log.e("==========", "====errorNum=====" + errorNum);
            }
        }
    }

    /**
     * Any answer moves to the next page. The score is worked out only after the last page of the
     * level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedTestAnswer(MyEvent myEvent) {
        if (myEvent != null) {
            if (myEvent.getMsg().equals("selectedTestAnswer")) {
                // Compared with fragments.size() rather than list.size(), since unsupported
                // questions have no page.
                if (myPosition + 1 < fragments.size()) {
                    testViewPager.setCurrentItem(myPosition + 1);
                } else {
                    // Score is the truncated percentage correct. For example, 8 right and 2 wrong
                    // give 8/10*100 = 80, a pass, while 7 and 3 give 70. With no answer events at
                    // all, b is 0, 0/0 is NaN, and the int cast yields 0.
                    double a = currentNum;
                    double b = currentNum + errorNum;
                    int score = (int) (a / b * 100);
                    if (score >= 80) {  // 进入下一题等级测试或测试报告
                        level++;
                        // Levels 0 to 6 are fetched. Passing level 6 makes level 7, which is
                        // submitted as the final result instead of being fetched.
                        if (level < 7) {
                            // Reset because the new level's pages start at index 0.
                            myPosition = 0;
                            downloadTestData(level);
                        } else {
                            downloadNickData(MyApp.getMemberId(), "7");
                        }
                    } else {//进入测试报告
                        // A failed level submits the level being tested, e.g. scoring 60 at level
                        // 2 submits "2".
                        downloadNickData(MyApp.getMemberId(), level + "");
                    }
                    // Both counters are reset for the next level, whether a new fetch or a
                    // submission follows.
                    currentNum = 0;
                    errorNum = 0;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreate so events stop reaching this activity.
        EventBus.getDefault().unregister(this);
    }
}
