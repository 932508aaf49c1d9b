/*
 * A Swing window that edits, compiles and runs a program. The constructor sends System.out and
 * System.err into one shared buffer, prepares the defaultOut folder and loader, and shows a tab
 * pane whose first tab holds the source text. The compile-and-execute button calls compile, which
 * parses the text and runs TaldaNia.checkedTaldaNia with an ArrowPrinter that adds a tab for each
 * round. Each compile outcome then adds a console tab named after the result. Finally execute runs
 * main, but only if MFJHelper.wholeApplication is set and fully compiled.
 */
package solnoNor;

import taldaNia.CheckError;
import taldaNia.CircError;
import taldaNia.TaldaNia;
import taldaNia.MetaCheckError;
import taldaNia.MetaRedError;

import compiler.Mfj;
import compiler.Mfjc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import calveZa.Translator;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import lowLevel.eval.Eval;

import org.antlr.runtime.RecognitionException;

import primitiveType.MFJHelper;

import structure.astNode.Ast;
import structure.integrity.IntegrityChecker;

import tools.FileManager;

/**
 * the complete system
 * 
 */
public class MainGui extends JFrame{
	
	private JTabbedPane jTabbedPane;
	private LHText text=new LHText();
	JScrollPane scrollPane= new JScrollPane(text);
	final JFileChooser fc=new JFileChooser();
	
