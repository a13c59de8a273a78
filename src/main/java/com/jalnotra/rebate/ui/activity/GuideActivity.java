/*
 * First-run guide: a ViewPager whose pages are built from two string arrays and a table of
 * drawables, each page inflated when the pager asks for it and removed when it is destroyed. Only
 * the last page shows the enter button, which leads to enterApp; that clears the first-run flag,
 * opens MainActivity with the guide-registration extra and finishes this screen.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.util.ConstantCompat;

/**
 * First-run introduction, shown once before the main screen: a few pages, the last one with the
 * button into the app.
 */
public class GuideActivity extends Activity {

    /**
     * Indexed by page position; it needs at least as many entries as guide_titles, or
     * instantiateItem fails for a later page.
     */
    private static final int[] PICTURES = {R.drawable.layer_guide_page1, R.drawable.layer_guide_page2, R.drawable.layer_guide_page3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
        // The page count comes from titles; texts must be at least as long, or a page without its
        // text fails to build.
        final String[] titles = getResources().getStringArray(R.array.guide_titles);
        final String[] texts = getResources().getStringArray(R.array.guide_texts);
        ViewPager viewPager = (ViewPager) findViewById(R.id.act_guide_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide_page, container, false);
                page.findViewById(R.id.item_guide_picture).setBackgroundResource(PICTURES[position]);
                ((TextView) page.findViewById(R.id.item_guide_title)).setText(titles[position]);
                ((TextView) page.findViewById(R.id.item_guide_text)).setText(texts[position]);
                // Only the last page gets the button, for example position 2 of 3; on other pages
                // it keeps the visibility set in the layout.
                if (position == getCount() - 1) {
                    View enter = page.findViewById(R.id.item_guide_enter);
                    enter.setVisibility(View.VISIBLE);
                    enter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enterApp();
                        }
                    });
                }
                // PagerAdapter leaves adding the page to instantiateItem; destroyItem removes it
                // again.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * The guide shows once: the first-run flag is cleared, and the main screen is told to offer
     * registration.
     */
    private void enterApp() {
        UserConfig.getInstance(this).clearFirstRun();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(ConstantCompat.INTENT_GUIDE_REGIST, true);
        startActivity(intent);
        // Finishing removes the guide, so Back from the main screen does not return to it.
        finish();
    }
}
