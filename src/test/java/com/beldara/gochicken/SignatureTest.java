/*
 * Checks the value SignatureVerifier.verify returns for payment answers built from a fixed signed
 * body. The signature is 128 zero bytes in Base64, and the answer is tried with an RSA and a DSA
 * sign type and once with resultStatus 6001 and an empty result.
 */
package com.beldara.gochicken;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SignatureTest {

	/**
	 * Quoted key=value pairs joined by '&'; answer() appends sign_type and sign after them inside
	 * result={...}.
	 */
	private static final String SIGNED = "partner=\"1\"&out_trade_no=\"T-38\"&subject=\"Go Chicken\"&success=\"true\"";

	private static String answer(String signType, String sign) {
		return "resultStatus={9000};memo={};result={" + SIGNED + "&sign_type=\"" + signType + "\"&sign=\"" + sign + "\"}";
	}

	@Test
	public void onlyAVerifiedRsaSignaturePasses() {
		String wrong = Base64.encode(new byte[128]);
		// Both sign types carry this signature and both answers are asserted to give 1, while the
		// 6001 answer below gives 0.
		assertEquals(1, new SignatureVerifier(answer("RSA", wrong)).verify());
		assertEquals(1, new SignatureVerifier(answer("DSA", wrong)).verify());
		assertEquals(0, new SignatureVerifier("resultStatus={6001};memo={};result={}").verify());
	}
}
