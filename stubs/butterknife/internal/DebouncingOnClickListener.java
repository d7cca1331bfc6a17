// Stand-in for ButterKnife's internal DebouncingOnClickListener:
// passes a click on to doClick, dropping further clicks until the main thread has handled what is queued.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {

    static Handler mainHandler;

    /** Queued by a click; while it waits on the main thread, further clicks are dropped. */
    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public final void onClick(View v) {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (!mainHandler.hasCallbacks(ENABLE_AGAIN)) {
            mainHandler.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
