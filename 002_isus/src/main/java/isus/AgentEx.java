/*
 * Reads and writes a product's update settings (version, language, host, check interval and last
 * check time) and fetches its notifications over HTTP. Every setter calls load, changes the record
 * and writes it back with store, so no record is cached and each call sees the file as it is now.
 * getDatabaseDir is evaluated on every call, so setCentralHome and setProductBaseDir redirect all
 * later reads and writes. load and store share m_unreadable, which keeps a record that exists but
 * could not be read from being overwritten. GetNotificationCollection parses the server's XML into
 * Notification objects and records the check time that HasIntervalElapsed compares against.
 */
package isus;

import isus.shared.Tracer;
import isus.util.MessageBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The agent's engine. Its database is a folder of properties files: one for each registered
 * product, named after the product id, and agent.properties for the user id.
 */
class AgentEx
{
    private static final String DATABASE = ".updateagent";
    private static final String AGENT = "agent";
    private static final String VERSION = "version";
    private static final String LANGUAGE = "language";
    private static final String HOST = "host";
    private static final String INTERVAL = "interval";
    private static final String LAST_CHECK = "lastCheck";
    private static final String USER_ID = "userID";

    private String m_centralHome = null;
    private String m_baseDir = null;
    /**
     * Holds the names whose record file exists but failed on the latest load; store refuses these
     * names, so a partly read or empty record cannot replace the file.
     */
    private final Set<String> m_unreadable = new HashSet<>();

    String getDatabaseDir()
    {
        // The order is central home, then product base dir, then user.home; for example, with no
        // central home and base dir /opt/p the result is /opt/p/.updateagent.
        String home = m_centralHome;
        if ( home == null )
            home = m_baseDir;
        if ( home == null )
            home = System.getProperty("user.home");
        return new File(home, DATABASE).getPath();
    }

    void setCentralHome( String home )
    {
        m_centralHome = home;
    }

    void setProductBaseDir( String baseDir )
    {
        m_baseDir = baseDir;
    }

    String getVersion()
    {
        return "6.0.53066";
    }

    void Register( String productID, String version, String language )
    {
        // Only version and language are replaced; the host, interval and any other keys already in
        // the record are kept.
        Properties record = load(productID);
        record.setProperty(VERSION, version);
        record.setProperty(LANGUAGE, language);
        store(productID, record);
    }

    void UnRegister( String productID, String option )
    {
        Tracer.trace(this, "UnRegister(" + productID + ", " + option + ")");
        // option is only traced; deleting a record that does not exist raises no error, because
        // File.delete just returns false.
        new File(getDatabaseDir(), productID + ".properties").delete();
    }

    void SetHost( String productID, String host )
    {
        setProperty(productID, HOST, host);
    }

    String GetHost( String productID )
    {
        return getProperty(productID, HOST);
    }

    void setProperty( String productID, String name, String value )
    {
        Properties record = load(productID);
        record.setProperty(name, value);
        store(productID, record);
    }

    String getProperty( String productID, String name )
    {
        return load(productID).getProperty(name);
    }

    /**
     * Stores each entry of the properties file in the product's record.
     */
    void setConfigProperties( String productID, String fileName )
    {
        Properties config = new Properties();
        try ( InputStream in = new FileInputStream(fileName) )
        {
            config.load(in);
        }
        catch ( IOException e )
        {
            Tracer.trace(this, "Cannot read " + fileName + ": " + e);
            // If the file cannot be read, the product's record is left untouched.
            return;
        }
        Properties record = load(productID);
        // Entries from the file override record entries with the same key, and keys missing from
        // the file stay as they were.
        record.putAll(config);
        store(productID, record);
    }

    int setUserID( String userID )
    {
        Properties record = load(AGENT);
        record.setProperty(USER_ID, userID);
        // Returns 0 when the agent record was written and 1 when store failed, which includes the
        // case where the existing agent record was unreadable.
        if ( store(AGENT, record) )
            return 0;
        return 1;
    }

    String getUserID()
    {
        return getProperty(AGENT, USER_ID);
    }

    void setIntervalElapse( String productID, long interval )
    {
        setProperty(productID, INTERVAL, Long.toString(interval));
    }

    long getIntervalElapse( String productID )
    {
        // A missing interval reads as 0; a non-numeric stored value makes Long.parseLong throw
        // NumberFormatException.
        return Long.parseLong(load(productID).getProperty(INTERVAL, "0"));
    }

    boolean HasIntervalElapsed( String productID )
    {
        String lastCheck = getProperty(productID, LAST_CHECK);
        // With no recorded check yet, a check is due.
        if ( lastCheck == null )
            return true;
        // Example: last check at 1000 ms, now 5000 and interval 3000 give 4000 >= 3000, so true;
        // with interval 0, any check in the past counts as elapsed.
        return System.currentTimeMillis() - Long.parseLong(lastCheck) >= getIntervalElapse(productID);
    }

