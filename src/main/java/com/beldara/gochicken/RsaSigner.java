/*
 * Signs text with SHA-1 RSA and checks such signatures, with keys and signatures passed as Base64
 * text. The private key must be PKCS#8 and the public key X.509 encoded, and the text is hashed as
 * UTF-8. Any failure is printed and makes sign return null or verify return false.
 */
package com.beldara.gochicken;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public final class RsaSigner {
	public static String sign(String content, String privateKey) {
		try {
			// If the key text is not valid Base64, decode returns null, the key spec construction
			// fails, and control goes to the catch.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey)); 
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8); 
			Signature signature = Signature.getInstance("SHA1WithRSA"); 
			signature.initSign(priKey);
			signature.update(content.getBytes("utf-8"));
			byte[] signed = signature.sign(); 
			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static boolean verify(String data, String signature, String pubKey) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64.decode(pubKey);
			PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
			
			Signature sig = Signature.getInstance("SHA1WithRSA");
			sig.initVerify(publicKey);
			sig.update(data.getBytes("utf-8"));
			
			// A signature string that is not valid Base64 decodes to null, which also ends in the
			// catch and returns false.
			return sig.verify(Base64.decode(signature));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
