// Stand-in for the coverflow library's LinkagePagerContainer (not served by any reachable registry):
// holds its LinkagePager child, lets the neighbouring pages show beside it, and reports a tap on the
// centre page or a neighbour to the PageItemClickListener.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.LinkagePager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class LinkagePagerContainer extends FrameLayout {

    private LinkagePager pager;
    private PageItemClickListener listener;
    private float downX;

    public LinkagePagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = (LinkagePager) getChildAt(0);
    }

    public LinkagePager getViewPager() {
        return pager;
    }

    public void setPageItemClickListener(PageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
        } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null
                && Math.abs(x - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // a page's left edge on screen: where the pager lays it out, less how far the pager scrolled
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                float left = pager.getLeft() + page.getLeft() - pager.getScrollX();
                if (x >= left && x < left + page.getWidth()) {
                    listener.onItemClick(page, page.getLeft() / page.getWidth());
                }
            }
        }
        super.dispatchTouchEvent(event);
        return true;
    }
}
