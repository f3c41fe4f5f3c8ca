package ngd.p_0011.Game;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Tube {
	// Member
	private final float mFaceRadius, mHeight;
	// Grid
	private final float mGridRadius;
	private final short[] mRingIndicesComplete, mLineIndicesComplete;
	private final short[] mRingIndicesBottom, mLineIndicesBottom, mLineIndicesBottomSeparateSegments;
	
	// Environment
	private final int mColumns;
	private final int mRows; // Grid
	private final int mSafetyZone; // Extra rows above the grid
	private final int mTotalRows;
	
	/*
	 * Stone colors, indexed by stone type
	 */
	private final float[][] mStoneColors;

	// Vertices
	private final float[] mFaceVertices, mGridVertices, mGridNormals, mGridTangents, mGridBitangents;
	private final float[] mGridTexCoords;
	// GPU buffers
	private final FloatBuffer mFaceVertexBuffer, mGridVertexBuffer, mGridNormalBuffer, mGridTangentBuffer, mGridBitangentBuffer;
	private final FloatBuffer mGridTexCoordBuffer;
	private final ShortBuffer mRingIndexBufferComplete, mLineIndexBufferComplete;
	private final ShortBuffer mRingIndexBufferBottom, mLineIndexBufferBottom, mLineIndexBufferBottomSeparateSegments;
	
	private final ShortBuffer[] mFaceIndexBufferSlices; // Slices of original indices
	private final short[] mFaceIndices;
	private final ShortBuffer mFaceIndexBuffer;
	
	// Number of coordinates per vertex in Primitive Buffer
	final static int COORDS_PER_VERTEX = 3;
	final static int COORDS_PER_TEXCORD = 4;
	private final static int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float
	private final static int texCoordStride = COORDS_PER_TEXCORD * 4;
	
	// Shader handles
	private int mPositionHandle, mNormalHandle, mTangentHandle, mBitangentHandle;
	private int mTexCoordHandle;
	private int mMVPMatrixHandle;
	private int mMVMatrixHandle;
	private int mNormalMatrixHandle;
	private int mStoneTypeHandle;
	private int mTextureUniformHandle0, mTextureUniformHandle1;
	private int mTextureUniformHandle2, mTextureUniformHandle3;
	
	// Constructor
	/*
	 * columns: the amount of segments around the circumference
	 * rows: the amount of grid rows
	 * safetyZone: amount of rows exceeding mRows
	 * faceRadius: radius of the faces
	 * height: the height of the tube
	 */
	public Tube(int columns, int rows, int safetyZone, float faceRadius, float height) {
		// Sanity tests
		if(columns < 1) columns = 1;
		if(rows < 1) rows = 1;
		// At least three safety rows are always present above the playing grid.
		if(safetyZone < 3) safetyZone = 3;
		if(height <= 0) height = 0.1f;
		if(faceRadius <= 0) faceRadius = 0.1f;
		mFaceRadius = faceRadius;
		// The grid sits 2.5% outside the faces, so its lines lie just off the face surface instead
		// of in the same place.
		mGridRadius = mFaceRadius * 1.025f;
		mHeight = height;
		mRows = rows;
		mColumns = columns;
		mSafetyZone = safetyZone;
		// Every vertex array uses mTotalRows rows, so geometry also exists for the safety zone
		// above the grid.
		mTotalRows = mRows + mSafetyZone;
		
		// Initialize vertex array
		mFaceVertices = new float[(mColumns + 1) * mTotalRows * COORDS_PER_VERTEX];
		mGridVertices = new float[(mColumns + 1) * mTotalRows * COORDS_PER_VERTEX];
		mGridNormals = new float[(mColumns + 1) * mTotalRows * COORDS_PER_VERTEX];
		mGridTangents = new float[(mColumns + 1) * mTotalRows * COORDS_PER_VERTEX];
		mGridBitangents = new float[(mColumns + 1) * mTotalRows * COORDS_PER_VERTEX];
		mGridTexCoords = new float[(mColumns + 1) * mTotalRows * COORDS_PER_TEXCORD];
		// Lines
		mRingIndicesComplete = new short[mColumns * 2 * mTotalRows]; // Indices for drawing rings
		mLineIndicesComplete = new short[mColumns * 2]; // Indices for drawing lines
		
		// Only the first mRows rows get ring lines. The safety zone is left out of the drawn grid.
		mRingIndicesBottom = new short[mColumns * 2 * mRows];
		mLineIndicesBottom = new short[mColumns * 2];
		mLineIndicesBottomSeparateSegments = new short[mColumns * 2 * mRows];

		// All indices are stored as short and drawn as GL_UNSIGNED_SHORT. (mColumns + 1) *
		// mTotalRows must therefore stay within 65535. Above 32767 the Java values turn negative
		// but still read correctly as unsigned.
		mFaceIndices = new short[mColumns * (mTotalRows - 1) * 4];
		new Stone(mColumns, mRows, mSafetyZone);
		
		// Vertices
		for(int y = 0; y < mTotalRows; ++y)
		{
			// Each row holds mColumns + 1 vertices because the last one repeats the first position
			// at angle 2*PI. That closes the ring while giving it its own texture coordinate (0
			// instead of 25), so the texture does not wrap backwards across the seam.
			for(int x = 0; x < mColumns + 1; ++x)
			{
				// Normalized position on circumference
				// (No point in calling Math.toRadians())
				double v = (float) ((x / (float) mColumns) * 2 * Math.PI);
				// Position on circumference
				float cos = (float) Math.cos(v); // x
				float sin = (float) Math.sin(v); // z
				/*
				 * Shift the angle by 90 degrees to get the tangent
				 */
				float cos90;
				float sin90; 
				// Subtracting 90 degrees gives (sin v, -cos v), which lies in the xz-plane at
				// right angles to the normal (cos, sin). The bitangent is the straight up y axis.
				v = v - (Math.PI / 2); // 90 degrees
				cos90 = (float) Math.cos(v);
				sin90 = (float) Math.sin(v);
				
				// Set height
				float yPos = (y * mHeight) / (mTotalRows - 1) - (mHeight * 0.5f);
				// Set coordinates
				mFaceVertices[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 0] = mFaceRadius * cos;
				mFaceVertices[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 1] = yPos;
				mFaceVertices[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 2] = mFaceRadius * sin;
				mGridVertices[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 0] = mGridRadius * cos;
				mGridVertices[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 1] = yPos;
				mGridVertices[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 2] = mGridRadius * sin;
				// Set normals
				mGridNormals[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 0] = cos;
				mGridNormals[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 1] = 0;
				mGridNormals[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 2] = sin;
				// Set tangents/bitangents
				mGridTangents[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 0] = cos90;
				mGridTangents[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 1] = 0;
				mGridTangents[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 2] = sin90;
				mGridBitangents[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 0] = 0;
				mGridBitangents[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 1] = 1;
				mGridBitangents[((mColumns + 1) * y + x) * COORDS_PER_VERTEX + 2] = 0;
				
				// Set texture coordinates
				mGridTexCoords[((mColumns + 1) * y + x) * COORDS_PER_TEXCORD + 0] = 25 * (1f - x / (float)mColumns);
				// v is 16 at row 0 and 0 at row mRows. Rows in the safety zone above mRows get
				// negative v.
				mGridTexCoords[((mColumns + 1) * y + x) * COORDS_PER_TEXCORD + 1] = 16 * (1f - y / (float)mRows);
				
				// In which texture to sample from?
				int numPics = 4; // The number of pics in atlas
				// Picks the atlas picture per row. index0 cycles 0..3 and index1 counts groups of
				// four, capped at 3. For example, row 6 gives (2, 1), row 13 gives (1, 3), and row
				// 20 gives (0, 3) because of the cap.
				int index0 = y % numPics;
				int index1 = y / numPics;
				if(index1 > numPics - 1) index1 = numPics - 1;
				mGridTexCoords[((mColumns + 1) * y + x) * COORDS_PER_TEXCORD + 2] = index0;
				mGridTexCoords[((mColumns + 1) * y + x) * COORDS_PER_TEXCORD + 3] = index1;
			}
		}
		
		// Ring lines for grid
		for(int y = 0; y < mTotalRows; ++y)
			for(int x = 0; x < mColumns; ++x)
			{
				// Lines pointing along x
				mRingIndicesComplete[(mColumns * y + x) * 2 + 0] = (short) ((mColumns + 1) * y + x);			
				// x + 1 reaches column mColumns on the last segment. That is the repeated seam
				// vertex, so each ring closes.
				mRingIndicesComplete[(mColumns * y + x) * 2 + 1] = (short) ((mColumns + 1) * y + x + 1);
				
				// For drawing of grid-lines
				if(y < mRows) {
					// Lines pointing along x
					mRingIndicesBottom[(mColumns * y + x) * 2 + 0] = (short) ((mColumns + 1) * y + x);
					mRingIndicesBottom[(mColumns * y + x) * 2 + 1] = (short) ((mColumns + 1) * y + x + 1);
				}
			}
		// Indices for drawing lines pointing along y
		for(int i = 0; i < mColumns * 2; i += 2)
		{
			mLineIndicesComplete[i] = (short) (i / 2);
			// Each vertical line spans from row 0 to the top row of the whole tube.
			mLineIndicesComplete[i + 1] = (short)((mTotalRows - 1) * (mColumns + 1) + (i / 2));
			mLineIndicesBottom[i] = (short) (i / 2);
			// This one stops at row mRows - 1, the top of the playing grid.
			mLineIndicesBottom[i + 1] = (short)((mRows - 1) * (mColumns + 1) + (i / 2));
		}	
		// Generate grid-lines for drawing separate segments
		for(int y = 0; y < mRows - 1; ++y)
			for(int x = 0; x < mColumns; ++x) {
				// Lines pointing along y
				mLineIndicesBottomSeparateSegments[(mColumns * y + x) * 2 + 0] = (short) ((mColumns + 1) * y + x);
				mLineIndicesBottomSeparateSegments[(mColumns * y + x) * 2 + 1] = (short) ((mColumns + 1) * (y + 1) + x);
			}	
		// Generate vertex list to be used with GL_TRIANGLE_STRIP
		for(int y = 0; y < mTotalRows - 1; ++y)
			for(int x = 0; x < mColumns; ++x)
			{
				// Each quad takes 4 indices in strip order: lower-left, lower-right, upper-left,
				// upper-right. GL_TRIANGLE_STRIP turns that into two triangles that cover the
				// cell. Changing the order breaks the triangles.
				mFaceIndices[(mColumns * y + x) * 4 + 0] = (short) ((mColumns + 1) * y + x);
				mFaceIndices[(mColumns * y + x) * 4 + 1] = (short) ((mColumns + 1) * y + x + 1);
				mFaceIndices[(mColumns * y + x) * 4 + 2] = (short) ((mColumns + 1) * (y + 1) + x);
				mFaceIndices[(mColumns * y + x) * 4 + 3] = (short) ((mColumns + 1) * (y + 1) + x + 1);
			}
		// Generate as buffers for use with OpenGL
		ByteBuffer bb;
		bb = ByteBuffer.allocateDirect(mFaceVertices.length * 4); // 4 bytes per float
		// GL reads these buffers in the platform's byte order, so native order is required.
		bb.order(ByteOrder.nativeOrder());
		mFaceVertexBuffer = bb.asFloatBuffer();
		mFaceVertexBuffer.put(mFaceVertices);
		// put advances the position. Resetting it to 0 lets GL read from the first element.
		mFaceVertexBuffer.position(0);
		bb = ByteBuffer.allocateDirect(mGridVertices.length * 4); // 4 bytes per float
		bb.order(ByteOrder.nativeOrder());
		mGridVertexBuffer = bb.asFloatBuffer();
		mGridVertexBuffer.put(mGridVertices);
		mGridVertexBuffer.position(0);
		bb = ByteBuffer.allocateDirect(mGridNormals.length * 4); // 4 bytes per float
		bb.order(ByteOrder.nativeOrder());
		mGridNormalBuffer = bb.asFloatBuffer();
		mGridNormalBuffer.put(mGridNormals);
		mGridNormalBuffer.position(0);
		bb = ByteBuffer.allocateDirect(mGridTangents.length * 4); // 4 bytes per float
		bb.order(ByteOrder.nativeOrder());
		mGridTangentBuffer = bb.asFloatBuffer();
		mGridTangentBuffer.put(mGridTangents);
		mGridTangentBuffer.position(0);
		bb = ByteBuffer.allocateDirect(mGridBitangents.length * 4); // 4 bytes per float
		bb.order(ByteOrder.nativeOrder());
		mGridBitangentBuffer = bb.asFloatBuffer();
		mGridBitangentBuffer.put(mGridBitangents);
		mGridBitangentBuffer.position(0);
		bb = ByteBuffer.allocateDirect(mGridTexCoords.length * 4); // 4 bytes per float
		bb.order(ByteOrder.nativeOrder());
		mGridTexCoordBuffer = bb.asFloatBuffer();
		mGridTexCoordBuffer.put(mGridTexCoords);
		mGridTexCoordBuffer.position(0);
		
		mRingIndexBufferComplete = ByteBuffer.allocateDirect(mRingIndicesComplete.length * 2) // short = 2 bytes
												 .order(ByteOrder.nativeOrder())
												 .asShortBuffer();
		mRingIndexBufferComplete.put(mRingIndicesComplete);
		mRingIndexBufferComplete.position(0);
		mRingIndexBufferBottom = ByteBuffer.allocateDirect(mRingIndicesBottom.length * 2) // short = 2 bytes
				 .order(ByteOrder.nativeOrder())
				 .asShortBuffer();
		mRingIndexBufferBottom.put(mRingIndicesBottom);
		mRingIndexBufferBottom.position(0);
		
		mLineIndexBufferComplete = ByteBuffer.allocateDirect(mLineIndicesComplete.length * 2) // short = 2 bytes
				 								.order(ByteOrder.nativeOrder())
				 								.asShortBuffer();
		mLineIndexBufferComplete.put(mLineIndicesComplete);
		mLineIndexBufferComplete.position(0);
		mLineIndexBufferBottom = ByteBuffer.allocateDirect(mLineIndicesBottom.length * 2) // short = 2 bytes
				.order(ByteOrder.nativeOrder())
				.asShortBuffer();
		mLineIndexBufferBottom.put(mLineIndicesBottom);
		mLineIndexBufferBottom.position(0);
		mLineIndexBufferBottomSeparateSegments = ByteBuffer.allocateDirect(mLineIndicesBottomSeparateSegments.length * 2) // short = 2 bytes
				.order(ByteOrder.nativeOrder())
				.asShortBuffer();
		mLineIndexBufferBottomSeparateSegments.put(mLineIndicesBottomSeparateSegments);
		mLineIndexBufferBottomSeparateSegments.position(0);
		
		// Face-construction indices
		mFaceIndexBuffer = ByteBuffer.allocateDirect(mFaceIndices.length * 2) // short = 2 bytes
				.order(ByteOrder.nativeOrder())
				.asShortBuffer();
		mFaceIndexBuffer.put(mFaceIndices);
		mFaceIndexBuffer.position(0);
		// Now to the slices
		mFaceIndexBufferSlices = new ShortBuffer[mColumns * (mTotalRows - 1)];
		for(int i = 0; i < mColumns * (mTotalRows - 1); ++i)
			mFaceIndexBufferSlices[i] = ByteBuffer.allocateDirect(4 * 2)
												  .order(ByteOrder.nativeOrder())
												  .asShortBuffer();
		// Un-flatten the vertex list
		for(int y = 0; y < mTotalRows - 1; ++y)
			for(int x = 0; x < mColumns; ++x)
			{
				for(int i = 0; i < 4; ++i)
				{
					// The absolute put(index, value) leaves each slice's position at 0.
					// glDrawElements reads from the buffer's current position, so a relative put
					// would make it read past the data.
					mFaceIndexBufferSlices[mColumns * y + x].put(i, mFaceIndexBuffer.get((mColumns * y + x) * 4 + i));
				}
			}
		/*
		 * Here are the stone-colors
		 * Index 0 means no stone and is never drawn
		 */
		mStoneColors = new float[9][3];
		mStoneColors[0][0] = 1; // WHITE
		mStoneColors[0][1] = 1; 
		mStoneColors[0][2] = 1; 
		mStoneColors[1][0] = 1; // RED
		mStoneColors[1][1] = 0; 
		mStoneColors[1][2] = 0;			
		mStoneColors[2][0] = 0; // GREEN
		mStoneColors[2][1] = 1; 
		mStoneColors[2][2] = 0; 
		mStoneColors[3][0] = 0; // BLUE
		mStoneColors[3][1] = 0; 
		mStoneColors[3][2] = 1; 
		mStoneColors[4][0] = 1; // YELLOW
		mStoneColors[4][1] = 1; 
		mStoneColors[4][2] = 0; 			
		mStoneColors[5][0] = 0; // TURQUOISE
		mStoneColors[5][1] = 1; 
		mStoneColors[5][2] = 1; 
		mStoneColors[6][0] = 1; // VIOLET
		mStoneColors[6][1] = 0; 
		mStoneColors[6][2] = 1; 
		mStoneColors[7][0] = 1; // WHITE
		mStoneColors[7][1] = 1; 
		mStoneColors[7][2] = 1; 
		mStoneColors[8][0] = 0; // BLACK
		mStoneColors[8][1] = 0; 
		mStoneColors[8][2] = 0; 
	}
	
	// Prepare for drawing
	public void prepareDrawing(int program)
	{
        // Add program to OpenGL environment
        GLES20.glUseProgram(program);

        // Get handle to vertex shader's vPosition member
        mPositionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        mNormalHandle = GLES20.glGetAttribLocation(program, "vNormal");
        mTangentHandle = GLES20.glGetAttribLocation(program, "vTangent");
        mBitangentHandle = GLES20.glGetAttribLocation(program, "vBitangent");
        mTexCoordHandle = GLES20.glGetAttribLocation(program, "vTexCoord");
        
        // Get handles to the fragment shader's texture samplers
        mTextureUniformHandle0 = GLES20.glGetUniformLocation(program, "u_Texture");
        mTextureUniformHandle1 = GLES20.glGetUniformLocation(program, "u_TextureB");
        mTextureUniformHandle2 = GLES20.glGetUniformLocation(program, "u_TextureC");
        mTextureUniformHandle3 = GLES20.glGetUniformLocation(program, "u_TextureD");
        
        // Bind samplers to texture units 0-3
        GLES20.glUniform1i(mTextureUniformHandle0, 0);
        GLES20.glUniform1i(mTextureUniformHandle1, 1);
        GLES20.glUniform1i(mTextureUniformHandle2, 2);
        GLES20.glUniform1i(mTextureUniformHandle3, 3);
        
        // Enable a handle to the vertex array
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glEnableVertexAttribArray(mNormalHandle);
        GLES20.glEnableVertexAttribArray(mTangentHandle);
        GLES20.glEnableVertexAttribArray(mBitangentHandle);
        GLES20.glEnableVertexAttribArray(mTexCoordHandle);
        // Prepare vertex data
        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, vertexStride, mGridVertexBuffer);
        GLES20.glVertexAttribPointer(mNormalHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, vertexStride, mGridNormalBuffer);
        GLES20.glVertexAttribPointer(mTangentHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, vertexStride, mGridTangentBuffer);
        GLES20.glVertexAttribPointer(mBitangentHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, vertexStride, mGridBitangentBuffer);
        GLES20.glVertexAttribPointer(mTexCoordHandle, COORDS_PER_TEXCORD, GLES20.GL_FLOAT, false, texCoordStride, mGridTexCoordBuffer);
	}
	
	// Draw!
	public void drawContent(float[] mvpMatrix, float[] normalMatrix, float[] mvMatrix, int program, 
            					byte[] stoneId, float[] alpha) {
        // Get handle to shape's transformation matrix
        mMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        mMVMatrixHandle = GLES20.glGetUniformLocation(program, "uMVMatrix");            
        // Apply the transformation
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(mMVMatrixHandle, 1, false, mvMatrix, 0);
        
        // Handle for normals
        mNormalMatrixHandle = GLES20.glGetUniformLocation(program, "uNormalMatrix");            
        // Apply the transformation
        GLES20.glUniformMatrix4fv(mNormalMatrixHandle, 1, false, normalMatrix, 0);
        
        // Handle for colors
        mStoneTypeHandle = GLES20.glGetUniformLocation(program, "uStoneType");

        // Draw sides
        // OBS: mTotalRows - 1 since we want quads, not vertices
        for(int y = 0; y < mTotalRows - 1; ++y)
        	for(int x = 0; x < mColumns; ++x)
        	{
        		// The cell index matches the slice index, so a cell's stone and its quad share one
        		// number.
        		byte currStone = stoneId[mColumns * y + x];
        		float colorAlpha = alpha[mColumns * y + x];
	        	// No stone?
        		if(currStone == 0) continue;
	        	// Set color for drawing stone
        		GLES20.glUniform4f(mStoneTypeHandle, mStoneColors[currStone][0], 
	        											mStoneColors[currStone][1], 
	        											mStoneColors[currStone][2], colorAlpha);
        		// Draw complete face
        		GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 4, GLES20.GL_UNSIGNED_SHORT, mFaceIndexBufferSlices[mColumns * y + x]);
        	}
	}
	
	// Draw a single stone (in tube coords!)
	public void drawStone(float[] mvpMatrix, float[] normalMatrix, float[] mvMatrix, int program, Stone currStone) {
		// Parameter sanity test
		if(currStone == null) 
			return;
		byte currStoneType = currStone.mType;
		int currStoneRotation = currStone.mRotation;
		int currX = currStone.mPosX, currY = currStone.mPosY;
		int tmpY, tmpX, realX;
		// Don't draw invalid stones
		if(currStoneType < 0 || currStoneType > 7) return;
		// Make sure rotation-value is valid
		currStoneRotation = currStoneRotation % 4;
        // Get handle to shape's transformation matrix
        mMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        mMVMatrixHandle = GLES20.glGetUniformLocation(program, "uMVMatrix");            
        // Apply the transformation
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(mMVMatrixHandle, 1, false, mvMatrix, 0);
        
        // Handle for normals
        mNormalMatrixHandle = GLES20.glGetUniformLocation(program, "uNormalMatrix");            
        // Apply the transformation
        GLES20.glUniformMatrix4fv(mNormalMatrixHandle, 1, false, normalMatrix, 0);
        
        // Handle for colors
        mStoneTypeHandle = GLES20.glGetUniformLocation(program, "uStoneType");

        // Draw piece
        for(int y = 0; y < 4; ++y) {
        	tmpY = y + currY;
        	// Don't draw what's outside the tube, whose mTotalRows - 1 rows of quads have slices
        	if(tmpY >= mTotalRows - 1 || tmpY < 0) continue;
        	// Draw row
    		for(int x = 0; x < 4; ++x)
	        {
	        	// What stone are we dealing with?
	        	byte currPieceStone = Stone.mContent[currStoneType * 4 + currStoneRotation][y][x];
	        	tmpX = x + currX;
	        	// Skip empty cells
	        	if(currPieceStone == 0) continue;
	        	// Wrap around the circumference
	        	realX = tmpX % mColumns;
	        	// Set color for drawing stone
	        	GLES20.glUniform4f(mStoneTypeHandle, mStoneColors[currPieceStone][0], 
	        										 mStoneColors[currPieceStone][1], 
	        										 mStoneColors[currPieceStone][2], 0);
	        	// Draw a piece
	        	GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 4, GLES20.GL_UNSIGNED_SHORT, mFaceIndexBufferSlices[mColumns * tmpY + realX]);
	        }
        }
	}
	
	// Draw the grid
	public void drawGrid(float[] mvpMatrix, float[] normalMatrix, float[] mvMatrix, int program) {
		// Get handle to shape's transformation matrix
        mMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        mMVMatrixHandle = GLES20.glGetUniformLocation(program, "uMVMatrix");            
        // Apply the transformation
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(mMVMatrixHandle, 1, false, mvMatrix, 0);
        
        // Handle for normals
        mNormalMatrixHandle = GLES20.glGetUniformLocation(program, "uNormalMatrix");            
        // Apply the transformation
        GLES20.glUniformMatrix4fv(mNormalMatrixHandle, 1, false, normalMatrix, 0);
        
        // Handle for colors
        mStoneTypeHandle = GLES20.glGetUniformLocation(program, "uStoneType");

        // Draw grid
        // Set color for drawing grid
    	GLES20.glUniform4f(mStoneTypeHandle, 0, 0, 0, 1);
    	GLES20.glLineWidth(3);
		// Vertical segments and ring lines are drawn as two separate GL_LINES calls. Both stay
		// within the playing rows.
		GLES20.glDrawElements(GLES20.GL_LINES, mLineIndicesBottomSeparateSegments.length, 
                                     GLES20.GL_UNSIGNED_SHORT, mLineIndexBufferBottomSeparateSegments);
		GLES20.glDrawElements(GLES20.GL_LINES, mRingIndicesBottom.length, 
						             GLES20.GL_UNSIGNED_SHORT, mRingIndexBufferBottom);
	}
	
	public void disableDrawing() {
		GLES20.glDisableVertexAttribArray(mPositionHandle);
		GLES20.glDisableVertexAttribArray(mNormalHandle);
		GLES20.glDisableVertexAttribArray(mTexCoordHandle);
	}
}
