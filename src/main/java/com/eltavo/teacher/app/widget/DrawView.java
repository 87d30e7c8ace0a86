/*
 * A finger-drawing scratch pad that keeps each drag as a Stroke, together with the colour in
 * effect when it began. Touch-down starts a stroke, moves extend it with quadratic segments, and
 * lifting or cancelling finishes it. onDraw repaints every stroke in order with one shared Paint.
 * undo moves the last stroke onto the undone list, redo moves it back, and starting a new stroke
 * empties the undone list.
 */
package com.eltavo.teacher.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eltavo.teacher.app.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿纸：手指画线，可撤销、重做、清空
 */
public class DrawView extends View {

    /**
     * Each stroke keeps its own colour, so a later setPaintColor does not change earlier drawing.
     */
    private static class Stroke {
        final Path path;
        final int color;

        Stroke(Path path, int color) {
            this.path = path;
            this.color = color;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Redo stack; its last element is the most recently undone stroke.
     */
    private final List<Stroke> undone = new ArrayList<>();
    private Stroke current;
    private int paintColor = Color.BLACK;
    private float lastX;
    private float lastY;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DisplayUtil.dip2px(context, 2));
    }

    /**
     * Doesn't invalidate, because the colour only applies to strokes started afterwards.
     */
    public void setPaintColor(int color) {
        this.paintColor = color;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    public void clear() {
        strokes.clear();
        undone.clear();
        current = null;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(x, y);
                current = new Stroke(path, paintColor);
                // The stroke is added at once, so it shows while it is being drawn.
                strokes.add(current);
                // A new stroke discards redo history, so redo can't bring back strokes undone
                // before it.
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // The previous point is the control point and the midpoint to the new point is
                    // the end, which smooths the line; e.g. last (0,0) and now (10,4) ends the
                    // segment at (5,2).
                    current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    // Runs from the last midpoint to the real lift point, so the stroke ends where
                    // the finger left.
                    current.path.lineTo(x, y);
                }
                current = null;
                break;
            default:
                // Any other action code, including multi-touch pointer events, is not consumed and
                // does not update lastX or lastY.
                return false;
        }
        // Stored after each handled event as the control point for the next move.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            paint.setColor(stroke.color);
            canvas.drawPath(stroke.path, paint);
        }
    }
}
