package solroNix.quick;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class BlastOutputParser {

	public static void main(String[] args) throws FileNotFoundException {
		
		String inputFile =  args[0];
		String outputFile =  args[1];
		int lineCounter = 0;
	try{	
		PrintWriter outstream=new PrintWriter(outputFile);
		BufferedWriter out = new BufferedWriter(outstream);	
		
		out.write("Query \t Hit-ID \t Hit-def \t E-value \t Hsp-hit-from \t Hsp-hit-to \t Aligned-region\n");
		
		FileInputStream fstream = new FileInputStream(inputFile);
		DataInputStream in = new DataInputStream(fstream);
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String strLine;
		// lineCounter counts every line, kept or not.
		while ((strLine = br.readLine()) != null)  {
			lineCounter++;
				String [] columns = strLine.split("\t");
				// Only rows whose third column is exactly "1" are copied; shorter lines, such as a
				// blank one, are skipped. A kept row needs 18 columns, or the catch ends the run.
				if (columns.length > 2 && columns[2].equals("1")) {
					out.write(columns[0] + "\t" + columns[3]+"\t"+ columns [4]+"\t" + columns[8]+"\t" + columns[9]+"\t"+
							columns[10]+"\t" + columns[17] +"\n");
				}
			}
		
			in.close();
			out.flush(); 
			out.close();
		System.out.println("Number of lines in file: " + lineCounter);
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
	}

}
