package com.beldara.gochicken.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beldara.gochicken.FacebookButton;
import com.beldara.gochicken.RenrenSprite;

import org.anddev.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void shareAndLikeButtonsSignInWhenOutAndOutWhenIn() {
		MainMenuActivity menu = MainMenuTest.startMenu();
		IEntity buttons = MainMenuTest.buttons(menu);
		assertFalse(RenrenSprite.isLoggedIn() || FacebookButton.isLoggedIn());
		RenrenSprite renren = MainMenuTest.tap(menu, buttons, RenrenSprite.class);
		assertTrue(RenrenSprite.isLoggedIn());
		assertEquals(1, renren.getCurrentTileIndex());
		assertFalse(FacebookButton.isLoggedIn());
		FacebookButton facebook = MainMenuTest.tap(menu, buttons, FacebookButton.class);
		assertTrue(FacebookButton.isLoggedIn());
		assertEquals(1, facebook.getCurrentTileIndex());

		MainMenuTest.tap(menu, buttons, RenrenSprite.class);
		assertFalse(RenrenSprite.isLoggedIn());
		assertEquals(0, renren.getCurrentTileIndex());
		MainMenuTest.tap(menu, buttons, FacebookButton.class);
		assertFalse(FacebookButton.isLoggedIn());
		assertEquals(0, facebook.getCurrentTileIndex());
	}
}
