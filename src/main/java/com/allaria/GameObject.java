/*
 * Loads an animation's frames as GameImage objects and draws them at per-frame positions. The
 * constructor builds either one image per frame or one multi-frame image, plus a matching alpha
 * set when the name contains '+'. Draw shows only the frame at pos, while DrawAlpha draws every
 * alpha frame.
 */
package com.allaria;

class GameObject{
	boolean bActive=false;
	
	//true for an effect
	boolean bAlpha = false;
	
	String sName;
	int[] x;
	int[] y;
	int pos = 0; 
	int Frames = 0;
	
	//true for all frames in one texture
	boolean multiTexture = false;
	
	//counter
	int i = 0;
	
	GameImage[] img, imgAlpha;
	
	public GameObject(String sName, int Frames, int[] x, int[] y, int startpos, boolean multiTexture ) {
		//important
		this.multiTexture = multiTexture;
		
		// A name such as "fire+" sets bAlpha and is cut to "fire", so frames load as "fire0" and
		// alpha frames as "firealpha0".
		int indexOfPlus = sName.indexOf('+');
		if( indexOfPlus != -1) {
			bAlpha = true;
			sName = sName.substring(0, indexOfPlus);
		}
		
		this.sName = sName;
		this.Frames = Frames;
		this.x = new int[x.length];
		this.y = new int[y.length];
		pos = startpos;
		
		// Loops over x.length, so y must be at least as long as x.
		for(i = 0;i  < x.length;i++ ) {
			this.x[i] = x[i];
			this.y[i] = y[i]; 
		}
		
		if( multiTexture == false ) {
			 img = new GameImage[Frames];
			 for( i = 0 ;i < Frames;i++ ) {
				 img[i] = new GameImage( sName +i );
			 }
			 
			 if( bAlpha ) {
				 imgAlpha = new GameImage[Frames];
				 for( i = 0 ;i < Frames;i++ ) {
					 imgAlpha[i] = new GameImage( sName +"alpha"+ i);
				 }
			 }
			
		} else {
			img = new GameImage[1];
			img[0] = new GameImage( sName, null, 0,0, Frames );
			if( bAlpha ) {
				imgAlpha = new GameImage[1];
				imgAlpha[0] = new GameImage( sName+"alpha", null, 0,0, Frames );
			}
			
		}
		
	}

	void Draw() {
		
	try {
			
			// Here pos picks the frame inside img[0]; otherwise it picks an image and always
			// renders its frame 0.
			if( multiTexture )
				img[0].render( x[pos], y[pos] , pos );
			else
				img[pos].render( x[pos], y[pos] , 0 );
		

		} catch (Exception e) {}
				
	}
	
	void DrawAlpha() {
		
		if(bAlpha == false)
			return ;
		
		
			// Shares the field i as its counter and needs Frames entries in x and y.
			for( i = 0; i < Frames;i++ ) {

				if( multiTexture )
				 	imgAlpha[0].render( x[i], y[i], i);
				else
					imgAlpha[i].render( x[i], y[i], 0 );		
			}
				
	}
	protected void clearit() { 
		
		img = null;
		x = null;
		y = null;		
	}
}
