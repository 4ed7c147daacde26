/*
 * Runs a lane game on an Android activity in which the player carries a ball to a door while
 * hazards appear on timers and a bird drops or snatches the ball. A background thread loops about
 * every 15 ms: it polls the last touch through HandlePointerPress, steps the simulation with
 * calculate_positions in the idle and playing states, and requests one frame each pass. The GL
 * render thread builds every resource in its first frame, and bLoadingCompleted holds back both
 * the simulation and normal drawing until then. The integer GameState picks which input rules and
 * which screen apply, and the UI thread, the game thread and the render thread all read and write
 * the same fields directly. High scores, their date stamps and a stored name are packed into one
 * byte record that is loaded at start, rewritten on each change, and partly sent to a score server
 * over HTTP.
 */
package com.allaria;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity is also the game loop's Runnable and the ad SDK's delegate, so its fields are
 * shared by the UI thread, the thread started in start() and the GL render thread.
 */
public class GameMain extends Activity implements Runnable, Defines, AdBuddizDelegate {
	OpenGLRenderer oglRenderer;
	
	Thread gameLoop;
	Display display;

	Bundle bundle;

	Vibrator vibrator;
	Audio sfx;
	/**
	 * Fetched again on every idle-screen frame in onDrawFrame to decide whether to show the
	 * connection hint.
	 */
	ConnectivityManager connectivityManager = null;
	NetworkInfo activeNetworkInfo = null;
	boolean activeConnection = false;
	
	private GLSurfaceView mGLView;
	
	boolean gameRunning;
	
	//debug
	boolean bSensorException=false;
	
	
	//user settings
	int forceOrientation = 1; //0 landscape, 1 portrait

	/**
	 * Scale from design units to screen pixels, set in initDimensions; onTouchEvent divides by it
	 * and onDrawFrame multiplies by it, so both must use the same value.
	 */
	float fScaleFactor = 1.0f;
	/**
	 * Screen size in landscape terms: initDimensions puts the longer side in iScreenW when the
	 * device is held in portrait.
	 */
	int iScreenW = 0;
	int iScreenH = 0;
	int i=0;
	int homeButtonPos=1; //1 left-portrait, 0 right-portrait
	/**
	 * Each extra-life threshold is granted at most once per game; InitializeGameVariables(true)
	 * clears all three.
	 */
	boolean bExtraLife200pts=false;
	boolean bExtraLife500pts=false;
	boolean bExtraLife1000pts=false;
	
	/**
	 * TmpUserName holds 10 chars, so a 9-character cap always leaves one slot unused.
	 */
	static final int MAX_NAME_LEN = 9;
	

	//bitmaps
	GameImage background;
	GameImage ImgAds64x64;
	GameImage ImgGameLogo;
	GameImage ImgLiknonGames;
	GameImage ImgMe;
	
	GameImage ImgMn128;
	GameImage ImgMn16;
	GameImage ImgMn32;
	GameImage ImgMn64;
	
	//gameobjects
	GameObject oPlayer;

	GameObject oBird;
	GameObject oPlayerAlpha;
	GameObject oDragon;
	GameObject oHostile;
	GameObject oPlatform;
	GameObject oGameType;
	GameObject oSoundOnOff;
	GameObject oDoor;
	GameObject oPressGame;
	
	
	/**
	 * Index 0 holds the released image, which carries the button's Option, and index 1 the pressed
	 * image; onDrawFrame picks one with that Option's prevState.
	 */
	GameImage[]btn_left;
	GameImage[]btn_right;
	GameImage[]btn_fire;
	GameImage[]btn_ads;
	/**
	 * 1 or 2; only mode 2 breaks the platform, grants extra lives and lets a score enter the
	 * table.
	 */
	int iGame=1;
	
	Option opBtnFire;
	Option opBtnLeft;
	Option opBtnRight;
	Option opBtnAds;
	boolean bOnBtnFire = false;
	boolean bOnBtnLeft = false;
	boolean bOnBtnRight= false;
	boolean bOnBtnAds= false;
	int iCharsetOffsetX=0;
	
	/**
	 * Counted on each game loop pass and copied into iCyclesPerSec once per second in run().
	 */
	long lGameCycles=0;
	int iCyclesPerSec=0;
	long lGameCyclesOGL=0;
	int iCyclesPerSecOGL=0;
	int iPrevCyclesPerSec=-1;
	
	RecordStore rsHighScores; 
	static GameObject oBall;
	//0 idle/demo, 1 playing, 2 highscores, 3 name entry, 4 upload, 6 keep name, 7 message, 8 quit, 9 options
	int GameState=0;
	int prevGameState=0;
	int subOption=0; //subOption could be used when the user is in an option screen so to further customize the displayed info
	/**
	 * Chooses the text shown in state 7: 1 already uploaded, 2 connection refused, 3 upload
	 * succeeded; -1 when none.
	 */
	int iSpecificMessage=-1;
	/**
	 * Typed name, rebuilt from TmpUserName on each change and restored from the record at load.
	 */
	String sTmpInitial="";
	boolean bUserNameInserted=false;
	/**
	 * Characters typed so far, from 0 up to MAX_NAME_LEN.
	 */
	int iPosUserNameArray=0;

	int arrCorrelBall2Bird[]=new int[6]; //ball position for each bird position
	/**
	 * For each bird position, the player position at which the bird snatches a carried ball; the
	 * -1 entries never match, because the player stays within 0 to 4.
	 */
	int arrCorrelAlie2Bird[]=new int[6];
	
	static int iCharHeight;
	static int iCharWidth;
	static int iMainThreadSleep=1;//ms
	static byte bHScores[]=new byte[80];
	/**
	 * Length in ms of the freeze after a collision: 2000 while lives remain, 5000 after the last
	 * one.
	 */
	static int iPause=0;

	
	/**
	 * Every lTime and lInterval field holds an absolute deadline in System.currentTimeMillis()
	 * terms, compared against now in calculate_positions.
	 */
	long lTimeToMoveDragon;
	long lTimeOnLost=0;
	long lTimeToMoveBird;
	long lTimeDemoMove;
	long lTimeHostl0IsShowedUp;
	long lTimeHostl1IsShowedUp;
	long lTimePlatformIsOK;
	long lTimePlatformIsDestroyed;	
	long lTimeToMoveBall;
	long lIntervalDragonInactive;
	long lIntervalBirdInactive;
	long lIntervalHostileInactive;
	long lIntervalDoorIsOpen;
	long lIntervalDoorIsClosed;
	long lTimeBetweenHostl0Hostl1;
	
	boolean bSynchronizeConfirmed=true;
	
	
	boolean bPlayerHasBall=false;             //is the player holding the ball
	boolean bDemo=true;                       //demo mode
	boolean bBirdHasBall=false;               //is Bird holding the ball
	boolean bBallMovesAlone=false;            //the ball moves without supervision in any direction (LEFT, BACKWARD etc.)
	boolean bDoorIsOpen=false;
	boolean bHostile0IsRevealed=false;
	boolean bHostile1IsRevealed=false;
	boolean bHostileSession=false;
	boolean bPlatformIsOK=true;
	boolean bCollision=false;                 //has the player bumbed a hurdle and consenquently, should we initiate a new round
	boolean bInsertToHScore=false;
	boolean bLoadingCompleted=false;

	int iLifes;
	int iScore=0;
	int iPrevScore=-1;
	/**
	 * Bounds how many leading entries of each timing table rnd.nextInt can pick; it starts at 3,
	 * only grows, and is clamped to 6 so indices stay inside the six-entry tables.
	 */
	int iDifficultyGrade=3;
	
	String sFPSOGL="000";
	String sLifes="0";
	String sScore="0000";
	
	/**
	 * Score last sent with a 200 reply; persisted as score slot 9 of the record so the same score
	 * is not offered for upload again.
	 */
	int iLastUploadedHscore=0;
	char TmpUserName[] = new char[10];
	
	byte[] bDateTime=new byte[5]; //min|hour|day|month|year --> for current highest score
	
	
	/**
	 * Scenery sprites drawn at posStatics; entries 1 to 3 share one image.
	 */
	GameImage[]ImgStatics=new GameImage[6];
	
	int[][]posStatics=new int[6][2];

	Random rnd=new Random();
	/**
	 * Paging for the score list: rows per page and the last page index come from
	 * InitHighScoreVars, and hsCurrentPageUpDown is the direction the left button pages in.
	 */
	int hsMAX_SHOWED_HIGHSCORES=9;
	int hsRowsPerPage=0;
	int hsTotalPages=0;
	int hsCurrentPage=0;
	int hsCurrentPageUpDown=1;
	
	/**
	 * Each table is indexed by rnd.nextInt(iDifficultyGrade); at grade 3 only the first three
	 * values can occur, e.g. the dragon waits 5000, 4000 or 3000 ms, and higher grades add the
	 * later entries.
	 */
	final int iCYCLES_H1_REV[]={200,900,1000,1400,1800,2200};
	final int iTIME_BETWEEN_DRAGON_APPEARANCES[]={5000,4000,3000,2000,1500,1000};
	final int iTIME_BETWEEN_BIRD_APPEARANCES[]={1000,2000,3000,4000,5000,7000};
	final int iTIME_DOOR_IS_OPEN[]={2000,1800,1300,900,600,300};
	final int iTIME_DOOR_IS_CLOSED[]={1000,2000,3000,4000,5000,6000};
	final int iTIME_BETWEEN_HOSTILE_APPEARANCES[]={6000,5200,4000,3000,2000,900};
	final int iTIME_PLATFORM_IS_OK[]={5000,4000,3000,2000,1500,1000};
	final int iTIME_PLATFORM_DESTROYED[]={200,900,1000,1400,1800,2200};
	final int iTIME_DEMO_MOVE[]={300,600,800,1000,1500,2000};
	
