/*
 * Activity base that saves nothing on state save: onSaveInstanceState is empty and never calls
 * super, so view state is not kept either.
 */
package com.jalnotra.rebate.app;

import android.os.Bundle;

/**
 * 无状态缓存的activity
 * 自定义数据缓存禁止使用{@link Bundle} 方式存储
 */
public abstract class AppNoStateActivity extends AppProgressBarActivity {
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
