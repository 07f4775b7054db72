/*
 * Writes a one-sentence marker file naming itself and the file it marks, so that a scheduled job
 * chain leaves visible proof that it reached its last step.
 */
package solroNix.unixTools;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

public class IsDone
{
    private static String caller= "solroNix.unixTools.IsDone ";
    
    public static void main(String[] args) throws FileNotFoundException
    {
        String outputFile=null;
	      
        // The file named by the first argument is also the name quoted in the marker text.
        outputFile = args[0];
        
        
       /*
        example:
        outputFile=small.light_joined.fq1
       */
        
        PrintWriter outstream = new PrintWriter(outputFile);
        // The PrintWriter is opened before the try, so a path that cannot be created throws
        // FileNotFoundException out of main.
        BufferedWriter out = new BufferedWriter(outstream);
        
        try{
            out.write("This file was produced by solroNix.unixTools.IsDone.java to signify that ");
            out.write(outputFile + " is done.");
            out.flush();
            out.close();
        }
        catch(Exception e)
        {
            // A write failure is only printed; main still returns normally.
            System.err.println("Error: " + e.getMessage());
        }
        //catch
        
    }//main

     /**
     * @return the caller
     */
    public static String getCaller() 
    {
        return caller;
    }

}//class
