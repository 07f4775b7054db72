/*
 * Tests the blastTools programs that parse BLAST text and XML reports and use the results to pick
 * reads from FQ1 files. XML is a shortened report with one query holding one hit and one query
 * with none. It feeds BlastXMLParser unchanged, and PathSeqBlastXMLParser with the empty hit block
 * of read2 replaced. The other tests write small text reports, parsed tables and read files, then
 * compare the outputs exactly.
 */
package solroNix.blastTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solroNix.Run;

public class BlastToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File f(String name) {
		return new File(tmp.getRoot(), name);
	}

	private String run(String cls, String... args) throws Exception {
		return Run.java(tmp.getRoot(), 60, "blastTools." + cls, args);
	}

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
	public void blastParserMarksQueriesWithoutHits() throws Exception {
		Run.write(f("report.txt"), "BLASTN 2.2.18", "Query= r1 length=4", "gi|1|chr1  40  1e-5",
				"Query= r2 length=4", " ***** No hits found *****", "Query= r3 length=4");
		String out = run("BlastParser", "report.txt", "out");
		// Only r2, with its No hits line, is marked No Hits. r3, which has no following lines,
		// keeps a bare = and counts as mapped. The file must not end in a newline.
		assertEquals("r1\t=\nr2\t=\tNo Hits.\nr3\t=", Run.read(f("out")));
		assertEquals(true, out.contains("Total reads: 3\nMapped reads: 2\nUnmapped reads: 1"));
	}

	@Test
	public void blastXMLParserListsTheHitsOfEveryQuery() throws Exception {
		File dir = tmp.getRoot();
		Run.write(new File(dir, "b.xml"), XML);
		Run.java(dir, 60, "blastTools.BlastXMLParser", "b.xml", "out.txt");
		String out = Run.read(new File(dir, "out.txt"));
		assertTrue(out, out.startsWith("database: db.fa"));
		// For read1, the output must give the query def, its iteration number, and the hit's ID,
		// definition and accession; read2 has no hit lines. Acession is matched exactly as
		// written.
		assertTrue(out, out.endsWith("Query= @read1\n\tQuery number in input file: 1\n\t\tID: gnl|BL_ORD_ID|0\n"
				+ "\t\tDEF: gi|1|ref|NC_0001| Human chromosome 1 segment\n\t\tAcession: 0\n"
				+ "Query= @read2\n\tQuery number in input file: 2\n"));
	}

	@Test
	public void fastaMakerExtractsTheListedReads() throws Exception {
		Run.write(f("names.txt"), "r3", "r1");
		Run.write(f("in.fq1"), "r1\tACGT\t+\tIIII", "r2\tGGCC\t+\tIIII", "r3\tTTAA\t+\tIIII");
		run("FastaMaker", "names.txt", "in.fq1", "out");
		// Output follows in.fq1 order, r1 then r3, not the order of names.txt; r2, which is not
		// listed, is skipped.
		assertEquals(">r1\nACGT\n>r3\nTTAA\n", Run.read(f("out")));
	}

	@Test
	public void parsedBlastParserKeepsTheReadsWithoutHits() throws Exception {
		Run.write(f("parse.txt"), "r1\t=", "r2\t=\tNo Hits.", "r3\t=\tNo Hits.");
		Run.write(f("in.fq1"), "r1\tACGT\t+\tIIII", "r2\tGGCC\t+\tIIII", "r3\tTTAA\t+\tIIII");
		run("ParsedBlastParser", "parse.txt", "in.fq1", "out");
		// r1, whose line has no No Hits., is dropped; r2 and r3 are copied verbatim.
		assertEquals("r2\tGGCC\t+\tIIII\nr3\tTTAA\t+\tIIII\n", Run.read(f("out")));
	}

	@Test
	public void pathSeqBlastXMLParsedParserTagsHumanAndOtherHits() throws Exception {
		Run.write(f("in.tsv"), "q1\th1\t1e-5\t99\tHomo sapiens chr1", "q2\th2\t1e-5\t99\tHuman papillomavirus 16",
				"q3\th3\t1e-3\t90\tE. coli K12");
		run("PathSeqBlastXMLParsedParser", "in.tsv", "out");
		// Only Homo sapiens is tagged HUMAN; Human papillomavirus 16 is tagged OTHER even though
		// its description starts with Human.
		assertEquals("q1\th1\t1e-5\t99\tHomo sapiens chr1\tHUMAN\nq2\th2\t1e-5\t99\tHuman papillomavirus 16\tOTHER\n"
				+ "q3\th3\t1e-3\t90\tE. coli K12\tOTHER\n", Run.read(f("out")));
	}

	@Test
	public void pathSeqBlastXMLParserWritesOneLinePerHitAndSkipsShortIterations() throws Exception {
		File dir = tmp.getRoot();
		// read2's hit block now holds a Hit with text but no fields, and no output line may come
		// from it.
		Run.write(new File(dir, "b.xml"), XML.replace("<Iteration_hits>\n</Iteration_hits>",
				"<Iteration_hits><Hit>short</Hit></Iteration_hits>"));
		Run.java(dir, 60, "blastTools.PathSeqBlastXMLParser", "b.xml", "out.txt");
		// 0.75 is identity over alignment length, 45 / 60. 1.0 matches 60 aligned bases of a
		// 60-base query.
		assertEquals("@read1\t60\t1\tgnl|BL_ORD_ID|0\tgi|1|ref|NC_0001| Human chromosome 1 segment\t0\t300\t"
				+ "109.488\t3.1849e-29\t11\t70\t45\t60\t0.75\t1.0\t1\t60\t"
				+ "TATTATGCAGAAAATCTACTTCGCCTGATACGAGTCGGTTATCTTCGGATACTGTATAGT\n", Run.read(new File(dir, "out.txt")));
	}
}
