package solroNix.unixTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Repeats bjobs for one job until its status column reads DONE.
 */
public class CheckStatus {
	private static String jID;
	private static String wd;
	private static boolean done = false;
	
	/**
	 * The fields are static, so every instance shares the last job ID and directory given, and
	 * main reads those unless the command line gives them.
	 */
	public CheckStatus(String jobID, String workingDirectory) {
		jID = jobID;
		wd  = workingDirectory;
	}

	public static void main(String[] args) {
		if (args.length > 1) {
			jID = args[0];
			wd  = args[1];
		}
		String s = null;
		String sh = "/bin/sh";
        String cop = "-c";
        String cmd = "bjobs " + jID;
        String[] exe = new String[]{sh, cop, cmd};
        File workDir = new File(wd);
         
        try{
        	do {
        		//executes bjobs
        		Process p = Runtime.getRuntime().exec(exe, null, workDir);
        		int i = p.waitFor();
        		
        		//if result is 0
        		if (i==0){
        			// if there is a result to print:
        			BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
        			// row represnts which line of the bjobs output your on (i.e. ignore the header line)
        			int row = 0;
        			while ((s = stdInput.readLine()) != null) {
        		     	row = row + 1;
        		

        		     	// Row 1 is the bjobs header. Only row 2, the first job line, is checked,
        		     	// using column 2 (columns are separated by spaces or tabs) as the status.
        		     	if(row == 2){
        		     		String[] column = s.split("\\s+");
        		     		//search for the words "DONE" within the line
        		     		if(column[2].equals("DONE")){
        		     			done = true;
        		     		}
        		     		else{
        		     			//if not finished, sleep 
        		     			Thread.sleep(5000);
        		        	}
        		     	}
        			}
        		}
        		// else; print the error output
        		else{ 
        		     BufferedReader stdErr = new BufferedReader(new InputStreamReader(p.getErrorStream()));
        		     while ((s = stdErr.readLine()) != null)
        		       System.out.println(s);
        		     Thread.sleep(5000);
        		}
        	} while(!done);
        }
        catch(Exception e){
        	System.out.println(e);
        }
	}
	
	public boolean whatIsStatus() {
		
		return done;
	}
}
