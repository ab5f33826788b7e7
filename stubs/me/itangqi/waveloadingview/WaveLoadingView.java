// Stand-in for WaveLoadingView (not served by any registry here): plain stand-in that draws a circle
// filled up to the progress value, its border and the centre title; no wave animation.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The setters store their values and redraw. onDraw clips a flat fill to the circle, then strokes
 * the border and centres the title, unlike the library view, which animates a moving wave.
 */
public class WaveLoadingView extends View {
    /**
     * Only CIRCLE exists in this stub, unlike WaveLoadingView, whose ShapeType also offers SQUARE,
     * TRIANGLE and RECTANGLE.
     */
    public enum ShapeType { CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private int waveColor = Color.GRAY;
    private int borderColor = Color.GRAY;
    private float borderWidth;
    private int centerTitleColor = Color.BLACK;
    private float centerTitleSize = 15;
    private int progressValue;
    private String centerTitle;

    public WaveLoadingView(Context context) {
        super(context);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only the circle is drawn. */
    public void setShapeType(ShapeType shapeType) {
    }

    public void setCenterTitleColor(int color) {
        centerTitleColor = color;
        invalidate();
    }

    public void setCenterTitleSize(float size) {
        centerTitleSize = size;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    /** No wave is animated, so the amplitude is not used. */
    public void setAmplitudeRatio(int ratio) {
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setProgressValue(int progress) {
        progressValue = progress;
        invalidate();
    }

    public void setCenterTitle(String title) {
        centerTitle = title;
        invalidate();
    }

    public int getWaveColor() {
        return waveColor;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public String getCenterTitle() {
        return centerTitle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - borderWidth / 2f;
        if (radius <= 0) {
            return;
        }
        int progress = Math.max(0, Math.min(100, progressValue));

        canvas.save();
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(waveColor);
        float top = cy + radius - 2 * radius * progress / 100f;
        canvas.drawRect(cx - radius, top, cx + radius, cy + radius, paint);
        canvas.restore();

        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }

        if (centerTitle != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(centerTitleColor);
            paint.setTextSize(centerTitleSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerTitle, cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
