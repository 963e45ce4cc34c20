/*
 * Shows a tabbed word list for one task. newInstance stores the task id in the arguments. bindData
 * reads it back and builds three child list pages, each given the same id with list kinds 1, 2 and
 * 3 and a title from string resources. A private FragmentPagerAdapter keeps the pages and their
 * titles in two parallel lists, the ViewPager shows the pages, and the TabLayout turns them into
 * tabs.
 */
package com.cyderio.learn.mvp.ui.word.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.cyderio.learn.lifecycle.BaseLifecycleFragment;
import com.cyderio.learn.mvp.ui.word.fragment.table.TableChildFragment;
import com.dalreno.bfenglish.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词表页面：今日新词、难词、已完成
 */
public class TableFragment extends BaseLifecycleFragment {
    /**
     * newInstance and bindData both use this key, so they must match; otherwise getInt finds
     * nothing and the task id reads as 0.
     */
    private static final String KEY_TASK_ID = "TASK_ID";
    @BindView(R.id.tablayout) TabLayout     mTabLayout;
    @BindView(R.id.viewpager) ViewPager     mViewPager;

    public static TableFragment newInstance(int taskId) {
        Bundle           args     = new Bundle();
        args.putInt(KEY_TASK_ID, taskId);
        TableFragment fragment = new TableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object bindLayout() {
        return R.layout.fragment_word_table;
    }

    @Override
    protected boolean userEvent() {
        return false;
    }

    @Override
    public void bindData(@Nullable Bundle savedInstanceState) {
        TabAdapter adapter = new TabAdapter(getChildFragmentManager());
        // Without arguments no page is added, so the adapter reports a count of zero and the pager
        // and tabs stay empty.
        if (getArguments() != null) {
            int taskId = getArguments().getInt(KEY_TASK_ID);
            adapter.addFragment(
                    TableChildFragment.newInstance(taskId, 1),
                    getString(R.string.str_today_new_word));
            adapter.addFragment(
                    TableChildFragment.newInstance(taskId, 2),
                    getString(R.string.str_difficulty_word));
            adapter.addFragment(
                    TableChildFragment.newInstance(taskId, 3),
                    getString(R.string.str_completed_word));
        }
        // A limit of 3 keeps neighbouring pages alive, so all three list pages stay created while
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        // This must run after setAdapter, because the tabs are built from the adapter's pages and
        // their page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private class TabAdapter extends FragmentPagerAdapter {
        /**
         * The two lists run in parallel: index i of titles labels index i of fragments.
         * addFragment keeps them aligned by appending to both together.
         */
        private List<Fragment>     fragments = new ArrayList<>();
        private List<CharSequence> titles    = new ArrayList<>();

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        void addFragment(@NonNull Fragment fragment, @NonNull CharSequence title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
