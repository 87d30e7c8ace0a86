/*
 * Gathers independent helpers in a class with no fields. Date methods each return a fresh
 * timestamp, and clock checks compare a saved System.currentTimeMillis reading with new readings
 * and print the outcome. Throwing methods turn a checked Exception into a RuntimeException, static
 * methods print Hello, and loop methods spin ten empty passes. None of the methods depends on
 * another or on a call order.
 */
package com.eltavo.teacher.view.altyik10;

import java.util.Date;

public class ClockProbe {

    /**
     * Cannot return normally. The checked Exception is thrown and caught within the same try, then
     * surfaces as the cause of a RuntimeException.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

	Date currentDate() {
		return new java.util.Date();
	}

	/**
	 * Prints one of three lines depending on how later clock reads compare with t1. Nothing is
	 * stored or returned.
	 */
	void checkClockDirection() {
        long t1 = System.currentTimeMillis();
        // Each test takes a new reading. If t1 is 500 and this read is 499 because the clock was
        // set back, the first message prints; otherwise a third read decides between the other
        // two.
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

	Date currentDateInstant() {
		return new java.util.Date();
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

	Date currentDateStamp() {
		return new java.util.Date();
	}

	Date currentDateValue() {
		return new java.util.Date();
	}

	/**
	 * Static and independent of any instance; args is never read, so any array, or null, gives the
	 * same output.
	 */
	public static void printGreeting(String[] args) {
		System.out.println("Hello");
	}

	Date currentDateSnapshot() {
		return new java.util.Date();
	}

	void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

	/**
	 * Each call allocates a separate Date, so two results can differ by the time that passed
	 * between the calls.
	 */
	Date currentDateMark() {
		return new java.util.Date();
	}

	void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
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

	public static void printHello(String[] args) {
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

	Date currentDateCapture() {
		return new java.util.Date();
	}

	public static void printWelcome(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Follows the same three-way comparison as the other clock checks, so all of them print the
	 * same three messages.
	 */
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

	void spinIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

	void spinDelay() {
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

	/**
	 * Ten passes with an empty body; the count is constant and nothing escapes the method.
	 */
	void spinCount() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
