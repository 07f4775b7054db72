/*
 * Builds a FASTA file from lines tagged FSAI:, FSAE:, FSDE: or FSDI:. A first pass copies the
 * input to temp.txt with each line's first space turned into a tab, which splits the tag from the
 * rest. A second pass maps every character after a matching tag through WriteFasta.getCorrectBase
 * and pools the results. Whenever the pool reaches 5000 or more entries, it is written as one
 * record named with a random run number and a running count, then emptied.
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
import java.util.Random;

public class CorrectSequence 
{
	public static void main(String args[]) throws FileNotFoundException, IllegalArgumentException
	{
		//Load in parameters from the command line
		String inputFile = args[0];
		String outputFile = args[1];
		
		PrintWriter tempStream =  new PrintWriter("temp.txt");
		BufferedWriter temp = new BufferedWriter(tempStream);
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);
		
		//Keep track of time spent
		long start = System.currentTimeMillis();
		
		int seqCounter = 0;
		ArrayList<String> seqHolder = new ArrayList<String>();
		int baseCounter = 0;
		
		Random generator = new Random();
		// The random value is printed and placed in every record name, so names from separate runs
		// are unlikely to clash.
		int r = generator.nextInt();
		System.out.println(r);
		
		
		//Using DataInputStream class
		try 
		{
			//Open file, then create input stream
			FileInputStream fstream = new FileInputStream(inputFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			
			//declare variables
			String strLine;

			//Read file line by line, replacing the first space with a tab
			while ( (strLine = br.readLine()) != null)
			{
				String[] indv = strLine.split("");
				int tabCount = 0;
				for (String s: indv)
				{
					// tabCount limits the replacement to the first space, so "FSAI: AC GT" becomes
					// "FSAI:<tab>AC GT".
					if (s.equals(" ") && tabCount == 0)
					{
						temp.write("\t");
						tabCount++;
					}else{
						temp.write(s);
					}
				}
				temp.write("\n");
			}
			
			temp.flush();
			temp.close();
			
			//Using my function to write out the fasta
			FileInputStream fstream2 = new FileInputStream("temp.txt");
			DataInputStream in2 = new DataInputStream(fstream2);
			BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));

			//declare variables
			String strLine2;

			//Read file line by line
			while ( (strLine2 = br2.readLine()) != null)
			{
				String[] column = strLine2.split("\t");
				
				if (column.length >= 2)
				{
					if (column[0].equals("FSAI:") || column[0].equals("FSAE:") || column[0].equals("FSDE:") || column[0].equals("FSDI:"))
					{
						String[] indv2 = column[1].split("");
						
						for (String s: indv2)
						{
							String base = WriteFasta.getCorrectBase(s);
							seqHolder.add(base);
							baseCounter++;
						}	
						
						// The threshold is tested only after a whole line has been added, so a
						// record can exceed 5000 entries, and entries still below 5000 when input
						// ends are not written.
						if (baseCounter >=5000)
						{
							seqCounter++;
							out.write(">seq_set_"+r+"_read_"+seqCounter+"\n");
							int writeCounter = 0;
							for (String l: seqHolder)
							{
								// Empty results are skipped and do not advance writeCounter, so
								// each output line holds 100 written characters; e.g. 250 give
								// breaks after 100 and 200, then the final newline.
								if (!l.equals(""))
								{
									writeCounter++;
									if (writeCounter % 100 == 0)
									{
										out.write(l+"\n");
									}else
									{
										out.write(l);
									}
								}
							}
							out.write("\n");
														
							seqHolder.clear();
							baseCounter = 0;
						}
					}
				}
			}
			
			long elapsedTimeMillis = System.currentTimeMillis()-start;
			float elapsedTimeSec = elapsedTimeMillis/1000F;
			
			System.out.println(seqCounter+" reads in this dataset.\n"+"CPU time: "+elapsedTimeSec+ " seconds\n");
			
			//Close the input stream
			in.close();
			in2.close();
			out.flush();
			out.close();
		}
		//Catch exception if any
		catch (Exception e)
		{
			System.err.println("Error: " + e.getMessage());
		}	
	}//End main
}
