#extension GL_OES_EGL_image_external : require
precision mediump float;
varying mediump vec2 vViewTextureCoord;
uniform samplerExternalOES uViewTexture;
uniform sampler2D uViewCamTexture;

// The view layer is drawn by a Canvas, top row first and with premultiplied alpha, over the
// camera frame.
void main() {
    vec4 cam = texture2D(uViewCamTexture, vViewTextureCoord);
    vec4 view = texture2D(uViewTexture, vec2(vViewTextureCoord.x, 1.0 - vViewTextureCoord.y));
    gl_FragColor = vec4(view.rgb + cam.rgb * (1.0 - view.a), 1.0);
}
