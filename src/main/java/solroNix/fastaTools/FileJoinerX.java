package solroNix.fastaTools;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Joins the files of the folder args[0] whose name equals (args[2] EXACT) or contains (args[2]
 * CONTAINS) the text args[1], case-sensitive, into the file args[3], in the piece order of
 * FileJoiner. args[3] may lie in args[0]; it is never read as an input.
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

		if (!match.equals("EXACT") && !match.equals("CONTAINS"))
		{
			System.err.println("Error: the third argument must be EXACT or CONTAINS, not " + match);
			return;
		}
		final Path output = Paths.get(outputFile).toAbsolutePath().normalize();
		FileJoiner.join(inputDir, outputFile, new FileFilter()
		{
			public boolean accept(File f)
			{
				String name = f.getName();
				boolean wanted = match.equals("EXACT") ? name.equals(pattern) : name.contains(pattern);
				return wanted && !f.toPath().toAbsolutePath().normalize().equals(output);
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
