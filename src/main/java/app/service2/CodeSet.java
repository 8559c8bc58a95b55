/*
 * Holds a fixed set of integer codes in a HashSet, exposed under two names that refer to the same
 * object.
 */
package app.service2;

import java.util.HashSet;

public final class CodeSet {
    
    static 
    {
        // Filled once at class load; 401 is added twice, and since a HashSet keeps one copy of
        // each value the set holds 23 values.
        CODES = new HashSet<>();
        CodeSet.CODES.add(Integer.valueOf(1));
        CodeSet.CODES.add(Integer.valueOf(2));
        CodeSet.CODES.add(Integer.valueOf(3));
        CodeSet.CODES.add(Integer.valueOf(4));
        CodeSet.CODES.add(Integer.valueOf(5));
        CodeSet.CODES.add(Integer.valueOf(6));
        CodeSet.CODES.add(Integer.valueOf(7));
        CodeSet.CODES.add(Integer.valueOf(100));
        CodeSet.CODES.add(Integer.valueOf(101));
        CodeSet.CODES.add(Integer.valueOf(200));
        CodeSet.CODES.add(Integer.valueOf(201));
        CodeSet.CODES.add(Integer.valueOf(202));
        CodeSet.CODES.add(Integer.valueOf(203));
        CodeSet.CODES.add(Integer.valueOf(204));
        CodeSet.CODES.add(Integer.valueOf(206));
        CodeSet.CODES.add(Integer.valueOf(400));
        CodeSet.CODES.add(Integer.valueOf(401));
        CodeSet.CODES.add(Integer.valueOf(401));
        CodeSet.CODES.add(Integer.valueOf(410));
        CodeSet.CODES.add(Integer.valueOf(411));
        CodeSet.CODES.add(Integer.valueOf(420));
        CodeSet.CODES.add(Integer.valueOf(421));
        CodeSet.CODES.add(Integer.valueOf(450));
        CodeSet.CODES.add(Integer.valueOf(451));
    }
    
    public static final HashSet<Integer> CODES;
    /**
     * Same instance as CODES, so a change through either name shows through the other; it is
     * assigned after the static block, which has already set CODES.
     */
    public static final HashSet<Integer> codes = CODES;
}
