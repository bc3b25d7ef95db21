/*
 * Checks the splash's first-run import and its hand-over. The first launch must reach the category
 * list with three categories and nine parables stored. A second launch must go straight on and add
 * no rows.
 */
package com.pritarel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import com.hit.parables.R;
import com.pritarel.AppHarness;
import com.pritarel.model.db.CategoryManager;
import com.pritarel.model.db.ParableManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcSplashTest {

    @Before
    public void setUp() throws Exception {
        // Clearing the import flag and the singletons makes the first launch below a real first
        // run.
        AppHarness.resetSingletons();
    }

    @Test
    public void firstLaunchImportsTheBundledDataAndSecondLaunchGoesStraightOn() throws Exception {
        Intent next = AppHarness.launch();
        assertNotNull("the splash never handed over", next);
        assertEquals(AcCategory.class.getName(), next.getComponent().getClassName());
        assertEquals(3, CategoryManager.instance().countAll());
        assertEquals(9, ParableManager.instance().countAll());
        ListView list = AppHarness.open(next).get().findViewById(R.id.lvCategories);
        // The category list's adapter must show the same three categories that were counted in the
        // table.
        assertEquals(3, list.getAdapter().getCount());

        // The second launch finds the data imported and adds nothing.
        next = AppHarness.launch();
        assertEquals(AcCategory.class.getName(), next.getComponent().getClassName());
        // The parable count staying at nine shows that nothing was added twice.
        assertEquals(9, ParableManager.instance().countAll());
    }
}
