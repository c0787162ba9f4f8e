/*
 * Checks a first launch under Robolectric on a 360 by 760 dp xhdpi screen. LauncherHarness.start
 * builds the launcher, and the test then walks each page of the app pager, collecting the labels
 * of its ItemView children. Every DEFAULT_APPS entry must appear among those labels, and the
 * launch must also leave stored rows and preferences behind.
 */
package com.obvonia.animalauralauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.launcher.LauncherItem;
import app.launcher2.ItemView;
import app.launcher2.PageLayout;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class LauncherStartTest {
    @Test
    public void firstStartSeedsTheHomeScreenWithTheInstalledApps() {
        LauncherHarness h = LauncherHarness.start();
        List<String> labels = new ArrayList<>();
        for (PageLayout page : h.launcher.appPager.getPageViewList()) {
            for (int i = 0; i < page.getChildCount(); i++) {
                // Pages can hold views other than items, so only ItemView children are read for a
                // label.
                if (page.getChildAt(i) instanceof ItemView) {
                    LauncherItem item = ((ItemView) page.getChildAt(i)).getItem();
                    labels.add(item.label);
                }
            }
        }
        for (String[] app : LauncherHarness.DEFAULT_APPS) {
            // The label sits in the third field of each DEFAULT_APPS entry, and the message prints
            // every label found.
            assertTrue(labels + " lacks " + app[2], labels.contains(app[2]));
        }
        // Five SHORTCUT rows in the home table show that the seeding reached the database, not
        // only the views.
        assertEquals(5, h.sql("SELECT label FROM home WHERE type='SHORTCUT'").size());
        assertFalse(h.prefs().isEmpty());
    }
}
