/*
 * Holds the tube's rotation angle and routes player input to the PlayField it owns. Turning the
 * tube moves the falling stone sideways: addAngle first asks checkCollision whether every column
 * between the stone's current and target column is free, and only then stores the normalized
 * angle, the rotation vector and the stone's new column. Stone orientation turns by one or two
 * quarter steps, each committed only if the new orientation fits where the stone stands. Update
 * and dropStone pass the current angle to the play field, and every drawing call is forwarded to
 * it unchanged.
 */
package ngd.p_0011.Game;

import ngd.p_0011.Audio.SoundEffects;

public class TubeController {

        private PlayField mPlayField;



        public TubeController(){
            // The play field is created once and kept for the controller's whole life; reset
            // clears it but never replaces it.
            mPlayField = new PlayField(25,
                                       16,
                                       6);
            reset();
        }

        public void reset(){
            // Zeroing the angle and rotation vector here keeps getAngle and getRotation consistent
            // with the freshly reset field.
            mAngle = 0;
            mRotation[0] = 0;
            mRotation[1] = 0;
            mRotation[2] = 0;
            mRotation[3] = 0;
            mPlayField.reset();
        }

        public void update(){
            mPlayField.update(mAngle,false);
        }

        public boolean isGameOver(){
            if(mPlayField.checkGameOver()){
                return true;
            }else{
                return false;
            }
        }

        public float getAngle(){return mAngle;}
        public PlayField getPlayField(){
            return mPlayField;
        }

        //Returns true if a collision would occur on rotation
        boolean checkCollision(float rotationAngle){
            // The target angle is wrapped into [0, 360) before it is mapped to a column, so a turn
            // past a full circle maps like a small one.
            float newAngle = normalizeAngle(mAngle + rotationAngle);

            int oldStonePosX = mPlayField.mStone.mPosX;
            int newStonePosX = mPlayField.angleToStonePosX(newAngle);

            int oldStonePosXNormalized = normalizeStonePosX(oldStonePosX);
            int newStonePosXNormalized = normalizeStonePosX(newStonePosX);

            // Both columns are unwrapped so the sign of the step matches the turn direction across
            // the seam. With 16 columns, old 15 and new 1 on a positive turn give new 17 and step
            // 2, while old 1 and new 15 on a negative turn give old 17 and step -2.
            if(rotationAngle > 0 && newStonePosXNormalized < oldStonePosXNormalized){
                newStonePosXNormalized += mPlayField.mColumns;
            }

            if(rotationAngle < 0 && newStonePosXNormalized > oldStonePosXNormalized){
                oldStonePosXNormalized += mPlayField.mColumns;
            }

            int rotationStep = newStonePosXNormalized - oldStonePosXNormalized;

            if(rotationStep > 0){
                // Every column passed through is tested, not only the target, so a fast turn
                // cannot carry the stone through a block. For step 2 from column 15, this tests
                // columns 0 and 1 at the stone's current row and orientation.
                for(int i = 0; i < rotationStep; i++){
                    int posX = normalizeStonePosX(mPlayField.mStone.mPosX + i + 1);
                    if(mPlayField.stoneCollisionDetected(mPlayField.mStone.mType,
                            mPlayField.mStone.mRotation,
                            posX,
                            mPlayField.mStone.mPosY)){
                        return true;
                    }
                }
            }

            if(rotationStep < 0){
                // Mirror of the loop above, walking left: from column 1 with step -2, i = 0 and -1
                // test columns 0 and -1, which wraps to 15. A step of zero skips both loops and
                // reports no collision.
                for(int i = 0; i > rotationStep;i--) {
                    int posX = normalizeStonePosX(mPlayField.mStone.mPosX + i - 1);
                    if (mPlayField.stoneCollisionDetected(mPlayField.mStone.mType,
                            mPlayField.mStone.mRotation,
                            posX,
                            mPlayField.mStone.mPosY)) {
                        return true;
                    }
                }
            }
            return false;
        }

        public void addAngle(float rotationAngle){
            // A blocked turn is dropped entirely, so the angle, rotation vector and stone column
            // all keep their old values.
            if(!checkCollision(rotationAngle)){
                mAngle += rotationAngle;
                mAngle = normalizeAngle(mAngle);

                setRotation(mAngle);

                int newStoneX = mPlayField.angleToStonePosX(mAngle);

                // The comparison has to run before mPosX is overwritten below; a turn that stays
                // within one column plays no sound.
                if( mPlayField.mStone.mPosX != newStoneX)
                    SoundEffects.playSoundEffectStepSideWays();

                mPlayField.mStone.mPosX = newStoneX;
            }
        }

        private void setRotation(float a){
            mRotation[0] = a;
            // Index 0 holds the angle in degrees and index 1 the same angle as a fraction of a
            // full turn, so 90 gives 0.25.
            mRotation[1] = a/360.0f;
            mRotation[2] = 0.0f;
            mRotation[3] = 0.0f;
        }

