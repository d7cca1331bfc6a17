// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview): a hint laid
// over the whole window in the mask colour, its text with a dismiss button below; a tap on the button
// removes it. A hint given a single-use id shows only until it has once been dismissed (remembered in
// the app's preferences). Built through MaterialShowcaseView.Builder.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    final TextView contentView, dismissView;
    /**
     * Kept but never used in this stub, so nothing is highlighted, unlike the library, which cuts
     * a shape around the target in the mask.
     */
    View target;
    long delay;
    String singleUseId;
    Runnable onDismissed;

    MaterialShowcaseView(Activity activity) {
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
        setColors(new ShowcaseConfig());
    }

    void setColors(ShowcaseConfig config) {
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
                // Added without the fade-in the library plays when a hint appears.
                window.addView(MaterialShowcaseView.this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setMaskColour(int maskColor) {
            view.setBackgroundColor(maskColor);
            return this;
        }

        public Builder setContentTextColor(int contentTextColor) {
            view.contentView.setTextColor(contentTextColor);
            return this;
        }

        public Builder setDismissTextColor(int dismissTextColor) {
            view.dismissView.setTextColor(dismissTextColor);
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            view.contentView.setText(contentText);
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            view.dismissView.setText(dismissText);
            return this;
        }

        public Builder setDelay(int delayMillis) {
            view.delay = delayMillis;
            return this;
        }

        public Builder singleUse(String singleUseId) {
            view.singleUseId = singleUseId;
            return this;
        }

        public MaterialShowcaseView show() {
            view.show(activity);
            return view;
        }
    }
}
