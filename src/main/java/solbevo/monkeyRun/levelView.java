/*
 * Level selection screen that reads the highest unlocked level from the shared "avaliableLevel"
 * preference, enables or dims twelve level buttons from it, and highlights one selected level.
 * Each tap on a level button sets the choice, then resetBtn repaints every button in its plain or
 * dimmed look and updateBtn overlays the highlight and writes the choice to "currentLevel", which
 * levelIntroView reads. The start button opens levelIntroView. This class reads "avaliableLevel"
 * but never writes it.
 */
package solbevo.monkeyRun;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class levelView extends Activity {
	
	SharedPreferences settings;
	public static final String PREFS_NAME = "monkeyRunSaveFile";  
	
	/**
	 * Selected level, which must be 1 to 12 for a highlight to show; the initial 1 is replaced in
	 * onCreate.
	 */
	int currentLevel = 1;
	/**
	 * Highest unlocked level, and buttons numbered above it are dimmed and made unclickable. The
	 * initial 4 never shows, since onCreate overwrites it before any button is drawn.
	 */
	int avaliableLevel = 4;
	
	/**
	 * One button per level, l1btn for level 1 through l12btn for level 12; resetBtn and updateBtn
	 * use all of them, so each must be found before either is called.
	 */
	Button l1btn;
	Button l2btn;
	Button l3btn;
	Button l4btn;
	Button l5btn;
	Button l6btn;
	Button l7btn;
	Button l8btn;
	Button l9btn;
	Button l10btn;
	Button l11btn;
	Button l12btn;
 	
	/**
	 * Builds the screen in a fixed order: layout and banner, preference reads, then each button's
	 * listener and clickability, then the first paint, so every button is bound before resetBtn
	 * and updateBtn run.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.levelview);
		
		//Start Mobclix Ad
		MobclixMMABannerXLAdView banner_adview = (MobclixMMABannerXLAdView)findViewById(R.id.banner_adview);
		// Same banner setup as levelIntroView: refresh value 30, then a first ad request.
		banner_adview.setRefreshTime(30);
		//Get banner ad
		banner_adview.getAd();
		
		 settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		 // Both fields read the same "avaliableLevel" key, so the screen opens with the highest
		 // unlocked level selected; with nothing saved, both become 1.
		 currentLevel = settings.getInt("avaliableLevel", 1);
		 avaliableLevel = settings.getInt("avaliableLevel", 1);
		 
		 Log.d("save", "avaliableLevel" + avaliableLevel);

		//Level 1 button
	 	l1btn = (Button)findViewById(R.id.l1btn);
	 	// Each level listener only changes the selection and repaints; the choice is saved by
	 	// updateBtn, and nothing starts until the start button is pressed.
	 	l1btn.setOnClickListener(new View.OnClickListener() {    	  
	 		public void onClick(View v) {
	 			currentLevel = 1;
	 			resetBtn();
	 			updateBtn();
	 		}
	 	});		 
	 	// setClickable runs after setOnClickListener because Android's setOnClickListener makes
	 	// the view clickable, so in the other order a locked button would become tappable again.
	 	// With avaliableLevel 4, buttons 1 to 4 stay clickable and 5 to 12 do not.
	 	if(avaliableLevel >= 1)
	 	{
	 		l1btn.setClickable(true);		 	}
	 	else
	 	{
	 		l1btn.setClickable(false);
	 	}
	 	
	 	//Level 2 button
	 	l2btn = (Button)findViewById(R.id.l2btn);
	 	l2btn.setOnClickListener(new View.OnClickListener() {    	  
	 		public void onClick(View v) {
	 			currentLevel = 2;
	 			resetBtn();
	 			updateBtn();
	 		}
	 	});	
	 	if(avaliableLevel >= 2)
	 	{
	 		l2btn.setClickable(true);
	 	}
	 	else
	 	{
	 		l2btn.setClickable(false);
	 	}
	 	
	 	//Level 3 button
	 	l3btn = (Button)findViewById(R.id.l3btn);
	 	l3btn.setOnClickListener(new View.OnClickListener() {    	  
	 		public void onClick(View v) {
	 			currentLevel = 3;
	 			resetBtn();
	 			updateBtn();
	 		}
	 	});	
	 	if(avaliableLevel >= 3)
	 	{
	 		l3btn.setClickable(true);
	 	}
	 	else
	 	{
	 		l3btn.setClickable(false);
	 	}
	 	
	 	//Level 4 button
	 	l4btn = (Button)findViewById(R.id.l4btn);
	 	l4btn.setOnClickListener(new View.OnClickListener() {    	  
	 		public void onClick(View v) {
	 		currentLevel = 4;
	 		resetBtn();
	 		updateBtn();
	 		}
	 	});
	 	if(avaliableLevel >= 4)
	 	{
	 		l4btn.setClickable(true);
	 	}
	 	else
	 	{
	 		l4btn.setClickable(false);
	 	}

	 	//Level 5 button
		l5btn = (Button)findViewById(R.id.l5btn);
	 	l5btn.setOnClickListener(new View.OnClickListener() {    	  
	 		public void onClick(View v) {
	 			currentLevel = 5;
	 			resetBtn();
	 			updateBtn();
	 		}
	 	});
	 	if(avaliableLevel >= 5)
	 	{
	 		l5btn.setClickable(true);
	 	}
	 	else
	 	{
	 		l5btn.setClickable(false);
	 	}
	 	
	 	//Level 6 button
	 	l6btn = (Button)findViewById(R.id.l6btn);
	 	l6btn.setOnClickListener(new View.OnClickListener() {    	  
	 		public void onClick(View v) {
	 			currentLevel = 6;
	 			resetBtn();
	 			updateBtn();
	 		}
	 	});
	 	if(avaliableLevel >= 6)
	 	{
	 		l6btn.setClickable(true);
	 	}
	 	else
	 	{
	 		l6btn.setClickable(false);
	 	}
	 	
	 	//Level 7 button
	 	l7btn = (Button)findViewById(R.id.l7btn);
	 	l7btn.setOnClickListener(new View.OnClickListener() {    	  
	 		public void onClick(View v) {
	 			currentLevel = 7;
	 			resetBtn();
	 			updateBtn();
	 		}
	 	});		 
	 	if(avaliableLevel >= 7)
	 	{
	 		l7btn.setClickable(true);
	 	}
	 	else
	 	{
	 		l7btn.setClickable(false);
	 	}
	 	
	 	//Level 8 button
	 	l8btn = (Button)findViewById(R.id.l8btn);
	 	l8btn.setOnClickListener(new View.OnClickListener() {    	  
	 		public void onClick(View v) {
	 			currentLevel = 8;
	 			resetBtn();
	 			updateBtn();
	 		}
	 	});		 
	 	if(avaliableLevel >= 8)
	 	{
	 		l8btn.setClickable(true);
	 	}
	 	else
	 	{
	 		l8btn.setClickable(false);
	 	}
	 	
	 	//Level 9 button
	 	l9btn = (Button)findViewById(R.id.l9btn);
	 	l9btn.setOnClickListener(new View.OnClickListener() {    	  
	 		public void onClick(View v) {
	 			currentLevel = 9;
	 			resetBtn();
	 			updateBtn();
	 		}
	 	});		
	 	if(avaliableLevel >= 9)
	 	{
	 		l9btn.setClickable(true);
	 	}
	 	else
	 	{
	 		l9btn.setClickable(false);
	 	}
	 	
	 	//Level 10 button
	 	l10btn = (Button)findViewById(R.id.l10btn);
	 	l10btn.setOnClickListener(new View.OnClickListener() {    	  
	 		public void onClick(View v) {
	 			currentLevel = 10;
	 			resetBtn();
	 			updateBtn();
	 		}
	 	});		
	 	if(avaliableLevel >= 10)
	 	{
	 		l10btn.setClickable(true);
	 	}
	 	else
	 	{
	 		l10btn.setClickable(false);
	 	}
	 	
	 	//Level 11 button
	 	l11btn = (Button)findViewById(R.id.l11btn);
	 	l11btn.setOnClickListener(new View.OnClickListener() {    	  
	 		public void onClick(View v) {
	 			currentLevel = 11;
	 			resetBtn();
	 			updateBtn();
	 		}
	 	});
	 	if(avaliableLevel >= 11)
	 	{
	 		l11btn.setClickable(true);
	 	}
	 	else
	 	{
	 		l11btn.setClickable(false);
	 	}
	 	
	 	//Level 12 button
	 	l12btn = (Button)findViewById(R.id.l12btn);
	 	l12btn.setOnClickListener(new View.OnClickListener() {    	  
	 		public void onClick(View v) {
	 			currentLevel = 12;
	 			resetBtn();
	 			updateBtn();
	 		}
	 	});	
	 	if(avaliableLevel >= 12)
	 	{
	 		l12btn.setClickable(true);
	 	}
	 	else
	 	{
	 		l12btn.setClickable(false);
	 	}
	 	
 		// First paint on entry; resetBtn has to run before updateBtn or the highlight would be
 		// replaced by the plain image. This also saves the initial selection to "currentLevel"
 		// before any tap.
 		resetBtn();
	 	updateBtn();
	}
	 	
	/**
	 * Gives every button its plain image, dimming those above avaliableLevel to alpha 50 out of
	 * 255, which clears any earlier highlight; clickability is left untouched.
	 */
	public void resetBtn()
	{
		// Example: with avaliableLevel 4, l1 to l4 keep full opacity and l5 to l12 are drawn at
		// alpha 50.
		Drawable l1_shape = getResources().getDrawable(R.drawable.l1);
		if(avaliableLevel < 1)
			l1_shape.setAlpha(50);
		l1btn.setBackgroundDrawable(l1_shape);
		
		Drawable l2_shape = getResources().getDrawable(R.drawable.l2);
		if(avaliableLevel < 2)
			l2_shape.setAlpha(50);
		l2btn.setBackgroundDrawable(l2_shape);	
		
		Drawable l3_shape = getResources().getDrawable(R.drawable.l3);
		if(avaliableLevel < 3)
			l3_shape.setAlpha(50);
		l3btn.setBackgroundDrawable(l3_shape);
		
		Drawable l4_shape = getResources().getDrawable(R.drawable.l4);
		if(avaliableLevel < 4)
			l4_shape.setAlpha(50);
		l4btn.setBackgroundDrawable(l4_shape);
		
		Drawable l5_shape = getResources().getDrawable(R.drawable.l5);
		if(avaliableLevel < 5)
			l5_shape.setAlpha(50);
		l5btn.setBackgroundDrawable(l5_shape);
		
		Drawable l6_shape = getResources().getDrawable(R.drawable.l6);
		if(avaliableLevel < 6)
			l6_shape.setAlpha(50);
		l6btn.setBackgroundDrawable(l6_shape);
		
		Drawable l7_shape = getResources().getDrawable(R.drawable.l7);
		if(avaliableLevel < 7)
			l7_shape.setAlpha(50);
		l7btn.setBackgroundDrawable(l7_shape);
		
		Drawable l8_shape = getResources().getDrawable(R.drawable.l8);
		if(avaliableLevel < 8)
			l8_shape.setAlpha(50);
		l8btn.setBackgroundDrawable(l8_shape);
		
		Drawable l9_shape = getResources().getDrawable(R.drawable.l9);
		if(avaliableLevel < 9)
			l9_shape.setAlpha(50);
		l9btn.setBackgroundDrawable(l9_shape);
		
		Drawable l10_shape = getResources().getDrawable(R.drawable.l10);
		if(avaliableLevel < 10)
			l10_shape.setAlpha(50);
		l10btn.setBackgroundDrawable(l10_shape);
		
		Drawable l11_shape = getResources().getDrawable(R.drawable.l11);
		if(avaliableLevel < 11)
			l11_shape.setAlpha(50);
		l11btn.setBackgroundDrawable(l11_shape);
		
		Drawable l12_shape = getResources().getDrawable(R.drawable.l12);
		if(avaliableLevel < 12)
			l12_shape.setAlpha(50);
		l12btn.setBackgroundDrawable(l12_shape);
	}
	
	/**
	 * Swaps the button for currentLevel to its "c" image, rebinds the start button and commits
	 * currentLevel to the preferences file; callers run resetBtn first so that only one button
	 * carries the highlight.
	 */
	public void updateBtn()
	{
		// Only one branch runs; if currentLevel is above 12, from a stored "avaliableLevel" over
		// 12, no button is highlighted, though the value is still saved below.
		if(currentLevel == 1)
	 	{
	 		Drawable l1_c_shape = getResources().getDrawable(R.drawable.l1c);
	 		l1btn.setBackgroundDrawable(l1_c_shape);
	 	}
	 	else if(currentLevel == 2)
	 	{
	 		Drawable l2_c_shape = getResources().getDrawable(R.drawable.l2c);
	 		l2btn.setBackgroundDrawable(l2_c_shape);
	 	}
	 	else if(currentLevel == 3)
	 	{
	 		Drawable l3_c_shape = getResources().getDrawable(R.drawable.l3c);
	 		l3btn.setBackgroundDrawable(l3_c_shape);
	 	}
	 	else if(currentLevel == 4)
	 	{
	 		Drawable l4_c_shape = getResources().getDrawable(R.drawable.l4c);
	 		l4btn.setBackgroundDrawable(l4_c_shape);
	 	}
	 	else if(currentLevel == 5)
	 	{
	 		Drawable l5_c_shape = getResources().getDrawable(R.drawable.l5c);
	 		l5btn.setBackgroundDrawable(l5_c_shape);
	 	}
	 	else if(currentLevel == 6)
	 	{
	 		Drawable l6_c_shape = getResources().getDrawable(R.drawable.l6c);
	 		l6btn.setBackgroundDrawable(l6_c_shape);
	 	}
	 	else if(currentLevel == 7)
	 	{
	 		Drawable l7_c_shape = getResources().getDrawable(R.drawable.l7c);
	 		l7btn.setBackgroundDrawable(l7_c_shape);
	 	}
	 	else if(currentLevel == 8)
	 	{
	 		Drawable l8_c_shape = getResources().getDrawable(R.drawable.l8c);
	 		l8btn.setBackgroundDrawable(l8_c_shape);
	 	}
	 	else if(currentLevel == 9)
	 	{
	 		Drawable l9_c_shape = getResources().getDrawable(R.drawable.l9c);
	 		l9btn.setBackgroundDrawable(l9_c_shape);
	 	}
	 	else if(currentLevel == 10)
	 	{
	 		Drawable l10_c_shape = getResources().getDrawable(R.drawable.l10c);
	 		l10btn.setBackgroundDrawable(l10_c_shape);
	 	}
	 	else if(currentLevel == 11)
	 	{
	 		Drawable l11_c_shape = getResources().getDrawable(R.drawable.l11c);
	 		l11btn.setBackgroundDrawable(l11_c_shape);
	 	}
	 	else if(currentLevel == 12)
	 	{
	 		Drawable l12_c_shape = getResources().getDrawable(R.drawable.l12c);
	 		l12btn.setBackgroundDrawable(l12_c_shape);
	 	} 	
		
		 // The start listener is set again on every call, and each replaces the previous one, so
		 // one tap starts levelIntroView once.
		 Button btn_start = (Button)findViewById(R.id.startbtn);
		 	btn_start.setOnClickListener(new View.OnClickListener() {    	  
		          public void onClick(View v) {
		        	  //change to level intro view
		        	  Intent changeToIntroIntent = new Intent(v.getContext(), levelIntroView.class);
		        	  startActivity(changeToIntroIntent);
		            }
		        	});
		 	
			// commit writes synchronously, so "currentLevel" is stored before the start button can
			// launch levelIntroView, which reads it in its onCreate.
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("currentLevel", currentLevel);
		 // Don't forget to commit your edits!!!
		    editor.commit();
	}
	
}
