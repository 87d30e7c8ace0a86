/*
 * Bundles helpers in a class with no fields or shared state. Clock checks save a
 * System.currentTimeMillis value and compare it with new readings, then print whether time went
 * back, stood still or moved on. Other methods return a new Date, print Hello, throw a checked
 * Exception wrapped in a RuntimeException, or loop ten times doing nothing. Every method is
 * self-contained, so any call order gives the same behaviour.
 */
package com.eltavo.teacher.view.altyik10;

import java.util.Date;

public class SpinLoopTester {

    /**
     * Uses the wall clock, which can be adjusted, rather than a monotonic source, so the backwards
     * branch is reachable when the system time is changed between reads.
     */
    void checkClockDirection() {
        long t1 = System.currentTimeMillis();
        // The second and third reads are taken separately. With t1 = 2000, a read of 2000 here
        // skips this branch, and a next read of 2001 sends control to the final branch instead of
        // the equality branch.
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
	 * Returns a new mutable Date for the current moment; the caller owns it and may change it
	 * freely.
	 */
	Date currentDateStamp() {
		return new java.util.Date();
	}

	public static void printGreeting(String[] args) {
		System.out.println("Hello");
	}

	Date currentTimestamp() {
		return new java.util.Date();
	}

	Date currentDateTime() {
		return new java.util.Date();
	}

	/**
	 * Always throws a RuntimeException whose cause is an Exception with message Failed, so callers
	 * must treat any call as failing.
	 */
	void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

	void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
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

	/**
	 * Prints Hello and a line separator, ignoring args.
	 */
	public static void printHello(String[] args) {
		System.out.println("Hello");
	}

	public static void printWelcome(String[] args) {
		System.out.println("Hello");
	}

	void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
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

	public static void printGreetingMessage(String[] args) {
		System.out.println("Hello");
	}

	public static void printBanner(String[] args) {
		System.out.println("Hello");
	}

	void throwWrappedCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

	/**
	 * Same comparisons as the other checks; output goes to standard output only.
	 */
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

	Date currentDateSnapshot() {
		return new java.util.Date();
	}

	/**
	 * The loop bound is fixed at 10 and the body is empty, so the call has no observable result.
	 */
	void spinIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

	void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

	void spinPause() {
        for (int i = 0; i < 10; i++) {
        }
    }

	void spinCycle() {
        for (int i = 0; i < 10; i++) {
        }
    }

	void spinCount() {
        for (int i = 0; i < 10; i++) {
        }
    }

	void spinRound() {
        for (int i = 0; i < 10; i++) {
        }
    }

	/**
	 * Ten empty passes; the counter is local, so repeated calls start from zero each time.
	 */
	void spinBurn() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
