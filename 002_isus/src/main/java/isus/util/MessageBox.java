/*
 * Shows a modal AWT dialog with multi-line text and an OK button.
 */
package isus.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MessageBox
{
    private String m_title;
    /**
     * Starts empty, so show() without setText splits into one blank line.
     */
    private String m_text = "";

    public MessageBox( String title, int type )
    {
        m_title = title;
    }

    public void setText( String text )
    {
        m_text = text;
    }

    /**
     * Shows the text with an OK button and returns when the user has closed the box.
     */
    public void show()
    {
        // Invisible owner for the dialog, disposed once show returns; in a headless environment
        // creating it throws HeadlessException.
        Frame owner = new Frame();
        // Modal, so setVisible(true) below blocks until OK or the window's close box disposes the
        // dialog.
        final Dialog dialog = new Dialog(owner, m_title, true);
        // One column with a row per line, since a Label shows only one line.
        Panel lines = new Panel(new GridLayout(0, 1));
        String[] text = m_text.split("\n");
        for (int i = 0; i < text.length; i++)
            lines.add( new Label(text[i]) );
        Button ok = new Button("OK");
        ok.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                dialog.dispose();
            }
        });
        dialog.addWindowListener( new WindowAdapter()
        {
            public void windowClosing( WindowEvent e )
            {
                dialog.dispose();
            }
        });
        Panel buttons = new Panel();
        buttons.add(ok);
        dialog.add(lines, BorderLayout.CENTER);
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        owner.dispose();
    }
}
