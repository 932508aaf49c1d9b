package solnoNor;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * A scroll pane around one component, with a title on its border.
 */
@SuppressWarnings("serial")
public class JScrollPaneWithTitle extends JScrollPane{
	JScrollPaneWithTitle(String title, Component view){
		super(view);
		this.setBorder(BorderFactory.createTitledBorder(title));
	}
}
