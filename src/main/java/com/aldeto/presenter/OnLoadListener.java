/*
 * Reports a model request's result, error message, or network failure.
 */
package com.aldeto.presenter;

public interface OnLoadListener<T> {
	//ok
	void onSuccess(T bean);
	void onError(String errorCode, String errorMsg);
	//connectError
	void networkError();
}
