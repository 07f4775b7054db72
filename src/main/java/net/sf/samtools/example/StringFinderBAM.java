/*
 * Tallies how often each of ten fixed six-base strings appears in every read of a SAM or BAM file
 * and writes the tally as a matrix. Each read adds exactly one to each row, so every row sums to
 * the record count printed at the end.
 */
package net.sf.samtools.example;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMRecord;

import org.apache.commons.lang.StringUtils;

public class StringFinderBAM {
    public static void findTelomericRepeats(File inputSamOrBamFile, File outputMatrixFile) throws IOException {
        final SAMFileReader inputSam = new SAMFileReader(inputSamOrBamFile);
        final PrintWriter outstream = new PrintWriter(outputMatrixFile);
        final BufferedWriter out = new BufferedWriter(outstream);
        long recordCounter = 0;
        String[] repeats;
        repeats = new String[]{"TTAGGG", "GGGTTA", "GGTATG", "ACCTCT", "GTTCAC", "TTTTAT", "TGTCCG", "ACTTCG", "TTGGAT", "AAAAGT"};
        // One row per repeat. The column is the number of times that repeat occurs in a read, from
        // 0 to 19; the last column also counts the reads with more.
        long[][] repeatCounts= new long[repeats.length][20];

        for (final SAMRecord samRecord : inputSam)
        {
            recordCounter++;
            String read = samRecord.getReadString();
            for (int i=0; i<repeats.length; i++)
            {
                // countMatches counts non-overlapping occurrences, e.g. 2 for "TTAGGG" in
                // "TTAGGGTTAGGG".
                int numRepeatsFound = StringUtils.countMatches(read, repeats[i]);
                repeatCounts[i][Math.min(numRepeatsFound, 19)] +=1;
            }
        }
        inputSam.close();
        // write array to file
        for (int i=0; i<repeatCounts.length; i++)
        {
            // The newline comes before each row, so the file starts with an empty line and each
            // row ends with a tab after its 20th count.
            out.write("\n");
            for (int j=0; j<repeatCounts[i].length; j++)
                out.write(repeatCounts[i][j] + "\t");
        }
        out.flush();
        out.close();
        System.out.println("Process complete.\n");
        System.out.println("Total number of reads in the SAM/BAM file: " + recordCounter);
    }
}
