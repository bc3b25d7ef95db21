package com.pritarel;

import android.app.Activity;
import android.widget.ListView;

import com.hit.parables.R;
import com.pritarel.parables.dao.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints the screen it reaches and the rows
 * of its list. Run by the README's start command; it checks nothing, and `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = AppHarness.open(AppHarness.launch()).get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        ListView list = screen.findViewById(R.id.lvCategories);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            System.out.println("  " + ((Category) list.getItemAtPosition(i)).getCategory_name());
        }
    }
}
