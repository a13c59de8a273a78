package com.jalnotra.rebate.bean.main.game;

import com.jalnotra.rebate.bean.main.recommend.JSONGameResult;

/**
 * A game's detail: data item 0 is the game itself, items 1 to 4 the games recommended with it.
 */
public class JSONSingleGame extends JSONGameResult {
}
