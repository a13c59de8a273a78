/*
 * Game-page factories also take a JSON string and answer an intercept query.
 */
package com.jalnotra.rebate.ui.factory;

/**
 * GameTabFragment 分页使用的工厂，参数为 JSON 字符串
 */
public abstract class GamePageFragmentFactory implements FragmentFactory{

    public abstract void setJsonObject(String jsonString);

    public abstract boolean shouldIntercept();
}
