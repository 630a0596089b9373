package com.beldara.gochicken.activity;

import com.beldara.gochicken.stub.CheckServerStub;
import com.beldara.gochicken.stub.RankingServerStub;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): the host runs the launcher activity with the two server stand-ins on
 * this machine, up to the main menu, and prints what the menu holds. Run it by name
 * (mvn test -Dtest=AppStart); the test suite itself does not include it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		RankingServerStub ranking = new RankingServerStub();
		CheckServerStub check = new CheckServerStub();
		ranking.start();
		check.start();
		System.setProperty("gochicken.ranking.url", ranking.getUrl());
		System.setProperty("gochicken.check.url", check.getUrl());
		try {
			MainMenuActivity menu = MainMenuTest.startMenu();
			System.out.println("GoChicken started: main menu scene is showing, welcome image removed.");
			for (int layer = 0; layer < 3; layer++) {
				Entity l = (Entity) menu.overlayScene.getChild(layer);
				for (int i = 0; i < l.getChildCount(); i++) {
					IEntity e = l.getChild(i);
					System.out.println("  layer " + layer + ": " + e.getClass().getSimpleName()
							+ " at " + e.getX() + "," + e.getY());
				}
			}
		} finally {
			ranking.stop();
			check.stop();
		}
	}
}
