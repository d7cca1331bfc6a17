/*
 * Token input for tags, where each token is a plain String. Typed text becomes a token unchanged
 * through defaultObject. Each token is drawn as an inflated view_tag_form view whose name label
 * shows the tag after a "# " prefix. The setTags overloads turn a string, an array or a list into
 * tokens added after any already present, and clearTags removes them. The input also follows the
 * shared empty/filled font switch set up in the constructor.
 */
package com.evvatro.vmoneytracker.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;

import java.util.List;

public class TagsCompletionTextView extends TokenCompleteTextView<String> {

    Context context;
    /**
     * Self reference through which setupStyles and setTags act on this view.
     */
    TagsCompletionTextView tagsCompletionTextView;
    Typeface hintFont;
    Typeface normalFont;

    public TagsCompletionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        tagsCompletionTextView = this;
        setupStyles();
    }

    @Override
    protected View getViewForObject(String object) {
        // Inflated with a null parent, so the layout parameters of view_tag_form's root are not
        // applied against a container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tag_form, null);

        ((TextView) view.findViewById(R.id.name)).setText("# " + object);

        return view;
    }

    @Override
    protected String defaultObject(String s) {
        return s;
    }

    private void setupStyles() {
        hintFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        normalFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");

        tagsCompletionTextView.setTypeface(hintFont);
        tagsCompletionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        tagsCompletionTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    tagsCompletionTextView.setTypeface(hintFont);
                    tagsCompletionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else {
                    tagsCompletionTextView.setTypeface(normalFont);
                    tagsCompletionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Converted through vCommonMethods with ", " as the second argument, then handed to the list
     * overload.
     */
    public void setTags(String tags) {
        setTags(vCommonMethods.getStringListFromString(tags, ", "));
    }

    public void setTags(String[] tags) {
        setTags(vCommonMethods.getStringListFromStringArray(tags));
    }

    /**
     * Adds to the tokens already shown without clearing them, so call clearTags first to replace
     * the set. Null or empty lists do nothing and null entries are skipped; for ["food", null,
     * "rent"] two tokens are added.
     */
    public void setTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i) != null) {
                    tagsCompletionTextView.addObject(tags.get(i));
                }
            }
        }
    }

    /**
     * Removes each token returned by getObjects, one removeObject call per token.
     */
    public void clearTags() {
        List<String> stringList = getObjects();
        for (int i = 0; i < stringList.size(); i++) {
            removeObject(stringList.get(i));
        }
    }
}
