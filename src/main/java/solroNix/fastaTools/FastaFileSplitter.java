/*
 * Copies the first N lines of a file to the output, where N is the third argument, and reports how
 * many lines were written.
 */
package solroNix.fastaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class FastaFileSplitter 
{
	public static void main(String args[]) throws IOException
	{
		String qualFile = args[0];
		String outputFile = args[1];
		String readFinish = args[2];

		long tr = 0;
		long rs = 0;
		// rf comes from Integer.parseInt before the try, so a non-numeric argument throws out of
		// main; rs stays 0, so every line numbered 1 to rf is written.
		long rf = Integer.parseInt(readFinish);

		int readsPrinted = 0;

		long start = System.currentTimeMillis();

		try
		{
			PrintWriter outstream = new PrintWriter(outputFile);
			BufferedWriter out = new BufferedWriter(outstream);

			FileInputStream fstream = new FileInputStream(qualFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String strLine;

			while ((strLine = br.readLine()) != null && tr <= (rf+1))
			{
				tr++;
				if (tr >= rs && tr <= rf)
				{
					out.write(strLine+"\n");
					readsPrinted++;
				}
			}

			in.close();
			out.flush();
			out.close();


			long elapsedTimeMillis = System.currentTimeMillis()-start;

			float elapsedTimeSec = elapsedTimeMillis/1000F;

			System.out.println(readsPrinted+" lines have been printed to file.  Time spent: "+elapsedTimeSec+" sec.");

		}

		catch (Exception e)
		{
			System.err.println("Error: " + e.getMessage());
		}
	}
}
