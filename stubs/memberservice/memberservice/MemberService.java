/*
 * Stand-in for the gym's member web service (<url>/m/ShapeAppMemberInterface.asmx), which cannot be
 * had here. A small HTTP server on 127.0.0.1, JDK only, that answers the SOAP 1.1 methods the app calls with
 * .NET DataSet-shaped replies, each computed from the request and the data in members.tsv beside
 * this file, and answers a GET under /qr/ with a placeholder PNG for the member's QR image.
 * Alone: java -cp <test classpath> memberservice.MemberService <port>
 */
package memberservice;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MemberService {
    static final String PATH = "/m/ShapeAppMemberInterface.asmx";

    private final ServerSocket server;
    /** Table name to its rows; each row maps a column to its value, in column order. */
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();

    /** Serves the given data (the format of members.tsv) on 127.0.0.1; port 0 takes a free one. */
    public MemberService(int port, String data) throws IOException {
        Map<String, List<String>> columns = new HashMap<>();
        for (String line : data.split("\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            List<String> cells = Arrays.asList(line.split("\t", -1));
            if (cells.get(0).equals("columns")) {
                columns.put(cells.get(1), cells.subList(2, cells.size()));
                tables.put(cells.get(1), new ArrayList<Map<String, String>>());
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            List<String> names = columns.get(cells.get(0));
            for (int i = 0; i < names.size(); i++) {
                if (!cells.get(i + 1).equals("-")) {
                    row.put(names.get(i), cells.get(i + 1));
                }
            }
            tables.get(cells.get(0)).add(row);
        }
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(this::serve, "member-service");
        serving.setDaemon(true);
        serving.start();
    }

    /** The data file beside this class. */
    public static String defaultData() {
        try (Scanner in = new Scanner(MemberService.class.getResourceAsStream("members.tsv"), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** This server's own address, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    public void stop() throws IOException {
        server.close();
    }

    /** One request a connection, one at a time, until stopped. */
    private void serve() {
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                handle(new DataInputStream(new BufferedInputStream(client.getInputStream())), client.getOutputStream());
            } catch (IOException e) {
                // stopped, or the client went away
            }
        }
    }

    /**
     * The method is taken from the first element in the SOAP body, and the SOAPAction header is
     * ignored, whereas an ASMX service routes SOAP 1.1 calls by SOAPAction by default.
     */
    private void handle(DataInputStream in, OutputStream out) throws IOException {
        String[] request = line(in).split(" ");
        int length = 0;
        for (String header = line(in); !header.isEmpty(); header = line(in)) {
            if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        in.readFully(body);
        // The app sends "//m/..." once its stored url ends in "/"; the path is the request's as sent.
        if (request[0].equals("GET") && request[1].startsWith("/qr/")) {
            BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            reply(out, "200 OK", "image/png", png.toByteArray());
        } else if (request[0].equals("POST") && (request[1].equals(PATH) || request[1].equals("/" + PATH))) {
            String envelope;
            String status = "200 OK";
            try {
                envelope = answer(new ByteArrayInputStream(body));
            } catch (Exception e) {
                status = "500 Internal Server Error";
                envelope = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(e.getMessage())
                        + "</faultstring></soap:Fault>";
            }
            reply(out, status, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + envelope + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
        } else {
            reply(out, "404 Not Found", "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String line(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            line.append((char) c);
        }
        return line.toString().trim();
    }

    /** The body of the reply to the method in the request envelope. */
    private String answer(InputStream request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element body = (Element) factory.newDocumentBuilder().parse(request).getDocumentElement()
                .getElementsByTagNameNS("*", "Body").item(0);
        Element call = firstElement(body.getFirstChild());
        Map<String, String> params = new HashMap<>();
        for (Element p = firstElement(call.getFirstChild()); p != null; p = firstElement(p.getNextSibling())) {
            params.put(p.getLocalName(), p.getTextContent());
        }
        String method = call.getLocalName();
        String result;
        switch (method) {
            case "GetMemberAppTabs":
                List<Map<String, String>> tabs = without(rows("tab", "UserId", params.get("UserId")), "UserId");
                for (Map<String, String> tab : tabs) {
                    if (tab.containsKey("Param")) {
                        tab.put("BaseURL", url());
                    }
                }
                result = dataSet("DocumentElement", "tblMemberAppTabs", tabs);
                break;
            case "GetEarnedPointsByUser":
                result = dataSet("DocumentElement", "tblEarnedPoints", without(rows("reward", "UserId", params.get("UserId")), "UserId"));
                break;
            case "getShareAppData":
            case "getShareBackData":
                List<Map<String, String>> members = rows("member", "Token", params.get("Token"));
                Map<String, String> member = new LinkedHashMap<>();
                member.put("IsError", members.isEmpty() ? "YES" : "NO");
                member.put("ErrorMessage", members.isEmpty() ? "This share link is not valid." : "");
                if (!members.isEmpty()) {
                    member.putAll(members.get(0));
                    member.remove("Token");
                }
                result = dataSet("DocumentElement", "tblAuthenticateMember", Arrays.asList(member));
                break;
            case "ClassesSchedule":
                result = classes(day(params.get("Date")));
                break;
            case "CheckIsHoliday":
                List<Map<String, String>> holidays = rows("holiday", "Date", new SimpleDateFormat("MM/dd").format(day(params.get("Date"))));
                Map<String, String> holiday = new LinkedHashMap<>();
                holiday.put("IsError", "NO");
                holiday.put("IsHoliday", holidays.isEmpty() ? "False" : "True");
                if (!holidays.isEmpty()) {
                    holiday.put("Message", holidays.get(0).get("Message"));
                    holiday.put("Name", holidays.get(0).get("Name"));
                }
                result = dataSet("DocumentElement", "tblHoliday", Arrays.asList(holiday));
                break;
            default:
                throw new IllegalArgumentException("Server did not recognize the method " + method + ".");
        }
        return "<" + method + "Response xmlns=\"" + call.getNamespaceURI() + "\">"
                + (result == null ? "" : "<" + method + "Result>" + result + "</" + method + "Result>")
                + "</" + method + "Response>";
    }

    /**
     * The timetable's classes on the day's weekday, dated that day: today's in the top-three form
     * (DataSet ClassesSchedule), any other day's in the single-table form.
     */
    private String classes(Date day) {
        String weekday = new SimpleDateFormat("EEE", Locale.US).format(day);
        List<Map<String, String>> classes = new ArrayList<>();
        for (Map<String, String> row : tables.get("class")) {
            if (Arrays.asList(row.get("Days").split(",")).contains(weekday)) {
                classes.add(row);
            }
        }
        classes = without(classes, "Days");
        for (Map<String, String> dated : classes) {
            dated.put("ScheduledDate", new SimpleDateFormat("MM/dd/yyyy").format(day));
        }
        boolean today = new SimpleDateFormat("yyyyMMdd").format(day).equals(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        return today ? dataSet("ClassesSchedule", "tblClassesScheduleOnlyTopThree", classes)
                : dataSet("DocumentElement", "tblClassesScheduleOnly", classes);
    }

    /** The date as the app shows and sends it, "EE MMMM dd, yyyy" in the default locale. */
    private static Date day(String text) throws ParseException {
        return new SimpleDateFormat("EE MMMM dd, yyyy").parse(text);
    }

    private List<Map<String, String>> rows(String table, String column, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : tables.get(table)) {
            if (row.get(column).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    private static List<Map<String, String>> without(List<Map<String, String>> rows, String column) {
        List<Map<String, String>> kept = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> copy = new LinkedHashMap<>(row);
            copy.remove(column);
            kept.add(copy);
        }
        return kept;
    }

    /** A DataSet as .NET writes it: its schema, then a diffgram holding one element per row; null with no rows. */
    private static String dataSet(String name, String rowName, List<Map<String, String>> rows) {
        if (rows.isEmpty()) {
            return null;
        }
        // The schema names only the DataSet element, with no tables or columns, whereas .NET
        // writes a schema that describes each table and its columns ahead of the diffgram.
        StringBuilder xml = new StringBuilder("<xs:schema id=\"").append(name)
                .append("\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">")
                .append("<xs:element name=\"").append(name).append("\" msdata:IsDataSet=\"true\" /></xs:schema>")
                .append("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">")
                .append('<').append(name).append(" xmlns=\"\">");
        for (int i = 0; i < rows.size(); i++) {
            xml.append('<').append(rowName).append(" diffgr:id=\"").append(rowName).append(i + 1)
                    .append("\" msdata:rowOrder=\"").append(i).append("\">");
            for (Map.Entry<String, String> cell : rows.get(i).entrySet()) {
                xml.append('<').append(cell.getKey()).append('>').append(escape(cell.getValue()))
                        .append("</").append(cell.getKey()).append('>');
            }
            xml.append("</").append(rowName).append('>');
        }
        return xml.append("</").append(name).append("></diffgr:diffgram>").toString();
    }

    private static Element firstElement(Node node) {
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        MemberService service = new MemberService(Integer.parseInt(args[0]), defaultData());
        System.out.println("Member web-service stand-in at " + service.url() + PATH.substring(1));
        Thread.currentThread().join();
    }
}
