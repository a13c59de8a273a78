/*
 * Shows the list of gifts for one app. initViewsData reads the app id, title and icon URL from the
 * launching intent, sets the title and calls load. load asks HTTPRebate.getGameMultiList for the
 * data; on success the raw response is kept in object and the adapter is attached, and each row
 * reads its fields from that object through GSONGift by position. On failure the list switches to
 * its network-error state, and clicking that view calls load again. Tapping a row turns that gift
 * into JSON with Gson and opens SingleGiftActivity with it and the shared icon.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalnotra.common.download.widget.ShapeTextView;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.bean.main.GSONGift;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.rebate.widget.LoginBackTitleBar;
import com.jalnotra.uilibrary.glide.ImageLoader;

public class MultiGiftActivity extends AppActivity {
    @BindView(R.id.act_multi_gift_recycler_view)
    JalnoTraRecyclerView recyclerView;
    @BindView(R.id.act_multi_gift_title)
    LoginBackTitleBar backTitleBar;
    private String title;
    private String pic;
    private Object object;
    private String appId;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched())
            setContentView(R.layout.act_multi_gift);
    }

    @Override
    protected void initViewsData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // These keys must match the extras set by whoever starts this screen; a missing extra
        // yields null, and that null is then sent as the app id or shown as the title.
        appId = getIntent().getStringExtra("IntentAppId");
        title = getIntent().getStringExtra("InetntTitleName");
        pic = getIntent().getStringExtra("IntentThumbIcon");
        backTitleBar.setText(title);

        // Retrying repeats the same request for the same appId, so a failed first load can be
        // recovered without leaving the screen.
        recyclerView.addNetWorkErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });

        load();
    }

    private void load() {
        HTTPRebate.getGameMultiList(appId, new HTTPRebate.HTTPCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // The response must be stored before the adapter is attached, because
                    // getItemCount and every bind read it at once. A retry attaches the same
                    // adapter again, which makes the list rebind from the new object. Any
                    // exception is printed and otherwise ignored.
                    MultiGiftActivity.this.object = object;
                    recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                try {
                    // Failure only switches the list to its error view; object keeps whatever an
                    // earlier success stored.
                    recyclerView.setNetWorkEnable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Rows come only from object, and this adapter is attached only on a successful load, so
     * nothing is shown before the first success.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter=new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MultiGiftHolder(LayoutInflater.from(MultiGiftActivity.this).inflate(R.layout.item_folks_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MultiGiftHolder) holder).bindData(position);
        }

        @Override
        public int getItemCount() {
            // GSONGift derives the row count from the raw response, so the count follows whatever
            // object holds at that moment.
            return GSONGift.getCount(object);
        }
    };

    /**
     * Holds one row's views. position is rewritten on every bind, so a recycled holder's click
     * handler always targets the gift it currently shows.
     */
    private class MultiGiftHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView title;
        TextView firstText;
        TextView secondText;
        ShapeTextView button;

        private int position;

        public MultiGiftHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_gift_icon);
            title = (TextView) itemView.findViewById(R.id.item_gift_title);
            firstText = (TextView) itemView.findViewById(R.id.item_gift_first_text);
            secondText = (TextView) itemView.findViewById(R.id.item_gift_second_text);
            button = (ShapeTextView) itemView.findViewById(R.id.item_gift_view_button);

            // The gift is looked up at tap time using the last bound position, then passed on as a
            // JSON string together with the same pic this screen received.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(GSONGift.getGiftObject(object, position));
                    Intent intent=new Intent(MultiGiftActivity.this, SingleGiftActivity.class);
                    intent.putExtra("IntentThumbIcon", pic);
                    intent.putExtra("IntentJsonString", jsonString);
                    startActivity(intent);
                }
            });
        }

        public void bindData(int position) {
            this.position = position;
            // Every row loads the same pic from the intent, not a per-gift image; the grey logo is
            // used as both the placeholder and the error image.
            ImageLoader.load(MultiGiftActivity.this, icon, pic, R.mipmap.ic_jalnotra_logo_grey, R.mipmap.ic_jalnotra_logo_grey);
            title.setText(GSONGift.getTitle(object, position));
            firstText.setText(GSONGift.getGiftCount(object, position));
            secondText.setText(GSONGift.getGiftInfo(object, position));
            button.setText("免费");

            // The button shows only for gift type 0. INVISIBLE, unlike GONE, keeps its space, so
            // rows keep the same layout either way.
            if (GSONGift.getGiftType(object, position) == 0)
                button.setVisibility(View.VISIBLE);
            else
                button.setVisibility(View.INVISIBLE);
        }
    }
}
