/*
 * Holds a stroke's owner, colour, width and a flat list of fractional points. start resets it and
 * records the first point, lineTo appends points, and draw scales them to the canvas size and
 * strokes them with the caller's Paint. Transaction.makeSync reads the same fields to send the
 * stroke whole.
 */
package com.dalreno.bfenglish.netease.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * One free-hand stroke on a DoodleView: who drew it, its colour and width, and its points as
 * fractions of the view's width and height, so the same stroke fits a board of any size.
 */
public class MyPath {

    /** The account that drew it; null for the strokes drawn on this device. */
    private String account;
    private int color;
    private int size;
    /** x0, y0, x1, y1, ... each in 0..1. */
    private final List<Float> points = new ArrayList<>();

    void start(String account, int color, int size, float x, float y) {
        this.account = account;
        this.color = color;
        this.size = size;
        // Clearing first lets start reuse an object without keeping its old points.
        points.clear();
        lineTo(x, y);
    }

    void lineTo(float x, float y) {
        // Always x then y, so the list length stays even.
        points.add(x);
        points.add(y);
    }

    String getAccount() {
        return account;
    }

    int getColor() {
        return color;
    }

    int getSize() {
        return size;
    }

    List<Float> getPoints() {
        return points;
    }

    void draw(Canvas canvas, Paint paint, int width, int height) {
        if (points.isEmpty()) {
            return;
        }
        Path path = new Path();
        // Scaling by the current size, e.g. x=0.25 on an 800-pixel-wide canvas gives 200.
        path.moveTo(points.get(0) * width, points.get(1) * height);
        for (int i = 0; i < points.size(); i += 2) {
            // A lone point still makes a segment, which the round cap draws as a dot.
            path.lineTo(points.get(i) * width, points.get(i + 1) * height);
        }
        paint.setColor(color);
        paint.setStrokeWidth(size);
        canvas.drawPath(path, paint);
    }
}
