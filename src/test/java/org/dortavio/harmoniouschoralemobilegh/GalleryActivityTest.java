package org.dortavio.harmoniouschoralemobilegh;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.LinkagePager;
import android.view.MotionEvent;
import android.widget.ImageView;

import me.crosswall.lib.coverflow.core.LinkagePagerContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

    @Test
    public void coversAndBigPagerShowThePhotosAndMoveTogether() throws Exception {
        // Called only to start the server and set the proxy properties before the activity
        // requests any photo.
        StandInServer.shared();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        LinkagePagerContainer container = (LinkagePagerContainer) activity.findViewById(R.id.pager_container);
        LinkagePager covers = container.getViewPager();
        LinkagePager pager = (LinkagePager) activity.findViewById(R.id.pager);
        // Both adapters must report the same 19 pages.
        assertEquals(19, covers.getAdapter().getCount());
        assertEquals(19, pager.getAdapter().getCount());

        // In the container's coordinates this lands half a pager width past the pager's right
        // edge, which is the centre of the next cover when pages are as wide as the pager. For
        // example, a pager spanning 100 to 300 gives x = 400.
        float x = covers.getRight() + covers.getWidth() / 2f;
        float y = container.getHeight() / 2f;
        // A down and an up at the same point stay within touch slop, so the container treats them
        // as a tap on the page beneath.
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Both pagers must now be on page 1, which shows that the tap and the linkage work
        // together.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, covers.getCurrentItem());

        // Only the big pager is moved here, and the covers must follow it.
        pager.setCurrentItem(7);
        assertEquals(7, covers.getCurrentItem());

        // Child 0 of the big pager is taken as the first photo; the loop idles the main looper up
        // to 100 times, 50 ms apart, until a drawable is set.
        ImageView firstPhoto = (ImageView) pager.getChildAt(0);
        for (int i = 0; i < 100 && firstPhoto.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(firstPhoto.getDrawable());
    }
}
