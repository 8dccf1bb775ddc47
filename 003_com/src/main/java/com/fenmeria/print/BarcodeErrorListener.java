/*
 * Callback contract: one method reports success, the other receives the failure's Exception.
 */
package com.fenmeria.print;

public interface BarcodeErrorListener {
	public void notifySuccess();

	public void notifyException(Exception e);
}
