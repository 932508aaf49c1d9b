/*
 * A panel for one compilation round, with two equal scroll panes stacked vertically: the program
 * text at that step above, and a read-only snapshot of the console below. adjustSizes revalidates
 * both panes after their text has been set.
 */
package solnoNor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class StepView extends JComponent{
	JPanel panes=new JPanel();
    LHText actual=new LHText();
	JTextArea console=new JTextArea();
	
	
	StepView(){
		this.setLayout(new BorderLayout());

		this.add("Center",panes);
		
		panes.setLayout(new GridLayout(2,1));
		panes.add(new JScrollPaneWithTitle("   Program at this step",actual));
		panes.add(new JScrollPaneWithTitle("   Console at this step",console));
		
		
		console.setEditable(false);
	}
	public void adjustSizes(){
		for(Component c: panes.getComponents()) {
			c.revalidate();
		}
	}
}
