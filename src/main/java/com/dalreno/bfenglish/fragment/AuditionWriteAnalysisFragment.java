/*
 * Shows the answer analysis for one listening-and-writing question and plays its audio clip.
 * achieveProgress reads the question's ChoiceBean and display settings from the fragment
 * arguments. It shows either an image or an HTML description, then fills both lists with the same
 * options. Tapping the voice icon starts playback and its frame animation, and posts
 * "closeTeacherAudio" over EventBus. Playback ends when the clip finishes, the page pauses, or a
 * "stopAuditionVoice" event arrives; each path resets the icon. onPause and onViewClicked use
 * objects created in achieveProgress, so achieveProgress must run first.
 */
package com.dalreno.bfenglish.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.adapter.WriteAnalysisListAdapter;
import com.dalreno.bfenglish.adapter.WriteAnswerListAdapter;
import com.dalreno.bfenglish.base.BaseFragment;
import com.dalreno.bfenglish.bean.ChoiceBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.dalreno.bfenglish.utils.LoadImageUtils;
import com.dalreno.bfenglish.voice.VoiceManager;
import com.dalreno.bfenglish.widget.SpecialListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuditionWriteAnalysisFragment extends BaseFragment {
    @BindView(R.id.voice_ImageView)
    ImageView voiceImageView; // 播放按钮
    @BindView(R.id.audition_ImageView)
    ImageView auditionImageView;
    @BindView(R.id.audition_TextView)
    TextView auditionTextView;
    @BindView(R.id.answer_ListView)
    SpecialListView answerListView; // 我的答案
    @BindView(R.id.analysis_ListView)
    SpecialListView analysisListView; // 答案解析
    @BindView(R.id.num_TextView)
    TextView numTextView; // 第几题
    /**
     * Guards against starting a second playback while one is running.
     */
    private boolean isPlaying = false;
    /**
     * Reassigned each time voice_anim is set on the icon again, so it always refers to the
     * drawable the ImageView currently shows.
     */
    private AnimationDrawable animationDrawable;  // 播放音频动画
    private VoiceManager voiceManager; //音频播放工具

    private WriteAnswerListAdapter writeAnswerListAdapter;
    private WriteAnalysisListAdapter writeAnalysisListAdapter;

    /**
     * Audio source from the ChoiceBean, passed to startPlay on each tap.
     */
    private String file;
    Unbinder unbinder;
    private String total;
    /**
     * Zero-based index; for example, position 2 with total "10" shows "3/10".
     */
    private int mPosition;

    @Override
    protected View initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_audition_write_analysis, viewGroup, false);
        // EventBus throws if the same subscriber registers twice, so this must pair with the
        // single unregister in onDestroy.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void achieveProgress() {
        voiceImageView.setImageResource(R.drawable.voice_anim);
        // The cast only works because voice_anim is an animation drawable; stopping it leaves the
        // icon in its idle state.
        animationDrawable = (AnimationDrawable) voiceImageView.getDrawable();
        animationDrawable.stop();//设置帧动画停止运行
        voiceManager = VoiceManager.getInstance(getActivity()); //初始化音频工具类
        // ChoiceBean and practiceType must be present, because both are dereferenced without a
        // null check.
        ChoiceBean choiceBean = (ChoiceBean) getArguments().getSerializable("ChoiceBean");
        String practiceType = getArguments().getString("practiceType");
        mPosition = getArguments().getInt("position", 0);
        total = getArguments().getString("total");
        numTextView.setText((mPosition + 1) + "/" + total);
        file = choiceBean.getFile();
        List<ChoiceBean.OptionsBean> options = choiceBean.getOptions();

        // Only the exact string "2" shows the image; any other value shows the description text.
        if (practiceType.equals("2")) {
            String image = choiceBean.getImage();
            LoadImageUtils.loadImage(getActivity(), image, auditionImageView, R.mipmap.banner);
            auditionImageView.setVisibility(View.VISIBLE);
            auditionTextView.setVisibility(View.GONE);
        } else {
            String description = choiceBean.getDescription();
            auditionTextView.setText(Html.fromHtml(description));
            auditionImageView.setVisibility(View.GONE);
            auditionTextView.setVisibility(View.VISIBLE);
        }

        // Both adapters start empty and are filled below only when options exist.
        writeAnswerListAdapter = new WriteAnswerListAdapter(getActivity(), new ArrayList<ChoiceBean.OptionsBean>());
        answerListView.setAdapter(writeAnswerListAdapter);

        writeAnalysisListAdapter = new WriteAnalysisListAdapter(getActivity(), new ArrayList<ChoiceBean.OptionsBean>());
        analysisListView.setAdapter(writeAnalysisListAdapter);

        // With null or empty options, both lists stay empty.
        if (options != null && options.size() != 0) {
            writeAnswerListAdapter.addAll(options);
            writeAnswerListAdapter.notifyDataSetChanged();

            // The analysis list gets the same option objects as the answer list.
            writeAnalysisListAdapter.addAll(options);
            writeAnalysisListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting isPlaying and the icon means a tap after resuming can start playback again.
        voiceManager.stopPlay();
        isPlaying = false;
        if (animationDrawable != null) {
            voiceImageView.setImageResource(R.drawable.voice_anim);
            animationDrawable = (AnimationDrawable) voiceImageView.getDrawable();
            animationDrawable.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; calling it a second time throws.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.voice_ImageView)
    public void onViewClicked() {
        // isPlaying is cleared when playback finishes, when the page pauses, or by the
        // "stopAuditionVoice" event; while it is set, further taps do nothing.
        if (!isPlaying) {
            animationDrawable.start();
            isPlaying = true;
            EventBus.getDefault().post(new MyEvent("closeTeacherAudio"));

            // The callback is set on each tap, before startPlay, so finish events reset this
            // fragment's icon.
            voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                @Override
                public void playStart() {

                }

                @Override
                public void playPause() {

                }

                @Override
                public void playDoing(long doneTime, String allTime) {

                }

                @Override
                public void playFinish() {
                    isPlaying = false;
                    // Swallows failures, for example when the views were already unbound when
                    // playback finished.
                    try {
                        voiceImageView.setImageResource(R.drawable.voice_anim);
                        animationDrawable = (AnimationDrawable) voiceImageView.getDrawable();
                        animationDrawable.stop();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void voiceTotalLength(long totalLength, String length) {

                }
            });
            voiceManager.startPlay(file, true);
        }

    }

    /**
     * MAIN thread mode makes the view updates below run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopAuditionVoice(MyEvent myEvent) {
        if (myEvent != null) {
            // Any other message is ignored; a null message would throw here.
            if (myEvent.getMsg().equals("stopAuditionVoice")) {
                if (voiceManager != null) {
                    voiceManager.stopPlay();
                    isPlaying = false;
                    // Unlike onPause, this stop path posts "openTeacherAudio" after stopping
                    // playback.
                    EventBus.getDefault().post(new MyEvent("openTeacherAudio"));
                    // The check covers an event that arrives before achieveProgress has created
                    // the animation.
                    if (animationDrawable != null) {
                        voiceImageView.setImageResource(R.drawable.voice_anim);
                        animationDrawable = (AnimationDrawable) voiceImageView.getDrawable();
                        animationDrawable.stop();
                    }
                }
            }
        }
    }

}
