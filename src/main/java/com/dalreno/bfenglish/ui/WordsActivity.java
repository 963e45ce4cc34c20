/*
 * Hosts three fixed pages and keeps the tabs and the pager in agreement. A tap on a tab moves the
 * pager, and every page change, whether by tap or swipe, runs onPageSelected, which recolours the
 * tabs and may post a bus message. The activity itself is its pager's listener, so all selection
 * logic lives in onPageSelected.
 */
package com.dalreno.bfenglish.ui;

import android.graphics.Color;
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
import com.dalreno.bfenglish.fragment.ReviewWordsFragment;
import com.dalreno.bfenglish.fragment.StudyWordsFragment;
import com.dalreno.bfenglish.fragment.WordsFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Today's words: page 0 is the study page (StudyWordsFragment), page 1 the word book
 * (WordsFragment), page 2 the review units (ReviewWordsFragment); the tabs and the pager keep each
 * other in step. Leaving the word book stops its audio ("closeWordsVoice").
 */
public class WordsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.studyWords_TextView)
    TextView studyWordsTextView;
    @BindView(R.id.wordBook_TextView)
    TextView wordBookTextView;
    @BindView(R.id.reviewWords_TextView)
    TextView reviewWordsTextView;
    @BindView(R.id.words_ViewPager)
    ViewPager wordsViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words);
        ButterKnife.bind(this);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new StudyWordsFragment());
        fragments.add(new WordsFragment());
        fragments.add(new ReviewWordsFragment());
        // All three pages keep their views: StudyWordsFragment cannot have its view made twice.
        wordsViewPager.setOffscreenPageLimit(2);
        wordsViewPager.setAdapter(new HomeViewPagerAdapter(getSupportFragmentManager(), fragments));
        wordsViewPager.addOnPageChangeListener(this);
        // The listener added above does not hear the starting page, so the tab colours for page 0
        // are set by hand.
        selectTab(0);
    }

    @OnClick({R.id.back_ImageView, R.id.studyWords_TextView, R.id.wordBook_TextView, R.id.reviewWords_TextView})
    public void onViewClicked(View view) {
        // Tabs only move the pager; the colours change later in onPageSelected, so a swipe and a
        // tap end in the same state.
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.studyWords_TextView:
                // The page indexes here must match the order in which onCreate added the
                // fragments.
                wordsViewPager.setCurrentItem(0);
                break;
            case R.id.wordBook_TextView:
                wordsViewPager.setCurrentItem(1);
                break;
            case R.id.reviewWords_TextView:
                wordsViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * The chosen tab gets the teal text, the others the grey one (the colours of the word book's
     * own tabs).
     */
    private void selectTab(int position) {
        // Example: position 2 makes only reviewWordsTextView teal; a position outside 0-2 would
        // leave all three grey.
        studyWordsTextView.setTextColor(Color.parseColor(position == 0 ? "#00838F" : "#777777"));
        wordBookTextView.setTextColor(Color.parseColor(position == 1 ? "#00838F" : "#777777"));
        reviewWordsTextView.setTextColor(Color.parseColor(position == 2 ? "#00838F" : "#777777"));
    }

    /**
     * Required by OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        // The message goes out on every selection of page 0 or 2, including a move from 0 to 2,
        // not only when leaving page 1.
        if (position != 1) {
            EventBus.getDefault().post(new MyEvent("closeWordsVoice"));
        }
    }

    /**
     * Scroll state changes are likewise unused.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
