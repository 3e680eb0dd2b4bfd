/*
 * Stand-in for org.ksoap2.SoapEnvelope of ksoap2-android, which no registry here serves: only the
 * members that the app's SoapData calls.
 */
package org.ksoap2;

public class SoapEnvelope {
    /** SOAP 1.1, the version the member web service speaks. */
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Only SOAP 1.1 is written and read. */
    public SoapEnvelope(int version) {
    }
}
