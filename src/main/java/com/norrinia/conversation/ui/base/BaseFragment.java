/*
 * Base for fragments hosted by BaseActivity. onAttach keeps a typed reference to the host, and to
 * it as a Callback when the host implements that interface. getRepository and showToast go through
 * the host reference, which onDetach clears. A subclass hands its ButterKnife unbinder to
 * setUnbinder, and onDestroy releases it.
 */
package com.norrinia.conversation.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import app.translation.TranslationService;

public abstract class BaseFragment extends Fragment {

    /**
     * Null before onAttach, after onDetach, and whenever the host is not a BaseActivity.
     */
    private BaseActivity activity;
    private Unbinder unbinder;
    private Callback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            try {
                // callback is taken from getActivity() when that implements Callback. Any exception leaves
                // it null.
                if (getActivity() instanceof BaseFragment.Callback) callback = (BaseFragment.Callback) getActivity();
            } catch (Exception e) {
            }
            // For other hosts activity stays null, so getRepository and showToast need a
            // BaseActivity host.
            this.activity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fragments add no items to the options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroy() {
        // Releases the bindings passed through setUnbinder, if there are any.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    /**
     * Delegates to the host, which builds its repository on first use.
     */
    public TranslationService getRepository() {
        return activity.getRepository();
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    /**
     * Uses the host as the context, so it is valid only while the fragment is attached to a
     * BaseActivity.
     */
    public void showToast(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lets a fragment report a result to its host as two flags and a string.
     */
    public interface Callback {
        void onResult(boolean isCorrect, boolean isNext, String result);
    }
}
