/*
 * Hosts three tabbed pages (learn, review and word table) for one task id that arrives in the
 * launching intent. start puts the id into the intent, and bindData reads it back, defaulting to
 * -1 when it is absent. bindData then builds one fragment per tab and wires the toolbar search
 * item, the view pager and the tab layout together. Pressing back does the normal back handling
 * first and then sends event code 322 through EventHelper.
 */
package com.cyderio.learn.mvp.ui.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyderio.learn.lifecycle.BaseDataBindingActivity;
import com.cyderio.learn.mvp.ui.word.fragment.home.LearnFragment;
import com.cyderio.learn.mvp.ui.word.fragment.home.ReviewFragment;
import com.cyderio.learn.mvp.ui.word.fragment.home.TableFragment;
import com.cyderio.sdk.event.EventHelper;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.databinding.ActivityWordIndexBinding;

import java.util.ArrayList;
import java.util.List;

public class IndexPlanActivity extends BaseDataBindingActivity<ActivityWordIndexBinding> {
    private static final String TAG = IndexPlanActivity.class.getSimpleName();
    private static final String KEY_TASK_ID = "TASK_ID";

    /**
     * Launches the screen; the id becomes the KEY_TASK_ID extra that bindData reads back.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, IndexPlanActivity.class);
        intent.putExtra(KEY_TASK_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected boolean useEvent() {
        return false;
    }

    @Override
    protected Object bindLayout() {
        return R.layout.activity_word_index;
    }

    @Override
    protected void bindData(@Nullable Bundle savedInstanceState) {
        setupToolbar(mViewBinding.toolbar, "词烙");
        // The search item always shows in the toolbar. The listener on the next line opens
        // SearchActivity for a click on any menu item and returns true to consume it.
        mViewBinding.toolbar.getMenu().add(R.string.str_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mViewBinding.toolbar.setOnMenuItemClickListener(item -> { SearchActivity.start(this); return true; });
        //获取传递进来的数据
        int mTaskId = getIntent().getIntExtra(KEY_TASK_ID, -1);

        //新增fragment
        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
        // The order of the addFragment calls fixes the tab order. All three fragments get the same
        // task id, which is -1 when the screen is started without one.
        tabAdapter.addFragment(LearnFragment.newInstance(mTaskId), getString(R.string.str_learn));
        tabAdapter.addFragment(ReviewFragment.newInstance(mTaskId), getString(R.string.str_review));
        tabAdapter.addFragment(TableFragment.newInstance(mTaskId), getString(R.string.str_word_table));

        //绑定tabLayout和viewPager
        mViewBinding.viewpager.setOffscreenPageLimit(2);
        // With the offscreen limit of 2 set above, all three tab fragments stay loaded, since no
        // page is more than two positions from another.
        mViewBinding.viewpager.setAdapter(tabAdapter);
        mViewBinding.tablayout.setupWithViewPager(mViewBinding.viewpager);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed(), so the 322 event goes out while the activity is
        // already finishing.
        EventHelper.getInstance().sendMessage(322);
    }

    /**
     * addFragment grows two parallel lists together, so fragment i always pairs with title i.
     * getItem and getPageTitle throw for any position outside 0 to count-1.
     */
    private class TabAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        private List<CharSequence> titles = new ArrayList<>();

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
