/*
 * Turns a view's taps into an RxJava stream that lets one tap through per time window.
 */
package com.torsarel.base;

import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class RxJavaFunctions {

    /**
     * Taps at 0, 200 and 600 ms give the ones at 0 and 600, since the window opened at 0 closes at
     * 500.
     */
    private static final long CLICK_THROTTLE_MS = 500;

    /**
     * Emits the view's clicks; the taps of one burst give only the first.
     */
    public static Observable<View> throttleClicks(View view) {
        return Observable.<View>create(emitter -> {
            // Each subscription installs its own listener, replacing any earlier one on the view;
            // cancelling removes it.
            view.setOnClickListener(emitter::onNext);
            emitter.setCancellable(() -> view.setOnClickListener(null));
        }).throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS);
    }
}
