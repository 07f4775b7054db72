/*
 * Writes the unmapped reads of a SAM or BAM file that have one expected length and pass a
 * base-quality test into a new file with the same header. The expected length is readsize, or when
 * readsize is 0 the longest length among the first 10,000 records, taken from a second reader
 * before the main pass. Each record then goes through three filters in turn, reference name "*",
 * exact length, and QualityFilter.fullLengthQualityFilter, and each filter has its own counter for
 * the closing report.
 */
package net.sf.samtools.example;

import java.io.File;

import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMFileWriter;
import net.sf.samtools.SAMFileWriterFactory;
import net.sf.samtools.SAMRecord;
import net.sf.samtools.util.CloseableIterator;

public class SamUnmappedReads {
    public static void outputUnmappedReads(File inputSamOrBamFile, File outputSamOrBamFile, int cutOff, int exptBases, int offset, int readsize) {
        final SAMFileReader inputSam = new SAMFileReader(inputSamOrBamFile);
        final SAMFileWriter outputSam = new SAMFileWriterFactory().makeSAMOrBAMWriter(inputSam.getFileHeader(), true, outputSamOrBamFile);
        long readCounter, unmappedReadCounter, readSizePassCounter, qualityPassCounter;
        readCounter = unmappedReadCounter = readSizePassCounter = qualityPassCounter = 0;

        // determine the longest read length from the first 10,000 reads
        int initCount, currReadSize, longestReadSize, numReadTakeOvers;
        initCount = currReadSize = numReadTakeOvers = longestReadSize = 0;

        if (readsize == 0) {
            int sampleSize = 10000;
            longestReadSize = 0;
            numReadTakeOvers = 0;
            final SAMFileReader sampleSam = new SAMFileReader(inputSamOrBamFile);
            CloseableIterator<SAMRecord> iter = sampleSam.iterator();
            // A file with fewer than 10,000 records is sampled in full.
            while (iter.hasNext() && (initCount < sampleSize)) {
                initCount++;
                final SAMRecord record = iter.next();
                currReadSize = record.getReadLength();
                if (currReadSize > longestReadSize) {
                    // Counts how often the maximum rises: lengths 30, 36, 36, 50 give 3
                    // take-overs.
                    numReadTakeOvers++;
                    longestReadSize = currReadSize;
                }
            }
            // The sample comes from a reader of its own, so closing it leaves inputSam open for the
            // loop below, which starts its own pass from the first record.
            iter.close();
            sampleSam.close();
            System.out.println("The length of the longest read in the first 10,000 reads is: " + longestReadSize + "bp.\n" +
                    "It is assumed that the majority of the reads in this library will be this size and anything smaller will be filtered out.");
            System.out.println("Number of take-overs for the longest read size: " + numReadTakeOvers);
        } else
            longestReadSize = readsize;

        for (final SAMRecord samRecord : inputSam) {
            readCounter++;
            if (samRecord.getReferenceName().equals("*") | samRecord.getReferenceName().equals(null)) {
                unmappedReadCounter++;
                // Exact equality, so a read longer than the sampled maximum that appears after the
                // first 10,000 is dropped along with the shorter ones.
                if (samRecord.getReadLength() == longestReadSize) {
                    readSizePassCounter++;
                    // test to see if read has enough bases with a quality score of X
                    if (new QualityFilter(inputSam.getFileHeader()).fullLengthQualityFilter(samRecord, cutOff, exptBases, offset)) {
                        outputSam.addAlignment(samRecord);
                        qualityPassCounter++;
                    }
                }
            }
        }
        System.out.println("Total number of reads: " + readCounter);
        System.out.println("Unmapped reads: " + unmappedReadCounter);
        System.out.println("Number of reads with the 'correct' length of " + longestReadSize + "bp: " + readSizePassCounter);
        System.out.println("Number of reads that passed the quality filter: " + qualityPassCounter);
        outputSam.close();
        inputSam.close();
    }
}
