package com.jalnotra.rebate.ui.mainfactory;

import android.content.Context;

import com.jalnotra.rebate.ui.factory.MainTabFragmentFactory;

/**
 * The recommend page of the main screen.
 */
public class UIRecommend extends MainTabFragmentFactory {

    private Context context;

    public UIRecommend(Context context) {
        this.context = context;
    }

    @Override
    public void notifyRecyclerView() {
    }

    @Override
    public void onViewCreated(boolean firstShow) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onResume() {
    }
}
