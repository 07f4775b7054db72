package solroNix.assemblyTools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Checks the velvet output directories in the current directory for a
 * contigs.fa file and writes the result as a table over the number of reads
 * and the query subset sizes.
 */
public class FileCounter {

	/**
	 * The main method takes as input an output file, a query subset size range for 
	 * generating artificial reads, and a number of reads range for generating
	 * artificial reads.
	 * 
	 * @param args the output file, then start, end and increment of the query subset size, then start, end and increment of the number of reads
	 */
	public static void main(String args[]) throws FileNotFoundException {
		//user input data for query subset and number of reads
		String outputFile = args[0]; //file to write the results to
		String querySubsetStart = args[1]; 
		String querySubsetEnd = args[2];
		String querySubsetIncr = args[3];
		String numReadsStart = args[4]; 
		String numReadsEnd = args[5];
		String numReadsIncr = args[6];
		int qss = Integer.parseInt(querySubsetStart);
		int qse = Integer.parseInt(querySubsetEnd);
		int qsi = Integer.parseInt(querySubsetIncr);
		int nrs = Integer.parseInt(numReadsStart);
		int nre = Integer.parseInt(numReadsEnd);
		int nri = Integer.parseInt(numReadsIncr);

		//throw exception if there is not a correct increment argument
		if (((qse-qss)%qsi) != 0) {
			throw new IllegalArgumentException("Please select a correct increment value for the query subset size.");
		}
		if (((nre-nrs)%nri) != 0) {
			throw new IllegalArgumentException("Please select a correct increment value for the number of reads.");
		}

		//create an array of integers that holds sequentially increasing number corresponding to ranking
		int currQuerySubsetSize = qss;
		ArrayList<Integer> querySubsetSizes = new ArrayList<Integer>();
		querySubsetSizes.add(qss);
		// Holds start through end inclusive (100, 200, ..., 500). If end is below start, only
		// start is listed.
		while (currQuerySubsetSize < qse) {
			currQuerySubsetSize+=qsi;
			querySubsetSizes.add(currQuerySubsetSize);
		}//end of create array of query sizes
		//create an array of integers that holds sequentially increasing number corresponding to ranking
		int currNumReads = nrs;
		ArrayList<Integer> numReadsSizes = new ArrayList<Integer>();
		numReadsSizes.add(nrs);
		while (currNumReads < nre) {
			currNumReads+=nri;
			numReadsSizes.add(currNumReads);
		}//end of create array of number of reads sizes

		//create arraylists to hold data
		ArrayList<Integer> qssAtCoord = new ArrayList<Integer>();
		ArrayList<Integer> nrsAtCoord = new ArrayList<Integer>();
		ArrayList<Integer> binary = new ArrayList<Integer>();
		ArrayList<String> directoryList = new ArrayList<String>();

		// Argument parsing and the step checks above run outside this try, so their exceptions
		// leave main.
		try {
			//record all the size combinations at their row and column coordinates
			for (Integer numReadsSize : numReadsSizes) {
				//set current number of reads for this row
				int numOfReads = numReadsSize;
				//loop through query subset sizes
				for (Integer querySubsetSize : querySubsetSizes) {
					//set current query subset size for this row
					int sizeOfSubset = querySubsetSize;

					//set size combination for current row and column coordinates
					qssAtCoord.add(sizeOfSubset);
					nrsAtCoord.add(numOfReads);
				}//end of current subset size loop
			}//end of current number of reads loop
			
			//using output stream to write to file
			//creating output
			PrintWriter outstream = new PrintWriter(outputFile);
			BufferedWriter out = new BufferedWriter(outstream);

			// Only the velvet_output_<N>y subdirectories of the working directory are checked.
			File dir = new File("./");
			File[] files = dir.listFiles();
			FileFilter fileFilter = new FileFilter() {
				@Override
				public boolean accept(File file) {
					return file.isDirectory() && file.getName().matches("velvet_output_\\d+y");
				}
			};
			files = dir.listFiles(fileFilter);
			// Sorts by the number in names like ./velvet_output_12y: split on "_", take the third
			// piece, cut at "y", parse. The sort is numeric, so 10 follows 9.
			Arrays.sort(files, new Comparator() { 
				@Override
				public int compare(Object o1, Object o2) {
					String file1 = o1.toString();
					String file2 = o2.toString();
					String[] col1 = file1.split("_");
					String[] col2 = file2.split("_");
					String numy1 = col1[2];
					String numy2 = col2[2];
					String[] coly1 = numy1.split("y");
					String[] coly2 = numy2.split("y");
					int rankNum1 = Integer.parseInt(coly1[0]);
					int rankNum2 = Integer.parseInt(coly2[0]);
					//ascending order
					if (rankNum1 < rankNum2)
						return -1;
					else if (rankNum1 > rankNum2)
						return 1;
					else
						return 0;
				}
			});
			for (File f : files) {
				directoryList.add(f.toString());
			}
			for (String directory : directoryList) {
				File currDir = new File(directory);
				FilenameFilter filter = new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						return name.contains("contigs.fa");
					}
				};
				String[] children = currDir.list(filter);
				// 1 if the directory holds any file whose name contains "contigs.fa", else 0.
				if (children.length == 0) {
					binary.add(0);
				}
				else {
					binary.add(1);
				}
				// The directory list is written first, one per line, ahead of the table.
				out.write(directory+"\n");
			}
			int binaryIndex=0;
			int numReadsIndex=0;
			// One row per number of reads and one column per subset size, filled from binary in
			// sorted directory order. Fewer directories than cells makes get throw
			// IndexOutOfBoundsException.
			for (Integer numReadsSize : numReadsSizes) {
				//set current number of reads for this row
				int numOfReads = numReadsSize;
				
				// A newline goes before every row but the first. Each cell is followed by a tab.
				if (numReadsIndex!=0) {
					out.write("\n");
				}
				//loop through query subset sizes
				for (Integer querySubsetSize : querySubsetSizes) {
					//set current query subset size for this row
					int sizeOfSubset = querySubsetSize;

					//set contigs.fa file counted number for current row and column coordinates
					out.write(binary.get(binaryIndex)+"\t");
					binaryIndex++;
				}//end of inner loop
				numReadsIndex++;
			}//end of outer loop
			out.flush();
			out.close();
			return;
		}//end of try
		catch (Exception e) {
			System.err.println("Error: "+ e.getMessage());
		}
	}//end of main method
}//end of FileCounter class
