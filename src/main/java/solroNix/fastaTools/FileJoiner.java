/*
 * Sorts the folder listing with a natural-number comparator, then streams every accepted file line
 * by line into one buffered writer, counting files and lines for the closing message. join is also
 * the entry point FileJoinerX uses with its own filter.
 */
package solroNix.fastaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Joins every file of the folder args[0] into the file args[1], in piece order: _1, _2, ..., _10,
 * the order in which FileSplitter cut them, so the reads keep their input order.
 */
public class FileJoiner 
{
	private static String caller = "solroNix.fastaTools.FileJoiner ";

	/**
	 * Orders files by name, comparing each run of digits as a number, so piece 2 comes before
	 * piece 10.
	 */
	static final Comparator<File> PIECE_ORDER = new Comparator<File>()
	{
		public int compare(File f1, File f2)
		{
			// The lookarounds cut at each boundary between a digit and a non-digit without
			// dropping characters: "in_10_tag" gives "in_", "10", "_tag".
			String[] a = f1.getName().split("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)");
			String[] b = f2.getName().split("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)");
			for (int i = 0; i < a.length && i < b.length; i++)
			{
				// Two digit runs compare as numbers, so "2" comes before "10"; BigInteger keeps
				// runs longer than a long from overflowing. Any other pair compares as text.
				int c = Character.isDigit(a[i].charAt(0)) && Character.isDigit(b[i].charAt(0))
						? new BigInteger(a[i]).compareTo(new BigInteger(b[i])) : a[i].compareTo(b[i]);
				if (c != 0)
				{
					return c;
				}
			}
			// With an equal prefix, the name with fewer runs comes first. Names like "p07" and
			// "p7" that tie numerically fall back to plain text order, so distinct names never
			// compare equal.
			return a.length != b.length ? a.length - b.length : f1.getName().compareTo(f2.getName());
		}
	};

	public static void main(String args[]) throws FileNotFoundException
	{
		join(args[0], args[1], null);
	}

	/**
	 * Joins the files of inputDir that wanted accepts (every file when it is null) into
	 * outputFile, in piece order.
	 */
	static void join(String inputDir, String outputFile, FileFilter wanted) throws FileNotFoundException
	{
		long start = System.currentTimeMillis();
		int fileCount = 0;
		long lineCount = 0;

		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);

		try
		{
			// A missing folder gives null here, and the NullPointerException ends in the catch.
			File[] files = new File(inputDir).listFiles();
			Arrays.sort(files, PIECE_ORDER);

			for (File f : files)
			{
				// Folders are skipped, and the filter is applied after sorting, so it never
				// changes the order of the files it keeps.
				if (!f.isFile() || (wanted != null && !wanted.accept(f)))
				{
					continue;
				}
				FileInputStream fstream = new FileInputStream(f);
				DataInputStream in = new DataInputStream(fstream);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String strLine;
				while ((strLine = br.readLine()) != null)
				{
					out.write(strLine + "\n");
					lineCount++;
				}
				in.close();
				fileCount++;
			}

			out.flush();
			out.close();

			long elapsedTimeMillis = System.currentTimeMillis()-start;
			float elapsedTimeSec = elapsedTimeMillis/1000F;

			System.out.println(fileCount+" files ("+lineCount+" lines) have been joined.  Time spent: "+elapsedTimeSec+" sec.");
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
