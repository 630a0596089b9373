/*
 * The purchase screen (action com.beldara.gochisken.UPDATE), opened by the purchase checks and the
 * menu's Shop, built from buy_scene. When it is loaded it checks, on an UpdateCheckThread, that the
 * Alipay payment service is installed: if so, it offers the full game (Ensure pays through
 * AlipayPayer, whose answer PaymentResultHandler takes); if not, UpdateDialogHandler offers that
 * service's package for install.
 */
package com.beldara.gochicken.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alipay.android.app.IAlixPay;
import com.beldara.gochicken.AccountManager;
import com.beldara.gochicken.AlipayPayer;
import com.beldara.gochicken.AppUtils;
import com.beldara.gochicken.BuyConfig;
import com.beldara.gochicken.GameUtils;
import com.beldara.gochicken.R;
import com.beldara.gochicken.UpdateDialogHandler;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class UpdateActivity extends BaseGameActivity {

	private AccountManager dataHolder;
	private GameActivityBase background;
	private ProgressDialog loadingDialog;
	private UpdateDialogHandler updateDialogHandler;

	// Set by PaymentResultHandler: the report of the payment's outcome.
	UpdateThread paymentTask;
	TelephonyManager telephony;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	public Engine onLoadEngine() {
		try {
			dataHolder = AccountManager.load(this);
		} catch (final Exception e) {
			Log.e(UpdateActivity.class.getName(), "exception", e);
			GameUtils.showLoadErrorAndExit(this);
		}

		BuyConfig config = dataHolder.getBuyConfig();
		final Camera camera = new Camera(0, 0, config.width, config.height);
		return new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(), camera));
	}

	@Override
	public void onLoadResources() {
		BuyConfig config = dataHolder.getBuyConfig();

		background = new GameActivityBase();
		background.texture = new Texture(config.background.width, config.background.height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		background.region = TextureRegionFactory.createFromAsset(background.texture, this,
				config.background.assetPath, 0, 0);
		getEngine().getTextureManager().loadTexture(background.texture);
	}

	@Override
	public Scene onLoadScene() {
		Scene scene = new Scene(1);
		scene.setBackground(new SpriteBackground(new Sprite(0.0f, 0.0f, background.region)));
		return scene;
	}

	@Override
	public void onLoadComplete() {
		loadingDialog = AppUtils.showProgressDialog(this, "Loading ...");
		updateDialogHandler = new UpdateDialogHandler(this);
		new UpdateCheckThread(this).start();
	}

	/** Run by UpdateCheckThread: the purchase needs the payment service; a missing one is offered. */
	final void checkForUpdates() {
		if (getPackageManager().resolveService(new Intent(IAlixPay.class.getName()), 0) != null) {
			runOnUiThread(new UpdateRunnable(this));
		} else {
			updateDialogHandler.checkArchive(getCacheDir().getAbsolutePath() + "/update.apk");
		}
	}

	/** Run through UpdateRunnable, and again after a payment failure: offers the full game. */
	final void refreshViews() {
		dismissLoading();
		new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage("Buy the full game?")
				.setPositiveButton(R.string.Ensure, new UpdateConfirmListener(this))
				.setNegativeButton(R.string.Cancel, new UpdateCancelListener(this))
				.show();
	}

	/** The offer's Ensure: shows the loading and starts the payment. */
	final void showLoading() {
		loadingDialog = AppUtils.showProgressDialog(this, "Loading ...");
		new AlipayPayer().pay("out_trade_no=\"" + System.currentTimeMillis() + "\"&subject=\""
				+ getString(R.string.app_name) + "\"", new PaymentResultHandler(this), this);
	}

	public final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/** Closes what the payment left open; safe to call more than once. */
	final void cleanUpPayment() {
		dismissLoading();
	}

	/** OK of "Payment Failure": the full game is offered again. */
	final void onPaymentFailureConfirmed() {
		refreshViews();
	}
}
