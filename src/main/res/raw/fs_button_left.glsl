precision mediump float;
uniform sampler2D u_Texture;
uniform vec4 vColor;
varying vec2 fTexCoord;
void main() {
    gl_FragColor = texture2D(u_Texture, fTexCoord) * vColor;
}
