/*
 * Creates the home screen's pager fragments and gives each position its own layout and UI factory:
 * recommend, news, folks and user for positions 0 to 3. Setup of the views goes through
 * initViewsData to the factory. needUpdate lets the host ask the recommend page to refresh its
 * list.
 */
package com.jalnotra.rebate.ui.fragment;

import android.support.v4.app.Fragment;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppFragment;
import com.jalnotra.rebate.ui.factory.FragmentFactory;
import com.jalnotra.rebate.ui.mainfactory.UIFolks;
import com.jalnotra.rebate.ui.mainfactory.UINews;
import com.jalnotra.rebate.ui.mainfactory.UIRecommend;
import com.jalnotra.rebate.ui.mainfactory.UIUser;

import java.util.ArrayList;
import java.util.List;

public class MainTabFragment extends AppFragment {

    /**
     * Set by newInstance; it selects both the layout and the factory, so it must be between 0 and
     * 3.
     */
    private int position = 0;
    private final int RECOMMEND_PAGER = 0;
    private final int NEWS_PAGER = 1;
    private final int FOLKS_PAGER = 2;
    private final int USER_PAGER = 3;
    private final int[] LAYOUTS = new int[]{R.layout.frag_main_tab_recommend, R.layout.frag_main_tab_news, R.layout.frag_main_tab_folks, R.layout.frag_main_tab_user};

    /**
     * Returns null for a count of zero or below. For a count of 4, the list holds the four pages
     * in position order.
     */
    public static List<Fragment> creatWithCount(int count) {
        if (count <= 0) {
            return null;
        } else {
            List<Fragment> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(MainTabFragment.newInstance(i));
            }
            return list;
        }
    }

    private static Fragment newInstance(int position) {
        MainTabFragment fragment = new MainTabFragment();
        fragment.position = position;
        return fragment;
    }

    @Override
    protected int onCreateView() {
        return LAYOUTS[position];
    }


    @Override
    protected void initViewsData(boolean isFirst) {
        // Guarded because createUI returns null for an unmatched position.
        if (getFactory() != null) {
            getFactory().onViewCreated(isFirst);
        }
    }

    @Override
    protected FragmentFactory createUI() {
        FragmentFactory factory = null;
        switch (position) {
            case RECOMMEND_PAGER:
                factory = new UIRecommend(getActivity());
                break;
            case NEWS_PAGER:
                factory = new UINews(getActivity());
                break;
            case FOLKS_PAGER:
                factory = new UIFolks(getActivity());
                break;
            case USER_PAGER:
                factory = new UIUser(getActivity());
                break;
            default:
                break;
        }
        return factory;
    }

    /**
     * Only the recommend page reacts. On any other page, or before a factory exists, the call does
     * nothing.
     */
    public void needUpdate() {
        if (getFactory() != null && getFactory() instanceof UIRecommend){
            ((UIRecommend) getFactory()).notifyRecyclerView();
        }
    }
}
