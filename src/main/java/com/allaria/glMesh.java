package com.allaria;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class glMesh {

	public Bitmap[] bitmap;
	int[] textures;
	int iFrames;
	private FloatBuffer verticesBuffer = null, mTextureBuffer;
	
	// the order we like to connect them.
	private short[] indices = { 0, 1, 2, 0, 2, 3 };
	
	// number of indices to draw.
    private int numOfIndices = -1;
	float[] rgba;
	
    // Our index-array buffer.
    private ShortBuffer indicesBuffer = null;
    
	int width = 0, height = 0, iTextureID = -1;

    // flag that is set after textures are bound to GL engine
	boolean texturesBound = false;

	int x = 0, y = 0;

	boolean bBackground = false;
	
	public void render() {
		// move to mesh position
		Global.g.glPushMatrix();
		Global.g.glTranslatef(x, y, 0.f);
		
		// point to our vertex buffer
		{
			// Enable vertex buffer
		    Global.g.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		    // Each vertex has two floats (x, y) and is tightly packed.
		    Global.g.glVertexPointer(2, GL10.GL_FLOAT, 0, verticesBuffer);
		    // A solid colour turns texturing off. If iTextureID is set, the block below re-enables
		    // it and resets the colour to white.
		    if (rgba != null) {
			    Global.g.glDisable(GL10.GL_TEXTURE_2D);
		    	Global.g.glColor4f(rgba[0], rgba[1], rgba[2], rgba[3]);
		    }
		}

		// are we using textures
		if (iTextureID != -1) {
			// Enable the texture state
			Global.g.glEnable(GL10.GL_TEXTURE_2D);
		    // White keeps the texture from being tinted by an earlier glColor4f.
		    Global.g.glColor4f(1.0f,1.0f,1.0f,1.0f);
			Global.g.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);		
			// Textures are created on the first textured render. bitmap and iFrames must already
			// be set.
			if (!texturesBound)
				addTextureToGL();
			Global.g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
			Global.g.glBindTexture(GL10.GL_TEXTURE_2D, textures[iTextureID]);
		}

		// for background images correct transformation must be applied
		if (bBackground)
			Global.g.glScalef(Global.fBgrScaleX, Global.fBgrScaleY, 1.0f);
		
		// draw the mesh
   	    Global.g.glDrawElements(GL10.GL_TRIANGLES, numOfIndices, GL10.GL_UNSIGNED_SHORT, indicesBuffer);

   	    // Disable the vertices buffer.
	    Global.g.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	    // GL_TEXTURE_2D stays enabled after this method returns.
	    if (iTextureID != -1) {
   	    	// Disable the texture buffer.
   	    	if (mTextureBuffer != null)
   	    		Global.g.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    }
		Global.g.glPopMatrix();
	}
	
	// used for rendering animation frames
	public void render(int x_pos, int y_pos, int iframe) {
		// move to given position
		Global.g.glPushMatrix();
		Global.g.glTranslatef(x_pos, y_pos, 0.f);
		
		// point to our vertex buffer
		{
			// Enable vertex buffer
		    Global.g.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		    Global.g.glVertexPointer(2, GL10.GL_FLOAT, 0, verticesBuffer);
		    Global.g.glColor4f(1.0f,1.0f,1.0f,1.0f);
		    if (rgba != null) {
			    Global.g.glDisable(GL10.GL_TEXTURE_2D);
		    	Global.g.glColor4f(rgba[0], rgba[1], rgba[2], rgba[3]);
		    }
		}
		
		// Enable the texture state
		Global.g.glEnable(GL10.GL_TEXTURE_2D);
		Global.g.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (!texturesBound)
			addTextureToGL();
		Global.g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
		// iframe must be in the range 0 to iFrames - 1.
		Global.g.glBindTexture(GL10.GL_TEXTURE_2D, textures[iframe]);

		// for background images correct transformation must be applied
		if (bBackground)
			Global.g.glScalef(Global.fBgrScaleX, Global.fBgrScaleY, 1.0f);

		Global.g.glDrawElements(GL10.GL_TRIANGLES, numOfIndices, GL10.GL_UNSIGNED_SHORT, indicesBuffer);

   	    // Disable the vertices buffer.
	    Global.g.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	    Global.g.glDisable(GL10.GL_TEXTURE_2D);
   	    // Disable the texture buffer.
	    if (mTextureBuffer != null)
	    	Global.g.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		Global.g.glPopMatrix();
	}

	protected void setVertices(float[] vertices) {
		// a float is 4 bytes, therefore we multiply the number if
		// vertices with 4.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		// Direct buffers in native byte order are what GL reads.
		vbb.order(ByteOrder.nativeOrder());
		verticesBuffer = vbb.asFloatBuffer();
		verticesBuffer.put(vertices);
		verticesBuffer.position(0);
		
		// we also find indices here
		setIndices();
	}

	protected void setIndices() {
		// short is 2 bytes, therefore we multiply the number of
		// indices with 2.
		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indicesBuffer = ibb.asShortBuffer();
		indicesBuffer.put(indices);
		indicesBuffer.position(0);
		// numOfIndices stays -1 until setVertices or setIndices runs.
		numOfIndices = indices.length;
	}
	
	protected void setColor(float r, float g, float b, float a) {
		rgba = new float[4];
		rgba[0] = r; // red
		rgba[1] = g; // green
		rgba[2] = b; // blue
		rgba[3] = a; // alpha
	}

	protected void setTextureCoordinates(float[] c) {
		ByteBuffer txtrbb = ByteBuffer.allocateDirect(c.length * 4);
		txtrbb.order(ByteOrder.nativeOrder());
		mTextureBuffer = txtrbb.asFloatBuffer();
		mTextureBuffer.put(c);
		mTextureBuffer.position(0);
	}

	protected void addTextureToGL() {
		// allocate memory
		textures = new int[iFrames];

		Global.g.glGenTextures(iFrames, textures, 0);
		
		for (int i = 0; i < iFrames; i++) {
			// ...and bind it to our array
			Global.g.glBindTexture(GL10.GL_TEXTURE_2D, textures[i]);

			// use linear filtering
			Global.g.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			Global.g.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);

			// texture wrapping
			Global.g.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			Global.g.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		 
			// Uploads bitmap i into texture i, so bitmap needs at least iFrames entries.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bitmap[i], 0);
		}

		texturesBound = true;
	}

	protected void unbind() {
		Global.g.glDeleteTextures(iFrames, textures, 0);
	}
}
