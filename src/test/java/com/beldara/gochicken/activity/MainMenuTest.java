/*
 * Tests the main menu and holds the helpers the other screen tests share: starting the menu and
 * waiting for its scene, finding and tapping sprites by type, waiting for alerts, checking which
 * screen was started, reading the menu music's player, pressing Back, and checking that a left
 * screen is recorded for the menu to reopen. The tests tap each menu button and check the screen
 * it starts, the modal credits panel, the music setting and the reopening of a screen after an
 * interruption.
 */
package com.beldara.gochicken.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.beldara.gochicken.AppRun;
import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.SoundManager;

import java.lang.reflect.Field;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	static MainMenuActivity startMenu() {
		return startMenuController().get();
	}

	/** As startMenu, keeping the controller to drive the menu's pause and resume. */
	static ActivityController<MainMenuActivity> startMenuController() {
		AppRun.host();
		// setup runs the menu through create, start and resume before the wait, so a test gets a
		// menu already showing its scene.
		ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
		awaitMenu(controller.get());
		return controller;
	}

	private static void awaitMenu(MainMenuActivity menu) {
		// First the overlay scene must be the engine's current scene, then the welcome image's
		// view must be gone.
		AppRun.waitFor("menu scene", () -> menu.overlayScene != null
				&& menu.getEngine().getScene() == menu.overlayScene);
		AppRun.waitFor("welcome image removed", () -> menu.loadingView == null);
	}

	/** The first child of the parent of the given type (a class, or a class's simple name), or null. */
	public static IEntity find(IEntity parent, Object what) {
		// The parent must be an Entity. A Class matches by isInstance, so subclasses count;
		// anything else is compared with each child's simple class name, and the first match in
		// child order wins.
		Entity layer = (Entity) parent;
		for (int i = 0; i < layer.getChildCount(); i++) {
			IEntity e = layer.getChild(i);
			if (what instanceof Class ? ((Class<?>) what).isInstance(e) : e.getClass().getSimpleName().equals(what)) {
				return e;
			}
		}
		return null;
	}

	/** Taps the centre of the first sprite of the given type on the layer. */
	static <T extends IEntity> T tap(BaseGameActivity activity, IEntity layer, Class<T> type) {
		IEntity sprite = find(layer, type);
		if (sprite == null) {
			throw new AssertionError("no " + type.getSimpleName() + " on the layer");
		}
		AppRun.tapSprite(activity, sprite);
		// The sprite comes back typed so a caller can read its state after the tap, as SettingTest
		// does with tile indexes.
		return type.cast(sprite);
	}

	/** Waits for a new alert with this title to show. */
	static AlertDialog awaitAlert(String title) {
		AppRun.waitFor("dialog " + title, () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf turns a missing title into the text null, so untitled dialogs do not
			// match the titles used here.
			return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The screen the activity started last, checked to be the given one and declared in the manifest. */
	static Intent started(Activity from, Class<? extends Activity> type) {
		// getNextStartedActivity removes the intent it returns, so each call checks a new start
		// and a later call finds none.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		// Resolving through the package manager fails for a screen missing from the manifest, and
		// lets an intent with only an action, such as the purchase screen's, name its target.
		ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
		assertNotNull("not declared: " + intent, info);
		assertEquals(type.getName(), info.activityInfo.name);
		return intent;
	}

	/** The menu music's player state (SoundManager's pass music). */
	static boolean menuMusicPlaying(Context context) throws Exception {
		// passPlayer is private to SoundManager, so it is read by reflection; renaming it breaks
		// this helper with NoSuchFieldException.
		Field player = SoundManager.class.getDeclaredField("passPlayer");
		player.setAccessible(true);
		return ((MediaPlayer) player.get(SoundManager.getInstance(context))).isPlaying();
	}

	static void back(Activity activity) {
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
	}

	/** A pause other than Back is recorded for the menu to reopen the screen; Back leaves, recording nothing. */
	static void assertBackLeavesAndAnotherPauseIsRecordedForTheMenu(Activity screen) {
		// An ordinary pause stores the screen's class in MainMenuActivity.nextActivity, a static
		// field shared by every screen.
		new Instrumentation().callActivityOnPause(screen);
		assertEquals(screen.getClass(), MainMenuActivity.nextActivity);
		new Instrumentation().callActivityOnResume(screen);
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back through dispatchKeyEvent finishes the screen and clears the record, and a pause
		// after that stores nothing.
		assertTrue(screen.isFinishing());
		assertNull(MainMenuActivity.nextActivity);
		new Instrumentation().callActivityOnPause(screen);
		assertNull(MainMenuActivity.nextActivity);
	}

	/** The menu's buttons layer. */
	static IEntity buttons(MainMenuActivity menu) {
		return menu.overlayScene.getChild(2);
	}

	@Test
	public void appStartReachesTheMenuAndRemovesTheWelcomeImage() {
		MainMenuActivity menu = AppRun.start(MainMenuActivity.class);
		// Right after start the welcome view is still there; awaitMenu then sees it go.
		assertNotNull(menu.loadingView);
		awaitMenu(menu);
	}

	@Test
	public void theMenuMusicStaysOffWhenSettingMIsFalse() throws Exception {
		AppRun.host();
		DatabaseStore.put("m", "false");
		MainMenuActivity menu = startMenu();
		// With m stored as false the menu still builds its helper but leaves the music player
		// stopped.
		assertNotNull(menu.menuHelper);
		assertFalse(menuMusicPlaying(menu));
	}

	@Test
	public void playOpensTheLevelSelector() {
		MainMenuActivity menu = startMenu();
		tap(menu, buttons(menu), LevelSelectSprite.class);
		started(menu, LevelSelectorActivity.class);
	}

	@Test
	public void rankOpensTheLeaderboard() {
		MainMenuActivity menu = startMenu();
		tap(menu, buttons(menu), LeaderboardButton.class);
		started(menu, LeaderBoardActivity.class);
	}

	@Test
	public void creditsShowsTheAboutPanelModallyAndBackClosesIt() {
		MainMenuActivity menu = startMenu();
		tap(menu, buttons(menu), ShowCameraSceneSprite.class);
		assertNotNull(menu.cameraScene);
		// The panel is shown as the overlay scene's child scene; its last child holds the about
		// image and its button.
		assertSame(menu.cameraScene, menu.overlayScene.getChildScene());
		Entity panel = (Entity) menu.cameraScene.getLastChild();
		assertSame(menu.aboutTexture.region, ((Sprite) panel.getChild(0)).getTextureRegion());
		assertSame(menu.aboutButtonTexture.region, ((Sprite) panel.getChild(1)).getTextureRegion());

		// The panel is modal: a tap on Play beneath it opens nothing.
		tap(menu, buttons(menu), LevelSelectSprite.class);
		assertNull(shadowOf(menu).getNextStartedActivity());

		back(menu);
		assertNull(menu.overlayScene.getChildScene());
		assertFalse(menu.isFinishing());
		tap(menu, buttons(menu), LevelSelectSprite.class);
		started(menu, LevelSelectorActivity.class);
	}

	@Test
	public void settingsOpensTheSettingsScreen() {
		MainMenuActivity menu = startMenu();
		tap(menu, buttons(menu), SettingsButton.class);
		started(menu, SettingActivity.class);
	}

	@Test
	public void shopOpensThePurchaseScreenByItsAction() {
		MainMenuActivity menu = startMenu();
		tap(menu, buttons(menu), ShopButton.class);
		Intent intent = started(menu, UpdateActivity.class);
		assertEquals("com.beldara.gochisken.UPDATE", intent.getAction());
	}

	@Test
	public void moreOpensTheHelpScreen() {
		MainMenuActivity menu = startMenu();
		tap(menu, buttons(menu), HelpSprite.class);
		started(menu, HelpActivity.class);
	}

	@Test
	public void aScreenLeftByAnInterruptionIsReopenedOnce() {
		ActivityController<MainMenuActivity> menuController = startMenuController();
		MainMenuActivity menu = menuController.get();
		tap(menu, buttons(menu), LevelSelectSprite.class);
		// The menu pauses, the selector comes up from the intent it started, then the menu stops,
		// in the order the system uses.
		menuController.pause();
		ActivityController<LevelSelectorActivity> selector = Robolectric.buildActivity(
				LevelSelectorActivity.class, started(menu, LevelSelectorActivity.class)).setup();
		menuController.stop();

		// Home: the level selector is paused and stopped, not finished.
		selector.pause().stop();
		// The selector's pause recorded it, so bringing the menu back starts it again.
		menuController.restart().start().resume();
		started(menu, LevelSelectorActivity.class);

		// After that start another pause and resume of the menu starts nothing, so the record is
		// used only once.
		menuController.pause().resume();
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
