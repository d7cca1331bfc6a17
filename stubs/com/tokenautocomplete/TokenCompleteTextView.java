// Stand-in for TokenAutoComplete's TokenCompleteTextView: a MultiAutoCompleteTextView whose text holds
// the tokens separated by commas. getObjects() reads every non-blank token back through
// defaultObject (the last, unfinished one included); addObject and removeObject edit the text.
package com.tokenautocomplete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class TokenCompleteTextView<T> extends MultiAutoCompleteTextView {
    private boolean allowDuplicates = true;

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new CommaTokenizer());
    }

    /**
     * Never called in this stub, unlike the library, which draws each token with the view it
     * returns.
     */
    protected abstract View getViewForObject(T object);

    protected abstract T defaultObject(String completionText);

    // This stand-in never collapses the tokens and never guesses a token from the adapter, as the
    // callers ask (false).
    public void allowCollapse(boolean allowCollapse) { }

    public void performBestGuess(boolean performBestGuess) { }

    public void allowDuplicates(boolean allowDuplicates) { this.allowDuplicates = allowDuplicates; }

    private List<String> tokens() {
        List<String> tokens = new ArrayList<>();
        for (String token : getText().toString().split(",")) {
            if (token.trim().length() > 0 && (allowDuplicates || !tokens.contains(token.trim()))) {
                tokens.add(token.trim());
            }
        }
        return tokens;
    }

    public List<T> getObjects() {
        List<T> objects = new ArrayList<>();
        for (String token : tokens()) {
            objects.add(defaultObject(token));
        }
        return objects;
    }

    private void setTokens(List<String> tokens) {
        StringBuilder text = new StringBuilder();
        for (String token : tokens) {
            text.append(token).append(", ");
        }
        setText(text);
        setSelection(length());
    }

    public void addObject(T object) {
        List<String> tokens = tokens();
        if (allowDuplicates || !tokens.contains(String.valueOf(object))) {
            tokens.add(String.valueOf(object));
            setTokens(tokens);
        }
    }

    public void removeObject(T object) {
        List<String> tokens = tokens();
        if (tokens.remove(String.valueOf(object))) {
            setTokens(tokens);
        }
    }
}
