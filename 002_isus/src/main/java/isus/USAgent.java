/*
 * Wraps a single AgentEx behind the IUSAgent interface, passing most calls straight through and
 * logging some of them with Tracer. A static block works out the running Java version once, and
 * CheckVersion uses that result to decide whether register does anything. main reads the
 * command-line arguments into a product code, an option, a config name, a port and a language. It
 * checks them and then does one of four things: registers the product, writes config properties,
 * sets a shutdown system property, or contacts the notification server and runs the first update
 * it finds.
 */
package isus;

import isus.shared.Tracer;
import isus.util.MessageBox;

import java.util.Stack;

public class USAgent implements IUSAgent{
    static final String JAVA_1_0 = "1.0";
    static final String JAVA_1_1 = "1.1";
    static final String JAVA_1_2 = "1.2";
    static final String JAVA_1_3 = "1.3";
    static final String JAVA_1_4 = "1.4";

    /**
     * Set once by the static block below; read by getJavaVersion and CheckVersion.
     */
    private static String m_javaVersion = null;
    /**
     * System property key that main sets to "true" for the -appmenu option.
     */
    static final String SHUT_DOWN = "SHUT_DOWN";

    /**
     * Every instance method delegates to this object, so all state lives in AgentEx; main's -cfg
     * path builds its own separate AgentEx instead.
     */
    private AgentEx m_agent = new AgentEx();

    /**
     * This static constructor is called once by the JRE to establish the JRE version.
     */
    static {
        try
        {
            // Each probe runs only if the one before it loaded, so the first missing class throws
            // and the field keeps the last version assigned before it; for example, if StrictMath
            // fails to load the value stays JAVA_1_2.
            m_javaVersion = JAVA_1_0;
            Class.forName("java.lang.Void"); // Introduced in 1.1
            m_javaVersion = JAVA_1_1;
            Class.forName("java.lang.ThreadLocal"); // Introduced in 1.2
            m_javaVersion = JAVA_1_2;
            Class.forName("java.lang.StrictMath"); // Introduced in 1.3
            m_javaVersion = JAVA_1_3;
            Class.forName("java.lang.CharSequence"); // Introduced in 1.4
            m_javaVersion = JAVA_1_4;
        }
        catch ( Throwable t )
        {
        }
    }

    private static void logException( Exception e )
    {
    }

    static String convert2GUID(String ident)
    {
        // Always uppercases; input that already starts with a brace, or is not exactly 32
        // characters long, is returned otherwise unchanged, and a null ident throws
        // NullPointerException here.
        String guid = ident.toUpperCase();
        if ( ident.startsWith("{") )
            return guid;
        if ( ident.length() != 32 )
            return guid;
        // Splits the 32 characters 8-4-4-4-12, so "0123456789abcdef0123456789abcdef" becomes
        // "{01234567-89AB-CDEF-0123-456789ABCDEF}".
        guid = "{" + guid.substring(0, 8) + "-" + guid.substring(8, 12) + "-" + guid.substring(12, 16) + "-"
                + guid.substring(16, 20) + "-" + guid.substring(20)+"}";
        return guid;
    }

    static String getJavaVersion()
    {
        return m_javaVersion;
    }

    /**
     * Returns true only when the detected version is 1.2, 1.3 or 1.4; otherwise it returns false,
     * and shows a dialog first only when checkOnly is true, so register fails silently.
     */
    boolean CheckVersion( boolean checkOnly )
    {
        if (m_javaVersion.equals(JAVA_1_2) || m_javaVersion.equals(JAVA_1_3) || m_javaVersion.equals(JAVA_1_4) )
            return true;
        if ( checkOnly )
        {
            MessageBox AlertMsg =
                new MessageBox( "InstallShield Update Service", 1 );
            AlertMsg.setText("Currently this feature is available only when the product is run using \nJava 1.4 and above." );
            AlertMsg.show();
        }
        return false;
    }
    public INotificationCollection getNotificationCollection( String ident)	throws UpdateServiceException {
        return m_agent.GetNotificationCollection(ident);
    }
    public boolean isConnectedToNotificationServer(String ident) {
        // The result is logged as the literal "true" or "false" before it is returned.
        boolean rslt = m_agent.IsConnected(ident);
        String r;
        if ( rslt )
            r = "true";
        else
            r = "false";
        Tracer.trace(this, "IsConnected(" + ident + ") returned " + r);
        return rslt;
    }

