/*
 * Steps the user through one card per word of a task in a pager that cannot be swiped; it advances
 * only when event 501 arrives. bindData reads the task id, stage, day and word list from the
 * intent and builds the cards for that stage. When the last card raises 501, the stage decides how
 * the screen finishes: 154 marks the stage done in the local database, 972 passes the options held
 * in OptionStoreManager to the database and opens the report, and 50 stores the options and then
 * asks the presenter to save the words. The presenter answers through saveWordDone or
 * saveWordError, and both close the screen. The option store is emptied on destroy.
 */
package com.cyderio.learn.mvp.ui.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.cyderio.learn.lifecycle.BaseLifecycleActivity;
import com.cyderio.learn.mvp.contract.TaskContract;
import com.cyderio.learn.mvp.model.TaskModel;
import com.cyderio.learn.mvp.presenter.TaskPresenter;
import com.cyderio.learn.mvp.ui.word.entry.OptionStoreManager;
import com.cyderio.learn.mvp.ui.word.fragment.learn.ControlFragment;
import com.cyderio.learn.tools.LearnUtils;
import com.cyderio.learn.tools.dao.LocalDatabaseHelper;
import com.cyderio.learn.tools.dao.WordEntry;
import com.cyderio.learn.widget.IndicatorView;
import com.cyderio.sdk.event.Messenger;
import com.blankj.utilcode.util.ToastUtils;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

