/*
 * Checks the task report list by adding a ReportFragment to WordScreens' host activity, reading
 * the two task rows, clicking the second, and following the Intent that click starts into a newly
 * built IndexPlanActivity whose Learn tab must then show the chosen task's name.
 */
package com.cyderio.learn.mvp.ui.word.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyderio.learn.mvp.ui.word.IndexPlanActivity;
import com.cyderio.learn.mvp.ui.word.WordScreens;
import com.cyderio.learn.mvp.ui.word.fragment.home.LearnFragment;
import com.dalreno.bfenglish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The word-task report list, hosted in a plain screen: one row per task of the member; a row opens that task's plan. */
@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    private WordScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new WordScreens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void listsTheTasksAndOpensTheChosenPlan() {
        // commitNow attaches the fragment synchronously, so its list can be found on the very next
        // line.
        screens.host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ReportFragment.newInstance()).commitNow();
        RecyclerView tasks = screens.rows(screens.host, screens.host.findViewById(R.id.recyclerView));
        assertEquals(2, tasks.getAdapter().getItemCount());
        assertEquals("初中核心词汇", WordScreens.text(tasks, 0, R.id.tv_name));
        assertEquals("初中拓展词汇", WordScreens.text(tasks, 1, R.id.tv_name));
        // The first task's progress counts the same 6 learned words the Learn tab reports for it.
        assertEquals("已学习：6个单词", WordScreens.text(tasks, 0, R.id.tv_progress));

        tasks.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent plan = screens.next(IndexPlanActivity.class);
        // The second row's task id, 2, is carried in "TASK_ID".
        assertEquals(2, plan.getIntExtra("TASK_ID", -1));
        // build creates the plan screen from the captured Intent, so it opens task 2 rather than
        // WordScreens.TASK.
        TextView taskName = WordScreens.fragment(screens.build(IndexPlanActivity.class, plan), LearnFragment.class)
                .getView().findViewById(R.id.tv_task_name);
        // The name only appears after the looper has run, so the test waits for it rather than
        // reading it at once.
        assertTrue(screens.until(() -> "初中拓展词汇".equals(taskName.getText().toString())));
    }
}
