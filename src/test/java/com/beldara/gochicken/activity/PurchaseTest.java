/*
 * Tests the purchase flow of UpdateActivity, opened by its action, with a CheckServerStub at the
 * gochicken.check.url address recording each request. It covers the menu sending a stored receipt
 * at start, paying through a bound Alipay service whose answers must verify before anything
 * unlocks, and the install offer when no payment service is present.
 */
package com.beldara.gochicken.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import com.alipay.android.app.AlixPayService;
import com.alipay.android.app.AlixPayStub;
import com.alipay.android.app.IAlixPay;
import com.beldara.gochicken.AppRun;
import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.stub.CheckServerStub;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private static final String UPDATE = "com.beldara.gochisken.UPDATE";

	/**
	 * JUnit makes a new test object for each test, so each test gets a fresh server and its own
	 * list of received requests.
	 */
	private final CheckServerStub server = new CheckServerStub();

	@Before
	public void startServer() throws Exception {
		server.start();
		System.setProperty("gochicken.check.url", server.getUrl());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("gochicken.check.url");
	}

	@Test
	public void menuStartSendsTheStoredReceiptAndRecordsTheSubmit() {
		AppRun.host();
		// A bought state whose receipt is not yet submitted: starting the menu sends it as an
		// insert request of type 1 with the ime, then stores submit as true, which the wait
		// watches.
		DatabaseStore.put("buy", "true");
		DatabaseStore.put("transid", "T-10");
		DatabaseStore.put("submit", "false");
		MainMenuTest.startMenu();
		AppRun.waitFor("submit stored", () -> "true".equals(DatabaseStore.get("submit")));
		Map<String, String> insert = server.received().get(0);
		assertEquals("insert", insert.get("request"));
		assertEquals("T-10", insert.get("transid"));
		assertEquals("358000000000001", insert.get("ime"));
		assertEquals("1", insert.get("type"));
	}

	/** Alipay's answers in turn: a success whose signature does not verify, then unpaid. */
	static final class BadSignatureThenUnpaid extends AlixPayStub {
		/**
		 * Counts Pay calls; with the post-increment the first call sees 0 and returns the
		 * signed-looking success, and every later call returns what AlixPayStub answers.
		 */
		int pays;

		@Override
		public String Pay(String orderInfo) {
			return pays++ > 0 ? super.Pay(orderInfo) : "resultStatus={9000};memo={};result={partner=\"1\""
					+ "&out_trade_no=\"T-37\"&subject=\"Go Chicken\"&success=\"true\"&sign_type=\"RSA\"&sign=\"AAAA\"}";
		}
	}

	@Test
	public void buyPaysThroughAlipayAndNoUnverifiedAnswerUnlocks() {
		Application app = AppRun.host();
		DatabaseStore.put("buy", "false");
		ComponentName alipay = new ComponentName("com.alipay.android.app", AlixPayService.class.getName());
		// The Alipay component and an IAlixPay intent filter are registered, and binding that
		// intent hands the screen alixPay.
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(alipay);
		shadowOf(app.getPackageManager()).addIntentFilterForService(alipay, new IntentFilter(IAlixPay.class.getName()));
		BadSignatureThenUnpaid alixPay = new BadSignatureThenUnpaid();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(IAlixPay.class.getName()).setComponent(alipay), alipay, alixPay);

		AppRun.start(UpdateActivity.class, new Intent(UPDATE));

		// Confirming the first prompt pays; the success fails its signature check, so a Payment
		// Failure alert shows and one error report carries status 9000.
		click(MainMenuTest.awaitAlert("Go Chicken"), DialogInterface.BUTTON_POSITIVE);
		AlertDialog failure = MainMenuTest.awaitAlert("Payment Failure");
		List<Map<String, String>> sent = server.received();
		assertEquals(1, sent.size());
		assertEquals("error", sent.get(0).get("request"));
		assertEquals("9000", sent.get(0).get("errid"));
		click(failure, DialogInterface.BUTTON_POSITIVE);

		// The second attempt gets the stub's unpaid answer as its own alert with status 6001; no
		// report is sent, buy stays false and no loading dialog is left showing.
		click(MainMenuTest.awaitAlert("Go Chicken"), DialogInterface.BUTTON_POSITIVE);
		AlertDialog unpaid = MainMenuTest.awaitAlert("提示");
		assertEquals("6001:用户中途取消支付操作", shadowOf(unpaid).getMessage());
		assertEquals(2, alixPay.pays);
		assertEquals(1, server.received().size());
		assertEquals("false", DatabaseStore.get("buy"));
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse("loading left open", shown instanceof ProgressDialog && shown.isShowing());
		}
	}

	@Test
	public void missingPaymentServiceIsOfferedForInstall() {
		UpdateActivity screen = AppRun.start(UpdateActivity.class, new Intent(UPDATE));
		// No payment service is registered here, so the screen offers the install; declining
		// closes the alert and starts nothing.
		click(MainMenuTest.awaitAlert("Install"), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// Running the check thread again repeats the offer; accepting it views an .apk file with
		// the Android package archive type.
		new UpdateCheckThread(screen).start();
		AlertDialog offer = MainMenuTest.awaitAlert("Install");
		assertEquals(screen.getString(com.beldara.gochicken.R.string.confirm_install), shadowOf(offer).getMessage());
		click(offer, DialogInterface.BUTTON_POSITIVE);
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith(".apk"));
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Lets the app run briefly after the click so the dialog's follow-up work is done before
		// the next check.
		AppRun.run(40);
	}
}
