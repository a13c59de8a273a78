/*
 * Lists game categories in a two-column grid and opens GameListActivity for the one tapped.
 * onCreate sets up the recycler view and calls load(), which fetches the category list, rebuilds
 * sortItems from it and then attaches or notifies the adapter. The adapter reads sortItems by
 * position. Each item view's tag holds the position it was last bound at, so its click listener
 * can find the matching entry. A failed or malformed response turns the recycler view's network
 * state off, and tapping its error view calls load() again.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.bean.main.game.GameSortItem;
import com.jalnotra.rebate.bean.main.game.JSONGameSort;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.widget.GridItemDecoration;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SortActivity extends AppActivity {

    //游戏分类
    @BindView(R.id.sort_recycler_view)
    JalnoTraRecyclerView recyclerView;

    /**
     * Set to this activity in onCreate and used for the layout manager, the item decoration and
     * item inflation.
     */
    private Context context;

    /**
     * Rebuilt in place on every successful load; the adapter reads this same list instance.
     */
    private List<SortItem> sortItems = new ArrayList<>();

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()){
            setContentView(R.layout.act_gamessort);
            context = this;
            // The adapter is only attached after the first successful load, so this block
            // configures the grid and starts loading when no adapter is set yet.
            if (recyclerView.getAdapter()==null){
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                recyclerView.setVerticalFadingEdgeEnabled(false);
                recyclerView.setHorizontalFadingEdgeEnabled(false);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                recyclerView.addItemDecoration(new GridItemDecoration(context));
                load();
                // The retry listener just calls load() again; load's own callbacks update the list
                // or the error state.
                recyclerView.addNetWorkErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        load();
                    }
                });
            }
        }
    }

    private void load(){
        HTTPRebate.getGameSortList(new HTTPRebate.HTTPCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // A null or differently typed response is ignored: the list stays as it was
                    // and no error state is shown.
                    if (null!=object&&object instanceof JSONGameSort){
                        JSONGameSort sort = (JSONGameSort) object;
                        // Clearing first makes a reload replace the entries, e.g. 3 entries
                        // followed by a response of 5 leave 5, not 8.
                        sortItems.clear();
                        for(int i = 0 ; i < sort.getData().size(); i ++){
                            GameSortItem sortItem = sort.getData().get(i);
                            sortItems.add(SortItem.create(sortItem.getPic(),
                                    sortItem.getName(),sortItem.getCount(),
                                    sortItem.getId()));
                        }
                        // The first successful load attaches the adapter; later loads only notify
                        // it, since the list instance stays the same.
                        if (recyclerView.getAdapter()==null){
                            recyclerView.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception e){
                    // The list was cleared or partly rebuilt: the adapter is told, and the
                    // network error view offers a retry as a failed request does.
                    adapter.notifyDataSetChanged();
                    onFailed(e);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                try {
                    // Exceptions from the recycler view are swallowed, so this never throws back
                    // into the catch in onSuccess.
                    recyclerView.setNetWorkEnable(false);
                }catch (Exception e){
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void initViewsData() {

    }

    /**
     * Reads sortItems directly, so the list must change only together with the notify or attach
     * calls in load().
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SortItemHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_sort_list,null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Stores the position this view is bound to, so SortItemHolder's click listener can
            // read it back.
            holder.itemView.setTag(position);
            ImageLoader.load(SortActivity.this,
                    (ImageView) holder.itemView.findViewById(R.id.sort_item_icon),sortItems.get(position).imageUrl,
                    R.mipmap.ic_jalnotra_logo_grey,R.mipmap.ic_jalnotra_logo_grey);
            ((TextView)holder.itemView.findViewById(R.id.sort_item_name)).
                    setText(sortItems.get(position).name);
            ((TextView)holder.itemView.findViewById(R.id.sort_item_num)).
                    setText(sortItems.get(position).num+"款游戏");
        }

        @Override
        public int getItemCount() {
            // Follows sortItems directly, so an empty or cleared list shows no items.
            return sortItems.size();
        }
    };

    /**
     * Holds one category as shown in a grid cell; num stays text and is shown with a fixed suffix,
     * while catId is only read when an item is tapped.
     */
    private static class SortItem{
        String imageUrl;
        String name;
        String num;
        String catId;//游戏分类id


        /**
         * Copies the four values as given, with no checks, so null fields pass through to binding
         * and to the intent extras.
         */
        public static SortItem create(String url,String name,String num,String id){
            SortItem item = new SortItem();
            item.imageUrl = url;
            item.name = name;
            item.num = num;
            item.catId = id;
            return item;
        }
    }

    /**
     * Attaches the click listener once, when the holder is created, so a recycled view keeps the
     * listener and only its tag changes on each bind.
     */
    private class SortItemHolder extends RecyclerView.ViewHolder{

        public SortItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        //跳转到游戏列表
                        int postion = (Integer) v.getTag();
                        Intent intent = new Intent(SortActivity.this,GameListActivity.class);
                        intent.putExtra("InetntTitleName",sortItems.get(postion).name);
                        intent.putExtra("IntentCatId",sortItems.get(postion).catId);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
