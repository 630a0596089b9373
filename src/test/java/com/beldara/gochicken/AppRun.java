package com.beldara.gochicken;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.beldara.gochicken.activity.MainMenuActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a run: media known to the player, the phone permission granted, and a
 * player's touches on the render surface while the engine's clock runs.
 */
public final class AppRun {
	private AppRun() {
	}

	private static Application lastApp;

	/**
	 * The host's part of a run, once per test: a fresh process's static state (Robolectric keeps
	 * statics from test to test), the settings store on this test's database, media, permission.
	 */
	public static Application host() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Application app = RuntimeEnvironment.getApplication();
		if (app == lastApp) {
			return app;
		}
		lastApp = app;
		reset(DatabaseStore.class, "store", null);
		reset(AccountManager.class, "instance", null);
		reset(SoundManager.class, "instance", null);
		reset(MainMenuActivity.class, "nextActivity", null);
		reset(FacebookButton.class, "facebook", null);
		reset(FacebookButton.class, "facebookRunner", null);
		reset(RenrenSprite.class, "renren", null);
		reset(RenrenSprite.class, "asyncRenren", null);
		reset(LevelPassedScene.class, "enabled", true);
		new DatabaseStore(app);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358000000000001");
		return app;
	}

	private static void reset(Class<?> type, String field, Object value) {
		try {
			java.lang.reflect.Field f = type.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static <T extends Activity> T start(Class<T> type) {
		return start(type, null);
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		host();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen the activity asked for last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null
				|| !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper (engine ticks, posted work) for the given time, letting threads run too. */
	public static void run(long millis) {
		for (long t = 0; t < millis; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			sleep(2);
		}
	}

	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			run(40);
		}
	}

	public static void tap(BaseGameActivity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		run(60);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		run(60);
	}

	public static void swipe(BaseGameActivity activity, float x, float y, float toX, float toY) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		run(40);
		touch(activity, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
		touch(activity, MotionEvent.ACTION_MOVE, toX, toY);
		run(40);
		touch(activity, MotionEvent.ACTION_UP, toX, toY);
		run(60);
	}

	/** Taps the centre of a sprite (any rectangular entity), wherever it stands in the scene. */
	public static void tapSprite(BaseGameActivity activity, IEntity sprite) {
		RectangularShape shape = (RectangularShape) sprite;
		float[] origin = shape.convertLocalToSceneCoordinates(0, 0);
		tap(activity, origin[0] + shape.getWidth() / 2, origin[1] + shape.getHeight() / 2);
	}

	/** A touch at camera coordinates, sent to the render surface (found by its type) in its own pixels. */
	public static void touch(BaseGameActivity activity, int action, float x, float y) {
		View view = surface(activity.getWindow().getDecorView());
		Camera camera = activity.getEngine().getCamera();
		float vx = view.getWidth() > 0 ? (x - camera.getMinX()) * view.getWidth() / camera.getWidth() : x;
		float vy = view.getHeight() > 0 ? (y - camera.getMinY()) * view.getHeight() / camera.getHeight() : y;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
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

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
