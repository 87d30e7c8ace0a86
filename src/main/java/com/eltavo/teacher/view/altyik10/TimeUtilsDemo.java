/*
 * Provides helpers in a class with no fields, so calls never share state. The clock checks store
 * one System.currentTimeMillis reading, then test a fresh reading in each condition and print
 * which case held. Date methods return new instances for the call moment, static print methods
 * write Hello, throwing methods wrap a checked Exception in a RuntimeException, and spin methods
 * loop ten times with empty bodies. No method calls another, so none needs setup first.
 */
package com.eltavo.teacher.view.altyik10;

import java.util.Date;

public class TimeUtilsDemo {

    /**
     * Prints one of three messages from the relation between t1 and later clock reads. The call
     * never throws and never returns a value.
     */
    void checkClockDirection() {
        long t1 = System.currentTimeMillis();
        // This read is separate from the one in the next test. With t1 = 3000, a value of 3000
        // here fails, and if the clock ticks to 3001 before the next read, the final message
        // prints although no time had passed at first.
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

	void checkClockDrift() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

	/**
	 * The try block always throws, so the catch always runs and rethrows the Exception as the
	 * cause of a RuntimeException.
	 */
	void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

	void checkClockTicks() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

	/**
	 * Static, so it needs no instance; args is ignored, so it behaves the same for null or any
	 * array.
	 */
	public static void printGreeting(String[] args) {
		System.out.println("Hello");
	}

	void checkClockStable() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

	/**
	 * Builds a new Date on each call, so results from separate calls are distinct objects.
	 */
	Date currentDate() {
		return new java.util.Date();
	}

	public static void printHello(String[] args) {
		System.out.println("Hello");
	}

	void checkClockOffset() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

	public static void printWelcome(String[] args) {
		System.out.println("Hello");
	}

	void checkClockSkew() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

	public static void printGreetingMessage(String[] args) {
		System.out.println("Hello");
	}

	Date currentTimestamp() {
		return new java.util.Date();
	}

	void checkClockSync() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

	void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

	Date currentDateTime() {
		return new java.util.Date();
	}

	Date currentDateStamp() {
		return new java.util.Date();
	}

	void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

	void throwWrappedCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

	void checkClockMonotonic() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

	void checkClockJitter() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

	/**
	 * Uses the same three-way test as the other clock checks, with no bounds or limits applied to
	 * the readings.
	 */
	void checkClockBounds() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

	public static void printBanner(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * The printed line is the only outcome; no state is changed.
	 */
	void checkClockWindow() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

	/**
	 * Returns the current moment as a new Date at millisecond resolution.
	 */
	Date currentDateValue() {
		return new java.util.Date();
	}

	/**
	 * Ten empty passes with i from 0 to 9; nothing is read or written.
	 */
	void spinIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

	void spinDelay() {
        for (int i = 0; i < 10; i++) {
        }
    }

	/**
	 * The constant bound makes the pass count the same on every call.
	 */
	void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
