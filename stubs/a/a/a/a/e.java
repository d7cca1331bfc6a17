// Stand-in for MaterialShowcaseSequence (uk.co.deanwild.materialshowcaseview, obfuscated): shows its
// hints one after another, each once the one before is dismissed, all with one config; with a
// single-use id the whole sequence shows only until it has once been gone through.
package a.a.a.a;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class e {
    private final Activity activity;
    private final List<f> items = new ArrayList<>();
    private i config = new i();
    private String singleUseId;

    public e(Activity activity) {
        this.activity = activity;
    }

    public void a(i config) {
        this.config = config;
    }

    public e a(String singleUseId) {
        this.singleUseId = singleUseId;
        return this;
    }

    public e a(View target, String content, String dismissText) {
        f item = new f(activity);
        item.target = target;
        item.contentView.setText(content);
        item.dismissView.setText(dismissText);
        items.add(item);
        return this;
    }

    public void b() {
        if (!f.hasFired(activity, singleUseId)) {
            showFrom(0);
        }
    }

    private void showFrom(final int index) {
        if (index >= items.size()) {
            f.setFired(activity, singleUseId);
            return;
        }
        f item = items.get(index);
        item.setColors(config);
        item.onDismissed = new Runnable() {
            @Override
            public void run() {
                showFrom(index + 1);
            }
        };
        item.show(activity);
    }
}