	// captures both System.out and System.err
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	
	public void execute(){
		// The null test covers a parse failure, because compile clears wholeApplication before
		// parsing. A program that was checked but did not finish compiling is refused as well.
		if(MFJHelper.wholeApplication==null || !TaldaNia.isFullyCompiled(MFJHelper.wholeApplication)){
			notifyErrorCantExecute();
		}else{
			try {
				System.out.println("\n execution of \"main\" ");
				// The Integer returned by main is discarded. Anything the program throws is
				// printed into the buffer, so the console tab is still added.
				Mfj.invokeMain();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			System.out.println("\n program terminated");
			displayOutputStatus("Main");
		}
	}
	private void notifyErrorCantExecute(){
		this.displayOutputStatus("The compilation of the program is not done yet.");
	}
	public boolean compile(){
		// Clears the meta-expression classes that an earlier compile wrote into defaultOut.
		FileManager.deleteDir(new File("defaultOut",Eval.packageName));
		// Mfj loads programCode + ".c" + generationNumber + "a", so raising the number here makes
		// invokeMain look for the main class of this compile and not an earlier one.
		Translator.generationNumber++; 
		// Emptying the buffer makes every console tab show only output from this compile onward.
		out.reset();
		jTabbedPane.removeAll();
		jTabbedPane.add("source", scrollPane);
		// A program that does not parse must not leave the previous one to be executed.
		MFJHelper.wholeApplication=null;
		try {
			
			Ast.Expression ct=Mfjc.parseString(text.getText());
			return compileParsed(ct);
			
		} catch (RecognitionException e) {
			// The hint goes into the buffer before the status tab is built, so it shows up in that
			// tab.
			IntegrityChecker.printHintOverError(e);
			e.printStackTrace();
			displayOutputStatus("Parsing Error - compilation does not even start");
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			displayOutputStatus("System Error - compilation does not even start");
			return false;
		}
	}
	private boolean compileParsed(Ast.Expression ct){
		ArrowPrinter ap=new ArrowPrinter();
		// Stores the tree in MFJHelper.wholeApplication, as compileApplication does. This is
		// required before checkedTaldaNia, which receives only the visualizer.
		ap.initProgramStatus(ct);
		try {
			TaldaNia.checkedTaldaNia(ap);
			return true;
		} catch (CircError e) {
			e.printStackTrace();
			displayOutputStatus("CircError");
			return false;
		} catch (MetaCheckError e) {
			e.printStackTrace();
			displayOutputStatus("MetaCheckError");
			return false;
		}catch (CheckError e) {
			e.printStackTrace();
			displayOutputStatus("CheckError");
			return false;
		}catch (MetaRedError e) {
			e.printStackTrace();
			displayOutputStatus("MetaRedError");
			return false;
		}catch (Throwable e) {
			e.printStackTrace();
			displayOutputStatus("Internal Error");
			return false;
		}

	}	
	private void displayOutputStatus(String title){
		MonoView m = new MonoView();
		// The tab shows everything printed since the last reset, including stack traces, because
		// both streams write to out.
		m.print.setText(out.toString());
        m.why.setText("Console:");
        jTabbedPane.add(title, m);
	}
	
	private class ArrowPrinter implements TaldaNia.ExpVisualizer{
		/**
		 * A new ArrowPrinter is made for each compile, so the first tab of each compile is "Round
		 * 1".
		 */
		int round=0;
		private void initProgramStatus(Ast.Expression ct){
			MFJHelper.wholeApplication=ct;
		}
        @Override public void notify(Ast.Expression ct){
			round++;
	        StepView sv=new StepView();
	        sv.actual.setText(ct.toString());
	        // The console pane shows a snapshot of the output so far, so later rounds also contain
	        // the text of earlier ones.
	        sv.console.setText(out.toString());
	        jTabbedPane.add("Round " + round, sv);
	        sv.adjustSizes();
        }

        
	}

	
    public MainGui(){
    	
    	super("Meta Featherweight Jigsaw");
    	
    	// Both streams are redirected before any setup output is printed, so all later printing
    	// appears in the console tabs and not in the terminal.
    	System.setErr(new PrintStream(out));
    	System.setOut(new PrintStream(out));
    	
		// Prepares a fixed defaultOut folder the same way Mfjc.main prepares its output folder.
		Mfjc.setDir(new File("defaultOut"), null);
		Eval.setDir(new File("defaultOut"), Mfjc.getLoader());
		FileManager.createNew(Mfjc.getDir());
		FileManager.deleteDir(new File(Mfjc.getDir(),Eval.packageName));
		FileManager.deleteDir(new File(Mfjc.getDir(),Mfjc.programCode.toString()));
		
		
		this.setLocation(50, 50);
        
        scrollPane.setPreferredSize(new Dimension(820, 560));
        scrollPane.setHorizontalScrollBarPolicy(
                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    	
    	jTabbedPane=new JTabbedPane();
       jTabbedPane.add("source", scrollPane);
    	

		
		final JPanel contentPane=new JPanel(new BorderLayout());
		JPanel aPanel=new JPanel();
		
		aPanel.add(new JButton(new AbstractAction("loadFile"){@Override public void actionPerformed(ActionEvent e) {
			
			int returnVal = fc.showOpenDialog(MainGui.this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                text.setText(FileManager.loadFile(file));
                // Loading a file removes the tabs of earlier compiles and leaves only the source
                // tab.
                jTabbedPane.removeAll();
        		jTabbedPane.add("source", scrollPane);
            }
		}}));
		aPanel.add(new JButton(new AbstractAction("compile and execute"){@Override public void actionPerformed(ActionEvent e) {
			compile();
			// execute is called even when compile returns false. In that case its own check shows
			// the "not done yet" tab.
			MainGui.this.execute();
		}}));
		
		contentPane.add(aPanel,BorderLayout.NORTH);
		contentPane.add(jTabbedPane,BorderLayout.CENTER);
		
		this.setContentPane(contentPane);
		
		addWindowListener(new WindowAdapter() {
            // Closing the window ends the whole JVM.
            @Override public void windowClosing(WindowEvent e) {System.exit(0);}
            @Override public void windowActivated(WindowEvent e) {text.requestFocus();}
        });
            
        
        this.initDocument();
		
        this.pack();
		this.setVisible(true);
				
    }
    private void initDocument(){
    	
    	// A sample program in which Foo's method prints at compile time and returns one of two
    	// class bodies depending on b. Bar is built from the true branch, so main calls foo; the
    	// commented lines are the false branch.
    	String initString="{\n"
    		+"  Foo = {\n"
    		+"    class someMethodName(boolean b){\n"
    		+"      print(\"compile time execution\\n\");\n"
    		+"      if(b)return \n"
    		+"        {\n"
    		+"          int foo(){return 1;}\n"
    		+"        };\n"
    		+"      else return\n"
    		+"        {\n"
    		+"        int bar(){return 2;}\n"
    		+"        };\n"
    		+"      }\n"
    		+"    }\n"
    		+"  Bar = new Foo().someMethodName(true)\n"
    		+"  int main(){print(new Bar().foo());return 1;}\n"
    		+"  //Bar = new Foo().someMethodName(false)\n"
    		+"  //int main(){print(new Bar().bar());return 1;}\n"
    		+"}\n";
    	text.setText(initString);
    }
    public static void main(String[] args){
    	new MainGui();
    }
}
