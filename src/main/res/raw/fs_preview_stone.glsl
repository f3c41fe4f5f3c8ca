precision mediump float;
uniform vec4 uStoneType;
void main() {
    gl_FragColor = uStoneType;
}
