/*
 * Copies the records of a SAM or BAM file that match a search string into a new file with the same
 * header. The command picks the field: "FindReadNameMatch" tests the read name and
 * "FindSequenceMatch" the read bases, both as case-sensitive substrings; any other command throws
 * IllegalArgumentException before a record is read.
 */
package net.sf.samtools.example;

import java.io.File;
import java.io.IOException;

import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMFileWriter;
import net.sf.samtools.SAMFileWriterFactory;
import net.sf.samtools.SAMRecord;

public class SamReadNames {
    public static void outputReadNames(File inputSamOrBamFile, File outputSamOrBamFile, String command, String string) throws IOException {
        final SAMFileReader inputSam = new SAMFileReader(inputSamOrBamFile);
        final SAMFileWriter outputSam = new SAMFileWriterFactory().makeSAMOrBAMWriter(inputSam.getFileHeader(), true, outputSamOrBamFile);
        int readCounter = 0;
        int matchedReads = 0;
        // The nested tests keep the recognised commands on the else branches; "FindMateInPair"
        // gets its own message but is rejected like an unknown command.
        if (!command.equals("FindReadNameMatch")) {
            if (!command.equals("FindSequenceMatch")) {
                if (command.equals("FindMateInPair")) {
                    throw new IllegalArgumentException("The command \"FindMateInPair\" has not yet been implemented.");
                } else {
                    throw new IllegalArgumentException("The entered command is not recognized.");
                }
            } else {
                for(final SAMRecord samRecord : inputSam) {
                    readCounter++;
                    // An empty string is contained in every read, so it would copy them all.
                    if (samRecord.getReadString().contains(string)) {
                        outputSam.addAlignment(samRecord);
                        matchedReads++;
                    }
                }
            }
        } else {
            for(final SAMRecord samRecord : inputSam) {
                readCounter++;
                if (samRecord.getReadName().contains(string)) {
                    outputSam.addAlignment(samRecord);
                    matchedReads++;
                }
            }
        }

        System.out.println("Total number of reads in the SAM/BAM file: " + readCounter);
        System.out.println("Number of reads that matched the input criteria: " + matchedReads);

        inputSam.close();
        outputSam.close();
    }

}
