/*
 * Lists the words of a result's correct array, each with its name, phonogram and wordChs text,
 * plus a speaker icon that animates while the bean's correctPlay flag is set. getView reuses a
 * recycled row's ViewHolder from the view tag and binds the item at that position. A tap on the
 * icon goes to a single OnWordsCorrectListener with the word's audio string and the row position,
 * and the adapter plays no audio itself. setWordsCorrectClickListener must be called before an
 * icon is tapped, since the handler calls the listener without a null check.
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
import com.dalreno.bfenglish.bean.ResultBean;

import java.util.List;

public class WordsCorrectListAdapter extends BbaseAdapter<ResultBean.CorrectArrayBean> {
    private OnWordsCorrectListener onWordsCorrectListener;

    public interface OnWordsCorrectListener {
        void onWordsCorrect(String audioUrl, int position);
    }

    public WordsCorrectListAdapter(Context context, List<ResultBean.CorrectArrayBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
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

        public void initData(ResultBean.CorrectArrayBean correctArrayBean, final int position) {
            String wordName = correctArrayBean.getWordName();
            String phonogram = correctArrayBean.getPhonogram();
            String wordChs = correctArrayBean.getWordChs();
            boolean correctPlay = correctArrayBean.isCorrectPlay();
            final String wordAudio = correctArrayBean.getWordAudio();
            nameTextView.setText(wordName);
            vowelTextView.setText(phonogram);
            introductionTextView.setText(wordChs);

            // The cast below needs voice_anim to be an animation-list drawable; any other drawable
            // type makes it throw ClassCastException.
            voiceImageView.clearAnimation();
            voiceImageView.setImageResource(R.drawable.voice_anim);
            AnimationDrawable animationDrawable = (AnimationDrawable) voiceImageView.getDrawable();
            // Starting or stopping depends only on correctPlay at bind time, so a changed flag
            // shows once the row is bound again.
            if (correctPlay) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
                voiceImageView.clearAnimation();
            }

            // The handler is rebuilt on each bind so wordAudio and position belong to the current
            // item, not to the one a recycled row first held.
            voiceImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWordsCorrectListener.onWordsCorrect(wordAudio, position);
                }
            });
        }
    }


    /**
     * Replaces any earlier listener.
     */
    public void setWordsCorrectClickListener(OnWordsCorrectListener onWordsCorrectListener) {
        this.onWordsCorrectListener = onWordsCorrectListener;
    }
}
