/*
 * Bundles standalone routines centred on failures and clock checks: nine methods always throw a
 * RuntimeException that wraps a checked Exception, and five compare successive
 * System.currentTimeMillis readings, alongside greeting, current-date and empty-loop helpers. No
 * fields exist and no method calls another, so each runs independently.
 */
package com.eltavo.teacher.view.demo;

import java.util.Date;

public class TimeChecks {

	/**
	 * Wrapping the checked Exception lets the method omit a throws clause; callers must catch
	 * RuntimeException and read getCause to reach the Failed message.
	 */
	void throwFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * currentTimeMillis is wall-clock time and can step backwards when the system clock is
	 * adjusted, which is the only way the first branch runs; the equal branch needs the third read
	 * to land in the same millisecond as the baseline.
	 */
	void checkClock() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	/**
	 * Static entry-style signature; the array is ignored and Hello is written to standard output.
	 */
	public static void sayHello(String[] arguments) {
		System.out.println("Hello");
	}

	void checkClockSecond() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	void throwFailureSecond() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Each call allocates a new Date stamped with the current millisecond, so results from
	 * separate calls can differ.
	 */
	Date currentDate() {
		return new java.util.Date();
	}

	Date currentDateSecond() {
		return new java.util.Date();
	}

	void throwFailureThird() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void sayHelloSecond(String[] arguments) {
		System.out.println("Hello");
	}

	void checkClockThird() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public static void sayHelloThird(String[] arguments) {
		System.out.println("Hello");
	}

	Date currentDateThird() {
		return new java.util.Date();
	}

	void throwFailureFourth() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	Date currentDateFourth() {
		return new java.util.Date();
	}

	Date currentDateFifth() {
		return new java.util.Date();
	}

	void throwFailureFifth() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void throwFailureSixth() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void checkClockFourth() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public static void sayHelloFourth(String[] arguments) {
		System.out.println("Hello");
	}

	void throwFailureSeventh() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void throwFailureEighth() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void checkClockFifth() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public static void sayHelloFifth(String[] arguments) {
		System.out.println("Hello");
	}

	void throwFailureNinth() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Ten iterations with an empty body; nothing is computed or kept, so the call has no visible
	 * effect.
	 */
	void spinLoop() {
		for (int i = 0; i < 10; i++) {

		}
	}

	void spinLoopSecond() {
		for (int i = 0; i < 10; i++) {

		}
	}

	void spinLoopThird() {
		for (int i = 0; i < 10; i++) {

		}
	}

	/**
	 * Repeats the same empty ten-step count as the other loops, leaving no output or state behind.
	 */
	void spinLoopFourth() {
		for (int i = 0; i < 10; i++) {

		}
	}

}
