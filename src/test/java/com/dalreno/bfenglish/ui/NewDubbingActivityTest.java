/*
 * Opens NewDubbingActivity with a Bundle of DubsBean objects built from bare ids and checks the
 * ViewPager it builds from them. open turns each id into a DubsBean with Gson and passes the list
 * under "dubs", as the study tab does. The test then reads each page fragment's dubId argument,
 * the index label, the SeekBar progress and the MyEvent messages sent for the page shown.
 */
package com.dalreno.bfenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.SeekBar;

import com.dalreno.bfenglish.R;
import com.dalreno.bfenglish.Screens;
import com.dalreno.bfenglish.adapter.HomeViewPagerAdapter;
import com.dalreno.bfenglish.bean.DubsBean;
import com.dalreno.bfenglish.bean.MyEvent;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dubbing pager (study tab → "爱配音"): one topic page each, its index and progress, and the page events. */
@RunWith(RobolectricTestRunner.class)
public class NewDubbingActivityTest {

    private Screens screens;

    @Before
    public void setUp() throws Exception {
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /** Opens the pager as the study tab does: the whole dubs list of the task response in a Bundle. */
    public static NewDubbingActivity open(Screens screens, long... dubIds) {
        List<DubsBean> dubs = new ArrayList<>();
        for (long dubId : dubIds) {
            // Only the id is given in the JSON, so every other field keeps the value Gson leaves
            // it.
            dubs.add(new Gson().fromJson("{\"id\": " + dubId + "}", DubsBean.class));
        }
        Bundle bundle = new Bundle();
        // The cast needs the list to be Serializable, which ArrayList is.
        bundle.putSerializable("dubs", (Serializable) dubs);
        return screens.build(NewDubbingActivity.class, new Intent(screens.host, NewDubbingActivity.class).putExtras(bundle));
    }

    @Test
    public void pagesTheTopicsAndTellsWhichPageShows() {
        NewDubbingActivity pager = open(screens, 501, 502, 503);
        List<String> events = screens.events(MyEvent.class, MyEvent::getMsg);
        ViewPager pages = pager.findViewById(R.id.dubbing_ViewPager);
        HomeViewPagerAdapter adapter = (HomeViewPagerAdapter) pages.getAdapter();
        List<String> dubIds = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            dubIds.add(adapter.getItem(i).getArguments().getString("dubId"));
        }
        // One page per dub, in the order given, each fragment receiving its id as a string
        // argument.
        assertEquals(Arrays.asList("501", "502", "503"), dubIds);
        assertEquals("1/3", Screens.text(pager, R.id.tv_index));
        // Progress is the page's share of the total: page 1 of 3 gives 100/3, shown as 33, and
        // page 3 of 3 gives 100.
        assertEquals(33, ((SeekBar) pager.findViewById(R.id.study_SeekBar)).getProgress());
        // The event for the first page may arrive after creation, so it is awaited; the event
        // after a page change is checked as the last one.
        assertTrue(screens.until(() -> events.contains("DubPosition0")));

        pages.setCurrentItem(2);
        assertEquals("3/3", Screens.text(pager, R.id.tv_index));
        assertEquals(100, ((SeekBar) pager.findViewById(R.id.study_SeekBar)).getProgress());
        assertEquals("DubPosition2", events.get(events.size() - 1));
    }
}
