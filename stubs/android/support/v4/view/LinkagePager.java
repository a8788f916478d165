// Stand-in for the coverflow library's LinkagePager (not served by any reachable registry):
// a support-v4 ViewPager that another pager can follow, with only what GalleryActivity calls.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class LinkagePager extends ViewPager {

    public LinkagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes other follow this pager: when this one moves to a page, other moves to it too. */
    public void setLinkagePager(final LinkagePager other) {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                other.setCurrentItem(position);
            }
        });
    }
}
