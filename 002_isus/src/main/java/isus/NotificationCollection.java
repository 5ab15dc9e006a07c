/*
 * Read-only view over the given Vector, kept by reference; item casts each element to
 * INotification.
 */
package isus;

import java.util.Vector;

class NotificationCollection implements INotificationCollection
{
    private Vector m_notifications;

    NotificationCollection( Vector notifications )
    {
        m_notifications = notifications;
    }

    public int getCount()
    {
        return m_notifications.size();
    }

    public INotification item( int index )
    {
        return (INotification)m_notifications.elementAt(index);
    }
}
