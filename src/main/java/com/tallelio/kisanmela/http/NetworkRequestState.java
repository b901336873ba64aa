/*
 * States of a request: not started, in flight, or finished.
 */
package com.tallelio.kisanmela.http;

public enum NetworkRequestState {
	NONE, EXECUTING, EXECUTED
}
