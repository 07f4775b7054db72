/*
 * Copies each record whose reference name is not "*" into a new SAM or BAM file that reuses the
 * input's header, then prints the total and mapped counts.
 */
package net.sf.samtools.example;

import java.io.File;

import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMFileWriter;
import net.sf.samtools.SAMFileWriterFactory;
import net.sf.samtools.SAMRecord;

public class SamMappedReads {
    public static void outputMappedReads(File inputSamOrBamFile, File outputSamOrBamFile) {
        final SAMFileReader inputSam = new SAMFileReader(inputSamOrBamFile);
        // With presorted set to true the records are written in input order; the output file's
        // name decides between SAM and BAM.
        final SAMFileWriter outputSam = new SAMFileWriterFactory().makeSAMOrBAMWriter(inputSam.getFileHeader(), true, outputSamOrBamFile);
        long readCounter, mappedReadCounter;
        readCounter = mappedReadCounter = 0;
        for (final SAMRecord samRecord : inputSam) {
            readCounter++;
            if(!samRecord.getReferenceName().equals("*")) {
                mappedReadCounter++;
                outputSam.addAlignment(samRecord);
                }
            }
        System.out.println("Total number of reads: " + readCounter);
        System.out.println("Mapped reads: " + mappedReadCounter);
        outputSam.close();
        inputSam.close();
        }
    }
