/*
 * Runs every command from JobLister.getJobList in order from the current directory, printing each
 * one after it executes.
 */
package solroNix.unixTools;

public class RunScheduler {
	/**
	 * Filled during class initialization, before main starts.
	 */
	private static String[] jobs = JobLister.getJobList();
	private static String dir1 = "./";

	public static void main(String[] args) {
		
		for(String l : jobs) {
			// do system call
			RunSystemCommand rsc = 
				new RunSystemCommand(l, dir1);
			rsc.exec();
			System.out.println(rsc.getCommand());
		}
		
	}

}
