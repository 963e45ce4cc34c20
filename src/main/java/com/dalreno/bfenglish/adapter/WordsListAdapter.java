/*
 * List adapter for word rows. Each bind fills the texts from a WordsBean and starts or stops the
 * voice animation according to the bean's play flag. Tapping the icon only reports the audio and
 * position to the listener; playback and the isPlay flags are left to the caller.
 */
package com.dalreno.bfenglish.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BbaseAdapter;
import com.dalreno.bfenglish.bean.WordsBean;

import java.util.List;

/**
 * Rows of the word book: the word, its phonogram and its Chinese, with a play icon that animates
 * while the word's audio plays.
 */
public class WordsListAdapter extends BbaseAdapter<WordsBean> {
    private OnWordsListener onWordsListener;

    public interface OnWordsListener {
        /**
         * Gets the word's audio and its row position so the caller can mark which row is playing.
         */
        void onWords(String audioUrl, int position);
    }

    public WordsListAdapter(Context context, List<WordsBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout params on the XML root are not applied
            // to the row.
            convertView = inflater.inflate(R.layout.view_words_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.initData(datas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        TextView nameTextView;
        TextView vowelTextView;
        TextView introductionTextView;
        ImageView voiceImageView;

        public ViewHolder(View view) {
            nameTextView = (TextView) view.findViewById(R.id.name_TextView);
            vowelTextView = (TextView) view.findViewById(R.id.vowel_TextView);
            introductionTextView = (TextView) view.findViewById(R.id.introduction_TextView);
            voiceImageView = (ImageView) view.findViewById(R.id.voice_ImageView);
        }

        /**
         * The play state comes from the bean, so the caller sets isPlay and refreshes the list to
         * move the animation.
         */
        public void initData(WordsBean wordsBean, final int position) {
            final String wordAudio = wordsBean.getWordAudio();
            nameTextView.setText(wordsBean.getWordName());
            vowelTextView.setText(wordsBean.getPhonogram());
            introductionTextView.setText(wordsBean.getWordChs());

            // Reset on every bind so a recycled row does not keep another row's animation.
            voiceImageView.setImageResource(R.drawable.voice_anim);
            // The cast holds only while voice_anim is an animation-list drawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) voiceImageView.getDrawable();
            if (wordsBean.isPlay()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }

            // position is the one captured at this bind, so the callback reports the row's current
            // item even after the view is recycled.
            voiceImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setWordsClickListener must be called before any tap, because the listener
                    // field starts unset.
                    onWordsListener.onWords(wordAudio, position);
                }
            });
        }
    }

    public void setWordsClickListener(OnWordsListener onWordsListener) {
        this.onWordsListener = onWordsListener;
    }
}
