/*
 * Binds WordBean rows of a word table and keeps the audio state at adapter level. mPlayItem names
 * the one word whose state is mPlayStatus, and convert shows every other row as idle. Callers step
 * through readyPlay, playing and playEnd by position. Each call rewrites both fields and redraws
 * all rows.
 */
package com.cyderio.learn.mvp.ui.word.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyderio.learn.mvp.model.bean.WordBean;
import com.cyderio.learn.tools.Config;
import com.dalreno.bfenglish.R;

/**
 * Word table rows: word, phonetics, meaning and a play button (item-child click). The adapter
 * remembers which word's audio is loading or playing (Config.AudioStatus); all others show idle.
 */
public class TableChildAdapter extends BaseQuickAdapter<WordBean, BaseViewHolder> {

    /**
     * Matched by reference in convert. If the data is replaced with new bean objects, no row
     * matches and all rows show idle.
     */
    private WordBean mPlayItem;
    /**
     * Applies only to the row whose bean is mPlayItem; starts at PLAY_END, so nothing shows as
     * active before the first call.
     */
    private int mPlayStatus = Config.AudioStatus.PLAY_END;

    public static TableChildAdapter create() {
        return new TableChildAdapter(R.layout.item_word_table_child);
    }

    private TableChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_pronunciation, item.getPronunciation())
                .setText(R.id.tv_description, item.getDescription())
                .addOnClickListener(R.id.iv_play);
        ImageView play = helper.getView(R.id.iv_play);
        // For example, if mPlayItem is row 2's bean and mPlayStatus is PLAYING, row 2 shows the
        // running animation and row 0 shows the unselected icon.
        int status = item == mPlayItem ? mPlayStatus : Config.AudioStatus.PLAY_END;
        if (status == Config.AudioStatus.PLAYING) {
            play.setImageResource(R.drawable.voice_report_anim);
            ((AnimationDrawable) play.getDrawable()).start();
        } else if (status == Config.AudioStatus.READY_PLAY) {
            play.setImageResource(R.drawable.ic_play_circle_filled_selected);
        } else {
            play.setImageResource(R.drawable.ic_play_circle_filled_unselected);
        }
    }

    public void readyPlay(int position) {
        // A position with no item stores null, so no row matches and every row shows idle.
        mPlayItem = getItem(position);
        mPlayStatus = Config.AudioStatus.READY_PLAY;
        notifyDataSetChanged();
    }

    /**
     * Replaces mPlayItem, so calling playing for another position moves the animation there
     * without a playEnd in between.
     */
    public void playing(int position) {
        mPlayItem = getItem(position);
        mPlayStatus = Config.AudioStatus.PLAYING;
        notifyDataSetChanged();
    }

    public void playEnd() {
        mPlayItem = null;
        mPlayStatus = Config.AudioStatus.PLAY_END;
        notifyDataSetChanged();
    }
}
