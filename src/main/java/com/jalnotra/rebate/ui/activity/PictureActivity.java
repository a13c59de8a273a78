/*
 * Shows a full-screen gallery of one recommend item's inner pictures. The item arrives as JSON in
 * the "IntentPicture" extra, and the starting page comes in "IntentPicIndex". initViews builds one
 * ImageView and one indicator dot per picture. It gives the ImageViews to a ViewPager adapter that
 * loads each image when its page is instantiated, and moves the selected dot as pages change.
 * Tapping any image closes the screen, and finish suppresses the exit animation.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppApplication;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.util.DimentUtil;

import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends Activity implements ConstantCompat {
  @BindView(R.id.act_picture_images_pager) ViewPager viewPager;
  @BindView(R.id.act_picture_tab_indicator_layout) LinearLayout linearLayout;
  RecommendItem item;
  /**
   * index is the page whose dot is drawn as selected, and onPageSelected keeps it current.
   */
  private int index = 0;
  /**
   * One ImageView per picture is created up front, and the adapter reuses it by position.
   */
  private List<ImageView> list = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The gallery is built only on a fresh start while AppApplication.appExpection is set; any
    // other case, including recreation from saved state, closes the screen at once.
    if(savedInstanceState == null && AppApplication.appExpection != null){
      setContentView(R.layout.act_picture);
      ButterKnife.bind(this);
      initViews();
    }else {
      finish();
    }
  }

  @Override public void finish() {
    super.finish();
    // Passing zero for both animations makes the screen close with no transition.
    overridePendingTransition(0, 0);
  }

  @SuppressWarnings("unchecked")
  private void initViews() {
    try {
      String jsonString = getIntent().getStringExtra("IntentPicture");
      item = new Gson().fromJson(jsonString, RecommendItem.class);
      index = getIntent().getIntExtra("IntentPicIndex", 0);
      // 15dp converted to pixels is both the width and the height of each indicator dot.
      int size = DimentUtil.dp2px(this, 15);
      for (int i = 0; i < item.getInnerPic().size(); i++) {
        ImageView img = new ImageView(this);
        img.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            PictureActivity.this.finish();
          }
        });
        list.add(img);
        View v = new View(this);
        v.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // Example: with three pictures and index 1, dots 0 and 2 get the normal background and dot
        // 1 gets the selected one.
        if (index != i) {
          v.setBackgroundResource(R.drawable.layer_tab_indicator_normal);
        } else {
          v.setBackgroundResource(R.drawable.layer_tab_indicator_selected);
        }
        linearLayout.addView(v);
      }
      viewPager.setAdapter(new PagerAdapter() {
        @Override public int getCount() {
          return item.getInnerPic().size();
        }

        @Override public boolean isViewFromObject(View view, Object object) {
          return view == object;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
          // Removing by position works because each position always maps to the same ImageView in
          // list.
          container.removeView(list.get(position));
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
          container.addView(list.get(position));
          // The image is loaded again each time its page is instantiated, with the same grey logo
          // resource passed for both drawable arguments.
          ImageLoader.load(PictureActivity.this, list.get(position),
              item.getInnerPic().get(position).getPic(), R.mipmap.ic_jalnotra_logo_grey4,
              R.mipmap.ic_jalnotra_logo_grey4);
          return list.get(position);
        }
      });
      viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

        }

        @Override public void onPageSelected(int position) {
          // Example: moving from page 1 to page 2 resets dot 1 to normal, marks dot 2 selected and
          // stores 2.
          if (position != index) {
            linearLayout.getChildAt(index).setBackgroundResource(R.drawable.layer_tab_indicator_normal);
            linearLayout.getChildAt(position).setBackgroundResource(R.drawable.layer_tab_indicator_selected);
            index = position;
          }
        }

        @Override public void onPageScrollStateChanged(int state) {

        }
      });
      // Passing false jumps straight to the starting page without a scroll animation.
      viewPager.setCurrentItem(index, false);
    } catch (Exception e) {
      // Any exception during parsing or setup is printed, and the remaining setup steps are
      // skipped.
      e.printStackTrace();
    }
  }
}
