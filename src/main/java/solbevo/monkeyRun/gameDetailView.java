/*
 * Runs one round of a falling-object catch game as a custom Android view, with game logic and
 * drawing both done in onDraw. The constructor reads the chosen level from SharedPreferences,
 * loads bitmaps, fills per-level counts and speeds, places objects and starts a Handler loop. Each
 * message 0 invalidates the view and posts the next one, so every onDraw call advances objects,
 * checks catches against the monkey, moves it from touch flags and ticks the timer. When the round
 * ends, the handler may unlock the next level in the preferences and, four seconds later, calls
 * the parent view's endGame.
 */
package solbevo.monkeyRun;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * Object state lives in parallel arrays of 15 slots indexed by object id, and all positions use a
 * 320-wide logical space that is multiplied by density only when drawn.
 */
public class gameDetailView extends View
{ 
	//paint parameters
	Paint paint = new Paint();
	
	//reference parameters
	Boolean isBackToLevel = false;
	//speial design for refreshing
	private RefreshHandler mRedrawHandler = new RefreshHandler();
	
	//user all setting
	//share pref
	SharedPreferences settings;
	//random number
	private static final Random RNG = new Random();
	
	//bitmap parameters
	Bitmap[] numberPic = new Bitmap[10];
	/**
	 * Indexed by object type: 0 banana, 1 star, 2 wood, 3 big banana, matching objectType values
	 * and the movingSpeed and check* tables.
	 */
	Bitmap[] objectPic = new Bitmap[4];
	/**
	 * Indexed by monkeyStatus: 0 normal, 1 stopped after a wood hit.
	 */
	Bitmap[] monkeyPic = new Bitmap[2];
	Bitmap[] resultPic = new Bitmap[2];
	Bitmap topBarPic;
	
	//game control parameters
	int objectActionCount;
	Boolean isGameFinish = false;
	Boolean isWin = false;
	/**
	 * Status 0 is skipped in onDraw, 1 means falling, 2 means caught and flying toward the
	 * top-left corner.
	 */
	int[] objectStatus = new int[15];
	int[] objectType = new int[15];
	int[] objectAniStep = new int[15];
	/**
	 * Three-digit decimal counters (hundreds, tens, ones) kept beside the int totals so onDraw can
	 * pick digit bitmaps directly.
	 */
	int[] numOfTargetBanana = new int[3];
	int[] numOfBanana = new int[3];
	/**
	 * Countdown shown as tens and ones digits of seconds, starting at 59.
	 */
	int[] numOfSec = new int[2];
	int numberOfBanana;
	int numberOfBigBanana;
	int numberOfStar;
	int numberOfWood;
	int numberOfObject;
	int timeCounting;
	int userBanana = 0;
	int levelTargetBanana = 0;
	int currentLevel;
	
	//object parameters
	float[] objectX = new float[15];
	float[] objectY = new float[15];
	float[] movingSpeed = new float[4];
	//object check touch parameters - set table
	float[] checkHeight = new float[4];
	float[] checkShortWidth = new float[4];
	float[] checkWidth = new float[4];
	
	//monkey control parameters
	int monkeyStatus;
	float monkeyX;
	float monkeyY;
	float monkeyMovingSpeed;
	Boolean isMonkeyTurnLeft;
	Boolean isMonkeyTurnRight;
	
	//screen real size parameters
	int screenHeight;
	int screenWidth;
	
	//density for change screen
	public float density;
	//view control
	public gameView gameParentView;
	
