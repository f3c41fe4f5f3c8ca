/*
 * Two-component float vector for 2D math. add, sub, mul, normalized and rotate return new vectors
 * and leave this one unchanged, while the set, invert and addTo methods change it in place. The
 * static helpers build on these for angles, normals, midpoints, distances and reflection.
 */
package ngd.p_0011.Math;

public class Vec2 {
    public float[] mComponents = new float[2];
    
    public Vec2(float newX, float newY){
        mComponents[0] = newX;
        mComponents[1] = newY;
    }
    
    public Vec2(Vec2 vec){
        mComponents[0] = vec.x();
        mComponents[1] = vec.y();
    }
    
    public Vec2(){
        mComponents[0] = 0;
        mComponents[1] = 0;
    }
    
    public float x(){
        return mComponents[0];
    }
    
    public float y(){
        return mComponents[1];
    }
    
    public void invertX(){
        mComponents[0] = -mComponents[0];
    }
    public void invertY(){
        mComponents[1] = -mComponents[1];
    }
    
    public void setX(float value){
        mComponents[0] = value;
    }
    
    public void setY(float value){
        mComponents[1] = value;
    }
    
    public void set(Vec2 vec){
        mComponents[0] = vec.mComponents[0];
        mComponents[1] = vec.mComponents[1];
    }
    
    public float length(){
        return (float) Math.sqrt(x()*x() + y()*y());
    }
    
    public Vec2 normalized(){
        float len = length();
        if (len == 0.0f)
        {
            return new Vec2(0.0f, 0.0f);
        }
        
        // Example: (3, 4) has length 5 and becomes (0.6, 0.8). A zero vector gives (0, 0) instead
        // of dividing by zero.
        return this.mul(1.0f / len);
    }
    
    public Vec2 add(Vec2 vec){
        Vec2 newVec = new Vec2();
        newVec.mComponents[0] = mComponents[0] + vec.x();
        newVec.mComponents[1] = mComponents[1] + vec.y();
        
        return newVec;
    }
    
    public void addToX(float value){
        mComponents[0] = mComponents[0] + value;
    }
    
    public void addToY(float value){
        mComponents[1] = mComponents[1] + value;
    }
    
    public Vec2 sub(Vec2 vec){
        Vec2 newVec = new Vec2();
        newVec.mComponents[0] = mComponents[0] - vec.x();
        newVec.mComponents[1] = mComponents[1] - vec.y();
        return newVec;
    }
    
    public float dot(Vec2 vec){
        return mComponents[0] * vec.x() + mComponents[1] * vec.y();
    }
    
    public Vec2 mul(float scalar){
        Vec2 newVec = new Vec2();
        newVec.mComponents[0] = mComponents[0] * scalar;
        newVec.mComponents[1] = mComponents[1] * scalar;
        
        return newVec;
    }
    
    /**
     * Create a new Vector and return it rotated by a given angle. The angle is
     * given in Rad. If given in degrees, you have to pass degrees * 2 * PI / 360
     */
    public Vec2 rotate(float angle){
        // Counterclockwise rotation: rotating (1, 0) by PI/2 gives roughly (0, 1), with small
        // rounding error in the zero component.
        return new Vec2(
                (float)(x() * Math.cos(angle) - y() * Math.sin(angle)),
                (float)(x() * Math.sin(angle) + y() * Math.cos(angle)));
    }
    
    /**
     * Returns the unsigned angle between the vectors in degrees, from 0 to 180. For example, (1,
     * 0) and (0, 1) have dot 0, so acos gives 90. If either vector has zero length, it returns 0.
     */
    public static float getAngle(Vec2 vec1, Vec2 vec2){
        float dot = vec1.dot(vec2);
        float lengthProduct = vec1.length() * vec2.length();
        if (lengthProduct == 0.0f){
            return 0.0f;
        }

        // Rounding can push dot/lengthProduct slightly beyond ±1, where acos has no value, so it is
        // clamped.
        return (float)(Math.acos(Math.max(-1.0f, Math.min(1.0f, dot / lengthProduct))) * 180.0 / Math.PI);
    }
    
    public String toText(){
        return "x: " + x() + ", y: " + y();
    }

    /**
     * Method to calculate the normal to a vector with the result of 90 degrees to left
     */
    public static Vec2 calcNormal(Vec2 vec){
        // (-y, x) turns the vector 90 degrees counterclockwise, so (1, 0) becomes (0, 1). The
        // result is then scaled to unit length, or is (0, 0) for a zero input.
        Vec2 normVec = new Vec2();
        normVec.mComponents[0] = -vec.y();
        normVec.mComponents[1] = vec.x();
        
        return normVec.normalized();
    }
    
    public static Vec2 calcMiddlePoint(Vec2 vec1, Vec2 vec2){
        
        Vec2 newVec = vec1.add(vec2);
        return newVec.mul(0.5f);
    }
    
    public static float distance(Vec2 vec1, Vec2 vec2){
        return (float) Math.sqrt(distanceSquare(vec1, vec2));
    }
    
    public static float distanceSquare(Vec2 vec1, Vec2 vec2){
        float dX = vec1.x() - vec2.x();
        float dY = vec1.y() - vec2.y();

        return dX*dX + dY*dY;
    }
    
    
    /**
     * Reflect Vector vec with normal vector dir
     */
    public static Vec2 reflectVectorOnNormal(Vec2 vec, Vec2 dir){
        
        // Because of the absolute value, the result always moves vec along +dir by twice their dot
        // product's size; dir is not normalized here. Example: unit dir (0, 1) and vec (1, -1)
        // give scalar 1, and (1, -1) + (0, 2) = (1, 1).
        float scalar = Math.abs(dir.dot(vec));
        
        return vec.add(dir.mul(2.0f*scalar));
    }
}
