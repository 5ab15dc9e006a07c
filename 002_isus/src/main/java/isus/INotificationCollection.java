/*
 * An indexed list of notifications, valid indices 0 to getCount() - 1.
 */
package isus;

public interface INotificationCollection
{
    int getCount();
    INotification item( int index );
}
