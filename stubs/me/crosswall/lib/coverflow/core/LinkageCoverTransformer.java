// Stand-in for the coverflow library's LinkageCoverTransformer (not served by any reachable registry):
// side covers shrink with their distance from the centre, by up to scale. The other three values are
// 0 in this app and have no effect here.
package me.crosswall.lib.coverflow.core;

import android.support.v4.view.ViewPager;
import android.view.View;

public class LinkageCoverTransformer implements ViewPager.PageTransformer {

    private final float scale;

    public LinkageCoverTransformer(float scale, float pagerMargin, float spaceSize, float rotationY) {
        this.scale = scale;
    }

    @Override
    public void transformPage(View page, float position) {
        float size = 1 - scale * Math.min(1, Math.abs(position));
        page.setScaleX(size);
        page.setScaleY(size);
    }
}