	public gameDetailView(Context pContext, int tempscreenWidth, int tempScreenHeight, float tempdense, SharedPreferences set, gameView pView) 
	{ 
		super(pContext); 
		settings = set;
		Resources res = pContext.getResources();
		gameParentView = pView;
		
		screenHeight = tempScreenHeight;
		screenWidth = tempscreenWidth;
		density = tempdense;
		
		currentLevel = settings.getInt("currentLevel", 1);
		//load resource
		numberPic[0] = BitmapFactory.decodeResource(res,R.drawable.n0);
		numberPic[1] = BitmapFactory.decodeResource(res,R.drawable.n1);
		numberPic[2] = BitmapFactory.decodeResource(res,R.drawable.n2);
		numberPic[3] = BitmapFactory.decodeResource(res,R.drawable.n3);
		numberPic[4] = BitmapFactory.decodeResource(res,R.drawable.n4);
		numberPic[5] = BitmapFactory.decodeResource(res,R.drawable.n5);
		numberPic[6] = BitmapFactory.decodeResource(res,R.drawable.n6);
		numberPic[7] = BitmapFactory.decodeResource(res,R.drawable.n7);
		numberPic[8] = BitmapFactory.decodeResource(res,R.drawable.n8);
		numberPic[9] = BitmapFactory.decodeResource(res,R.drawable.n9);
		objectPic[0] = BitmapFactory.decodeResource(res,R.drawable.objectbanana);
		objectPic[1] = BitmapFactory.decodeResource(res,R.drawable.objectstar);
		objectPic[2] = BitmapFactory.decodeResource(res,R.drawable.objectwood);
		objectPic[3] = BitmapFactory.decodeResource(res,R.drawable.objectbigbanana);
		monkeyPic[0] = BitmapFactory.decodeResource(res,R.drawable.monkey);
		monkeyPic[1] = BitmapFactory.decodeResource(res,R.drawable.monkeystop);
		resultPic[0] = BitmapFactory.decodeResource(res,R.drawable.begin3);
		resultPic[1] = BitmapFactory.decodeResource(res,R.drawable.begin4);
		topBarPic = BitmapFactory.decodeResource(res,R.drawable.topbar);

		//set level
		levelSetting();
		//init data
		initData();
		//continue refresh
		update();
	}  
	
	/**
	 * Returns the y on the straight line through (tempx, tempy) and the fixed point (10, 10) at
	 * nextX. Example: from (100, 100) toward nextX 97, the slope is 1, giving 97.
	 */
	private float getNextY(float tempx, float tempy, float nextX)
	{
		float gradient = 0;
		float tempTargetX = 10;
		float tempTargetY = 10;
		gradient = (tempTargetY-tempy)/(tempTargetX-tempx);
		return (gradient*(nextX-tempTargetX))+tempTargetY;
	}
	
