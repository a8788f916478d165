/*
 * Starts every activity the package manager lists for MAIN with category LAUNCHER. Each must show
 * a toolbar whose title equals the entry's label and which has a navigation icon. The set of
 * started activities must then be exactly DonateActivity and GalleryActivity.
 */
package org.dortavio.harmoniouschoralemobilegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void eachLauncherEntryOpensWithItsToolbarAndLabel() throws Exception {
        // Started first so that any activity which loads photos or reads donate.url finds the
        // local server.
        StandInServer.shared();
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        List<String> started = new ArrayList<String>();
        for (ResolveInfo entry : packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(entry.activityInfo.name).asSubclass(Activity.class)).setup().get();
            // Every launcher activity's layout needs a Toolbar with this id; otherwise
            // findViewById gives null and getTitle throws NullPointerException.
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            assertEquals(entry.loadLabel(packageManager), toolbar.getTitle());
            assertNotNull(toolbar.getNavigationIcon());
            started.add(activity.getClass().getSimpleName());
        }
        // Sorting makes the comparison independent of the order the package manager returns, while
        // a missing, extra or duplicated entry still fails it.
        Collections.sort(started);
        assertEquals(Arrays.asList("DonateActivity", "GalleryActivity"), started);
    }
}
