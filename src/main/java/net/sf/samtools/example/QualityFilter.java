package net.sf.samtools.example;

import net.sf.samtools.SAMFileHeader;
import net.sf.samtools.SAMRecord;

public class QualityFilter extends SAMRecord {
    public QualityFilter(SAMFileHeader header) {
        super(header);
    }

    // method to determine whether the read contains at least the minimum number of bases with a quality
    // score of at least cutOffScore.  exception allows for the read to have that number of bases not met
    public boolean fullLengthQualityFilter(SAMRecord samRecord, int cutOffScore, int exception, int offset) {
        boolean readPassedQualFilter = false;
        String quals = samRecord.getBaseQualityString();
        int baseQualCounter = 0;
        // The read passes when at most `exception` bases fall short; e.g. length 36 with exception
        // 2 needs 34 passing bases.
        int nb = quals.length() - exception;

        for (int i=0; i<quals.length(); i++)
        {
            if ((quals.charAt(i) - offset) >= cutOffScore)
                baseQualCounter++;
        }
        if (baseQualCounter >= nb)
            readPassedQualFilter = true;

        return readPassedQualFilter;
    }




}
