/*
 * Collects standalone sample routines grouped around the current date: nine methods return a fresh
 * Date, and the rest print a greeting, compare successive clock readings, wrap a checked exception
 * or run an empty loop. The class keeps no state and no method calls another.
 */
package com.eltavo.teacher.view.demo;

import java.util.Date;

public class DateSamples {

	/**
	 * new Date() reads System.currentTimeMillis, so two calls in the same millisecond give equal
	 * but distinct objects.
	 */
	Date currentDate() {
		return new java.util.Date();
	}

	/**
	 * Example: if the baseline is 1000 and the second read is also 1000, the first test fails and
	 * a third read decides the rest; a third read of 1001 prints the moving-forward line even
	 * though the second read matched.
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

	Date currentDateSecond() {
		return new java.util.Date();
	}

	Date currentDateThird() {
		return new java.util.Date();
	}

	/**
	 * Static, so it needs no instance, and the argument array is never read.
	 */
	public static void sayHello(String[] arguments) {
		System.out.println("Hello");
	}

	Date currentDateFourth() {
		return new java.util.Date();
	}

	/**
	 * The catch rethrows immediately, so the method never returns normally; callers get a
	 * RuntimeException whose getCause is the Exception carrying the message Failed.
	 */
	void throwFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void throwFailureSecond() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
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

	void throwFailureThird() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void throwFailureFourth() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void sayHelloSecond(String[] arguments) {
		System.out.println("Hello");
	}

	public static void sayHelloThird(String[] arguments) {
		System.out.println("Hello");
	}

	Date currentDateFifth() {
		return new java.util.Date();
	}

	public static void sayHelloFourth(String[] arguments) {
		System.out.println("Hello");
	}

	void throwFailureFifth() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void sayHelloFifth(String[] arguments) {
		System.out.println("Hello");
	}

	public static void sayHelloSixth(String[] arguments) {
		System.out.println("Hello");
	}

	Date currentDateSixth() {
		return new java.util.Date();
	}

	public static void sayHelloSeventh(String[] arguments) {
		System.out.println("Hello");
	}

	Date currentDateSeventh() {
		return new java.util.Date();
	}

	Date currentDateEighth() {
		return new java.util.Date();
	}

	Date currentDateNinth() {
		return new java.util.Date();
	}

	public static void sayHelloEighth(String[] arguments) {
		System.out.println("Hello");
	}

	void throwFailureSixth() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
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

	/**
	 * The loop counter stays local and the body is empty, so ten iterations leave nothing behind.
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
