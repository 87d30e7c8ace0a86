/*
 * Groups standalone routines that touch the system clock, standard output and exception wrapping:
 * static greeting methods, instance methods that return a fresh Date, three-way clock comparisons,
 * checked-to-unchecked exception conversions and empty counting loops. The class has no fields and
 * no method calls another, so any method can run alone, in any order, on any instance.
 */
package com.eltavo.teacher.view.demo;

import java.util.Date;

public class ClockSamples {

	/**
	 * Takes the same parameter list as a main method but never reads the array, so a null or empty
	 * array still prints one line.
	 */
	public static void sayHello(String[] arguments) {
		System.out.println("Hello");
	}

	/**
	 * Each call builds a new mutable Date holding the current wall-clock time in milliseconds, so
	 * a caller that changes it does not affect later results.
	 */
	Date currentDate() {
		return new java.util.Date();
	}

	/**
	 * The baseline is read once, but each condition reads the clock again, so the equality test
	 * compares against a later reading than the first test; the first branch runs only if the wall
	 * clock is set back between reads.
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

	void checkClockSecond() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public static void sayHelloSecond(String[] arguments) {
		System.out.println("Hello");
	}

	Date currentDateSecond() {
		return new java.util.Date();
	}

	Date currentDateThird() {
		return new java.util.Date();
	}

	Date currentDateFourth() {
		return new java.util.Date();
	}

	/**
	 * Always ends by throwing: the checked Exception is caught at once and rethrown as a
	 * RuntimeException with it as cause, so no throws clause is needed, and the wrapper's message
	 * becomes java.lang.Exception: Failed.
	 */
	void throwFailureFirst() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void sayHelloThird(String[] arguments) {
		System.out.println("Hello");
	}

	void throwFailureSecond() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void sayHelloFourth(String[] arguments) {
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

	Date currentDateFifth() {
		return new java.util.Date();
	}

	void throwFailureThird() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void sayHelloFifth(String[] arguments) {
		System.out.println("Hello");
	}

	void throwFailureFourth() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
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

	Date currentDateSixth() {
		return new java.util.Date();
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

	Date currentDateSeventh() {
		return new java.util.Date();
	}

	public static void sayHelloSixth(String[] arguments) {
		System.out.println("Hello");
	}

	void throwFailureSeventh() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	Date currentDateEighth() {
		return new java.util.Date();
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

	/**
	 * Counts from 0 to 9 with an empty body, so it returns without output or any change of state.
	 */
	void spinLoop() {
		for (int i = 0; i < 10; i++) {

		}
	}

	void spinLoopSecond() {
		for (int i = 0; i < 10; i++) {

		}
	}

}
