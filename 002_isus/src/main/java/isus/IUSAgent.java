/*
 * Operations of the update agent, mostly keyed by product id: registering and unregistering,
 * stored name/value pairs, the notification server URL and check interval, the database location,
 * the user id, and fetching or showing a product's notifications. Only the two notification
 * methods declare UpdateServiceException.
 */
package isus;

public interface IUSAgent
{
    INotificationCollection getNotificationCollection( String ident ) throws UpdateServiceException;
    boolean isConnectedToNotificationServer( String ident );
    boolean showNotifications( String ident, int version ) throws UpdateServiceException;
    void setProductBaseDir( String baseDir );
    void register( String productID, String productVersion, String language, String licenseString );
    void setNotificationServerURL( String productID, String notificationServerURL );
    boolean hasIntervalElapsed( String productID );
    String getDatabaseDir();
    void setValue( String productId, String name, String value );
    String getValue( String productId, String name );
    int setUserID( String userID );
    String getUserID();
    void unRegister( String productID );
    void setCentralHome( String home );
    String getVersion();
    String getNotificationServerURL( String productID );
    void setIntervalElapse( String productID, long interval );
    long getIntervalElapse( String productID );
}
