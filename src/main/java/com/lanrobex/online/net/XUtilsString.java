/*
 * Receives a request's text result, a failure message and a dismiss signal.
 */
package com.lanrobex.online.net;

public interface XUtilsString {

	void onSuccess(String result);

	void onFailure(String msg);

	void onDismiss();

}
