/*
 * Common base type for the main screen's ViewPager2 adapters, as returned by createPagerAdapter.
 */
package org.brivirel.debugger.pager;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PagerDelegate extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
