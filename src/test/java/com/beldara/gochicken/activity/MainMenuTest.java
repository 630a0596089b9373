package com.beldara.gochicken.activity;

import static org.junit.Assert.assertNotNull;

import com.beldara.gochicken.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	static MainMenuActivity startMenu() {
		MainMenuActivity menu = AppRun.start(MainMenuActivity.class);
		AppRun.waitFor("menu scene", () -> menu.overlayScene != null
				&& menu.getEngine().getScene() == menu.overlayScene);
		AppRun.waitFor("welcome image removed", () -> menu.loadingView == null);
		return menu;
	}

	@Test
	public void appStartReachesTheMenuAndRemovesTheWelcomeImage() {
		MainMenuActivity menu = AppRun.start(MainMenuActivity.class);
		assertNotNull(menu.loadingView);
		AppRun.waitFor("menu scene", () -> menu.overlayScene != null
				&& menu.getEngine().getScene() == menu.overlayScene);
		AppRun.waitFor("welcome image removed", () -> menu.loadingView == null);
	}
}
