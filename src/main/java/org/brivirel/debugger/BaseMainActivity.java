/*
 * Base main screen: onCreate shows activity_main, has the subclass build the adapter for the
 * ViewPager2, and makes the activity itself the click listener of the setting button.
 */
package org.brivirel.debugger;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import org.brivirel.debugger.pager.PagerDelegate;

public abstract class BaseMainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager2 pager = findViewById(R.id.pager);
        pager.setAdapter(createPagerAdapter(pager));
        findViewById(R.id.setting).setOnClickListener(this);
    }

    /**
     * Receives the pager so the adapter can refer to it; whatever is returned becomes that pager's
     * adapter.
     */
    protected abstract PagerDelegate createPagerAdapter(ViewPager2 pager);

    @Override
    public void onClick(View v) {
    }
}
