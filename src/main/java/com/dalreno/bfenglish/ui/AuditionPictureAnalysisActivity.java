/*
 * Shows a listening question with its picture, its text, and answer and analysis lists, all bound
 * by ButterKnife. onCreate() sets the layout and adds the activity to OtherActivityClose and
 * AllActivityClose. It then binds the annotated fields and only after that calls
 * achieveProgress(), which writes the title into a bound view. Clicks on the back and voice views
 * both arrive at onViewClicked(View), which switches on the view id.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;
import com.dalreno.bfenglish.widget.SpecialListView;

public class AuditionPictureAnalysisActivity extends BaseActivity {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.head_LinearLayout)
    RelativeLayout headLinearLayout;
    @BindView(R.id.voice_ImageView)
    ImageView voiceImageView;
    @BindView(R.id.audition_ImageView)
    ImageView auditionImageView;
    @BindView(R.id.audition_TextView)
    TextView auditionTextView;
    @BindView(R.id.answer_ListView)
    SpecialListView answerListView;
    @BindView(R.id.analysis_ListView)
    SpecialListView analysisListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audition_picture_analysis);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // This must run before achieveProgress(). Otherwise titleTextView would still be null when
        // its text is set.
        ButterKnife.bind(this);
        achieveProgress();
    }

    private void achieveProgress() {
        titleTextView.setText("听力题");

    }

    /**
     * One handler serves both ids. The binding passes in the clicked view, so the switch can tell
     * back from voice.
     */
    @OnClick({R.id.back_ImageView, R.id.voice_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                // Back closes only this activity and returns to whatever screen lies below it.
                finish();
                break;
            // Voice clicks reach this case, and it takes no action.
            case R.id.voice_ImageView:
                break;
        }
    }
}
