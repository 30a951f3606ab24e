/*
 * Checks the menu path from the start screen to the game. It covers the level picker, which
 * enables only unlocked levels and saves the choice, and the level intro, which shows the saved
 * level's picture. The tests share state only through the "monkeyRunSaveFile" preferences. Each
 * test writes "avaliableLevel" or "currentLevel" before building an activity, because the activity
 * reads them during setup.
 */
package solbevo.monkeyRun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("monkeyRunSaveFile", Context.MODE_PRIVATE);

	// taps the button and starts the activity that the tap asked for
	static <T extends Activity> ActivityController<T> tap(Activity from, int id, Class<T> next) {
		from.findViewById(id).performClick();
		// Under Robolectric a click only records the intent it would start, so the next screen is
		// built here from that same intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(next, intent).setup();
	}

	/**
	 * Gives the drawable resource the view's background was created from, so tests compare which
	 * picture is shown rather than pixels.
	 */
	static int picture(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void startScreenOpensLevelPicker() {
		tap(Robolectric.buildActivity(mainView.class).setup().get(), R.id.leftbtn, levelView.class);
	}

	@Test
	public void levelPickerShowsUnlockedLevelsAndSavesTheChoice() {
		settings.edit().putInt("avaliableLevel", 3).commit();
		levelView picker = Robolectric.buildActivity(levelView.class).setup().get();
		int[] buttons = {R.id.l1btn, R.id.l2btn, R.id.l3btn, R.id.l4btn, R.id.l5btn, R.id.l6btn,
				R.id.l7btn, R.id.l8btn, R.id.l9btn, R.id.l10btn, R.id.l11btn, R.id.l12btn};
		for (int n = 1; n <= 12; n++) {
			Button button = (Button) picker.findViewById(buttons[n - 1]);
			// With "avaliableLevel" at 3, levels 1 to 3 are clickable and fully opaque (alpha
			// 255), while levels 4 to 12 are unclickable and faded to alpha 50.
			assertEquals("level " + n, n <= 3, button.isClickable());
			assertEquals("level " + n, n <= 3 ? 255 : 50, button.getBackground().getAlpha());
		}
		// On opening, the picker selects the highest unlocked level: it shows that level's "c"
		// picture and saves the level as "currentLevel".
		assertEquals(R.drawable.l3c, picture(picker, R.id.l3btn));
		assertEquals(3, settings.getInt("currentLevel", 0));

		// Choosing level 2 moves the highlight, so l2 gets its "c" picture, l3 returns to its
		// plain one, and "currentLevel" becomes 2.
		picker.findViewById(R.id.l2btn).performClick();
		assertEquals(R.drawable.l2c, picture(picker, R.id.l2btn));
		assertEquals(R.drawable.l3, picture(picker, R.id.l3btn));
		assertEquals(2, settings.getInt("currentLevel", 0));
		tap(picker, R.id.startbtn, levelIntroView.class);
	}

	@Test
	public void levelIntroShowsTheSavedLevelThenStartsTheGame() {
		settings.edit().putInt("currentLevel", 7).commit();
		levelIntroView intro = Robolectric.buildActivity(levelIntroView.class).setup().get();
		assertEquals(R.drawable.t7, picture(intro, R.id.mainImageView));
		tap(intro, R.id.startbtn, gameView.class);

		// no level 13: the layout's own picture stays
		settings.edit().putInt("currentLevel", 13).commit();
		intro = Robolectric.buildActivity(levelIntroView.class).setup().get();
		assertEquals(R.drawable.levelintroviewbg, picture(intro, R.id.mainImageView));
	}
}
