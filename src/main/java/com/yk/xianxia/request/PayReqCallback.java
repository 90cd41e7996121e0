/*
 * Tells the caller of a prepay request whether it succeeded, with the filled PayReq on success.
 */
package com.yk.xianxia.request;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信预支付的回调，成功时带回已填 partnerId、prepayId、packageValue 的 PayReq
 */
public interface PayReqCallback {
	void isSuccess(boolean isSuccess, PayReq req);
}
