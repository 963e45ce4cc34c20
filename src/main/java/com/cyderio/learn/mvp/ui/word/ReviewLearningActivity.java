/*
 * Runs a review session over the words passed in. Each word becomes two ReViewEntry items, of
 * kinds 1 and 2, and the combined list is shuffled. Each entry gets its own ControlFragment page
 * in a pager that has no-scroll set and an indicator sized to the page count. The page moves only
 * when an event with key 363 arrives. Past the last page, the results held by ReViewOptionManager
 * go to ReviewReportActivity and this screen finishes; onDestroy clears that manager.
 */
package com.cyderio.learn.mvp.ui.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.cyderio.learn.lifecycle.BaseLifecycleActivity;
import com.cyderio.learn.mvp.model.bean.WordBean;
import com.cyderio.learn.mvp.ui.word.entry.ReViewEntry;
import com.cyderio.learn.mvp.ui.word.entry.ReViewOptionManager;
import com.cyderio.learn.mvp.ui.word.fragment.review.ControlFragment;
import com.cyderio.learn.widget.IndicatorView;
import com.cyderio.sdk.event.Messenger;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @title 难点复习
 */
public class ReviewLearningActivity extends BaseLifecycleActivity {

    private static final String KEY_TASK_WORD_LIST = "WORD_LIST";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.indicator)
    IndicatorView mIndicatorView;

    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;

    private ListAdapter mAdapter;

    private static final String TAG = "ReviewLearningActivity";

    public static void start(Context context, List<WordBean> wordBeans) {
        Intent intent = new Intent(context, ReviewLearningActivity.class);
        Bundle bundle = new Bundle();
        // Callers must pass an ArrayList, because the cast throws ClassCastException for any other
        // List type.
        bundle.putParcelableArrayList(KEY_TASK_WORD_LIST, (ArrayList<? extends Parcelable>)wordBeans);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected Object bindLayout() {
        return R.layout.activity_word_review_learning;
    }

    @Override
    protected void bindData(@Nullable Bundle bundle) {
        setupToolbar(mToolbar, "难点复习");
        // The list is read from the extra that start writes, and the loops below need it to be
        // present.
        List<WordBean> wordBeans = getIntent().getParcelableArrayListExtra(KEY_TASK_WORD_LIST);
        mAdapter = new ListAdapter(getSupportFragmentManager());
        // Two passes put every word in twice, once per kind. For example, 3 words give 6 entries,
        // and the shuffle can place a word's two entries anywhere.
        ArrayList<ReViewEntry> newData = new ArrayList<>();
        for (WordBean bean : wordBeans) {
            newData.add(new ReViewEntry(bean,1));
        }
        for (WordBean bean : wordBeans) {
            newData.add(new ReViewEntry(bean,2));
        }
        Collections.shuffle(newData);
        // All fragments are added before setAdapter, so the count is fixed once the pager and
        // indicator read it.
        for (ReViewEntry entry : newData) {
            mAdapter.addFragment(ControlFragment.newInstance(entry));
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.setNoScroll(true);
        mIndicatorView.setupViewPager(mViewPager);
        mIndicatorView.setValue(mAdapter.getCount());
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    @Override
    public void onEvent(Messenger message) {
        super.onEvent(message);
        switch (message.getKey()) {
            case 363:
                // Example: with 6 pages, a 363 event on index 2 moves to index 3. On index 5 the
                // offset is 6, which equals the count, so the report opens instead.
                int offset = mViewPager.getCurrentItem() + 1;
                int count = mAdapter.getCount();
                if (offset < count) {
                    mViewPager.setCurrentItem(offset);
                } else if (offset == count){
                    // The results are read before finish, because onDestroy clears the manager
                    // they come from.
                    ArrayList reResults = ReViewOptionManager.getInstance().get();
                    post(() -> ReviewReportActivity.start(ReviewLearningActivity.this, reResults));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared results here stops the next session from starting with this one's
        // answers.
        ReViewOptionManager.clear();
    }

    /**
     * Keeps fragment instances in the order they were added. getItem returns the stored instance
     * rather than building one, and the count is the list size.
     */
    private class ListAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        ListAdapter(FragmentManager fm) {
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
}
