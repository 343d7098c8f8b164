// Stand-in for MPAndroidChart, which no registry here serves: the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** A plain chart view: it keeps the data it is given and draws each set as a polyline, or the no-data text. */
public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.BLACK;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /**
     * These four ignore their argument; the stub has no touch handling and draws no border.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** True without data or without any entry. */
    public boolean isEmpty() {
        return data == null || data.getEntryCount() == 0;
    }

    /**
     * Drops the data object, so getData gives null afterwards; MPAndroidChart empties the data's
     * sets and keeps the object.
     */
    public void clearValues() {
        data = null;
        invalidate();
    }

    /**
     * Draws only straight lines between entries, whatever the set's mode, with no axes, grid,
     * labels, legend or circles, unlike MPAndroidChart; x spans 0 to the largest x.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) {
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(36);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float maxX = 1, maxY = axisLeft.getAxisMinimum() + 1;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * 2);
            Entry last = null;
            for (Entry e : set.getValues()) {
                if (last != null) {
                    canvas.drawLine(x(last, maxX), y(last, maxY), x(e, maxX), y(e, maxY), paint);
                }
                last = e;
            }
        }
    }

    private float x(Entry e, float maxX) {
        return e.getX() / maxX * getWidth();
    }

    private float y(Entry e, float maxY) {
        return getHeight() - (e.getY() - axisLeft.getAxisMinimum()) / (maxY - axisLeft.getAxisMinimum()) * getHeight();
    }
}
