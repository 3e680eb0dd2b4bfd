package com.seltaro.fitness.https;

import org.ksoap2.serialization.SoapObject;

/**
 * Hears the end of a SoapData call, on SoapData's own thread: the result object with the tag the
 * call was started with, or an error text ("No data found" when the reply holds no result).
 */
public interface SoapListener {
    /**
     * tag tells apart several calls that share one listener.
     */
    void onSoapResponse(SoapObject soapObject, int tag);

    void onSoapError(String soapError);
}
