package com.allaria;

/**
 * Class for handling entity actions.
 * 
 * 
 */
public class Entity {
	/**
	 * Types of entities :
	 * 
	 * <p>
	 * 1 : cyclic frame animation while moving
	 * </p>
	 * 
	 * 
	 */
	short type;
	GameImage img;
	int imagesIdx = -1;
	int iCurrentFrame = 0;
	int i1stRightLookingFrame = 0;
	int Frames = 0;

	//special feature for some objects
	int power_effect = 0;

	int x = 0;
	int y = 0;

	int step_x = 0;
	/**
	 * Takes step_x's initial 0, so move() never changes y unless step_y is set elsewhere.
	 */
	int step_y = step_x;

	//vertical alignment 0,1 or 2 (top, center or bottom)
	byte v_aligment = 2;
	//horizontal alignment 0,1 or 2 (left, center or right)
	byte h_aligment = 0;

	int height, width;
	//useful for entities with the usual, spawn-to world mechanism:
	//in such case, this determines the Y position bounding the spawn range.
	int y0, y1;
	//the X positions bounding the movement range.
	int x0=0 ;
	int x1 = 200 ;

	//useful for entities with the usual, spawn-to world mechanism:
	//in such case, this determines the row within the tilemap of the world.
	byte row = 0;
	//useful for entities with the usual, spawn-to world mechanism:
	//in such case, this determines the column within the tilemap of the world.
	byte col = 0;

	/**
	 * true allows entity to move!
	 */
	boolean bActive = true;
	/**
	 * <p>
	 * Collision geometry. 0=rectangle,1=circle
	 * </p>
	 */
	int iCollisionGeometry = 0;
	/**
	 * <p>
	 * 0= looking left, 1 = looking right.
	 * </p>
	 */
	int facing = 1;
	//transition-to-state timers ( time depending actions )
	long lTimer=0, lPeriod=0, lDuration=0 ;
	

	/**
	 * Constructor of Entity class.
	 * 
	 * @param row
	 * @param col
	 * @param type
	 */
	public Entity(byte row, byte col, short type) {

		//defining the entity images
		imagesIdx=10;
		// imagesIdx is fixed at 10, so Global.ImgEntity and Global.EntityFrames need at least 11
		// entries before any Entity is built.
		img = Global.ImgEntity[imagesIdx];

	
		//setting the entity step (in pixels)
		step_x = 1;
		//double the distance so that the entity, 
		//will have similar velocity as the 1st floor
		//ex : the spring ball
		if(row == 2)
			step_x *= 2;
		System.out.println("new Entity(step_x = "+step_x+")");

		// height and width are still 0 when the position is computed below. With TILE_DIM 16,
		// v_aligment 2 and h_aligment 0, row 1, col 3 gives y = 16 + 16 = 32 and x = 48.
		this.type = type;

		//row mech. support
		this.y = row * Lib.TILE_DIM + (v_aligment * (Lib.TILE_DIM - height)) / 2;
		//col mech. support
		this.x = col * Lib.TILE_DIM + (h_aligment * ((Lib.TILE_DIM - width) / 2));
		System.out.printf("initial x,y=%d,%d\n",this.x,this.y);
		//position adjustment for the spring ball
		if(row == 2)
			this.y += 50;
		
		//building the animation stuff
		Frames = Global.EntityFrames[imagesIdx];
		// The first half of the frames look left and the second half look right: 6 frames give 0-2
		// and 3-5.
		i1stRightLookingFrame = Frames / 2;
		iCurrentFrame = i1stRightLookingFrame;
		
		System.out.printf("starting x,y = %d,%d\n",this.x,this.y);
	}

	protected int move() {
		
		// Reverses direction at the range edges. On the right the check looks one step ahead; on
		// the left it does not.
		if (x < x0 || x + width + step_x > x1) {
			step_x *= -1;

		}
		
		if (type == 1) {
			if (Frames > 1) {
				if (step_x > 0) {
					// flip to right looking
					iCurrentFrame++;
					if (iCurrentFrame < i1stRightLookingFrame) {
						iCurrentFrame = i1stRightLookingFrame;
					} else if (iCurrentFrame == Frames) {
						iCurrentFrame = i1stRightLookingFrame;
					}

				} else {
					// flip to left looking
					iCurrentFrame--;
					// Left-looking frames wrap from 0 back to the last left-looking frame.
					if (iCurrentFrame == -1 || iCurrentFrame >= i1stRightLookingFrame) {
						iCurrentFrame = i1stRightLookingFrame - 1;
					}
				}
			}
		}
		if (bActive) {
			x += step_x;
			y += step_y;
		}
		return 1;
	}
}
