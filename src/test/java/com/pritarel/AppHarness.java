package com.pritarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.hit.parables.R;
import com.pritarel.model.db.CategoryManager;
import com.pritarel.model.db.CoreDataManager;
import com.pritarel.model.db.ParableManager;
import com.pritarel.tasks.AsyncDataLoader;
import com.pritarel.view.AcParables;
import com.pritarel.view.AcSplash;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric as a device would and follows it from screen to screen.
 */
public final class AppHarness {

    private AppHarness() {
    }

    /** Drops the app's static singletons, which would outlive one test's Application. */
    public static void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[] {CoreDataManager.class, CategoryManager.class,
                ParableManager.class, AsyncDataLoader.class}) {
            Field field = type.getDeclaredField("_instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        AcSplash.imported = false;
    }

    /**
     * Starts the manifest's launcher activity and waits, idling the main looper, until it hands
     * over. Returns the intent it started, or null when none came within ten seconds.
     */
    public static Intent launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launcher).get();
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(10);
        }
        return next;
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Opens the screen that the activity started last. */
    public static <T extends Activity> ActivityController<T> follow(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Lays the screens out and taps the list's row at the position, as a finger would. */
    public static void clickRow(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        int row = position - list.getFirstVisiblePosition();
        list.performItemClick(list.getChildAt(row), position, list.getAdapter().getItemId(position));
    }

    /** Starts the app and taps the category list's row, opening that category's parables. */
    public static ActivityController<AcParables> openCategory(int row) throws Exception {
        Activity categories = open(launch()).get();
        clickRow(categories.findViewById(R.id.lvCategories), row);
        return follow(categories);
    }

    /** The text that the app last put on the clipboard. */
    public static String clipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
