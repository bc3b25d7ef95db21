/*
 * Checks the header and menu that the app's screens share. It covers the share button's chooser on
 * the category list, a parable page, a random parable and the favourites screen. It also covers
 * the logo and the info menu item, and the rate dialog that back and quit raise, with its skip
 * box. Each test first launches the app through the splash and keeps the category list it reaches
 * in categories.
 */
package com.pritarel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hit.parables.R;
import com.pritarel.AppHarness;
import com.pritarel.model.db.ParableManager;
import com.pritarel.parables.dao.Parable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AcParentTest {
    /**
     * The category list opened in setUp, the starting point of every test.
     */
    private Activity categories;

    @Before
    public void setUp() throws Exception {
        AppHarness.resetSingletons();
        // launch waits for the splash to hand over; open builds the activity named by the intent
        // it started.
        categories = AppHarness.open(AppHarness.launch()).get();
    }

    /** Taps the header's share button and returns the ACTION_SEND inside the chooser. */
    private static Intent share(Activity screen) {
        screen.findViewById(R.id.share).performClick();
        // The share goes through a chooser titled share_with, whose EXTRA_INTENT holds a
        // plain-text ACTION_SEND; callers check its subject and text.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.share_with), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    private static void assertSharesParable(Intent send, Parable parable) {
        // A parable is shared with its quoted name in the subject and its body followed by one
        // fixed line as the text.
        assertEquals("Parable: \"" + parable.getParables_name() + "\"", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(parable.getBody() + "\nhttps://parables.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void assertSharesRecommendation(Intent send) {
        // Screens that show no single parable share a fixed subject and that same line alone.
        assertEquals("A collection of short parables worth reading", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://parables.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static int logo(Activity screen) {
        // Returns the drawable resource that the logo's background was built from, which tells the
        // plain logo apart from the one with an arrow.
        return shadowOf(screen.findViewById(R.id.logo).getBackground()).getCreatedFromResId();
    }

    /** Answers the rate dialog now showing, with the skip box ticked or not. */
    private static void answerRateDialog(int button, boolean skip) {
        // The latest AlertDialog is the rate dialog; the skip box is set before the button is
        // clicked, so the button's handler sees its state.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.skip)).setChecked(skip);
        dialog.getButton(button).performClick();
        // Idling runs what the click posted, such as starting an activity, before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareSendsTheRecommendationOrTheShownParable() throws Exception {
        // The category list shows no single parable, so it shares the recommendation.
        assertSharesRecommendation(share(categories));

        AcParables parables = AppHarness.openCategory(0).get();
        // Row 2 of the Wisdom list opens the pager on category 1's third parable, which is what
        // share must send.
        AppHarness.clickRow(parables.findViewById(R.id.lvParables), 2);
        Activity pager = AppHarness.follow(parables).get();
        assertSharesParable(share(pager), ParableManager.instance().findByCategory(1L).get(2));

        categories.findViewById(R.id.random).performClick();
        Activity random = AppHarness.follow(categories).get();
        // The random screen picks its own parable, so the expected one is found by the name it
        // shows.
        String shown = ((TextView) random.findViewById(R.id.tvParableName)).getText().toString();
        assertSharesParable(share(random), ParableManager.instance().findAll().stream()
                .filter(parable -> parable.getParables_name().equals(shown)).findFirst().get());

        // Nothing is marked favourite in this test, so the favourites screen shares the
        // recommendation.
        categories.findViewById(R.id.fav).performClick();
        assertSharesRecommendation(share(AppHarness.follow(categories).get()));
    }

    @Test
    public void logoAndMenuLeadToTheCategoriesAndTheInfoScreen() throws Exception {
        // The category list is the top screen, so its logo has no arrow; the info screen's logo
        // has one and tapping it starts the category list.
        assertEquals(R.drawable.state_logo_without_arrow, logo(categories));
        assertTrue(shadowOf(categories).clickMenuItem(R.id.info));
        Activity info = AppHarness.follow(categories).get();
        assertEquals(AcInfo.class, info.getClass());
        assertEquals(R.drawable.state_logo, logo(info));
        // The info screen has a two-item options menu, and the first child of its content shows
        // info_text.
        assertEquals(2, shadowOf(info).getOptionsMenu().size());
        TextView text = (TextView) ((ViewGroup) info.findViewById(R.id.page_content)).getChildAt(0);
        assertEquals(info.getString(R.string.info_text), text.getText().toString());

        info.findViewById(R.id.logo).performClick();
        assertEquals(AcCategory.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOffersTheRateDialogWhoseButtonsRateOrQuit() throws Exception {
        categories.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Back on the category list raises the rate dialog, its message being main_title formatted
        // with the app name; the positive button opens the store page and leaves the activity
        // running.
        assertEquals(categories.getString(R.string.main_title, "Parables"), shadowOf(dialog).getMessage().toString());
        answerRateDialog(AlertDialog.BUTTON_POSITIVE, false);
        Intent market = shadowOf(categories).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.hit.parables", market.getDataString());
        assertFalse(categories.isFinishing());

        categories.onBackPressed();
        // The negative button with the skip box clear finishes the activity.
        answerRateDialog(AlertDialog.BUTTON_NEGATIVE, false);
        assertTrue(categories.isFinishing());
    }

    @Test
    public void aTickedSkipBoxLetsBackFinishAndQuitMoveToTheBackWithNoDialog() throws Exception {
        // With the skip box ticked, quit followed by the negative button moves the task to the
        // back instead of finishing.
        shadowOf(categories).clickMenuItem(R.id.quit);
        answerRateDialog(AlertDialog.BUTTON_NEGATIVE, true);
        assertTrue(shadowOf(categories).isTaskMovedToBack());
        assertFalse(categories.isFinishing());

        // Clearing the last dialog lets assertNull below show that no dialog appeared after the
        // relaunch.
        ShadowDialog.reset();
        // The relaunched screen follows the skip choice made above: quit and back act at once.
        Activity again = AppHarness.open(AppHarness.launch()).get();
        shadowOf(again).clickMenuItem(R.id.quit);
        assertTrue(shadowOf(again).isTaskMovedToBack());
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
