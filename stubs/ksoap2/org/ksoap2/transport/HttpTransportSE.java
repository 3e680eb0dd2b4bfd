/*
 * Stand-in for org.ksoap2.transport.HttpTransportSE of ksoap2-android, which no registry here
 * serves: POSTs the envelope over HTTP with the SOAPAction header and reads the reply into it.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(envelope.write().getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            // A fault comes with status 500; any other failure status has no envelope to read.
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
                // ksoap2 throws HttpResponseException here, an IOException subclass that carries
                // the status, while this stub throws a plain IOException.
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try (InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream()) {
                envelope.parse(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
