/*
 * Pages through dubbing exercises, one DubbingFragment per DubsBean in the "dubs" extra, with a
 * seek bar and an "n/total" label tracking the current page. Page changes and lifecycle steps are
 * announced as string MyEvents on the default EventBus: "DubPosition" plus the page index,
 * "DubbingOnResume" and "DubbingOnPause". mPosition links onPageSelected to onResume, which
 * replays the current page's event. Leaving through back or the back image posts
 * "updateStudyWord".
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.HomeViewPagerAdapter;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.DubsBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.fragment.DubbingFragment;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.widget.BFSeekBar;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewDubbingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.study_SeekBar)
    BFSeekBar studySeekBar;
    @BindView(R.id.dubbing_ViewPager)
    NoScrollViewPager dubbingViewPager;

    private List<DubsBean> dubs;
    private List<Fragment> fragments;
    /**
     * Holds only the last fragment built in the loop; the pager works from the fragments list.
     */
    private DubbingFragment dubbingFragment;
    private HomeViewPagerAdapter viewPagerAdapter;
    /**
     * Index of the selected page, 0 until the user moves; onResume re-posts its event.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dubbing);
        AllActivityClose.addActivity(this);
        ButterKnife.bind(this);
        achieveProgress();
    }

    private void achieveProgress() {

        titleTextView.setText("爱配音");

        dubs = (List<DubsBean>) getIntent().getSerializableExtra("dubs");

        // An absent extra becomes an empty list, so the size() calls below and in onPageSelected
        // have a list to read.
        if (dubs == null) {
            dubs = new ArrayList<>();
        }

        // First page's share of the total, e.g. 4 dubs gives (1 / 4.0) * 100 = 25.
        studySeekBar.setProgress((int) ((1 / (double) dubs.size()) * 100));

        tvIndex.setText(MessageFormat.format("1/{0}", dubs.size()));

        fragments = new ArrayList<>();


        for (int i = 0; i < dubs.size(); i++) {
            dubbingFragment = new DubbingFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its dub id and page index as strings, e.g. the third page gets
            // position "2".
            bundle.putString("dubId", "" + dubs.get(i).getId());
            bundle.putString("position", "" + i );
            dubbingFragment.setArguments(bundle);
            dubbingFragment.setIsDubbing(true);
            fragments.add(dubbingFragment);
        }


        // The adapter gets the same fragments list that onResume and onPause walk to toggle
        // setIsDubbing.
        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragments);
        dubbingViewPager.setAdapter(viewPagerAdapter);
        dubbingViewPager.addOnPageChangeListener(this);
        dubbingViewPager.setNoScroll(false);

        // onPageSelected is not called for the starting page, so its "DubPosition0" event is
        // posted here, one second after setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MyEvent("DubPosition0"));
            }
        }, 1000L);
    }

    @Override
    public void onBackPressed() {
        // When the video player library takes the back press, the screen stays open and no event
        // is posted.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        EventBus.getDefault().post(new MyEvent("updateStudyWord"));
        super.onBackPressed();

    }


    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        // Unlike onBackPressed, this path does not ask the video player first.
        EventBus.getDefault().post(new MyEvent("updateStudyWord"));
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.mPosition = position;
        int index = position + 1;
        // Trace for 5 dubs: selecting position 2 gives index 3, progress (3 / 5.0) * 100 = 60,
        // label "3/5" and event "DubPosition2".
        studySeekBar.setProgress((int) (((double) (index) / (double) dubs.size()) * 100));
        tvIndex.setText(MessageFormat.format("{0}/{1}", index, dubs.size()));
        EventBus.getDefault().post(new MyEvent("DubPosition" + position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every page plays its member's clips again (the list is empty when there are no dubs).
        for (Fragment fragment : fragments) {
            ((DubbingFragment) fragment).setIsDubbing(true);
        }
        // Posted after every fragment is switched back on, and followed by the current page's
        // position event.
        EventBus.getDefault().post(new MyEvent("DubbingOnResume"));
        EventBus.getDefault().post(new MyEvent("DubPosition" + mPosition));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // No page plays its member's clips while the screen is in the background.
        for (Fragment fragment : fragments) {
            ((DubbingFragment) fragment).setIsDubbing(false);
        }
        // Posted after every fragment has been switched off.
        EventBus.getDefault().post(new MyEvent("DubbingOnPause"));
    }
}
