/*
 * Builds one pager fragment per game-detail tab and picks each tab's layout and UI factory from
 * its position. creatWithCount makes the fragments and copies the shared JSON string, gift flag
 * and loves string into each one. Later, createUI turns the position into a factory and hands it
 * the JSON, and initViewsData forwards view creation to that factory. Position 1 shows gift
 * content or raider content, depending on the gift flag.
 */
package com.jalnotra.rebate.ui.fragment;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppFragment;
import com.jalnotra.rebate.ui.factory.FragmentFactory;
import com.jalnotra.rebate.ui.factory.GamePageFragmentFactory;
import com.jalnotra.rebate.ui.gamefactory.UIGameFolks;
import com.jalnotra.rebate.ui.gamefactory.UIGameInfo;
import com.jalnotra.rebate.ui.gamefactory.UIGameNews;
import com.jalnotra.rebate.ui.gamefactory.UIGameRaiders;
import com.jalnotra.rebate.ui.gamefactory.UIGameRanks;

import java.util.ArrayList;
import java.util.List;

public class GameTabFragment extends AppFragment {

    private final int INFO_PAGER = 0;
    private final int FOLKS_PAGER = 1;
    private final int NEWS_PAGER = 3;
    private final int RANKS_PAGER = 2;
    /**
     * Indexed by position: page 0 uses the info layout, and pages 1 to 3 share the tab layout.
     */
    private final int[] LAYOUTS = new int[]{R.layout.frag_game_info, R.layout.frag_game_tab, R.layout.frag_game_tab, R.layout.frag_game_tab};
    /**
     * Stays -1 until newInstance sets it, so fragments must come from creatWithCount for
     * onCreateView to get a valid LAYOUTS index.
     */
    private int position = -1;
    private boolean isGiftPage = false;
    private String jsonString = null;
    private String lovesString = null;

    /**
     * Returns null for a count of zero or less. Otherwise positions run from 0 to count-1, and
     * each one indexes LAYOUTS, so a count above four leads to a position with no layout.
     */
    public static List<Fragment> creatWithCount(int count, String jsonString, boolean hasGift, String lovesString) {
        if (count <= 0) {
            return null;
        } else {
            Log.e("TAG",lovesString);
            List<Fragment> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(GameTabFragment.newInstance(i,jsonString,hasGift,lovesString));
            }
            return list;
        }
    }

    private static Fragment newInstance(int position, String jsonString, boolean isGiftPage,String lovesString) {
        GameTabFragment fragment = new GameTabFragment();
        fragment.position = position;
        fragment.jsonString = jsonString;
        fragment.isGiftPage = isGiftPage;
        fragment.lovesString = lovesString;
        return fragment;
    }

    @Override
    protected int onCreateView() {
        return LAYOUTS[position];
    }

    @Override
    protected void initViewsData(boolean isFirst) {
        // createUI returns null for a position that matches no case, so the factory is checked
        // before forwarding.
        if (getFactory() != null) {
            getFactory().onViewCreated(isFirst);
        }
    }

    @Override
    protected FragmentFactory createUI() {
        FragmentFactory factory = null;
        // Page 2 is the ranks page and page 3 the news page, although NEWS_PAGER and RANKS_PAGER
        // are declared out of order.
        switch (position) {
            case INFO_PAGER:
                factory = new UIGameInfo(getActivity()).setLoves(lovesString);
                break;
            case FOLKS_PAGER:
                if (isGiftPage) {
                    Log.e("TAG", "UIGameFolks");
                    factory = new UIGameFolks(getActivity());
                } else {
                    Log.e("TAG", "UIGameRaiders");
                    factory = new UIGameRaiders(getActivity());
                }
                break;
            case RANKS_PAGER:
                factory = new UIGameRanks(getActivity());
                break;
            case NEWS_PAGER:
                factory = new UIGameNews(getActivity());
                break;
            default:
                break;
        }
        // Only game-page factories accept JSON, so other factory types are returned without it.
        // This call comes before any onViewCreated, which lets a factory parse its data first.
        if (factory != null && factory instanceof GamePageFragmentFactory) {
            ((GamePageFragmentFactory) factory).setJsonObject(jsonString);
        }
        return factory;
    }

    /**
     * Delegates to the page's factory, and the cast requires that factory to be a
     * GamePageFragmentFactory.
     */
    public boolean shouldIntercept() {
        return ((GamePageFragmentFactory) getFactory()).shouldIntercept();
    }
}
