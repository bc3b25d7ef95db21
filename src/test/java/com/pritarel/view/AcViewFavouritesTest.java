/*
 * Drives the favourites pager that the category list's fav button opens. Favourites are marked
 * straight through ParableManager by their position in findAll. The tests check the "n of m"
 * counter, the category line, the arrows, copy and delete, and the page kept from one opening to
 * the next. Delete finishes the screen and starts a fresh one, so deleteShown follows the started
 * intent to the new instance.
 */
package com.pritarel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class AcViewFavouritesTest {
    /**
     * The category list from setUp, which stays open so favourites can be opened again after each
     * teardown.
     */
    private Activity categories;
    /**
     * The current favourites screen and its controller; openFavourites and deleteShown replace
     * both.
     */
    private ActivityController<AcViewFavourites> controller;
    private AcViewFavourites screen;

    @Before
    public void setUp() throws Exception {
        AppHarness.resetSingletons();
        categories = AppHarness.open(AppHarness.launch()).get();
    }

    /** Marks the parables at these positions of the whole table as favourites. */
    private static void markFavourites(int... positions) {
        for (int position : positions) {
            // findAll is read again for each position, so positions index the whole table, not one
            // category.
            Parable parable = ParableManager.instance().findAll().get(position);
            parable.setIs_favorite(true);
            ParableManager.instance().saveOrUpdate(parable);
        }
    }

    /** Taps the header's favourites button on the category list. */
    private void openFavourites() throws Exception {
        categories.findViewById(R.id.fav).performClick();
        controller = AppHarness.follow(categories);
        screen = controller.get();
    }

    /** Taps the delete box and follows the screen to its reopening. */
    private void deleteShown() throws Exception {
        screen.findViewById(R.id.delete).performClick();
        // Delete finishes this screen; the old controller is torn down before the started intent
        // is opened as the new screen.
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        controller = AppHarness.follow(screen);
        screen = controller.get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void assertArrows(boolean left, boolean right) {
        assertEquals(left, screen.findViewById(R.id.left).isEnabled());
        assertEquals(right, screen.findViewById(R.id.right).isEnabled());
    }

    @Test
    public void favouritesPageCopyDeleteAndKeepTheirPage() throws Exception {
        // Positions 0, 4 and 6 fall in Wisdom, Patience and Kindness, which gives three pages in
        // that order.
        markFavourites(0, 4, 6);
        openFavourites();
        // The header's favourites button is hidden on this screen.
        assertEquals(View.GONE, screen.findViewById(R.id.fav).getVisibility());
        assertEquals("1 of 3", text(R.id.pager));
        assertEquals("Favourite: Wisdom", text(R.id.viewGreetingDescription));
        assertEquals("The Two Lamps", text(R.id.tvParableName));

        screen.findViewById(R.id.right).performClick();
        assertEquals("2 of 3", text(R.id.pager));
        assertEquals("Favourite: Patience", text(R.id.viewGreetingDescription));
        assertEquals("The Winter Seed", text(R.id.tvParableName));

        screen.findViewById(R.id.copy).performClick();
        Parable seed = ParableManager.instance().findAll().get(4);
        // Copy puts the quoted name, a newline and the body on the clipboard.
        assertEquals("\"The Winter Seed\"\n" + seed.getBody(), AppHarness.clipboardText(screen));

        deleteShown();
        // Deleting page 2's favourite clears its flag; the page number stays at 2, which now shows
        // the old third page, position 6.
        assertFalse(ParableManager.instance().findAll().get(4).getIs_favorite());
        assertEquals("2 of 2", text(R.id.pager));
        assertEquals("The Borrowed Coat", text(R.id.tvParableName));

        // The page is kept for the next opening.
        controller.pause().stop().destroy();
        openFavourites();
        // Reopening starts on the kept page 2, in Kindness.
        assertEquals("2 of 2", text(R.id.pager));
        assertEquals("Favourite: Kindness", text(R.id.viewGreetingDescription));

        // A bookmark past the favourites left elsewhere reopens on the first one.
        controller.pause().stop().destroy();
        // Unmarking position 6 leaves one favourite, so the kept page 2 is out of range: 2 exceeds
        // a count of 1.
        Parable coat = ParableManager.instance().findAll().get(6);
        coat.setIs_favorite(false);
        ParableManager.instance().saveOrUpdate(coat);
        openFavourites();
        assertEquals("1 of 1", text(R.id.pager));
        assertEquals("The Two Lamps", text(R.id.tvParableName));
    }

    @Test
    public void noFavouritesShowsTheEmptyTextsWithTheFooterDisabled() throws Exception {
        openFavourites();
        // With nothing marked, the counter and description show their empty strings and left,
        // right, copy and delete are disabled.
        assertEquals(screen.getString(R.string.number_from_count_if_empty), text(R.id.pager));
        assertEquals(screen.getString(R.string.view_favourite_description_empty), text(R.id.viewGreetingDescription));
        for (int id : new int[] {R.id.left, R.id.right, R.id.copy, R.id.delete}) {
            assertFalse(screen.findViewById(id).isEnabled());
        }
    }

    @Test
    public void arrowsFollowTheNumberOfFavourites() throws Exception {
        markFavourites(2);
        openFavourites();
        // With a single favourite, both arrows are off.
        assertArrows(false, false);
        controller.pause().stop().destroy();

        // Positions 5 and 8 join position 2, which makes three favourites; going from page 1 to
        // page 3, the arrows change from right only, to both, to left only.
        markFavourites(5, 8);
        openFavourites();
        assertArrows(false, true);
        screen.findViewById(R.id.right).performClick();
        assertArrows(true, true);
        screen.findViewById(R.id.right).performClick();
        assertArrows(true, false);
    }

    @Test
    public void deletingTheLastOfSeveralStepsBackAndTheOnlyOneLeavesNone() throws Exception {
        // Two favourites: deleting the one on page 2 steps back to page 1 of 1, which shows
        // position 1's parable.
        markFavourites(1, 3);
        openFavourites();
        screen.findViewById(R.id.right).performClick();
        deleteShown();
        assertEquals("1 of 1", text(R.id.pager));
        assertEquals("The Empty Cup", text(R.id.tvParableName));

        // Deleting the only favourite leaves the empty counter and no favourites in the table.
        deleteShown();
        assertEquals(screen.getString(R.string.number_from_count_if_empty), text(R.id.pager));
        assertTrue(ParableManager.instance().findAllFavourites().isEmpty());
    }
}
