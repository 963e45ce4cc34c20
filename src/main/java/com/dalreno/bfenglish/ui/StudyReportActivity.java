/*
 * Hosts the study report as three swipeable pages under a tab strip, the first two built from
 * StudyReportFragment with a position argument and the last from ReportFragment. The tab listener
 * moves the pager and the page listener selects the matching tab, keeping the two in step.
 * MyApp.isStudyReport is set in onCreate and cleared in onDestroy. Leaving by the back key or back
 * image posts an updateStudyWord MyEvent, though the back key first lets the video player take the
 * press.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyderio.learn.mvp.ui.word.report.ReportFragment;
import com.cyderio.sdk.widget.xtablayout.XTabLayout;
import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.HomeViewPagerAdapter;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.fragment.StudyReportFragment;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudyReportActivity extends BaseActivity implements ViewPager.OnPageChangeListener, XTabLayout.OnTabSelectedListener {
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.report_TabLayout)
    XTabLayout mTabLayout;
    @BindView(R.id.report_ViewPager)
    ViewPager reportViewPager;
    /**
     * The array length sets the page count, and index 2 is hard-wired in achieveProgress to the
     * ReportFragment page.
     */
    private String[] titles = new String[]{"今日报告", "往期报告", "我的词烙"};


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_study_report);

        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);

        // Binding must follow setContentView and precede achieveProgress: the views must exist to
        // be found, and achieveProgress uses them.
        ButterKnife.bind(this);
        MyApp.isStudyReport = true;
        achieveProgress();
    }


    private void achieveProgress() {
        titleTextView.setText("我的学习报告");
        List<Fragment> list = new ArrayList<>();
        mTabLayout.setOnTabSelectedListener(this);
        for (int i = 0; i < titles.length; i++) {
            XTabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(titles[i]);
            mTabLayout.addTab(tab);

            // Pages 0 and 1 get a StudyReportFragment whose position argument is the index as a
            // string, "0" or "1".
            if (i == 2) {
                list.add(ReportFragment.newInstance());
            } else {
                StudyReportFragment studyReportFragment = new StudyReportFragment();
                Bundle bundle = new Bundle();
                bundle.putString("position", i + "");
                studyReportFragment.setArguments(bundle);
                list.add(studyReportFragment);
            }

        }
        HomeViewPagerAdapter adapter = new HomeViewPagerAdapter(getSupportFragmentManager(), list);
        reportViewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive whichever one is showing, since each lies at
        // most two away from the current page.
        reportViewPager.setOffscreenPageLimit(2);
        reportViewPager.addOnPageChangeListener(this);


    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Both down and up of the back key are consumed, but onBackPressed runs only on the up
            // event, so one press acts once.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // If the video player handles back, for example to leave full screen, the report stays
        // open and no event is posted.
        if (JCVideoPlayer.backPress()) return;
        EventBus.getDefault().post(new MyEvent("updateStudyWord"));
        finish();

        super.onBackPressed();

    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        EventBus.getDefault().post(new MyEvent("updateStudyWord"));

        finish();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Null-checked because getTabAt returns null for an out-of-range index.
        XTabLayout.Tab tab = mTabLayout.getTabAt(i);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // Tab positions match page indices because tabs and fragments are added in the same loop.
        reportViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared on destruction so code reading the flag sees the report screen is gone.
        MyApp.isStudyReport = false;
    }
}
