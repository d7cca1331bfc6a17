/*
 * Loads the floating action button enter and exit animations from the library's anim resources;
 * each call inflates a new Animation object for the given context.
 */
package com.evvatro.libs.vcommonlib.animations;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evvatro.libs.vcommonlib.R;

public final class vAnimations {
    public static final Animation getFABEnterAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.fab_enter_anim);
    }

    public static final Animation getFABExitrAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.fab_exit_anim);
    }
}