import io.reactivex.observers.DefaultObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LearningActivity extends BaseLifecycleActivity<TaskPresenter> implements TaskContract.View {
    private static final String TAG = LearningActivity.class.getSimpleName();
    private static final String KEY_TASK_ID = "TASK_ID";
    private static final String KEY_TASK_WORD_LIST = "TASK_WORD_LIST";
    private static final String KEY_STAGE = "stage";
    private static final String KEY_DAY = "day";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.indicator)
    IndicatorView mIndicatorView;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;

    /**
     * Read once in bindData and -1 when absent. onEvent matches mStage against 154, 972 and 50.
     */
    private int mTaskId;
    private int mStage;
    private int mDay;
    private CardAdapter mCardAdapter;

    /**
     * All values travel in one bundle. taskWords must not be null, because bindData calls size()
     * on it for every stage.
     */
    public static void start(Context context, int id, int stage, ArrayList<WordEntry> taskWords, int day) {
        Intent intent = new Intent(context, LearningActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TASK_ID, id);
        bundle.putInt(KEY_STAGE, stage);
        bundle.putInt(KEY_DAY, day);
        bundle.putParcelableArrayList(KEY_TASK_WORD_LIST, taskWords);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected Object bindLayout() {
        return R.layout.activity_word_learning;
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        mPresenter = new TaskPresenter(new TaskModel(), this);
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        setupToolbar(mToolbar, "学习");
        //获取传递进来的 数据
        mTaskId = getIntent().getIntExtra(KEY_TASK_ID, -1);
        mStage = getIntent().getIntExtra(KEY_STAGE, -1);
        mDay = getIntent().getIntExtra(KEY_DAY, 0);
        ArrayList<WordEntry> taskWords = getIntent().getParcelableArrayListExtra(KEY_TASK_WORD_LIST);
        //为viewpager新增fragment
        mCardAdapter = new CardAdapter(getSupportFragmentManager());
        // Stage 50 makes two passes over the words. With 3 words it builds 6 cards: pages 0-2 get
        // mode 1 and pages 3-5 get mode 2, and i restarts so each word keeps its list index in
        // both passes.
        if (mStage == 50) {
            int size = taskWords.size();
            for (int i = 0; i < size; i++) {
                WordEntry entry = taskWords.get(i);
                mCardAdapter.addFragment(ControlFragment.newInstance(mStage, mTaskId, entry, i, 1));
            }

            for (int i = 0; i < size; i++) {
                WordEntry entry = taskWords.get(i);
                mCardAdapter.addFragment(ControlFragment.newInstance(mStage, mTaskId, entry, i, 2));
            }
        } else {
            int size = taskWords.size();
            for (int i = 0; i < size; i++) {
                WordEntry entry = taskWords.get(i);
                mCardAdapter.addFragment(ControlFragment.newInstance(mStage, mTaskId, entry, i, -1));
            }
        }
        //绑定到viewpager上
        mViewPager.setAdapter(mCardAdapter);
        // Swiping is disabled, so pages change only through setCurrentItem in bindData and
        // onEvent.
        mViewPager.setNoScroll(true);
        mIndicatorView.setupViewPager(mViewPager);
        // The indicator shows one mark per card, for example 6 for stage 50 with 3 words.
        mIndicatorView.setValue(mCardAdapter.getCount());
        // Only stage 154 jumps to the index from LearnUtils.listIndexOf; a result of -1 leaves the
        // pager on the first card.
        int index = LearnUtils.listIndexOf(taskWords);
        if (index != -1 && mStage == 154) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onEvent(Messenger messenger) {
        super.onEvent(messenger);
        // Example with 6 cards: on page 3 a 501 gives nextPosition 4, which is below 6, so the
        // pager moves on after 100 ms. On page 5 nextPosition equals 6, so the stage-specific
        // finish runs.
        int nextPosition = mViewPager.getCurrentItem() + 1;
        int size = mCardAdapter.getCount();
        if (messenger.getKey() == 501) {
            if (nextPosition < size) {
                post(() -> mViewPager.setCurrentItem(nextPosition), 100L);
            } else if (nextPosition == size) {
                if (mStage == 154) {
                    // Stage 154 records the stage change, posts 168, then leaves.
                    LocalDatabaseHelper.getInstance().changeOneStage(MyApp.getMemberId(), mTaskId);
                    EventBus.getDefault().post(Messenger.create().setKey(168));
                    onBackPressed();
                } else if (mStage == 972) {
                    ArrayList<WordEntry> list = OptionStoreManager.getInstance().get();
                    // The options collected in OptionStoreManager during the cards are handed to
                    // the database. Success or failure arrives in onNext.
                    LocalDatabaseHelper.getInstance().changeTwoStage_repair(MyApp.getMemberId(), mTaskId, list, new DefaultObserver<Boolean>() {
                        @Override
                        protected void onStart() {
                            super.onStart();
                            showProgress();
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // On true, the report opens with every word stored for this member and
                            // task; on false, 168 is posted instead. In both cases onComplete then
                            // closes this screen.
                            if (aBoolean) {
                                List<WordEntry> words = LocalDatabaseHelper.getInstance().getAllWords(MyApp.getMemberId(), mTaskId);
                                LearnReportActivity.start(getActivity(), words, "第一轮检测");
                            } else {
                                EventBus.getDefault().post(Messenger.create().setKey(168));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error only the progress is hidden, and the screen stays on the
                            // last card.
                            hideProgress();
                        }

                        @Override
                        public void onComplete() {
                            hideProgress();
                            onBackPressed();
                        }
                    });
                } else if (mStage == 50) {
                    ArrayList<WordEntry> list = OptionStoreManager.getInstance().get();
                    LocalDatabaseHelper.getInstance().changeEndStage_repair(MyApp.getMemberId(), mTaskId, list, new DefaultObserver<Boolean>() {
                        @Override
                        protected void onStart() {
                            super.onStart();
                            showProgress();
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // On true, the presenter saves the words and its result comes back
                            // through saveWordDone or saveWordError. On false, 168 is posted and
                            // the screen closes at once.
                            if (aBoolean) {
                                if (mPresenter != null) {
                                    mPresenter.saveWords();
                                }
                            } else {
                                EventBus.getDefault().post(Messenger.create().setKey(168));
                                onBackPressed();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                        }

                        @Override
                        public void onComplete() {
                            // Only hides progress; leaving the screen is done by the branches
                            // above or by the presenter callbacks.
                            hideProgress();
                        }
                    });
                }

            }
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Gives the presenter the task id, boxed as an Integer.
     */
    @Override
    public Integer taskAllocationId() {
        return mTaskId;
    }

    @Override
    public int getDay() {
        // Defaults to 0 when the intent has no day extra.
        return mDay;
    }

    @Override
    public void saveWordDone() {
        // After a successful save, the locally stored words for this member and task are cleared,
        // 58 is posted and the screen closes.
        LocalDatabaseHelper.getInstance().clearWordsByUserId(MyApp.getMemberId(), mTaskId);
        EventBus.getDefault().post(Messenger.create().setKey(58));
        onBackPressed();
    }

    @Override
    public void saveWordError() {
        // On failure the screen closes without clearing the local words, so they remain stored.
        onBackPressed();
    }

    /**
     * Holds the cards in insertion order. getItem throws for a position outside the list.
     */
    private class CardAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        CardAdapter(FragmentManager fm) {
            super(fm);
        }

        void addFragment(@NonNull Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared option store that the 972 and 50 branches read, after the base
        // teardown has run.
        OptionStoreManager.clear();
    }

    @Override
    protected boolean useEvent() {
        // Returns true, unlike the other two activities here. onEvent above relies on receiving
        // key 501 to move through the cards.
        return true;
    }

}
