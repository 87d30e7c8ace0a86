/*
 * Plain data holder pairing a block id with an optional nested options object that carries an
 * overflow setting.
 */
package com.eltavo.teacher.app.units.home.model;

public class BlockType {
    public String blockID;
    public static class Option{
        public String overflow;
    }
    public Option options;
}
