/*
 * Stand-in for the update agent's notification server, which can't be had here.
 *
 * Start: java stubs/NotificationServer.java PORT FOLDER   (serves on 127.0.0.1:PORT until stopped)
 *
 * FOLDER holds a folder for each product, named after the id the agent sends, with a file
 * catalogue.txt and the update files. Each line of catalogue.txt is one notification:
 *   message|TEXT
 *   update|VERSION|FILE|TEXT
 * FILE is the name of a file in the product's folder, or a URL handed out as it is (file:///...).
 *
 * GET /notifications?product=ID&version=V&language=L answers the product's messages and its updates
 * newer than V, in catalogue order:
 *   <notifications><notification>TEXT</notification>
 *   <notification update="true" url="http://127.0.0.1:PORT/files/ID/FILE">TEXT</notification></notifications>
 * GET /files/ID/FILE serves an update file. A product without catalogue answers 404, a catalogue
 * that can't be read 500.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class NotificationServer
{
    private static int m_port;
    private static File m_folder;

    public static void main( String[] args ) throws Exception
    {
        m_port = Integer.parseInt(args[0]);
        m_folder = new File(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", m_port), 0);
        server.createContext("/", NotificationServer::handle);
        server.start();
        System.out.println("Notification server on http://127.0.0.1:" + m_port + " serving " + m_folder);
    }

    private static void handle( HttpExchange x ) throws java.io.IOException
    {
        String path = x.getRequestURI().getPath();
        try
        {
            if ( path.equals("/notifications") )
                notifications(x);
            else if ( path.startsWith("/files/") && !path.contains("..") && new File(m_folder, path.substring(7)).isFile() )
                answer(x, 200, Files.readAllBytes(new File(m_folder, path.substring(7)).toPath()));
            else
                answer(x, 404, ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
        catch ( Exception e )
        {
            answer(x, 500, e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void notifications( HttpExchange x ) throws Exception
    {
        Map<String, String> query = new HashMap<>();
        for (String pair : x.getRequestURI().getRawQuery().split("&"))
        {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String product = query.get("product");
        File catalogue = new File(new File(m_folder, product), "catalogue.txt");
        if ( !catalogue.isFile() )
        {
            answer(x, 404, ("No catalogue for " + product).getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<notifications>\n");
        for (String line : Files.readAllLines(catalogue.toPath(), StandardCharsets.UTF_8))
        {
            String[] f = line.split("\\|", -1);
            if ( f[0].equals("message") )
                xml.append("<notification>").append(escape(f[1])).append("</notification>\n");
            else if ( f[0].equals("update") && newer(f[1], query.get("version")) )
            {
                String url = f[2];
                if ( !url.contains("://") )
                    url = "http://127.0.0.1:" + m_port + "/files/" + URLEncoder.encode(product, "UTF-8") + "/" + URLEncoder.encode(f[2], "UTF-8");
                xml.append("<notification update=\"true\" url=\"").append(escape(url)).append("\">")
                   .append(escape(f[3])).append("</notification>\n");
            }
        }
        xml.append("</notifications>\n");
        x.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        answer(x, 200, xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Whether dotted version a is newer than b; missing parts count as 0.
     */
    private static boolean newer( String a, String b )
    {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++)
        {
            int p = i < x.length && x[i].length() > 0 ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].length() > 0 ? Integer.parseInt(y[i]) : 0;
            if ( p != q )
                return p > q;
        }
        return false;
    }

    private static String escape( String s )
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void answer( HttpExchange x, int code, byte[] body ) throws java.io.IOException
    {
        x.sendResponseHeaders(code, body.length);
        try ( OutputStream out = x.getResponseBody() )
        {
            out.write(body);
        }
    }
}
