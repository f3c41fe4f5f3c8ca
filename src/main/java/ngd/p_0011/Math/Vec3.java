/*
 * Three-component float vector used for translation, rotation and scale; it is a plain holder with
 * getters and setters and no arithmetic.
 */
package ngd.p_0011.Math;

public class Vec3 {

    // *** DECLARATION *** //
    public float[]  mComponents;
    
    // *** INITIALIZATION *** //
    public Vec3(){
        // Each constructor allocates its own array, so the copy constructor yields an independent
        // vector even though mComponents is public.
        mComponents = new float[3];
        mComponents[0] = 0.0f;
        mComponents[1] = 0.0f;
        mComponents[2] = 0.0f;
    }
    public Vec3(float newX, float newY, float newZ){
        mComponents = new float[3];
        mComponents[0] = newX;
        mComponents[1] = newY;
        mComponents[2] = newZ;
    }
    public Vec3(Vec3 vec){
        mComponents = new float[3];
        mComponents[0] = vec.x();
        mComponents[1] = vec.y();
        mComponents[2] = vec.z();
    }
    
    public float x(){
        return mComponents[0];
    }
    public float y(){
        return mComponents[1];
    }
    public float z(){
        return mComponents[2];
    }
    
    public void setX(float x){
        mComponents[0] = x;
    }
    public void setY(float y){
        mComponents[1] = y;
    }
    public void setZ(float z){
        mComponents[2] = z;
    }
}
