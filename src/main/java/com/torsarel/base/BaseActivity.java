/*
 * Gives every activity one subscription container, which is disposed when the activity is
 * destroyed.
 */
package com.torsarel.base;

import android.support.v7.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the screen's subscriptions and ends them with it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // Disposed rather than cleared, so anything added afterwards is disposed at once.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
