/*
 * Fragment base that inflates its layout once and reuses that same root view each time the view is
 * recreated. The first onCreateView inflates the layout id from onCreateView() and binds
 * ButterKnife to the FragmentFactory from createUI, or to the fragment itself when there is none.
 * Later calls pass false to initViewsData. Pause, resume and destroy-view are forwarded to the
 * factory.
 */
package com.jalnotra.rebate.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnotra.rebate.ui.factory.FragmentFactory;

public abstract class AppFragment extends Fragment {
    View rootView = null;
    /**
     * Assigned only when binding to a factory, so onDestroy unbinds only that case.
     */
    Unbinder unbinder = null;
    FragmentFactory factory = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isFirst = true;
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(onCreateView(), null);
            factory = createUI();
            if (factory != null)
                unbinder = ButterKnife.bind(factory, rootView);
            else
                ButterKnife.bind(AppFragment.this, rootView);
        } else {
            // Reached when the fragment returns from the back stack with its root view kept, so
            // subclasses can skip one-time setup.
            isFirst = false;
        }

        initViewsData(isFirst);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getFactory() != null)
            getFactory().onDestroyView();

        // A view can have only one parent, so the root is detached here, letting the next
        // onCreateView hand the same rootView to a new container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    protected abstract int onCreateView();

    protected abstract FragmentFactory createUI();

    protected abstract void initViewsData(boolean isFirstInitUI);

    public FragmentFactory getFactory() {
        return factory;
    }

    @Override
    public void onPause() {
        // The factory is told before the fragment's own super call, on both pause and resume.
        if (getFactory() != null)
            getFactory().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (getFactory() != null)
            getFactory().onResume();
        super.onResume();
    }
}