	/**
	 * Sets object counts, fall speeds per type and the banana target for the level read from
	 * preferences. A level outside 1 to 12 leaves every count, speed and target at 0, so no
	 * objects spawn. Level 11 gives 12+1+1+1 = 15 objects, which fills the 15-slot arrays.
	 */
	private void levelSetting()
	{
		if(currentLevel==1)
		{
			numberOfBanana = 3;
			numberOfStar = 0;
			numberOfWood = 0;
			numberOfBigBanana = 0;
			movingSpeed[0] = 1.0f;
			movingSpeed[1] = 2.0f;
			movingSpeed[2] = 3.0f;
			movingSpeed[3] = 4.0f;
			levelTargetBanana = 10;
		}
		else if(currentLevel==2)
		{
			numberOfBanana = 3;
			numberOfStar = 0;
			numberOfWood = 1;
			numberOfBigBanana = 0;
			movingSpeed[0] = 1.0f;
			movingSpeed[1] = 2.0f;
			movingSpeed[2] = 3.0f;
			movingSpeed[3] = 4.0f;
			levelTargetBanana = 10;
		}
		else if(currentLevel==3)
		{
			numberOfBanana = 5;
			numberOfStar = 0;
			numberOfWood = 1;
			numberOfBigBanana = 0;
			movingSpeed[0] = 1.0f;
			movingSpeed[1] = 2.0f;
			movingSpeed[2] = 3.0f;
			movingSpeed[3] = 4.0f;
			levelTargetBanana = 40;
		}
		else if(currentLevel==4)
		{
			numberOfBanana = 5;
			numberOfStar = 0;
			numberOfWood = 1;
			numberOfBigBanana = 0;
			movingSpeed[0] = 1.5f;
			movingSpeed[1] = 2.0f;
			movingSpeed[2] = 3.0f;
			movingSpeed[3] = 4.0f;
			levelTargetBanana = 40;
		}
		else if(currentLevel==5)
		{
			numberOfBanana = 5;
			numberOfStar = 1;
			numberOfWood = 0;
			numberOfBigBanana = 0;
			movingSpeed[0] = 1.5f;
			movingSpeed[1] = 2.0f;
			movingSpeed[2] = 3.0f;
			movingSpeed[3] = 4.0f;
			levelTargetBanana = 40;
		}
		else if(currentLevel==6)
		{
			numberOfBanana = 5;
			numberOfStar = 1;
			numberOfWood = 1;
			numberOfBigBanana = 0;
			movingSpeed[0] = 1.5f;
			movingSpeed[1] = 2.0f;
			movingSpeed[2] = 3.0f;
			movingSpeed[3] = 4.0f;
			levelTargetBanana = 40;
		}
		else if(currentLevel==7)
		{
			numberOfBanana = 10;
			numberOfStar = 1;
			numberOfWood = 1;
			numberOfBigBanana = 0;
			movingSpeed[0] = 1.5f;
			movingSpeed[1] = 2.0f;
			movingSpeed[2] = 3.0f;
			movingSpeed[3] = 4.0f;
			levelTargetBanana = 80;
		}
		else if(currentLevel==8)
		{
			numberOfBanana = 10;
			numberOfStar = 1;
			numberOfWood = 1;
			numberOfBigBanana = 0;
			movingSpeed[0] = 2.0f;
			movingSpeed[1] = 2.0f;
			movingSpeed[2] = 3.0f;
			movingSpeed[3] = 4.0f;
			levelTargetBanana = 80;
		}
		else if(currentLevel==9)
		{
			numberOfBanana = 10;
			numberOfStar = 0;
			numberOfWood = 0;
			numberOfBigBanana = 1;
			movingSpeed[0] = 2.0f;
			movingSpeed[1] = 2.0f;
			movingSpeed[2] = 3.0f;
			movingSpeed[3] = 4.0f;
			levelTargetBanana = 80;
		}
		else if(currentLevel==10)
		{
			numberOfBanana = 10;
			numberOfStar = 1;
			numberOfWood = 1;
			numberOfBigBanana = 1;
			movingSpeed[0] = 2.0f;
			movingSpeed[1] = 2.0f;
			movingSpeed[2] = 3.0f;
			movingSpeed[3] = 4.0f;
			levelTargetBanana = 80;
		}
		else if(currentLevel==11)
		{
			numberOfBanana = 12;
			numberOfStar = 1;
			numberOfWood = 1;
			numberOfBigBanana = 1;
			movingSpeed[0] = 2.0f;
			movingSpeed[1] = 2.0f;
			movingSpeed[2] = 3.0f;
			movingSpeed[3] = 4.0f;
			levelTargetBanana = 140;
		}
		else if(currentLevel==12)
		{
			numberOfBanana = 8;
			numberOfStar = 1;
			numberOfWood = 3;
			numberOfBigBanana = 1;
			movingSpeed[0] = 3.0f;
			movingSpeed[1] = 2.0f;
			movingSpeed[2] = 3.0f;
			movingSpeed[3] = 4.0f;
			levelTargetBanana = 140;
		}
	}
	//refresh function
	public void update() 
	{
        // Message 0 drives the frame loop: handleMessage invalidates and calls update again, so a
        // redraw is scheduled about every millisecond.
        if(!isBackToLevel)
        {
        	//refresh the screen after 1 millisecond
        	mRedrawHandler.sleep(1);
        }
        else
        {
        	mRedrawHandler.sleepForEndGame(4000);
        }
    }
	
