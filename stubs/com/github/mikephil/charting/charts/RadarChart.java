// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry serves: a view that draws a radar
// (spider) chart: the web (spokes and rings), the filled area of the data set and a label per spoke.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;

import java.util.List;

public class RadarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Description description = new Description();
    /**
     * The description and legend are kept so callers can configure them, but this stub never draws
     * either. MPAndroidChart draws both by default.
     */
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RadarData data;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    private boolean drawWeb = true;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    public void setDrawWeb(boolean enabled) {
        drawWeb = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public RadarData getData() {
        return data;
    }

    public void setData(RadarData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        // Only the single data set that RadarData holds is drawn here. MPAndroidChart's RadarData
        // can hold and draw several sets.
        RadarDataSet set = data.getDataSet();
        List<RadarEntry> entries = set.getEntries();
        int n = entries.size();
        if (n == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float labelSize = xAxis.getTextSize() * density;
        float radius = Math.min(cx, cy) - (xAxis.isEnabled() ? labelSize * 2 : 0);
        if (radius <= 0) {
            return;
        }
        float min = Float.isNaN(yAxis.getAxisMinimum()) ? 0f : yAxis.getAxisMinimum();
        float max = min;
        for (RadarEntry e : entries) {
            max = Math.max(max, e.getValue());
        }
        if (max <= min) {
            max = min + 1f;
        }
        double step = 2 * Math.PI / n;

        if (drawWeb) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(webColor);
            paint.setAlpha(webAlpha);
            for (int i = 0; i < n; i++) {
                canvas.drawLine(cx, cy, x(cx, radius, step * i), y(cy, radius, step * i), paint);
            }
            paint.setColor(webColorInner);
            paint.setAlpha(webAlpha);
            int rings = yAxis.getLabelCount() - 1;
            for (int r = 1; r <= rings; r++) {
                float rr = radius * r / rings;
                Path ring = new Path();
                for (int i = 0; i < n; i++) {
                    float px = x(cx, rr, step * i);
                    float py = y(cy, rr, step * i);
                    if (i == 0) {
                        ring.moveTo(px, py);
                    } else {
                        ring.lineTo(px, py);
                    }
                }
                ring.close();
                canvas.drawPath(ring, paint);
            }
        }

        Path area = new Path();
        for (int i = 0; i < n; i++) {
            float rr = radius * (Math.max(min, entries.get(i).getValue()) - min) / (max - min);
            float px = x(cx, rr, step * i);
            float py = y(cy, rr, step * i);
            if (i == 0) {
                area.moveTo(px, py);
            } else {
                area.lineTo(px, py);
            }
        }
        area.close();
        if (set.isDrawFilledEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(area, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(set.getFillColor());
        canvas.drawPath(area, paint);

        if (xAxis.isEnabled() && labelSize > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(labelSize);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                String label = xAxis.getValueFormatter() != null
                        ? xAxis.getValueFormatter().getFormattedValue(i) : String.valueOf(i);
                float lr = radius + labelSize;
                canvas.drawText(label, x(cx, lr, step * i), y(cy, lr, step * i) + labelSize / 3, paint);
            }
        }
    }

    /** Spokes start at the top and go clockwise. */
    private static float x(float cx, float r, double angle) {
        return (float) (cx + r * Math.sin(angle));
    }

    private static float y(float cy, float r, double angle) {
        return (float) (cy - r * Math.cos(angle));
    }
}
