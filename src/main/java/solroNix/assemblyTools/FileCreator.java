package solroNix.assemblyTools;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This class contains the a method for creating a text file.
 * 
 */
public class FileCreator {
	
	/**
	 * Static fields are shared by every FileCreator. makeFile on any instance writes the name and
	 * content from the most recent constructor call.
	 */
	static String nameOfFile;
	static String in;
	
	/**
	 * This constructor method ceates a FileCreator object.
	 */
	public FileCreator(String filename, String input) {
		nameOfFile = filename;
		in = input;
	}
	
	/**
	 * This method creates a text file with data inside for some given string value.
	 */
	public void makeFile() throws IOException {
		//create file
		PrintWriter outstream = new PrintWriter(nameOfFile);
		BufferedWriter out = new BufferedWriter(outstream);
		out.write(in);
		out.flush();
		out.close();
	}
}//end of FileCreator class
