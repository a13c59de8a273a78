/*
 * Lifecycle callbacks that tab fragments forward to the objects building their pages.
 */
package com.jalnotra.rebate.ui.factory;

/**
 * 生产UI的工厂
 */
public interface FragmentFactory {

    void onViewCreated(boolean firstShow);

    void onPause();

    void onDestroyView();

    void onResume();
}
