/*
 * Thin front end to FileJoiner.join: it reads four arguments and passes an anonymous filter that
 * matches file names against one text.
 */
package solroNix.fastaTools;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;

/**
 * Joins the files of the folder args[0] whose name equals (args[2] EXACT) or contains (args[2]
 * CONTAINS) the text args[1], case-sensitive, into the file args[3], in the piece order of
 * FileJoiner.
 */
public class FileJoinerX 
{
	private static String caller = "solroNix.fastaTools.FileJoinerX ";

	public static void main(String args[]) throws FileNotFoundException
	{
		String inputDir = args[0];
		final String pattern = args[1];
		final String match = args[2];
		String outputFile = args[3];

		FileJoiner.join(inputDir, outputFile, new FileFilter()
		{
			public boolean accept(File f)
			{
				// Any args[2] other than EXACT, including a misspelled one, selects the contains
				// test. Both tests look at the file name only, not the folder path.
				return match.equals("EXACT") ? f.getName().equals(pattern) : f.getName().contains(pattern);
			}
		});
	}

	/**
	 * Returns a String object of this class for error attribution.
	 */
	public static String getCaller()
	{
		return caller;
	}
}
