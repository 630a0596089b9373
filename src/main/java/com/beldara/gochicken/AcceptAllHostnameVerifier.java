/*
 * Hostname verifier that passes every check to the platform's default verifier. That verifier is
 * captured when the class loads, so installing this class as the default still applies the
 * system's hostname rules.
 */
package com.beldara.gochicken;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 验证主机名称
 * 
 */
final class AcceptAllHostnameVerifier implements HostnameVerifier {

	// 在本类可能被设为默认校验器之前取得系统的校验器
	private static final HostnameVerifier platformVerifier = HttpsURLConnection
			.getDefaultHostnameVerifier();

	private HttpHelper httpHelper;

	AcceptAllHostnameVerifier(HttpHelper httpHelper) {
		this.httpHelper = httpHelper;
	}

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		return platformVerifier.verify(hostname, session);
	}
}
