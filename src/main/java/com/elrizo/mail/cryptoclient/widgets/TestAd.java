/*
 * Paints a fixed-size black box with white "AD PLACE HOLDER" text. onMeasure converts the dp size
 * fields to pixels and stores them, and onDraw reads those stored pixels, so drawing depends on
 * measurement having run first.
 */
package com.elrizo.mail.cryptoclient.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class TestAd extends View {
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Sizes in dp, not pixels; onMeasure scales them by screen density.
     */
    private int minWidth = 347;
    private int minHeight = 50;

    /**
     * Constructor
     */
    public TestAd(Context context) {
        super(context);
    }

    /**
     * Constructor
     */
    public TestAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     */
    public TestAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Fixed size in dp, regardless of the parent's measure specs
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2.0, 347 dp becomes 694 px and 50 dp becomes 100 px. The int cast drops any
        // fraction.
        measuredWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minWidth, getResources().getDisplayMetrics());
        measuredHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minHeight, getResources().getDisplayMetrics());

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setColor(Color.BLACK);

        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        // The fields are zero until onMeasure runs, and then nothing visible is drawn.
        canvas.drawRect(0, 0, measuredWidth, measuredHeight, backPaint);
        // Offsets are raw pixels that are not density-scaled, and y is the text baseline.
        canvas.drawText("AD PLACE HOLDER", 100, 30, textPaint);
        super.onDraw(canvas);
        canvas.restore();
    }
}
