/*
 * A notification's update flag, its text or URL, and ways to run it.
 */
package isus;

public interface INotification
{
    boolean isUpdate();
    String getProperty( NotificationProperty property );
    void execute();
    void downloadAndExecute( boolean wait );
}
