/*
 * Main-tab factories also expose a way to refresh their list.
 */
package com.jalnotra.rebate.ui.factory;

/**
 * 首页分页中需要刷新列表的工厂
 */
public abstract class MainTabFragmentFactory implements FragmentFactory{

    public abstract void notifyRecyclerView();
}
