package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Stand-in for the over-scroll library, whose served versions need androidx: a list dragged past
 * either end follows the finger at a third of its pace, and springs back when let go.
 */
public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;

    private static final float DRAG_RATIO = 1f / 3f;
    private static final long BOUNCE_BACK_MS = 200;

    /**
     * This stub ignores the orientation argument and always drags vertically, unlike the library's
     * helper, which also sets up horizontal over-scroll.
     */
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private float lastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastY = event.getRawY();
                    return false;
                }
                float dy = event.getRawY() - lastY;
                boolean atEnd = view.getTranslationY() != 0
                        || (dy > 0 && !view.canScrollVertically(-1))
                        || (dy < 0 && !view.canScrollVertically(1));
                return event.getActionMasked() == MotionEvent.ACTION_MOVE && atEnd;
            }

            @Override
            public void onTouchEvent(RecyclerView view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        view.setTranslationY(view.getTranslationY() + (event.getRawY() - lastY) * DRAG_RATIO);
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        view.animate().translationY(0).setDuration(BOUNCE_BACK_MS).start();
                        break;
                }
            }
        });
    }
}