	/**
	 * Set in onPause and cleared only in onSurfaceChanged once the surface is back, so the
	 * simulation and player moves stay frozen until textures are marked for rebinding.
	 */
	boolean bPaused=false;
	boolean gameThreadStarted=false;
	
	/**
	 * Letterboxed game size in screen pixels, set in initDimensions.
	 */
	int gamew=0;
	int gameh=0;
	
	/**
	 * One touch Option per keyboard glyph, created by textInitialisation for font 0.
	 */
	Option[] opChar=new Option[41];
	String sInitials="";
	
	/**
	 * Design-space y of the arrow buttons; also the upper limit when they are dragged in the
	 * options screen.
	 */
	int LR_btn_Y=315;
	int L_btn_X=15;
	
	/**
	 * Last touch in design coordinates; kept after release and read on every game loop pass by
	 * HandlePointerPress.
	 */
	int touch_x=-1;
	int touch_y=-1;
	
	
	public GameMain() 
	{
		
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        // Order matters here: the display size is read and initDimensions runs before
        // OpenGLRenderer is built, and the renderer is set before setContentView; the game thread
        // starts at once but only requests frames until the first frame has loaded resources.
        super.onCreate(savedInstanceState);

        bundle = savedInstanceState;
		Global.activity = this;
        
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Global.assets = getAssets();
		mGLView = new GLSurfaceView(this);
		
		display = getWindowManager().getDefaultDisplay();
		
		iViewWidth = display.getWidth();
		iViewHeight = display.getHeight();

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		//should be called before OpenGLRenderer instance
		initDimensions();
		
		oglRenderer = new OpenGLRenderer(this);
		
		mGLView.setRenderer(oglRenderer);
		// Frames are drawn only when the game thread calls requestRender, so its 15 ms sleep sets
		// the frame rate.
		mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
    setContentView(mGLView);

		
	    
	    start();
	    
      // Ads are configured and cached at start so showAd from the idle screen can display one;
      // this activity receives the ad callbacks defined at the end of the class.
      AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
      AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
      AdBuddiz.setDelegate(this);
      AdBuddiz.cacheAds(this);
      
    } 
    
