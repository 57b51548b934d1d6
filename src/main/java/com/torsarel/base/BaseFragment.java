/*
 * Gives fragments a subscription container tied to their view, plus a typed way to reach the
 * hosting sign-in activity.
 */
package com.torsarel.base;

import android.support.v4.app.Fragment;

import com.torsarel.ui.login.LoginActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the subscriptions of the fragment's view and ends them with it.
 */
public abstract class BaseFragment extends Fragment {

    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        // Cleared rather than disposed, so the container still accepts subscriptions when the
        // fragment builds a new view.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    protected LoginActivity getLoginActivity() {
        // Unchecked cast: this holds only while LoginActivity hosts the fragment.
        return (LoginActivity) getActivity();
    }
}
