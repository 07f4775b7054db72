/*
 * Streams the input once with one open writer. Every linesPerFile lines it closes the current
 * piece and opens the next, numbering pieces from 1, so the pieces keep the input order. Counts of
 * lines and pieces are printed at the end.
 */
package solroNix.fastaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Splits a text file into pieces of args[1] lines each. args[0] is the input file, args[2] the tag
 * that ends every piece name, args[3] the layout: ONE puts every piece in a single folder,
 * ./in_spt/in_k_tag for k = 1, 2, ...; FOREACH gives every piece a folder of its own,
 * ./in_k_spt/tag.
 */
public class FileSplitter 
{
	private static String caller = "solroNix.fastaTools.FileSplitter ";

	public static void main(String args[]) throws FileNotFoundException
	{
		String inputFile = args[0];
		// Must be positive: 0 makes the modulo below throw ArithmeticException, which the catch
		// prints.
		int linesPerFile = Integer.parseInt(args[1]);
		String tag = args[2];
		String layout = args[3];

		long start = System.currentTimeMillis();
		long lineCount = 0;
		int fileCount = 0;

		try
		{
			// Checked before the input is opened, so a bad layout writes nothing.
			if (!layout.equals("ONE") && !layout.equals("FOREACH"))
			{
				throw new IllegalArgumentException("the last argument must be ONE or FOREACH, not " + layout);
			}

			FileInputStream fstream = new FileInputStream(inputFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			BufferedWriter out = null;
			String strLine;

			while ((strLine = br.readLine()) != null)
			{
				// A piece is opened only when a line is there to fill it, so no empty piece is
				// written when the line count is a multiple of linesPerFile.
				if (lineCount % linesPerFile == 0)
				{
					if (out != null)
					{
						out.flush();
						out.close();
					}
					fileCount++;
					File piece;
					if (layout.equals("ONE"))
					{
						// Example: input "reads.fq1" with tag "x" and 250 lines at 100 per piece
						// gives ./reads.fq1_spt/reads.fq1_1_x, _2_x and _3_x, holding 100, 100 and
						// 50 lines. inputFile is used as written in both parts of the path.
						piece = new File("./" + inputFile + "_spt/" + inputFile + "_" + fileCount + "_" + tag);
					}else
					{
						piece = new File("./" + inputFile + "_" + fileCount + "_spt/" + tag);
					}
					// Creates the folder when it is missing; the "./" prefix means there is always
					// a parent.
					piece.getParentFile().mkdirs();
					out = new BufferedWriter(new PrintWriter(piece));
				}
				out.write(strLine + "\n");
				lineCount++;
			}

			in.close();
			// Null only when the input was empty; in FOREACH that case leaves no piece at all.
			if (out != null)
			{
				out.flush();
				out.close();
			}
			// An empty input still gets one empty piece in ONE: the schedulers count the pieces,
			// and with none they would write no marker for FPscheduler to wait for.
			if (fileCount == 0 && layout.equals("ONE"))
			{
				File piece = new File("./" + inputFile + "_spt/" + inputFile + "_1_" + tag);
				piece.getParentFile().mkdirs();
				new PrintWriter(piece).close();
				fileCount++;
			}

			long elapsedTimeMillis = System.currentTimeMillis()-start;
			float elapsedTimeSec = elapsedTimeMillis/1000F;

			System.out.println(lineCount+" lines have been split into "+fileCount+" files.  Time spent: "+elapsedTimeSec+" sec.");
		}

		catch (Exception e)
		{
			System.err.println("Error: " + e.getMessage());
		}
	}

	/**
	 * Returns a String object of this class for error attribution.
	 */
	public static String getCaller()
	{
		return caller;
	}
}
