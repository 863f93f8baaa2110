/*
 * Draws a clock-like progress ring: a thin outer circle, a thick inner track, a progress arc over
 * that track, the count and target in the middle, 60 tick marks and an icon riding on the end of
 * the progress. setCurrentCount turns a count and a target into a sweep angle and starts a
 * ValueAnimator. Each animator update writes currentAngleLength and the icon's point and then
 * invalidates, so onDraw repaints every layer from those shared fields. The circles take both
 * their horizontal and vertical bounds from getWidth() alone.
 */
package com.ixribex.accelerator.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.ixribex.accelerator.R;

/**
 * 自己定义个带弧度和轨迹变化的控件
 */
public class CircleArcView extends View {

    private final String TAG = "StepArcView";
    /**
     * Logger builder tagged with TAG, used for the debug lines written on every animation frame.
     */
    private Logger.Builder log = XLog.tag(TAG);

    /**
     * The default is replaced by 12dp in init. It is the stroke of the track and the progress arc,
     * and it is subtracted from the inner oval, the tick radius and the icon path.
     */
    private float borderWidth = 38;//线宽

    private float outerBorderWidth = 3;//线宽

    private float marginWidth = 10;//边线与进度线的距离

    private float centerX; //View的中心点

    /**
     * Stays 0 until setCurrentCount or setTextSize runs, so the centre number has no size before
     * the first count is set.
     */
    private float numberTextSize = 0;//中间数字的size

    private int totalStepNum;//目标数
    /**
     * Kept as text because it is both drawn and measured by getFontHeight to space the labels.
     */
    private String stepNumber = "0";//当前值

    /**
     * Canvas angles run clockwise from the 3 o'clock direction, so 90 starts every arc at the
     * bottom of the circle.
     */
    private float startAngle = 90;//开始的角度

    private float angleLength = 360;//总共角度

    /**
     * Written by the animator on every frame; 0 draws no progress arc.
     */
    private float currentAngleLength = 0;//当前弧长的角度

    /**
     * Centre of the icon; it stays at (0,0) until the first animator update sets it.
     */
    private PointF point; //运动点

    private float triangleRadius;//运动点的半径

    private float clockRadius;//时钟的半径

    private int animationLength = 2000;//动画时间


    private Bitmap bitmap;//运动点上的图标

    private ValueAnimator valueAnimator;//进度动画

    public CircleArcView(Context context) {
        super(context);
        init();
    }

    public CircleArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The icon is decoded once here and reused by drawBitmap, drawLine and the animator; the
     * widths are set here so that every constructor ends with the same values.
     */
    private void init() {
        point = new PointF();
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app_logo);
        setBorderWidth(dpToPx(12));
        setOuterBorderWidth(1);
        setMarginWidth(3);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public float getOuterBorderWidth() {
        return outerBorderWidth;
    }

    public void setOuterBorderWidth(float outerBorderWidth) {
        this.outerBorderWidth = outerBorderWidth;
    }

    public float getMarginWidth() {
        return marginWidth;
    }

    public void setMarginWidth(float marginWidth) {
        this.marginWidth = marginWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on each draw, so a size change takes effect on the next frame. Example: width
        // 600 gives centerX 300.
        centerX = (float) getWidth() / 2;

        // Outer ring inset by its own stroke. Example with width 600 and outerBorderWidth 1: (1,
        // 1, 599, 599).
        RectF oval1 = new RectF(outerBorderWidth + 0, outerBorderWidth,
                centerX * 2 - outerBorderWidth, centerX * 2 - outerBorderWidth);

        // Track and progress share this oval, inset by stroke plus margin. Example with
        // borderWidth 33 (12dp at density 2.75) and margin 3: (36, 36, 564, 564).
        RectF oval2 = new RectF(borderWidth + 0 + marginWidth, borderWidth + marginWidth,
                centerX * 2 - borderWidth - marginWidth, centerX * 2 - borderWidth - marginWidth);
        // 绘制大圆弧
        drawArcBig(canvas, oval1);
        // 绘制小圆弧
        drawArcInner(canvas, oval2);
        // 绘制进度圆弧
        drawArcProgress(canvas, oval2);
        //绘制中间数目
        drawTextNumber(canvas, centerX);
        //绘制目标跟今天
        drawTextStepString(canvas, centerX);

        // The icon is drawn after the arcs and text so it sits on top of them, and the ticks are
        // drawn last.
        drawBitmap(canvas);

        //绘制边上的线
        drawLine(canvas);
    }

