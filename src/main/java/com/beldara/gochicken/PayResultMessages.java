/*
 * Turns a payment result code string into a display message prefixed with the code.
 */
package com.beldara.gochicken;

public final class PayResultMessages {
	/**
	 * Each code is compared by calling equals on the literal, so a null code falls through to the
	 * last branch. For example, "6001" gives its fixed text, while an unlisted "1234" gives
	 * "1234:未知错误" and null gives "null:未知错误".
	 */
	public static String describe(String resultCode) {
		String message;

		if ("9000".equals(resultCode)) {
			message = "9000:操作成功";
		}
		else if ("4000".equals(resultCode)) {
			message = "4000:系统异常";
		}
		else if ("4001".equals(resultCode)) {
			message = "4001:数据格式不正确";
		}
		else if ("4003".equals(resultCode)) {
			message = "4003:该用户绑定的支付宝账户被冻结或不允许支付";
		}
		else if ("4004".equals(resultCode)) {
			message = "4004:该用户已解除绑定";
		}
		else if ("4005".equals(resultCode)) {
			message = "4005:绑定失败或没有绑定";
		}
		else if ("4006".equals(resultCode)) {
			message = "4006:订单支付失败";
		}
		else if ("4010".equals(resultCode)) {
			message = "4010:重新绑定账户";
		}
		else if ("6000".equals(resultCode)) {
			message = "6000:支付服务正在进行升级操作";
		}
		else if ("6001".equals(resultCode)) {
			message = "6001:用户中途取消支付操作";
		}
		else {
			message = resultCode + ":未知错误";
		}

		return message;
	}
}
