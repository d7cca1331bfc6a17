// Stand-in for MaterialShowcaseSequence (uk.co.deanwild.materialshowcaseview): shows its
// hints one after another, each once the one before is dismissed, all with one config; with a
// single-use id the whole sequence shows only until it has once been gone through.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private final Activity activity;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();
    private String singleUseId;

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence singleUse(String singleUseId) {
        this.singleUseId = singleUseId;
        return this;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        MaterialShowcaseView item = new MaterialShowcaseView(activity);
        // Stored only: the hint shows centred over the window with no hole around the target,
        // which the library would highlight.
        item.target = target;
        item.contentView.setText(content);
        item.dismissView.setText(dismissText);
        items.add(item);
        return this;
    }

    public void start() {
        if (!MaterialShowcaseView.hasFired(activity, singleUseId)) {
            showFrom(0);
        }
    }

    private void showFrom(final int index) {
        if (index >= items.size()) {
            MaterialShowcaseView.setFired(activity, singleUseId);
            return;
        }
        MaterialShowcaseView item = items.get(index);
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
