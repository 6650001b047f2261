/*
 * Overlays an animated Android view on the camera frame. A background HandlerThread draws the view
 * at a set frame rate onto a Surface backed by a SurfaceTexture. onDraw latches the newest view
 * image into an external OES texture and passes it on unit 0, with the camera texture on unit 1,
 * to a shader pair for one draw into the target framebuffer. syncView guards the view, the handler
 * and the surface, which the GL thread, the drawing thread and callers of updateView all touch.
 * The drawing loop starts only after onInit has created the handler and the surface, and it stops
 * in onDestroy or when the view is set to null.
 */
package com.zenvitor.libstreaming.filter.magicfilter.advanced;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.GLES31;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.zenvitor.libstreaming.R;
import com.zenvitor.libstreaming.filter.hardvideofilter.BaseHardVideoFilter;
import com.zenvitor.libstreaming.tools.GLESTools;
import com.zenvitor.libstreaming.ui.BaseFilterView;

import java.nio.FloatBuffer;

import static android.opengl.GLES20.*;

public class ViewHardFilter extends BaseHardVideoFilter{
    /**
     * Frame size stored by onInit and handed to views set later; both are 0 until onInit runs.
     */
    private int VWidth = 0, VHeight = 0;

    /**
     * Handler for the drawing thread; while it is null, no drawing loop is scheduled or re-posted.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Receives the frames drawn into rootViewSurface and exposes them as the texture mTextureID.
     */
    private SurfaceTexture rootViewSurfaceTexture;
    private Surface rootViewSurface;
    private int mTextureID;

    private int glViewProgram;
    private int glViewTextureLoc;
    private int glViewCamTextureLoc;

    private int glViewTextureCoordLoc;
    private int glViewPositionLoc;


    /**
     * Lock shared by every reader and writer of filterView, mHandler and the surfaces.
     */
    private final Object syncView = new Object();
    private BaseFilterView filterView;
    private Context context;

    private final int DEFAULT_FRAME_RATE = 12;
    /**
     * Frames per second of the view animation; it must stay above 0 because the drawing loop
     * divides 1000 by it.
     */
    private int mAnimationFrameRate = DEFAULT_FRAME_RATE;

    public ViewHardFilter(Context context) {
        this.context = context;
    }

    /**
     * Animation view filter
     * @param context: android context;
     * @param filterView: the view drawn over the frames;
     */
    public ViewHardFilter(Context context, BaseFilterView filterView) {
        this.context = context;
        synchronized (syncView) {
            this.filterView = filterView;
        }
    }

    /**
     * Destroys the old view, then starts the new one; a null view stops the drawing loop.
     */
    public void updateView(BaseFilterView newView) {
        synchronized (syncView) {
            if (filterView != null) {
                filterView.stopAnimation();
                //notify the view release all resources;
                filterView.destroy();
            }

            filterView = newView;
            if (newView != null) {
                // If this runs before onInit, the view is sized 0 x 0 here.
                filterView.init(VWidth, VHeight);
                filterView.startAnimation();
                if (mHandler != null) {
                    // Draws one frame at once so the surface has content before the first timed
                    // tick; a pending tick of the old view is removed so only one loop runs.
                    mHandler.removeCallbacks(mDrawAnimationRunnable);
                    doViewOnDraw();
                    mHandler.post(mDrawAnimationRunnable);
                }
            } else {
                //stop animation handler;
                if (mHandler != null) {
                    mHandler.removeCallbacks(mDrawAnimationRunnable);
                }
            }
        }
    }

    /**
     * Set the new animation frame rate;
     * @param rate
     */
    public void setAnimationFrameRate(int rate) {
        // Read on every tick, so a change takes effect from the next scheduled frame.
        mAnimationFrameRate = rate;
    }

    /**
     * One tick of the loop: draw the view, then post itself again so ticks are spaced one frame
     * period apart.
     */
    private Runnable mDrawAnimationRunnable = new Runnable() {
        @Override
        public void run() {
        	long currTime = System.currentTimeMillis();
        	
            doViewOnDraw();
            
            // Example: at 12 fps the period is 1000 / 12 = 83 ms (integer division); a draw taking
            // 20 ms leaves 63 ms, and a draw longer than the period gives 0.
            long delay = (long) (1000 / mAnimationFrameRate) - (System.currentTimeMillis() - currTime);
                    
            // Checked under the lock so the loop ends once onDestroy has cleared the handler.
            synchronized (syncView) {
                if (mHandler != null) {
                    mHandler.postDelayed(this, delay < 0 ? 0 : delay);
                }
            }
        }
    };

    /**
     * Passes positions through unchanged and hands texture coordinates to the fragment shader.
     */
    private String viewVertexShader_filter = "" +
            "attribute vec4 aViewPosition;\n" +
            "attribute vec2 aViewTextureCoord;\n" +
            "varying vec2 vViewTextureCoord;\n" +
            "void main(){\n" +
            "    gl_Position= aViewPosition;\n" +
            "    vViewTextureCoord = aViewTextureCoord;\n" +
            "}";
    @Override
    public void onInit(int width, int height) {
        super.onInit(width, height);

        VWidth = width;
        VHeight = height;

        // Starts the drawing thread if necessary
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("drawAnimation");
            mHandlerThread.start();
        }
        
