/*
 * Shows a fixed list of seven questions, each of which expands to show its answer. The entries are
 * pairs of string resource ids held in questionItems. The adapter inflates one row per entry and
 * hands both ids to that row's QuestionExpendTextView. initViewsData fills the list and attaches
 * the layout manager and adapter only while no adapter is set, so repeated calls neither duplicate
 * entries nor replace the adapter.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.rebate.widget.QuestionExpendTextView;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends AppActivity {

  @BindView(R.id.question_recycle_view) JalnoTraRecyclerView recyclerView;
  /**
   * Holds resource ids rather than text, and the adapter's row count follows its size.
   */
  private List<QuestionItem> questionItems = new ArrayList<>();
  /**
   * The adapter is created with the activity but reads questionItems on every call, so it sees the
   * entries added later in initViewsData.
   */
  private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
      new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          return new QuestionItemHolder(
              LayoutInflater.from(QuestionActivity.this).inflate(R.layout.item_question_list, parent, false));
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
          // The expandable view is looked up on every bind because the holder keeps no reference
          // to it.
          QuestionExpendTextView expendTextView = (QuestionExpendTextView) holder.itemView.findViewById(R.id.question_item_expendview);
          expendTextView.setData(questionItems.get(position).text, questionItems.get(position).content);
        }

        @Override public int getItemCount() {
          return questionItems.size();
        }
      };

  @Override protected Activity getActivity() {
    return this;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!isCatched()) {
      setContentView(R.layout.act_question);
    }
  }

  @Override protected void initViewsData() {
    // A null adapter marks the first setup; without this check a second call would append seven
    // more entries.
    if (recyclerView.getAdapter() == null) {
      questionItems.add(QuestionItem.create(R.string.act_question_item1, R.string.act_question_desc1));
      questionItems.add(QuestionItem.create(R.string.act_question_item2, R.string.act_question_desc2));
      questionItems.add(QuestionItem.create(R.string.act_question_item3, R.string.act_question_desc3));
      questionItems.add(QuestionItem.create(R.string.act_question_item4, R.string.act_question_desc4));
      questionItems.add(QuestionItem.create(R.string.act_question_item5, R.string.act_question_desc5));
      questionItems.add(QuestionItem.create(R.string.act_question_item6, R.string.act_question_desc6));
      questionItems.add(QuestionItem.create(R.string.act_question_item7, R.string.act_question_desc7));
      // Fading edges, scroll bars and overscroll glow are turned off on the widget's inner views.
      recyclerView.getSwipeToRefresh().setVerticalFadingEdgeEnabled(false);
      recyclerView.getRecyclerView().setHorizontalFadingEdgeEnabled(false);
      recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
      recyclerView.getRecyclerView().setHorizontalScrollBarEnabled(false);
      recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * Pairs a question title resource (text) with its answer resource (content).
   */
  private static class QuestionItem {
    @StringRes int text;
    @StringRes int content;

    public static QuestionItem create(@StringRes int text, @StringRes int content) {
      QuestionItem item = new QuestionItem();
      item.content = content;
      item.text = text;
      return item;
    }
  }

  /**
   * A plain holder with no cached child views.
   */
  private class QuestionItemHolder extends RecyclerView.ViewHolder {
    public QuestionItemHolder(View itemView) {
      super(itemView);
    }
  }
}
