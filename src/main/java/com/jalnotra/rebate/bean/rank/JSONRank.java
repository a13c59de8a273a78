package com.jalnotra.rebate.bean.rank;

import com.jalnotra.rebate.bean.main.recommend.JSONGameResult;

/**
 * The games of one rank list (hot, new or best).
 */
public class JSONRank extends JSONGameResult {
}
