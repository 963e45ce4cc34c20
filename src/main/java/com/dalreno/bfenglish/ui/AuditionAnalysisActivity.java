/*
 * Shows the audition analysis screen. onCreate() sets the layout, adds the activity to both
 * OtherActivityClose and AllActivityClose, binds views, and then runs achieveProgress().
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;

public class AuditionAnalysisActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audition_analysis);
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        // Binding must follow setContentView, because the ids are looked up in the layout that was
        // just set.
        ButterKnife.bind(this);
        achieveProgress();
    }

    private void achieveProgress() {

    }
}
