/*
 * Drives a sectioned report list: headers use the header layout and word rows use the item layout.
 * Playback state lives inside each word's LearnReportBean, not in the adapter. A caller moves a
 * row through readyPlay, playing and playEnd as its audio loads, starts and stops. Each call
 * rewrites the beans and redraws the whole list, so convert picks the matching icon for every row.
 */
package com.cyderio.learn.mvp.ui.word.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyderio.learn.mvp.model.bean.LearnReportBean;
import com.cyderio.learn.mvp.ui.word.entry.SectionReportEntry;
import com.cyderio.learn.tools.Config;
import com.dalreno.bfenglish.R;

import java.util.ArrayList;

/**
 * Word report list: section headers and word rows (word, phonetics, meaning, play button). Each
 * word keeps its audio state (Config.AudioStatus), so only one row shows as loading or playing;
 * the play button goes to the item-child click listener.
 */
public class SectionReportAdapter extends BaseSectionQuickAdapter<SectionReportEntry, BaseViewHolder> {

    public static SectionReportAdapter create() {
        return new SectionReportAdapter(R.layout.item_word_section_report, R.layout.item_word_section_header);
    }

    private SectionReportAdapter(int layoutResId, int sectionHeadResId) {
        // Starts from an empty mutable list so entries can be added or replaced later.
        super(layoutResId, sectionHeadResId, new ArrayList<>());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionReportEntry item) {
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionReportEntry item) {
        // item.t holds the bean only for word rows; header rows are bound in convertHead instead.
        LearnReportBean bean = item.t;
        helper.setText(R.id.tv_word, bean.getWord())
                .setText(R.id.tv_pronunciation, bean.getPronunciation())
                .setText(R.id.tv_property, bean.getProperty())
                .addOnClickListener(R.id.iv_play);
        ImageView play = helper.getView(R.id.iv_play);
        // PLAYING shows the animated drawable and starts it; the cast assumes voice_report_anim is
        // an animation list. READY_PLAY shows the selected icon, and any other status shows the
        // unselected one.
        if (bean.getPlayStatus() == Config.AudioStatus.PLAYING) {
            play.setImageResource(R.drawable.voice_report_anim);
            ((AnimationDrawable) play.getDrawable()).start();
        } else if (bean.getPlayStatus() == Config.AudioStatus.READY_PLAY) {
            play.setImageResource(R.drawable.ic_play_circle_filled_selected);
        } else {
            play.setImageResource(R.drawable.ic_play_circle_filled_unselected);
        }
    }

    /**
     * The word at position is loading its audio; every other word is back to idle.
     */
    public void readyPlay(int position) {
        // Every word is reset first so at most one row is in READY_PLAY. For example, readyPlay(3)
        // after row 1 was playing leaves row 1 at PLAY_END and row 3 at READY_PLAY.
        setPlayStatus(Config.AudioStatus.PLAY_END);
        SectionReportEntry entry = getItem(position);
        // A header position, or a null from getItem, leaves every word idle, and the list still
        // redraws.
        if (entry != null && !entry.isHeader) {
            entry.t.setPlayStatus(Config.AudioStatus.READY_PLAY);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks only the given word. It relies on an earlier readyPlay to have reset the other rows.
     */
    public void playing(int position) {
        SectionReportEntry entry = getItem(position);
        if (entry != null && !entry.isHeader) {
            entry.t.setPlayStatus(Config.AudioStatus.PLAYING);
        }
        notifyDataSetChanged();
    }

    /**
     * Resets every word to PLAY_END, so all rows go back to the unselected icon.
     */
    public void playEnd() {
        setPlayStatus(Config.AudioStatus.PLAY_END);
        notifyDataSetChanged();
    }

    /**
     * Header entries carry no bean, so they are skipped to avoid touching a null t.
     */
    private void setPlayStatus(int status) {
        for (SectionReportEntry entry : getData()) {
            if (!entry.isHeader) {
                entry.t.setPlayStatus(status);
            }
        }
    }
}
