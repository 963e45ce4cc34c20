/*
 * Forwards to the word detail screen and closes at once; it reads the word id from its starting
 * intent and passes it on with the OLD page choice.
 */
package com.dalreno.bfenglish.ui;

import android.app.Activity;
import android.os.Bundle;

import com.cyderio.learn.mvp.ui.word.WordDetailsActivity;
import com.cyderio.learn.tools.Config;

/**
 * Word details of the older word screens (extra "wordId", a String): hands on to the word module's
 * WordDetailsActivity with the old page (word/html/word.html) and closes; it shows nothing itself.
 */
public class WordsDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WordDetailsActivity.start(this, getIntent().getStringExtra("wordId"), Config.WordInfoUrl.OLD);
        // Finishing right after the start means Back from the details page does not land on this
        // empty screen.
        finish();
    }
}
