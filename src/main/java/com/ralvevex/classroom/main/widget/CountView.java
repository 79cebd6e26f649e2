/*
 * Draws a filled circle with a short text centred inside it, the text sized to fit. Each setter
 * and any size change recompute the inset bounds and call updateTextSize. That method steps the
 * text paint's size up until the text fills the square inscribed in the circle, then caches the
 * text's width; onDraw reads both.
 */
package com.ralvevex.classroom.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ralvevex.classroom.R;

/**
 * 带有文本的圆
 */
public class CountView extends View {
    /**
     * 计数背景圆填充色的画笔
     **/
    private final Paint mBackgroundArcPaint;
    /**
     * 文字画笔
     **/
    private final Paint mTextPaint;
    /**
     * 文字边界
     **/
    private final Rect mTextBounds = new Rect();
    private Rect mBounds = new Rect();
    /**
     * 需要显示的完整文字
     **/
    private String mText;

    private float mTextWidth;

    public CountView(Context context) {
        this(context, null);
    }

    public CountView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        mBackgroundArcPaint = new Paint();
        mBackgroundArcPaint.setAntiAlias(true);
        // Runs before mTextPaint exists; the invalidate it triggers reaches updateTextSize, which
        // returns at once while mText is still null, so mTextPaint is not touched yet.
        setBackgroundCircleColor(ContextCompat.getColor(getContext(), R.color.orange));


        mTextPaint = new Paint();
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setSubpixelText(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setAlpha(200);
        // Paint.setColor also sets the alpha, so opaque white replaces the 200 set above.
        setTextColor(Color.WHITE);
        setText("12");

    }


    public void setText(String text) {
        mText = text;
        invalidate();
    }

    /**
     * 设置背景色
     **/
    public void setBackgroundCircleColor(final int color) {
        mBackgroundArcPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(final int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    @Override
    public void invalidate() {
        // Inset 10 px per side, so a 120 px wide view gives a 100 px bound; only its width and
        // height are used, so the parent-relative offset has no effect.
        mBounds = new Rect(getLeft() + 10, getTop() + 10, getRight() - 10, getBottom() - 10);
        updateTextSize(mBounds);
        super.invalidate();
    }

    /**
     * 组件大小改变的回调
     **/
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBounds = new Rect(getLeft() + 10, getTop() + 10, getRight() - 10, getBottom() - 10);
        updateTextSize(mBounds);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (mText != null) {
            // Centre and radius both come from getWidth()/2, so the circle fits only when the view
            // is at least as tall as it is wide.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, mBackgroundArcPaint);
            // Ascent is negative, so subtracting the average of descent and ascent moves the
            // baseline down until the glyphs' vertical middle sits at the centre.
            canvas.drawText(mText, getWidth() / 2 - mTextWidth / 2f, getHeight() / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
        }
    }

    /**
     * 根据组件大小约束范围计算合适的文字大小
     **/
    private void updateTextSize(Rect bounds) {
        // With no text, blank text (which measures as nothing at any size) or a zero-sized bound,
        // the previous text size is kept.
        if (mText == null || mText.trim().isEmpty() || bounds.width() == 0 || bounds.height() == 0) {
            return;
        }

        // The square inscribed in a circle has side diameter/√2; a 100 px bound gives round(70.7)
        // = 71 px.
        final float avalibleSpaceWidth = (float) Math.round(bounds.width() / Math.sqrt(2));
        final float avalibleSpaceHeight = (float) Math.round(bounds.height() / Math.sqrt(2));
        float testTextSize = 4f;

        do {
            mTextPaint.setTextSize(testTextSize);
            mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
            // The size grows after measuring, so the size left on the paint is the first one, from
            // 4 up in steps of 2, whose text bounds reached either limit.
            testTextSize += 2;
        } while (mTextBounds.width() < avalibleSpaceWidth
                && mTextBounds.height() < avalibleSpaceHeight);

        mTextWidth = mTextPaint.measureText(mText);

    }

}