        if (mHandler == null) {
            mHandler = new Handler(mHandlerThread.getLooper());
        }

        // The SurfaceTexture and Surface are made once, so the buffer size set here stays at the
        // size given on the first onInit.
        if (rootViewSurfaceTexture == null) {
            mTextureID = GLESTools.getAvailableTextureId();
            rootViewSurfaceTexture = new SurfaceTexture(mTextureID);
            rootViewSurfaceTexture.setDefaultBufferSize(width, height);
        }

        if (rootViewSurface == null) {
            rootViewSurface = new Surface(rootViewSurfaceTexture);
        }

        // Built on every onInit call, unlike the thread and surfaces above.
        glViewProgram = GLESTools.createProgram(viewVertexShader_filter, GLESTools.readShaderFromRawResource(context, R.raw.view_17));
        glUseProgram(glViewProgram);

        glViewTextureLoc = glGetUniformLocation(glViewProgram, "uViewTexture");
        glViewCamTextureLoc = glGetUniformLocation(glViewProgram, "uViewCamTexture");
        glViewPositionLoc = glGetAttribLocation(glViewProgram, "aViewPosition");
        glViewTextureCoordLoc = glGetAttribLocation(glViewProgram, "aViewTextureCoord");

        // Draws the first frame at once so the texture has content before the first tick.
        synchronized (syncView) {
            if (filterView != null) {
                filterView.init(width, height);
                filterView.startAnimation();

                mHandler.removeCallbacks(mDrawAnimationRunnable);
                doViewOnDraw();
                mHandler.post(mDrawAnimationRunnable);
            } 
        }
    }

    @Override
    public void onDraw(int cameraTexture, int targetFrameBuffer, FloatBuffer shapeBuffer, FloatBuffer textrueBuffer, boolean flipH) {
        // We update the surface texture image
    	 rootViewSurfaceTexture.updateTexImage();
        
        // render the image
         glBindFramebuffer(GLES30.GL_FRAMEBUFFER, targetFrameBuffer);
         glUseProgram(glViewProgram);

        // Unit 0 holds the view image as an external texture and unit 1 the camera frame as a 2D
        // texture, matching the two sampler uniforms.
        glActiveTexture(GLES31.GL_TEXTURE0);
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID);
        glUniform1i(glViewTextureLoc,0);

        glActiveTexture(GLES31.GL_TEXTURE1);
        glBindTexture(GL_TEXTURE_2D, cameraTexture);
        glUniform1i(glViewCamTextureLoc,1);

        glEnableVertexAttribArray(glViewPositionLoc);
        glEnableVertexAttribArray(glViewTextureCoordLoc);

        // Client-side pointers read from the buffer position, so both buffers are rewound first.
        shapeBuffer.position(0);
        // Two floats per vertex, giving a stride of 8 bytes.
        glVertexAttribPointer(glViewPositionLoc, 2, GL_FLOAT, false, 8, shapeBuffer);
        textrueBuffer.position(0);
        glVertexAttribPointer(glViewTextureCoordLoc, 2, GL_FLOAT, false,8, textrueBuffer);

        glViewport(0, 0, SIZE_WIDTH, SIZE_HEIGHT);
        glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        glClear(GL_COLOR_BUFFER_BIT);
        glDrawElements(GLES31.GL_TRIANGLES, drawIndecesBuffer.limit(), GL_UNSIGNED_SHORT, drawIndecesBuffer);

        glFinish();
        glDisableVertexAttribArray(glViewPositionLoc);
        glDisableVertexAttribArray(glViewTextureCoordLoc);

        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        glUseProgram(0);
        glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0); 
    }

  
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Done under the lock so a running tick cannot re-post itself or draw onto a surface that
        // is being released.
        synchronized (syncView) {
            if (mHandler != null) {
                mHandler.removeCallbacks(mDrawAnimationRunnable);
                mHandler = null;
            }

            if (mHandlerThread != null) {
                // Ends the looper of the drawing thread after its pending callbacks have been
                // removed.
                mHandlerThread.quit();
                mHandlerThread = null;
            }

            // The Surface is released before the SurfaceTexture it was built on.
            if (rootViewSurface != null) {
                rootViewSurface.release();
                rootViewSurface = null;
            }

            if (rootViewSurfaceTexture != null) {
                rootViewSurfaceTexture.release();
                rootViewSurfaceTexture = null;
            }

            if (filterView != null) {
                filterView.stopAnimation();
                //notify the view release all resources;
                filterView.destroy();
            }
        }
    }

    /**
     * Draws one view frame onto the Surface; the SurfaceTexture then has a new image for the next
     * updateTexImage in onDraw.
     */
    private void doViewOnDraw() {
        synchronized (syncView) {
            if (rootViewSurface != null) {
                Canvas canvas = rootViewSurface.lockCanvas(null);
                // Clears to fully transparent so the previous frame does not show through.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (filterView != null) {
                    // Errors from the view are caught so that unlockCanvasAndPost still runs and
                    // the surface is not left locked.
                    try {
                        filterView.draw(canvas);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                rootViewSurface.unlockCanvasAndPost(canvas);
            }
        }
    }
}
