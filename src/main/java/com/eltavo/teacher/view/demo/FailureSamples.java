/*
 * Gathers standalone routines: seven methods always throw an unchecked exception, eight run an
 * empty loop, and the rest print a greeting, return the current Date or compare clock readings.
 * Nothing is shared between methods and none calls another, so the order of calls does not matter.
 */
package com.eltavo.teacher.view.demo;

import java.util.Date;

public class FailureSamples {

	/**
	 * Because the catch immediately rethrows, the method never returns normally; the
	 * RuntimeException's message is built from its cause, giving java.lang.Exception: Failed.
	 */
	void throwFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Prints Hello followed by the platform line separator; the arguments parameter has no effect.
	 */
	public static void sayHello(String[] arguments) {
		System.out.println("Hello");
	}

	Date currentDate() {
		return new java.util.Date();
	}

	Date currentDateSecond() {
		return new java.util.Date();
	}

	Date currentDateThird() {
		return new java.util.Date();
	}

	void throwFailureSecond() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Three separate reads happen, one stored in now and one per condition, so the outcome depends
	 * on how the clock moves across two comparisons rather than one.
	 */
	void checkClockThird() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	void checkClock() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	Date currentDateFourth() {
		return new java.util.Date();
	}

	void throwFailureThird() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void sayHelloFourth(String[] arguments) {
		System.out.println("Hello");
	}

	/**
	 * The counter is local and the body is empty, so after ten iterations the method leaves no
	 * output or state.
	 */
	void spinLoop() {
		for (int i = 0; i < 10; i++) {

		}
	}

	void spinLoopSecond() {
		for (int i = 0; i < 10; i++) {

		}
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

	Date currentDateFifth() {
		return new java.util.Date();
	}

	void throwFailureFourth() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void spinLoopThird() {
		for (int i = 0; i < 10; i++) {

		}
	}

	void spinLoopFourth() {
		for (int i = 0; i < 10; i++) {

		}
	}

	void spinLoopFifth() {
		for (int i = 0; i < 10; i++) {

		}
	}

	void spinLoopSixth() {
		for (int i = 0; i < 10; i++) {

		}
	}

	void throwFailureFifth() {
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

	/**
	 * Static like the other greetings here, so it can be called through the class without creating
	 * an instance.
	 */
	public static void sayHelloFifth(String[] arguments) {
		System.out.println("Hello");
	}

	void throwFailureSixth() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void throwFailureSeventh() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void spinLoopSeventh() {
		for (int i = 0; i < 10; i++) {

		}
	}

	void spinLoopEighth() {
		for (int i = 0; i < 10; i++) {

		}
	}

	/**
	 * Returns a new object on each call, so no two callers ever share a Date instance.
	 */
	Date currentDateSixth() {
		return new java.util.Date();
	}

}
