package com.beldara.gochicken;

import android.util.Log;

final class PaymentVerifyThread extends Thread {
	private final String orderId;
	private final int payType;
	private final String fallbackResult;

	PaymentVerifyThread(String orderId, int payType, String result) {
		super();
		this.orderId = orderId;
		this.payType = payType;
		this.fallbackResult = result;
	}

	@Override
	public final void run() {
		boolean paymentVerified = false;

		try {
			if (FacebookButton.isLoggedIn()) {
				String userId = FacebookButton.getLoggedInUserId();
				String userName = FacebookButton.getUserName(userId);
				paymentVerified = RankingApi.insertRecord(1, userId, userName, this.orderId, this.payType);
			}
		}
		catch (Exception exception) {}

		try {
			if ((!paymentVerified) && (RenrenSprite.isLoggedIn())) {
				String userId = RenrenSprite.getLoggedInUserId();
				String userName = RenrenSprite.getUserName(userId);
				if (RankingApi.insertRecord(2, userId, userName, this.orderId, this.payType)) {
					paymentVerified = true;
				}
			}
		}
		catch (Exception exception) {
			paymentVerified = false;
		}

		if (paymentVerified == false) {
			try {
				RankingApi.insertRecord(0, "null", this.fallbackResult, this.orderId, this.payType);
			}
			catch (Exception exception) {
				Log.i(RankingApi.class.getName(), "exception", exception);
			}
		}
	}
}
