// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview, obfuscated): a hint laid
// over the whole window in the mask colour, its text with a dismiss button below; a tap on the button
// removes it. A hint given a single-use id shows only until it has once been dismissed (remembered in
// the app's preferences). Built through f.a_2.
package a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class f extends FrameLayout {
    final TextView contentView, dismissView;
    View target;
    long delay;
    String singleUseId;
    Runnable onDismissed;

    f(Activity activity) {
        super(activity);
        setClickable(true);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        contentView = new TextView(activity);
        dismissView = new TextView(activity);
        dismissView.setPadding(0, 32, 0, 0);
        box.addView(contentView);
        box.addView(dismissView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dismissView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setColors(new i());
    }

    void setColors(i config) {
        setBackgroundColor(config.maskColor);
        contentView.setTextColor(config.contentTextColor);
        dismissView.setTextColor(config.dismissTextColor);
        delay = config.delay;
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("material_showcase", Context.MODE_PRIVATE);
    }

    static boolean hasFired(Context context, String singleUseId) {
        return singleUseId != null && preferences(context).getBoolean(singleUseId, false);
    }

    static void setFired(Context context, String singleUseId) {
        if (singleUseId != null) {
            preferences(context).edit().putBoolean(singleUseId, true).apply();
        }
    }

    // Shows over the activity's window after the delay, unless the single-use id has fired.
    boolean show(final Activity activity) {
        if (hasFired(activity, singleUseId)) {
            return false;
        }
        final ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        window.postDelayed(new Runnable() {
            @Override
            public void run() {
                window.addView(f.this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }, delay);
        return true;
    }

    void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        setFired(getContext(), singleUseId);
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    public static class a_2 {
        private final Activity activity;
        private final f view;

        public a_2(Activity activity) {
            this.activity = activity;
            this.view = new f(activity);
        }

        public a_2 a(View target) {
            view.target = target;
            return this;
        }

        public a_2 a(int maskColor) {
            view.setBackgroundColor(maskColor);
            return this;
        }

        public a_2 b(int contentTextColor) {
            view.contentView.setTextColor(contentTextColor);
            return this;
        }

        public a_2 c(int dismissTextColor) {
            view.dismissView.setTextColor(dismissTextColor);
            return this;
        }

        public a_2 b(CharSequence contentText) {
            view.contentView.setText(contentText);
            return this;
        }

        public a_2 a(CharSequence dismissText) {
            view.dismissView.setText(dismissText);
            return this;
        }

        public a_2 d(int delayMillis) {
            view.delay = delayMillis;
            return this;
        }

        public a_2 a(String singleUseId) {
            view.singleUseId = singleUseId;
            return this;
        }

        public f b() {
            view.show(activity);
            return view;
        }
    }
}
