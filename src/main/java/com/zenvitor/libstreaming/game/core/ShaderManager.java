/*
 * Compiles the sprite program once and keeps its id in a static field. Its shader transforms each
 * vertex by u_Matrix and samples the texture at the coordinates passed in.
 */
package com.zenvitor.libstreaming.game.core;

import com.zenvitor.libstreaming.tools.GLESTools;

/**
 * Programs shared by the renderers; Init needs the game's GL context current.
 */
public class ShaderManager {
    /**
     * Zero until Init runs; the id is valid only in the context that was current during Init.
     */
    public static int spriteProgram;

    private static final String SPRITE_VERTEX_SHADER = "" +
            "uniform mat4 u_Matrix;\n" +
            "attribute vec4 a_Position;\n" +
            "attribute vec2 a_TextureCoordinates;\n" +
            "varying vec2 v_TextureCoordinates;\n" +
            "void main(){\n" +
            "    v_TextureCoordinates = a_TextureCoordinates;\n" +
            "    gl_Position = u_Matrix * a_Position;\n" +
            "}";
    private static final String SPRITE_FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "uniform sampler2D u_TextureUnit;\n" +
            "varying vec2 v_TextureCoordinates;\n" +
            "void main(){\n" +
            "    gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates);\n" +
            "}";

    /**
     * Calling Init again compiles a new program and overwrites the id.
     */
    public static void Init() {
        spriteProgram = GLESTools.createProgram(SPRITE_VERTEX_SHADER, SPRITE_FRAGMENT_SHADER);
    }
}
