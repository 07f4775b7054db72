package solroNix.illuminaTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Merges every file in the working directory into one tab-separated file and renames each read to
 * its file name plus its line number.
 */
public class FQ1ReadRename {

	public static void main(String[] args) throws FileNotFoundException {
		
		try {
			
			// directory of files
			File dir = new File( "./" );
			// The listing is taken before allReads is created, so a newly made output directory is
			// not read as input.
			File[] dirFiles = dir.listFiles();
			
			final String newDir = "allReads";
			boolean mkdirSuccess = new File(newDir).mkdir();
			if(mkdirSuccess) {
				System.out.println("directories created");
			} else {
				System.out.println("directories not created");
			}
			
			// output stream
			String outputFile = "./allReads/normal_annotated_unmapped.fq1";
			PrintWriter outstream = new PrintWriter(outputFile);
			BufferedWriter out = new BufferedWriter(outstream);
			
			String path;
			String[] pathParts;
		
			for (File file : dirFiles) {
		
				// folders, such as allReads on a second run, hold no reads
				if (!file.isFile()) continue;

				// split name of file
				path = file.toString();
				// The file's own name, e.g. reads.txt for ./reads.txt.
				String readSet = file.getName();
				System.out.println( readSet );
				
				// read line counter
				int readCounter = 0;
				
				// each file to a stream
				FileInputStream fileStream = new FileInputStream(file);
				DataInputStream dataIn = new DataInputStream(fileStream);
				BufferedReader reader = 
						new BufferedReader(new InputStreamReader(dataIn));
			
				String line;
			
				// read a line of sequence data
				while ((line = reader.readLine()) != null) {
				
					readCounter++;
				
					String[] fields = line.split("\t");
					
					// Lines without exactly four columns are dropped but still advance the
					// counter. The third line of s1.txt becomes "@s1.txt_3".
					if ( fields.length == 4 ) {
						out.write("@" + readSet + "_" +  readCounter + "\t" +
								fields[1] + "\t" +
								fields[2] + "\t" +
								fields[3] + "\n" );
								
					}
				}
			
				// close input stream
				dataIn.close();
				
			}
			
			
			out.flush();
			out.close();
			
			System.out.println( dirFiles.length );
			
		} catch (Exception e) {
		    	
		    System.err.println("Error: " + e.getMessage());
		    e.printStackTrace();
		    e.getMessage();
		    e.getLocalizedMessage();
		    	
		    }
		
	}

}
