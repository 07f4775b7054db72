package solroNix.blastTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class FileToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** blastall -m 7 output (BLAST 2.12.0+), cut short; the DTD it names is not to be fetched. */
	static final String XML = """
			<?xml version="1.0"?>
			<!DOCTYPE BlastOutput PUBLIC "-//NCBI//NCBI BlastOutput/EN" "http://www.ncbi.nlm.nih.gov/dtd/NCBI_BlastOutput.dtd">
			<BlastOutput>
			  <BlastOutput_db>db.fa</BlastOutput_db>
			  <BlastOutput_iterations>
			<Iteration>
			  <Iteration_iter-num>1</Iteration_iter-num>
			  <Iteration_query-def>@read1</Iteration_query-def>
			  <Iteration_query-len>60</Iteration_query-len>
			<Iteration_hits>
			<Hit>
			  <Hit_num>1</Hit_num>
			  <Hit_id>gnl|BL_ORD_ID|0</Hit_id>
			  <Hit_def>gi|1|ref|NC_0001| Human chromosome 1 segment</Hit_def>
			  <Hit_accession>0</Hit_accession>
			  <Hit_len>300</Hit_len>
			  <Hit_hsps>
			    <Hsp>
			      <Hsp_bit-score>109.488</Hsp_bit-score>
			      <Hsp_evalue>3.1849e-29</Hsp_evalue>
			      <Hsp_query-from>1</Hsp_query-from>
			      <Hsp_query-to>60</Hsp_query-to>
			      <Hsp_hit-from>11</Hsp_hit-from>
			      <Hsp_hit-to>70</Hsp_hit-to>
			      <Hsp_identity>45</Hsp_identity>
			      <Hsp_align-len>60</Hsp_align-len>
			      <Hsp_qseq>TATTATGCAGAAAATCTACTTCGCCTGATACGAGTCGGTTATCTTCGGATACTGTATAGT</Hsp_qseq>
			    </Hsp>
			  </Hit_hsps>
			</Hit>
			</Iteration_hits>
			</Iteration>
			<Iteration>
			  <Iteration_iter-num>2</Iteration_iter-num>
			  <Iteration_query-def>@read2</Iteration_query-def>
			  <Iteration_query-len>60</Iteration_query-len>
			<Iteration_hits>
			</Iteration_hits>
			  <Iteration_message>No hits found</Iteration_message>
			</Iteration>
			  </BlastOutput_iterations>
			</BlastOutput>""";

	@Test
	public void blastXMLParserListsTheHitsOfEveryQuery() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "b.xml"), XML);
		Run.java(dir, 60, "blastTools.BlastXMLParser", "b.xml", "out.txt");
		String out = Run.read(new File(dir, "out.txt"));
		assertTrue(out, out.startsWith("database: db.fa"));
		assertTrue(out, out.endsWith("Query= @read1\n\tQuery number in input file: 1\n\t\tID: gnl|BL_ORD_ID|0\n"
				+ "\t\tDEF: gi|1|ref|NC_0001| Human chromosome 1 segment\n\t\tAcession: 0\n"
				+ "Query= @read2\n\tQuery number in input file: 2\n"));
	}

	@Test
	public void pathSeqBlastXMLParserWritesOneLinePerHitAndSkipsShortIterations() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "b.xml"), XML.replace("<Iteration_hits>\n</Iteration_hits>",
				"<Iteration_hits><Hit>short</Hit></Iteration_hits>"));
		Run.java(dir, 60, "blastTools.PathSeqBlastXMLParser", "b.xml", "out.txt");
		assertEquals("@read1\t60\t1\tgnl|BL_ORD_ID|0\tgi|1|ref|NC_0001| Human chromosome 1 segment\t0\t300\t"
				+ "109.488\t3.1849e-29\t11\t70\t45\t60\t0.75\t1.0\t1\t60\t"
				+ "TATTATGCAGAAAATCTACTTCGCCTGATACGAGTCGGTTATCTTCGGATACTGTATAGT\n", Run.read(new File(dir, "out.txt")));
	}
}
