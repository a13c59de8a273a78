package com.jalnotra.rebate.ui.downloadfragments;

import android.support.v4.app.Fragment;

public class UpdateTaskFragment extends Fragment {
}
