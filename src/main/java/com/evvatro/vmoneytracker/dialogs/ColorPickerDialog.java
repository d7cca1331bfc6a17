/*
 * Wraps a ColorPickerView in a dialog that is built once per instance and previews each color
 * change in a swatch. show() can preset the picker and swatch, then displays the shared custom
 * dialog. Done reports the picker's current int color with its uppercase hex form, while the
 * transparent button reports -1 with #00FFFFFF. Both buttons close the dialog before calling back.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

public class ColorPickerDialog {

    vMoneyTrackerToolBarActivity activity;

    View dialogView, selected_color;
    ColorPickerView color_picker;
    /**
     * Set by each show() and read when a button is pressed, so reusing the instance replaces the
     * earlier callback.
     */
    Callback callback;

    public ColorPickerDialog(final vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_color_picker, null);
        color_picker = (ColorPickerView) dialogView.findViewById(R.id.color_picker);
        selected_color = dialogView.findViewById(R.id.selected_color);

        color_picker.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                // Formats the int as # plus uppercase hex; an opaque color has its sign bit set,
                // giving eight digits such as #FF336699.
                selected_color.setBackgroundColor(Color.parseColor(String.format("#%X", newColor)));
            }
        });

        dialogView.findViewById(R.id.transparentColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.getDialogs().getCustomDialog().close();
                if (callback != null) {
                    // -1 is passed as the int while the hex string carries the transparent value.
                    callback.onSelect(-1, "#00FFFFFF");
                }
            }
        });
        dialogView.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.getDialogs().getCustomDialog().close();
                int selectedColor = color_picker.getColor();
                if (callback != null) {
                    callback.onSelect(selectedColor, String.format("#%X", selectedColor));
                }
            }
        });
    }

    public void show(final Callback callback) {
        // -1 means no preset, so the picker keeps whatever color it already shows.
        show(-1, callback);
    }

    public void show(String color, final Callback callback) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        int selectedColor = Color.parseColor(color);
        show(selectedColor, callback);
    }

    public void show(int selectedColor, final Callback callback) {
        this.callback = callback;
        // A preset of -1 skips both the picker and the swatch update.
        if (selectedColor != -1) {
            color_picker.setColor(selectedColor);
            selected_color.setBackgroundColor(selectedColor);
        }
        activity.getDialogs().getCustomDialog().show(dialogView);
    }

    public static interface Callback {
        public void onSelect(int selectedColor, String colorInHex);
    }
}