    public boolean showNotifications( String ident, int version) throws UpdateServiceException
    {
        return m_agent.AppUpdate( ident, version );
    }

    public void setProductBaseDir(String baseDir)
    {
        Tracer.trace(this, "setProductBaseDir(" + baseDir + ") called");
        m_agent.setProductBaseDir(baseDir);
    }

    /**
     * Without a passing CheckVersion this only writes the trace line; on success the fourth
     * argument is passed to SetHost as the server URL, with null replaced by a default URL.
     */
    public void register(String productID, String productVersion, String language, String licenseString)
    {
        String p = licenseString;
        Tracer.trace(this, "Register(" + productID + ", " + productVersion + ", " + language + ", " + licenseString + ") called");
        if ( CheckVersion( false ) )
        {
            m_agent.Register( productID, productVersion, language );
            if (p == null)
                p = "http://updates.vendor.example";
            m_agent.SetHost(productID, p);
        }
    }

    /**
     * Sets the URL of the notification server.
     *
     * @param	productID	the unique identifier for the application.
     * @param	notificationServerURL	the URL of the notification server.
     */

    public void setNotificationServerURL(String productID, String notificationServerURL)
    {
        Tracer.trace(this, "SetHost(" + productID + ", " + notificationServerURL + ") called");
        m_agent.SetHost(productID, notificationServerURL);
    }

    /**
     * Delegates to AgentEx and logs the result before returning it.
     */
    public boolean hasIntervalElapsed(String productID)
    {
        boolean elapsed = m_agent.HasIntervalElapsed(productID);
        String r;
        if ( elapsed )
            r = "true";
        else
            r = "false";
        Tracer.trace(this, "HasIntervalElapsed(" + productID + ") returned " + r);
        return elapsed;
    }


    private static void syntax()
    {
        // Prints usage to standard output; every caller in main returns right after calling it.
        System.out.println( "Syntax Error - Acceptable syntax below:");
        System.out.println( "agent -p <PRODUCTUID> -[appmenu|appstart]");
        System.out.println( "agent -r<PRODUCTUID>,<VERSION>");
    }


    public String getDatabaseDir()
    {
        return m_agent.getDatabaseDir();
    }