        private float mAngle;
        /**
         * Scales raw rotate() input into angle units, so an input of 100 turns the tube by 56.25.
         */
        private final float TOUCH_SCALE_FACTOR = 0.5625f;

        private float[] mRotation = {0 ,0 ,0 ,0};
        /**
         * Returns the live array, so holders see each later setRotation or reset.
         */
        public float[] getRotation(){return mRotation;}


        public int normalizeStonePosX(int stonePosX){
            // Java's % keeps the sign of the dividend, so -1 % 16 is -1 and the correction turns
            // it into 15; results lie in [0, mColumns).
            int posX = stonePosX % mPlayField.mColumns;
            if(posX < 0)
                posX += mPlayField.mColumns;
            return posX;
        }


        public float normalizeAngle(float angle){

            // Float % also keeps the sign: -30 becomes 330 and 725 becomes 5.
            angle = angle % 360;
            if(angle < 0 )
                angle += 360;

            return angle;
        }


        public void rotateAntiClockWise(){
            // Orientation cycles through 0 to 3, and 0 minus one wraps to 3. The new orientation
            // and its sound are applied only if it fits at the stone's current cell.
            int newRotation = mPlayField.mStone.mRotation - 1;
            if(newRotation < 0)
                newRotation += 4;
            if(!mPlayField.stoneCollisionDetected(mPlayField.mStone.mType,
                    newRotation,
                    mPlayField.mStone.mPosX,
                    mPlayField.mStone.mPosY)){
                mPlayField.mStone.mRotation = newRotation;
                SoundEffects.playSoundEffectRotateLeft();
            }
        }

        public void rotateClockWise(){
            int newRotation = (mPlayField.mStone.mRotation + 1) % 4;
            if(!mPlayField.stoneCollisionDetected(mPlayField.mStone.mType,
                    newRotation,
                    mPlayField.mStone.mPosX,
                    mPlayField.mStone.mPosY)){
                mPlayField.mStone.mRotation = newRotation;
                SoundEffects.playSoundEffectRotateRight();
            }
        }

        public void doubleRotateAntiClockWise(){
            // A half turn: 0 gives 2 and 1 gives 3 after the wrap.
            int newRotation = mPlayField.mStone.mRotation - 2;
            if(newRotation < 0)
                newRotation += 4;
            newRotation %= 4;

            if(!mPlayField.stoneCollisionDetected(mPlayField.mStone.mType,
                    newRotation,
                    mPlayField.mStone.mPosX,
                    mPlayField.mStone.mPosY)){
                mPlayField.mStone.mRotation = newRotation;
                SoundEffects.playSoundEffectRotateLeft();
            }
        }
        public void doubleRotateClockWise(){
            int newRotation = (mPlayField.mStone.mRotation + 2) % 4;
            if(!mPlayField.stoneCollisionDetected(mPlayField.mStone.mType,
                    newRotation,
                    mPlayField.mStone.mPosX,
                    mPlayField.mStone.mPosY)){
                mPlayField.mStone.mRotation = newRotation;
                SoundEffects.playSoundEffectRotateRight();
            }
        }


        public void prepareDrawing(int shaderIndex){
            mPlayField.prepareDrawing(shaderIndex);
        }


        public void draw(float[] rotation,float[] posFix,float[] size, float[] color, int shaderIndex){
            mPlayField.draw(rotation, posFix, size, color, shaderIndex);
        }

        public void drawFaces(float[] rotation,float[] size,float[] posFix, int shaderIndex){
            mPlayField.drawFaces(rotation,size,posFix,shaderIndex);
        }

        public void drawContent(float[] rotation,float[] posFix, float[] size, int shaderIndex){
            mPlayField.drawContent(rotation,posFix,size,shaderIndex);
        }

        public void drawGrid(float[] rotation,float[] posFix, float[] size, int shaderIndex){
            mPlayField.drawGrid(rotation,posFix,size,shaderIndex);
        }


        public void disableDrawing(){
            mPlayField.disableDrawing();
        }


        public void rotate(float amount){
            // Touch deltas go through addAngle, so they get the same collision check as any other
            // turn.
            addAngle(amount * TOUCH_SCALE_FACTOR);
        }

        public int getRingCounter(){
            return mPlayField.getRingCounter();
        }

        public void dropStone(){
            mPlayField.dropStone(mAngle);
        }

        public void enableFastMode(){
            mPlayField.enableFastMode();
        }

        public void disableFastMode(){
            mPlayField.disableFastMode();
        }
        boolean getFastMode(){
            return mPlayField.getFastMode();
        }

        public void prepareTitleScreen(){
            mPlayField.prepareTitleScreen();
        }
        public void prepareStage(int level){
            mPlayField.prepareStage(level);
        }

        public boolean continouskRingsFound(){
            return mPlayField.continouskRingsFound();
        }

        public void killRings(){
            mPlayField.killRings();
        }

        public void indicateRings(){
            mPlayField.indicateRings();
        }

}