    // This method is called when the screen is rotated
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
        // don't do anything really, this prevents the loading of the resources again
    }
    
    @Override
	protected void onStart() 
    {
		super.onStart();
	}

    @Override
    protected void onPause() 
    {
    	super.onPause();
    	// bPaused is set before the surface pauses; the matching texture reset happens in
    	// onSurfaceChanged while bPaused is still set.
    	bPaused=true;
    	mGLView.onPause();
	}
    
    @Override
	protected void onResume() 
    {
    	super.onResume();
		// bPaused stays set here; onSurfaceChanged clears it once the surface is recreated.
		mGLView.onResume();
	}
    
	@Override
	protected void onStop() 
	{
		super.onStop();
	}

	@Override
	protected void onDestroy() 
	{
		Global.iHighScorePosition = -1;
		if (sfx != null)
			sfx.releaseAudio();

		
		// Clearing gameRunning ends the game loop after its current sleep.
		gameRunning=false;
		
		super.onDestroy();
	}
    Message msgIntro;
    Message msgCurrentDisplayed; 
    int iViewWidth=0;
    int iViewHeight=0;
    
    /**
     * Advances one simulation step from the wall clock: each hazard flips state when its deadline
     * passes and schedules its next one, then collisions, ball pickup, bird movement, carrying,
     * delivery and a free ball are resolved in that order. run() calls it only in states 0 and 1,
     * never while paused or during a collision freeze, so each round registers at most one
     * collision.
     */
    private void calculate_positions()
    {
		long now = System.currentTimeMillis();

		if(bDemo){
			if(now>=lTimeDemoMove)
	    	{
	    		// The demo player steps every 300 to 2000 ms; direction values 0 to 2 lower the
	    		// position and 3 to 5 raise it, each half the time, clamped to positions 0 to 4.
	    		lTimeDemoMove=iTIME_DEMO_MOVE[rnd.nextInt(6)]+now;
	    		int direction=rnd.nextInt(6);
	    		if(direction<=2)
	    			oPlayer.pos--;
	    		else
	    			oPlayer.pos++;
	    		
	    		if(oPlayer.pos<0)
	    			oPlayer.pos=0;
	    		
	    		if(oPlayer.pos>4)
	    			oPlayer.pos=4;
	    	}
		}

		//platform simulation when iGame=2
		if(iGame==2){
			if(!bPlatformIsOK)
			{
	    		if(now>=lTimePlatformIsDestroyed)
	    		{
		    		bPlatformIsOK=true;
		    		lTimePlatformIsOK=iTIME_PLATFORM_IS_OK[rnd.nextInt(iDifficultyGrade)]+now;
	    		}
			}
	    	else
	    	{
		    	// A break never starts while the player stands on position 2; the deadline is
		    	// re-armed instead, so a collision there needs the player to step on after the
		    	// platform has already broken.
		    	if(now>=lTimePlatformIsOK)
		    	{
		    		if(oPlayer.pos!=2)
		    		{
			    		bPlatformIsOK=false;
			    		lTimePlatformIsDestroyed=iTIME_PLATFORM_DESTROYED[rnd.nextInt(iDifficultyGrade)]+now;
		    		}
		    		else
		    		{
		    			lTimePlatformIsOK=iTIME_PLATFORM_IS_OK[rnd.nextInt(iDifficultyGrade)]+now;
		    		}
		    	}
	    	}
		}
		if(bDoorIsOpen)
		{
	    	if(now>=lIntervalDoorIsOpen)
	    	{
	    		bDoorIsOpen=false;
	    		lIntervalDoorIsClosed=iTIME_DOOR_IS_CLOSED[rnd.nextInt(iDifficultyGrade)]+now;
	    	}
		}
		else
	    	if(now>=lIntervalDoorIsClosed)
	    	{
	    		bDoorIsOpen=true;
	    		lIntervalDoorIsOpen=iTIME_DOOR_IS_OPEN[rnd.nextInt(iDifficultyGrade)]+now;
	    	}
		

		
		// Hostile 0 shows for 500 ms as a warning, then after a random gap of 500 to 2299 ms
		// hostile 1 shows for an iCYCLES_H1_REV time; only hostile 1 collides, and afterwards the
		// session waits an interval drawn from the hostile table.
		if(bHostileSession)
		{
			if(bHostile0IsRevealed)
			{
		    	if(now>=lTimeHostl0IsShowedUp)
		    	{
		    		bHostile0IsRevealed=false;
		    		lTimeBetweenHostl0Hostl1=rnd.nextInt(1800)+now+500;
		    	}		
			}
			else
			{
				if(bHostile1IsRevealed)
				{
			    	if(now>=lTimeHostl1IsShowedUp)
			    	{
			    		bHostile1IsRevealed=false;
			    		bHostileSession=false;
			    		lIntervalHostileInactive=iTIME_BETWEEN_HOSTILE_APPEARANCES[rnd.nextInt(iDifficultyGrade)]+now;
			    	}					
				}
				else
					if(now>=lTimeBetweenHostl0Hostl1)
					{
						bHostile1IsRevealed=true;
						lTimeHostl1IsShowedUp=(iCYCLES_H1_REV[rnd.nextInt(iDifficultyGrade)]+now);
					}

			}
		}
		else //no hostile session running
			if(now>=lIntervalHostileInactive)
			{
				bHostileSession=true;
				bHostile0IsRevealed=true;
				lTimeHostl0IsShowedUp=(now+500);
			}			
		
		// The dragon steps once every 700 ms from position 0; reaching 2 retires it, so it stays
		// 700 ms at the colliding position 1.
		if(oDragon.bActive)
		{
			
	    	if(now>=lTimeToMoveDragon)
	    	{
				lTimeToMoveDragon=700+now;
				oDragon.pos++;
				if(oDragon.pos==2)
				{
					oDragon.bActive=false;
					lIntervalDragonInactive=iTIME_BETWEEN_DRAGON_APPEARANCES[rnd.nextInt(iDifficultyGrade)]+now;
		    		oDragon.pos=0;
				}
	    	}
		}
		else
			if(now>=lIntervalDragonInactive)
	    	{
				oDragon.bActive=true;
				lTimeToMoveDragon=now+700;
	    	}	
		

		//collision simulation
		if(((bHostile1IsRevealed)&&(oPlayer.pos==1))||((!bPlatformIsOK)&&(oPlayer.pos==2))||((oDragon.pos==1)&&(oPlayer.pos==3)))
			{
			if(!bDemo) //do not react on bumps when in demo mode
				{
				// Setting bCollision makes run() stop calling this method until the pause ends.
				bCollision=true;
				iLifes--;
				vibrator.vibrate(300);
				if(iLifes>0){
					if(Global.bSoundsTurnedOn){
						Audio.bPlaySfx[1] = true;
					}
					iPause=2000;
				}
				else{
					if(Global.bSoundsTurnedOn){
						Audio.bPlaySfx[2] = true;
						}
					iPause=5000;
				}
				lTimeOnLost=now;
				}	
			}

		// A ball waiting at 0 goes to a player at 0 unless the bird is still active at 0 over it.
		if((oPlayer.pos==0)&&(oBall.pos==0)&&(oBall.bActive))
		{
			if(!((oBird.pos==0)&&(oBird.bActive)))
			{
				bPlayerHasBall=true;
				bBirdHasBall=false;	
				oBall.pos=1;

			}
		}	
		
		
		if(oBird.bActive)
		{
			// The bird releases a fresh ball at 0 when none is in play.
			if(oBird.pos==0)
			{
				if(!oBall.bActive)
				{
					oBall.bActive=true;
					oBall.pos=0;
				}
			}
			if(now>=lTimeToMoveBird)
			{
				// Step time shrinks with the grade: 1200 ms at grade 3, 600 ms at grade 6.
				lTimeToMoveBird=1200+now+(3-iDifficultyGrade)*200;
				oBird.pos++;
				if(oBird.pos==6)
				{
					oBird.bActive=false;
					lIntervalBirdInactive=iTIME_BETWEEN_BIRD_APPEARANCES[rnd.nextInt(iDifficultyGrade)]+now;
		    		oBird.pos=0;
				}
			}
		}
		else
		{
			if(now>=lIntervalBirdInactive)
			{
				oBird.bActive=true;
				lTimeToMoveBird=now+500;
			}
		}

		if(bPlayerHasBall)
		{
			// A carried ball sits one ahead of the player, so player positions 0 to 4 give ball
			// positions 1 to 5, and the ball reaches the door slot 5 only with the player at 4.
			oBall.pos=oPlayer.pos+1;
		}
		else
		{
			if(bBirdHasBall==true)
			{
				bPlayerHasBall=false;
				// The bird table turns bird positions into ball positions; bird position 5 gives
				// 7, the ground.
				oBall.pos=arrCorrelBall2Bird[oBird.pos];
			if(oBall.pos==7) //ball dropped to the ground
				{
					bBallMovesAlone=true;
					lTimeToMoveBall=700+now;
				}
			}	
		}
		
		// Fires once per delivery, because bBallMovesAlone clears bPlayerHasBall in the block
		// below during the same call.
		if((bDoorIsOpen)&&(bPlayerHasBall)&&(oBall.pos==5)) //ball at the open door
		{
			bBallMovesAlone=true;
			lTimeToMoveBall=now+200;
			//if demo mode, do not increase the score
			if(bDemo==false)
				iScore+=13;

			//one up logic begins here.. When 200, 500, 1000 points are achieved by the player, he gets an extra life
			if(iGame==2) //one up rule applies only in g2 mode
			{
				// Scores only grow by 13, and 208, 507 and 1001 are 16, 39 and 77 deliveries, so
				// each threshold is hit exactly.
				if(iScore==208)
				{
					if(bExtraLife200pts==false)
					{
						iLifes++; //one up
						bExtraLife200pts=true;
					}
				}
				else
				{
					if(iScore==507)
					{
						if(bExtraLife500pts==false)
						{
							iLifes++; //one up
							bExtraLife500pts=true;
						}
					}
					else
					{
						if(iScore==1001) //scores grow in steps of 13, so 1001 is always reached
						{
							if(bExtraLife1000pts==false)
							{
								iLifes++; //extra life
								bExtraLife1000pts=true;
							}
						}						
					}	
				}
			}
			
			//difficulty grade increase
			iDifficultyGrade+=(iScore/50);
			if(iDifficultyGrade>6)
				iDifficultyGrade=6;
		}
		
		// Snatch example: with the bird at 3 and the player at 2 holding the ball, the bird takes
		// it.
		if((arrCorrelAlie2Bird[oBird.pos]==oPlayer.pos)&&(oBall.bActive)&&(bPlayerHasBall==true)&&(bBallMovesAlone==false))
		{
			bPlayerHasBall=false;
			bBirdHasBall=true;
		}
		
		// From the door slot the ball moves to 6 after 200 ms and vanishes 1000 ms later; a ball
		// dropped at 7 vanishes after 700 ms, and once inactive the bird can drop a new one.
		if(bBallMovesAlone)
		{
			bPlayerHasBall=false;
			bBirdHasBall=false;
			
			if(oBall.pos==5)
			{
				if(now>=lTimeToMoveBall)
				{
					oBall.pos=6;
					lTimeToMoveBall=1000+now;
				}
			}
			else
			{
				if((oBall.pos==6)||(oBall.pos==7))
				{
					if(now>=lTimeToMoveBall)
					{
						oBall.bActive=false;
						bBallMovesAlone=false;
						oBall.pos=0;
					}
				}	
			}
			
		}
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Converts screen touches to design coordinates by inverting the transform used in
		// onDrawFrame; in portrait the screen y becomes design x, with the direction set by
		// homeButtonPos.
		action = event.getAction();
				
		if (action ==  MotionEvent.ACTION_UP || action ==  MotionEvent.ACTION_OUTSIDE) 
		{
			// Releasing the finger ends a button drag in the options screen by passing the
			// buttons' current positions to repositionOption.
			if (GameState == 9 && subOption ==  1)
			{
				btn_left[0].repositionOption(btn_left[0].x, btn_left[0].y);
				btn_right[0].repositionOption(btn_right[0].x, btn_right[0].y);
				subOption = 0;
			}	

			Global.pointerState = 0;	
		}		
		else
		{		
			if ((action ==  MotionEvent.ACTION_DOWN) || (action ==  MotionEvent.ACTION_MOVE)) 
			{
				int f_x = (int)event.getX();
				int f_y = (int)event.getY();
				
				//Needed for View rotation
				if (forceOrientation == 0)			
				{
					// Example in landscape with offset 40 and scale 1.5: a touch at x 340 becomes
					// (340-40)/1.5 = 200.
					touch_x = (int)((f_x-Global.iOffset_X)/fScaleFactor);
					touch_y = (int)(f_y/fScaleFactor);								
				}
				else
					if (homeButtonPos == 1)
					{
						touch_x = (int)((f_y-Global.iOffset_X)/fScaleFactor);
						touch_y = (int)((iScreenH-f_x)/fScaleFactor);
					}
					else
						if (homeButtonPos == 0)
						{
							touch_x = (int)((gamew-f_y + Global.iOffset_X)/fScaleFactor);
							touch_y = (int)(f_x/fScaleFactor);
						}
				
				// In drag mode the left button follows the finger and the right one is mirrored
				// across the design width; a move outside the allowed area is ignored and the
				// buttons stay put.
				if (GameState == 9 && subOption ==  1)
				{
					//the dragged left button must stay in the left half
					if ((touch_x < Global.iGameW/2 - btn_left[1].width) && 
					//Y upper and bottom part  
						(touch_y + btn_left[1].height < (int)(iScreenH/fScaleFactor)- (ImgMn128.height+10+2)) &&
					//Is not allowed to touch above the A,B,C labels:
						(touch_y>LR_btn_Y) 
					   )
					{
						btn_left[0].draw(touch_x, touch_y);
						btn_left[1].draw(touch_x, touch_y);
						btn_right[0].draw(Global.iGameW-(touch_x+btn_left[1].width), touch_y);
						btn_right[1].draw(Global.iGameW-(touch_x+btn_left[1].width), touch_y);
						// Labels stay 10 units under the dragged buttons.
						labelsY = btn_left[0].y + btn_left[0].height + 10;
					}
				}	

				Global.pointerState = 3;
			}
		}
		
		return super.onTouchEvent(event);
	}
		
	@Override	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the idle screen from list and message states and opens the quit prompt
		// (state 8) from idle or play, remembering where to return; Menu opens options only from
		// idle in portrait. Both keys are consumed even when the state does not change, e.g. Back
		// during name entry.
		boolean bRes = true;

		if (keyCode == KeyEvent.KEYCODE_BACK)
		{

			if (GameState ==  2 || GameState == 4 || GameState ==  6 || GameState == 9 || GameState == 7)
			{
				if (GameState == 7)
					iSpecificMessage = -1;
				GameState = 0;
			}
			else
			{
				if (GameState == 0 || GameState ==  1)
				{
					prevGameState = GameState;
					GameState = 8;
				}
			}
		}
		else
			if (keyCode == KeyEvent.KEYCODE_MENU)
			{		
				if (GameState == 0 && forceOrientation ==  1)
					GameState = 9;
			}
			else
				bRes = super.onKeyDown(keyCode, event);

		return bRes;
	}
	

	
	public void SaveToTheHighScoresOrNot()
	{
		// Enters a finished game's score into the nine-entry table, only in mode 2 and only when
		// nonzero. The first slot whose score is not higher wins, so a tie goes above the older
		// entry; e.g. 50, 30, 0 with iScore 40 shifts slots 1 to 7 down and writes 40 into slot 1.
		// If no slot qualifies, i ends at 9 and nothing is saved.
		int i=0;

		if(iGame==1)
			bInsertToHScore=false;
		else
		{
			if(iScore!=0)
				for(i=0;i<hsMAX_SHOWED_HIGHSCORES;i++)
					if(Global.iHScores[i]<=iScore)
					{
						// The last slot needs no shifting, only overwriting.
						if(i!=hsMAX_SHOWED_HIGHSCORES-1)
							for(int j=hsMAX_SHOWED_HIGHSCORES-1;j>i;j--)
								Global.iHScores[j]=Global.iHScores[j-1];
							else
							{
								Global.iHScores[hsMAX_SHOWED_HIGHSCORES-1]=iScore;
								break;
							}
						Global.iHScores[i]=iScore;
						break;
					}
				
			
			if((iScore==0)||(i==hsMAX_SHOWED_HIGHSCORES))
				bInsertToHScore=false;
			else
			{
				bInsertToHScore=true;
				Global.iHighScorePosition=i;
				Global.lHSPointerBlinking=System.currentTimeMillis()+500;

				// Opens the list on the page holding the new entry, e.g. position 5 with 4 rows
				// per page shows page 1; hsRowsPerPage must already be set by InitHighScoreVars.
				hsCurrentPage=Global.iHighScorePosition/hsRowsPerPage; //ensure that the current homed page will be showed up
				GameState=2;
	    		// Stamps the new entry with the current minute, hour, day, month and year.
	    		Date d = new Date(System.currentTimeMillis());
	            Calendar c = Calendar.getInstance();
	            c.setTime(d);
	            bDateTime[0]=(byte)(c.get(Calendar.MINUTE));   //min
				bDateTime[1]=(byte)(c.get(Calendar.HOUR_OF_DAY));   //hour
				bDateTime[2]=(byte)(c.get(Calendar.DAY_OF_MONTH)); 	//day
				bDateTime[3]=(byte)(c.get(Calendar.MONTH)+1); 		//month
				bDateTime[4]=(byte)((c.get( Calendar.YEAR ))-2000);			//year
				SaveHighscores(0);
				}
		}
	}

	public void SaveHighscores(int whatosave)
	{
		// Record layout here: bytes 0 to 17 hold nine scores as two bytes each, 18 and 19 the last
		// uploaded score, five-byte date stamps start at 20, and 70 onward holds the name as glyph
		// indices with -1 for empty. Mode 0 stores a new entry, mode 2 marks the top score as
		// uploaded, any other mode just rewrites the record; a failed write is only printed.
		int i,j;

		if(whatosave==0)
		{
			// Shifts the date stamps from the new position down one slot, then writes the new
			// stamp at 20 + 5 * position, e.g. bytes 30 to 34 for position 2.
			for(j=69;j>(Global.iHighScorePosition*5)+20;j--)
				Global.bHScores[j]=Global.bHScores[j-5];
				
			for(j=0;j<5;j++)
				Global.bHScores[(Global.iHighScorePosition*5)+20+j]=bDateTime[j];
				
			
			for(i=0;i<9;i++)
			{
				// Each score is split by 127 into quotient and remainder: 300 becomes 2 and 46.
				// The round trip holds while the quotient fits a signed byte, up to 16255.
				Global.bHScores[i*2 + 0] = (byte)(Global.iHScores[i] / 127);
				Global.bHScores[i*2 + 1] = (byte)(Global.iHScores[i] % 127);
			}
			// Rebuilds the in-memory scores from the bytes so they match what is written.
			for(i=0;i<9;i++)
			{
				Global.iHScores[i]= Global.bHScores[i*2 + 0]*127 + Global.bHScores[i*2 + 1];
			}
			
		}
		else if(whatosave==2)
		{
			// Copies the top score into slot 9, which LoadRecources reads back as
			// iLastUploadedHscore.
			Global.bHScores[18] = Global.bHScores[0];
			Global.bHScores[19] = Global.bHScores[1];
		}
	try
	{
		PrintOutbHScore();

		rsHighScores.setRecord(1, Global.bHScores);
	}
	catch(Exception ex)
	{
		ex.printStackTrace();
	}
	}
	/**
	 * Sends the top score and the typed name with checksums in a blocking HTTP GET on the game
	 * thread, returning 2 on a 200 reply and 0 on any other reply or exception; on success the
	 * score is marked as uploaded in memory and in the record.
	 */
	private int UploadHighestScore(){
		//[0] -> hscore
		int ret=2;
		int crc = Global.iHScores[0];
		// Score checksum (s*2+7)*12-1: a score of 130 gives 3203.
		crc = crc*2+7;
		crc = crc*12-1;  //simple checksum of the score
		
		
		// Name checksum adds digit+3 for digits and letter index+13 for capitals, ignoring other
		// characters, e.g. AB1 gives 13+14+4 = 31.
		int crc_name=0;
		for(int i=0;i<sTmpInitial.length();i++){
			char c = sTmpInitial.charAt(i);
			if((c>='0')&&(c<='9'))
				crc_name=crc_name+(c-'0'+3);
			else
				if((c>='A')&&(c<='Z'))
					crc_name=crc_name+(c-'A'+13);
		}
		
		String phpSite = "http://www.scoreboard.example/highscores.php?scr="+Global.iHScores[0]+"&src="+crc+"&action=INSERT&winname="+sTmpInitial+"&nmsrc="+crc_name;
		HttpURLConnection httpConnection = null;
		try {
			URL url = new URL(phpSite);
			httpConnection = (HttpURLConnection) url.openConnection();
			if (httpConnection.getResponseCode() == 200){
				SaveHighscores(2);
				iLastUploadedHscore=Global.iHScores[0];
				return ret;
			}
				
		}
		catch (Exception e) {
			return 0;
		}
		finally {
			if (httpConnection != null)
				httpConnection.disconnect();
		}

		return 0;
	}
	
	private void DefinePositions()
	{
		
		final int[] PlayerX ={498,402,320,225,201};
		final int[] PlayerY ={116,172,138,138,66};
		
		final int[] BirdX ={614,553,452,361,219,122};
		final int[] BirdY ={61,39,40,64,8,95};
		
		final int[] BallX ={613,579,472,389,299,189,134,185,474};
		final int[] BallY ={126,93,175,121,125,58,10,147,104};
		
		final int[] iPlatformX={340,210};
		final int[] iPlatformY={253,253};
		
		final int[] DoorX={170,145};
		final int[] DoorY={47,57};

		final int[] HostileX={611,458};
		final int[] HostileY={208,213};
		
		final int[] DragonX={154,162};
		final int[] DragonY={230,177};
		
		final int[] GameTypeX={368,368}; //G1 G2
		final int[] GameTypeY={10,23};

		final int[] SoundX={467,483};
		final int[] SoundY={7,7};
		
		final int[] PressGameX={530};
		final int[] PressGameY={4};

		//ufo:
		posStatics[0][0]=121;
		posStatics[0][1]=10;
		
		//star:
		posStatics[1][0]=220;
		posStatics[1][1]=240;
		
		//star:
		posStatics[2][0]=304;
		posStatics[2][1]=21;

		//star:
		posStatics[3][0]=126;
		posStatics[3][1]=185;
		
		//mountain:
		posStatics[4][0]=424;
		posStatics[4][1]=64;
		
		//asteroid:
		posStatics[5][0]=127;
		posStatics[5][1]=254;
		
		
		
		oBird = new GameObject("veh+alpha",6,BirdX,BirdY,0,false);
		oHostile = new GameObject("hostile+alpha",2,HostileX,HostileY,0,false);
		oDragon = new GameObject("bomb+alpha",2,DragonX,DragonY,0,false);
		oBall = new GameObject("ball+alpha",9,BallX,BallY,0,true);
		oGameType = new GameObject("g+alpha",2,GameTypeX,GameTypeY,0,true);
		oSoundOnOff = new GameObject("sound+alpha",2,SoundX,SoundY,0,true);
		oPlayer = new GameObject("me+alpha",5,PlayerX,PlayerY,2,true);
		oPlatform = new GameObject("barel+alpha",2,iPlatformX,iPlatformY,0,false);
		oDoor = new GameObject("door+alpha",2,DoorX,DoorY,0,false);
		oPressGame = new GameObject("pressgame+alpha",1,PressGameX,PressGameY,0,false);
		// Ball, bird and dragon start hidden; the timers set in InitializeGameVariables bring them
		// in.
		oBall.bActive=false;
		oBird.bActive=false;
		oDragon.bActive=false;

		
		InitHighScoreVars();

		// Marks name bytes 70 to 78 empty; a stored record loaded afterwards replaces the whole
		// array.
		for(int i=0;i<9;i++)
		{
			Global.bHScores[i+10*7]=-1;
		}
	}
	
	protected void InitHighScoreVars(){
		// Pages fit a 320-unit height below a one-line margin; e.g. char height 16 and spacing 8
		// give (320-18)/24 = 12 rows, so all nine scores fit and the last page index is 0.
		int top_margin = Global.iCharHeight[0]+2;
		
		hsRowsPerPage = (320 - top_margin)/(Global.iCharHeight[0] + Global.iLineSpacing);
		hsTotalPages = (hsMAX_SHOWED_HIGHSCORES - 1)/hsRowsPerPage; //the last page's index
	}
	
	protected void ShowHighScores()
	{
		// Draws the current page's rows, the first one a row height from the top.
		int j=0;
			
		for(int i = hsCurrentPage * hsRowsPerPage; i < (hsCurrentPage+1)*hsRowsPerPage && i < hsMAX_SHOWED_HIGHSCORES; i++)
		{
			Lib.DrawHighscore(i, (j+1)*(Global.iCharHeight[0] + Global.iLineSpacing));
			j++;
		}
			
	}
	protected void PrintOutbHScore()
	{
	}		
	int labelsY=0;
	private void InitializeGameVariables(boolean bNewGame)
	{
		// With bNewGame it also resets score, four lives, grade 3 and the extra-life flags; in
		// both cases it clears every hazard, puts the player at 2 and schedules all timers from
		// now using the current grade, so later rounds draw from faster timings.
		long now = System.currentTimeMillis();
		
		
		if(bNewGame)
		{
			bDemo=false;
			iDifficultyGrade=3;
			iLifes=4;
			iScore=0;
			iPrevScore=-1;
			bExtraLife200pts=false;
			bExtraLife500pts=false;
			bExtraLife1000pts=false;
			if(Global.bSoundsTurnedOn){
				Audio.bPlaySfx[0] = true;
				oGameType.pos=iGame-1;
			}
		}				
			oBall.bActive=false;
			oBird.bActive=false;
			bPlayerHasBall=false;
			bBirdHasBall=false;
			oDragon.bActive=false;
			oHostile.bActive=false;
			bHostileSession=false;
			bHostile0IsRevealed=false;
			bHostile1IsRevealed=false;
			bDoorIsOpen=false;
			bPlatformIsOK=true;
			bBallMovesAlone=false;
			bCollision=false;
			
			oPlayer.pos=2;
			oDragon.pos=0;
			oBird.pos=0;
			oBall.pos=0;
			oHostile.pos=0;
				
			lIntervalDoorIsClosed=iTIME_DOOR_IS_CLOSED[rnd.nextInt(iDifficultyGrade)]+now;
			lIntervalBirdInactive=iTIME_BETWEEN_BIRD_APPEARANCES[rnd.nextInt(iDifficultyGrade)]+now;
			lIntervalHostileInactive=iTIME_BETWEEN_HOSTILE_APPEARANCES[rnd.nextInt(iDifficultyGrade)]+now;
			lIntervalDragonInactive=iTIME_BETWEEN_DRAGON_APPEARANCES[rnd.nextInt(iDifficultyGrade)]+now;
			lTimePlatformIsOK=iTIME_PLATFORM_IS_OK[rnd.nextInt(iDifficultyGrade)]+now;
	}
	public void GameOver()
	{
			// Called by run() once the last pause ends: a qualifying score opens the list, already
			// stored by SaveToTheHighScoresOrNot, otherwise the idle screen; the demo resumes
			// either way.
			if(iLifes==0)
			{
				SaveToTheHighScoresOrNot();
				if(bInsertToHScore)
				{
					bInsertToHScore=false; //to be inserted, but first the name of the user should be entered
					
					
						GameState=2;
				}
				else
					GameState=0;
				
				
			}
			bDemo=true;
			

	}
	    
    int action=-1;
    int temp_x=-1;
  
	void HandlePointerPress()
	{
			
		// Runs on every game loop pass against the stored touch position, so
		// Lib.hasTouchedOnOption decides whether a press counts; the current GameState then
		// decides what the hit does.
		bOnBtnAds=false;
		bOnBtnRight= false;
		bOnBtnLeft = false;
		bOnBtnFire = false;
		
		//check the buttons one after another so only one of them counts per press
		bOnBtnLeft = Lib.hasTouchedOnOption(opBtnLeft, touch_x, touch_y); //get me the left arrow only
		if(!bOnBtnLeft)
		{
			bOnBtnRight= Lib.hasTouchedOnOption(opBtnRight, touch_x, touch_y); //get me the right arrow only
			if(!bOnBtnRight)
			{
					if(GameState==0)
						bOnBtnFire = Lib.hasTouchedOnOption(opBtnFire, touch_x, touch_y); //fire is only available on the idle screen
					if(!bOnBtnFire)
						bOnBtnAds = Lib.hasTouchedOnOption(opBtnAds,touch_x, touch_y);
			}

		}
		
		if(GameState==1)
		{
			if(!bPaused)
			{
				// Left raises the player's position and right lowers it; both are ignored during a
				// collision freeze.
				if(bOnBtnLeft)
				{
					if(oPlayer.pos<4)
						if(!bCollision)
						{
							oPlayer.pos++;
							if(Global.bSoundsTurnedOn)
								Audio.bPlaySfx[3] = true; 
						}
				}
				else if(bOnBtnRight)
				{
					if(oPlayer.pos>0)
						if(!bCollision)
						{
							oPlayer.pos--;
							if(Global.bSoundsTurnedOn)
								Audio.bPlaySfx[3] = true; 
						}
				}
			}
		}
		else if(GameState==3)
		{
			// Name entry: left deletes the last character, right confirms, and any other key glyph
			// appends.
			if(bOnBtnLeft)
			{
				if(iPosUserNameArray>0)
				{
					iPosUserNameArray--;
					sTmpInitial=String.valueOf(TmpUserName,0,iPosUserNameArray);
					Global.bHScores[70+iPosUserNameArray]=-1; //we support max 9 names
					sInitials=sTmpInitial;
				}
			}
			else if(!bOnBtnRight)
			{
				for(int j=0;j<cChar.length;j++)
					if(Lib.hasTouchedOnOption(opChar[j], touch_x, touch_y))
					{
						if(iPosUserNameArray<MAX_NAME_LEN)
						{
							TmpUserName[iPosUserNameArray]=cChar[j];
							// The record keeps the glyph index, which LoadRecources maps back
							// through cChar.
							Global.bHScores[70+iPosUserNameArray]=(byte)j; //we support max 9 names
							iPosUserNameArray++;
							sTmpInitial=String.valueOf(TmpUserName,0,iPosUserNameArray);
						}
						sInitials=sTmpInitial;
						break;
					}
			}
			else 
			{
				PrintOutbHScore();
				// Confirming needs at least one character; the name bytes are persisted and state
				// 4 asks whether to upload.
				if(iPosUserNameArray>0)
				{
					bUserNameInserted=true;
					GameState=4;
					SaveHighscores(1);
				}
			}

		}
		else if(GameState== 2)
		{
			if(bOnBtnLeft)
			{
				// Paging bounces between the ends: with last index 2 the pages run 0, 1, 2, 1, 0,
				// 1, 2.
				hsCurrentPage+=hsCurrentPageUpDown;
				if(hsCurrentPage>hsTotalPages)
				{
					hsCurrentPage=Math.max(hsTotalPages-1, 0);
					hsCurrentPageUpDown=-1;
				}
				if(hsCurrentPage<0)
				{
					hsCurrentPage=Math.min(1, hsTotalPages);
					hsCurrentPageUpDown=1;
				}
			}
			else if(bOnBtnRight)
			{
				//only connect if our score is higher than the last highest score submited
				if(Global.iHScores[0]>0){ //all players score higher than 0
					if(Global.iHScores[0] > iLastUploadedHscore){
						// A known name goes to state 6 to confirm it, otherwise state 3 to type
						// one.
						if(bUserNameInserted==true)
							GameState=6;
						else
							GameState=3;
					}
					else{
							GameState=7;
							iSpecificMessage=1; //notify the user that his highest score has already been submitted
					}
				}
			}
		}
		else if(GameState==4)
		{
			if(bOnBtnLeft)
			{
				// The game loop blocks here until the request ends.
				int ret=UploadHighestScore();
				if(ret==2){
					GameState=7;
					iSpecificMessage=3; //register successful
				}
				else if(ret==1){
					GameState=7;
					iSpecificMessage=1; //dupe found
				}
				else
				{
					GameState=7;
					iSpecificMessage=2; //connection refused
				}
			}
			else if(bOnBtnRight)
			{
				GameState=0; //cancel synchronization
				bDemo = true;
			}
		}
		else if(GameState==6)
		{
			if(bOnBtnLeft)
			{
				GameState=4;
			}
			else if(bOnBtnRight)
			{
				// Empties the typed name and all name bytes 70 to 79 so a new one can be typed.
				sTmpInitial="";
				iPosUserNameArray=0;
				for(int i=70;i<80;i++)
					Global.bHScores[i]=-1;
				GameState=3;//user wants certainly to change the name -> reactivate the keyboard
			}
		}
		else if(GameState==0)
		{
			if(bOnBtnFire)
			{
				GameState=1;
				InitializeGameVariables(true);
			}
			if(bOnBtnLeft){
				GameState = 2;
			}
			if(bOnBtnRight){
				// Right cycles four settings: mode 1 sound on, mode 1 off, mode 2 on, mode 2 off,
				// then back to the first.
				if((iGame==1)&&(Global.bSoundsTurnedOn))
				{
					iGame=1;
					Global.bSoundsTurnedOn=false;
				}
				else if((iGame==1)&&(!Global.bSoundsTurnedOn))
				{
					iGame=2;
					Global.bSoundsTurnedOn=true;
				}
				else if((iGame==2)&&(Global.bSoundsTurnedOn))
				{
					iGame=2;
					Global.bSoundsTurnedOn=false;
				}
				else if((iGame==2)&&(!Global.bSoundsTurnedOn))
				{
					iGame=1;
					Global.bSoundsTurnedOn=true;
				}
				
					// Indicator frames follow the new settings.
					oGameType.pos=iGame-1;
					if(Global.bSoundsTurnedOn)
						oSoundOnOff.pos=0;
					else
						oSoundOnOff.pos=1;
			}
			if(bOnBtnAds){
				AdBuddiz.showAd(this);
			}
		}
		else if(GameState==8)
		{
			if(bOnBtnLeft)
			{
				// Confirming the prompt quits from idle or returns from play to the idle demo;
				// right goes back to the remembered state.
				if(prevGameState==0) //he is in IDLE_SCREEN
				{
					System.gc();
					this.finish();
				}
				else if(prevGameState==1){
					bDemo = true;
					GameState = 0;
				}
			}
			if(bOnBtnRight)
			{
				GameState=prevGameState;
			}
		}
		else if(GameState == 9)
		{
			if(bOnBtnRight)
			{
				// Right flips the rotation side; left starts drag mode, which onTouchEvent ends on
				// release.
				if(homeButtonPos== 0)
					homeButtonPos=1;
				else
					homeButtonPos= 0;
			}
			else
				if(bOnBtnLeft)
				{
					if(subOption==0)
					{
						subOption = 1;
					}
				}
		}
	}
	
	public void start() 
	{
		// gameRunning must be true before the thread starts, or run() exits at once.
		gameRunning = true;
		
		gameLoop = new Thread(this);
		gameLoop.start();
	}
	
	@Override
	public void run()
	{
		// Before loading completes a pass only requests a frame. During a collision it waits until
		// lTimeOnLost + iPause, then resets the round and calls GameOver when no lives remain;
		// otherwise it updates the per-second count, handles input and steps the simulation. An
		// interrupt ends the loop.
		long lTimer=System.currentTimeMillis() + 1000;
		while (gameRunning)
		{
	        lGameCycles++;
	        
			if(bCollision)
		    {
		    	if(System.currentTimeMillis()>lTimeOnLost+iPause)
		    	{
					InitializeGameVariables(false);
					bCollision=false;
					if(iLifes==0)
				    	GameOver();
		    	}
		    	else
		    	{
		    		//wait 1 miliseconds
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						return;
					}
		    	}
		    }
			else 
				if(bLoadingCompleted)
				{
					long now = System.currentTimeMillis(); // get current time
					
					// True once per second; the difference test tolerates a late pass.
					if(now - lTimer >= 0)
					{
	        			lTimer=now + 1000;//pause is 1 second
		        		iCyclesPerSec=(int)lGameCycles;
		        		lGameCycles=0;
					}
							
					HandlePointerPress();
					
					if((GameState==1)||(GameState==0))
					{
						if(!bPaused)
							calculate_positions();
					}

					
	        	}
					// Requested on every pass, the collision wait included, which then adds 1 ms
					// to the 15 ms sleep.
					mGLView.requestRender();
					//0 millis are not cool with a lot of phones, some of them cannot catch up
					try {
						Thread.sleep(15);
					} catch (InterruptedException e) {
						break;
					}
		}
	}
	/**
	 * Runs on the GL thread: sets up a pixel-based orthographic projection, loads every resource
	 * in the first frame, then draws the current state's screen whenever the game thread asks.
	 */
	class OpenGLRenderer implements GLSurfaceView.Renderer{
	Activity activity;
	long lTimerOGL=0;	
			public OpenGLRenderer(Activity a)
			{
				activity = a;
			}

			@Override
			public void onSurfaceCreated(GL10 g, EGLConfig config) 
			{
				
				// Kept globally for the drawing helpers used by GameImage and Lib.
				Global.g = g;
			}
			
			@Override
			public void onSurfaceChanged(GL10 g, int backingWidth, int backingHeight) 
		
			{
				
				g.glViewport(0, 0, backingWidth, backingHeight);
				
				g.glMatrixMode(GL10.GL_PROJECTION);
				
				g.glLoadIdentity();
				
				// Top-left origin with y growing downward, matching touch coordinates.
				g.glOrthof(0, backingWidth, backingHeight, 0, -1, 1);
				
				g.glMatrixMode(GL10.GL_MODELVIEW);
				g.glLoadIdentity();
				
				g.glClearColor(0, 0, 0, 1);
				
				g.glFrontFace(GL10.GL_CCW);

				g.glEnable(GL10.GL_BLEND);
				// Blending for images with premultiplied alpha.
				g.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
				
				// Textures are lost with the old surface, so each image is marked unbound, and
				// unbound if it has frames, before bPaused is cleared and play resumes.
				if(bPaused)
				{
					bPaused=false;
					int sizeofImages=Global.activeGameImage.size(); 
					System.out.println("onSurfaceChanged()->activeGameImage.size="+sizeofImages);

					//textures are lost with the surface, so mark them for rebinding
					for(int i=0;i<sizeofImages;i++)
					{
						if(Global.activeGameImage.get(i).iFrames>0)
						{
							Global.activeGameImage.get(i).unbind();
						}
								Global.activeGameImage.get(i).texturesBound=false;
					}

				}
			}
			
			@Override
			public void onDrawFrame(GL10 g) 
			{
				
				g.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
				g.glLoadIdentity();

				// Design-to-screen transform; onTouchEvent applies its inverse. With homeButtonPos
				// 1 the scene is rotated 90 degrees and shifted right by iScreenH, so design x
				// runs down the screen.
				if (forceOrientation == 1)
				{
					if(homeButtonPos==1)
					{ //rotate clockwise
						g.glTranslatef(iScreenH, Global.iOffset_X, 0);
						g.glScalef(fScaleFactor, fScaleFactor, 1);

						g.glRotatef(90, 0, 0, 1);
					}
					else if(homeButtonPos== 0)
					{
						g.glTranslatef(0, gamew + Global.iOffset_X, 0);
						g.glScalef(fScaleFactor, fScaleFactor, 1);

						g.glRotatef(-90, 0, 0, 1);
					}
				}
				else
				{
					g.glTranslatef(Global.iOffset_X, 0, 0);
					g.glScalef(fScaleFactor, fScaleFactor, 1);
				}
				
				if(bLoadingCompleted){
						background.render();
						for(i=0;i<6;i++)
							ImgStatics[i].render(posStatics[i][0],posStatics[i][1],0);
				}
					 
				// The first frame only loads resources; bLoadingCompleted, set at its end, enables
				// both drawing and the game loop.
				if(!bLoadingCompleted)
					{
					
					LoadRecources();
					}					
				else
				{
					if((GameState==1)||(GameState ==  0))
					{
						
							
							if(bCollision)
							{
								// During a collision freeze the lives count replaces the score.
								sLifes=String.format( "%d",iLifes);
								Lib.DrawString(sLifes, 400, 7,0);
							}
							else{
								// Idle shows the best stored score; the string is formatted only
								// when the shown value changes, e.g. 130 as 0130.
								int iShownScore = iScore;
								if(GameState == 0){
									iShownScore = Global.iHScores[0];
								}
								if(iShownScore!=iPrevScore)
								{
									sScore=String.format( "%04d",iShownScore);
									iPrevScore=iShownScore;
								}
								Lib.DrawString(sScore, 390, 7,0);
							}
							if(bPlatformIsOK)
								oPlatform.pos=0; //fully OK
							else		
								oPlatform.pos=1;
							
							oPlatform.Draw();
						
						if(bHostile0IsRevealed)
						{
							oHostile.pos=0;
							oHostile.Draw();
						}
						
						if(bHostile1IsRevealed)
						{
							oHostile.pos=1;
							oHostile.Draw();
						}
						
						if(bDoorIsOpen)
							oDoor.pos=1;
						else
							oDoor.pos=0;
							
						oDoor.Draw();
						
						if(oBall.bActive)
							oBall.Draw();

						if(GameState == 0)
						{
							// The deadline is pushed 1000 ms ahead whenever it passes; the full
							// image shows in the last 700 ms before it and the alpha image in the
							// first 300 ms.
							long now = System.currentTimeMillis();
							if(((Global.lDemoPlayBlinker-now)<700)&&(Global.lDemoPlayBlinker>now))
								oPressGame.Draw();
							else
								oPressGame.DrawAlpha();
							if(now>Global.lDemoPlayBlinker){
								Global.lDemoPlayBlinker=1000+now;
							}
						}
						else
							oPressGame.DrawAlpha();

						
						if(bCollision)
						{
							// The player blinks in 300 ms steps, visible in steps 0, 2, 4, 6 and
							// 8, so after 2700 ms it stays hidden for the rest of a longer pause.
							if(((System.currentTimeMillis()-lTimeOnLost)/300==0)||((System.currentTimeMillis()-lTimeOnLost)/300==2)||((System.currentTimeMillis()-lTimeOnLost)/300==4)||((System.currentTimeMillis()-lTimeOnLost)/300==6)||((System.currentTimeMillis()-lTimeOnLost)/300==8))
							oPlayer.Draw();
						}
						else
							oPlayer.Draw();
											
						
						if(oBird.bActive)
							oBird.Draw();
					
						if(oDragon.bActive)
							oDragon.Draw();
						
						oGameType.Draw();
						oSoundOnOff.Draw();
						oPlayer.DrawAlpha();
						oBird.DrawAlpha();
						oDragon.DrawAlpha();
						oHostile.DrawAlpha();
						oPlatform.DrawAlpha();
						oDragon.DrawAlpha();
						oDoor.DrawAlpha();
						oBall.DrawAlpha();
						oSoundOnOff.DrawAlpha();
						oGameType.DrawAlpha();
					}
					else if(GameState==2)
					{
						ShowHighScores();
						Lib.DrawString("press the back key of your device for the main menu", btn_left[0].x , labelsY + ImgMn64.height + 5, 1);						
					}
					else if(GameState==4)
					{
						Lib.DrawString("CONNECT TO THE SERVER",232,10,0);
					}
					else if(GameState==3)
					{
						Lib.DrawString("ENTER  YOUR  NAME",264,2,0);
						if(sTmpInitial != null && sTmpInitial.length() > 0)
							Lib.DrawString(sInitials, -1, Global.iCharHeight[0] + 7,0);
						for(int i = 0; i < cChar.length; i++)
							Global.ImgChar[0][i].render();
					}
					else if(GameState==6)
					{
						Lib.DrawString("KEEP NAME",-1,1,0);
						Lib.DrawString(sTmpInitial,-1,Global.iCharHeight[0]+3 + 1,0);
					}
					else if(GameState==7)
					{
						if(iSpecificMessage == 1){
							Lib.DrawString("YOUR HIGHEST SCORE", -1, 1,0);
							Lib.DrawString("HAS BEEN PREVIOUSLY", -1, Global.iCharHeight[0] + 3 + 1,0);
							Lib.DrawString("UPLOADED" , -1, (Global.iCharHeight[0] + 3)*2 + 1,0);
						}
						else if(iSpecificMessage == 2)
						{
							Lib.DrawString("CONNECTION REFUSED", -1, 2,0);
						}
						else if(iSpecificMessage == 3)
						{
							Lib.DrawString("HIGHSCORE UPLOADED.", -1, 1,0);
							Lib.DrawString("PLEASE VISIT ", -1, Global.iCharHeight[0] + 3 + 1,0);
							Lib.DrawString("SCOREBOARD.EXAMPLE", -1, (Global.iCharHeight[0] + 3)*2 + 1,0);
							Lib.DrawString("TO SEE IT", -1, (Global.iCharHeight[0] + 3)*3 + 1,0);
						}
						Lib.DrawString("press the back key of your device for the main menu",btn_left[0].x, labelsY+ImgMn64.height+5,1);
					}
					else if(GameState==8)
					{
						if(prevGameState==1)
							Lib.DrawString("RETURN TO MAIN MENU", 296,10,0);
						else if(prevGameState== 0)
							Lib.DrawString("QUIT THE GAME", 296,10,0);
					}
					else if(GameState==9)
					{
						if(subOption==0)
						{
							Lib.DrawString("REPOSITION THE BUTTONS",-1,10,0);
							Lib.DrawString("BY DRAGGING THE LEFT BUTTON",-1,Global.iCharHeight[0]+3+10,0);
							Lib.DrawString("USE THE RIGHT BUTTON TO",-1,(Global.iCharHeight[0]+3)*3+10,0);
							Lib.DrawString("FLIP THE SCREEN UPSIDE DOWN",-1,(Global.iCharHeight[0]+3)*4+10,0);
						}
					}
				}
				if(bLoadingCompleted)
				{
				    if(GameState==0)
				    {
				    	// Each button draws the image matching its Option's prevState.
				    	btn_fire[opBtnFire.prevState].render();
				    	btn_ads[opBtnAds.prevState].render();
				    }
					btn_right[opBtnRight.prevState].render();
					btn_left[opBtnLeft.prevState].render();
					
					if(GameState==0)
					{
						ImgMn64.render(15,166,2);
						ImgAds64x64.render();
						ImgMn32.render(btn_ads[0].x+2,btn_ads[0].y + 66,5);
						ImgMn64.render(btn_left[0].x, labelsY, 1);
						ImgMn128.render(btn_left[0].x+ImgMn64.width, labelsY,0);
						Lib.DrawString("www.studio.example", btn_left[0].x, labelsY+ImgMn64.height+5,1);
						Lib.DrawString("you can support us by choosing to watch some ads.",btn_left[0].x, labelsY+ImgMn64.height+8+Global.iCharHeight[1],1);
						// An ad error stays on screen for 4000 ms after didFailToShowAd stored it.
						if(!lastAdBuddizError.equals("")) {
							if(System.currentTimeMillis()-lTimeBuddizErrorMessageIsDisplayed>4000)
								lastAdBuddizError="";
							Lib.DrawString(lastAdBuddizError, btn_left[0].x, labelsY+ImgMn64.height+(Global.iCharHeight[1]+8)*2,1);
						}
						else
							if(iGame!=2)
								Lib.DrawString("only in g2 mode the score can be saved and uploaded",btn_left[0].x, labelsY+ImgMn64.height+(Global.iCharHeight[1]+8)*2,1);
						
						// Connectivity is queried on every idle frame to decide on the hint.
						activeConnection = false; 
						connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 

						activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); 

						if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) { 
							activeConnection= true; 
						} 
						if(activeConnection==false)
								Lib.DrawString("please enable YOUR WIFI OR DATA SO TO LOAD ADS",btn_left[0].x, labelsY+ImgMn64.height+(Global.iCharHeight[1]+3)*2,1);

						ImgMn128.render(btn_right[0].x + btn_right[0].width - ImgMn64.width - ImgMn128.width, labelsY, 1);
						ImgMn64.render(btn_right[0].x + btn_right[0].width - ImgMn64.width, labelsY, 4);
						
					}
					else if((GameState ==  1)||(GameState == 9))
					{
						ImgMn64.render(btn_left[0].x, labelsY, 6);
						ImgMn64.render(btn_right[0].x , labelsY, 0);
						ImgMn16.render(btn_right[0].x + ImgMn64.width, labelsY, 0);
					}
					else if(GameState==2)
					{
						ImgMn128.render(btn_left[0].x, labelsY, 2);
						ImgMn64.render(btn_right[0].x+btn_right[0].width-ImgMn32.width-ImgMn64.width, labelsY, 5);
						ImgMn32.render(btn_right[0].x+btn_right[0].width-ImgMn32.width, labelsY, 1);
					}
					else if(GameState==3)
					{
						ImgMn32.render(btn_left[0].x, labelsY, 2);
						ImgMn16.render(btn_left[0].x+ImgMn32.width, labelsY, 1);
						ImgMn32.render(btn_right[0].x, labelsY, 3);
					}
					else if((GameState==4)||(GameState==6)||(GameState==8))
					{
						ImgMn32.render(btn_left[0].x, labelsY, 4);
						ImgMn16.render(btn_left[0].x+ImgMn32.width, labelsY, 2);
						ImgMn32.render(btn_right[0].x, labelsY, 0);
					}
						
					ImgGameLogo.render();
					ImgLiknonGames.render();
					if((GameState==0)||(GameState==9))
						ImgMe.render();
				}
			}

			public void exit() 
			{
				
			}

			public void LoadRecources()
			{
				// Builds sprites before positions, zeroes the scores, then opens the HighScores
				// record: an empty store gets a fresh record with zero scores and no name,
				// otherwise record 1 is decoded into ten scores and the stored name. An exception
				// is only printed, and loading still completes with whatever was set.
				InitializeSprites();
				DefinePositions();
				sfx = new Audio();
				int i;
				for (i = 0 ; i < 10 ; i++)
					Global.iHScores[i] = 0x00;
				try
				{
					rsHighScores = new RecordStore("HighScores", Global.bHScores.length); /** load/create the HighScore file if not existed **/
						
					if(rsHighScores!=null)
					{
					int iNumOfRecs=rsHighScores.getNumRecords();
					if(iNumOfRecs==0)
					{
						for (i=0;i<70;i++)
							Global.bHScores[i]=0x00;
						for (i=70;i<80;i++)
							Global.bHScores[i]=-1;
						rsHighScores.addRecord(Global.bHScores);
					}
					else
					{
					        Global.bHScores = rsHighScores.getRecord(1); //the record index starts at 1
							//decode the scores, two bytes each
							for(i=0;i<10;i++)
									Global.iHScores[i] = (Global.bHScores[i*2 + 0]*127 + Global.bHScores[i*2 + 1]);
								
							// Slot 9 never shows in the list; SaveHighscores(2) writes it.
							iLastUploadedHscore=Global.iHScores[9];
							for(i=70;i<80;i++) //find a stored name character
								if(Global.bHScores[i]!=-1)
									break;
							if(i==80)
							{
								bUserNameInserted=false;
							}
							else //a name was stored
							{
								bUserNameInserted=true;
								for(i=70;i<80;i++)
									if(Global.bHScores[i]!=-1)
									{
										// Name characters are read up to the first -1 byte and
										// mapped back from glyph indices.
										sTmpInitial+=cChar[Global.bHScores[i] ];
									}
									else
										break;
							}
					}

					}
					PrintOutbHScore();
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}


				bLoadingCompleted=true;
			}
			
		}
		
	int logo_x=272;
	int logo_y=325;
	void initDimensions(){
		// Fits the design size into the screen in landscape terms with its aspect ratio kept:
		// first to the full width, then to the full height if too tall, centered horizontally by
		// iOffset_X. For example, a design of 800 by 480 on a 1280 by 720 screen first gives 1280
		// by 768, too tall, so 1200 by 720, scale 1.5 and offset 40.
		if (iViewWidth>iViewHeight)
			forceOrientation = 0;
		if ((forceOrientation == 0))
		{
			iScreenW = iViewWidth;
			iScreenH = iViewHeight;
		}
		else
		{
			iScreenW = iViewHeight;
			iScreenH = iViewWidth;
		} 
		Global.iGameW = Global.iImagesForXdimension[0];
		Global.iGameH = Global.iImagesForYdimension[0];
		
		gamew = iScreenW;
		gameh = (Global.iImagesForYdimension[0] * gamew) / Global.iImagesForXdimension[0];
		System.out.println("gamew = " + gamew + " gameh=" + gameh);
		
		if ((gameh > iScreenH))
		{
			gameh = iScreenH;
			gamew	  = (Global.iImagesForXdimension[0] * gameh) / Global.iImagesForYdimension[0];
			System.out.println("2pass: gamew = " + gamew + " gameh=" + gameh);
		}
		
		//we can use fScaleX only, as fScaleY = fScaleX;
		
		fScaleFactor	= (float)gamew / (float)Global.iImagesForXdimension[0];
		Global.iOffset_X		= (iScreenW - gamew) / 2;

		System.out.printf("iScreenW:%d iScreenH:%d\n", iScreenW, iScreenH);
		System.out.printf("iGameW:  %d iGameH:%d\n", Global.iGameW, Global.iGameH);
		System.out.printf("fScaleFactor=%.02f iOffset_X=%d\n", fScaleFactor, Global.iOffset_X);
		
		System.out.println("Global.fSideOffsetXpercent=0.0");		

	}
	
	void textInitialisation(int fIdx){
		// Slices the charset into 41 glyphs 16 pixels wide, left to right. Font 0 glyphs also get
		// Options and form a 9-column touch keyboard; with its maximum width of 18 the gap is
		// (560-162)/10 = 39, so glyph 10 sits in column 1, row 1 at x 39+120+57 = 216. Shared
		// values such as iLineSpacing keep font 1's figures after both calls.
		Bitmap btmCharset = Lib.GetImage("charset"+fIdx);
		Global.iCharHeight[fIdx]=btmCharset.getHeight();
		float fFontScaling=2;
		if(fIdx==1)
			fFontScaling=1;
		
		Option tmpOption = null;
		for(int i=0;i<41;i++)
			Global.iCharWidth[fIdx][i]=16;
		
		Global.iSpaceWidth[fIdx]= (int)(8*fFontScaling)+2;
		Global.iMAX_CHAR_WIDTH[fIdx]= (int)(8*fFontScaling)+2;
		Global.iTextfieldOffset_x = Global.iMAX_CHAR_WIDTH[fIdx]+130;		
		Global.iTextfieldOffset_y = (20-Global.iCharHeight[fIdx])/2+20;
		Global.iVirtualKeyboardOffset_y = 2*Global.iCharHeight[0]+7;
		int x_offset=0;
		int iCharsetOffsetX = (560-9*Global.iMAX_CHAR_WIDTH[fIdx])/10;
		for(int ch=0;ch<41;ch++)
		{
			Bitmap tmp = Bitmap.createBitmap(btmCharset, x_offset, 0, Global.iCharWidth[fIdx][ch], Global.iCharHeight[fIdx]);
			if(fIdx==0)
				tmpOption = new Option();
			//the virtual keyboard is laid out in rows of 9 characters
			
			 Global.ImgChar[fIdx][ch] = new GameImage(tmp,tmpOption,
					 								 iCharsetOffsetX+120 + (ch%9)*(Global.iMAX_CHAR_WIDTH[fIdx]+iCharsetOffsetX), 
					 								 Global.iVirtualKeyboardOffset_y + (ch/9)*(Global.iCharHeight[fIdx]*2+2)
						 							);
			if(fIdx==0){
			opChar[ch]=tmpOption;
			opChar[ch].type=2;
			}
			x_offset+=Global.iCharWidth[fIdx][ch];
		}
		Global.iLineSpacing=Global.iCharHeight[fIdx]/2;
		Global.iDATETIMEx=Lib.getTextLenght("1. ",0)+120;
		Global.iSCOREx=Lib.getTextLenght("1.H--.--.---- --:-- ",0)+120;
		
		ImgMn128 = new GameImage("mn_128_", null, 1, 1, 3);
		ImgMn64 = new GameImage("mn_64_", null, 1, 1, 8);
		ImgMn32 = new GameImage("mn_32_", null, 1, 1, 6);
		ImgMn16 = new GameImage("mn_16_", null, 1, 1, 3);
	}
	public void InitializeSprites()
	{

		// Fills the bird-to-ball and bird-to-player tables, creates scenery, logo and font images,
		// then the four buttons; right and ads are mirrored from the left margin across
		// Global.iGameW, so initDimensions must have run first.
		arrCorrelBall2Bird[0]=0;
		arrCorrelBall2Bird[1]=1;
		arrCorrelBall2Bird[2]=8;
		arrCorrelBall2Bird[3]=3;
		arrCorrelBall2Bird[4]=5;
		arrCorrelBall2Bird[5]=7; //let the ball fall to the ground

		arrCorrelAlie2Bird[0]=-1;
		arrCorrelAlie2Bird[1]=0;
		arrCorrelAlie2Bird[2]=-1;
		arrCorrelAlie2Bird[3]=2;
		arrCorrelAlie2Bird[4]=4;
		arrCorrelAlie2Bird[5]=-1;

		background = new GameImage(0,0,560,320);
		background.x=120;
		background.setColor(0.62f, 0.58f, 0.37f,1.0f);
			
		Global.ImgCurrentScore = new GameImage("currhs");
		ImgStatics[0]=new GameImage("ufo");
		// One star image is drawn at three posStatics entries.
		ImgStatics[3]=ImgStatics[2]= ImgStatics[1]=new GameImage("star");
		ImgStatics[4]=new GameImage("mountain");
		ImgStatics[5]=new GameImage("asteroid");
	
		Global.ImgCurrentScore = new GameImage("currhs");
		
		ImgGameLogo = new GameImage("gamelogo", null, logo_x, logo_y, 1);
		ImgLiknonGames = new GameImage("liknongames", null, logo_x, logo_y + 32, 1);
		ImgMe = new GameImage("me", null, logo_x, logo_y + 48, 1);
		
		for(int i=0;i<2;i++)
			textInitialisation(i);

		opBtnRight = new Option();
		opBtnLeft = new Option();
		opBtnFire = new Option();
		opBtnAds = new Option();
	
		
		btn_left = new GameImage[2];
		btn_right = new GameImage[2];
		btn_fire = new GameImage[2];
		btn_ads = new GameImage[2];
		
		btn_left[0] = new GameImage("btn_released", opBtnLeft, L_btn_X, LR_btn_Y, 1);
		btn_left[1] = new GameImage("btn_pressed", null, L_btn_X, LR_btn_Y, 1);
		btn_right[0] = new GameImage("btn_released", opBtnRight, Global.iGameW-(L_btn_X+btn_left[0].width), LR_btn_Y, 1);
		btn_right[1] = new GameImage("btn_pressed", null, Global.iGameW-(L_btn_X+btn_left[0].width), LR_btn_Y, 1);
		btn_fire[0] = new GameImage("btn_released", opBtnFire, L_btn_X, 190, 1);
		btn_fire[1] = new GameImage("btn_pressed", null, L_btn_X, 190, 1);
		btn_ads[0] = new GameImage("btn_released", opBtnAds, Global.iGameW-(L_btn_X+btn_left[0].width), 130, 1);
		btn_ads[1] = new GameImage("btn_pressed", null, Global.iGameW-(L_btn_X+btn_left[0].width), 130, 1);
		ImgAds64x64  = new GameImage("support", null, btn_ads[0].x, btn_ads[0].y - 66, 1);
		labelsY = btn_left[0].y + btn_left[0].height + 10; //print the labels under the buttons
		opBtnLeft.type=0;
		opBtnFire.type=0;
		opBtnRight.type=0;
		opBtnAds.type=0;
		
	}
	/**
	 * Ad failure text shown on the idle screen; empty means none.
	 */
	String lastAdBuddizError = "";
	long lTimeBuddizErrorMessageIsDisplayed=0;
	
	@Override
	public void didCacheAd() {
		System.out.println("AdBuddizInterface: didCacheAd");
	}

	@Override
	public void didShowAd() {
		// A shown ad clears any earlier error text.
		lastAdBuddizError = "";
	}

	@Override
	public void didFailToShowAd(AdBuddizError error) {
		System.out.println("AdBudizz error ---> ");
		// Stores the lowercased error and its time so onDrawFrame can show it for 4 seconds.
		lastAdBuddizError = error.toString().toLowerCase();
		
		System.out.println(" --->" + lastAdBuddizError);
		
		lTimeBuddizErrorMessageIsDisplayed=System.currentTimeMillis();
	}

	@Override
	public void didClick() {
		
	}

	@Override
	public void didHideAd() {
		
	}

}
