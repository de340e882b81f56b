/*
 * SurfaceView declared as its own SurfaceHolder.Callback, with setTvURI taking a Uri. Every
 * constructor and method throws RuntimeException, so inflating it from a layout fails.
 */
package com.telteren.android.tv.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RemoteViews;

/**
 * Marks the view as one RemoteViews may inflate.
 */
@RemoteViews.RemoteView
public class TvView extends SurfaceView implements SurfaceHolder.Callback {

    public TvView(Context context, AttributeSet attrs) {
        // The context argument is not passed on; the parent constructor receives null before the
        // throw.
        super(null);
        throw new RuntimeException("stub");
    }

    public TvView(Context context, AttributeSet attrs, int defStyle) {
        super(null);
        throw new RuntimeException("stub");
    }

    public void setTvURI(Uri uri) {
        throw new RuntimeException("stub");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        throw new RuntimeException("stub");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        throw new RuntimeException("stub");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        throw new RuntimeException("stub");
    }

}
