/*
 * Computes the size of a video container that fills the screen width and keeps a given
 * width-to-height ratio.
 */
package com.ralvevex.letvlibrary;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 播放器容器尺寸
 */
public class VideoLayoutParams {

    /**
     * 宽为屏幕宽, 高按 width:height 的比例
     */
    public static RelativeLayout.LayoutParams computeContainerSize(Context context, int width, int height) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Uses integer math. On a 1080 px screen with 16:9, the height is 1080*9/16 = 607.5,
        // truncated to 607. width must not be 0.
        return new RelativeLayout.LayoutParams(screenWidth, screenWidth * height / width);
    }
}
