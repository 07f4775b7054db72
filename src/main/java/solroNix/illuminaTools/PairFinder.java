package solroNix.illuminaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Arguments: map file, two pools of tab-separated reads, output path. Each mapped read name is
 * turned into its mate's name, and pool lines whose column 0 equals that name are written as
 * four-line records.
 */
public class PairFinder {
// Will search pooled sets of reads from BAMtoFQ1 to determine if a pair of read is found
// in the pool. If found, both pairs will then be added to a file.
	
	public static void main(String[] args) throws FileNotFoundException{
		String inputFile = args[0]; // map file with the mapped reads
		String inputFile2 = args[1]; // first pool of reads to search
		String inputFile3 = args[2]; // second pool of reads to search
		String outputFile = args[3]; 
		int seqCounter=0;
		int mrCounter=0;
		long start = System.currentTimeMillis();
		// Duplicates are kept and counted in mrCounter; contains() below scans this whole list
		// once per pool line.
		ArrayList<String> refs = new ArrayList<String>();
		
		PrintWriter outstream = new PrintWriter(outputFile);
		BufferedWriter out= new BufferedWriter(outstream);

		// Read TXT File And Load Into ArrayList
		try{
			FileInputStream fstream = new FileInputStream(inputFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			
			while ((strLine = br.readLine()) != null){
				String[] column = strLine.split("\t");
				String name = column[0]; //example HWI-EAS209_3_FC62XPAAXX:1:2:17:18892#0/1
				// Get other sequence of read
				String newName = null;
				// Example: "...:17:18892#0/1" becomes "...:17:18892#0/2", and a "#0/2" name
				// becomes "#0/1".
				if(name.contains("#0/1")){
					newName = name.replace("#0/1", "#0/2");
				}else if(name.contains("#0/2")){
					newName = name.replace("#0/2", "#0/1");		
				}		
				// Pool names are compared with their leading "@", so the stored mate names carry
				// it as well.
				refs.add("@"+newName); // This will be the name of the mate read
				mrCounter++;
			}
			
			in.close();
			System.out.println("Finished loading MAQ map data...\nThere are "+mrCounter+" mapped reads in this dataset.");

			int pair1count=0;

			//Open the first set of paired reads
			FileInputStream fstream2 = new FileInputStream(inputFile2);
			// Get the object of DataInputStream
			DataInputStream in2 = new DataInputStream(fstream2);
			BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
			String strLine2;
			//Read File Line By Line
			while ((strLine2 = br2.readLine()) != null)   {
				pair1count++;
				// Progress is printed every 5,000 lines up to 50,000, then every 100,000; the two
				// conditions never fire on the same line.
				if(((pair1count%5000)==0)&&(pair1count<=50000)){
					System.out.println("Compared "+pair1count+" sequences in set 1 of 2: "+seqCounter+" reads found so far...");
				}
				if((pair1count%100000)==0){
					System.out.println("Compared "+pair1count+" sequences in set 1 of 2: "+seqCounter+" reads found so far...");
				}			
				String[] column2 = strLine2.split("\t");
				if(refs.contains(column2[0])){ // the read name must match a mate name from the map data
					seqCounter++;
					// Output record: name, sequence from column 1, "+", quality from column 3;
					// column 2 is not used.
					out.write(column2[0]+"\n"+column2[1]+"\n"+"+"+"\n"+column2[3]+"\n");
					// Doesn't require to be matching to specific file,
					// writes either #0/1 or #0/2
				}
			}
			
			in2.close();

			System.out.println("Finished comparing first set of paired reads...\n");

			int pair2count=0;

			//Open the second set of paired reads
			FileInputStream fstream3 = new FileInputStream(inputFile3);
			// Get the object of DataInputStream
			DataInputStream in3 = new DataInputStream(fstream3);
			BufferedReader br3 = new BufferedReader(new InputStreamReader(in3));
			String strLine3;
			//Read File Line By Line
			while ((strLine3 = br3.readLine()) != null)   {
				pair2count++;
				if(((pair2count%5000)==0)&&(pair2count<=50000)){
					System.out.println("Compared "+pair2count+" sequences in set 2 of 2: "+seqCounter+" reads found so far...");
				}
				if((pair2count%100000)==0){
					System.out.println("Compared "+pair2count+" sequences in set 2 of 2: "+seqCounter+" reads found so far...");
				}				
				String[] column3 = strLine3.split("\t");
				// A name found in both pools, or more than once in one pool, is written and
				// counted each time, so seqCounter can exceed mrCounter.
				if(refs.contains(column3[0])){
					seqCounter++;
					out.write(column3[0]+"\n"+column3[1]+"\n"+"+"+"\n"+column3[3]+"\n");
				}
			}

			in3.close();

			System.out.println("Finished comparing second set of paired reads...\n");
			long elapsedTimeMillis = System.currentTimeMillis()-start;

			float elapsedTimeSec = elapsedTimeMillis/1000F;
			System.out.println(seqCounter+" reads found this dataset.\n" +mrCounter+" reads needed to be found.\n"+"CPU time: "+elapsedTimeSec);

			out.flush();
			out.close();
		}
		catch (Exception e){
			System.err.println("Error: " + e.getMessage());
		}
	}
}
