package solroNix.bowtieTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 ** Merges twenty-one text files into a single text file.
 *
 */

public class TextFileJoiner21 {
	/**
	 * Expects 22 arguments: input paths args[0] to args[20], then the output path. With fewer, an
	 * ArrayIndexOutOfBoundsException is thrown before any file is opened, and extra arguments are
	 * ignored.
	 */
	public static void main(final String[] args) throws FileNotFoundException{
		final String inputFile0 = args[0]; final String inputFile1 = args[1]; final String inputFile2 = args[2];
		final String inputFile3 = args[3]; final String inputFile4 = args[4]; final String inputFile5 = args[5];
		final String inputFile6 = args[6]; final String inputFile7 = args[7]; final String inputFile8 = args[8];
		final String inputFile9 = args[9]; final String inputFile10 = args[10]; final String inputFile11 = args[11];
		final String inputFile12 = args[12]; final String inputFile13 = args[13]; final String inputFile14 = args[14];
		final String inputFile15 = args[15]; final String inputFile16 = args[16]; final String inputFile17 = args[17];
		final String inputFile18 = args[18]; final String inputFile19 = args[19]; final String inputFile20 = args[20];
		final String outputFile = args[21];
		
		// create a new output stream instantiated against outputFile
		final PrintWriter outstream = new PrintWriter(outputFile);
		// use outstream for buffered write
		final BufferedWriter out = new BufferedWriter(outstream);
		// open inputFile files and merge them into outputFile
		try {
			// open inputFile stream to read text file
			final FileInputStream fstream0 = new FileInputStream(inputFile0);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in0 = new DataInputStream(fstream0);
			// use BufferedReader for efficiency
			final BufferedReader br0 = new BufferedReader(new InputStreamReader(in0));
			// readLine strips each line terminator and the write appends "\n". Carriage-return
			// line endings therefore become "\n", and a final line without a terminator gains one.
			// An empty input adds nothing. Bytes are decoded with the platform default charset. If
			// any input cannot be opened or read, the message is printed and the inputs after it
			// are not copied.
			String strLine0;
		    // read lines of inputFile into String strLine
			while ((strLine0 = br0.readLine()) != null){
				// rewrite strLine0 to outputFile
				out.write(strLine0+"\n");
			}
			// close DataInputStream
			in0.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream1 = new FileInputStream(inputFile1);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in1 = new DataInputStream(fstream1);
			// use BufferedReader for efficiency
			final BufferedReader br1 = new BufferedReader(new InputStreamReader(in1));
			// Second input, args[1]. Its first line follows the first file's last line directly,
			// with no separator between files.
			String strLine1;
		    // read lines of inputFile into String strLine
			while ((strLine1 = br1.readLine()) != null){
				// rewrite strLine1 to outputFile
				out.write(strLine1+"\n");
			}
			// close DataInputStream
			in1.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream2 = new FileInputStream(inputFile2);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in2 = new DataInputStream(fstream2);
			// use BufferedReader for efficiency
			final BufferedReader br2 = new BufferedReader(new InputStreamReader(in2));
			String strLine2;
		    // read lines of inputFile into String strLine
			while ((strLine2 = br2.readLine()) != null){
				// rewrite strLine2 to outputFile
				out.write(strLine2+"\n");
			}
			// close DataInputStream
			in2.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream3 = new FileInputStream(inputFile3);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in3 = new DataInputStream(fstream3);
			// use BufferedReader for efficiency
			final BufferedReader br3 = new BufferedReader(new InputStreamReader(in3));
			String strLine3;
		    // read lines of inputFile into String strLine
			while ((strLine3 = br3.readLine()) != null){
				// rewrite strLine3 to outputFile
				out.write(strLine3+"\n");
			}
			// close DataInputStream
			in3.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream4 = new FileInputStream(inputFile4);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in4 = new DataInputStream(fstream4);
			// use BufferedReader for efficiency
			final BufferedReader br4 = new BufferedReader(new InputStreamReader(in4));
			String strLine4;
		    // read lines of inputFile into String strLine
			while ((strLine4 = br4.readLine()) != null){
				// rewrite strLine4 to outputFile
				out.write(strLine4+"\n");
			}
			// close DataInputStream
			in4.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream5 = new FileInputStream(inputFile5);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in5 = new DataInputStream(fstream5);
			// use BufferedReader for efficiency
			final BufferedReader br5 = new BufferedReader(new InputStreamReader(in5));
			String strLine5;
		    // read lines of inputFile into String strLine
			while ((strLine5 = br5.readLine()) != null){
				// rewrite strLine5 to outputFile
				out.write(strLine5+"\n");
			}
			// close DataInputStream
			in5.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream6 = new FileInputStream(inputFile6);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in6 = new DataInputStream(fstream6);
			// use BufferedReader for efficiency
			final BufferedReader br6 = new BufferedReader(new InputStreamReader(in6));
			// The files are appended strictly in argument order, so reordering the arguments
			// reorders the merged output.
			String strLine6;
		    // read lines of inputFile into String strLine
			while ((strLine6 = br6.readLine()) != null){
				// rewrite strLine6 to outputFile
				out.write(strLine6+"\n");
			}
			// close DataInputStream
			in6.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream7 = new FileInputStream(inputFile7);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in7 = new DataInputStream(fstream7);
			// use BufferedReader for efficiency
			final BufferedReader br7 = new BufferedReader(new InputStreamReader(in7));
			String strLine7;
		    // read lines of inputFile into String strLine
			while ((strLine7 = br7.readLine()) != null){
				// rewrite strLine7 to outputFile
				out.write(strLine7+"\n");
			}
			// close DataInputStream
			in7.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream8 = new FileInputStream(inputFile8);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in8 = new DataInputStream(fstream8);
			// use BufferedReader for efficiency
			final BufferedReader br8 = new BufferedReader(new InputStreamReader(in8));
			String strLine8;
		    // read lines of inputFile into String strLine
			while ((strLine8 = br8.readLine()) != null){
				// rewrite strLine8 to outputFile
				out.write(strLine8+"\n");
			}
			// close DataInputStream
			in8.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream9 = new FileInputStream(inputFile9);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in9 = new DataInputStream(fstream9);
			// use BufferedReader for efficiency
			final BufferedReader br9 = new BufferedReader(new InputStreamReader(in9));
			String strLine9;
		    // read lines of inputFile into String strLine
			while ((strLine9 = br9.readLine()) != null){
				// rewrite strLine9 to outputFile
				out.write(strLine9+"\n");
			}
			// close DataInputStream
			in9.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream10 = new FileInputStream(inputFile10);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in10 = new DataInputStream(fstream10);
			// use BufferedReader for efficiency
			final BufferedReader br10 = new BufferedReader(new InputStreamReader(in10));
			String strLine10;
		    // read lines of inputFile into String strLine
			while ((strLine10 = br10.readLine()) != null){
				// rewrite strLine10 to outputFile
				out.write(strLine10+"\n");
			}
			// close DataInputStream
			in10.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream11 = new FileInputStream(inputFile11);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in11 = new DataInputStream(fstream11);
			// use BufferedReader for efficiency
			final BufferedReader br11 = new BufferedReader(new InputStreamReader(in11));
			String strLine11;
		    // read lines of inputFile into String strLine
			while ((strLine11 = br11.readLine()) != null){
				// rewrite strLine11 to outputFile
				out.write(strLine11+"\n");
			}
			// close DataInputStream
			in11.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream12 = new FileInputStream(inputFile12);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in12 = new DataInputStream(fstream12);
			// use BufferedReader for efficiency
			final BufferedReader br12 = new BufferedReader(new InputStreamReader(in12));
			String strLine12;
		    // read lines of inputFile into String strLine
			while ((strLine12 = br12.readLine()) != null){
				// rewrite strLine12 to outputFile
				out.write(strLine12+"\n");
			}
			// close DataInputStream
			in12.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream13 = new FileInputStream(inputFile13);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in13 = new DataInputStream(fstream13);
			// use BufferedReader for efficiency
			final BufferedReader br13 = new BufferedReader(new InputStreamReader(in13));
			String strLine13;
		    // read lines of inputFile into String strLine
			while ((strLine13 = br13.readLine()) != null){
				// rewrite strLine13 to outputFile
				out.write(strLine13+"\n");
			}
			// close DataInputStream
			in13.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream14 = new FileInputStream(inputFile14);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in14 = new DataInputStream(fstream14);
			// use BufferedReader for efficiency
			final BufferedReader br14 = new BufferedReader(new InputStreamReader(in14));
			String strLine14;
		    // read lines of inputFile into String strLine
			while ((strLine14 = br14.readLine()) != null){
				// rewrite strLine14 to outputFile
				out.write(strLine14+"\n");
			}
			// close DataInputStream
			in14.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream15 = new FileInputStream(inputFile15);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in15 = new DataInputStream(fstream15);
			// use BufferedReader for efficiency
			final BufferedReader br15 = new BufferedReader(new InputStreamReader(in15));
			String strLine15;
		    // read lines of inputFile into String strLine
			while ((strLine15 = br15.readLine()) != null){
				// rewrite strLine15 to outputFile
				out.write(strLine15+"\n");
			}
			// close DataInputStream
			in15.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream16 = new FileInputStream(inputFile16);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in16 = new DataInputStream(fstream16);
			// use BufferedReader for efficiency
			final BufferedReader br16 = new BufferedReader(new InputStreamReader(in16));
			String strLine16;
		    // read lines of inputFile into String strLine
			while ((strLine16 = br16.readLine()) != null){
				// rewrite strLine16 to outputFile
				out.write(strLine16+"\n");
			}
			// close DataInputStream
			in16.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream17 = new FileInputStream(inputFile17);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in17 = new DataInputStream(fstream17);
			// use BufferedReader for efficiency
			final BufferedReader br17 = new BufferedReader(new InputStreamReader(in17));
			String strLine17;
		    // read lines of inputFile into String strLine
			while ((strLine17 = br17.readLine()) != null){
				// rewrite strLine17 to outputFile
				out.write(strLine17+"\n");
			}
			// close DataInputStream
			in17.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream18 = new FileInputStream(inputFile18);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in18 = new DataInputStream(fstream18);
			// use BufferedReader for efficiency
			final BufferedReader br18 = new BufferedReader(new InputStreamReader(in18));
			String strLine18;
		    // read lines of inputFile into String strLine
			while ((strLine18 = br18.readLine()) != null){
				// rewrite strLine18 to outputFile
				out.write(strLine18+"\n");
			}
			// close DataInputStream
			in18.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream19 = new FileInputStream(inputFile19);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in19 = new DataInputStream(fstream19);
			// use BufferedReader for efficiency
			final BufferedReader br19 = new BufferedReader(new InputStreamReader(in19));
			String strLine19;
		    // read lines of inputFile into String strLine
			while ((strLine19 = br19.readLine()) != null){
				// rewrite strLine19 to outputFile
				out.write(strLine19+"\n");
			}
			// close DataInputStream
			in19.close();
			
			// open inputFile stream to read text file
			final FileInputStream fstream20 = new FileInputStream(inputFile20);
			// get DataInputStream object from inputFile text file FileInputStream  
			final DataInputStream in20 = new DataInputStream(fstream20);
			// use BufferedReader for efficiency
			final BufferedReader br20 = new BufferedReader(new InputStreamReader(in20));
			// Last input, args[20]. After this loop the output holds all 21 files in argument
			// order.
			String strLine20;
		    // read lines of inputFile into String strLine
			while ((strLine20 = br20.readLine()) != null){
				// rewrite strLine20 to outputFile
				out.write(strLine20+"\n");
			}
			// close DataInputStream
			in20.close();
			
			// close the writer stream
			out.flush();
			// Closing the BufferedWriter also closes the PrintWriter beneath it.
			out.close();
		}
		catch (final Exception e){
			// catch-all error handler
			System.err.println("Error: " + e.getMessage());
		}
	}

}
