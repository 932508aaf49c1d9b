package solnoNor;

import java.awt.Font;

import javax.swing.JTextArea;

/**
 * The editable text of a program, in a fixed-width font.
 */
@SuppressWarnings("serial")
public class LHText extends JTextArea{
	LHText(){
		setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
		setTabSize(4);
	}
}
