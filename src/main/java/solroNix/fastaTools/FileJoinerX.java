package solroNix.fastaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Arrays;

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
		String pattern = args[1];
		String match = args[2];
		String outputFile = args[3];

		long start = System.currentTimeMillis();
		int fileCount = 0;
		long lineCount = 0;

		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);

		try
		{
			if (!match.equals("EXACT") && !match.equals("CONTAINS"))
			{
				throw new IllegalArgumentException("the third argument must be EXACT or CONTAINS, not " + match);
			}
			File output = new File(outputFile).getCanonicalFile();
			File[] files = new File(inputDir).listFiles();
			Arrays.sort(files, FileJoiner.PIECE_ORDER);

			for (File f : files)
			{
				String name = f.getName();
				boolean wanted = match.equals("EXACT") ? name.equals(pattern) : name.contains(pattern);
				if (!wanted || !f.isFile() || f.getCanonicalFile().equals(output))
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
