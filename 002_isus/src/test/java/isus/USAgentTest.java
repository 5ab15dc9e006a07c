/*
 * Runs the agent through its command line and its API against a notification server started in a
 * separate JVM from stubs/NotificationServer.java. Each update is a shell script that creates a
 * marker file, so a test proves an update ran by finding its marker. The version a test registers,
 * compared with the versions in the catalogues, decides which updates the server offers. Each test
 * gets its own user.home, while the server, catalogues and markers are shared by the whole class.
 */
package isus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class USAgentTest
{
    /**
     * Raw id given to -r; the tests read its values back under GUID_A, which is also its catalogue
     * folder name.
     */
    private static final String A = "0123456789abcdef0123456789abcdef";
    private static final String GUID_A = "{01234567-89AB-CDEF-0123-456789ABCDEF}";
    private static final String B = "LOCAL";

    /**
     * Shared by every test and deleted after the class; holds catalogues, markers, the local
     * script and the server log.
     */
    @ClassRule
    public static TemporaryFolder s_tmp = new TemporaryFolder();
    private static Process s_server;
    private static String s_host;
    private static File s_markers;

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    /**
     * Starts the stand-in server with a catalogue for A (a message, an older and a newer update,
     * the newer served for download) and for B (a newer update given as a file:// URL).
     */
    @BeforeClass
    public static void startServer() throws Exception
    {
        File folder = s_tmp.newFolder("catalogues");
        s_markers = s_tmp.newFolder("markers");
        // Registered at 1.0, A is offered the message and the 2.0 update but not 0.9, so old.sh
        // needs no file.
        write(new File(folder, GUID_A + "/catalogue.txt"),
                "message|Welcome\nupdate|0.9|old.sh|Old update\nupdate|2.0|new.sh|New update\n");
        write(new File(folder, GUID_A + "/new.sh"), script("new"));
        File local = new File(s_tmp.getRoot(), "local.sh");
        write(local, script("local"));
        local.setExecutable(true);
        write(new File(folder, B + "/catalogue.txt"), "update|3.0|file://" + local.getPath() + "|Local update\n");

        // Binding port 0 yields a free port, closed again so the server process can bind it.
        int port;
        try ( ServerSocket free = new ServerSocket(0) )
        {
            port = free.getLocalPort();
        }
        // Uses this JVM's java launcher; the relative path resolves from the 002_isus folder, and
        // output goes to server.log.
        s_server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                new File("../stubs/NotificationServer.java").getAbsolutePath(), "" + port, folder.getPath())
                .redirectErrorStream(true).redirectOutput(new File(s_tmp.getRoot(), "server.log")).start();
        s_host = "http://127.0.0.1:" + port;
        // Waits for the server to accept a connection: 301 tries, 100 ms apart, about 30 seconds,
        // then rethrows.
        for (int i = 0; ; i++)
        {
            try ( Socket s = new Socket("127.0.0.1", port) )
            {
                break;
            }
            catch ( IOException e )
            {
                if ( i == 300 )
                    throw e;
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer()
    {
        s_server.destroy();
    }

    /**
     * Each test starts on a clean database under a new home.
     */
    @Before
    public void newHome() throws IOException
    {
        System.setProperty("user.home", m_tmp.newFolder("home").getPath());
    }

    @Test
    public void registerThenReadBack()
    {
        // One argument of the form -rID,VERSION,LANGUAGE, with no spaces.
        USAgent.main(new String[] { "-r" + A + ",1.2,1031" });
        USAgent a = new USAgent();
        assertEquals("1.2", a.getValue(GUID_A, "version"));
        assertEquals("1031", a.getValue(GUID_A, "language"));
    }

    @Test
    public void configFileStored() throws IOException
    {
        File cfg = m_tmp.newFile("agent.cfg");
        // The host key becomes the notification server URL; any other key, such as colour, is
        // stored as a value.
        write(cfg, "host=http://127.0.0.1:1\ncolour=blue\n");
        USAgent.main(new String[] { "-p", A, "-cfg", cfg.getPath() });
        USAgent a = new USAgent();
        assertEquals("http://127.0.0.1:1", a.getNotificationServerURL(GUID_A));
        assertEquals("blue", a.getValue(GUID_A, "colour"));
    }

    @Test
    public void incompleteCommandsOnlyPrintTheSyntax()
    {
        USAgent.main(new String[] { "-p" });
        USAgent.main(new String[] { "-p", A, "-cfg" });
        USAgent.main(new String[] { "-r" + A });
        // Each command lacks an argument; no database folder shows none of them wrote anything.
        assertFalse(new File(new USAgent().getDatabaseDir()).exists());
    }

    @Test
    public void checkReturnsNewerUpdatesAndRunsTheDownloadedOne() throws Exception
    {
        register(A, "1.0");
        INotificationCollection notes = new USAgent().getNotificationCollection(GUID_A);
        // At registered 1.0: the message always comes, 2.0 is newer and 0.9 is not, giving two
        // notifications in catalogue order.
        assertEquals(2, notes.getCount());
        assertFalse(notes.item(0).isUpdate());
        assertEquals("Welcome", notes.item(0).getProperty(NotificationProperty.NP_TEXT));
        assertTrue(notes.item(1).isUpdate());
        assertEquals("New update", notes.item(1).getProperty(NotificationProperty.NP_TEXT));

        // Expected to download new.sh and run it; the marker is polled since the script may still
        // be running when main returns.
        USAgent.main(new String[] { "-p", A });
        awaitMarker("new");
    }

    @Test
    public void checkRunsALocalUpdate() throws Exception
    {
        register(B, "1.0");
        USAgent.main(new String[] { "-p", B });
        // Asserted without polling, so the local script must have finished when main returns.
        assertTrue(new File(s_markers, "local").exists());
    }

    @Test
    public void serverErrorThrows() throws IOException
    {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Status 500 with length -1, meaning no response body.
        failing.createContext("/", x -> { x.sendResponseHeaders(500, -1); x.close(); });
        failing.start();
        try
        {
            USAgent a = new USAgent();
            a.setNotificationServerURL(B, "http://127.0.0.1:" + failing.getAddress().getPort());
            a.getNotificationCollection(B);
            fail();
        }
        catch ( UpdateServiceException e )
        {
            assertTrue(e.getMessage(), e.getMessage().contains("500"));
        }
        finally
        {
            failing.stop(0);
        }
    }

    @Test
    public void intervalElapsedBeforeAndAfterACheck() throws Exception
    {
        // 5.0 is newer than B's only update, 3.0, so the check offers and runs nothing.
        register(B, "5.0");
        USAgent a = new USAgent();
        a.setIntervalElapse(B, 3600000);
        assertTrue(a.hasIntervalElapsed(B));
        // After a check the interval of 3600000 has not elapsed, while an interval of 0 counts as
        // elapsed at once.
        a.getNotificationCollection(B);
        assertFalse(a.hasIntervalElapsed(B));
        a.setIntervalElapse(B, 0);
        assertTrue(a.hasIntervalElapsed(B));
    }

    @Test
    public void userIdAndValuesKeptAcrossAgents()
    {
        USAgent a = new USAgent();
        assertEquals(0, a.setUserID("user-7"));
        a.setValue(B, "colour", "blue");
        USAgent b = new USAgent();
        assertEquals("user-7", b.getUserID());
        assertEquals("blue", b.getValue(B, "colour"));
    }

    @Test
    public void unregisterForgetsTheProduct()
    {
        register(B, "1.0");
        USAgent a = new USAgent();
        assertTrue(a.isConnectedToNotificationServer(B));
        a.unRegister(B);
        assertNull(a.getValue(B, "version"));
        assertFalse(a.isConnectedToNotificationServer(B));
    }

    @Test
    public void databaseUnderCentralHomeElseBaseDirElseUserHome()
    {
        USAgent a = new USAgent();
        // Central home wins over the product base directory, which wins over user.home.
        assertTrue(a.getDatabaseDir().startsWith(System.getProperty("user.home")));
        a.setProductBaseDir("/opt/base");
        assertTrue(a.getDatabaseDir().startsWith("/opt/base"));
        a.setCentralHome("/srv/central");
        assertTrue(a.getDatabaseDir().startsWith("/srv/central"));
    }

    /**
     * Notifications are shown in a window, which a headless run can't open.
     */
    @Test
    public void showNotificationsOpensAWindowOnlyWhenThereAreAny() throws Exception
    {
        register(B, "5.0");
        USAgent a = new USAgent();
        assertFalse(a.showNotifications(B, 1));
        // At 1.0 the 3.0 update is newer, so a window is attempted; the test requires
        // HeadlessException, and a normal return reaches fail().
        a.setValue(B, "version", "1.0");
        try
        {
            a.showNotifications(B, 1);
            fail();
        }
        catch ( HeadlessException e )
        {
        }
    }

    private static void register( String id, String version )
    {
        // Registers with a version only, then points the product, under its GUID form, at the test
        // server.
        USAgent.main(new String[] { "-r" + id + "," + version });
        new USAgent().setNotificationServerURL(USAgent.convert2GUID(id), s_host);
    }

    private static void awaitMarker( String name ) throws InterruptedException
    {
        File marker = new File(s_markers, name);
        // Up to 100 checks, 100 ms apart, about 10 seconds, before the final assertion.
        for (int i = 0; i < 100 && !marker.exists(); i++)
            Thread.sleep(100);
        assertTrue(marker.exists());
    }

    private static String script( String marker )
    {
        // A /bin/sh script that only creates the named marker file.
        return "#!/bin/sh\ntouch '" + new File(s_markers, marker).getPath() + "'\n";
    }

    private static void write( File file, String text ) throws IOException
    {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
