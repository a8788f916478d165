// Stand-in for the coverflow library's PageItemClickListener (not served by any reachable registry).
package me.crosswall.lib.coverflow.core;

import android.view.View;

public interface PageItemClickListener {
    void onItemClick(View view, int position);
}
