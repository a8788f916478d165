/*
 * Shows a fixed set of 19 remote images in two pagers: a cover-flow pager inside a
 * LinkagePagerContainer and a second pager that setLinkagePager ties to it. Both pagers share one
 * adapter, which builds an ImageView for each position and has Glide load that position's image
 * into it. Tapping an item in the cover pager moves the second pager to the same position.
 */
package org.dortavio.harmoniouschoralemobilegh;

import android.os.Bundle;
import android.support.v4.view.LinkagePager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import me.crosswall.lib.coverflow.core.LinkageCoverTransformer;
import me.crosswall.lib.coverflow.core.LinkagePagerContainer;
import me.crosswall.lib.coverflow.core.PageItemClickListener;

public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinkagePagerContainer container = (LinkagePagerContainer) findViewById(R.id.pager_container);
        // This is the container's own pager, not one found by id.
        final LinkagePager pager = container.getViewPager();
        PagerAdapter adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every page created, so each image view
        // is built once instead of being rebuilt as the user swipes.
        pager.setOffscreenPageLimit(adapter.getCount());

        final LinkagePager bindingPager = (LinkagePager) findViewById(R.id.pager);
        // The same adapter instance serves both pagers. Each pager calls instantiateItem with its
        // own container, so every position gets two separate image views.
        bindingPager.setAdapter(adapter);
        bindingPager.setOffscreenPageLimit(adapter.getCount());
        bindingPager.setLinkagePager(pager);

        //let neighbouring pages draw outside the pager bounds
        pager.setClipChildren(false);
        //cover transform
        pager.setPageTransformer(false, new LinkageCoverTransformer(0.3f, 0.0f, 0.0f, 0.0f));


        //handle click event
        container.setPageItemClickListener(new PageItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the tapped cover item, and the second pager jumps to
                // that page.
                bindingPager.setCurrentItem(position);
            }
        });
    }


    /**
     * Adapter whose page object is the ImageView itself, which keeps isViewFromObject and
     * destroyItem simple.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Must match the number of position branches in instantiateItem; a larger count would
            // leave the extra pages blank.
            return 19;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the same view it adds to the container.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is added before Glide finishes loading, so it shows empty until the image
            // arrives.
            ImageView img = new ImageView(GalleryActivity.this);
            // Each position from 0 to 18 maps to one fixed image address; any other position gets
            // no image.
            if (position == 0) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/HC-XMAS-031.jpg").into(img);
            } else if (position == 1) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/HC-XMAS-027.jpg").into(img);
            } else if (position == 2) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2014/03/SKO_5612167.jpg").into(img);
            } else if (position == 3) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2014/03/SKO_5631171.jpg").into(img);
            } else if (position == 4) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2014/03/SKO_6105270.jpg").into(img);
            } else if (position == 5) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/HC-XMAS-025.jpg").into(img);
            } else if (position == 6) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/HC-XMAS-029.jpg").into(img);
            } else if (position == 7) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/HC-XMAS-028.jpg").into(img);
            } else if (position == 8) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/HC-XMAS-006.jpg").into(img);
            } else if (position == 9) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/IMG-20160703-WA0000.jpg").into(img);
            } else if (position == 10) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/IMG-20160702-WA0021.jpg").into(img);
            } else if (position == 11) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/IMG-20160702-WA0011.jpg").into(img);
            } else if (position == 12) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/IMG-20160702-WA0008.jpg").into(img);
            } else if (position == 13) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/IMG-20160702-WA0004.jpg").into(img);
            } else if (position == 14) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/IMG-20160415-WA0007.jpg").into(img);
            } else if (position == 15) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/IMG-20160415-WA0006.jpg").into(img);
            } else if (position == 16) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/IMG-20160415-WA0005.jpg").into(img);
            } else if (position == 17) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/IMG-20160415-WA0000.jpg").into(img);
            } else if (position == 18) {
                Glide.with(GalleryActivity.this).load("http://choir.example/wp-content/uploads/2015/12/IMG-20160415-WA0001.jpg").into(img);
            }
            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }

}
