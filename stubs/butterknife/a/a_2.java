// Stand-in for ButterKnife's internal DebouncingOnClickListener (obfuscated as butterknife.a.a_2):
// passes a click on to doClick, dropping further clicks until the main thread has handled what is queued.
package butterknife.a;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class a_2 implements View.OnClickListener {

    static boolean enabled = true;
    static Handler main;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        // A re-enable that its looper dropped unrun (a cleared or a new main looper) keeps no click off.
        if (main == null || main.getLooper() != Looper.getMainLooper())
            main = new Handler(Looper.getMainLooper());
        if (enabled || !main.hasCallbacks(ENABLE_AGAIN)) {
            enabled = false;
            main.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
