package com.pritarel;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints the screen it reaches and the rows
 * of its list. Run by the README's start command; it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent next = AppHarness.launch();
        Activity screen = AppHarness.open(next).get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        ListView list = screen.findViewById(com.hit.parables.R.id.lvCategories);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + ((com.pritarel.parables.dao.Category) list.getAdapter().getItem(i)).getCategory_name());
        }
    }
}
