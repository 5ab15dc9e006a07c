/*
 * Checked exception declared by the agent's notification methods, carrying a cause.
 */
package isus;

public class UpdateServiceException extends Exception
{
    public UpdateServiceException( String message, Throwable cause )
    {
        super(message, cause);
    }
}
