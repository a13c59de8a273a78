/*
 * Progress-dialog activity base that requires a touch-change callback.
 */
package com.jalnotra.rebate.app;

public abstract class AppGameActivity extends AppProgressBarActivity {
    public abstract void onTouchChanged();
}
