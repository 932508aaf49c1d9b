/*
 * Drives MainGui through its buttons on the Swing event thread, then inspects the tabs and texts
 * the window produces. press builds the window, queues a click on the button with the given label,
 * waits for the event queue, and restores System.out and System.err. The tests then search the
 * component tree with find and read the tab titles with titles.
 */
package solnoNor;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Needs a display (Xvfb in CI).
 */
public class MainGuiTest {

	/**
	 * Searches depth-first and returns the first match. A non-null text casts the candidate to
	 * AbstractButton, so text is only for button kinds; null matches any component of the kind.
	 */
	private static <T> T find(Container c, Class<T> kind, String text) {
		for (Component child : c.getComponents()) {
			if (kind.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return kind.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, kind, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static List<String> titles(JTabbedPane tabs) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles.add(tabs.getTitleAt(i));
		return titles;
	}

	/**
	 * The window sends both streams to its own console; they are given back afterwards.
	 */
	private static MainGui press(String button) throws Exception {
		PrintStream out = System.out, err = System.err;
		// A one-element array lets the lambda store the window, since a local captured by a lambda
		// must be effectively final.
		MainGui[] gui = new MainGui[1];
		try {
			SwingUtilities.invokeAndWait(() -> gui[0] = new MainGui());
			// The click is queued rather than awaited. The empty invokeAndWait after it returns
			// only once the events queued before it have run.
			SwingUtilities.invokeLater(() -> find(gui[0].getContentPane(), AbstractButton.class, button).doClick());
			SwingUtilities.invokeAndWait(() -> {});
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return gui[0];
	}

	@Test
	public void compileAndExecuteTheSample() throws Exception {
		MainGui gui = press("compile and execute");
		JTabbedPane tabs = find(gui.getContentPane(), JTabbedPane.class, null);
		// After compile and execute, the tabs are the source, one round tab and Main.
		Assert.assertEquals(titles(tabs), List.of("source", "Round 1", "Main"));
		Assert.assertTrue(((StepView) tabs.getComponentAt(1)).console.getText().contains("compile time execution"));
		// The second argument is the failure message, so the whole console text shows when the
		// check fails.
		Assert.assertTrue(((MonoView) tabs.getComponentAt(2)).print.getText().endsWith("\n1\n program terminated\n"),
			((MonoView) tabs.getComponentAt(2)).print.getText());
		SwingUtilities.invokeAndWait(gui::dispose);
	}

	@Test
	public void loadFileReplacesTheSource() throws Exception {
		File program = new File("src/test/programs/sampleFalseBranch.mfj").getAbsoluteFile();
		MainGui gui = press("loadFile");
		// The chooser appears only after the queued click, so the test thread polls until it is
		// showing.
		while (!gui.fc.isShowing())
			Thread.sleep(50);
		SwingUtilities.invokeAndWait(() -> {
			gui.fc.setSelectedFile(program);
			gui.fc.approveSelection();
		});
		// The empty task lets the events from approveSelection finish before the text is read.
		SwingUtilities.invokeAndWait(() -> {});
		Assert.assertEquals(find(gui.getContentPane(), LHText.class, null).getText(), Files.readString(program.toPath()));
		// Loading a file leaves only the source tab.
		Assert.assertEquals(titles(find(gui.getContentPane(), JTabbedPane.class, null)), List.of("source"));
		SwingUtilities.invokeAndWait(gui::dispose);
	}
}
