/*
 * Adds one non-cancelable progress dialog to AppActivity: the first showProgressDialog inflates
 * and creates it, and later calls reuse it, only changing the title text.
 */
package com.jalnotra.rebate.app;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalnotra.rebate.R;

public abstract class AppProgressBarActivity extends AppActivity {
    private View root;
    private AlertDialog alertDialog = null;

    public void showProgressDialog(String msg) {
        if (alertDialog == null) {
            root = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
            alertDialog = new AlertDialog.Builder(this).setView(root).setCancelable(false).create();
        }
        ((TextView) root.findViewById(R.id.dialog_progress_title)).setText(msg);
        alertDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when the dialog was never created.
        if (alertDialog != null)
            alertDialog.dismiss();
    }
}
