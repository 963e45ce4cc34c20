/*
 * Builds a fixed list of word pages from the intent and moves through them only in response to
 * EventBus messages. showPage posts the StudyNumBean that makes the current page load.
 * commitWordSuccess either advances the pager or, after the last page, hands over to
 * ResultActivity. The activity stays registered from onCreate to onDestroy, so it hears answers
 * for as long as the screen exists. Destroying it always posts two refresh messages for other
 * screens.
 */
package com.dalreno.bfenglish.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.HomeViewPagerAdapter;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.bean.RestBean;
import com.dalreno.bfenglish.bean.StudyNumBean;
import com.dalreno.bfenglish.fragment.WordTypeOneFragment;
import com.dalreno.bfenglish.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One word session, one WordTypeOneFragment page per word: "from" = "study" learns a group of
 * groupNum words, "review" goes through the review unit "count" (studyNum words), anything else
 * tests studyNum words. Each answer the server takes ("commitWordSuccess") moves on; after the last
 * word the result screen opens. The current page is told to load by a StudyNumBean.
 */
public class StudyWordsActivity extends BaseActivity {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.words_ViewPager)
    NoScrollViewPager wordsViewPager;

    private String from;
    /**
     * The review unit, passed on to the pages and the result; null outside review.
     */
    private String count;
    /**
     * Seconds of rest after a study group, handed to MainActivity's countdown.
     */
    private int restTime;
    /**
     * Number of pages, so the last page index is total - 1; commitWordSuccess compares the next
     * index against this value.
     */
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_words);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        from = getIntent().getStringExtra("from");
        count = getIntent().getStringExtra("count");
        restTime = getIntent().getIntExtra("restTime", 0);
        // from must be present in the intent. Its value picks both the title and the extra that
        // supplies the page count, which defaults to 0 when that extra is missing.
        if (from.equals("study")) {
            titleTextView.setText("单词学习");
            total = getIntent().getIntExtra("groupNum", 0);
        } else if (from.equals("review")) {
            titleTextView.setText("单词复习");
            total = getIntent().getIntExtra("studyNum", 0);
        } else {
            titleTextView.setText("单词检测");
            total = getIntent().getIntExtra("studyNum", 0);
        }

        List<Fragment> fragments = new ArrayList<>();
        // Each page gets the same session data plus its own index as a String, e.g. page 2 of 5
        // gets total "5" and position "2".
        for (int i = 0; i < total; i++) {
            Bundle args = new Bundle();
            args.putString("from", from);
            args.putString("total", total + "");
            args.putString("position", i + "");
            // Pages count from 0, the number shown from 1.
            args.putString("nowCurrent", "1");
            args.putString("count", count);
            WordTypeOneFragment fragment = new WordTypeOneFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        // Pages change only when an answer is taken, never by swiping.
        wordsViewPager.setNoScroll(true);
        wordsViewPager.setAdapter(new HomeViewPagerAdapter(getSupportFragmentManager(), fragments));
        wordsViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The pager adds its first pages on its first layout, so page 0 is told after that.
        wordsViewPager.post(new Runnable() {
            @Override
            public void run() {
                showPage(0);
            }
        });
    }

    /**
     * The page at position loads its word; the others stop their audio.
     */
    private void showPage(int position) {
        StudyNumBean bean = new StudyNumBean();
        bean.setNowNum(position);
        EventBus.getDefault().post(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commitWordSuccess(MyEvent event) {
        // Every MyEvent on the bus reaches this method, so any other message is filtered out by
        // its text.
        if (event == null || !event.getMsg().equals("commitWordSuccess")) {
            return;
        }
        // Example: with total 5, an answer on page 3 moves to page 4. An answer on page 4 gives
        // next 5, which is not below 5, so the session ends.
        int next = wordsViewPager.getCurrentItem() + 1;
        if (next < total) {
            wordsViewPager.setCurrentItem(next);
            return;
        }
        // A finished study group starts the rest countdown before the next group.
        if (from.equals("study")) {
            RestBean restBean = new RestBean();
            restBean.setRestTime(restTime);
            EventBus.getDefault().post(restBean);
        }
        // The result screen replaces this one, and finish() means pressing back on the result does
        // not return to the word pages.
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("count", count);
        startActivity(intent);
        finish();
    }

    /**
     * Back ends the session without telling the server anything; onDestroy still posts the refresh
     * messages.
     */
    @OnClick(R.id.back_ImageView)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate; without it the bus would keep this destroyed activity
        // as a subscriber.
        EventBus.getDefault().unregister(this);
        // Answers change today's figures and the word book, so both reload.
        EventBus.getDefault().post(new MyEvent("updateStudyWord"));
        EventBus.getDefault().post(new MyEvent("updateWordsData"));
    }
}
