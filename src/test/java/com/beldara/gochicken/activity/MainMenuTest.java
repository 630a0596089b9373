package com.beldara.gochicken.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.beldara.gochicken.AppRun;
import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.SoundManager;

import java.lang.reflect.Field;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	static MainMenuActivity startMenu() {
		MainMenuActivity menu = AppRun.start(MainMenuActivity.class);
		AppRun.waitFor("menu scene", () -> menu.overlayScene != null
				&& menu.getEngine().getScene() == menu.overlayScene);
		AppRun.waitFor("welcome image removed", () -> menu.loadingView == null);
		return menu;
	}

	/** As startMenu, keeping the controller to drive the menu's pause and resume. */
	static ActivityController<MainMenuActivity> startMenuController() {
		AppRun.host();
		ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
		MainMenuActivity menu = controller.get();
		AppRun.waitFor("menu scene", () -> menu.overlayScene != null
				&& menu.getEngine().getScene() == menu.overlayScene);
		AppRun.waitFor("welcome image removed", () -> menu.loadingView == null);
		return controller;
	}

	/** Taps the centre of the first sprite of the given type on the layer. */
	static <T extends RectangularShape> T tap(BaseGameActivity activity, Entity layer, Class<T> type) {
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (type.isInstance(layer.getChild(i))) {
				T sprite = type.cast(layer.getChild(i));
				float x = sprite.getX() + sprite.getWidth() / 2;
				float y = sprite.getY() + sprite.getHeight() / 2;
				touch(activity, MotionEvent.ACTION_DOWN, x, y);
				AppRun.run(60);
				touch(activity, MotionEvent.ACTION_UP, x, y);
				AppRun.run(60);
				return sprite;
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " on the layer");
	}

	/** As AppRun.touch, on the render surface found by its type (the settings screen gives it no id). */
	private static void touch(BaseGameActivity activity, int action, float x, float y) {
		View view = surface(activity.getWindow().getDecorView());
		Camera camera = activity.getEngine().getCamera();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action,
				(x - camera.getMinX()) * view.getWidth() / camera.getWidth(),
				(y - camera.getMinY()) * view.getHeight() / camera.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static View surface(View view) {
		if (view instanceof RenderSurfaceView) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = surface(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The screen the activity started last, checked to be the given one and declared in the manifest. */
	static Intent started(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
		assertNotNull("not declared: " + intent, info);
		assertEquals(type.getName(), info.activityInfo.name);
		return intent;
	}

	/** The menu music's player state (SoundManager's pass music). */
	static boolean menuMusicPlaying(Context context) throws Exception {
		Field player = SoundManager.class.getDeclaredField("passPlayer");
		player.setAccessible(true);
		return ((MediaPlayer) player.get(SoundManager.getInstance(context))).isPlaying();
	}

	static void back(Activity activity) {
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
	}

	private static Entity buttons(MainMenuActivity menu) {
		return (Entity) menu.overlayScene.getChild(2);
	}

	@Test
	public void appStartReachesTheMenuAndRemovesTheWelcomeImage() {
		MainMenuActivity menu = AppRun.start(MainMenuActivity.class);
		assertNotNull(menu.loadingView);
		AppRun.waitFor("menu scene", () -> menu.overlayScene != null
				&& menu.getEngine().getScene() == menu.overlayScene);
		AppRun.waitFor("welcome image removed", () -> menu.loadingView == null);
	}

	@Test
	public void theMenuMusicStaysOffWhenSettingMIsFalse() throws Exception {
		AppRun.host();
		DatabaseStore.put("m", "false");
		MainMenuActivity menu = startMenu();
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
		menuController.pause();
		ActivityController<LevelSelectorActivity> selector = Robolectric.buildActivity(
				LevelSelectorActivity.class, started(menu, LevelSelectorActivity.class)).setup();
		menuController.stop();

		// Home: the level selector is paused and stopped, not finished.
		selector.pause().stop();
		menuController.restart().start().resume();
		started(menu, LevelSelectorActivity.class);

		menuController.pause().resume();
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
