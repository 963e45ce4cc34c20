/*
 * Sets up a screen that shows its layout, registers itself with the two activity-closing helpers,
 * binds annotated views, then runs an empty setup step.
 */
package com.dalreno.bfenglish.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.base.BaseActivity;
import com.dalreno.bfenglish.utils.AllActivityClose;
import com.dalreno.bfenglish.utils.OtherActivityClose;

public class PictureAnalysisActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_analysis);
        // Registered with both helpers, so either one's close-all action can finish this screen.
        OtherActivityClose.addActivity(this);
        AllActivityClose.addActivity(this);
        ButterKnife.bind(this);

        achieveProgress();
    }

    private void achieveProgress() {


    }
}