	/**
	 * Decrements the two-digit countdown with a borrow: 50 becomes 49, and at 00 the tens digit
	 * stays 0 while the ones wrap to 9.
	 */
	private void minusSec()
	{	
		numOfSec[1]--;
		if(numOfSec[1] < 0)
		{
			if(numOfSec[0] > 0)
			{
				numOfSec[0]--;
			}
			numOfSec[1] = 9;
		}
	}
	
	/**
	 * Adds one to the three-digit banana counter with carries, so 0,9,9 becomes 1,0,0. A big
	 * banana calls this three times.
	 */
	private void addBanana()
	{	
		
		numOfBanana[2]++;
		if(numOfBanana[2] == 10)
		{
			numOfBanana[1]++;
			numOfBanana[2] = 0;
		}
		if(numOfBanana[1] == 10)
		{
			numOfBanana[0]++;
			numOfBanana[1] = 0;
		}
	}
	
	/**
	 * Same carry logic for the target display; initData calls it once per target banana, so a
	 * target of 40 becomes 0,4,0.
	 */
	private void addTargetBanana()
	{	
		
		numOfTargetBanana[2]++;
		if(numOfTargetBanana[2] == 10)
		{
			numOfTargetBanana[1]++;
			numOfTargetBanana[2] = 0;
		}
		//carry the tens digit into the hundreds digit
		if(numOfTargetBanana[1] == 10)
		{
			numOfTargetBanana[0]++;
			numOfTargetBanana[1] = 0;
		}
	}
	
	/**
	 * Must run after levelSetting because it reads the counts it set. Objects fill the slots in
	 * type order (bananas, stars, wood, big bananas), starting at x 10 to 310 and y -320 to -40 so
	 * they enter from above the screen.
	 */
	public void initData()
	{ 
		numberOfObject = 0;
		//banana setting
		for(int i = 0; i < numberOfBanana; i++)
		{
			//setting basic
			objectStatus[numberOfObject] = 1;
			objectType[numberOfObject] = 0;
			objectX[numberOfObject] = RNG.nextFloat()*300+10;
			objectY[numberOfObject] = -40-RNG.nextFloat()*280;
			objectAniStep[numberOfObject] = 0;
			numberOfObject++;
		}
		
		//star setting
		for(int i = 0; i < numberOfStar;i++)
		{
			//setting basic
			objectStatus[numberOfObject] = 1;
			objectType[numberOfObject] = 1;
			objectX[numberOfObject] = RNG.nextFloat()*300+10;
			objectY[numberOfObject] = -40-RNG.nextFloat()*280;
			objectAniStep[numberOfObject] = 0;
			numberOfObject++;
		}
		
		//wood setting
		for(int i = 0; i < numberOfWood; i++)
		{
			//setting basic
			objectStatus[numberOfObject] = 1;
			objectType[numberOfObject] = 2;
			objectX[numberOfObject] = RNG.nextFloat()*300+10;
			objectY[numberOfObject] = -40-RNG.nextFloat()*280;
			objectAniStep[numberOfObject] = 0;
			numberOfObject++;
		}
		
		//big banana setting
		for(int i = 0; i < numberOfBigBanana; i++)
		{
			//setting basic
			objectStatus[numberOfObject] = 1;
			objectType[numberOfObject] = 3;
			objectX[numberOfObject] = RNG.nextFloat()*300+10;
			objectY[numberOfObject] = -40-RNG.nextFloat()*280;
			objectAniStep[numberOfObject] = 0;
			numberOfObject++;
		}
		
		//target set
		for(int i = 0; i < levelTargetBanana; i++)
		{
			addTargetBanana();
		}
		
		//setting monkey status
		monkeyStatus = 0;
		// Starts the monkey at the centre of the 320-wide logical width.
		monkeyX = 320/2;
		
		//set moneky bottom location
		if(density == 0.75f)
		{
			// Smaller-density screens get a higher ground line so the monkey stays visible.
			monkeyY = 320;
		}
		else
		{
			monkeyY = 380;
		}
	
		monkeyMovingSpeed = 2;
		isMonkeyTurnLeft = false;
		isMonkeyTurnRight = false;
		
		//banana
		checkHeight[0] = 36;
		checkShortWidth[0] = 6;
		checkWidth[0] = 18;
		//wood
		checkHeight[2] = 37;
		checkShortWidth[2] = 10;
		checkWidth[2] = 16;
		//big banana
		checkHeight[3] = 59;
		checkShortWidth[3] = 5;
		checkWidth[3] = 29;
		
		//star
		checkHeight[1] = 32;
		checkShortWidth[1] = 0;
		checkWidth[1] = 16;
		
		//time counting, 60 secs
		timeCounting = 0;
		
		// The countdown begins at 59 to match the 60 one-second ticks onDraw counts before ending
		// the round.
		numOfSec[1] = 9;
		numOfSec[0] = 5;
	}  

