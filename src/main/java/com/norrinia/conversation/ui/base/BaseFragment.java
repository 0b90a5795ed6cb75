package com.norrinia.conversation.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import app.translation.TranslationService;

/**
 * Fragment base that keeps its host only when the host is a BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    private BaseActivity activity;
    private Unbinder unbinder;
    private Callback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            try {
                // callback is taken from h() when that implements Callback. Any exception leaves
                // it null.
                if (h() instanceof BaseFragment.Callback) callback = (BaseFragment.Callback) h();
            } catch (Exception e) {
            }
            // For other hosts activity stays null, so getAdHelper and showToast need a
            // BaseActivity host.
            this.activity = activity;
        }
    }

    @Override
    public void c0(Bundle savedInstanceState) {
        super.c0(savedInstanceState);
        j1(false);
    }

    @Override
    public void h0() {
        // The unbinder comes from setUnbinder. Without one, this step is skipped.
        if (unbinder != null)
            unbinder.unbind();
        super.h0();
    }

    @Override
    public void k0() {
        // Cleared here, so getBaseActivity returns null afterwards.
        activity = null;
        super.k0();
    }

    public TranslationService getAdHelper() {
        return activity.getAdHelper();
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

    public void showToast(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    public interface Callback {
        void onResult(boolean a, boolean b, String clickTo);
    }
}
