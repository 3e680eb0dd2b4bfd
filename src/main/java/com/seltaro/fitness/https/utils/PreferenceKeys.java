/*
 * Gathers final String key names for the code that stores and reads back user and login values, so
 * both sides use identical spellings.
 */
package com.seltaro.fitness.https.utils;

public class PreferenceKeys {
    public static final String ISFORMSUBMITTED="formSubmitted";
    public static final String FirstName="FirstName";
    public static final String LastName="LastName";
    public static final String DispalyName="DispalyName";
    public static final String Email="Email";
    public static final String UserId="UserId";

    public static final String Date="Date";
    public static final String Username="username";
    public static final String Password="password";
    /**
     * The field name and its key text differ: this field maps to "AccessCode", while the field
     * AccessCode maps to "UserId".
     */
    public static final String discount_code="AccessCode";
    public static final String URL="url";
    public static final String PlatformID="PlatformID";
    public static final String BarCodeImageURL="BarCodeImageURL";
    public static final String URLLogin="URLLogin";
    /**
     * Same text as UserId, so writing under either key overwrites the value stored under the
     * other.
     */
    public static final String AccessCode="UserId";
    public static final String BarCodeLogin="BarCodeLogin";
    public static final String Type="Type";
    public static final String TypeDisplay="TypeDisplay";


    public static final String BaseUrlShareApp="BaseURL";
    public static final String ParamShareApp="Param";
}
