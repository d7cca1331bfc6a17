/*
 * Image view that derives one side of its size from the other, using a width-to-height ratio read
 * from the widthHeightRatio attribute or set in code. The measuring mode is chosen in
 * setLayoutParams from which side is WRAP_CONTENT. onMeasure then computes the wrapped side from
 * the given one, and falls back to normal measuring while the ratio is 0 or no mode has been
 * chosen.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvatro.libs.vcommonlib.R;

public class vAspectRatioImageView extends ImageView {

    /**
     * Width divided by height; 0 turns off the derived sizing.
     */
    private float mWidthHeightAspectRatio = 0.0f;
    private static final int MODE_MEASURE_WIDTH_FIRST = 0;
    private static final int MODE_MEASURE_HEIGHT_FIRST = 1;
    private static final int MODE_MEASURE_INIT = -1;

    public vAspectRatioImageView(Context context) {
        super(context);
        init(context, null);
    }

    public vAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public vAspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public vAspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){

        if (attrs!=null){


            TypedArray attrArry = context.obtainStyledAttributes(attrs, R.styleable.vAspectRatioImageView);
            mWidthHeightAspectRatio = attrArry.getFloat(R.styleable.vAspectRatioImageView_widthHeightRatio, 0.0f);
            attrArry.recycle();

        }

    }

    /**
     * Set only by setLayoutParams, so it stays MODE_MEASURE_INIT until layout params are applied.
     */
    private int mMeasuredMode = MODE_MEASURE_INIT;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (mWidthHeightAspectRatio == 0.0f || mMeasuredMode == MODE_MEASURE_INIT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (mMeasuredMode == MODE_MEASURE_WIDTH_FIRST) {
            // Width first: a width of 300 with ratio 1.5 gives a height of 300 / 1.5 = 200, and
            // both sides are passed as EXACTLY.
            heightSize = (int) (widthSize / mWidthHeightAspectRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        } else if (mMeasuredMode == MODE_MEASURE_HEIGHT_FIRST){
            // Height first: a height of 200 with ratio 1.5 gives a width of 200 * 1.5 = 300; the
            // int cast drops any fraction.
            widthSize = (int) (heightSize * mWidthHeightAspectRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        }
    }


    public void setWidthHeightRatio(float widthHeightRatio) {
        mWidthHeightAspectRatio = widthHeightRatio;
        // requestLayout makes the new ratio apply on the next measure pass.
        requestLayout();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Exactly one side may be WRAP_CONTENT, and that side becomes the computed one; both
        // MATCH_PARENT is also accepted and measured height first. Any other pair, such as two
        // fixed sizes or two WRAP_CONTENT, throws before the params are applied.
        if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT &&
                params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mMeasuredMode = MODE_MEASURE_WIDTH_FIRST;
        } else if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT &&
                params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mMeasuredMode = MODE_MEASURE_HEIGHT_FIRST;
        } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT &&
                params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            mMeasuredMode = MODE_MEASURE_HEIGHT_FIRST;
        } else {
            throw new IllegalArgumentException("You must set a exact value to width/height, and set WRAP_CONTENT to another");
        }


        super.setLayoutParams(params);
    }


}
