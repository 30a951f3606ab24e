package solbevo.monkeyRun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.StringBuilderPrinter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.admob.android.ads.AdView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("monkeyRunSaveFile", Context.MODE_PRIVATE);
	Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
	ActivityController<gameView> controller;
	gameView game;
	gameDetailView level;

	// starts gameView from the level intro's start button, with the level saved
	void play(int currentLevel) {
		settings.edit().putInt("currentLevel", currentLevel).commit();
		levelIntroView intro = Robolectric.buildActivity(levelIntroView.class).setup().get();
		controller = MenuTest.tap(intro, R.id.startbtn, gameView.class);
		game = controller.get();
		level = (gameDetailView) part(1);
	}

	// the game screen's views, in the order gameView adds them
	View part(int index) {
		return ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// each frame: the handler's tick, then the host's draw
	void frames(int count) {
		for (int i = 0; i < count; i++) {
			idle(1);
			level.draw(new Canvas(screen));
		}
	}

	void touch(int action, float x) {
		level.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 300, 0));
	}

	// drops object i onto the monkey for one frame; no other object falls meanwhile
	void drop(int i) {
		level.objectStatus[i] = 1;
		int type = level.objectType[i];
		level.objectX[i] = level.monkeyX + 20 - level.checkShortWidth[type] - level.checkWidth[type];
		level.objectY[i] = level.monkeyY;
		frames(1);
		Arrays.fill(level.objectStatus, 0);
	}

	@Test
	public void monkeyMovesCatchesAndIsSlowedOrSpedUp() {
		play(10); // objects 0-9 bananas, 10 star, 11 wood, 12 big banana
		Arrays.fill(level.objectStatus, 0);
		float x = level.monkeyX;
		touch(MotionEvent.ACTION_DOWN, 50);
		frames(1);
		assertEquals(x - 2, level.monkeyX, 0);
		touch(MotionEvent.ACTION_UP, 50);
		frames(1);
		assertEquals(x - 2, level.monkeyX, 0);
		touch(MotionEvent.ACTION_DOWN, 250);
		frames(1);
		assertEquals(x, level.monkeyX, 0);
		touch(MotionEvent.ACTION_UP, 250);

		drop(0);
		assertEquals(1, level.userBanana);
		drop(12);
		assertEquals(4, level.userBanana);
		assertArrayEquals(new int[] {0, 0, 4}, level.numOfBanana);

		// wood: the monkey stands still until the counter runs out
		touch(MotionEvent.ACTION_DOWN, 250);
		drop(11);
		frames(198);
		assertEquals(x, level.monkeyX, 0);
		assertEquals(1, level.monkeyStatus);
		frames(1);
		assertEquals(0, level.monkeyStatus);
		assertEquals(x + 2, level.monkeyX, 0);

		// star: twice the speed until the counter runs out
		drop(10);
		assertEquals(x + 6, level.monkeyX, 0);
		touch(MotionEvent.ACTION_UP, 250);
		frames(197);
		touch(MotionEvent.ACTION_DOWN, 250);
		frames(1);
		assertEquals(x + 10, level.monkeyX, 0);
		frames(1);
		assertEquals(x + 12, level.monkeyX, 0);

		// a wider screen splits at its own middle
		RuntimeEnvironment.setQualifiers("hdpi");
		play(1);
		x = level.monkeyX;
		touch(MotionEvent.ACTION_DOWN, 200);
		frames(1);
		assertEquals(x - 2, level.monkeyX, 0);
	}

	// plays out the 60 s with the given count of bananas at the last frame
	void finish(int bananas) {
		frames(2999);
		level.userBanana = bananas;
		frames(1);
		idle(1);
	}

	@Test
	public void wonLevelShowsResultUnlocksNextAndReturnsToPicker() {
		settings.edit().putInt("avaliableLevel", 5).commit();
		play(5);
		finish(40);
		assertEquals(0xFF2E7D32, screen.getPixel(160, 120)); // begin3
		assertEquals(6, settings.getInt("avaliableLevel", 0));

		idle(3990);
		assertEquals(null, shadowOf(game).getNextStartedActivity());
		idle(10);
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(levelView.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void lostLevelOrEarlierLevelOrLastLevelUnlocksNothing() {
		settings.edit().putInt("avaliableLevel", 5).commit();
		play(5);
		finish(39);
		assertEquals(0xFFC62828, screen.getPixel(160, 120)); // begin4
		assertEquals(5, settings.getInt("avaliableLevel", 0));

		play(3);
		finish(40);
		assertEquals(5, settings.getInt("avaliableLevel", 0));

		settings.edit().putInt("avaliableLevel", 12).commit();
		play(12);
		finish(140);
		assertEquals(12, settings.getInt("avaliableLevel", 0));
	}

	@Test
	public void mobclixGivesWayToAdmobEveryOtherStep() {
		play(1);
		AdView admob = (AdView) part(2);
		admob.requestFreshAd();
		idle(15000);
		assertEquals(View.GONE, game.adview_banner.getVisibility());
		assertEquals(View.GONE, game.adsbgImageView.getVisibility());
		idle(15000);
		assertEquals(View.VISIBLE, game.adview_banner.getVisibility());
		assertEquals(View.VISIBLE, game.adsbgImageView.getVisibility());

		game.onFailedToReceiveAd(admob);
		idle(15000);
		assertEquals(View.VISIBLE, game.adview_banner.getVisibility());

		// paused, the rotation waits; resumed, it goes on
		controller.pause();
		idle(15000);
		assertEquals(View.VISIBLE, game.adview_banner.getVisibility());
		controller.resume();
		idle(15000);
		assertEquals(View.GONE, game.adview_banner.getVisibility());

		// left mid-game: once destroyed, neither the ads nor the game loop run on
		controller.pause().stop().destroy();
		idle(1);
		StringBuilder queue = new StringBuilder();
		Looper.getMainLooper().dump(new StringBuilderPrinter(queue), "");
		assertFalse(queue.toString(), queue.toString().contains("RefreshHandler"));
	}

	@Test
	public void touchWindowCountersAndClock() {
		play(11);
		// a banana at x 150 touches a monkey at 160 while its centre is within (162, 198)
		level.monkeyX = 160;
		level.objectType[0] = 0;
		level.objectY[0] = level.monkeyY - 35;
		level.objectX[0] = 150;
		assertTrue(level.isTouchMonkey(0));
		level.objectX[0] = 138;
		assertFalse(level.isTouchMonkey(0));
		level.objectX[0] = 174;
		assertFalse(level.isTouchMonkey(0));
		level.objectX[0] = 150;
		level.objectY[0] = level.monkeyY - 36;
		assertFalse(level.isTouchMonkey(0));

		// target 140, and a catch at 99 carries into the hundreds
		assertArrayEquals(new int[] {1, 4, 0}, level.numOfTargetBanana);
		Arrays.fill(level.objectStatus, 0);
		level.numOfBanana = new int[] {0, 9, 9};
		drop(0);
		assertArrayEquals(new int[] {1, 0, 0}, level.numOfBanana);

		// the clock counts down from 59, one second every 50 frames
		level.timeCounting = 0;
		level.numOfSec = new int[] {5, 9};
		frames(50);
		assertArrayEquals(new int[] {5, 8}, level.numOfSec);
		frames(450);
		assertArrayEquals(new int[] {4, 9}, level.numOfSec);
	}
}
