/*
 * Drives the parable pager opened from a category-list row. It checks the "n of m" counter, the
 * arrows at both ends, and the page dialog's clamping and its toast on empty input. It also checks
 * marking a favourite, marking a parable read by scrolling to its end, and copying. Last, it
 * checks that the list, when it comes back, shows the pager's last page read and ticked. The 360dp
 * height keeps the list short enough to scroll.
 */
package com.pritarel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h360dp")
public class AcViewParableTest {
    /**
     * The list screen the pager was opened from and the pager activity itself.
     */
    private ActivityController<AcParables> list;
    private AcViewParable pager;

    @Before
    public void setUp() throws Exception {
        AppHarness.resetSingletons();
    }

    private ActivityController<AcViewParable> openParable(int categoryRow, int parableRow) throws Exception {
        list = AppHarness.openCategory(categoryRow);
        AppHarness.clickRow(list.get().findViewById(R.id.lvParables), parableRow);
        ActivityController<AcViewParable> controller = AppHarness.follow(list.get());
        // The list is paused and stopped, as a screen under the pager would be, so that
        // restart().resume() later runs its return path.
        list.pause().stop();
        pager = controller.get();
        return controller;
    }

    private String counter() {
        return ((TextView) pager.findViewById(R.id.pager)).getText().toString();
    }

    private String shownName() {
        return ((TextView) pager.findViewById(R.id.tvParableName)).getText().toString();
    }

    private void click(int id) {
        pager.findViewById(id).performClick();
    }

    private void jumpTo(String page) {
        // Tapping the counter opens the page dialog; the typed page is confirmed with the positive
        // button, and the looper is idled so the pager moves before the checks.
        click(R.id.pager);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.tvPage)).setText(page);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertArrows(boolean left, boolean right) {
        assertEquals(left, pager.findViewById(R.id.left).isEnabled());
        assertEquals(right, pager.findViewById(R.id.right).isEnabled());
    }

    private static String toastText() {
        // The app's toast uses its own layout, so its text is read from the toastText view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }

    @Test
    public void readingPagesMarksCopiesAndKeepsTheBookmark() throws Exception {
        // Row 1 of Wisdom opens the pager on page 2 of 4.
        ActivityController<AcViewParable> controller = openParable(0, 1);
        assertEquals("2 of 4", counter());
        assertEquals("The Empty Cup", shownName());
        click(R.id.right);
        assertEquals("3 of 4", counter());
        assertEquals("The River and the Stone", shownName());
        // Two steps left from page 3 reach page 1.
        click(R.id.left);
        click(R.id.left);
        assertEquals("1 of 4", counter());

        jumpTo("4");
        assertEquals("4 of 4", counter());
        assertEquals("The Bamboo Farmer", shownName());

        // The favourite button marks the shown parable, and it becomes the only favourite.
        click(R.id.favourite);
        assertEquals("The Bamboo Farmer", ParableManager.instance().findAllFavourites().get(0).getParables_name());

        ScrollView page = (ScrollView) ((ViewGroup) pager.findViewById(R.id.view_pager)).getChildAt(0);
        // The looper is idled so the page is laid out; scrolling to the content's bottom then
        // marks category 1's fourth parable read.
        shadowOf(Looper.getMainLooper()).idle();
        page.scrollTo(0, page.getChildAt(0).getBottom() - page.getHeight());
        assertTrue(ParableManager.instance().findByCategory(1L).get(3).getIs_read());

        click(R.id.copy);
        Parable bamboo = ParableManager.instance().findByCategory(1L).get(3);
        assertEquals("\"The Bamboo Farmer\"\n" + bamboo.getBody(), AppHarness.clipboardText(pager));
        assertEquals(pager.getString(R.string.copied), toastText());

        // Leaving the pager keeps its page; the list opens there, the parable read and ticked.
        controller.pause().stop().destroy();
        // The restarted list must have scrolled so row 3 is visible; its child index is 3 minus
        // the first visible position, so a first visible row of 1 gives child 2.
        list.restart().resume();
        ListView rows = list.get().findViewById(R.id.lvParables);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows.getFirstVisiblePosition() > 0);
        int last = 3 - rows.getFirstVisiblePosition();
        TextView name = rows.getChildAt(last).findViewById(R.id.greetingName);
        assertEquals(pager.getColorStateList(R.color.state_text_is_read).getDefaultColor(), name.getCurrentTextColor());
        assertTrue(((CheckBox) rows.getChildAt(last).findViewById(R.id.isFavourite)).isChecked());
    }

    @Test
    public void pageDialogClampsIntoRangeAndRefusesAnEmptyField() throws Exception {
        openParable(0, 1);
        // A page of 0 is clamped up to 1 and 99 down to 4; an empty field keeps page 4 and shows
        // illegal_input.
        jumpTo("0");
        assertEquals("1 of 4", counter());
        jumpTo("99");
        assertEquals("4 of 4", counter());
        assertEquals("The Bamboo Farmer", shownName());
        jumpTo("");
        assertEquals("4 of 4", counter());
        assertEquals(pager.getString(R.string.illegal_input), toastText());
    }

    @Test
    public void arrowsAreDisabledAtTheEnds() throws Exception {
        // Page 1 enables only right, page 2 enables both, and page 4 enables only left.
        openParable(0, 0);
        assertArrows(false, true);
        click(R.id.right);
        assertArrows(true, true);
        jumpTo("4");
        assertArrows(true, false);
    }

    @Test
    public void aSingleParableHasBothArrowsDisabled() throws Exception {
        // launch runs the import first, so deleting category 2's second parable leaves that
        // category, row 1, with a single parable.
        AppHarness.launch();
        ParableManager.instance().delete(ParableManager.instance().findByCategory(2L).get(1));
        openParable(1, 0);
        assertEquals("1 of 1", counter());
        assertArrows(false, false);
    }
}
