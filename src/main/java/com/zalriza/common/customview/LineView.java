/*
 * Draws one or more integer series as dot-and-line charts over evenly spaced columns, with labels
 * under the columns, dashed horizontal grid lines, value popups and tappable dots that animate
 * into place. Labels must be set with setBottomTextList before setDataList, because the column
 * count and x positions come from them and setDataList checks each series against their count.
 * Layout is rebuilt in onMeasure and on data or selection changes in a fixed order: the vertical
 * grid count and popup room set gridTop, then the y positions, then the point targets. The
 * animator runnable then steps every point toward its target each 25 ms. Each value is drawn on
 * the grid line numbered by that value, so values must be zero or more.
 */
package com.zalriza.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalriza.common.utils.LineViewUtils;

import java.util.ArrayList;
import java.util.Collections;

public  class LineView extends View {

    private boolean maxFromData = true;
    private boolean autoWidth = true;
    /**
     * Spacing between drawn grid lines, in values: a line is drawn only where its number counted
     * from the bottom is a multiple of this.
     */
    private int valueUnit = 10;
    private int bottomTextHeight = 0;


    /**
     * Top of the plotting area; adjustGridTop raises it when popups over the top points would not
     * fit.
     */
    private int gridTop = LineViewUtils.dip2px(getContext(), 12);
    /**
     * x of the first column; setBottomTextList widens it to half the widest label so that label is
     * not cut off at the left edge.
     */
    private int gridLeft = LineViewUtils.dip2px(getContext(), 45) / 2;
    /**
     * Distance between columns, set by setBackgroundGridWidth or widened from the label widths.
     */
    private int gridWidth;
    /**
     * Last measured view height, used by the y layout; it is 0 until the first onMeasure.
     */
    private int height;
    private final int strokeWidth = LineViewUtils.dip2px(getContext(), 1);
    private final int borderWidth = LineViewUtils.dip2px(getContext(), 1);
    private final int textSpacing = LineViewUtils.sp2px(getContext(), 5);
    private final int topSpacing = LineViewUtils.sp2px(getContext(), 22);
    private final int dotInnerRadius = LineViewUtils.dip2px(getContext(), 2);
    private final int dotOuterRadius = LineViewUtils.dip2px(getContext(), 4);
    private final int defaultOffset = 6;
    private final int defaultGridTop = LineViewUtils.dip2px(getContext(), 12);
    private final int fixedGap = 4;
    private final int minimumLine = 1;


    private final int gridColor = Color.parseColor("#EEEEEE");
    private final int bottomTextColor = Color.parseColor("#9B9A9B");

    /**
     * One value list per series; index j of a series is drawn in column j.
     */
    private ArrayList<ArrayList<Integer>> dataList;
    private ArrayList<Integer> gridXPositions = new ArrayList<>();
    private ArrayList<Integer> gridYPositions = new ArrayList<>();
    private ArrayList<String> bottomTexts;
    /**
     * The animated points, one list per series, kept the same length as dataList and each series
     * by updatePoints.
     */
    private ArrayList<ArrayList<DataPoint>> pointLists = new ArrayList<>();
    private ArrayList<DataPoint> pointBuffer = new ArrayList<>();
    private ArrayList<Integer> cachedPositions;

    private Paint bottomTextPaint = new Paint();
    private Paint popupTextPaint = new Paint();
    /**
     * The popup of the tapped point is drawn only while this is true.
     */
    public boolean animating = true;
    private DataPoint selectedPoint;
    /**
     * 1 draws a popup on every point, 2 only on each series' largest and smallest values, and any
     * other value, including the default 3, draws none apart from the tapped point's.
     */
    private int popupMode = 3;
    /**
     * 为true时不绘制虚线网格
     */
    private Boolean drawDotLine = false;

    public void setShowPopup(int popupMode) {
        this.popupMode = popupMode;
    }

    public void setOnClickDot(OnDotClickListener clickDot) {
        this.clickListener = clickDot;
    }

    public void setDrawDotLine(Boolean drawDotLine) {
        this.drawDotLine = drawDotLine;
    }

    /**
     * Series colours are picked by series index modulo 3, so a fourth series reuses the first
     * colour; popupColors is indexed the same way and holds drawable resource ids for the popup
     * backgrounds.
     */
    private  String[] lineColors = new String[] {"#468fff","#468fff","#468fff"};
    private  int[] popupColors;

    public void setPopupColorArray(int[] popupColors) {
        this.popupColors = popupColors;
    }

    OnDotClickListener clickListener = null;

