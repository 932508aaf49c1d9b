package solnoNor;

import java.awt.Component;
import java.awt.Container;
import java.io.PrintStream;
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

	@Test
	public void compileAndExecuteTheSample() throws Exception {
		PrintStream out = System.out, err = System.err;
		MainGui[] gui = new MainGui[1];
		try {
			SwingUtilities.invokeAndWait(() -> gui[0] = new MainGui());
			SwingUtilities.invokeAndWait(() -> find(gui[0].getContentPane(), AbstractButton.class, "compile and execute").doClick());
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		JTabbedPane tabs = find(gui[0].getContentPane(), JTabbedPane.class, null);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles.add(tabs.getTitleAt(i));
		Assert.assertEquals(titles, List.of("source", "Round 1", "Main"));
		Assert.assertTrue(((StepView) tabs.getComponentAt(1)).console.getText().contains("compile time execution"));
		Assert.assertTrue(((MonoView) tabs.getComponentAt(2)).print.getText().endsWith("\n1\n program terminated\n"),
			((MonoView) tabs.getComponentAt(2)).print.getText());
		SwingUtilities.invokeAndWait(gui[0]::dispose);
	}
}
