/*
 * Base for the older fragments: onCreateView hands the view to initContentView, and
 * achieveProgress fills it in once onActivityCreated runs. A LoadingHelper tied to the attach
 * context provides the loading dialog, which onDestroy dismisses.
 */
package com.dalreno.bfenglish.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the older fragments: the subclass inflates and binds its view in initContentView and
 * fills it in achieveProgress, which runs once the host activity is created.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Created in onAttach; showDialog or hideDialog called before the fragment is attached throws
     * a NullPointerException.
     */
    private LoadingHelper mLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs every time onActivityCreated fires, which is after onCreateView, so the views from
        // initContentView already exist.
        achieveProgress();
    }

    /**
     * Inflates the fragment's view and binds it.
     */
    protected abstract View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Reads the arguments and fills the views.
     */
    protected abstract void achieveProgress();

    /**
     * Shows the loading dialog over the host activity; does nothing while the activity is
     * finishing or the dialog is already up.
     */
    public void showDialog() {
        mLoading.show();
    }

    public void hideDialog() {
        mLoading.hide();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new helper on every attach, bound to the new context, so the dialog always shows over
        // the current host.
        mLoading = new LoadingHelper(context);
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before the fragment is torn down, so it does not outlive the
        // fragment.
        hideDialog();
        super.onDestroy();
    }
}
