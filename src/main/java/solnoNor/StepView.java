package solnoNor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class StepView extends JComponent{
	JPanel eightHole=new JPanel();
    LHText actual=new LHText();
	JTextArea console=new JTextArea();
	
	
	StepView(){
		this.setLayout(new BorderLayout());

		this.add("Center",eightHole);
		
		// Two equal rows: the program at this round above, the console output below.
		eightHole.setLayout(new GridLayout(2,1));
		eightHole.add(new JScrollPaneWithTitle("   Program at this step",actual));
		eightHole.add(new JScrollPaneWithTitle("   Console at this step",console));
		
		
		console.setEditable(false);
	}
	public void adjustSizes(){
		for(Component c: eightHole.getComponents()) {
			c.revalidate();
		}
	}
}
