/*
 * Concatenates text files in command-line order into one output, copying line by line through one
 * buffered writer that stays open across all inputs. Every line is written with "\n", so an input
 * whose last line lacks a newline gets one, and other line endings become "\n".
 */
package solroNix.bowtieTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 ** Merges any number of text files into a single text file.
 *
 */

public class TextFileJoiner {

	private static String caller = "solroNix.bowtieTools.TextFileJoiner ";

	/**
	 * Every argument but the last is an input path; the last is the output path. The inputs are
	 * copied line by line in argument order, as TextFileJoiner21 does for exactly 21 of them.
	 */
	public static void main(final String[] args) throws FileNotFoundException{
		// Needs at least one argument; with exactly one, no input is read and the output is left
		// empty. The output is opened before the try, so a path that cannot be created throws
		// FileNotFoundException out of main instead of being printed.
		final String outputFile = args[args.length - 1];
		
		// create a new output stream instantiated against outputFile
		final PrintWriter outstream = new PrintWriter(outputFile);
		// use outstream for buffered write
		final BufferedWriter out = new BufferedWriter(outstream);
		// open inputFile files and merge them into outputFile
		try {
			// Stops one short of the end so the output path is never read as an input.
			for (int i = 0; i < args.length - 1; i++) {
				// open inputFile stream to read text file
				final FileInputStream fstream = new FileInputStream(args[i]);
				// get DataInputStream object from inputFile text file FileInputStream  
				final DataInputStream in = new DataInputStream(fstream);
				// use BufferedReader for efficiency
				final BufferedReader br = new BufferedReader(new InputStreamReader(in));
				// If an input cannot be opened or read, the message is printed and the inputs
				// after it are not copied.
				String strLine;
				// read lines of inputFile into String strLine
				while ((strLine = br.readLine()) != null){
					// rewrite strLine to outputFile
					out.write(strLine+"\n");
				}
				// close DataInputStream
				in.close();
			}
			
			// close the writer stream
			out.flush();
			out.close();
		}
		catch (final Exception e){
			// catch-all error handler
			System.err.println("Error: " + e.getMessage());
		}
	}

	/**
	 * Returns a String object of this class for error attribution.
	 */
	public static String getCaller() {
		return caller;
	}
}
