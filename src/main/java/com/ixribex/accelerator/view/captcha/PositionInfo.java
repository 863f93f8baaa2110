package com.ixribex.accelerator.view.captcha;

/**
 * Top-left corner, in view pixels, of the puzzle gap or of the moving block.
 */
public class PositionInfo {

    int left;
    int top;

    public PositionInfo(int left, int top) {
        this.left = left;
        this.top = top;
    }
}
