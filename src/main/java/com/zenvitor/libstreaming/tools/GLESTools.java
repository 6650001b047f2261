/*
 * GL ES 2.0 helpers that need a current GL context on the calling thread. They build a program
 * from two shader sources, create an external OES texture for a SurfaceTexture, and read shader
 * text from raw resources. Failures are logged through LogTools and reported by returning 0 or
 * null instead of throwing.
 */
package com.zenvitor.libstreaming.tools;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GLESTools {

    /**
     * Compiles and links a program. Returns 0, after logging the GL info log, when a shader does
     * not compile or the program does not link.
     */
    public static int createProgram(String vertexShaderCode, String fragmentShaderCode) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        // A 0 from either shader stops the build before any program object is created.
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // Deleting attached shaders only marks them; GL frees them together with the program, and
        // the linked program keeps working.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        if (linked[0] == 0) {
            LogTools.e("GLESTools, link failed: " + GLES20.glGetProgramInfoLog(program));
            // The info log is read before the program is deleted, so no failed program is left
            // behind.
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            LogTools.e("GLESTools, compile failed: " + GLES20.glGetShaderInfoLog(shader));
            // The failed shader is deleted before 0 is returned, so callers have nothing to clean
            // up.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * A new external (OES) texture, as a SurfaceTexture needs.
     */
    public static int getAvailableTextureId() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // External OES textures allow only nearest or linear filtering and clamp-to-edge wrapping.
        // Binding 0 afterwards leaves that target unbound.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return textures[0];
    }

    public static String readShaderFromRawResource(Context context, int resourceId) {
        return readShaderFromRawResource(context.getResources(), resourceId);
    }

    public static String readShaderFromRawResource(Resources resources, int resourceId) {
        // try-with-resources closes the stream on both success and failure. The bytes are decoded
        // as UTF-8 only at the end, so a multibyte character split across 1 KiB reads stays
        // intact.
        try (InputStream in = resources.openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogTools.e("GLESTools, raw resource " + resourceId + " unreadable: " + e);
            return null;
        }
    }
}
