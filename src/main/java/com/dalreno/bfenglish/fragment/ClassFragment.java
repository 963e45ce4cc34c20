/*
 * Hosts two pages in a ViewPager, DirectFragment2 first and RecordingFragment second, with two
 * tab-like text views above it. Clicking a tab switches the page and restyles both tabs, and a
 * swipe reaches onPageSelected, which applies the same styling, so the tabs follow the page either
 * way. onResume sets the app-wide MyApp.isClass flag.
 */
package com.dalreno.bfenglish.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课Fragment
 */
public class ClassFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.direct_TextView)
    TextView mDirectTextView;
    @BindView(R.id.recording_TextView)
    TextView mRecordingTextView;
    @BindView(R.id.class_ViewPager)
    ViewPager mViewPager;
    Unbinder mBinder;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        mBinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 完成数据构建
     */
    @Override
    protected void achieveProgress() {
        // The order of addFragment calls fixes the indices 0 and 1 that onViewClicked and
        // onPageSelected rely on; the child manager ties the pages to this fragment.
        Adapter adapter = new Adapter(getChildFragmentManager());
        adapter.addFragment(DirectFragment2.newInstance());
        adapter.addFragment(RecordingFragment.newInstance());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * 点击事件
     *
     * @param v 參數
     */
    @OnClick({R.id.direct_TextView, R.id.recording_TextView})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.direct_TextView://直播
                mViewPager.setCurrentItem(0);
                // Styling is applied here as well, which also covers a click on the tab already
                // showing, where the page does not change.
                selectedDirect();
                break;
            case R.id.recording_TextView://录播
                mViewPager.setCurrentItem(1);
                selectedRecording();
                break;
        }
    }

    /**
     * 被選中直播
     */
    private void selectedDirect() {
        // selectedDirect and selectedRecording mirror each other: the chosen tab gets #00838F text
        // on a white drawable, and the other gets white text on a blue one.
        mDirectTextView.setTextColor(Color.parseColor("#00838F"));
        mDirectTextView.setBackgroundResource(R.drawable.class_left_white);
        mRecordingTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mRecordingTextView.setBackgroundResource(R.drawable.class_right_blue);
    }

    /**
     * 被選中录播
     */
    private void selectedRecording() {
        mDirectTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mDirectTextView.setBackgroundResource(R.drawable.class_left_blue);
        mRecordingTextView.setTextColor(Color.parseColor("#00838F"));
        mRecordingTextView.setBackgroundResource(R.drawable.class_right_white);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 counts as the recording tab; the adapter holds only two pages.
        if (position == 0) {
            selectedDirect();
        } else {
            selectedRecording();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume; nothing in this class resets it.
        MyApp.isClass = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check guards unbind in case initContentView never bound the views.
        if (null != mBinder) {
            mBinder.unbind();
        }
    }

    /**
     * Returns the fragment instances added in order instead of creating new ones; getCount is
     * simply the number added.
     */
    private class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Field initialisers run right after super(fm), so the list exists before the first
         * addFragment call.
         */
        private List<Fragment> fragments = new ArrayList<>();

        void addFragment(Fragment fragment) {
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
