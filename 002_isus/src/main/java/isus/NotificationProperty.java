/*
 * Type-safe enumeration: the private constructor leaves the two constants as the only instances,
 * compared by identity.
 */
package isus;

public final class NotificationProperty
{
    public static final NotificationProperty NP_TEXT = new NotificationProperty();
    public static final NotificationProperty NP_DOWNLOAD_URL = new NotificationProperty();

    private NotificationProperty()
    {
    }
}
