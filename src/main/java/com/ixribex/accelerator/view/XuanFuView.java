/*
 * An image view that the user can drag anywhere on screen. Its movement is kept within the screen
 * size, which is read once in the constructor. When released, it snaps to the nearer left or right
 * edge. dispatchTouchEvent handles down, move and up itself. Down records the touch point and the
 * view's x, and move shifts the view by the finger's offset. Up snaps the view and, if its x had
 * not changed since down, calls the registered ClickListener.
 */
package com.ixribex.accelerator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

public class XuanFuView extends ImageView {
    private float downX;
    private float downY;
    /**
     * View x at ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private float downViewX=0;
    private int screenWidth;
    private int screenHeight;
    private ClickListener clickListener;

    public XuanFuView(Context context) {
        this(context,null);
    }

    public XuanFuView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    public XuanFuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The screen size is read only here, so the drag limits stay those of the display at
        // construction time.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
         screenWidth = outMetrics.widthPixels;
         screenHeight = outMetrics.heightPixels;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int  action=event.getAction();

        switch (action){
            case MotionEvent.ACTION_DOWN:
                downX=event.getX();
                downY=event.getY();
                downViewX=getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are relative to the view, which moves under the finger, so
                // this is the step since the last move. For example, down at local x 40, then
                // finger at 50 gives moveX 10; after the view moves 10 the finger is back at local
                // 40.
                float moveX=event.getX()-downX;
                float moveY=event.getY()-downY;

                float moveViewX=getX();
                float moveViewY=getY();
                int  viewWidth=getWidth();
                int  viewHeight=getHeight();

                // Clamp example: screenWidth 1080, viewWidth 100, x 990 and moveX 20 give 1110 >
                // 1080, so x becomes 980.
                if (moveViewX + moveX + viewWidth > screenWidth) {
                    setX(screenWidth - viewWidth);
                  } else if (moveViewX + moveX <= 0) {
                    setX(0);
                  } else {
                    setX(moveViewX + moveX);
                   }

                if (moveViewY + moveY + viewHeight > screenHeight) {
                    setY(screenHeight - viewHeight);
                 } else if (moveViewY + moveY <= 0) {
                    setY(0);
                   } else {
                    setY(moveViewY + moveY);
                 }
                return true;
            case MotionEvent.ACTION_UP:
                //移动到一半往一边靠拢
                float x = getX();
                // Snap with a 15 px margin: on a 1080 screen, x 600 > 540 puts a 100 px view at
                // 1080-100-15 = 965.
                if (getX()> screenWidth / 2f) {
                  setX(screenWidth - getWidth()-15);
                 } else {
                  setX(15);
               }
                // Uses x read before the snap, with exact float equality, so any move at all
                // counts as a drag.
                if (downViewX==x){
                    if (clickListener!=null){
                        clickListener.click();
                    }
                    return false;
                }
                return true;

        }

        // Other actions, such as cancel, get the default handling.
        return super.dispatchTouchEvent(event);
    }

    public   interface  ClickListener{
        void click();
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
