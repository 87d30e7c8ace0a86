/*
 * Collects standalone helpers in a class with no fields. They throw a checked Exception wrapped in
 * a RuntimeException, print a fixed greeting from static methods, return a new Date for the
 * current moment, compare successive System.currentTimeMillis readings in one clock check, or run
 * empty ten-pass loops. Each method stands alone and none calls another.
 */
package com.eltavo.teacher.view.altyik10;

import java.util.Date;

public class ClockDiagnostics {

    public static void printGreeting(String[] args) {
		System.out.println("Hello");
	}
    
    /**
     * Throws on every call. The inner Exception is created and caught within the method, so the
     * RuntimeException that escapes carries it as its cause.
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

	void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

	public static void printHello(String[] args) {
		System.out.println("Hello");
	}

	void throwWrappedFault() {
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
	 * Compares one saved reading with later ones. Because each test reads the clock again, the
	 * equality branch can be skipped even when the first two reads matched.
	 */
	void checkClockDirection() {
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

	public static void printGreetingMessage(String[] args) {
		System.out.println("Hello");
	}

	Date currentTimestamp() {
		return new java.util.Date();
	}

	Date currentDateTime() {
		return new java.util.Date();
	}

	public static void printBanner(String[] args) {
		System.out.println("Hello");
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

	void throwWrappedCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

	/**
	 * Returns a Date for the moment of the call, held at millisecond resolution.
	 */
	Date currentDateInstant() {
		return new java.util.Date();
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

	void spinCount() {
        for (int i = 0; i < 10; i++) {
        }
    }

	void spinRound() {
        for (int i = 0; i < 10; i++) {
        }
    }

	void spinBurn() {
        for (int i = 0; i < 10; i++) {
        }
    }

	void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

	void spinTick() {
        for (int i = 0; i < 10; i++) {
        }
    }

	/**
	 * The loop counter is local and the body is empty, so repeated or concurrent calls cannot
	 * affect each other.
	 */
	void spinCycle() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
