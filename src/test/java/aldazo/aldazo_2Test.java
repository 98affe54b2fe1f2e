/*
 * Tests a program that turns a chosen folder's PNG files into one PDF named after the folder.
 * runMain drives the real main through its file chooser, and the PDF is read back with iText. The
 * last test checks the image conversion helper on its own.
 */
package aldazo;

import static org.junit.Assert.*;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class aldazo_2Test
{
	@Test(timeout = 60000)
	public void convertsPngsInNameOrder() throws Exception
	{	File dir = Files.createTempDirectory("session").toFile();
		String[] names = {"page03.png", "page01.png", "UPPER.PNG", "page02.png"};
		// Each width is unique, so a page's image width tells which file it came from.
		int[] widths = {300, 100, 50, 200};
		for (int i = 0; i < names.length; i++)
			ImageIO.write(new BufferedImage(widths[i], 10, BufferedImage.TYPE_INT_RGB), "png", new File(dir, names[i]));
		Files.writeString(new File(dir, "notes.txt").toPath(), "not a png");

		runMain(dir, true);

		PdfReader reader = new PdfReader(new File(dir, dir.getName() + ".pdf").getPath());
		// UPPER.PNG is expected first because 'U' precedes 'p' in character order, and notes.txt
		// is expected to add no page.
		int[] expected = {50, 100, 200, 300};
		assertEquals(expected.length, reader.getNumberOfPages());
		for (int p = 1; p <= expected.length; p++)
		{	PdfDictionary xobjects = reader.getPageResources(p).getAsDict(PdfName.XOBJECT);
			// Only the first XObject of each page is read, on the assumption that each page holds
			// one image.
			PdfName key = xobjects.getKeys().iterator().next();
			assertEquals(expected[p - 1], xobjects.getAsStream(key).getAsNumber(PdfName.WIDTH).intValue());
		}
	}

	@Test(timeout = 60000)
	public void cancelWritesNothing() throws Exception
	{	File dir = Files.createTempDirectory("session").toFile();
		ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "page01.png"));
		runMain(dir, false);
		assertFalse(new File(dir, dir.getName() + ".pdf").exists());
	}

	// Runs main, selects dir in its chooser and presses Open or Cancel as a user does, and waits for its System.exit.
	static void runMain(File dir, boolean open) throws Exception
	{	System.setSecurityManager(new SecurityManager()
		{	public void checkExit(int status) { throw new SecurityException("exit " + status); }
			public void checkPermission(Permission perm) { }
		});
		try
		{	Thread main = new Thread(() -> aldazo_2.main(new String[0]));
			main.start();
			JFileChooser chooser = null;
			// Polls until main's dialog is showing. The chooser is taken to be the dialog's first
			// content component.
			while (chooser == null)
			{	Thread.sleep(100);
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof JDialog)
						chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
			}
			JFileChooser shown = chooser;
			// The selection runs on the event thread, as Swing components require.
			SwingUtilities.invokeAndWait(() ->
			{	shown.setSelectedFile(dir);
				if (open) shown.approveSelection(); else shown.cancelSelection();
			});
			main.join();
		} finally
		{	System.setSecurityManager(null);
		}
	}

	@Test
	public void toBufferedImageKeepsOrDrawsImage()
	{	BufferedImage src = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
		src.setRGB(1, 1, 0xff123456);
		assertSame(src, aldazo_2.toBufferedImage(src));

		// ImageIcon waits for the Toolkit image to load, so the helper gets a loaded image that is
		// not a BufferedImage and must draw it.
		java.awt.Image img = new ImageIcon(Toolkit.getDefaultToolkit().createImage(src.getSource())).getImage();
		BufferedImage out = aldazo_2.toBufferedImage(img);
		assertEquals(3, out.getWidth());
		assertEquals(2, out.getHeight());
		assertArrayEquals(src.getRGB(0, 0, 3, 2, null, 0, 3), out.getRGB(0, 0, 3, 2, null, 0, 3));
	}
}
