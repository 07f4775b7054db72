/*
 * Drives one run of the SAM tools over a single input. Three filters each read the SAM or BAM file
 * and write a SAM file. A one-line name list is then shared by two mate finders, and a repeat scan
 * runs last. Each step opens the input again, so only names.fq1 ties one step to another.
 */
package net.sf.samtools.example;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Runs each library call of this package on one SAM/BAM file (args[0]) and a read name (args[1]),
 * writing its outputs to the current folder: mapped.sam, unmapped.sam (unmapped reads of the
 * longest length with at most 2 bases under quality 20 at offset 33), named.sam (reads whose name holds the
 * name), names.fq1 (the name), mates.fq1 and split.fq1 (records of that read as FQ1 lines) and
 * repeats.txt (the telomeric repeat table).
 */
public class SamExample {
    public static void main(String[] args) throws IOException {
        File inputSamOrBamFile = new File(args[0]);
        String readName = args[1];

        SamMappedReads.outputMappedReads(inputSamOrBamFile, new File("mapped.sam"));
        SamUnmappedReads.outputUnmappedReads(inputSamOrBamFile, new File("unmapped.sam"), 20, 2, 33, 0);
        SamReadNames.outputReadNames(inputSamOrBamFile, new File("named.sam"), "FindReadNameMatch", readName);

        final PrintWriter names = new PrintWriter(new File("names.fq1"));
        names.println(readName);
        // Closing flushes the name to disk before MateFinderSAM and Sam2Fq1Split open names.fq1;
        // without it they could find the file empty.
        names.close();
        MateFinderSAM.outputMates(new File("names.fq1"), inputSamOrBamFile, new File("mates.fq1"));
        Sam2Fq1Split.outputMates(new File("names.fq1"), inputSamOrBamFile, new File("split.fq1"));

        StringFinderBAM.findTelomericRepeats(inputSamOrBamFile, new File("repeats.txt"));
    }
}
