/*
 * Drives the parables list screen through AppHarness: it opens categories from the launched
 * category list, changes one parable straight in the database, then checks the rows, their read
 * colour and favourite box, and which first visible row comes back after closing, pausing and
 * reopening the screen. The row-to-category pairing follows from the test itself: category-list
 * row 0 opens category id 1, titled Wisdom, and row 1 opens category id 2.
 */
package com.pritarel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.hit.parables.R;
import com.pritarel.AppHarness;
import com.pritarel.model.db.ParableManager;
import com.pritarel.parables.dao.Parable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The screen is 360dp tall, so the four Wisdom rows do not all fit and setSelection can move the
 * first visible row off zero.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h360dp")
public class AcParablesTest {

    @Before
    public void setUp() throws Exception {
        // Clears the managers' and loader's static instances and the splash's import flag before
        // each test.
        AppHarness.resetSingletons();
    }

    @Test
    public void categoryRowListsItsParablesWithTheirMarksAndKeepsTheFirstVisibleRow() throws Exception {
        // Category 2's second parable is marked read and favourite here; the end of the test
        // checks how that list shows it.
        ActivityController<AcParables> screen = AppHarness.openCategory(1);
        Parable slowOx = ParableManager.instance().findByCategory(2L).get(1);
        slowOx.setIs_read(true);
        slowOx.setIs_favorite(true);
        ParableManager.instance().saveOrUpdate(slowOx);
        // The screen is torn down so the next openCategory builds a new list activity.
        screen.pause().stop().destroy();

        screen = AppHarness.openCategory(0);
        assertEquals("Wisdom", ((TextView) screen.get().findViewById(R.id.parablesDescription)).getText().toString());
        ListView list = screen.get().findViewById(R.id.lvParables);
        // Idling the main looper lets the ListView lay out its children before getChildAt is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getCount());
        View first = list.getChildAt(0);
        // Positions count from 0 but the shown numbers start at 1.
        assertEquals("1.", ((TextView) first.findViewById(R.id.greetingNumber)).getText().toString());
        assertEquals("The Two Lamps", ((TextView) first.findViewById(R.id.greetingName)).getText().toString());

        list.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The first visible row after selecting row 2 is kept to compare after the activity is
        // rebuilt.
        int kept = list.getFirstVisiblePosition();
        assertTrue(kept > 0);
        screen.pause().stop().destroy();
        // The rebuilt activity gets no saved instance state, so the restored row must come from
        // storage that outlives the destroyed activity.
        screen = AppHarness.open(screen.getIntent());
        list = screen.get().findViewById(R.id.lvParables);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(kept, list.getFirstVisiblePosition());

        // Paused by another screen and back again, the list stays where it was left.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Resuming must not bring back the older kept row.
        assertEquals(0, list.getFirstVisiblePosition());

        // Another category keeps its own position, and shows its read and favourite parables.
        screen = AppHarness.openCategory(1);
        list = screen.get().findViewById(R.id.lvParables);
        shadowOf(Looper.getMainLooper()).idle();
        // Category 2 was never scrolled, so the Wisdom list's kept row does not carry over.
        assertEquals(0, list.getFirstVisiblePosition());
        TextView unread = list.getChildAt(0).findViewById(R.id.greetingName);
        TextView read = list.getChildAt(1).findViewById(R.id.greetingName);
        // Row 1 is the parable marked read above; its text takes the default colour of the read
        // state list, and unread row 0 must differ from it.
        int readColour = screen.get().getColorStateList(R.color.state_text_is_read).getDefaultColor();
        assertEquals(readColour, read.getCurrentTextColor());
        assertTrue(readColour != unread.getCurrentTextColor());
        // In the same way, only row 1's favourite box is ticked.
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.isFavourite)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.isFavourite)).isChecked());
    }
}
