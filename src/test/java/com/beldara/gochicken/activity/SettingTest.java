/*
 * Tests the settings screen opened from the menu, with both activities' lifecycles stepped by hand
 * in the order Android uses when one screen covers another. It checks that the music and sound
 * toggles start from the stored settings, flip on a tap and are stored under m and s so the menu
 * music follows, that the name dialog trims and keeps a name, and that More Games uses a market
 * link or falls back to the web store.
 */
package com.beldara.gochicken.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;

import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.GameUtils;
import com.beldara.gochicken.R;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * The menu controller lives across both visits within a test; settings is replaced on each
	 * open.
	 */
	private ActivityController<MainMenuActivity> menu;
	private ActivityController<SettingActivity> settings;

	/** The menu's Settings button: the menu leaves the front and the settings screen opens. */
	private SettingActivity openSettings() {
		// A test that has not started the menu gets one here.
		if (menu == null) {
			menu = MainMenuTest.startMenuController();
		}
		MainMenuActivity m = menu.get();
		MainMenuTest.tap(m, MainMenuTest.buttons(m), SettingsButton.class);
		// As on a device: the tap starts settings, the menu loses focus and pauses, settings is
		// set up from the started intent, and only then is the menu stopped.
		menu.windowFocusChanged(false).pause();
		settings = Robolectric.buildActivity(SettingActivity.class,
				MainMenuTest.started(m, SettingActivity.class)).setup();
		menu.stop();
		return settings.get();
	}

	/** Back on the settings screen; the system closes it and the menu comes back, opening nothing. */
	private void leave() {
		MainMenuTest.back(settings.get());
		assertTrue(settings.get().isFinishing());
		// Settings pauses, the menu comes back to the front, then settings stops and is destroyed;
		// because Back finished it, the menu opens nothing.
		settings.pause();
		menu.restart().start().resume().windowFocusChanged(true);
		settings.stop().destroy();
		assertNull(shadowOf(menu.get()).getNextStartedActivity());
	}

	private static IEntity layer(SettingActivity s) {
		return s.getEngine().getScene().getChild(0);
	}

	private static int tile(SettingActivity s, Class<? extends TiledSprite> type) {
		return ((TiledSprite) MainMenuTest.find(layer(s), type)).getCurrentTileIndex();
	}

	private boolean menuMusicPlaying() throws Exception {
		return MainMenuTest.menuMusicPlaying(menu.get());
	}

	@Test
	public void togglesStartFromTheSettingsFlipAndAreKeptSoTheMusicFollows() throws Exception {
		menu = MainMenuTest.startMenuController();
		assertTrue(menuMusicPlaying());
		SettingActivity s = openSettings();
		assertFalse("the menu music pauses while the menu is left", menuMusicPlaying());
		// Tile 0 is the on state, and a tap moves each toggle to 1, stored as false.
		assertEquals(0, tile(s, MusicToggleSprite.class));
		assertEquals(0, tile(s, SoundToggleSprite.class));
		assertEquals(1, MainMenuTest.tap(s, layer(s), MusicToggleSprite.class).getCurrentTileIndex());
		assertEquals(1, MainMenuTest.tap(s, layer(s), SoundToggleSprite.class).getCurrentTileIndex());
		leave();
		assertEquals("false", DatabaseStore.get("m"));
		assertEquals("false", DatabaseStore.get("s"));
		// The menu resumes with m false, so its music stays off.
		assertFalse(menuMusicPlaying());

		s = openSettings();
		assertEquals(1, tile(s, MusicToggleSprite.class));
		assertEquals(1, tile(s, SoundToggleSprite.class));
		// Only music is turned back on; s keeps its false.
		assertEquals(0, MainMenuTest.tap(s, layer(s), MusicToggleSprite.class).getCurrentTileIndex());
		leave();
		assertEquals("true", DatabaseStore.get("m"));
		assertEquals("false", DatabaseStore.get("s"));
		assertTrue(menuMusicPlaying());
	}

	private static void enterName(SettingActivity s, String name) {
		MainMenuTest.tap(s, layer(s), UsernameFieldSprite.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.username_edit)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the button posted before the name is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aNameFromTheDialogIsShownAndKeptAndABlankOneChangesNothing() {
		SettingActivity s = openSettings();
		// Spaces around the name are dropped and a blank name leaves the shown one as it was; the
		// kept name is also what GameUtils.getAppName returns.
		enterName(s, " Hen ");
		assertEquals("Hen", s.usernameView.getText());
		enterName(s, "   ");
		assertEquals("Hen", s.usernameView.getText());
		leave();
		assertEquals("Hen", DatabaseStore.get("n"));
		assertEquals("Hen", GameUtils.getAppName());
	}

	private static void viewerFor(SettingActivity s, String scheme) {
		// Registers an activity for ACTION_VIEW with the default category and this scheme so such
		// intents resolve.
		ComponentName viewer = new ComponentName("org.example." + scheme, "Viewer");
		ShadowPackageManager pm = shadowOf(s.getPackageManager());
		pm.addActivityIfNotPresent(viewer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		pm.addIntentFilterForActivity(viewer, filter);
	}

	@Test
	public void moreGamesOpensTheMarketOrTheWebStoreWhereNoMarketAnswers() throws Exception {
		SettingActivity s = openSettings();
		// checkActivities makes a start with no matching activity throw; with only an https viewer
		// the market link fails and the web store address is opened.
		shadowOf(s.getApplication()).checkActivities(true);
		viewerFor(s, "https");
		MainMenuTest.tap(s, layer(s), MarketSprite.class);
		Intent web = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://market.android.com/search?q=SAMPLESTUDIO", web.getDataString());

		viewerFor(s, "market");
		MainMenuTest.tap(s, layer(s), MarketSprite.class);
		// Once a market viewer exists the market link is used directly.
		assertEquals("market://search?q=SAMPLESTUDIO", shadowOf(s).getNextStartedActivity().getDataString());
	}
}