    //画大圆弧
    private void drawArcBig(Canvas canvas, RectF oval) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_02d0c4));
        paint.setStrokeJoin(Paint.Join.ROUND); // 设置外边缘
        paint.setStrokeCap(Paint.Cap.ROUND);   //形状
        paint.setStyle(Paint.Style.STROKE);    // 设置空心
        paint.setAntiAlias(true);                  // 消除锯齿
        paint.setStrokeWidth(outerBorderWidth);         //设置线宽
        // Sweeps angleLength (360) from startAngle, so this is a full circle.
        canvas.drawArc(oval, startAngle, angleLength, false, paint);
    }

    //绘制中间的整圈圆弧
    private void drawArcInner(Canvas canvas, RectF oval) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_02d0c4));
        paint.setStrokeJoin(Paint.Join.ROUND); // 设置外边缘
        paint.setStrokeCap(Paint.Cap.ROUND);   //形状
        paint.setStyle(Paint.Style.STROKE);    // 设置空心
        paint.setAntiAlias(true);                  // 消除锯齿
        paint.setStrokeWidth(borderWidth);        //设置线宽
        // Same full circle as the outer ring but with the borderWidth stroke, forming the track
        // that the progress arc covers.
        canvas.drawArc(oval, startAngle, angleLength, false, paint);
    }

    //绘制当前进度的圆弧
    private void drawArcProgress(Canvas canvas, RectF oval) {
        int[] colors = new int[4];
        colors[0] = getResources().getColor(R.color.color_aaaaaa);
        colors[1] = getResources().getColor(R.color.color_aaaaaa);
        colors[2] = getResources().getColor(R.color.color_aaaaaa);
        colors[3] = getResources().getColor(R.color.color_aaaaaa);
        Paint paint = new Paint();
        paint.setStrokeJoin(Paint.Join.ROUND); // 设置外边缘
        paint.setStyle(Paint.Style.STROKE);    // 设置空心
        paint.setAntiAlias(true);                  // 消除锯齿
        paint.setStrokeWidth(borderWidth);     //设置线宽
        // The gradient is centred at (centerX, centerX), the middle of the square drawing area.
        paint.setShader(new SweepGradient(centerX, centerX, colors, null));
        // The sweep equals currentAngleLength. Example: 270 degrees runs clockwise from the bottom
        // through the left side and the top, ending at 3 o'clock.
        canvas.drawArc(oval, startAngle, currentAngleLength, false, paint);
    }

    /***
     * 绘制中间的数字
     * @param canvas 画布
     * @param centerX 中心点横坐标
     */
    private void drawTextNumber(Canvas canvas, float centerX) {
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);//是否抗锯齿
        paint.setTextSize(numberTextSize);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));//字体风格
        paint.setColor(getResources().getColor(R.color.color_02d0c4));
        Rect rect = new Rect();
        paint.getTextBounds(stepNumber, 0, stepNumber.length(), rect);
        // The baseline is half the text height below the view's vertical middle, which centres the
        // digits vertically.
        canvas.drawText(stepNumber, centerX, getHeight() / 2.0F + rect.height() / 2.0F, paint);
    }

    /***
     * 绘制中间的步数字符串
     * @param canvas 画布
     * @param centerX 中心点横坐标
     */
    private void drawTextStepString(Canvas canvas, float centerX) {
        Paint paint = new Paint();
        paint.setTextSize(dpToPx(13));  //设置字体大小
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);//是否抗锯齿
        paint.setColor(getResources().getColor(R.color.color_02d0c4));
        String step = "目标 " + totalStepNum;
        Rect rect = new Rect();
        paint.getTextBounds(step, 0, step.length(), rect);
        // The target line sits below the centre by its own height plus the height of the count
        // digits at numberTextSize, so it clears the number.
        canvas.drawText(step, centerX, getHeight() / 2.0F + rect.height() + getFontHeight(numberTextSize), paint);
        //日期
        canvas.save();
        paint.getTextBounds("今天", 0, 2, new Rect());
        // The day label sits above the centre by the count's height, mirroring the target line
        // below it.
        canvas.drawText("今天", centerX, getHeight() / 2.0F - getFontHeight(numberTextSize), paint);
    }

    //绘制运动点上的图标
    private void drawBitmap(Canvas canvas) {
        Matrix matrix = new Matrix();//矩阵（旋转使用）
        // The rotation follows the arc's end angle plus 90 degrees, so the icon turns as it
        // travels round the ring.
        matrix.preRotate(startAngle + currentAngleLength + 90, point.x, point.x);
        // A new rotated bitmap is created on every draw, with filtering on to smooth the rotation.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Paint paint = new Paint(Paint.DITHER_FLAG);
        // Offsetting by half the rotated size puts the icon's centre on point, because rotation
        // can enlarge the bitmap's bounds.
        canvas.drawBitmap(rotatedBitmap, point.x - rotatedBitmap.getWidth() / 2.0F, point.y - rotatedBitmap.getHeight() / 2.0F, paint);
    }

    //绘制边上的线
    private void drawLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(dpToPx(2));
        paint.setColor(getResources().getColor(R.color.color_02d0c4));
        int len = dpToPx(8);
        // The tick radius sits inside both rings, the icon's height and a further len. Example:
        // centerX 300, margins 3, outer 1, border 33, icon height 48 and len 22 give
        // 300-3-1-33-48-3-22 = 190.
        clockRadius = centerX - marginWidth - outerBorderWidth - borderWidth - bitmap.getHeight() - marginWidth - len;
        PointF pointZX = new PointF();
        PointF pointMX = new PointF();
        // The constant converts degrees to radians, so tick i sits at 6*i degrees clockwise from 3
        // o'clock. Each tick runs from clockRadius inward by len.
        for (int i = 0; i < 60; i++) {
            pointZX.x = centerX + (float) Math.cos(6 * i * 0.017453292519943295) * clockRadius;
            pointZX.y = centerX + (float) Math.sin(6 * i * 0.017453292519943295) * clockRadius;
            pointMX.x = centerX + (float) Math.cos(6 * i * 0.017453292519943295) * (clockRadius - len);
            pointMX.y = centerX + (float) Math.sin(6 * i * 0.017453292519943295) * (clockRadius - len);

            canvas.drawLine(pointZX.x, pointZX.y, pointMX.x, pointMX.y, paint);
        }
    }

    /***
     * 获取文本的高度
     * @param fontSize 字体大小
     * @return 当前值文本的高度
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Rect rect = new Rect();
        paint.getTextBounds(stepNumber, 0, stepNumber.length(), rect);
        return rect.height();
    }

    /***
     * 根据手机分辨率从dp转成px
     * @param dpValue dp值
     * @return px值
     */
    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5, or -0.5 for negatives, before truncating, so the cast rounds half away from
        // zero. Example: 13dp at density 2.75 is 35.75 + 0.5 = 36.25, which becomes 36.
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    /***
     * 给View传入数据
     * @param totalStepNum     目标步数
     * @param currentStepNum  当前步数
     */
    public void setCurrentCount(int totalStepNum, int currentStepNum) {
        this.totalStepNum = totalStepNum;
        // The unclamped count is shown and sets the font size; only the angle is clamped below.
        this.stepNumber = currentStepNum + "";
        setTextSize(currentStepNum);
        if (currentStepNum > totalStepNum)
            currentStepNum = totalStepNum;
        // Example: target 8000 and current 6000 give 0.75 * 360 = 270, while current 9000 is
        // clamped to 8000 and gives 360. The division is in float, so a target of 0 does not
        // throw.
        currentAngleLength = ((float) currentStepNum / totalStepNum) * angleLength;
        // Each call animates from 0, not from the previous angle.
        setAnimation(0, currentAngleLength, animationLength);
    }

    /***
     *  进度条的动画
     * @param last  起始角度
     * @param current  结束角度
     * @param length 动画时长
     */
    private void setAnimation(float last, float current, int length) {
        // Runs from 0 to the target angle and repeats forever, restarting from 0 each cycle. Every
        // call cancels the previous animator before it starts its own.
        if (valueAnimator != null)
            valueAnimator.cancel();
        valueAnimator = ValueAnimator.ofFloat(last, current);
        valueAnimator.setDuration(length);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setTarget(currentAngleLength);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngleLength = (float) animation.getAnimatedValue();
                log.log(LogLevel.DEBUG, "currentAngleLength=" + currentAngleLength);
                // Path radius for the icon, using the bitmap width but not the second margin or
                // the tick length. For a square icon this places the path marginWidth + len
                // outside the ticks.
                triangleRadius = centerX - marginWidth - outerBorderWidth
                        - borderWidth - bitmap.getWidth();
                // The degree angle is converted to radians; both axes use centerX, matching the
                // square layout.
                point.x = (float) (centerX + triangleRadius *
                        Math.cos((startAngle + currentAngleLength) * Math.PI / 180));
                point.y = (float) (centerX + triangleRadius *
                        Math.sin((startAngle + currentAngleLength) * Math.PI / 180));
                log.log(LogLevel.DEBUG, centerX + "");
                log.log(LogLevel.DEBUG, point + "");
                // Schedules onDraw, which repaints with the new angle and point.
                invalidate();
            }

        });
        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts again the animation that a detach cancelled.
        if (valueAnimator != null)
            valueAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached view is not drawn, so its animation stops until it is attached again.
        if (valueAnimator != null)
            valueAnimator.cancel();
        super.onDetachedFromWindow();
    }

    /***
     * 根据步数值的长短改变字体大小
     * @param value 步数值
     */
    public void setTextSize(int value) {
        // Up to 4 characters gives 40dp, 5–6 gives 30dp, 7–8 gives 25dp and longer gives 20dp.
        // Example: 12345 has 5 characters, so 30dp. A minus sign counts toward the length.
        int length = String.valueOf(value).length();
        if (length <= 4)
            numberTextSize = dpToPx(40);
        else if (length <= 6)
            numberTextSize = dpToPx(30);
        else if (length <= 8)
            numberTextSize = dpToPx(25);
        else
            numberTextSize = dpToPx(20);
    }
}
