package solnoNor;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A label saying what is shown, over a scrolled text.
 */
@SuppressWarnings("serial")
public class MonoView extends JComponent{
	JLabel why=new JLabel();
	JTextArea print=new JTextArea();

	MonoView(){
		this.setLayout(new BorderLayout());
		this.add(why,BorderLayout.NORTH);
		this.add(new JScrollPane(print),BorderLayout.CENTER);
		print.setEditable(false);
	}
}
