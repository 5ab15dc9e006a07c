/*
 * Prints a message to standard error, prefixed by the source's class name, or "-" when it is null.
 */
package isus.shared;

public class Tracer
{
    public static void trace( Object source, String message )
    {
        String name = "-";
        if ( source != null )
            name = source.getClass().getName();
        System.err.println( "[" + name + "] " + message );
    }
}
