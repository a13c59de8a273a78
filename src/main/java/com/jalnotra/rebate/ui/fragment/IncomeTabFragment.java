/*
 * Creates the income section's pager fragments, one per position, and maps each position to an
 * income, recharge or invitation UI factory. All three pages inflate the same layout, so only the
 * factory differs. initViewsData passes view creation on to that factory.
 */
package com.jalnotra.rebate.ui.fragment;

import android.support.v4.app.Fragment;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppFragment;
import com.jalnotra.rebate.ui.factory.FragmentFactory;
import com.jalnotra.rebate.ui.incomefactory.UIIncome;
import com.jalnotra.rebate.ui.incomefactory.UIInvitation;
import com.jalnotra.rebate.ui.incomefactory.UIRecharge;

import java.util.ArrayList;
import java.util.List;

public class IncomeTabFragment extends AppFragment {

    private final int INCOME_PAGER = 0;
    private final int RECHARGE_PAGER = 1;
    private final int INVITATION_PAGER = 2;
    /**
     * Indexed by position in onCreateView, so positions must stay within 0 to 2.
     */
    private final int[] LAYOUTS = new int[]{R.layout.fragment_income, R.layout.fragment_income, R.layout.fragment_income};
    private int position = 0;

    /**
     * Yields null for a count of zero or less. A count above three would produce a position with
     * no layout entry.
     */
    public static List<Fragment> creatWithCount(int count) {
        if (count <= 0) {
            return null;
        } else {
            List<Fragment> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(IncomeTabFragment.newInstance(i));
            }
            return list;
        }
    }

    private static Fragment newInstance(int position) {
        IncomeTabFragment fragment = new IncomeTabFragment();
        fragment.position = position;
        return fragment;
    }

    @Override
    protected int onCreateView() {
        return LAYOUTS[position];
    }

    @Override
    protected void initViewsData(boolean isFirst) {
        // A position outside 0 to 2 makes createUI return null, hence the guard.
        if (getFactory() != null) {
            getFactory().onViewCreated(isFirst);
        }
    }

    @Override
    protected FragmentFactory createUI() {
        FragmentFactory factory = null;
        switch (position) {
            case INCOME_PAGER:
                factory = new UIIncome(getActivity());
                break;
            case RECHARGE_PAGER:
                factory = new UIRecharge(getActivity());
                break;
            case INVITATION_PAGER:
                factory = new UIInvitation(getActivity());
                break;
            default:
                break;
        }
        return factory;
    }
}
