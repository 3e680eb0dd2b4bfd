/*
 * Keeps the five strings the class list shows and exposes them through getters;
 * RegisterForClassAdapter joins them into its two text lines.
 */
package com.seltaro.fitness.model;

/** One class of a ClassesSchedule reply, with what the class list shows of it. */
public class TblClasses {
    private final String ClassIdDisplay;
    private final String time;
    private final String time2;
    private final String DescriptionShort;
    private final String ActionTextData;

    /**
     * Every argument is a String, so passing two of them in the wrong order still compiles;
     * callers must follow this parameter order.
     */
    public TblClasses(String ClassIdDisplay, String ClassId, String time, String time2, String Capacity, String Length,
                      String InstructorId, String DescriptionShort, String ScheduledDate, String ActionTextData,
                      String ScheduledTime, String ActionLinkData, String Description, String ImageURL) {
        this.ClassIdDisplay = ClassIdDisplay;
        this.time = time;
        this.time2 = time2;
        this.DescriptionShort = DescriptionShort;
        this.ActionTextData = ActionTextData;
    }

    public String getClassIdDisplay() {
        return ClassIdDisplay;
    }

    public String getTime() {
        return time;
    }

    public String getTime2() {
        return time2;
    }

    public String getDescriptionShort() {
        return DescriptionShort;
    }

    public String getActionTextData() {
        return ActionTextData;
    }
}
