// Stand-in for clans' FloatingActionMenu: a vertical LinearLayout whose children (the menu's items)
// show only while the menu is open; it adds its own "+" button at the end, which opens and closes it,
// and close(boolean) closes it.
package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class FloatingActionMenu extends LinearLayout {
    private final Button menuButton;
    private boolean opened;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        menuButton = new Button(context);
        menuButton.setText("+");
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(menuButton);
        showItems();
    }

    private void toggle() {
        opened = !opened;
        showItems();
    }

    /**
     * The animate flag is ignored and items hide at once, where clans' menu animates the close
     * when it is true.
     */
    public void close(boolean animate) {
        opened = false;
        showItems();
    }

    private void showItems() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(opened ? VISIBLE : GONE);
            }
        }
    }
}
