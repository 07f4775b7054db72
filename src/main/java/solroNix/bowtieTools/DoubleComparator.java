/*
 * Lets text records be sorted numerically rather than as plain strings.
 */
package solroNix.bowtieTools;

import java.util.Comparator;

public class DoubleComparator implements Comparator<Object> {
	// orders tab-separated lines by the integer hit count in their first column
	@Override
	public int compare(final Object refSeqLine1, final Object refSeqLine2) {
        final String[] column1 = ((String)refSeqLine1).split("\t");
        final String[] column2 = ((String)refSeqLine2).split("\t");
        // A non-integer first column throws NumberFormatException, so "7\tx" sorts before "12\ty"
        // because 7 < 12, not by text order.
        final int numHits1 = Integer.parseInt(column1[0]);
        final int numHits2 = Integer.parseInt(column2[0]);
        
        if (numHits1 > numHits2)
        	return 1;
        else if (numHits1 < numHits2)
        	return -1;
        else
        	return 0;
	}
}
