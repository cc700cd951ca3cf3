/*
 * Three public tallies, all zero at construction, which only this package and subclasses can
 * perform.
 */
package com.jp.protection.priv.pro.lserver;

public class Counters {

	public int requests;
	public int failures;
	public int retries;

	protected Counters() {
		this.requests = 0;
		this.failures = 0;
		this.retries = 0;
	}

}
