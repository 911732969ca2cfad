/*
 * Stores an integer percent and redraws on each setProgress; onDraw sizes the stroke, text and arc
 * from the smaller side, so the dial stays round in any box.
 */
package com.obvivik.fast.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obvivik.fast.R;

/**
 * Progress dial: an arc for the percent with the number in its middle
 */
public class ProgressDownloadView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public ProgressDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(getResources().getColor(R.color.colorOk));
        textPaint.setColor(getResources().getColor(R.color.colorCommon));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        arcPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(size / 4);
        // Inset by one stroke width so the stroke stays inside the view: for a 240 px side the
        // stroke is 20 px and the oval spans 20 to 220.
        bounds.set(stroke, stroke, size - stroke, size - stroke);
        // Starts at the top (-90 degrees) and sweeps clockwise; progress 50 gives 50 * 360 / 100 =
        // 180 degrees.
        canvas.drawArc(bounds, -90, progress * 360 / 100f, false, arcPaint);
        // The baseline sits size / 12 below the centre so the text looks roughly centred; for 240
        // px that is 140.
        canvas.drawText(progress + "%", size / 2, size / 2 + size / 12, textPaint);
    }
}
