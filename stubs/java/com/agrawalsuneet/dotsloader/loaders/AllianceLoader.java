// Stand-in for AllianceLoader (com.agrawalsuneet.dotsloader, not served): draws its three dots in a row,
// each in its own colour, filled or as rings; the dots do not move.
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class AllianceLoader extends View {

    private final int dotsRadius;
    private final int distanceBetweenDots;
    private final int strokeWidth;
    private final int[] dotsColors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AllianceLoader(Context context, int dotsRadius, int distanceBetweenDots, boolean drawOnlyStroke,
                          int strokeWidth, int firstDotColor, int secondDotColor, int thirdDotColor) {
        super(context);
        this.dotsRadius = dotsRadius;
        this.distanceBetweenDots = distanceBetweenDots;
        this.strokeWidth = strokeWidth;
        this.dotsColors = new int[]{firstDotColor, secondDotColor, thirdDotColor};
        paint.setStyle(drawOnlyStroke ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
    }

    // the dots do not move: there is no animation to time.
    public void setAnimDuration(int animDuration) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dotSize = 2 * dotsRadius + strokeWidth;
        setMeasuredDimension(3 * dotSize + 2 * distanceBetweenDots, dotSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int dotSize = 2 * dotsRadius + strokeWidth;
        for (int i = 0; i < dotsColors.length; i++) {
            paint.setColor(dotsColors[i]);
            float centerX = i * (dotSize + distanceBetweenDots) + dotSize / 2f;
            canvas.drawCircle(centerX, dotSize / 2f, dotsRadius, paint);
        }
    }
}
