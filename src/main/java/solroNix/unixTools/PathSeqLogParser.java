/*
 * Scans the pipeline log file named by the first argument and prints, for each recognised stage,
 * how many times it ran and the read count it reported. Each line of the file goes through one
 * if/else-if chain, so at most one branch handles it. A stage's command line opens that stage's
 * zone, and a later summary line closes the zone and supplies the count. Each stage keeps its own
 * zone flag, run counter and last count as locals of main. The counters are never reset, so they
 * number a stage's runs across the whole file.
 */
package solroNix.unixTools;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has only static members: main does all the parsing, and getCaller returns the stored class-name
 * string.
 */
public class PathSeqLogParser
{
    /**
     * Fully qualified class name followed by a trailing space; getCaller returns it as is.
     */
    private static String caller = "solroNix.unixTools.PathSeqLogParser ";
    
	public static void main(String[] args) throws IOException
	{
		// args[0] is read before the try block, so running with no argument throws
		// ArrayIndexOutOfBoundsException, which the handler below does not catch.
		String inputFile = args[0];
		
		// start fastq2bfq
		String STARTOUT = "/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq fastq2bfq seq_IN.fastq seq_IN.bfq";
		// The command text is compiled as a regular expression, not a literal, so each '.' matches
		// any character, and find() accepts the text anywhere inside a longer line.
		Pattern startLine = Pattern.compile(STARTOUT);
		
		// The first space-separated token that a START or A1 to A4 command line must have; all
		// five of those branches compare against this one value.
		String STARTOUTL = "/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq";
		String STARTOUTE = "sequences were loaded.";
		// Summary text that closes the START zone; A1 to A4 reuse startLineE instead of a pattern
		// of their own, so all five stages wait for the same kind of line.
		Pattern startLineE = Pattern.compile(STARTOUTE);
		int soCount = 0; 
		int numReadsS = 0;
		// True between a START command line and its summary line; a summary line is parsed for
		// this stage only while the flag is set.
		boolean enteredZoneS = false;
		
		// alignment 1 fastq2bfq
		String A1 = "/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq fastq2bfq seq_A1_um.fastq seq_A1_um.bfq";
		// A1 to A4 differ from START only in file names and output tag; they keep the STARTOUTL
		// token check and the START summary pattern.
		Pattern a1Line = Pattern.compile(A1);
		
		int a1Count = 0; 
		int numReadsA1 = 0;
		boolean enteredZoneA1 = false;
		
		// alignment 2 fastq2bfq
		String A2 = "/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq fastq2bfq seq_A2_um.fastq seq_A2_um.bfq";
		Pattern a2Line = Pattern.compile(A2);
		
		int a2Count = 0; 
		int numReadsA2 = 0;
		boolean enteredZoneA2 = false;
		
		// alignment 3 fastq2bfq
		String A3 = "/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq fastq2bfq seq_A3_um.fastq seq_A3_um.bfq";
		Pattern a3Line = Pattern.compile(A3);
		
		int a3Count = 0; 
		int numReadsA3 = 0;
		boolean enteredZoneA3 = false;
		
		// alignment 4 fastq2bfq
		String A4 = "/broad/tools/Linux/x86_64/pkgs/maq_0.7.1/bin/maq fastq2bfq seq_A4_um.fastq seq_A4_um.bfq";
		Pattern a4Line = Pattern.compile(A4);
		
		int a4Count = 0; 
		int numReadsA4 = 0;
		boolean enteredZoneA4 = false;
		
		// post alignment, extract unmapped
		String A5 = "solroNix.bioinformaticsTools.MAQunmapped2fastq seq_A5_um.txt seq_A5_um.fastq";
		// From A5 on, a command line is confirmed by its fourth token (sep1[3]) instead of its
		// first, and each stage has its own end pattern.
		Pattern a5Line = Pattern.compile(A5);					  
		
		String A5L = "solroNix.bioinformaticsTools.MAQunmapped2fastq";
		// The end text holds two spaces, so split(" ") yields an empty token between them, but the
		// count is read from sep1[0], before that point.
		String A5E = "reads in this dataset.  Amount of time:";
		Pattern a5ELine = Pattern.compile(A5E);					  
		
		int a5Count = 0; 
		int numReadsA5 = 0;
		boolean enteredZoneA5 = false;
		
		// multiple read filter
		String MRF = "solroNix.illuminaTools.MultipleReadFilterFQ ./pm_IN.fq1_spt/pm_IN.fq1_1_split.killtag ./pm_IN.fq1_spt/pm_IN.fq1_1.spt";
		Pattern mrfLine = Pattern.compile(MRF);
		
		String MRFL = "solroNix.illuminaTools.MultipleReadFilterFQ";
		// For MRF the count is also the first token, e.g. a line beginning '4200 reads in this
		// dataset are unique.' gives 4200.
		String MRFE = "reads in this dataset are unique.";
		Pattern mrfELine = Pattern.compile(MRFE);					  
		
		int mrfCount = 0; 
		int numReadsMRF = 0;
		boolean enteredZoneMRF = false;
		
		// repeat masker
		String RM = "solroNix.illuminaTools.RepeatMaskerRead ./pm_1.fq1_spt/pm_1.fq1_rmf_fa_1_split.killtag.fasta.masked ./pm_1.fq1_spt/pm_1.fq1_1_split.killtag ./pm_1.fq1_spt/pm_1.fq1_rm_passed_1.fq1 2";
		Pattern rmLine = Pattern.compile(RM);
		
		String RML = "solroNix.illuminaTools.RepeatMaskerRead";
		String RME = "reads passed the complexity filter.";
		Pattern rmELine = Pattern.compile(RME);					  
		
		int rmCount = 0; 
		int numReadsRM = 0;
		boolean enteredZoneRM = false;
		
		// blast 1
		String MB1 = "solroNix.blastTools.BlastParser pm_3_mb.fq1Out.txt pm_3_mb.fq1Parse.txt";
		Pattern mb1Line = Pattern.compile(MB1);
		
		// MB1 to B3 all check for this same name in sep1[3] and end on the same text; only the
		// file names in their start patterns tell them apart.
		String MB1L = "solroNix.blastTools.BlastParser";
		// For a line such as 'Unmapped reads: 42', split gives ['Unmapped', 'reads:', '42'], so
		// sep1[2] parses to 42.
		String MB1E = "Unmapped reads:";
		Pattern mb1ELine = Pattern.compile(MB1E);					  
		
		int mb1Count = 0; 
		int numReadsMB1 = 0;
		boolean enteredZoneMB1 = false;
		
		// blast 2
		String MB2 = "solroNix.blastTools.BlastParser pm_4_mb.fq1Out.txt pm_4_mb.fq1Parse.txt";
		Pattern mb2Line = Pattern.compile(MB2);
		
		String MB2L = "solroNix.blastTools.BlastParser";
		String MB2E = "Unmapped reads:";
		Pattern mb2ELine = Pattern.compile(MB2E);					  
		
		int mb2Count = 0; 
		int numReadsMB2 = 0;
		boolean enteredZoneMB2 = false;
		
		// blast 3
		String MB3 = "solroNix.blastTools.BlastParser pm_5_mb.fq1Out.txt pm_5_mb.fq1Parse.txt";
		Pattern mb3Line = Pattern.compile(MB3);
		
		String MB3L = "solroNix.blastTools.BlastParser";
		String MB3E = "Unmapped reads:";
		Pattern mb3ELine = Pattern.compile(MB3E);					  
		
		int mb3Count = 0; 
		int numReadsMB3 = 0;
		boolean enteredZoneMB3 = false;
		
		// B1 parse
		String B1 = "solroNix.blastTools.BlastParser pm_6_b.fq1Out.txt pm_6_b.fq1Parse.txt";
		Pattern b1Line = Pattern.compile(B1);
		
		String B1L = "solroNix.blastTools.BlastParser";
		String B1E = "Unmapped reads:";
		Pattern b1ELine = Pattern.compile(B1E);					  
		
		int b1Count = 0; 
		int numReadsB1 = 0;
		boolean enteredZoneB1 = false;
		
		// B2 parse
		String B2 = "solroNix.blastTools.BlastParser pm_7_b.fq1Out.txt pm_7_b.fq1Parse.txt";
		Pattern b2Line = Pattern.compile(B2);
		
		String B2L = "solroNix.blastTools.BlastParser";
		String B2E = "Unmapped reads:";
		Pattern b2ELine = Pattern.compile(B2E);					  
		
		int b2Count = 0; 
		int numReadsB2 = 0;
		boolean enteredZoneB2 = false;
		
		// B3 parse
		String B3 = "solroNix.blastTools.BlastParser pm_7_b_path.fq1Out.txt pm_7_b_path.fq1Parse.txt";
		Pattern b3Line = Pattern.compile(B3);
		
		String B3L = "solroNix.blastTools.BlastParser";
		String B3E = "Unmapped reads:";
		Pattern b3ELine = Pattern.compile(B3E);					  
		
		int b3Count = 0; 
		int numReadsB3 = 0;
		boolean enteredZoneB3 = false;
		
		// Opens this file's report; 'end file' and two blank lines close it once the loop
		// finishes.
		System.out.print("start file\n");
		
		try
		{
		    FileInputStream fstream = new FileInputStream(inputFile);
		    
		    DataInputStream in = new DataInputStream(fstream);
		    
		    // InputStreamReader decodes bytes with the platform default charset, so the decoding
		    // of non-ASCII log text depends on the machine it runs on.
		    BufferedReader br = new BufferedReader(new InputStreamReader(in));
		    
		    String strLine;
		    
		    //Read File Line By Line
		    while ((strLine = br.readLine()) != null)
		    {
		    	// One matcher per pattern for the current line; the chain below calls find() on
		    	// them in order and stops at the first branch whose condition holds.
		    	Matcher startLineMatcher = startLine.matcher(strLine);
		    	Matcher startLineEMatcher = startLineE.matcher(strLine);
		    	
		    	Matcher a1LineMatcher = a1Line.matcher(strLine);
		    	Matcher a2LineMatcher = a2Line.matcher(strLine);
		    	Matcher a3LineMatcher = a3Line.matcher(strLine);
		    	Matcher a4LineMatcher = a4Line.matcher(strLine);
		    	Matcher a5LineMatcher = a5Line.matcher(strLine);
		    	Matcher a5ELineMatcher = a5ELine.matcher(strLine);
		    	
		    	Matcher mrfLineMatcher = mrfLine.matcher(strLine);
		    	Matcher mrfELineMatcher = mrfELine.matcher(strLine);
		    	
		    	Matcher rmLineMatcher = rmLine.matcher(strLine);
		    	Matcher rmELineMatcher = rmELine.matcher(strLine);
		    	
		    	Matcher mb1LineMatcher = mb1Line.matcher(strLine);
		    	Matcher mb1ELineMatcher = mb1ELine.matcher(strLine);
		    	
		    	Matcher mb2LineMatcher = mb2Line.matcher(strLine);
		    	Matcher mb2ELineMatcher = mb2ELine.matcher(strLine);
		    	
		    	Matcher mb3LineMatcher = mb3Line.matcher(strLine);
		    	Matcher mb3ELineMatcher = mb3ELine.matcher(strLine);
		    	
		    	Matcher b1LineMatcher = b1Line.matcher(strLine);
		    	Matcher b1ELineMatcher = b1ELine.matcher(strLine);
		    	
		    	Matcher b2LineMatcher = b2Line.matcher(strLine);
		    	Matcher b2ELineMatcher = b2ELine.matcher(strLine);
		    	
		    	Matcher b3LineMatcher = b3Line.matcher(strLine);
		    	Matcher b3ELineMatcher = b3ELine.matcher(strLine);
		    	
		    	// To do - need to handle if not in specific zone
		    	
		    	if (startLineMatcher.find())
		    	{
		    		// Splits on single spaces; the exact first-token check is needed because
		    		// find() also matches the command text when it appears in the middle of
		    		// another line.
		    		String [] sep1 = strLine.split(" ");
		    		
		    		if(sep1[0].equals(STARTOUTL)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneS = true;
		    		soCount++;
		    		// The record is printed without a newline so the end branch can finish it,
		    		// e.g. 'START\t1' here and '\t1\t1000\tSTART\n' later give
		    		// 'START\t1\t1\t1000\tSTART'.
		    		System.out.print("START\t" + soCount);
		    		}
		    	}
		    	else if(enteredZoneS && startLineEMatcher.find())
		    	{
		    		// Because the flag is cleared first, further summary lines are ignored until
		    		// another START command line reopens the zone.
		    		enteredZoneS = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		// The count must be the second space-separated token. A missing or non-numeric
		    		// token throws, and since the loop sits inside the try, the catch below ends
		    		// processing of the rest of the file.
		    		numReadsS = Integer.parseInt(sep1[1]);
		    		System.out.print("\t" + soCount + "\t" + numReadsS + "\tSTART\n"); 
		    	}
		    	
		    	
		    	else if (a1LineMatcher.find())
		    	{
		    		String [] sep1 = strLine.split(" ");
		    		
		    		if(sep1[0].equals(STARTOUTL)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneA1 = true;
		    		a1Count++;
		    		System.out.print("A1xxx\t" + a1Count);
		    		}
		    	}
		    	else if(enteredZoneA1 && startLineEMatcher.find())
		    	{
		    		// The START branch comes earlier in the chain, so when the START and A1 zones
		    		// are both open, a summary line closes only START, and A1 waits for the next
		    		// such line.
		    		enteredZoneA1 = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		numReadsA1 = Integer.parseInt(sep1[1]);
		    		System.out.print("\t" + a1Count + "\t" + numReadsA1 + "\tA1xxx\n"); 
		    	}
		    	
		    	else if (a2LineMatcher.find())
		    	{
		    		String [] sep1 = strLine.split(" ");
		    		
		    		if(sep1[0].equals(STARTOUTL)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneA2 = true;
		    		a2Count++;
		    		System.out.print("A2xxx\t" + a2Count);
		    		}
		    	}
		    	else if(enteredZoneA2 && startLineEMatcher.find())
		    	{
		    		// Same handling as A1; while the START or A1 zone is open, those branches take
		    		// the summary line first.
		    		enteredZoneA2 = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		numReadsA2 = Integer.parseInt(sep1[1]);
		    		System.out.print("\t" + a2Count + "\t" + numReadsA2 + "\tA2xxx\n"); 
		    	}
		    	
		    	else if (a3LineMatcher.find())
		    	{
		    		String [] sep1 = strLine.split(" ");
		    		
		    		if(sep1[0].equals(STARTOUTL)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneA3 = true;
		    		a3Count++;
		    		System.out.print("A3xxx\t" + a3Count);
		    		}
		    	}
		    	else if(enteredZoneA3 && startLineEMatcher.find())
		    	{
		    		// A3 closes only when every earlier zone that shares this summary pattern is
		    		// already closed.
		    		enteredZoneA3 = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		numReadsA3 = Integer.parseInt(sep1[1]);
		    		System.out.print("\t" + a3Count + "\t" + numReadsA3 + "\tA3xxx\n"); 
		    	}
		    	
		    	else if (a4LineMatcher.find())
		    	{
		    		String [] sep1 = strLine.split(" ");
		    		
		    		if(sep1[0].equals(STARTOUTL)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneA4 = true;
		    		a4Count++;
		    		System.out.print("A4xxx\t" + a4Count);
		    		}
		    	}
		    	else if(enteredZoneA4 && startLineEMatcher.find())
		    	{
		    		// A4 is the last stage to share the START summary pattern, so it closes only
		    		// after START and A1 to A3 have closed.
		    		enteredZoneA4 = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		numReadsA4 = Integer.parseInt(sep1[1]);
		    		System.out.print("\t" + a4Count + "\t" + numReadsA4 + "\tA4xxx\n"); 
		    	}
		    	
		    	else if (a5LineMatcher.find())
		    	{
		    		String [] sep1 = strLine.split(" ");
		    		
		    		// The name must be the fourth token. A line that starts with the A5 command
		    		// text has only three tokens, so sep1[3] throws, and the catch below stops the
		    		// scan.
		    		if(sep1[3].equals(A5L)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneA5 = true;
		    		a5Count++;
		    		System.out.print("A5xxx\t" + a5Count);
		    		}
		    	}
		    	else if(enteredZoneA5 && a5ELineMatcher.find())
		    	{
		    		enteredZoneA5 = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		// The count is the first token, e.g. a line beginning '5000 reads in this
		    		// dataset.' gives 5000.
		    		numReadsA5 = Integer.parseInt(sep1[0]);
		    		System.out.print("\t" + a5Count + "\t" + numReadsA5 + "\tA5xxx\n"); 
		    	}
		    	
		    	else if (mrfLineMatcher.find())
		    	{
		    		String [] sep1 = strLine.split(" ");
		    		
		    		// Same fourth-token rule as A5; three space-separated tokens must come before
		    		// the class name.
		    		if(sep1[3].equals(MRFL)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneMRF = true;
		    		mrfCount++;
		    		System.out.print("MRFxx\t" + mrfCount);
		    		}
		    	}
		    	else if(enteredZoneMRF && mrfELineMatcher.find())
		    	{
		    		enteredZoneMRF = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		numReadsMRF = Integer.parseInt(sep1[0]);
		    		System.out.print("\t" + mrfCount + "\t" + numReadsMRF + "\tMRFxx\n"); 
		    	}
		    	
		    else if (rmLineMatcher.find())
		    	{
		    		String [] sep1 = strLine.split(" ");
		    		
		    		if(sep1[3].equals(RML)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneRM = true;
		    		rmCount++;
		    		System.out.print("RMxxx\t" + rmCount);
		    		}
		    	}
		    	else if(enteredZoneRM && rmELineMatcher.find())
		    	{
		    		enteredZoneRM = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		// Takes the number of reads that passed from the first token of the summary
		    		// line.
		    		numReadsRM = Integer.parseInt(sep1[0]);
		    		System.out.print("\t" + rmCount + "\t" + numReadsRM + "\tRMxxx\n"); 
		    	}
		    	
		    	else if (mb1LineMatcher.find())
		    	{
		    		String [] sep1 = strLine.split(" ");
		    		
		    		if(sep1[3].equals(MB1L)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneMB1 = true;
		    		mb1Count++;
		    		System.out.print("MB1xx\t" + mb1Count);
		    		}
		    	}
		    	else if(enteredZoneMB1 && mb1ELineMatcher.find())
		    	{
		    		enteredZoneMB1 = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		numReadsMB1 = Integer.parseInt(sep1[2]);
		    		System.out.print("\t" + mb1Count + "\t" + numReadsMB1 + "\tMB1xx\n");
		    	}
		    	
		    	else if (mb2LineMatcher.find())
		    	{
		    		String [] sep1 = strLine.split(" ");
		    		
		    		if(sep1[3].equals(MB2L)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneMB2 = true;
		    		mb2Count++;
		    		System.out.print("MB2xx\t" + mb2Count);
		    		}
		    	}
		    	else if(enteredZoneMB2 && mb2ELineMatcher.find())
		    	{
		    		enteredZoneMB2 = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		// Reads the third token as for MB1; MB2 closes only once MB1's zone is already
		    		// closed.
		    		numReadsMB2 = Integer.parseInt(sep1[2]);
		    		System.out.print("\t" + mb2Count + "\t" + numReadsMB2 + "\tMB2xx\n");
		    	}
		    	
		    	else if (mb3LineMatcher.find())
		    	{
		    		String [] sep1 = strLine.split(" ");
		    		
		    		if(sep1[3].equals(MB3L)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneMB3 = true;
		    		mb3Count++;
		    		System.out.print("MB3xx\t" + mb3Count);
		    		}
		    	}
		    	else if(enteredZoneMB3 && mb3ELineMatcher.find())
		    	{
		    		enteredZoneMB3 = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		// MB3 takes a summary line only when MB1 and MB2 are both closed.
		    		numReadsMB3 = Integer.parseInt(sep1[2]);
		    		System.out.print("\t" + mb3Count + "\t" + numReadsMB3 + "\tMB3xx\n");
		    	}
		    	
		    	else if (b1LineMatcher.find())
		    	{
		    		String [] sep1 = strLine.split(" ");
		    		
		    		if(sep1[3].equals(B1L)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneB1 = true;
		    		b1Count++;
		    		System.out.print("B1xxx\t" + b1Count);
		    		}
		    	}
		    	else if(enteredZoneB1 && b1ELineMatcher.find())
		    	{
		    		enteredZoneB1 = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		// B1 follows the MB rule: the third token of the shared 'Unmapped reads:'
		    		// line.
		    		numReadsB1 = Integer.parseInt(sep1[2]);
		    		System.out.print("\t" + b1Count + "\t" + numReadsB1 + "\tB1xxx\n");
		    	}
		    	
		    	else if (b2LineMatcher.find())
		    	{
		    		String [] sep1 = strLine.split(" ");
		    		
		    		if(sep1[3].equals(B2L)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneB2 = true;
		    		b2Count++;
		    		System.out.print("B2xxx\t" + b2Count);
		    		}
		    	}
		    	else if(enteredZoneB2 && b2ELineMatcher.find())
		    	{
		    		enteredZoneB2 = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		// B2 closes only when every earlier zone that uses 'Unmapped reads:' is
		    		// closed.
		    		numReadsB2 = Integer.parseInt(sep1[2]);
		    		System.out.print("\t" + b2Count + "\t" + numReadsB2 + "\tB2xxx\n");
		    	}
		    	
		    	else if (b3LineMatcher.find())
		    	{
		    		String [] sep1 = strLine.split(" ");
		    		
		    		if(sep1[3].equals(B3L)) // may have an instance maybe there's a better way
		    		{
		    		enteredZoneB3 = true;
		    		b3Count++;
		    		System.out.print("B3xxx\t" + b3Count);
		    		}
		    	}
		    	else if(enteredZoneB3 && b3ELineMatcher.find())
		    	{
		    		enteredZoneB3 = false;
		    		
		    		String [] sep1 = strLine.split(" ");
		    		// B3 is last in the chain, so it receives a shared summary line only after
		    		// every other stage that waits for the same line has closed.
		    		numReadsB3 = Integer.parseInt(sep1[2]);
		    		System.out.print("\t" + b3Count + "\t" + numReadsB3 + "\tB3xxx\n");
		    	}
		    } 
		      
		    // Reached only when the whole file has been read; an exception skips both this line
		    // and the close below.
		    System.out.print("end file\n\n\n");
		    
		    //Close the input stream
		    in.close();
		}
		catch (Exception e)
		{ //Catch exception if any
		    	// Any exception from the loop, such as a bad count, a short line or a missing
		    	// file, is reported to standard error, and main then returns normally.
		    	System.err.println("Error: " + e.getMessage());
		    	e.printStackTrace();	
		}
	}
	public static String getCaller()
	{
		// Returns the caller string, trailing space included.
		return caller;
	}
}
