/*
 * Holds one notification and runs the file its URL names. getProperty returns the URL for
 * NP_DOWNLOAD_URL and the text for any other property. execute runs the URL as a local file: URI
 * and waits for it; downloadAndExecute first copies the URL's content into the database directory.
 * Either way the file starts as a child process sharing this process's standard streams, and I/O
 * or interrupt failures are traced rather than thrown.
 */
package isus;

import isus.shared.Tracer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

class Notification implements INotification
{
    private boolean m_update;
    private String m_text;
    private String m_url;
    private String m_databaseDir;

    Notification( boolean update, String text, String url, String databaseDir )
    {
        m_update = update;
        m_text = text;
        m_url = url;
        m_databaseDir = databaseDir;
    }

    public boolean isUpdate()
    {
        return m_update;
    }

    public String getProperty( NotificationProperty property )
    {
        if ( property == NotificationProperty.NP_DOWNLOAD_URL )
            return m_url;
        return m_text;
    }

    public void execute()
    {
        // File(URI) accepts only absolute file: URIs and throws IllegalArgumentException for
        // others.
        run( new File(URI.create(m_url)), true );
    }

    public void downloadAndExecute( boolean wait )
    {
        // Named after the last path segment, e.g. .../files/ID/new.sh gives new.sh;
        // REPLACE_EXISTING overwrites an earlier download of that name.
        File file = new File(m_databaseDir, m_url.substring(m_url.lastIndexOf('/') + 1));
        try ( InputStream in = new URL(m_url).openStream() )
        {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch ( IOException e )
        {
            Tracer.trace(this, "Download of " + m_url + " failed: " + e);
            return;
        }
        file.setExecutable(true);
        run( file, wait );
    }

    private void run( File file, boolean wait )
    {
        Tracer.trace(this, "Running " + file);
        try
        {
            Process p = new ProcessBuilder(file.getPath()).inheritIO().start();
            if ( wait )
                p.waitFor();
        }
        catch ( IOException | InterruptedException e )
        {
            Tracer.trace(this, "Running " + file + " failed: " + e);
            if ( e instanceof InterruptedException )
                Thread.currentThread().interrupt();
        }
    }
}
