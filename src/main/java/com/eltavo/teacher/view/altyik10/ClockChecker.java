/*
 * Holds standalone helpers in a class with no fields, so no state is shared between them. The
 * clock checks read System.currentTimeMillis several times and print which way time seemed to
 * move. Other methods return a new java.util.Date, static methods print a fixed greeting, some
 * methods throw a checked exception wrapped in a RuntimeException, and others run empty ten-pass
 * loops. No method calls another, so they can be called in any order and on any instance.
 */
package com.eltavo.teacher.view.altyik10;

import java.util.Date;

public class ClockChecker {

    /**
     * Returns a new Date set to the moment of the call. Each call builds its own mutable object,
     * so a caller can change it without affecting what other calls return.
     */
    Date currentDate() {
		return new java.util.Date();
	}

	Date currentTimestamp() {
		return new java.util.Date();
	}

	/**
	 * Saves one clock reading in t1 and compares it with later readings. The first branch prints
	 * only if the wall clock is set back between the reads, for example by a change to the system
	 * time.
	 */
	void checkClockDirection() {
        long t1 = System.currentTimeMillis();
        // Each condition calls currentTimeMillis again, so the equality test uses a third reading.
        // With t1 = 1000 and a second read of 1000, the less-than test fails; if the third read
        // gives 1001, the equality test also fails and the last message prints.
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

	/**
	 * Ends in a throw on every call. The checked Exception is caught at once and rethrown inside a
	 * RuntimeException, so the method needs no throws clause, and getCause() on the thrown error
	 * returns the inner Exception with message Failed.
	 */
	void throwWrappedFailure() {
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

	/**
	 * Never reads args, so null and an empty array both just print Hello followed by a line
	 * separator.
	 */
	public static void printHello(String[] args) {
		System.out.println("Hello");
	}

	void throwWrappedCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

	void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

	/**
	 * Returns nothing, so the printed line is the only sign of which case was hit.
	 */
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

	public static void printWelcome(String[] args) {
		System.out.println("Hello");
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

	Date currentDateTime() {
		return new java.util.Date();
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

	Date currentDateStamp() {
		return new java.util.Date();
	}

	Date currentDateValue() {
		return new java.util.Date();
	}

	Date currentDateSnapshot() {
		return new java.util.Date();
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

	public static void printBanner(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Runs ten empty passes with i from 0 to 9 and reads or writes no state, so the call returns
	 * with no visible effect.
	 */
	void spinLoop() {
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

	void spinCount() {
        for (int i = 0; i < 10; i++) {
        }
    }

	/**
	 * The bound is fixed at 10, so the number of passes never depends on input or state.
	 */
	void spinRound() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
