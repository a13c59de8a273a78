package com.jalnotra.rebate.ui.activity;

import android.app.Activity;

/**
 * First-run introduction, shown once before the main screen.
 */
public class GuideActivity extends Activity {
}
