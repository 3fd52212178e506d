package com.google.b.a.a.a;

/**
 * Gives each thread its own 1024-char buffer.
 */
final class c extends ThreadLocal<char[]> {

	/**
	 * Called once per thread by initialValue, so each thread reuses one buffer.
	 */
	protected char[] a() {
		return new char[1024];
	}

	@Override
	protected char[] initialValue() {
		return a();
	}
}
