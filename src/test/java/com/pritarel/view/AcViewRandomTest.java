/*
 * Tests the random-parable screen, reached by clicking the random button on the first screen the
 * harness opens. The first test trims the database to a single parable, then checks the screen's
 * header texts and its refresh, favourite, read-on-scroll and copy actions against that parable.
 * The second test empties the database and checks that the screen closes and opens the category
 * list.
 */
package com.pritarel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hit.parables.R;
import com.pritarel.AppHarness;
import com.pritarel.model.db.ParableManager;
import com.pritarel.parables.dao.Parable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcViewRandomTest {
    private Activity categories;

    @Before
    public void setUp() throws Exception {
        // Reset before launching, so one test's deletions through ParableManager.instance() don't
        // carry into the next.
        AppHarness.resetSingletons();
        categories = AppHarness.open(AppHarness.launch()).get();
    }

    /**
     * Clicks the random button on the category screen and returns the activity that click started,
     * typed as AcViewRandom.
     */
    private AcViewRandom openRandom() throws Exception {
        categories.findViewById(R.id.random).performClick();
        return AppHarness.<AcViewRandom>follow(categories).get();
    }

    @Test
    public void randomParableIsShownRefreshedMarkedCopiedAndRead() throws Exception {
        // Only the long parable is left, so every draw shows it.
        Parable bamboo = ParableManager.instance().findAll().get(3);
        for (Parable parable : ParableManager.instance().findAll()) {
            if (parable != bamboo) {
                ParableManager.instance().delete(parable);
            }
        }
        AcViewRandom screen = openRandom();
        assertEquals(View.GONE, screen.findViewById(R.id.random).getVisibility());
        assertEquals("Random parable: Wisdom", ((TextView) screen.findViewById(R.id.viewRandomDescription)).getText().toString());
        assertEquals("The Bamboo Farmer", ((TextView) screen.findViewById(R.id.tvParableName)).getText().toString());

        ViewGroup pager = screen.findViewById(R.id.view_pager_not_touched);
        View firstDraw = pager.getChildAt(0);
        View refresh = screen.findViewById(R.id.refresh);
        refresh.performClick();
        assertNotNull(refresh.getAnimation());
        // Even with the same parable drawn again, a refresh swaps in a new page view, so the
        // pager's first child changes.
        assertNotSame(firstDraw, pager.getChildAt(0));

        CheckBox favourite = screen.findViewById(R.id.favourite);
        favourite.performClick();
        // With one parable left, index 0 is the bamboo parable.
        assertTrue(ParableManager.instance().findAll().get(0).getIs_favorite());

        ScrollView page = (ScrollView) pager.getChildAt(0);
        // Runs pending main-thread tasks first, so the page has its measured height before
        // scrolling.
        shadowOf(Looper.getMainLooper()).idle();
        // The offset is the content's bottom minus the viewport height, which scrolls to the last
        // screenful of the page.
        page.scrollTo(0, page.getChildAt(0).getBottom() - page.getHeight());
        assertTrue(ParableManager.instance().findAll().get(0).getIs_read());

        screen.findViewById(R.id.copy).performClick();
        // The copy puts the title in double quotes, then a newline, then the body.
        assertEquals("\"The Bamboo Farmer\"\n" + bamboo.getBody(), AppHarness.clipboardText(screen));
    }

    @Test
    public void anEmptyDatabaseGoesBackToTheCategoryList() throws Exception {
        ParableManager.instance().deleteAll();
        AcViewRandom screen = openRandom();
        // With nothing to draw, the screen finishes at once and starts AcCategory instead.
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AcCategory.class.getName(), next.getComponent().getClassName());
    }
}
