/*
 * Supplies the default slider-captcha visuals: a puzzle-piece outline, random positions for the
 * gap and the swipe block, paints for the gap shadow and the block bitmap, and a dashed white
 * border on the block. Each method builds a fresh Random, Paint or Path, so no state is shared
 * between calls.
 */
package com.ixribex.accelerator.view.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import java.util.Random;

public class DefaultCaptchaStrategy extends CaptchaStrategy {

    public DefaultCaptchaStrategy(Context context) {
        super(context);
    }

    @Override
    public Path getBlockShape(int blockSize) {
        Path path=new Path();
        // With blockSize 50, u is 10 and the outline runs (0,10), (20,10), (20,0), (30,0),
        // (30,10), (50,10), (50,50), (0,50), (0,35), (10,35), (10,25), (0,25), then closes. The
        // result is a square with a knob on top and a notch in the left side.
        int oneFifthBlockSize =(int)(blockSize/5f);
        path.moveTo(0,oneFifthBlockSize);
        path.rLineTo(blockSize/2.5f,0);
        path.rLineTo(0,-oneFifthBlockSize);
        path.rLineTo(oneFifthBlockSize,0);
        path.rLineTo(0,oneFifthBlockSize);
        path.rLineTo(oneFifthBlockSize*2,0);
        path.rLineTo(0,oneFifthBlockSize*4);
        path.rLineTo(-oneFifthBlockSize*5,0);
        path.rLineTo(0,-oneFifthBlockSize*1.5f);
        path.rLineTo(oneFifthBlockSize,0);
        path.rLineTo(0,-oneFifthBlockSize);
        path.rLineTo(-oneFifthBlockSize,0);
        path.close();
        return path;
    }

    @Override
    public PositionInfo getBlockPositionInfo(int bitmapWidth, int bitmapHeight, int minDistanceFromEdge) {

        //缺口随机位置的横坐标不小于minDistanceFromEdge
        Random random=new Random();
        int x;
        int y;
        // x is drawn from 0 to width-min and then raised to at least min. For width 300 and min
        // 50, nextInt(251) gives 0..250, and results below 50 become 50. nextInt throws
        // IllegalArgumentException if min exceeds the width.
        x=random.nextInt(bitmapWidth-minDistanceFromEdge+1);
        if(x<minDistanceFromEdge){
            x=minDistanceFromEdge;
        }
        // y gets no lower floor, so it ranges from 0 to height-min.
        y=random.nextInt(bitmapHeight-minDistanceFromEdge+1);
        return  new PositionInfo(x,y);
    }

    @Override
    public PositionInfo getPositionInfoForSwipeBlock(int bitmapWidth, int bitmapHeight, int minDistanceFromEdge) {
        Random random=new Random();
        int x;
        int y;
        // Unlike the gap position, x here is not floored and may be 0.
        x=random.nextInt(bitmapWidth-minDistanceFromEdge+1);
        y=random.nextInt(bitmapHeight-minDistanceFromEdge+1);
        return new PositionInfo(x,y);
    }

    @Override
    public Paint getBlockShadowPaint() {
        Paint paint=new Paint();
        paint.setColor(Color.parseColor("#000000"));
        // Alpha 165 of 255 over black gives a semi-transparent dark shadow.
        paint.setAlpha(165);
        return  paint;
    }

    @Override
    public Paint getBlockBitmapPaint() {
        return new Paint();
    }

    @Override
    public void decorateSwipeBlockBitmap(Canvas canvas, Path path) {
        Paint paint=new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        // Dashes 20 px on and 20 px off, with the pattern started 10 px in.
        PathEffect effect = new DashPathEffect(new float[] { 20, 20 }, 10);
        paint.setPathEffect(effect);
        // The 10 px stroke is centred on the outline, so half of it falls outside the shape.
        canvas.drawPath(new Path(path),paint);
    }
}
