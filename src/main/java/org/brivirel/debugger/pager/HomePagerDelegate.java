/*
 * Pager adapter with a single home page: each holder inflates page_home and sends the
 * platform_download button's clicks to the main activity's onClick.
 */
package org.brivirel.debugger.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.brivirel.debugger.BaseMainActivity;
import org.brivirel.debugger.R;

public class HomePagerDelegate extends PagerDelegate {
    private final BaseMainActivity activity;

    public HomePagerDelegate(BaseMainActivity activity, ViewPager2 pager) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View page = LayoutInflater.from(activity).inflate(R.layout.page_home, parent, false);
        page.findViewById(R.id.platform_download).setOnClickListener(activity);
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract; the
        // page has no per-position data, so onBindViewHolder stays empty.
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
