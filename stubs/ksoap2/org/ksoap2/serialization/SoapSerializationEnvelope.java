/*
 * Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope of ksoap2-android, which no
 * registry here serves. It writes the request in the .NET style (the method's children in its
 * namespace) and reads the reply body into SoapObjects: an element with child elements becomes a
 * SoapObject of type anyType, a text-only element its text, an empty element an empty SoapObject.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Set by callers as for the real library; only the .NET form is written. */
    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /** The first property of the reply body, null when there is none; a fault is thrown. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        // When there are several properties, ksoap2 returns them all in a Vector, while this stub
        // returns only the first.
        return body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public String write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>")
                .append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        for (int i = 0; i < request.values.size(); i++) {
            Object value = request.values.get(i);
            xml.append('<').append(request.names.get(i)).append('>')
                    .append(value == null ? "" : escape(value.toString()))
                    .append("</").append(request.names.get(i)).append('>');
        }
        return xml.append("</").append(request.name).append("></v:Body></v:Envelope>").toString();
    }

    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = firstChild(firstChild(factory.newDocumentBuilder().parse(in).getDocumentElement()));
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP reply: " + e.getMessage(), e);
        }
        if ("Fault".equals(body.getLocalName())) {
            bodyIn = new SoapFault(childText(body, "faultstring"));
        } else {
            bodyIn = read(body);
        }
    }

    private static Object read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), "anyType");
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                object.addProperty(child.getLocalName(), read((Element) child));
            }
        }
        String text = element.getTextContent();
        // A text-only element becomes a String here, while ksoap2 gives a SoapPrimitive whose
        // toString is that text.
        return object.getPropertyCount() == 0 && !text.isEmpty() ? text : object;
    }

    private static Element firstChild(Element element) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        throw new IllegalArgumentException("no element inside " + element.getLocalName());
    }

    private static String childText(Element element, String name) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (name.equals(child.getLocalName())) {
                return child.getTextContent();
            }
        }
        return null;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