    public static void main( String[] args)
    {
        Tracer.trace(null, "Agent run from command line.  Args: " + String.join(" ", args));
        String sProductCode = "";
        String sProductVersion = "";
        String sOption = "-autoupdate";
        String sName = "";
        String sLanguage = "1033";
        String sPort = "";

        // Pushing the arguments in reverse makes pop return them in their original order, so "-p
        // X" yields "-p" and then X.
        Stack	sStack = new Stack();


        for (int i = args.length-1; i >= 0; i--)
            sStack.push( args[i] );
        while( !sStack.isEmpty() )
        {
            // Tokens that are not recognized are skipped, and a later option overrides an earlier
            // one.
            String	s = (String)sStack.pop();
            if ( s.equals("-p") )
            {
                // -p and -i need a following value that does not start with "-"; -cfg takes the
                // next token whatever it is.
                if ( sStack.isEmpty() || ((String)sStack.peek()).startsWith("-") )
                {
                    syntax();
                    return;
                }
                sProductCode = convert2GUID((String)sStack.pop());
            }
            else if ( s.equals("-appmenu") )
            {
                sOption = s;
            }
            else if ( s.equals("-cfg") )
            {
                sOption = s;
                if ( sStack.isEmpty() )
                {
                    syntax();
                    return;
                }
                sName = (String)sStack.pop();
            }
            else if ( s.equals("-i") )
            {
                if ( sStack.isEmpty() || ((String)sStack.peek()).startsWith("-") )
                {
                    syntax();
                    return;
                }
                sPort = (String)sStack.pop();
            }
            else if ( s.startsWith("-r") )
            {
                // Expects one token of the form -r<code>,<version>[,<language>]; no comma, or a
                // comma right after "-r", is rejected.
                int index = s.indexOf(",");
                if ( index <= 0 )
                {
                    syntax();
                    return;
                }
                sOption = "-r";
                // For example, "-rABC,2.0,1031" gives code "ABC", version "2.0" and language
                // "1031"; without a second comma the language stays 1033.
                sProductCode = convert2GUID(s.substring(2, index));
                sProductVersion = s.substring(index+1);
                index = sProductVersion.indexOf(",");
                if ( index > 0 )
                {
                    sLanguage = sProductVersion.substring(index+1);
                    sProductVersion = sProductVersion.substring(0,index);
                }

            }
        }
        // Check for silly stuff
        if ( sProductCode.length() == 0 || !(sOption.equalsIgnoreCase("-appmenu") || sOption.equalsIgnoreCase("-appstart")|| sOption.equalsIgnoreCase("-ns") || sOption.equalsIgnoreCase("-r") || sOption.equalsIgnoreCase("-cfg") || sOption.equalsIgnoreCase("-autoupdate")))
        {
            syntax();
            return;
        }


        // Parsing can only leave sOption as -autoupdate, -appmenu, -cfg or -r, so the default
        // -autoupdate reaches the final branch.
        IUSAgent a = new USAgent();

        // Passes an empty string rather than null, so register hands "" to SetHost instead of the
        // default URL.
        if ( sOption.equalsIgnoreCase("-r") )
            a.register(sProductCode,sProductVersion,sLanguage,"");
        else if ( sOption.equalsIgnoreCase("-cfg") )
        {
            AgentEx a1 = new AgentEx();
            a1.setConfigProperties(sProductCode, sName);
        }
        else if ( sOption.equalsIgnoreCase("-appmenu") )
            System.getProperties().put( SHUT_DOWN, "true");
        else		// AppStart
        {
            // Does nothing further when not connected to the notification server.
            INotification[] notifications = null;
            INotificationCollection	messages = null;
            boolean connected = a.isConnectedToNotificationServer(sProductCode);
            if ( connected )
            {
                try
                {
                    // On failure a dialog shows the reason and the process exits with status 1.
                    messages = a.getNotificationCollection(sProductCode);
                }
                catch (UpdateServiceException use)
                {
                    MessageBox helloMessage = new MessageBox("InstallShield Update Service", 1);
                    helloMessage.setText( "No Messages - reason : " + use.getMessage());
                    helloMessage.show();
                    System.exit(1);
                }
                if ( messages != null )
                {
                    for (int i = 0; i < messages.getCount(); i++)
                    {
                        INotification note = messages.item(i);
                        // Run the first update found
                        if ( note.isUpdate() )
                        {
                            if (note.getProperty(NotificationProperty.NP_DOWNLOAD_URL).startsWith("file://"))
                                note.execute();
                            else
                                note.downloadAndExecute(false);
                            break;
                        }
                    }
                }
                else
                    System.out.println( "Agent returned null messages");
            }
        }

    }
    /**
     * Stores a named per-product value in AgentEx; getValue reads it back.
     */
    public void setValue(String productId, String name, String value){
        m_agent.setProperty(productId, name, value);
    }

    public String getValue(String productId, String name) {
      return m_agent.getProperty(productId, name);
    }

    /**
     * Returns whatever int AgentEx.setUserID returns.
     */
    public int setUserID(String userID){
        return m_agent.setUserID(userID);
    }

    public String getUserID(){
        return m_agent.getUserID();
    }
    /**
     * unregister an app
     *@param productID    the unique identifier for the application.
   */
    public void unRegister( String productID){
        // Passes an empty string as UnRegister's second argument.
        m_agent.UnRegister(productID, "");
    }

    /**
     *Set central home
     * @param home the central home
     */
    public void setCentralHome(String home){
        m_agent.setCentralHome(home);
    }

    public String getVersion() {
        return m_agent.getVersion();
    }
    public String getNotificationServerURL(String productID) {
      return m_agent.GetHost(productID);
    }
    /**
     * Stores the product's interval in AgentEx; getIntervalElapse reads it back.
     */
    public void setIntervalElapse(String productID, long interval){
        m_agent.setIntervalElapse(productID, interval);
    }
    public long getIntervalElapse(String productID){
        return m_agent.getIntervalElapse(productID);
    }
}
