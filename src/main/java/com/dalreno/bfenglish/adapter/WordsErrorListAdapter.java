/*
 * Lists the words of a result's error array, each with its name, phonogram and wordChs text, and a
 * speaker icon that animates while the bean's errorPlay flag is set. getView reuses a recycled
 * row's ViewHolder through the view tag and binds the item at that position from the inherited
 * datas list. A tap on the icon sends the word's audio string and the row position to the single
 * OnWordsErrorListener, and the adapter plays no audio itself. setWordsErrorClickListener must run
 * before any tap, because the handler calls the listener without a null check.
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

public class WordsErrorListAdapter extends BbaseAdapter<ResultBean.ErrorArrayBean> {
    private OnWordsErrorListener onWordsErrorListener;

    public interface OnWordsErrorListener {
        void onWordsError(String audioUrl, int position);
    }

    public WordsErrorListAdapter(Context context, List<ResultBean.ErrorArrayBean> datas) {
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

        public void initData(ResultBean.ErrorArrayBean errorArrayBean, final int position) {
            String wordName = errorArrayBean.getWordName();
            String phonogram = errorArrayBean.getPhonogram();
            String wordChs = errorArrayBean.getWordChs();
            boolean errorPlay = errorArrayBean.isErrorPlay();
            final String wordAudio = errorArrayBean.getWordAudio();
            nameTextView.setText(wordName);
            vowelTextView.setText(phonogram);
            introductionTextView.setText(wordChs);

            voiceImageView.clearAnimation();
            // The cast needs voice_anim to be an animation-list drawable; any other drawable type
            // would make it throw ClassCastException.
            voiceImageView.setImageResource(R.drawable.voice_anim);
            AnimationDrawable animationDrawable = (AnimationDrawable) voiceImageView.getDrawable();
            // Starting or stopping follows only errorPlay at bind time, so a change to the flag
            // shows once the row is bound again.
            if (errorPlay) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
                voiceImageView.clearAnimation();
            }

            // Rebuilt on each bind so the captured audio and position match the current item of a
            // recycled row.
            voiceImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWordsErrorListener.onWordsError(wordAudio, position);
                }
            });
        }
    }

    public void setWordsErrorClickListener(OnWordsErrorListener onWordsErrorListener) {
        this.onWordsErrorListener = onWordsErrorListener;

    }
}
