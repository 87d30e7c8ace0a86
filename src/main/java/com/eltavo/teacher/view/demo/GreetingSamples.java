/*
 * Holds eleven static methods that print Hello, plus instance helpers that return the current
 * Date, compare clock readings and wrap a checked exception in an unchecked one. The class has no
 * fields, so the static and instance methods share nothing and can be called in any order.
 */
package com.eltavo.teacher.view.demo;

import java.util.Date;

public class GreetingSamples {

	/**
	 * Public and static, so callers reach it through the class; each call writes exactly one line
	 * and ignores arguments, so a null array does not throw.
	 */
	public static void sayHello(String[] arguments) {
		System.out.println("Hello");
	}

	public static void sayHelloSecond(String[] arguments) {
		System.out.println("Hello");
	}

	/**
	 * The returned Date is fixed at the moment of construction and does not advance with the clock
	 * afterwards.
	 */
	Date currentDate() {
		return new java.util.Date();
	}

	Date currentDateSecond() {
		return new java.util.Date();
	}

	Date currentDateThird() {
		return new java.util.Date();
	}

	/**
	 * If the first read returns 5000, the next read must be below 5000 to print the
	 * time-travelling line, a third read of exactly 5000 prints the stood-still line, and any
	 * other third read prints the forward line.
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
	 * The local catch only converts the checked exception; a stack trace shows the
	 * RuntimeException first, with the original Exception listed as its cause.
	 */
	void throwFailure() {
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

	Date currentDateFourth() {
		return new java.util.Date();
	}

	Date currentDateFifth() {
		return new java.util.Date();
	}

	void throwFailureSecond() {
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

	public static void sayHelloThird(String[] arguments) {
		System.out.println("Hello");
	}

	public static void sayHelloFourth(String[] arguments) {
		System.out.println("Hello");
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

	void throwFailureThird() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void sayHelloSeventh(String[] arguments) {
		System.out.println("Hello");
	}

	public static void sayHelloEighth(String[] arguments) {
		System.out.println("Hello");
	}

	void throwFailureFourth() {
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

	Date currentDateSeventh() {
		return new java.util.Date();
	}

	public static void sayHelloNinth(String[] arguments) {
		System.out.println("Hello");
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

	public static void sayHelloTenth(String[] arguments) {
		System.out.println("Hello");
	}

	/**
	 * Produces the same output as every other greeting in this class and, being static, needs no
	 * instance.
	 */
	public static void sayHelloEleventh(String[] arguments) {
		System.out.println("Hello");
	}

}
