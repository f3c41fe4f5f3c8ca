precision mediump float;
// rgb: the stone's colour; a: its flash, which lightens the face towards white
uniform vec4 uStoneType;
void main() {
    gl_FragColor = vec4(mix(uStoneType.rgb, vec3(1.0), uStoneType.a), 1.0);
}
