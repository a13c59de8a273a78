/*
 * Connects a UIGameInfo's annotated fields and click handlers to views found in a source view
 * tree, and returns an unbinder that undoes this. bind looks up each required id and casts it into
 * the target field. It attaches debounced click listeners that forward to the target's handler
 * methods, and gathers the four love images and titles into lists. The clickable views are kept on
 * the InnerUnbinder so unbind can detach their listeners later. unbind may run once per bind; a
 * second call throws.
 */
package com.jalnotra.rebate.ui.gamefactory;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.ExpandTextView;
import com.jalnotra.uilibrary.widget.PercentHorizontalScrollView;

// Generated code from Butter Knife. Do not modify!
public class UIGameInfo$$ViewBinder<T extends UIGameInfo> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.game_info_expand_text, "field 'expandInfo'");
    target.expandInfo = finder.castView(view, R.id.game_info_expand_text, "field 'expandInfo'");
    view = finder.findRequiredView(source, R.id.game_info_expanded_text, "field 'expandedInfo'");
    target.expandedInfo = finder.castView(view, R.id.game_info_expanded_text, "field 'expandedInfo'");
    // This id feeds both the expandFlag field and the onExpandClick handler, so the same view is
    // cast, stored on the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.game_info_expand_info, "field 'expandFlag' and method 'onExpandClick'");
    target.expandFlag = finder.castView(view, R.id.game_info_expand_info, "field 'expandFlag'");
    unbinder.expandFlagView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandClick();
      }
    });
    view = finder.findRequiredView(source, R.id.game_info_scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.game_info_scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.game_info_scrollview_horizontal, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.game_info_scrollview_horizontal, "field 'horizontalScrollView'");
    // The four love layouts are only click targets and no field of the target holds them, so the
    // unbinder's reference is the only way to clear their listeners later.
    view = finder.findRequiredView(source, R.id.game_love_layout_1, "method 'openLove1'");
    unbinder.loveView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLove1();
      }
    });
    view = finder.findRequiredView(source, R.id.game_love_layout_2, "method 'openLove2'");
    unbinder.loveView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLove2();
      }
    });
    view = finder.findRequiredView(source, R.id.game_love_layout_3, "method 'openLove3'");
    unbinder.loveView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLove3();
      }
    });
    view = finder.findRequiredView(source, R.id.game_love_layout_4, "method 'openLove4'");
    unbinder.loveView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLove4();
      }
    });
    // Each list holds exactly four views in id order, so index i matches love slot i both in
    // openLove and in the loop that fills titles and images.
    target.lovesImages = (java.util.List) Utils.listOf(
        finder.<ImageView>findRequiredView(source, R.id.game_love_image_1, "field 'lovesImages'"), 
        finder.<ImageView>findRequiredView(source, R.id.game_love_image_2, "field 'lovesImages'"), 
        finder.<ImageView>findRequiredView(source, R.id.game_love_image_3, "field 'lovesImages'"), 
        finder.<ImageView>findRequiredView(source, R.id.game_love_image_4, "field 'lovesImages'"));
    target.lovesTitles = (java.util.List) Utils.listOf(
        finder.<TextView>findRequiredView(source, R.id.game_love_text_1, "field 'lovesTitles'"), 
        finder.<TextView>findRequiredView(source, R.id.game_love_text_2, "field 'lovesTitles'"), 
        finder.<TextView>findRequiredView(source, R.id.game_love_text_3, "field 'lovesTitles'"), 
        finder.<TextView>findRequiredView(source, R.id.game_love_text_4, "field 'lovesTitles'"));
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UIGameInfo> implements Unbinder {
    private T target;

    View expandFlagView;

    View loveView1;

    View loveView2;

    View loveView3;

    View loveView4;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind makes a second call fail at once instead of
      // touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are set to null as well as the fields, because each listener captures target and
     * would otherwise keep it reachable through the views.
     */
    protected void unbind(T target) {
      target.expandInfo = null;

      target.expandedInfo = null;
      expandFlagView.setOnClickListener(null);
      target.expandFlag = null;

      target.scrollView = null;

      target.horizontalScrollView = null;
      loveView1.setOnClickListener(null);
      loveView2.setOnClickListener(null);
      loveView3.setOnClickListener(null);
      loveView4.setOnClickListener(null);
      target.lovesImages = null;
      target.lovesTitles = null;
    }
  }
}
