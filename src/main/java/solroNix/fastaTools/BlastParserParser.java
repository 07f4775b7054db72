/*
 * Pulls FASTA records for a chosen set of reads. The names come from three-column tab lines of the
 * first input whose third field equals the marker in noi, and the sequences come from the second
 * input. The FASTA input is first flattened into tempfile.txt as one "header<tab>sequence" line
 * per record; that file is then scanned, and each matching record is written out as two-line
 * FASTA.
 */
package solroNix.fastaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlastParserParser 
{
	public static void main(String args[]) throws FileNotFoundException
	{
		String inputFile = args[0];
		String inputFile2 = args[1];
		String outputFile = args[2];
		
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		
		// tempfile.txt is resolved against the working directory and is overwritten on each run.
		PrintWriter tempstream = new PrintWriter("tempfile.txt");
		BufferedWriter temp = new BufferedWriter(tempstream);
		

		String REFLINE = ">";
		Pattern refLine = Pattern.compile(REFLINE);
		String noi = "n43dCj387R";
		
		ArrayList<String> rwnh = new ArrayList<String>();
		
		try
		{
			//Open file; input stream
			FileInputStream fstream = new FileInputStream(inputFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			
			//Declare variables
			String strLine;
			
			//Read file line by line
			while ( (strLine = br.readLine()) != null)
			{
				String[] column = strLine.split("\t");
				// Lines with any other number of fields are ignored; the stored ">"+name must
				// equal a whole header line later, so a header with a description after the name
				// will not match.
				if (column.length ==3)
				{
					if (column[2].equals(noi))
					{
						rwnh.add(">"+column[1]);
					}
				}
			}
		
			in.close(); //Close the input stream
			
			FileInputStream fstream2 = new FileInputStream(inputFile2);
			DataInputStream in2 = new DataInputStream(fstream2);
			BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
			
			//Join each header line with its sequence line, tab-separated
			String strLine2;
			while ( (strLine2 = br2.readLine()) != null)
			{
				Matcher refLineMatcher = refLine.matcher(strLine2);
				// A header line ends with a tab instead of a newline, so a record with one
				// sequence line becomes "header<tab>seq"; extra sequence lines become one-field
				// lines that the length check below skips.
				if (refLineMatcher.find())
				{
					strLine2 = strLine2.replaceAll("\n", "\t");
					temp.write(strLine2+"\t");
				}else
				{
					temp.write(strLine2+"\n");
				}
			}
			
			in2.close();
			
			temp.flush();
			temp.close();
			
			FileInputStream fstream3 = new FileInputStream("tempfile.txt");
			DataInputStream in3 = new DataInputStream(fstream3);
			BufferedReader br3 = new BufferedReader(new InputStreamReader(in3));

			String strLine3;
			while ( (strLine3 = br3.readLine()) != null)
			{
				String[] entry = strLine3.split("\t");
				if (entry.length == 2)
				{
					// contains() walks the whole list for every record, so time grows with records
					// times selected names.
					if (rwnh.contains(entry[0]))
					{
						out.write(entry[0]+"\n"+entry[1]+"\n");
					}
				}
			}
			
			in3.close();
			
			out.flush();
			out.close();
			
		} //End try	
		
		catch (Exception e)
		{//Catch exception if any
			System.err.println("Error: " + e.getMessage());
		}
	}//End main
}
