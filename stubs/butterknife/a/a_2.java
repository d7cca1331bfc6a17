// Stand-in for ButterKnife's internal DebouncingOnClickListener (obfuscated as butterknife.a.a_2):
// passes a click on to doClick, dropping further clicks until the main thread has handled what is queued
// (a queue that was cleared before it got there, as between tests, counts as handled).
package butterknife.a;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class a_2 implements View.OnClickListener {

    static boolean enabled = true;
    static Handler pending;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (enabled || !pending.hasCallbacks(ENABLE_AGAIN)) {
            enabled = false;
            pending = new Handler(Looper.getMainLooper());
            pending.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
