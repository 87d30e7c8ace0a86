package com.eltavo.teacher.app.pdu.base;

/**
 * Base of the view models that build a page's structure from Pdu.dp.
 */
public abstract class ApiStructure {

    public abstract void load();

    /** A button as the data pool describes it: its text and the command it runs. */
    public static class Button {
        public String text;
        public String cmd;
    }
}
