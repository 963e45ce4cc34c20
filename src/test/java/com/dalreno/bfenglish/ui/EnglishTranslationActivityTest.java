/*
 * Drives EnglishTranslationActivity from two entries. From the study tab, typed answers are
 * checked, saved and moved past. From an IM topic, the question is only shown. setUp creates the
 * harness and allows recording and storage permissions before any screen is built; tearDown closes
 * the harness. screens.pages waits for the pager to hold the given number of questions before a
 * page is read.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendState;

/** English → Chinese: today's 2501 (typed) and 2502 (spoken) from the study tab; one sent as an IM task. */
@RunWith(RobolectricTestRunner.class)
public class EnglishTranslationActivityTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
        Screens.allow(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void aTypedTranslationIsStoredWithoutEmojiAndTheScreenMovesOn() {
        EnglishTranslationActivity english = screens.build(EnglishTranslationActivity.class, screens.studyTab(EnglishTranslationActivity.class));
        // Two questions today, so after the first is handed in the pager should move to item 1.
        ViewPager pager = screens.pages(english, R.id.english_ViewPager, 2);
        View page = Screens.page(pager, 0);
        EditText answer = page.findViewById(R.id.answer_EditText);
        answer.setText("我喜欢苹果\uD83D\uDE00");
        page.findViewById(R.id.commit_Button).performClick();
        assertEquals("不能输入特殊符号", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets one click through per looper pass

        answer.setText("我非常喜欢苹果。");
        page.findViewById(R.id.commit_Button).performClick();
        // A plain answer is saved for question 2501, and the pager moves on to the second
        // question.
        assertTrue(screens.until(() -> pager.getCurrentItem() == 1));
        JsonObject row = BackendState.row("taskQuestions", 2501);
        assertEquals("我非常喜欢苹果。", row.get("answer").getAsString());
        assertTrue(row.get("completeStatus").getAsBoolean());
        // The handed-in page hides its own commit button.
        assertEquals(View.GONE, page.findViewById(R.id.commit_Button).getVisibility());
    }

    @Test
    public void anImTaskIsViewOnly() {
        EnglishTranslationActivity english = screens.build(EnglishTranslationActivity.class, new Intent(screens.host, EnglishTranslationActivity.class)
                .putExtra("from", "Topic").putExtra("topicId", "5401").putExtra("isExam", false));
        View page = Screens.page(screens.pages(english, R.id.english_ViewPager, 1), 0);
        assertEquals("请把下面的句子翻译成中文：\nI like apples very much.", Screens.text(page, R.id.question_TextView));
        assertEquals(View.GONE, page.findViewById(R.id.commit_Button).getVisibility());
        // A null key listener means the answer box accepts no typing.
        assertNull(((EditText) page.findViewById(R.id.answer_EditText)).getKeyListener());
    }
}
