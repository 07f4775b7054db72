/*
 * Builds a list of read names from a text file and copies the matching records of a SAM or BAM
 * file into a tab-separated text file. Each line's first tab field is cut down to its text after
 * the last "@" and, where it has "_" pieces, to the piece holding a ":". All names are gathered
 * and printed before the single pass over the SAM/BAM records starts, and each record is then
 * tested against the whole list. The closing report prints the counts of input lines, SAM/BAM
 * records and written lines.
 */
package net.sf.samtools.example;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;

import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMRecord;

public class MateFinderSAM {
    public static void outputMates(File inputFQ1File, File inputSamOrBamFile, File outputFQ1File) throws IOException {
        // The reader is opened here but only iterated after every name has been collected, and it
        // is closed once the scan ends.
        final SAMFileReader inputSam = new SAMFileReader(inputSamOrBamFile);
        int FQ1readCounter, SAMreadCounter, matchedReads;
        FQ1readCounter = SAMreadCounter = matchedReads = 0;
        ArrayList<String> readNames = new ArrayList<String>();

        final PrintWriter outstream = new PrintWriter(outputFQ1File);
        final BufferedWriter out = new BufferedWriter(outstream);

        System.out.println("Search terms:");
        FileInputStream fstream = new FileInputStream(inputFQ1File);
		DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String strLine;
        while ((strLine = br.readLine()) != null)   {
            // Every line adds exactly one name, so this count also equals the size of readNames.
            FQ1readCounter++;
            String[] sepA = strLine.split("\t");
            String name = sepA[0];
            // Keeps only the text after the last "@", e.g. "@x_HWI:1:2_1" becomes "x_HWI:1:2_1"
            // before the "_" step below.
            if(name.contains("@")) {
                String[] sepB = name.split("@");
                int numSepsB = sepB.length;
                String nameAttempt = sepB[numSepsB - 1];
                if(!nameAttempt.contains("@") && !nameAttempt.equals("")) {
                    name = nameAttempt;
                } else {
                    throw new IllegalArgumentException("There is something weird about the format of the names in the input FQ1 file (step@).  MateFinder aborted!");
                }
            }
            if(name.contains("_")) {
                String[] sepC = name.split("_");
                int numSepsC = sepC.length;
                // The second-to-last "_" piece replaces the name only if it holds a ":"; e.g.
                // "x_HWI:1:2_1" becomes "HWI:1:2". A name left in one piece, as "HWI:1:2_", uses
                // that piece.
                String nameAttempt = sepC[Math.max(numSepsC - 2, 0)];
                    if(nameAttempt.contains(":")) {
                        name = nameAttempt;
                    }
                if(nameAttempt.contains("@") && nameAttempt.equals("")) {
                    throw new IllegalArgumentException("There is something weird about the format of the names in the input FQ1 file (step_).  MateFinder aborted!");
                }
            }

            System.out.println(name);
            readNames.add(name);
        }
        in.close();

        System.out.println("\nIterating through SAM/BAM file...");
        for (final SAMRecord samRecord : inputSam) {
            SAMreadCounter++;
            for(String readName : readNames) {
                // A substring test: the name "HWI:1:2" matches a record named "HWI:1:2#0/1". Since
                // every name is tried, a record containing two names is written and counted twice.
                if(samRecord.getReadName().contains(readName)) {
                    matchedReads++;
                        // Each match becomes one line of four tab-separated fields: read name,
                        // bases, "+", and the base quality string.
                        out.write(samRecord.getReadName() + "\t");
                        out.write(samRecord.getReadString() + "\t");
                        out.write("+" + "\t");
                        out.write(samRecord.getBaseQualityString() + "\n");
                }
            }
        }
        inputSam.close();
        out.flush();
        // Closing the BufferedWriter also closes the PrintWriter and file beneath it.
        out.close();
        System.out.println("Process complete.\n");
        System.out.println("Total number of reads in the SAM/BAM file: " + SAMreadCounter);
        System.out.println("Total number of reads in the input FQ1 file: " + FQ1readCounter);
        System.out.println("Number of reads that have been written to output FQ1 file: " + matchedReads);
    }
}