    boolean IsConnected( String productID )
    {
        String host = GetHost(productID);
        if ( host == null || host.length() == 0 )
            return false;
        try
        {
            HttpURLConnection c = (HttpURLConnection)new URL(host).openConnection();
            // Any HTTP answer, an error status included, counts as connected; only an IOException,
            // such as a malformed host URL or a refused connection, gives false.
            c.getResponseCode();
            c.disconnect();
            return true;
        }
        catch ( IOException e )
        {
            Tracer.trace(this, host + " does not answer: " + e);
            return false;
        }
    }

    /**
     * Asks the product's server for its notifications:
     * GET host/notifications?product=..&amp;version=..&amp;language=.. answers
     * &lt;notifications&gt;&lt;notification update="true" url=".."&gt;text&lt;/notification&gt;..&lt;/notifications&gt;.
     */
    INotificationCollection GetNotificationCollection( String productID ) throws UpdateServiceException
    {
        Properties record = load(productID);
        Vector notes = new Vector();
        try
        {
            // A missing host puts the text null into the URL, and that failure is wrapped below
            // like any other; version and language default to empty, and all three query values
            // are URL-encoded.
            URL url = new URL(record.getProperty(HOST) + "/notifications?product=" + URLEncoder.encode(productID, "UTF-8")
                    + "&version=" + URLEncoder.encode(record.getProperty(VERSION, ""), "UTF-8")
                    + "&language=" + URLEncoder.encode(record.getProperty(LANGUAGE, ""), "UTF-8"));
            HttpURLConnection c = (HttpURLConnection)url.openConnection();
            // Any status other than 200 becomes an IOException carrying the status code and
            // message.
            if ( c.getResponseCode() != HttpURLConnection.HTTP_OK )
                throw new IOException("The server answered " + c.getResponseCode() + " " + c.getResponseMessage());
            NodeList list;
            try ( InputStream in = c.getInputStream() )
            {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // External entities and DTDs are not loaded, so an answer cannot pull in other files or hosts.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                list = factory.newDocumentBuilder().parse(in).getElementsByTagName("notification");
            }
            for (int i = 0; i < list.getLength(); i++)
            {
                Element e = (Element)list.item(i);
                // getAttribute returns an empty string for a missing attribute, so update is true
                // only for the exact text true, and a missing url becomes empty.
                notes.addElement( new Notification("true".equals(e.getAttribute("update")), e.getTextContent(), e.getAttribute("url"), getDatabaseDir()) );
            }
        }
        catch ( Exception e )
        {
            // Every failure, from building the URL to parsing, surfaces as an
            // UpdateServiceException that keeps the cause.
            throw new UpdateServiceException(e.getMessage(), e);
        }
        // The check time is recorded only after a successful fetch, so a failed fetch does not
        // restart the interval.
        record.setProperty(LAST_CHECK, Long.toString(System.currentTimeMillis()));
        store(productID, record);
        return new NotificationCollection(notes);
    }

    /**
     * Shows the text of each of the product's notifications.
     */
    boolean AppUpdate( String productID, int version ) throws UpdateServiceException
    {
        Tracer.trace(this, "AppUpdate(" + productID + ", " + version + ")");
        // version is only traced; the request uses the stored record, and a fetch failure
        // propagates before any box is shown.
        INotificationCollection notes = GetNotificationCollection(productID);
        for (int i = 0; i < notes.getCount(); i++)
        {
            MessageBox box = new MessageBox("Update Service", 1);
            box.setText( notes.item(i).getProperty(NotificationProperty.NP_TEXT) );
            box.show();
        }
        // True when at least one notification was shown.
        return notes.getCount() > 0;
    }

    private Properties load( String name )
    {
        Properties record = new Properties();
        File file = new File(getDatabaseDir(), name + ".properties");
        // The flag is cleared first, so a record that reads cleanly again becomes writable.
        m_unreadable.remove(name);
        if ( !file.exists() )
            return record;
        try ( InputStream in = new FileInputStream(file) )
        {
            record.load(in);
        }
        catch ( IOException e )
        {
            Tracer.trace(this, "Cannot read " + file + ": " + e);
            // The partly filled record is still returned, but store now refuses this name until a
            // later load succeeds.
            m_unreadable.add(name);
        }
        return record;
    }

    private boolean store( String name, Properties record )
    {
        if ( m_unreadable.contains(name) )
        {
            Tracer.trace(this, "Cannot store " + name + ": the existing record could not be read");
            return false;
        }
        File dir = new File(getDatabaseDir());
        // If the folder cannot be made, opening the file below fails and store returns false.
        dir.mkdirs();
        try ( OutputStream out = new FileOutputStream(new File(dir, name + ".properties")) )
        {
            // The whole record replaces the file's contents; with a null comment, Properties.store
            // writes only its date line above the entries.
            record.store(out, null);
            return true;
        }
        catch ( IOException e )
        {
            Tracer.trace(this, "Cannot store " + name + ": " + e);
            return false;
        }
    }
}
