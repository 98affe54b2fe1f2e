/*
 * Asks for a folder with a Swing directory chooser, then puts each PNG in it, sorted by path, on
 * its own page of one landscape letter-size PDF with zero margins. The PDF is named after the
 * folder and saved inside it. Any exception prints a stack trace and exits with status 1.
 * Otherwise, including a cancelled dialog, the program exits with status 0.
 */
package aldazo;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class aldazo_2
{	static JFrame frame = new JFrame("PNG to PDF Converter");
	static ArrayList<BufferedImage> chkpoints = new ArrayList<BufferedImage>();
    
	public static void main(String[] args)
	{  int Count=0;

		try
		{   
			JFileChooser chooser = new JFileChooser(); 
		    chooser.setCurrentDirectory(new File(""));
		    chooser.setDialogTitle("Choose a directory with pngs");
		    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		    chooser.setAcceptAllFileFilterUsed(false);
		    
		    if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
			{ File dir = chooser.getSelectedFile();
              
              

			File[] files = dir.listFiles(new FilenameFilter()
			{ public boolean accept(File current, String name)
			{ if (name.toLowerCase().endsWith(".png"))
				return true;
			else
              return false;
			}});
			// File ordering compares path strings character by character, so "10.png" sorts before
			// "2.png".
			Arrays.sort(files);
			System.out.println(LocalDateTime.now()+":"+"Loading chkpoint Dir"+dir);
			 
			

			Document Pdfdoc = new Document(PageSize.LETTER.rotate(),0f, 0f, 0f, 0f);
			
			String saveDirName=chooser.getSelectedFile().getCanonicalPath();
			String saveSession=chooser.getSelectedFile().getName();
			PdfWriter.getInstance(Pdfdoc, new FileOutputStream(saveDirName+File.separator+saveSession+".pdf"));
			Pdfdoc.open();
		
			
			// The finally block closes the document even when an image fails to load, before the
			// outer handler exits.
			try
			{
				for (int i = 0; i < files.length; i++) 
				{
					BufferedImage gimg = ImageIO.read(files[i]);
				 	Image imag = Image.getInstance(gimg, null);
					
					
					// Stretches the image to the full rotated page, 792 by 612 points, without
					// keeping its aspect ratio.
					imag.scaleAbsolute(PageSize.LETTER.rotate());
				    
				    Pdfdoc.add(imag);
					 
					
				}  
			Count += files.length;
			} finally
			{ Pdfdoc.close();
			}} 
		
		} catch (Exception e1)
		{ e1.printStackTrace();
		  System.exit(1);
		}
		System.exit(0);
	}

	/**
	 * Converts a given Image into a BufferedImage
	 *
	 * @param img
	 *            The Image to be converted
	 * @return The converted BufferedImage
	 */
	public static BufferedImage toBufferedImage(java.awt.Image img)
	{
		// An image that is already a BufferedImage is returned as is, without drawing a copy.
		if (img instanceof BufferedImage)
		{
			return (BufferedImage) img;
		}

		// Create a buffered image with transparency
		BufferedImage bimg = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);

		// Draw the image on to the buffered image
		Graphics2D Gr = bimg.createGraphics();
		Gr.drawImage(img, 0, 0, null);
		Gr.dispose();

		// Return the buffered image
		return bimg;
	}
	
}