	//draw function
	@Override
	public void onDraw(Canvas pCanvas) 
	{   
		// Draws the top bar, then the caught count, the target and a fixed 00 followed by the two
		// countdown digits, each digit chosen by indexing numberPic.
		super.onDraw(pCanvas);  
		
		pCanvas.drawBitmap(topBarPic, 0, 0, paint);
		pCanvas.drawBitmap(numberPic[numOfBanana[0]], density*55,density*20, paint);
		pCanvas.drawBitmap(numberPic[numOfBanana[1]], density*70,density*20, paint);
		pCanvas.drawBitmap(numberPic[numOfBanana[2]], density*85,density*20, paint);
		pCanvas.drawBitmap(numberPic[numOfTargetBanana[0]], density*118,density*20, paint);
		pCanvas.drawBitmap(numberPic[numOfTargetBanana[1]], density*133,density*20, paint);
		pCanvas.drawBitmap(numberPic[numOfTargetBanana[2]], density*148,density*20, paint);
		pCanvas.drawBitmap(numberPic[0], density*198,density*20, paint);
		pCanvas.drawBitmap(numberPic[0], density*213,density*20, paint);
		pCanvas.drawBitmap(numberPic[numOfSec[0]], density*235,density*20, paint);
		pCanvas.drawBitmap(numberPic[numOfSec[1]], density*250,density*20, paint);
		
		
		// Each active object is drawn at its current place and then moved, so its new position
		// shows on the next frame.
		for(int i = 0; i < numberOfObject; i++)
		{
			if(objectStatus[i] > 0)
			{
				pCanvas.drawBitmap(objectPic[objectType[i]], objectX[i]*density, objectY[i]*density, paint);
				if(objectStatus[i] == 1)
				{
					objectY[i] = objectY[i] + movingSpeed[objectType[i]];
				}
				else if(objectStatus[i] == 2)
				{
					//banana pic moving left, moving up slowly
					objectX[i] = objectX[i] - 3;
					// Steps the caught object along the line toward (10, 10) and lifts it 2 more
					// units. Once y reaches 10 or less it is recycled as a new falling object.
					objectY[i] = getNextY(objectX[i]+3, objectY[i], objectX[i]);
					if(objectY[i] > 10)
					{
						objectY[i] = objectY[i] - 2;
					}
					else
					{
						resetObject(i);
					}
				}
				
				// Objects that fall past the 480 logical bottom are respawned above the screen.
				if(objectY[i] > 480)
				{
					resetObject(i);
				}	
				
				// Catches count only while the monkey is in its normal state, so a stopped monkey
				// ignores all objects until it recovers.
				if(isTouchMonkey(i) && monkeyStatus == 0)
				{
					if(objectType[i] == 0 && objectStatus[i] == 1)
					{
						// Switching to status 2 keeps an object that is still overlapping from
						// being counted again on the next frames.
						objectStatus[i] = 2;
						addBanana();
						userBanana++;
					}
					else if(objectType[i] == 3 && objectStatus[i] == 1)
					{
						objectStatus[i] = 2;
						addBanana();
						addBanana();
						addBanana();
						userBanana += 3;
					}
					//balance change -- 2 is wood
					else if(objectType[i] == 2)
					{
						// Wood stops the monkey and star doubles its speed, each for 200 frames. A
						// later wood or star restarts the count at 200, and when it expires
						// resetMonkey clears both effects together.
						monkeyStatus = 1;
						resetObject(i);
						objectActionCount = 200;
					}
					//balance change  -- 1 is star
					else if(objectType[i] == 1 )
					{
						monkeyMovingSpeed = 4;
						resetObject(i);
						objectActionCount = 200;

					}
					else if(objectStatus[i] != 2)
					{
						resetObject(i);
					}
				}
			}
		}
		
		//check action continue
		if(objectActionCount > 1)
		{
			objectActionCount--;
		}
		//recover to normal, when the action counter runs out
		else if(objectActionCount == 1)
		{
			resetMonkey();
			objectActionCount = 0;
		}
		
		
		//user touch get the monkey, move the monkey logic 	
		if(monkeyStatus == 0)
		{
			// Movement is clamped to -25 to 295 logical units, and only while the monkey is not
			// stopped. A step can pass the limit by up to one speed before the check blocks it.
			if(isMonkeyTurnLeft)
			{
				if(monkeyX > -25)
				{
					monkeyX -= monkeyMovingSpeed;
				}
			}
			if(isMonkeyTurnRight)
			{
				if(monkeyX < 295)
				{
					monkeyX += monkeyMovingSpeed;
				}
			}
		}
		pCanvas.drawBitmap(monkeyPic[monkeyStatus], monkeyX*density, monkeyY*density, paint);
		
		//timer, one second every 50 frames
		timeCounting++;
		// At 50 frames per tick, the round ends at frame 60*50 = 3000. The result picture is drawn
		// only in this frame, and since handleMessage posts no further invalidate once
		// isGameFinish is set, it stays on screen.
		if(timeCounting%50 == 0)
		{
			minusSec();
			if(timeCounting == (60*50))
			{
				isGameFinish = true;
				// Winning compares the int total, so a target of 40 is met by 40 or more caught
				// bananas, with a big banana worth 3.
				if(userBanana>=levelTargetBanana)
				{
					pCanvas.drawBitmap(resultPic[0], density*20, density*20, paint);
					isWin = true;
				}
				else
				{
					pCanvas.drawBitmap(resultPic[1], density*20, density*20, paint);
				}
			}
		}
	}  
	
