/*
 * Stand-in for org.ksoap2.SoapFault of ksoap2-android, which no registry here serves: a SOAP fault
 * read from a reply, whose message is the fault string.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public final String faultstring;

    public SoapFault(String faultstring) {
        this.faultstring = faultstring;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }
}
