package com.seltaro.fitness.https;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Calls one method of the member web service on its own thread: sends the request as a .NET-style
 * SOAP 1.1 envelope to url and tells the listener, on this thread, what came back.
 */
public class SoapData extends Thread {
    private final String soapAction;
    private final String url;
    private final SoapObject request;
    private final SoapListener listener;
    private final int tag;

    /**
     * methodName and namespace are not kept. Only the request object and the soap action are sent.
     */
    public SoapData(String soapAction, String methodName, String namespace, String url, SoapObject request,
                    SoapListener listener, int tag) {
        this.soapAction = soapAction;
        this.url = url;
        this.request = request;
        this.listener = listener;
        this.tag = tag;
    }

    /**
     * The listener runs on this worker thread, so it must post any view or toast work to the main
     * thread.
     */
    @Override
    public void run() {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet switches kSOAP2 to the parameter form .NET services read.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        Object result;
        try {
            new HttpTransportSE(url).call(soapAction, envelope);
            // A reply whose result is a primitive or absent is not a SoapObject and ends below as
            // "No data found".
            result = envelope.getResponse();
        } catch (Exception e) {
            // A SOAP fault's message is its fault string; a failed connection names its cause.
            listener.onSoapError(e.getMessage() != null ? e.getMessage() : e.toString());
            // Each run makes exactly one listener call: this error, or one of the two below.
            return;
        }
        if (result instanceof SoapObject) {
            listener.onSoapResponse((SoapObject) result, tag);
        } else {
            listener.onSoapError("No data found");
        }
    }
}