	/**
	 * Restores both effects a wood or star can apply: normal speed and normal status.
	 */
	private void resetMonkey()
	{
		monkeyMovingSpeed = 2;
		monkeyStatus = 0;
		
	}
	//reset object to a new random position above the screen
	private void resetObject(int tempId)
	{
		// Respawn x spans 10 to 280, narrower than the 10 to 310 of initData.
		objectX[tempId] = RNG.nextFloat()*270+10;
		objectY[tempId] = -40-RNG.nextFloat()*280;
		objectStatus[tempId] = 1;
		objectAniStep[tempId] = 0;	
	}
	
	/**
	 * The monkey's catch zone runs checkWidth to each side of monkeyX + 20, tested against the
	 * object's centre. Example: a banana at x 150 has centre 150+6+18 = 174, and a monkey at 160
	 * covers 162 to 198, so it hits once objectY + 36 passes monkeyY. Only a lower bound is
	 * checked vertically, so an object stays touching until it is respawned.
	 */
	public boolean isTouchMonkey(int tempId)
	{
		int tempTypeNum = objectType[tempId];
		float tempObjectCenterX = objectX[tempId] + checkShortWidth[tempTypeNum] + checkWidth[tempTypeNum];
		float tempMonkeyCheckLeftX =  monkeyX-checkWidth[tempTypeNum]+20;
		float tempMonkeyCheckRightX =  monkeyX+checkWidth[tempTypeNum]+20;
		if((objectY[tempId] + checkHeight[tempTypeNum]) > monkeyY)
		{
			if(tempObjectCenterX > tempMonkeyCheckLeftX && tempObjectCenterX < tempMonkeyCheckRightX)
			{
				return true;
			}
		}
		
		return false;
	}
	
