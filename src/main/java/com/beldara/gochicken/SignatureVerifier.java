package com.beldara.gochicken;

import org.json.JSONObject;

/**
 * Signature Verifier
 * 
 */
public final class SignatureVerifier {

    /**
     * payment result
     */
    private String payResult;

    /**
     * Create a new instance
     * 
     * @param payResult the pay result
     */
    public SignatureVerifier(String payResult) {
        this.payResult = payResult;
    }

    /**
     * Check the signature of the payment.
     * 
     * @return 1 if the sign type is not RSA or the RSA check does not pass, 0 on a parse error, 2 otherwise
     */
    public final int verify() {
        int result = 2;
        try {
            JSONObject byResults = AppUtils.parseParams(payResult, ";");
            String data = byResults.getString("result");
            String splitString = "&sign_type=";
            data = data.substring(1, data.length() - 1);
            String signedData = data.substring(0, data.indexOf(splitString));
            JSONObject json = AppUtils.parseParams(data, "&");
            String signType = json.getString("sign_type").replace("\"", "");
            String sign = json.getString("sign").replace("\"", "");
            if (signType.equalsIgnoreCase("RSA")) {
                if (!RsaSigner.verify(signedData, sign, 
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCB2LtB7lbnITEj0HErtsf/r29nWW3XhTwjR6es YfKq"
                                + "AySjcv2lknHlAX7Hyxkl0TtEpM3+WVxViIA0HeFh0REP20j9X/9xuRp3/V+X+ZyqW9Nh5Qkv /RYHx90v"
                                + "6M0PnhVWXbkf6uRVFbrF0D3CaJf8Pe7q+5VuzHk9ffDkLhQ1IQIDAQAB")) {
                    result = 1;
                }
            } else {
                result = 1;
            }
        } catch (Exception ef) {
            ef.printStackTrace();
            result = 0;
        }
        return result;
    }

}