    public interface OnDotClickListener {
        void onDotClick(int index);
    }

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attr) {
        super(context, attr);
        popupTextPaint.setAntiAlias(true);
        popupTextPaint.setColor(Color.parseColor("#468fff"));
        popupTextPaint.setTextSize(LineViewUtils.sp2px(getContext(), 12));
        popupTextPaint.setStrokeWidth(5);
        popupTextPaint.setTextAlign(Paint.Align.CENTER);


        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setTextSize(LineViewUtils.sp2px(getContext(), 12));
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        bottomTextPaint.setStyle(Paint.Style.FILL);
        bottomTextPaint.setColor(bottomTextColor);
    }

    public void setBackgroundGridWidth(int gridWidth) {
        // Splits the given total width, less gridLeft on both sides, into 11 columns: a width of
        // 1000 with gridLeft 45 gives (1000 - 90) / 11 = 82.
        this.gridWidth = (gridWidth - gridLeft * 2) / 11;
    }

    public void setBottomTextList(ArrayList<String> data) {
        this.cachedPositions = null;
        this.bottomTexts = data;

        Rect bounds = new Rect();
        int maxLengthStringWidth = 0;
        String maxLengthString = "";
        // bottomTextBottom starts again from 0 on each call, while bottomTextHeight is not reset
        // and only grows across calls.
        bottomTextBottom = 0;
        for (String item : data) {
            bottomTextPaint.getTextBounds(item, 0, item.length(), bounds);
            if (bottomTextHeight < bounds.height()) bottomTextHeight = bounds.height();

            if (autoWidth && maxLengthStringWidth < bounds.width()) {
                maxLengthStringWidth = bounds.width();
                maxLengthString = item;
            }
            // bounds.bottom is the label's descent below the baseline; the largest one is kept so
            // labels drawn at height - bottomTextBottom fit inside the view.
            if (bottomTextBottom < Math.abs(bounds.bottom)) bottomTextBottom = Math.abs(bounds.bottom);

        }
        if (autoWidth) {
            // When the widest label is wider than the column gap, the gap becomes that width plus
            // the width of its first character: a 60 px label whose first character is 8 px gives
            // 68.
            if (gridWidth < maxLengthStringWidth)
                gridWidth = (int) bottomTextPaint.measureText(maxLengthString, 0, 1) + maxLengthStringWidth;
            if (gridLeft < maxLengthStringWidth / 2) gridLeft = maxLengthStringWidth / 2;
        }

        // x positions are rebuilt at once, so data set afterwards lines up with these columns.
        generateXPositions(getHorizontalGridNum());
    }
    private int  bottomTextBottom;

    public void setDataList(ArrayList<ArrayList<Integer>> lists) {
        this.selectedPoint = null;
        this.dataList = lists;
        // No series may be longer than the label list; bottomTexts must already be set for this
        // check to run.
        for (ArrayList<Integer> item : lists)
            if (item.size() > bottomTexts.size())
                throw new RuntimeException("jdoe.LineView error: dataList.size() > bottomTextList.size() !!!");

        int max = 0;
        for (ArrayList<Integer> item : lists) {

            if (maxFromData)
                for (Integer itm : item)
                    max = max < itm ? itm : max;

            // valueUnit ends as the smallest power of ten not below max / 10: for max 250, 25
            // exceeds 1 and then 10, so the unit goes 1, 10, 100 and grid lines are drawn every
            // 100 values.
            for (valueUnit = 1; max / 10 > valueUnit; ) {
                valueUnit = 10 * valueUnit;
            }
        }
        updateLayout();
        animating = true;
        setMinimumWidth(0);
        postInvalidate();
    }

    private void updateLayout() {
        int gridNum = getVerticalGridlNum();
        adjustGridTop(gridNum);
        generateYPositions(gridNum);
        updatePoints(gridNum);
    }

    private int getVerticalGridlNum() {
        // At least 4 grid steps; otherwise the largest value plus one, so the highest point sits
        // one step below the top line.
        int gridNum = 4;//4为最小grid
        if (dataList != null && !dataList.isEmpty())
            for (ArrayList<Integer> item : dataList)
                for (Integer itm : item)
                    if (gridNum < itm + 1) gridNum = itm + 1;

        return gridNum;
    }

    private int getHorizontalGridNum() {
        // One gap fewer than labels but at least 1: 7 labels give 6 gaps, and generateXPositions
        // then makes 7 x positions.
        int size = bottomTexts == null ? 0 : bottomTexts.size() - 1;
        return size < 1 ? 1 : size;
    }

    private void generateXPositions(int hrzGridNum) {
        gridXPositions.clear();
        for (int i = 0; i < hrzGridNum + 1; i++)
            gridXPositions.add(gridLeft + gridWidth * i);
    }

    private void generateYPositions(int vtrGridNum) {
        gridYPositions.clear();
        // Divides the height between gridTop and the label area into vtrGridNum equal steps, with
        // index 0 at the top and index vtrGridNum at the bottom, which is why updatePoints looks
        // up vtrGridNum - value; multiplying by i before dividing keeps rounding from adding up,
        // so 400 px over 4 steps gives 0, 100, 200, 300 and 400.
        for (int i = 0; i < vtrGridNum + 1; i++)
            gridYPositions.add(gridTop +
                    (height - gridTop - bottomTextHeight - textSpacing - topSpacing - bottomTextBottom) * i / vtrGridNum);
    }

    private void updatePoints(int vtrGridNum) {
        if (dataList != null && !dataList.isEmpty()) {
            // Point lists are added or removed so there is one per series. Existing points are
            // reused so they animate from their old position to the new target.
            while (pointLists.size() < dataList.size()) {
                pointLists.add(new ArrayList<DataPoint>());
            }
            while (pointLists.size() > dataList.size()) {
                pointLists.remove(pointLists.size() - 1);
            }

            for (int i = 0; i < dataList.size(); i++) {
                int pointsSize = pointLists.get(i).isEmpty() ? 0 : pointLists.get(i).size();
                for (int j = 0; j < dataList.get(i).size(); j++) {
                    int x = gridXPositions.get(j);
                    int y = gridYPositions.get(vtrGridNum - dataList.get(i).get(j));
                    // A new point starts at y 0 in its column and slides down to its target; an
                    // existing point keeps its current x and y and only gets a new target, so it
                    // glides from where it was.
                    if (j > pointsSize - 1) {
                        pointLists.get(i).add(new DataPoint(x, 0, x, y, dataList.get(i).get(j), j, checkPosition == j));
                    } else {
                        pointLists.get(i).set(j, pointLists.get(i).get(j).update(x, y, dataList.get(i).get(j), j, checkPosition == j));
                    }
                }

                // Points beyond the new length of the series are dropped from the end.
                int removeCount = pointLists.get(i).size() - dataList.get(i).size();

                for (int j = 0; j < removeCount; j++) {
                    pointLists.get(i).remove(pointLists.get(i).size() - 1);
                }

            }
        }

        // Removing before posting keeps a single animator chain running even when layout is
        // rebuilt during an animation.
        removeCallbacks(animator);
        post(animator);
    }

    private void adjustGridTop(int vtrGridNum) {
        // If one grid step (the free height divided by gridNum + 2) is shorter than a popup,
        // gridTop becomes the popup height plus both dot radii plus 2 so the top point's popup
        // stays inside the view; otherwise gridTop goes back to its 12 dp default.
        if ((height - gridTop - bottomTextHeight - textSpacing) / (vtrGridNum + 2) < getPopupHeight())
            gridTop = getPopupHeight() + dotOuterRadius + dotInnerRadius + 2;
        else gridTop = defaultGridTop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawGrid(canvas);
        drawLines(canvas);
        drawDots(canvas);
        for (int i = 0; i < pointLists.size(); i++) {
            // The largest and smallest values of each series decide which points get a popup in
            // mode 2; every point equal to one of them gets one.
            int max = Collections.max(dataList.get(i));
            int min = Collections.min(dataList.get(i));
            for (DataPoint dataPoint : pointLists.get(i)) {
                if (popupMode == 1) {
                    drawPopup(canvas, String.valueOf(dataPoint.value), dataPoint.toPoint(), popupColors[i%3]);
                } else if (popupMode == 2) {
                    if (dataPoint.value == max) {
                        drawPopup(canvas, String.valueOf(dataPoint.value), dataPoint.toPoint(), popupColors[i%3]);
                    } if (dataPoint.value == min) {
                        drawPopup(canvas, String.valueOf(dataPoint.value), dataPoint.toPoint(), popupColors[i%3]);
                    }

                }
            }

        }

        // The tapped point's popup is drawn last, above the others, and its colour is picked by
        // the point's column index modulo 3, not by its series.
        if (animating && selectedPoint != null) {
            drawPopup(canvas, String.valueOf(selectedPoint.value), selectedPoint.toPoint(), popupColors[selectedPoint.index % 3]);
        }
    }


    private void drawPopup(Canvas canvas, String value, Point point, int popupColor) {
        // The box has 8 dp of side padding for one-character values and 5 dp otherwise; it is
        // centred on the point and ends just above it, and the text baseline sits defaultOffset
        // plus the border width higher still.
        int rectRight_left = LineViewUtils.dip2px(getContext(), value.length() == 1 ? 8 : 5);
        int left = point.x;
        int top = point.y - LineViewUtils.dip2px(getContext(), 5);
        Rect bounds = new Rect();
        popupTextPaint.getTextBounds(value, 0, value.length(), bounds);
        Rect r = new Rect(left - bounds.width() / 2 - rectRight_left, top - bounds.height() - defaultOffset - strokeWidth * 2 - borderWidth, bounds.width() / 2 + left + rectRight_left, top + strokeWidth - borderWidth);

        Drawable popup = getResources().getDrawable(popupColor);
        popup.setBounds(r);
        popup.draw(canvas);
        canvas.drawText(value, left, top - defaultOffset - borderWidth, popupTextPaint);
    }


    /**
     * Measures the popup box for a single digit with the same formula as drawPopup, so
     * adjustGridTop can reserve that height.
     */
    private int getPopupHeight() {

        Rect bounds = new Rect();
        popupTextPaint.getTextBounds("9", 0, 1, bounds);
        Rect r = new Rect(-bounds.width() / 2, -bounds.height() - defaultOffset - strokeWidth * 2 - borderWidth, bounds.width() / 2, strokeWidth - borderWidth);
        return r.height();
    }


    private void drawDots(Canvas canvas) {
        Paint p1 = new Paint();
        p1.setAntiAlias(true);
        p1.setColor(Color.parseColor("#D9E9FF"));

        Paint p2 = new Paint();
        p2.setAntiAlias(true);


        Paint p4 = new Paint(p2);
        p4.setColor(Color.parseColor("#FFFFFF"));
        if (pointLists == null || pointLists.isEmpty())
            return;

        for (int i = 0; i < pointLists.size(); i++) {

            p2.setColor(Color.parseColor(lineColors[i%3]));

            for (DataPoint item : pointLists.get(i)) {

                // Points in the checkPosition column get a light halo 4 px wider than the dot and
                // a filled dot in the fixed accent colour; the other points get a dot in the
                // series colour with a white centre.
                if (item.highlighted) {

                    canvas.drawCircle(item.x, item.y, dotOuterRadius + 4, p1);
                    p2.setColor(Color.parseColor("#468fff"));
                    p2.setStrokeWidth(dotOuterRadius);
                    canvas.drawCircle(item.x, item.y, dotOuterRadius, p2);
                } else {
                    p2.setColor(Color.parseColor(lineColors[i%3]));
                    canvas.drawCircle(item.x, item.y, dotOuterRadius, p2);
                    canvas.drawCircle(item.x, item.y, dotInnerRadius, p4);

                }

            }
        }
    }

    private void drawLines(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(LineViewUtils.dip2px(getContext(), 1));

        for (int num = 0; num < pointLists.size(); num++) {
            paint.setColor(Color.parseColor(lineColors[num%3]));

            // Joins consecutive points of each series with straight segments, so a series with one
            // point draws no line.
            for (int i = 0; i < pointLists.get(num).size() - 1; i += 1)
                canvas.drawLine(pointLists.get(num).get(i).x, pointLists.get(num).get(i).y,
                        pointLists.get(num).get(i + 1).x, pointLists.get(num).get(i + 1).y, paint);
        }
    }

    private void drawGrid(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(LineViewUtils.dip2px(getContext(), 1));
        paint.setColor(gridColor);


        // Dashes of 10 px drawn and 5 px skipped, repeated.
        PathEffect effects = new DashPathEffect(new float[]{10, 5, 10, 5}, 1);

        paint.setPathEffect(effects);
        Path path = new Path();
        // Labels are placed at gridLeft + gridWidth * i, the same formula generateXPositions uses,
        // so each sits under its column.
        if (bottomTexts != null)
            for (int i = 0; i < bottomTexts.size(); i++)
                canvas.drawText(bottomTexts.get(i), gridLeft + gridWidth * i, height - bottomTextBottom, bottomTextPaint);


        if (!drawDotLine) {
                for (int i = 0; i < gridYPositions.size(); i++) {
                    if ((gridYPositions.size()-1 - i) % valueUnit != 0) {
                        continue;
                    }

                    canvas.drawLine(0, gridYPositions.get(i),
                            getWidth(), gridYPositions.get(i), paint);

                }

        }


    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        // The height is kept for the y layout, and the layout is rebuilt from it before the size
        // is reported.
        height = measureHeight(heightMeasureSpec);

        updateLayout();

        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        // The wanted width is all column gaps plus gridLeft on each side.
        int size = getHorizontalGridNum() * gridWidth + gridLeft * 2;//左右两侧各留gridLeft
        return resolveMeasuredSize(measureSpec, size);
    }

    private int measureHeight(int measureSpec) {
        // The wanted height is 0, so the view gets a non-zero height only from an EXACTLY spec.
        return resolveMeasuredSize(measureSpec, 0);
    }

    private int resolveMeasuredSize(int measureSpec, int canUseSize) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int specModel = MeasureSpec.getMode(measureSpec);

        // EXACTLY takes the spec size, AT_MOST caps the wanted size by it, and UNSPECIFIED keeps
        // the wanted size.
        switch (specModel) {
            case MeasureSpec.EXACTLY:
                canUseSize = specSize;
                break;
            case MeasureSpec.AT_MOST:
                canUseSize = Math.min(canUseSize, specSize);
                break;
        }
        return canUseSize;
    }

    /**
     * Column whose points are drawn highlighted, with -1 highlighting none; a new value shows only
     * after the next layout rebuild.
     */
    public int checkPosition = -1;

    public void setCheckPosition(int id) {
        checkPosition = id;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = new Point();
        point.x = (int) event.getX();
        point.y = (int) event.getY();
        Region r = new Region();

        // Each point's hit box is a square one column wide centred on it, so boxes of neighbouring
        // columns meet without overlapping.
        int ofs = gridWidth / 2;

        if (pointLists != null || !pointLists.isEmpty()) {

            for (ArrayList<DataPoint> pointsList : pointLists) {
                for (DataPoint item : pointsList) {
                    r.set(item.x - ofs, item.y - ofs, item.x + ofs, item.y + ofs);
                    // ACTION_DOWN inside a box selects that point, and the last match across
                    // series wins; ACTION_UP inside any point's box while a point is selected
                    // highlights the selected point's column, reports that column index to the
                    // listener and rebuilds the layout.
                    if (r.contains(point.x, point.y) && event.getAction() == MotionEvent.ACTION_DOWN) {

                        selectedPoint = item;

                    } else if (event.getAction() == MotionEvent.ACTION_UP && r.contains(point.x, point.y)
                            && selectedPoint != null) {
                        animating = true;

                        checkPosition = selectedPoint.getIndex();
                        if (clickListener != null) {
                            clickListener.onDotClick(selectedPoint.index);
                        }


                        updateLayout();


                        animating = true;
                        setMinimumWidth(0);
                        postInvalidate();

                    }
                }
            }

        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            postInvalidate();
        }

        // Returning true for every event keeps the ACTION_UP of a gesture coming after its
        // ACTION_DOWN.
        return true;

    }


    /**
     * Moves every point one step per run, reposts itself after 25 ms while any point is short of
     * its target, and invalidates on each run.
     */
    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            boolean needNewFrame = false;
            for (ArrayList<DataPoint> pointsList : pointLists) {
                for (DataPoint dp : pointsList) {
                    dp.animateStep();
                    if (!dp.isAtTarget()) {
                        needNewFrame = true;
                    }
                }
            }


            if (needNewFrame) {
                postDelayed(this, 25);
            }

            invalidate();

        }
    };

    class DataPoint {
        int targetX;
        int targetY;
        int value;
        int index;
        boolean highlighted;

        public int getIndex() {
            return index;
        }

        /**
         * Distance a point moves per animation frame, 18 dp.
         */
        int radius = LineViewUtils.dip2px(getContext(), 18);
        int x;
        int y;

        /**
         * The given x and y are the starting position; update records the target and the data for
         * the point.
         */
        DataPoint(int x, int y, int targetX, int targetY, Integer value, int index, boolean highlighted) {
            this.x = x;
            this.y = y;

            this.index = index;
            this.highlighted = highlighted;
            update(targetX, targetY, value, index, highlighted);
        }

        Point toPoint() {
            return new Point(x, y);
        }

        DataPoint update(int targetX, int targetY, Integer value, int index, boolean highlighted) {
            this.targetX = targetX;
            this.targetY = targetY;
            this.value = value;
            this.index = index;
            this.highlighted = highlighted;

            return this;
        }

        boolean isAtTarget() {
            return x == targetX && y == targetY;
        }

        void animateStep() {
            x = moveToward(x, targetX, radius);
            y = moveToward(y, targetY, radius);
        }

        /**
         * Moves value by maxStep toward the target and snaps to it once within one step: from 0
         * toward 50 with a step of 18 this gives 18, then 36, which is 14 away, so it snaps to 50.
         */
        private int moveToward(int value, int targetValue, int maxStep) {
            if (value < targetValue)
                value += maxStep;
            else if (value > targetValue)
                value -= maxStep;
            return Math.abs(targetValue - value) < maxStep ? targetValue : value;
        }
    }


}