	//the view leaves with its activity, so the game loop stops
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Drops both pending message kinds so no redraw or endGame call arrives after detach.
		mRedrawHandler.removeCallbacksAndMessages(null);
	}

	//user touch, left half turns left, right half turns right, release stops
    @Override  
    public boolean onTouchEvent(MotionEvent event)
    {  

        // Only ACTION_DOWN and ACTION_UP change the flags; a drag does not switch direction until
        // the finger is lifted.
        if(event.getAction()==MotionEvent.ACTION_DOWN)
        {
        	// The touch x is in raw screen pixels, so the split is at half the screen width.
        	if(event.getX() < screenWidth/2)
        	{
        		isMonkeyTurnLeft = true;
        	}
        	else
        	{
        		isMonkeyTurnRight = true;	
        	}
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
        	isMonkeyTurnLeft = false;
        	isMonkeyTurnRight = false;
        }
        // Returning true claims the gesture, which is needed to receive the matching ACTION_UP
        // that stops the monkey.
        return true;
    }  
	
	/**
	 * Message 0 means "draw a frame" and message 1 means "leave the game". Both are posted to the
	 * Handler's thread and handled one at a time.
	 */
	class RefreshHandler extends Handler 
	{ 
		@Override 
		public void handleMessage(Message msg) 
		{ 
			if(msg.what == 0)
			{
				if(!isGameFinish)
				{
					gameDetailView.this.invalidate();
					gameDetailView.this.update(); 
				}
				else
				{
					// Example: with level 3 available, winning level 3 saves 4, while winning an
					// older level changes nothing.
					int avaliableLevel = settings.getInt("avaliableLevel", 1);
					// The unlocked level is capped at 12, the last level defined in levelSetting,
					// and is raised only on a win of the highest unlocked level.
					if(avaliableLevel < 12&&isWin&&currentLevel == avaliableLevel)
					{
						//level + 1, if level < 12
						Log.v("result", "adding avaliable level");
						SharedPreferences.Editor editor = settings.edit();
				        editor.putInt("avaliableLevel", avaliableLevel+1);
				        // commit writes synchronously, so the re-read below sees the new value.
				        editor.commit(); 
				        avaliableLevel = settings.getInt("avaliableLevel", 1);
						Log.d("save", "avaliableLevel" + avaliableLevel);
					}
					// After the save check the loop stops and only the end-game message remains,
					// giving the player four seconds to see the result.
					gameDetailView.this.mRedrawHandler.sleepForEndGame(4000);
				}
			}
			else
			{
				//if game finish,link back to level view
				gameParentView.endGame();
			}
		}  
    	
		/**
		 * Removing pending message 0 first keeps at most one frame message queued, so repeated
		 * calls do not speed up the loop.
		 */
		public void sleep(long delayMillis) 
		{ 
			this.removeMessages(0); 
			sendMessageDelayed(obtainMessage(0), delayMillis); 
		}

		/**
		 * Also removes any queued frame message, so no frame is drawn after this and the next
		 * message is the one that calls endGame.
		 */
		public void sleepForEndGame(long delayMillis) 
		{ 
			this.removeMessages(0); 
			sendMessageDelayed(obtainMessage(1), delayMillis); 
		} 
	};
}
