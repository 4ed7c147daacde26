package com.allaria;

import android.graphics.Bitmap;

/**
 * Every constructor appends the image to Global.activeGameImage.
 */
public class GameImage extends glMesh implements Defines {

	private float[] vertices = new float[8];

	// the global coordinates of the image
	int start_x = 0, start_y = 0;

	//Option associated with this image
	Option option = null; 
	//is an option
	boolean isButton = false;
	//to know what this string image represents
	String sName; 
	float[] textureCoordinates = new float[8];

	public GameImage() {

		setVertices(vertices);
		Global.activeGameImage.addElement(this);
	}

	/**
	 * <p>
	 * Creates an image without a bitmap, with the given position and size.
	 * 
	 * </p>
	 * 
	 * 
	 * @param x_pos
	 * @param y_pos
	 * @param iwidth
	 * @param iheight
	 */
	public GameImage(int x_pos, int y_pos, int iwidth, int iheight) {

		this.start_x = x_pos;
		this.start_y = y_pos;
		this.width = iwidth;
		this.height = iheight;

		Initialise();

		Global.activeGameImage.addElement(this);
	}

	public GameImage(Bitmap btmImage, Option option, int x_pos, int y_pos) {
		isButton = true;
		this.start_x = x_pos;
		this.start_y = y_pos;
		this.iFrames = 1;
		bitmap = new Bitmap[this.iFrames];
		bitmap[0] = btmImage;
		this.iTextureID = 0;
		// Without an option, x and y keep their current values and start_x/start_y are not
		// applied.
		if (option != null) {
			this.option = option;
			x = start_x;
			y = start_y;
		}
		Initialise();
		draw(x, y);
		Global.activeGameImage.addElement(this);

	}

	public GameImage(String sImage) {
		this.iFrames = 1;
		bitmap = new Bitmap[this.iFrames];
		bitmap[0] = Lib.GetImage(sImage);

		// Names starting "bgr" mark a background. sImage needs at least three characters or charAt
		// throws.
		if (sImage.charAt(0) == 'b' && sImage.charAt(1) == 'g'
				&& sImage.charAt(2) == 'r')
			bBackground = true;

		this.iTextureID = 0;
		Initialise();
		draw(x, y);
		Global.activeGameImage.addElement(this);

	}

	/**
	 * Constructor of GameImage class.
	 * 
	 * @param sImage
	 * @param option
	 * @param x_pos
	 * @param y_pos
	 * @param iFrames
	 */
	public GameImage(String sImage, Option option, int x_pos, int y_pos,
			int iFrames) {

		this.start_x = x_pos;
		this.start_y = y_pos;
		sName = sImage;

		// Names starting "btn" become buttons, which widens the option hit box in Initialise.
		if (sImage.charAt(0) == 'b' && sImage.charAt(1) == 't'
				&& sImage.charAt(2) == 'n')
			isButton = true;


		this.iFrames = iFrames;
		bitmap = new Bitmap[iFrames];
		if (iFrames == 1) {

			this.iTextureID = 0;
			bitmap[0] = Lib.GetImage(sImage);
		} else
			for (int i = 0; i < iFrames; i++) {
			
				// Frames load as sImage followed by the index, e.g. "x0", "x1", "x2" for 3 frames.
				bitmap[i] = Lib.GetImage(sImage + i);
			}
		// initialise button...
		if (option != null)
			this.option = option;

		// updates display position and stuff
		x = start_x;
		y = start_y;

		Initialise();
		draw(x, y);

		Global.activeGameImage.addElement(this);

	}

	public void Initialise() {

		if (bitmap != null) {
			// Texture corners follow the vertex order below: (0,0), (0,h), (w,h), (w,0) map to
			// (0,0), (0,1), (1,1), (1,0).
			textureCoordinates[0] = 0.0f; // u 0
			textureCoordinates[1] = 0.0f; // v 0
			textureCoordinates[2] = 0.0f; // u 1
			textureCoordinates[3] = 1.0f; // v 1
			textureCoordinates[4] = 1.0f; // u 2
			textureCoordinates[5] = 1.0f; // v 2
			textureCoordinates[6] = 1.0f; // u 3
			textureCoordinates[7] = 0.0f; // v 3

			// Size comes from frame 0 only, so every frame gets the same quad.
			width = bitmap[0].getWidth();
			height = bitmap[0].getHeight();

		}


		// bottom-left
		// --------------------
		vertices[0] = 0;
		vertices[1] = 0;
		//
		vertices[2] = 0;
		vertices[3] = height;
		//
		vertices[4] = width;
		vertices[5] = height;
		//
		vertices[6] = width;
		vertices[7] = 0;

		// initialise button...
		if (option != null)
		{
			option.x = start_x;
			option.y = start_y;
			option.width = width;
			option.height = height;
			
		if (isButton) {
				// Buttons get a wider hit box: 40x20 at (100,50) becomes x 61, y 40, width 118,
				// height 38.
				option.x -= (option.width - 1);
				option.y -= (option.height / 2);
				option.width = (option.width * 3 - 2);
				option.height = (2 * option.height - 2);

			} 
			
		}

		if (bBackground) {
			// Scales against 800x480: a 400x240 background gives 2.0 on both axes.
			Global.fBgrScaleX = (float) Global.iImagesForXdimension[0]
					/ (float) width;
			Global.fBgrScaleY = (float) Global.iImagesForYdimension[0]
					/ (float) height;
		}

		setVertices(vertices);

		if (bitmap != null) {
			setTextureCoordinates(textureCoordinates);
			addTextureToGL();
		}
	}

	/**
	 * Requires option to be non-null.
	 */
	protected void repositionOption(int new_x, int new_y) {

		option.x = new_x;
		option.y = new_y;
		option.width = width;
		option.height = height;

	}

	// //////////////////////////////////////////////////
	// draw the game image

	protected void draw(int new_x, int new_y)

	{

		x = new_x;
		y = new_y;
	}
}
